/*
 * Displays one row per subscription record, showing its module, submodule, activation and expiry
 * dates, package and paid amounts, and status. The row count comes from ArrayAdapter, since
 * getCount is not overridden, and each row's seven text views are bound from the list passed to
 * the constructor. Views are cached in a ViewHolder stored in each row's tag.
 */
package com.privalio.userone.picchartexampleinandroid.Adapter;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.privalio.userone.picchartexampleinandroid.Model.Model_Myprofile_list;
import com.privalio.userone.picchartexampleinandroid.R;

import java.util.ArrayList;

public class Adapter_Myprofile_List extends ArrayAdapter<Model_Myprofile_list>{
    /**
     * Shared across calls; getView reassigns it for every row before use, so it only ever holds
     * the current row's holder.
     */
    ViewHolder holder;
    LayoutInflater inflater;
    Context context;
    ArrayList<Model_Myprofile_list> arrModelMyprofile = new ArrayList<Model_Myprofile_list>();
    Dialog dialog;
    int GloblePosition;

    public Adapter_Myprofile_List(Context context, int rowResion, ArrayList<Model_Myprofile_list> modelMyprofile) {
        super(context, rowResion, modelMyprofile);
        this.context = context;
        // Same list given to super, so ArrayAdapter's count and the items read here stay in step.
        this.arrModelMyprofile = modelMyprofile;

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        GloblePosition = position;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.row_myprofile_list, null);
            holder = new ViewHolder();
            holder.Modelnameid = (TextView) convertView.findViewById(R.id.Modelnameid);
            holder.submodelnameid = (TextView) convertView.findViewById(R.id.submodelnameid);
            holder.activitydateid = (TextView) convertView.findViewById(R.id.activitydateid);
            holder.expiredateid = (TextView) convertView.findViewById(R.id.expiredateid);
            holder.pacakgeamountid = (TextView) convertView.findViewById(R.id.pacakgeamountid);
            holder.paidAmountID = (TextView) convertView.findViewById(R.id.paidAmountID);
            holder.statusid = (TextView) convertView.findViewById(R.id.statusid);

            convertView.setTag(holder);
        } else { // Else recycle or use the old view
            holder = (ViewHolder) convertView.getTag();
        }


        // Every field is rebound on each call because a recycled row still shows the previous
        // record's text.
        holder.Modelnameid.setText(arrModelMyprofile.get(position).getModule());
        holder.submodelnameid.setText(arrModelMyprofile.get(position).getSubmodule());
        holder.activitydateid.setText(arrModelMyprofile.get(position).getActivedate());
        holder.expiredateid.setText(arrModelMyprofile.get(position).getExpirdate());
        holder.pacakgeamountid.setText(arrModelMyprofile.get(position).getPakamt());
        holder.paidAmountID.setText(arrModelMyprofile.get(position).getPaidamt());
        holder.statusid.setText(arrModelMyprofile.get(position).getStatus());


        return convertView;
    }






    public static class ViewHolder{
        TextView Modelnameid,submodelnameid,activitydateid,expiredateid,pacakgeamountid,paidAmountID,statusid;

    }



}
