/*
 * Binds a list of franchise records to rows that show name, proprietor, address, contact number
 * and a proprietor photo, and opens the franchise detail screen when a row is tapped. getView
 * reuses recycled rows through a ViewHolder kept in the row's tag and fills the views from the
 * record at the given position. It also attaches a click listener. On a tap, the listener writes
 * the record's id to the app's shared preferences under "franchisIDchange" before it starts
 * Our_Franchises_Detalis; the id does not travel in the intent.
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

import com.privalio.userone.picchartexampleinandroid.Activity.Our_Franchises_Detalis;
import com.privalio.userone.picchartexampleinandroid.Model.OurfranchisesList;
import com.privalio.userone.picchartexampleinandroid.R;
import com.privalio.userone.picchartexampleinandroid.webService.service;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class Adapter_Our_Franchises_LIst extends ArrayAdapter<OurfranchisesList> {
    /**
     * Holds the caller's list itself rather than a copy, so items the caller adds or removes show
     * up in the next getCount and getView.
     */
    ArrayList<OurfranchisesList> mGridData = new ArrayList<OurfranchisesList>();

    Context context;

    public Adapter_Our_Franchises_LIst(Context context, int resource, ArrayList<OurfranchisesList> mGridData) {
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


        // A null convertView means no recycled row is available, so a new row is inflated and its
        // child views are cached in a holder. Later reuse of the row then skips the findViewById
        // lookups.
        if (row == null) {

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(R.layout.row_francnchises_list, null);

            holder = new ViewHolder();
            holder.Franchis_Name_ID = (TextView) row.findViewById(R.id.Franchis_Name_ID);
            holder.property_Name_Id = (TextView) row.findViewById(R.id.property_Name_Id);
            holder.address_ID = (TextView) row.findViewById(R.id.address_ID);
            holder.contact_Number_ID = (TextView) row.findViewById(R.id.contact_Number_ID);
            holder.image = (ImageView) row.findViewById(R.id.image);
            holder.linerlayoutid = (LinearLayout) row.findViewById(R.id.linerlayoutid);


            row.setTag(holder);
        } else {
            holder = (ViewHolder) row.getTag();

        }


        // Every bind overwrites all five views, so a recycled row never keeps text or an image
        // from the record it showed before.
        final OurfranchisesList item = mGridData.get(position);
        holder.Franchis_Name_ID.setText(item.getFranchisename());
        holder.property_Name_Id.setText(item.getPropritorname());
        holder.address_ID.setText(item.getFranchise_address());
        holder.contact_Number_ID.setText("Contact No : "+item.getFranchisemobile());
        // The photo URL is the service base, a slash and the stored file name; for example, base B
        // and name p.jpg give B/p.jpg.
        String photo = service.imageUrl + "/" + item.getPropritorimage();

        // ic_admission fills the image view until Picasso has loaded the photo into it.
        Picasso.with(context).load(photo)
                .placeholder(R.drawable.ic_admission)
                .into(holder.image);



        // A new listener replaces the old one on every bind, so a recycled row opens the record it
        // now shows. The record is looked up in mGridData by position at tap time.
        holder.linerlayoutid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("Datafileone>>>", mGridData.get(position).getId());

                SharedPreferences prefs = context.getSharedPreferences(service.pref, context.MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("franchisIDchange",mGridData.get(position).getId());
                // commit writes synchronously, so the id is already stored when the next screen
                // starts.
                editor.commit();
                Intent intent1 = new Intent(context, Our_Franchises_Detalis.class);
                // Lets startActivity work when the stored context is not an Activity, which needs
                // a new task.
                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent1);
            }
        });


        return row;
    }

    static class ViewHolder {
        TextView Franchis_Name_ID,property_Name_Id,address_ID,contact_Number_ID;
        LinearLayout linerlayoutid;
        ImageView image;

    }

}
