/*
 * Shows old exam papers as rows with a post name, the item's id and an image loaded over the
 * network by Picasso. getCount and getView read the same list object that was handed to the
 * ArrayAdapter. Rows reuse their views through a ViewHolder kept in the row's tag. It inflates the
 * same row layout as the syllabus adapter.
 */
package com.privalio.userone.picchartexampleinandroid.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privalio.userone.picchartexampleinandroid.Model.syllabusModel;
import com.privalio.userone.picchartexampleinandroid.R;
import com.privalio.userone.picchartexampleinandroid.webService.service;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class Adapter_Old_exam_Paper extends ArrayAdapter<syllabusModel> {
    String StatusSuccess;

    ArrayList<syllabusModel> arrModelOldPaper = new ArrayList<syllabusModel>();
    // flag for Internet connection status
    Boolean isInternetPresent = false;
    String city, state, addressid, land2, land1, land3, logg, latt;
    Context context;
    /**
     * Same list object passed to super, so its size is the row count.
     */
    ArrayList<syllabusModel> mGridData = new ArrayList<syllabusModel>();
    public Adapter_Old_exam_Paper(Context context, int resource,
                             ArrayList<syllabusModel> mGridData) {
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
        ViewHolder holder = null;

        if (row == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(R.layout.row_syllabus, null);
            holder = new ViewHolder();
            holder.title = (TextView) row.findViewById(R.id.title);
            holder.image = (ImageView) row.findViewById(R.id.image);
            holder.count = (TextView) row.findViewById(R.id.count);

            holder.linerlayoutid = (LinearLayout) row.findViewById(R.id.linerlayoutid);



            row.setTag(holder);
        } else {
            holder = (ViewHolder) row.getTag();
        }
        syllabusModel item = mGridData.get(position);
        holder.title.setText(item.getPostName());
        // The count view shows the item's ID string.
        holder.count.setText(item.getID());
        // The image address is service.imageUrl, a slash, then the item's image path; the
        // placeholder shows until the image loads.
        String ImageURLAsset = service.imageUrl + "/" + item.getPostImage();
        Picasso.with(context).load(ImageURLAsset).placeholder( R.drawable.ic_admission ).into(holder.image);
        holder.linerlayoutid.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            }
        });

        return row;
    }


    static class ViewHolder {
        ImageView image;
        TextView title;
        TextView count;


        LinearLayout linerlayoutid;

    }
}
