/*
 * Shows question, answer and syllabus entries as rows with a name, the entry id and an image
 * fetched over the network, and opens a detail screen when an entry is tapped. The tapped entry's
 * id reaches that screen through shared preferences rather than through the Intent, so both sides
 * share the "DetaliListallid" key. Rows are recycled through a ViewHolder kept in each row's tag.
 */
package com.privalio.userone.picchartexampleinandroid.Adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privalio.userone.picchartexampleinandroid.Activity.DetaliPage_Question_Ans_Syllabus;
import com.privalio.userone.picchartexampleinandroid.Model.DetaliListQuestionAnsSyllabusModel;
import com.privalio.userone.picchartexampleinandroid.R;
import com.privalio.userone.picchartexampleinandroid.webService.service;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class Adapter_Detali_list_Question_Ans_Syllabus extends ArrayAdapter<DetaliListQuestionAnsSyllabusModel> {
    String StatusSuccess;

    ArrayList<DetaliListQuestionAnsSyllabusModel> arrModelDetaliList = new ArrayList<DetaliListQuestionAnsSyllabusModel>();
    // flag for Internet connection status
    Boolean isInternetPresent = false;
    String city, state, addressid, land2, land1, land3, logg, latt;
    Context context;
    /**
     * Same list object given to super; getCount and getView both read it directly.
     */
    ArrayList<DetaliListQuestionAnsSyllabusModel> mGridData = new ArrayList<DetaliListQuestionAnsSyllabusModel>();

    public Adapter_Detali_list_Question_Ans_Syllabus(Context context, int layoutResourceId,
                                                        ArrayList<DetaliListQuestionAnsSyllabusModel> mGridData) {
        super(context, layoutResourceId, mGridData);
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
        DetaliListQuestionAnsSyllabusModel item = mGridData.get(position);
        holder.title.setText(item.getPostName());
        // The count view shows the entry's id as text, not a number of items.
        holder.count.setText(item.getQueId());
        // The image address is the service base URL, a slash, then the entry's image path; Picasso
        // shows the placeholder until the image loads.
        String ImageURLAsset = service.imageUrl + "/" + item.getPostImage();
        Picasso.with(context).load(ImageURLAsset).placeholder( R.drawable.ic_admission ).into(holder.image);
        holder.linerlayoutid.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                SharedPreferences pref = context.getSharedPreferences(service.pref, Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = pref.edit();
                // commit writes synchronously, so the id is stored before the detail activity is
                // started.
                editor.putString("DetaliListallid", mGridData.get(position).getQueId());
                editor.commit();

                Intent a = new Intent(context, DetaliPage_Question_Ans_Syllabus.class);
                // NEW_TASK lets startActivity succeed when the adapter's context is not an
                // Activity.
                a.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(a);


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
