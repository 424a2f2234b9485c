/*
 * Adapter that shows each answer row with its question, the user's answer and the correct answer.
 * The correct-answer text turns green when the two answers match ignoring case, and red otherwise.
 * Recycled rows reuse their child views through a ViewHolder stored as the row's tag.
 */
package com.privalio.userone.picchartexampleinandroid.Activity;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.privalio.userone.picchartexampleinandroid.Model.AnswarlistModel;
import com.privalio.userone.picchartexampleinandroid.R;

import java.util.ArrayList;

public class row_answar_list extends ArrayAdapter<AnswarlistModel> {
    Context context;
    /**
     * Refers to the list passed to the constructor, which is the same list given to super.
     */
    ArrayList<AnswarlistModel> arrModelAnswers = new ArrayList<AnswarlistModel>();
    LayoutInflater inflater;
    /**
     * One holder field is shared by all rows and reassigned on every getView call.
     */
    ViewHolder holder;

    public row_answar_list(Context context, int resource, ArrayList<AnswarlistModel> objects) {
        super(context, resource, objects);
        this.context = context;
        arrModelAnswers = objects;
    }



    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.row_answar_list, null);
            holder = new ViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.yourans = (TextView) convertView.findViewById(R.id.yourans);
            holder.correctans = (TextView) convertView.findViewById(R.id.correctans);
            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();


        holder.title.setText(arrModelAnswers.get(position).getQuestion());
        holder.yourans.setText("Your Answer : " + arrModelAnswers.get(position).getSolverdAnswar());
        holder.correctans.setText("Correct Answer : " + arrModelAnswers.get(position).getCurrectAnswar());
        // The match ignores case, so "b" against "B" shows green. Both branches set a color
        // because a recycled row keeps its previous one.
        if (arrModelAnswers.get(position).getSolverdAnswar().equalsIgnoreCase(arrModelAnswers.get(position).getCurrectAnswar())) {
            holder.correctans.setTextColor(Color.parseColor("#008000"));
        } else {
            holder.correctans.setTextColor(Color.parseColor("#FF0000"));
        }
        return convertView;
    }

    public static class ViewHolder {
       TextView title,yourans,correctans;
    }
}
