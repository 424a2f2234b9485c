/*
 * Lists important links as rows with a name and a network image, controls access to a link's
 * details based on the user's subscribed modules, and filters the rows by name. The module list is
 * read from shared preferences into a field when a row is first inflated and is checked on each
 * tap. A match starts the detail screen; otherwise a dialog explains the restriction, and its
 * button leads to the franchise list. The tapped link's id is saved to preferences before the
 * check. filter rebuilds the displayed list from a snapshot taken in the constructor.
 */
package com.privalio.userone.picchartexampleinandroid.Adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privalio.userone.picchartexampleinandroid.Activity.Importents_Links_Detalis;
import com.privalio.userone.picchartexampleinandroid.Activity.our_Franchises_List_Activity;
import com.privalio.userone.picchartexampleinandroid.Model.ImpLinksModel;
import com.privalio.userone.picchartexampleinandroid.R;
import com.privalio.userone.picchartexampleinandroid.webService.service;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Locale;

public class Adapter_Imp_Links extends ArrayAdapter<ImpLinksModel> {
    String StatusSuccess;

    ArrayList<ImpLinksModel> arrModelImpLinks = new ArrayList<ImpLinksModel>();
    // flag for Internet connection status
    Boolean isInternetPresent = false;
    String city, state, addressid, land2, land1, land3, logg, latt;

    /**
     * Module code searched for as a substring of the stored module list to grant access to link
     * details.
     */
    String importentLinks="11";

    Context context;
    /**
     * Same list object passed to super, so filter's changes to it are what the ArrayAdapter
     * displays.
     */
    ArrayList<ImpLinksModel> mGridData = new ArrayList<ImpLinksModel>();
    /**
     * Copy of the constructor's items that filter draws from, so filtered-out links can be
     * restored.
     */
    private ArrayList<ImpLinksModel> arraylist;
    public Adapter_Imp_Links(Context context, int layoutResourceId,
                                             ArrayList<ImpLinksModel> mGridData) {
        super(context, layoutResourceId, mGridData);
        this.context = context;
        this.mGridData = mGridData;
        this.arraylist = new ArrayList<ImpLinksModel>();
        this.arraylist.addAll(mGridData);
    }


    @Override
    public int getCount() {

        return mGridData.size();

    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View row = convertView;
        ViewHolder holder = null;

        if (row == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(R.layout.row_imp_links, null);
            holder = new ViewHolder();
            holder.title = (TextView) row.findViewById(R.id.title);

            holder.image = (ImageView) row.findViewById(R.id.image);

            holder.linerlayoutid = (LinearLayout) row.findViewById(R.id.linerlayoutid);



            row.setTag(holder);
            // The module list is loaded only when a row is inflated, so the field is set before
            // any row can be tapped.
            SharedPreferences pref = context.getApplicationContext().getSharedPreferences(service.pref, Context.MODE_PRIVATE);
            user_modulesadmission = pref.getString("user_modules", "");
        } else {
            holder = (ViewHolder) row.getTag();
        }
        ImpLinksModel item = mGridData.get(position);
        holder.title.setText(item.getLinkname());
        String ImageURLAsset = service.imageUrl + "/" + item.getImage();
        Picasso.with(context).load(ImageURLAsset).placeholder( R.drawable.logoimages ).into(holder.image);

        holder.linerlayoutid.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                Log.d("Datafileone>>>" , mGridData.get(position).getId());
                SharedPreferences pref = context.getSharedPreferences(service.pref, Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = pref.edit();
                // Stored even when access is denied, so the preference always holds the last
                // tapped link.
                editor.putString("importelinkid", mGridData.get(position).getId());
                editor.commit();
                // A plain substring test: a stored value such as "3,11,14" contains "11" and opens
                // the details.
                boolean user_modules= user_modulesadmission.contains(importentLinks);
                if(user_modules){
                Intent a = new Intent(context, Importents_Links_Detalis.class);
                a.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(a);}else{


                    final Dialog dialog = new Dialog(context);
                    dialog.setContentView(R.layout.new_dialog_mde);
                    dialog.setTitle("Access permisssion");

                    TextView textDialog =
                            (TextView) dialog.findViewById(R.id.textDialog);
                    textDialog.setText("You are not subscriber of this page. IMP LINK प्राप्त करण्यासाठी www.jobportal.example चे अधिकृत फ्रांचायसी कडे उपलब्ध आहे.");


                    dialog.show();

                    // The decline button both closes the dialog and opens the franchise list.
                    Button declineButton = (Button) dialog.findViewById(R.id.declineButton);
                    // if decline button is clicked, close the custom dialog
                    declineButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // Close dialog
                            dialog.dismiss();


                            Intent franchisesIntent = new Intent(context, our_Franchises_List_Activity.class);
                            context.startActivity(franchisesIntent);


                        }
                    });



                }
            }
        });



        return row;
    }


    static class ViewHolder {

        TextView title;
        ImageView image;
        LinearLayout linerlayoutid;

    }

    /**
     * Case-insensitive substring match on link names, e.g. "result" keeps "Exam Result"; empty
     * input restores every snapshot item.
     */
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        mGridData.clear();
        if (charText.length() == 0) {
            mGridData.addAll(arraylist);
        } else {
            for (ImpLinksModel wp : arraylist) {
                if (wp.getLinkname().toLowerCase(Locale.getDefault()).contains(charText))  {
                    mGridData.add(wp);
                }
            }
        }
        notifyDataSetChanged();
    }


    /**
     * Subscribed module list from preferences, set in getView and read by the click listeners.
     */
    String user_modulesadmission;
}
