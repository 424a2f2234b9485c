/*
 * Shows private job listings as rows with company, job title, education, location and a poster
 * field. The list can be filtered by company name, and a tap opens a detail screen unless a stored
 * preference marker matches. The adapter keeps two lists: mGridData is the displayed list and is
 * shared with the caller, and arraylist is a copy taken in the constructor that filter rebuilds
 * mGridData from. Row taps read and write the app's shared preferences, and the selected id
 * reaches Private_Job_Detalis under the key "privatejobID".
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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.privalio.userone.picchartexampleinandroid.Activity.Private_Job_Detalis;
import com.privalio.userone.picchartexampleinandroid.Model.Private_Job_Model;
import com.privalio.userone.picchartexampleinandroid.R;
import com.privalio.userone.picchartexampleinandroid.webService.service;

import java.util.ArrayList;
import java.util.Locale;

public class Adapter_Private_Job extends ArrayAdapter<Private_Job_Model> {
    /**
     * Snapshot of every item present at construction; filter only reads it, so items the caller
     * adds to its list later never reach it.
     */
    private ArrayList<Private_Job_Model> arraylist;
    ArrayList<Private_Job_Model> mGridData = new ArrayList<Private_Job_Model>();

    Context context;

    public Adapter_Private_Job(Context context, int resource, ArrayList<Private_Job_Model> mGridData) {
        super(context, resource, mGridData);
        this.context = context;
        this.mGridData = mGridData;

        // Copied rather than shared, because filter clears mGridData and would otherwise empty the
        // source of its own results.
        this.arraylist = new ArrayList<Private_Job_Model>();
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


        if (row == null) {

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(R.layout.row_private_job, null);

            holder = new ViewHolder();
            holder.CompnameID = (TextView) row.findViewById(R.id.CompnameID);
            holder.PostnameID = (TextView) row.findViewById(R.id.PostnameID);
            holder.EducationID = (TextView) row.findViewById(R.id.EducationID);
            holder.LoactionID = (TextView) row.findViewById(R.id.LoactionID);
            holder.count = (TextView) row.findViewById(R.id.count);
            holder.linerlayoutid = (LinearLayout) row.findViewById(R.id.linerlayoutid);


            row.setTag(holder);
        } else {
            holder = (ViewHolder) row.getTag();

        }


        final Private_Job_Model item = mGridData.get(position);
        holder.CompnameID.setText(item.getCompanyName());
        holder.PostnameID.setText(item.getJobTitle());
        holder.EducationID.setText(item.getHigherEductation());
        // Joins three place names into one line, for example "State :A| District :B| Taluka :C".
        holder.LoactionID.setText("State :"+item.getStastName()+"| District :"+item.getDistrictName()+"| Taluka :"+item.getTalukaName());
        holder.count.setText(item.getJobaddesby());

        // The listener is replaced on each bind and reads mGridData by position when tapped, so
        // after a filter it resolves against the current list.
        holder.linerlayoutid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences sharepreferences = context.getApplicationContext().getSharedPreferences(service.pref, context.MODE_PRIVATE);
                // The marker key is the job id with "1" appended; for id "42" it reads key "421",
                // and a missing key yields "".
                String appliedMarker = sharepreferences.getString(mGridData.get(position).getId()+"1", "");
                Log.d("Pllayid",appliedMarker+"---"+mGridData.get(position).getId()+"1");
                // The detail screen opens only when the stored value differs, ignoring case, from
                // that same key text; otherwise the toast below is shown.
                if(!appliedMarker.equalsIgnoreCase(mGridData.get(position).getId()+"1"))
                {
                    SharedPreferences prefs = context.getSharedPreferences(service.pref, context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("privatejobID",mGridData.get(position).getId());
                    // Stores the id under a key equal to the id itself, for example "42" maps to
                    // "42".
                    editor.putString(mGridData.get(position).getId(),mGridData.get(position).getId());
                    editor.commit();
                    Intent intent1 = new Intent(context, Private_Job_Detalis.class);
                    // Required because startActivity may be called on a context that is not an
                    // Activity.
                    intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent1);
                }else
                {
                    Toast.makeText(context,"You are already applied this job..",Toast.LENGTH_LONG).show();
                }

            }
        });


        return row;
    }

    static class ViewHolder {
        TextView CompnameID,PostnameID,EducationID,LoactionID,count;
        LinearLayout linerlayoutid;

    }

    /**
     * Rebuilds the shown list from the snapshot. Empty text restores every item; otherwise only
     * items whose company name contains the text are kept, with both sides lowercased in the
     * default locale. For example, "tech" matches "InfoTech Ltd". A null argument or a null
     * company name throws. notifyDataSetChanged then redraws the list.
     */
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        mGridData.clear();
        if (charText.length() == 0) {
            mGridData.addAll(arraylist);
        } else {
            for (Private_Job_Model wp : arraylist) if (wp.getCompanyName().toLowerCase(Locale.getDefault()).contains(charText)) {
                mGridData.add(wp);
            }
        }
        notifyDataSetChanged();
    }
}
