/*
 * Shows each syllabusModel from the supplied list as a row_syllabus row with its post name, its ID
 * and an image loaded by Picasso, and gates a tap on the row by the user's module string. The
 * module string is read from the preferences file named by service.pref when a row view is first
 * inflated, and it is kept in an adapter field that the click listeners read later. When that
 * string contains "8", a tap stores the tapped item's ID under "Syllabuslistid" and opens
 * Detali_List_Question_Ans_Syllabus. Otherwise a dialog opens, and its button leads to
 * our_Franchises_List_Activity.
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

import com.privalio.userone.picchartexampleinandroid.Activity.Detali_List_Question_Ans_Syllabus;
import com.privalio.userone.picchartexampleinandroid.Activity.our_Franchises_List_Activity;
import com.privalio.userone.picchartexampleinandroid.Model.syllabusModel;
import com.privalio.userone.picchartexampleinandroid.R;
import com.privalio.userone.picchartexampleinandroid.webService.service;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class Adapter_Syllabus extends ArrayAdapter<syllabusModel> {
    String addressid, land1, land2, land3, city, state, latt, logg;
    String user_modulesadmissionString = "6";
    String usermode = "12";
    String importentLinks = "11";
    String Schollorship = "7";
    String Resultaccess ="5";
    String user_modulesgovermentString = "1";
    String onlinetest ="10";
    /**
     * user_modulesadmission is filled in getView and read inside every click listener, so it is
     * shared by all rows of this adapter.
     */
    String StatusSuccess, user_modulesadmission,countAdapter;

    String PrivateJob = "9";
    String Admitcard ="4";
    /**
     * A tap opens the detail screen only when this module code appears in the stored module
     * string.
     */
    String questionpaper_answersheet_syllabus ="8";

    ArrayList<syllabusModel> arrModelSyllabus = new ArrayList<syllabusModel>();
    Boolean isInternetPresent = false;

    /**
     * This is the same list object passed to super, so getCount, getView and the ArrayAdapter base
     * all see one list.
     */
    ArrayList<syllabusModel> mGridData=new ArrayList<syllabusModel>();
    Context context;

    public Adapter_Syllabus(Context context, int resourceId,
                               ArrayList<syllabusModel> mGridData) {

        // ArrayAdapter gets resourceId, but getView inflates row_syllabus directly, so the
        // resource passed here does not shape the rows.
        super(context, resourceId, mGridData);
        this.context = context;
        this.mGridData = mGridData;
    }

    @Override
    public int getCount() {
        // The row count follows mGridData, so items added to or removed from that list show up
        // after the adapter is notified.
        return mGridData.size();
    }

    @Override
    public View getView(int position, View v, final ViewGroup parent) {
        View row = v;
        ViewHolder holder = null;

        // The preference read sits inside this branch, so the module string is refreshed only when
        // a new row view is inflated, not when a recycled row is rebound.
        if (row == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(R.layout.row_syllabus, null);

            holder = new ViewHolder();
            holder.title = (TextView) row.findViewById(R.id.title);
            holder.image = (ImageView) row.findViewById(R.id.image);
            holder.count = (TextView) row.findViewById(R.id.count);
            holder.linerlayoutid = (LinearLayout) row.findViewById(R.id.linerlayoutid);
            SharedPreferences pref = context.getApplicationContext().getSharedPreferences(service.pref, context.MODE_PRIVATE);
            // With no stored value the default is "", so contains fails for any code and every tap
            // takes the dialog path.
            user_modulesadmission = pref.getString("user_modules","");
            countAdapter = pref.getString("countAdapter","");
            Log.d("user_modulesadmission",user_modulesadmission);
            // The holder is stored as the row's tag so that a recycled row can skip the
            // findViewById lookups in the else branch.
            row.setTag(holder);
        } else {
            holder = (ViewHolder) row.getTag();
        }
        syllabusModel item = mGridData.get(position);
        holder.title.setText(item.getPostName());
        // The count view shows the item's ID string, not a computed count.
        holder.count.setText(item.getID());
        // The URL joins the base URL, a slash and the stored image name, for example imageUrl +
        // "/" + "p1.png".
        String photo = service.imageUrl + "/" + item.getPostImage();

        // The ic_admission placeholder stays in place while Picasso loads the image.
        Picasso.with(context).load(photo).placeholder(R.drawable.ic_admission).into(holder.image);
        // A new listener is set on every bind and replaces the old one, so a recycled row always
        // acts on its current position.
        holder.linerlayoutid.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
               // This is a plain substring test on the stored string, not a parse of separate
               // codes.
               if(user_modulesadmission.contains(questionpaper_answersheet_syllabus))
                {
                    SharedPreferences pref = context.getSharedPreferences(service.pref, context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = pref.edit();
                    editor.putString("Syllabuslistid", mGridData.get(position).getID());
                    // commit writes synchronously, so the ID is saved before the detail activity
                    // starts.
                    editor.commit();
                    Intent intent = new Intent(context, Detali_List_Question_Ans_Syllabus.class);
                    context.startActivity(intent);

                }else
                {
                    // The dialog is built from new_dialog_mde, and its textDialog and
                    // declineButton views are looked up below.
                    final Dialog dialog = new Dialog(context);
                    dialog.setContentView(R.layout.new_dialog_mde);
                    dialog.setTitle("Access permisssion");

                    // set the custom dialog text
                    TextView text = (TextView) dialog.findViewById(R.id.textDialog);

                    text.setText("You are not subscriber of this page. \n" +" विविध सरकारी भरती विषयक परीक्षा, विविध स्पर्धा परीक्षा यांचा अभ्यासक्रम पाहणे व माहिती मिळवण्यासाठी www.jobsportal.example चे अधिकृत फ्रांचायसी कडे सेवा उपलब्ध आहे");

                    dialog.show();

                    Button declineButton = (Button) dialog.findViewById(R.id.declineButton);
                    // if decline button is clicked, close the dialog and open the franchise list
                    declineButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Close dialog
                            dialog.dismiss();
                            // Dismissing the dialog and then opening the franchise list is the
                            // only way out that this branch offers besides closing the dialog.
                            Intent intent = new Intent(context, our_Franchises_List_Activity.class);
                            context.startActivity(intent);
                        }
                    });

                }
            }
        });

        return row;
    }

    /**
     * The holder caches the child views of one inflated row so that each rebind only sets text,
     * the image and the listener.
     */
    static class ViewHolder {
        TextView title,count;
        ImageView image;
        LinearLayout linerlayoutid;

    }

}
