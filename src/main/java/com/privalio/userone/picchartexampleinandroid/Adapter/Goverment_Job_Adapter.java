/*
 * Shows GovermentJobList items as row_admission_list rows with the advert title, description, ID
 * and image, and supports a text filter over a snapshot copy taken in the constructor. A tap has
 * no access check. It saves the advert ID under "govermentlistiD" in the service.pref preferences
 * and then opens Goverment_Job_Detalis_Activity. Any caller of filter changes mGridData, which is
 * the same list the ArrayAdapter base was given, so the displayed rows follow the last query.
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

import com.privalio.userone.picchartexampleinandroid.Activity.Goverment_Job_Detalis_Activity;
import com.privalio.userone.picchartexampleinandroid.Model.GovermentJobList;
import com.privalio.userone.picchartexampleinandroid.R;
import com.privalio.userone.picchartexampleinandroid.webService.service;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Locale;

public class Goverment_Job_Adapter extends ArrayAdapter<GovermentJobList>
{

	/**
	 * The live list shared with super; filter rebuilds it in place.
	 */
	ArrayList<GovermentJobList> mGridData=new ArrayList<GovermentJobList>();
	Context context;
	/**
	 * The snapshot of the constructor's items is the source for every filter pass; items added to
	 * mGridData later are lost on the next filter call.
	 */
	private ArrayList<GovermentJobList> arraylist;
	public Goverment_Job_Adapter(Context context, int resourceId,
			ArrayList<GovermentJobList> mGridData) {

		super(context, resourceId, mGridData);
		this.context = context;
		this.mGridData = mGridData;
		this.arraylist = new ArrayList<GovermentJobList>();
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

		// The views are looked up only for a new row; a recycled row reuses the holder stored as
		// its tag.
		if (row == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			row = inflater.inflate(R.layout.row_admission_list, null);

			holder = new ViewHolder();
			holder.title = (TextView) row.findViewById(R.id.title);
			holder.description = (TextView) row.findViewById(R.id.description);
			holder.image = (ImageView) row.findViewById(R.id.image);
			holder.count = (TextView) row.findViewById(R.id.count);
			holder.linerlayoutid = (LinearLayout) row.findViewById(R.id.linerlayoutid);
			row.setTag(holder);
		} else {
			holder = (ViewHolder) row.getTag();
		}
		GovermentJobList item = mGridData.get(position);
		holder.title.setText(item.getAdvTitle());
		holder.description.setText(item.getAdvtdescription());
		holder.count.setText(item.getAdvid());
		// The image URL is service.imageUrl, a slash, and the advert's image name.
		String photo = service.imageUrl + "/" + item.getAdvtimage();
		Picasso.with(context).load(photo).placeholder(R.drawable.ic_admission).into(holder.image);

		// The listener is replaced on every bind, so the captured position always matches the
		// row's current item.
		holder.linerlayoutid.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				Log.d("Datafileone>>>",mGridData.get(position).getAdvid());
				final SharedPreferences  pref = context.getSharedPreferences(service.pref, context.MODE_PRIVATE);
				final SharedPreferences.Editor editor = pref.edit();
				// commit saves the ID synchronously before the activity starts below.
				editor.putString("govermentlistiD", mGridData.get(position).getAdvid());
				editor.commit();
				Intent intent = new Intent(context, Goverment_Job_Detalis_Activity.class);
				// FLAG_ACTIVITY_NEW_TASK lets startActivity work when the context is not an
				// Activity, for example the application context.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);

			}
		});

		return row;
	}
	static class ViewHolder {
		TextView title,description,count;
		ImageView image;
		LinearLayout linerlayoutid;
	}
	// Filter by id when the text is numeric, otherwise by title
	public void filter(String charText) {
		// An empty query counts as numeric and restores the full snapshot through the ID branch.
		boolean isdigit = isNumeric(charText);
		if (!isdigit) {


			charText = charText.toLowerCase(Locale.getDefault());
			mGridData.clear();
			if (charText.length() == 0) {
				mGridData.addAll(arraylist);
			} else {
				for (GovermentJobList wp : arraylist) {
					// A text query keeps adverts whose lowercased title contains it, for example
					// "clerk" matches "Junior Clerk Post".
					if (wp.getAdvTitle().toLowerCase(Locale.getDefault()).contains(charText)) {
						mGridData.add(wp);
					}
				}
			}
			notifyDataSetChanged();

		}else
			{
				charText = charText.toLowerCase(Locale.getDefault());
				mGridData.clear();
				if (charText.length() == 0) {
					mGridData.addAll(arraylist);
				} else {
					for (GovermentJobList wp : arraylist) {
						// An all-digit query keeps adverts whose ID contains it, so "7" keeps the
						// IDs "7", "17" and "70".
						if (wp.getAdvid().toLowerCase(Locale.getDefault()).contains(charText)) {
							mGridData.add(wp);
						}
					}
				}
				// The redraw is triggered after the list is rebuilt in either branch.
				notifyDataSetChanged();

	}
	}
	/**
	 * True when every character passes Character.isDigit, including for an empty string.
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
