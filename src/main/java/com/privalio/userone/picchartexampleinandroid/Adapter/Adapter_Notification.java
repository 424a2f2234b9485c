/*
 * Shows notifications as rows of message text and date-time, one row per item in the list passed
 * in. Rows are reused through a ViewHolder kept in each row's tag, and each bind overwrites both
 * text views.
 */
package com.privalio.userone.picchartexampleinandroid.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.privalio.userone.picchartexampleinandroid.Model.notificationmodel;
import com.privalio.userone.picchartexampleinandroid.R;

import java.util.ArrayList;

public class Adapter_Notification extends ArrayAdapter<notificationmodel> {
    String StatusSuccess;

    ArrayList<notificationmodel> arrModelNotification = new ArrayList<notificationmodel>();
    // flag for Internet connection status
    Boolean isInternetPresent = false;
    String city, state, addressid, land2, land1, land3, logg, latt;
    Context context;
    /**
     * Same list object given to super; getCount reads its size directly.
     */
    ArrayList<notificationmodel> mGridData = new ArrayList<notificationmodel>();

    public Adapter_Notification(Context context, int layoutResourceId,
                               ArrayList<notificationmodel> mGridData) {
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
            row = inflater.inflate(R.layout.row_notification, null);
            holder = new ViewHolder();
            holder.dateandtimeid = (TextView) row.findViewById(R.id.dateandtimeid);
            // The view with id description holds the message text, stored under the holder's title
            // field.
            holder.title = (TextView) row.findViewById(R.id.description);

            row.setTag(holder);
        } else {
            holder = (ViewHolder) row.getTag();
        }
        notificationmodel item = mGridData.get(position);
        holder.title.setText(item.getMassage());
        holder.dateandtimeid.setText(item.getDateandtime());
        return row;
    }

    static class ViewHolder {
        TextView title,dateandtimeid;

    }
}
