/*
 * Binds a list of DataObject tiles into RecyclerView rows. onCreateViewHolder inflates
 * row_dashbord into a DataObjectHolder, and onBindViewHolder copies the tile's first text and
 * image resource into that holder. The holder passes each row tap to the listener registered
 * through setOnItemClickListener. The adapter keeps the caller's list reference rather than a
 * copy, so later edits to that list appear only when the RecyclerView is told to rebind.
 */
package com.privalio.userone.picchartexampleinandroid.Adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.privalio.userone.picchartexampleinandroid.R;
import com.privalio.userone.picchartexampleinandroid.fragment.DataObject;

import java.util.ArrayList;

/**
 * Shows the dashboard tiles, each with its icon and label, and reports the position of a tapped
 * tile to the listener.
 */
public class MyRecyclerViewAdapter extends RecyclerView.Adapter<MyRecyclerViewAdapter.DataObjectHolder> {
    private ArrayList<DataObject> mDataset;
    private MyClickListener myClickListener;

    public class DataObjectHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView label;
        ImageView icon;

        public DataObjectHolder(View itemView) {
            super(itemView);
            label = (TextView) itemView.findViewById(R.id.title);
            icon = (ImageView) itemView.findViewById(R.id.image);
            // The whole row view takes the tap, not just the label or the icon, and routes it to
            // onClick below.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Calls the listener without a check, so setOnItemClickListener must be called before
            // any row can be tapped; getAdapterPosition gives the row's current index in mDataset.
            myClickListener.onItemClick(getAdapterPosition(), v);
        }
    }

    public MyRecyclerViewAdapter(ArrayList<DataObject> myDataset) {
        mDataset = myDataset;
    }

    public void setOnItemClickListener(MyClickListener myClickListener) {
        this.myClickListener = myClickListener;
    }

    @Override
    public DataObjectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_dashbord, parent, false);
        return new DataObjectHolder(view);
    }

    @Override
    public void onBindViewHolder(DataObjectHolder holder, int position) {
        // Only the first text and the image of each DataObject are shown; position indexes
        // mDataset directly and stays below getItemCount.
        holder.label.setText(mDataset.get(position).getmText1());
        holder.icon.setImageResource(mDataset.get(position).getmImage());
    }

    @Override
    public int getItemCount() {
        return mDataset.size();
    }

    public interface MyClickListener {
        void onItemClick(int position, View v);
    }
}
