/*
 * Lists admit card or result entries by title, filters them by id or title, and opens an entry's
 * link in an external viewer on tap. Each row shows one title. The click handler tries the entry's
 * direct URL first, then a PDF path on a fixed site prefix, and shows a toast when neither is set.
 * mGridData is shared with the caller and displayed; arraylist is a copy taken at construction
 * that filter always draws from.
 */
package com.privalio.userone.picchartexampleinandroid.Adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.privalio.userone.picchartexampleinandroid.Model.AdmitCardModel;
import com.privalio.userone.picchartexampleinandroid.R;

import java.util.ArrayList;
import java.util.Locale;

public class Adapter_Result extends ArrayAdapter<AdmitCardModel> {
    String addressid;
    String StatusSuccess;
    String state;
    String city;
    String land1;
    String land2;
    String land3;
    String latt;
    String logg;
    ArrayList<AdmitCardModel> arrModelResult = new ArrayList<AdmitCardModel>();
    Boolean isInternetPresent = false;
    ArrayList<AdmitCardModel> mGridData = new ArrayList<AdmitCardModel>();

    private ArrayList<AdmitCardModel> arraylist;
    Context context;

    public Adapter_Result(Context context, int resource, ArrayList<AdmitCardModel> mGridData) {
        super(context, resource, mGridData);
        this.context = context;
        this.mGridData = mGridData;
        // Taken once, so every filter starts from the full construction-time set and a shorter
        // query can widen the results again.
        this.arraylist = new ArrayList<AdmitCardModel>();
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
            row = inflater.inflate(R.layout.row_result_list, null);

            holder = new ViewHolder();
            holder.title = (TextView) row.findViewById(R.id.title);
            holder.linerlayoutid = (LinearLayout) row.findViewById(R.id.linerlayoutid);

            row.setTag(holder);
        } else {
            holder = (ViewHolder) row.getTag();

        }


        final AdmitCardModel item = mGridData.get(position);
        holder.title.setText(item.getAdv_title_h());
        // The position is read from mGridData at tap time, so the link follows whatever item now
        // sits at that index.
        holder.linerlayoutid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String outputKa="";
                String  urlOne=mGridData.get(position).getUrl_h();
                // The PDF link is the fixed prefix plus the stored path, so an empty path leaves
                // exactly the prefix. The second test treats that as "no PDF".
                String  urlTwo="http://www.portal.example/"+mGridData.get(position).getUrl_pdf();
                Log.d("URLFILE",urlOne+"----"+urlTwo);
                // The direct URL wins whenever it is non-empty; a null value from getUrl_h would
                // throw here.
                if(!urlOne.equalsIgnoreCase(""))
                {
                    outputKa = urlOne;
                    // ACTION_VIEW with the parsed URI lets the system choose an app, such as a
                    // browser, to open it.
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(outputKa));
                    context.startActivity(i);
                }
                else
                if(!urlTwo.equalsIgnoreCase("http://www.portal.example/"))
                {
                    outputKa = urlTwo;
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(outputKa));
                    context.startActivity(i);
                }
                else
                {
                    Toast.makeText(getContext(),"please set the url and pdf.", Toast.LENGTH_SHORT).show();
                }


            }
        });


        return row;
    }

    /**
     * Digits-only text is matched against the id and any other text against the title. Both
     * branches lowercase in the default locale and use contains. An empty string counts as
     * numeric, so it restores the full list. For example, "12" keeps ids "12" and "312", while
     * "exam" keeps titles containing "Exam".
     */
    public void filter(String charText) {

        if (isNumeric(charText)) {
            charText = charText.toLowerCase(Locale.getDefault());
            mGridData.clear();
            if (charText.length() == 0) {
                mGridData.addAll(arraylist);
            } else {
                for (AdmitCardModel wp : arraylist) if (wp.getId().toLowerCase(Locale.getDefault()).contains(charText)) {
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
                for (AdmitCardModel wp : arraylist) if (wp.getAdv_title_h().toLowerCase(Locale.getDefault()).contains(charText)) {
                    mGridData.add(wp);
                }
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Returns false at the first non-digit, so "12a" gives false and "" gives true.
     * Character.isDigit also accepts non-ASCII digits.
     */
    public static boolean isNumeric(String str) {
        for (char c : str.toCharArray()) {
            if (!Character.isDigit(c)) return false;
        }
        return true;
    }

    static class ViewHolder {
        TextView title;
        LinearLayout linerlayoutid;

    }

}
