/*
 * Displays read-only rows with a title and a post name for each private job detail item. getView
 * inflates row_private_job_detalis only when there is no recycled row and otherwise reuses the
 * ViewHolder saved in the row's tag. There is no click handling or filtering. The caller's list is
 * used directly, so whatever the caller puts in it is what getCount and getView read.
 */
package com.privalio.userone.picchartexampleinandroid.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.privalio.userone.picchartexampleinandroid.Model.Private_Job_Detali_model;
import com.privalio.userone.picchartexampleinandroid.R;

import java.util.ArrayList;

public class Adapter_Private_Job_Detalis extends ArrayAdapter<Private_Job_Detali_model> {
    ArrayList<Private_Job_Detali_model> mGridData = new ArrayList<Private_Job_Detali_model>();

    Context context;

    public Adapter_Private_Job_Detalis(Context context, int resource, ArrayList<Private_Job_Detali_model> mGridData) {
        super(context, resource, mGridData);
        this.context = context;
        this.mGridData = mGridData;

    }


    @Override
    public int getCount() {
        return mGridData.size();
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        View row = convertView;
        final ViewHolder holder;


        // Only a row with no recycled view is inflated. Recycled rows reuse the holder saved in
        // their tag, which keeps the two findViewById calls off the scrolling path.
        if (row == null) {

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(R.layout.row_private_job_detalis, null);

            holder = new ViewHolder();
            holder.titleID = (TextView) row.findViewById(R.id.titleID);
            holder.PostnameID = (TextView) row.findViewById(R.id.PostnameID);
            row.setTag(holder);
        } else {
            holder = (ViewHolder) row.getTag();

        }


        // Both text views are set on every bind, so a reused row shows only the current item.
        final Private_Job_Detali_model item = mGridData.get(position);
        holder.titleID.setText(item.getTitle());
        holder.PostnameID.setText(item.getPostName());
        return row;
    }

    static class ViewHolder {
        TextView titleID,PostnameID;

    }
}
