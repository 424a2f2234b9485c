/*
 * Shows scholarships with a title, a description and a photo, filters them by id or title, and
 * opens the scholarship detail screen on tap. getView binds recycled rows through a ViewHolder and
 * loads each photo with Picasso from the service image base URL. The tapped scholarship's id is
 * written to shared preferences under "SchollorshipID" before Schollorship_Dettalis_Activity
 * starts. filter rebuilds the shared, displayed mGridData from arraylist, a copy taken in the
 * constructor.
 */
package com.privalio.userone.picchartexampleinandroid.Adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privalio.userone.picchartexampleinandroid.Activity.Schollorship_Dettalis_Activity;
import com.privalio.userone.picchartexampleinandroid.Model.ScholarshipModel;
import com.privalio.userone.picchartexampleinandroid.R;
import com.privalio.userone.picchartexampleinandroid.webService.service;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Locale;

public class Adapter_Schollorship extends ArrayAdapter<ScholarshipModel> {
    String addressid;
    String StatusSuccess;
    String state;
    String city;
    String land1;
    String land2;
    String land3;
    String latt;
    String logg;
    private ArrayList<ScholarshipModel> arraylist;
    ArrayList<ScholarshipModel> arrModelScholarship = new ArrayList<ScholarshipModel>();
    Boolean isInternetPresent = false;
    ArrayList<ScholarshipModel> mGridData = new ArrayList<ScholarshipModel>();

    Context context;

    public Adapter_Schollorship(Context context, int resource, ArrayList<ScholarshipModel> mGridData) {
        super(context, resource, mGridData);
        this.context = context;
        this.mGridData = mGridData;
        // Kept apart from mGridData because filter clears that list; this copy is the only full
        // set filter can restore from.
        this.arraylist = new ArrayList<ScholarshipModel>();
        this.arraylist.addAll(mGridData);
    }


    @Override
    public int getCount() {
        return mGridData.size();
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        View row = convertView;
        final ViewHolder holder;


        // With no recycled view, a new row is inflated and its four child views are cached in a
        // holder stored as the tag. Recycled rows skip the lookups.
        if (row == null) {

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(R.layout.row_scholarship, null);

            holder = new ViewHolder();
            holder.title = (TextView) row.findViewById(R.id.title);
            holder.description = (TextView) row.findViewById(R.id.description);
            holder.image = (ImageView) row.findViewById(R.id.image);
            holder.linerlayoutid = (LinearLayout) row.findViewById(R.id.linerlayoutid);


            row.setTag(holder);
        } else {
            holder = (ViewHolder) row.getTag();

        }


        final ScholarshipModel item = mGridData.get(position);
        holder.title.setText(item.getScTitle());
        holder.description.setText(item.getScDesc());
        // The photo URL is the base, a slash and the stored file name; for example, base B and
        // photo s.png give B/s.png.
        String photo = service.imageUrl + "/" + item.getScPhoto();

        // logoimages is shown until the download finishes and Picasso places the image.
        Picasso.with(context).load(photo)
                .placeholder(R.drawable.logoimages)
                .into(holder.image);

        // Rebound on each call and resolved by position at tap time, so the tap uses the item
        // currently at that index of the filtered list.
        holder.linerlayoutid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("Datafileone>>>", mGridData.get(position).getScId());

                SharedPreferences prefs = context.getSharedPreferences(service.pref, context.MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("SchollorshipID",mGridData.get(position).getScId());
                // commit writes synchronously, so the id is stored before the detail activity is
                // launched.
                editor.commit();
                Intent intent1 = new Intent(context, Schollorship_Dettalis_Activity.class);
                // Needed because the context may not be an Activity.
                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent1);
            }
        });


        return row;
    }

    static class ViewHolder {
        TextView title,description;
        LinearLayout linerlayoutid;
        ImageView image;

    }

    /**
     * Digits-only text is matched against getScId and other text against getScTitle, lowercased in
     * the default locale and tested with contains. Empty text counts as numeric and refills the
     * list from the snapshot. For example, "7" keeps ids "7" and "17", and "merit" keeps "Merit
     * Award". notifyDataSetChanged redraws the list afterwards.
     */
    public void filter(String charText) {

        if (isNumeric(charText)) {
            charText = charText.toLowerCase(Locale.getDefault());
            mGridData.clear();
            if (charText.length() == 0) {
                mGridData.addAll(arraylist);
            } else {
                for (ScholarshipModel wp : arraylist) if (wp.getScId().toLowerCase(Locale.getDefault()).contains(charText)) {
                    mGridData.add(wp);
                }
            }
            notifyDataSetChanged();
        } else {
            charText = charText.toLowerCase(Locale.getDefault());
            mGridData.clear();
            if (charText.length() == 0) {
                mGridData.addAll(arraylist);
            } else {
                for (ScholarshipModel wp : arraylist) if (wp.getScTitle().toLowerCase(Locale.getDefault()).contains(charText)) {
                    mGridData.add(wp);
                }
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Stops at the first non-digit, so "2a" gives false; an empty string has no characters to
     * reject and gives true.
     */
    public static boolean isNumeric(String str) {
        for (char c : str.toCharArray()) {
            if (!Character.isDigit(c)) return false;
        }
        return true;
    }

}
