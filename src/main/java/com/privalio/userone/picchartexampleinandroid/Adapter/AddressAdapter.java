/*
 * Shows Address items as row_admission_list rows (title, description, ID, image) and lets callers
 * narrow the shown rows with filter. The constructor copies the starting items into a snapshot
 * list, and filter rebuilds the live list, which is shared with the ArrayAdapter base, from that
 * snapshot. Every tap saves the item's ID under "listid" in the service.pref preferences. If the
 * module string read at inflation contains "6", the tap then opens Admission_detail_Activity;
 * otherwise a dialog opens whose button leads to upgradepack.
 */
package com.privalio.userone.picchartexampleinandroid.Adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privalio.userone.picchartexampleinandroid.Activity.Admission_detail_Activity;
import com.privalio.userone.picchartexampleinandroid.Activity.upgradepack;
import com.privalio.userone.picchartexampleinandroid.Model.Address;
import com.privalio.userone.picchartexampleinandroid.R;
import com.privalio.userone.picchartexampleinandroid.webService.service;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Locale;

public class AddressAdapter extends ArrayAdapter<Address>
{
	String addressid, land1, land2, land3, city, state, latt, logg;
    String user_modulesadmissionString = "6";
    String usermode = "12";
    String importentLinks = "11";
    String Schollorship = "7";
    String Resultaccess ="5";
    String user_modulesgovermentString = "1";
    String onlinetest ="10";
    /**
     * user_modulesadmission is set when a row is inflated and read later by the tap listeners of
     * every row.
     */
    String StatusSuccess, user_modulesadmission,countAdapter;

    String PrivateJob = "9";
    String Admitcard ="4";
    String questionpaper_answersheet_syllabus ="8";

ArrayList<Address> arrModelMyAddress = new ArrayList<Address>();
	Boolean isInternetPresent = false;

	/**
	 * This is the live list handed to super; filter clears and refills it in place, so the adapter
	 * shows whatever it currently holds.
	 */
	ArrayList<Address> mGridData=new ArrayList<Address>();
	Context context;
	/**
	 * The snapshot is taken once in the constructor; items added to mGridData later are not in it,
	 * and the next filter call drops them.
	 */
	private ArrayList<Address> arraylist;

	public AddressAdapter(Context context, int resourceId,
			 ArrayList<Address> mGridData) {

		super(context, resourceId, mGridData);
		this.context = context;
		this.mGridData = mGridData;
		this.arraylist = new ArrayList<Address>();
		// addAll copies the references, so later clear calls on mGridData leave the snapshot
		// intact.
		this.arraylist.addAll(mGridData);
	}

	@Override
	public int getCount() {
		return mGridData.size();
	}

	@Override
	public View getView(final int position, View v, final ViewGroup parent) {
		View row = v;
		ViewHolder holder = null;

		if (row == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The preferences are read only when a new row is inflated; recycled rows keep the
            // module string from the last inflation.
            SharedPreferences pref = context.getApplicationContext().getSharedPreferences(service.pref, context.MODE_PRIVATE);
            // If nothing is stored, the value is "", and the access check below fails for every
            // tap.
            user_modulesadmission = pref.getString("user_modules","");
            countAdapter = pref.getString("countAdapter","");
			row = inflater.inflate(R.layout.row_admission_list, null);

			holder = new ViewHolder();
			holder.title = (TextView) row.findViewById(R.id.title);
			holder.description = (TextView) row.findViewById(R.id.description);
			holder.image = (ImageView) row.findViewById(R.id.image);
			holder.count = (TextView) row.findViewById(R.id.count);
			holder.linerlayoutid = (LinearLayout) row.findViewById(R.id.linerlayoutid);

			// The holder is tagged onto the row so that a recycled view returns it through getTag.
			row.setTag(holder);
		} else {
			holder = (ViewHolder) row.getTag();
		}
		Address item = mGridData.get(position);
		holder.title.setText(item.getTitle());
		holder.description.setText(item.getDescription());
		holder.count.setText(item.getId());
			// The photo URL is the shared image base URL, a slash, and the item's photo name.
			String photo = service.imageUrl + "/" + item.getPhoto();

		Picasso.with(context).load(photo).placeholder(R.drawable.ic_admission).into(holder.image);
		holder.linerlayoutid.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {

				SharedPreferences pref = context.getSharedPreferences(service.pref, context.MODE_PRIVATE);
				SharedPreferences.Editor editor = pref.edit();
				// The ID is written before the access check, so a denied tap also overwrites
				// "listid".
				editor.putString("listid", mGridData.get(position).getId());
				editor.commit();

				// A substring test: any module string containing the character sequence "6"
				// passes.
				if (user_modulesadmission.contains(user_modulesadmissionString))
				{
					Intent intent = new Intent(context, Admission_detail_Activity.class);
					context.startActivity(intent);

				}else
				{
					// custom dialog
					final Dialog dialog = new Dialog(context);
					dialog.setContentView(R.layout.dialog_mode);
					dialog.setTitle("Access permisssion");

					// set the custom dialog text
					TextView text = (TextView) dialog.findViewById(R.id.textDialog);
					// The denial text is set after setContentView, because findViewById on the
					// dialog needs the layout to be set first.
					text.setText("You do not have access to the admission section upgrade package.");

					dialog.show();

					Button declineButton = (Button) dialog.findViewById(R.id.declineButton);
					// if decline button is clicked, close the dialog and open the upgrade page
					declineButton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Close dialog
							dialog.dismiss();
							// The dialog button closes the dialog and then sends the user to the
							// upgrade screen.
							Intent intent = new Intent(context, upgradepack.class);
                            context.startActivity(intent);
						}
					});

				}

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
		// isNumeric returns true for "", so an empty query takes the numeric branch, which
		// restores every item from the snapshot.
		boolean isdigit = isNumeric(charText);
		if (!isdigit) {

			// The query and each title are lowercased with the default locale, so "Ban" and "ban"
			// both match a title containing "BANK".
			charText = charText.toLowerCase(Locale.getDefault());
			// The live list is emptied before refilling, so only the matches remain afterwards.
			mGridData.clear();
			if (charText.length() == 0) {
				mGridData.addAll(arraylist);
			} else {
				for (Address wp : arraylist) {
					if (wp.getTitle().toLowerCase(Locale.getDefault()).contains(charText)) {
						mGridData.add(wp);
					}
				}
			}
			// notifyDataSetChanged makes the attached list redraw from the rebuilt mGridData.
			notifyDataSetChanged();
		}else
		{

			charText = charText.toLowerCase(Locale.getDefault());
			mGridData.clear();
			if (charText.length() == 0) {
				mGridData.addAll(arraylist);
			} else {
				for (Address wp : arraylist) {
					// Digit queries match anywhere inside the ID, so "12" keeps the IDs "12",
					// "112" and "1203".
					if (wp.getId().toLowerCase(Locale.getDefault()).contains(charText)) {
						mGridData.add(wp);
					}
				}
			}
			notifyDataSetChanged();
		}

	}

	/**
	 * Returns true only if every character is a digit; an empty string is therefore numeric, and
	 * "-5" or "1.5" are not.
	 */
	public static boolean isNumeric(String str)
	{
		for (char c : str.toCharArray())
		{
			// Character.isDigit also accepts non-ASCII digits, such as Devanagari ones, so such a
			// query is sent to the ID branch.
			if (!Character.isDigit(c)) return false;
		}
		return true;
	}
}
