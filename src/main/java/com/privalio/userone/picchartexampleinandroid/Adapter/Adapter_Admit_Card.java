/*
 * Binds admit-card entries to list rows that show a title, opens the entry's URL with an
 * ACTION_VIEW intent when a row is tapped, and narrows the shown entries by a search string. The
 * constructor keeps the caller's list as the live list the ArrayAdapter displays and copies its
 * items into a private snapshot. filter rebuilds the live list from that snapshot and then tells
 * the view to redraw. getView reuses recycled rows through a ViewHolder kept in each row's tag.
 */
package com.privalio.userone.picchartexampleinandroid.Adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privalio.userone.picchartexampleinandroid.Model.AdmitCardModel;
import com.privalio.userone.picchartexampleinandroid.R;

import java.util.ArrayList;
import java.util.Locale;

public class Adapter_Admit_Card extends ArrayAdapter<AdmitCardModel> {
    String StatusSuccess;

    ArrayList<AdmitCardModel> arrModelAdmitCard = new ArrayList<AdmitCardModel>();
    // flag for Internet connection status
    Boolean isInternetPresent = false;
    String city, state, addressid, land2, land1, land3, logg, latt;



    Context context;
    /**
     * The same list object handed to super, so clearing or refilling it here changes what the
     * ArrayAdapter shows and also changes the caller's list.
     */
    ArrayList<AdmitCardModel> mGridData = new ArrayList<AdmitCardModel>();
    /**
     * Snapshot of the items present at construction; filter reads only from this, so items added
     * to the caller's list later are not brought back by filter.
     */
    private ArrayList<AdmitCardModel> arraylist;
    public Adapter_Admit_Card(Context context, int layoutResourceId,
                                               ArrayList<AdmitCardModel> mGridData) {
        super(context, layoutResourceId, mGridData);
        this.context = context;
        this.mGridData = mGridData;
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
        ViewHolder holder = null;

        // Inflate the layout and look up child views only for a fresh row; a recycled row already
        // carries its holder in its tag.
        if (row == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(R.layout.row_admit_card, null);
            holder = new ViewHolder();
            holder.title = (TextView) row.findViewById(R.id.title);
            holder.linerlayoutid = (LinearLayout) row.findViewById(R.id.linerlayoutid);



            row.setTag(holder);
        } else {
            holder = (ViewHolder) row.getTag();
        }
        AdmitCardModel item = mGridData.get(position);
        holder.title.setText(item.getAdv_title_h());

        holder.linerlayoutid.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
               // The item is looked up again at click time, using the position captured when the
               // row was bound.
               String url=mGridData.get(position).getUrl_h();
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                context.startActivity(i);
            }
        });
        return row;
    }

    static class ViewHolder {
        TextView title;
        LinearLayout linerlayoutid;
    }

    /**
     * Digit-only input, e.g. "12", keeps entries whose id contains "12"; any other input, e.g.
     * "Police", is lowercased and matched against lowercased titles. Empty input counts as numeric
     * and restores every snapshot item.
     */
    public void filter(String charText) {

        if (isNumeric(charText)) {

            charText = charText.toLowerCase(Locale.getDefault());
            mGridData.clear();
            if (charText.length() == 0) {
                mGridData.addAll(arraylist);
            } else {
                for (AdmitCardModel wp : arraylist) {
                    if (wp.getId().toLowerCase(Locale.getDefault()).contains(charText))  {
                        mGridData.add(wp);
                    }
                }
            }
            notifyDataSetChanged();
        } else {
            charText = charText.toLowerCase(Locale.getDefault());
            mGridData.clear();
            if (charText.length() == 0) {
                mGridData.addAll(arraylist);
            } else {
                for (AdmitCardModel wp : arraylist) {
                    if (wp.getAdv_title_h().toLowerCase(Locale.getDefault()).contains(charText))  {
                        mGridData.add(wp);
                    }
                }
            }
            notifyDataSetChanged();
        }
    }
    /**
     * Returns true when every character is a digit, so an empty string also yields true.
     */
    public static boolean isNumeric(String str)
    {
        for (char c : str.toCharArray())
        {
            if (!Character.isDigit(c)) return false;
        }
        return true;
    }



}
