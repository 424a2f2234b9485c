/*
 * Shows Online_test_List_Model quizzes as row_online_test_list rows with the title, description, a
 * computed total of marks, the marks per question, the passing marks, the time and the question
 * count, plus a thumbnail loaded from service.imageUrlpdf. A tap saves the quiz ID, the full
 * thumbnail URL and the title into the service.pref preferences under "QuizlistiD", "Photo" and
 * "title". It then opens Online_Test_detalis_page_new in a new task.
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

import com.privalio.userone.picchartexampleinandroid.Activity.Online_Test_detalis_page_new;
import com.privalio.userone.picchartexampleinandroid.Model.Online_test_List_Model;
import com.privalio.userone.picchartexampleinandroid.R;
import com.privalio.userone.picchartexampleinandroid.webService.service;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class Online_Test_List_Adapter extends ArrayAdapter<Online_test_List_Model>
{

	/**
	 * The same list instance passed to super; getCount and getView read it directly.
	 */
	ArrayList<Online_test_List_Model> mGridData=new ArrayList<Online_test_List_Model>();
	Context context;
	private ArrayList<Online_test_List_Model> arraylist;
	public Online_Test_List_Adapter(Context context, int resourceId,
			ArrayList<Online_test_List_Model> mGridData) {

		super(context, resourceId, mGridData);
		this.context = context;
		this.mGridData = mGridData;
		this.arraylist = new ArrayList<Online_test_List_Model>();
		this.arraylist.addAll(mGridData);

	}

	@Override
	public int getCount() {
		return mGridData.size();
	}

	@Override
	public View getView(final int position, View v, ViewGroup parent) {
		View row = v;
		ViewHolder holder = null;

		if (row == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// The row layout is inflated only when no recycled view is offered; otherwise the
			// cached holder is reused.
			row = inflater.inflate(R.layout.row_online_test_list, null);

			holder = new ViewHolder();
			holder.title = (TextView) row.findViewById(R.id.title);
			holder.description = (TextView) row.findViewById(R.id.description);
			holder.image = (ImageView) row.findViewById(R.id.image);
			holder.totalmarksid = (TextView) row.findViewById(R.id.totalmarksid);
			holder.MarksPerQuestionid = (TextView) row.findViewById(R.id.MarksPerQuestionid);
			holder.PassingMarksid = (TextView) row.findViewById(R.id.PassingMarksid);
			holder.Timeid = (TextView) row.findViewById(R.id.Timeid);
			holder.NumberOfQuestionsid = (TextView) row.findViewById(R.id.NumberOfQuestionsid);
			holder.linerlayoutid = (LinearLayout) row.findViewById(R.id.linerlayoutid);
			row.setTag(holder);
		} else {
			holder = (ViewHolder) row.getTag();
		}
		Online_test_List_Model item = mGridData.get(position);
		holder.title.setText(item.getQuiz_title());
		holder.description.setText(item.getQuiz_desc());
		// Total marks is the question count times the marks per question, for example "20" and "2"
		// give "Total Marks:- 40". A non-integer string in either field makes Integer.parseInt
		// throw NumberFormatException inside getView.
		holder.totalmarksid.setText("Total Marks:- "+ Integer.parseInt(item.getQuiz_no_of_que()) * Integer.parseInt(item.getQuiz_marks_per_que()));
		holder.MarksPerQuestionid.setText("Marks Per Question:- "+item.getQuiz_marks_per_que()+" Marks");
		holder.PassingMarksid.setText("Passing Marks:- "+ item.getQuiz_passing_marks()+" Marks");
		// The time value is shown as stored, with " Min" appended; no conversion is done.
		holder.Timeid.setText("Time:- "+ item.getQuiz_time()+" Min");
		holder.NumberOfQuestionsid.setText("Number Of Questions:- "+item.getQuiz_no_of_que());
		// Quiz thumbnails come from imageUrlpdf, not from the imageUrl base used by the other
		// adapters.
		String photo = service.imageUrlpdf + "/" + item.getQuiz_pic_thumb();
		Picasso.with(context).load(photo).placeholder(R.drawable.ic_admission).into(holder.image);

		holder.linerlayoutid.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				Log.d("Datafileone>>>",mGridData.get(position).getQuiz_id());
				final SharedPreferences  pref = context.getSharedPreferences(service.pref, context.MODE_PRIVATE);
				final SharedPreferences.Editor editor = pref.edit();
				editor.putString("QuizlistiD", mGridData.get(position).getQuiz_id());
				// The same URL as in getView is rebuilt here, so the detail page receives a full
				// URL rather than the bare file name.
				String photo = service.imageUrlpdf + "/" + mGridData.get(position).getQuiz_pic_thumb();
				editor.putString("Photo",photo);
				editor.putString("title",mGridData.get(position).getQuiz_title());
				// The three values are committed synchronously before the activity starts.
				editor.commit();
				Intent intent = new Intent(context, Online_Test_detalis_page_new.class);
				// FLAG_ACTIVITY_NEW_TASK allows the start when the context is not an Activity.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);

			}
		});

		return row;
	}
	/**
	 * The holder caches the seven text views, the image and the clickable layout of one row so
	 * that a rebind only sets their values.
	 */
	static class ViewHolder {
		TextView title,description,totalmarksid,MarksPerQuestionid,PassingMarksid,Timeid,NumberOfQuestionsid;
		ImageView image;
		LinearLayout linerlayoutid;
	}

}
