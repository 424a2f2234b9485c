/*
 * Shows a filterable list of items for the selection saved in shared preferences under
 * Syllabuslistid and Syllabuslistflag. When a connection is found at creation, onCreate starts two
 * AsyncTasks. Sortingservices loads filter names and ids. FetchData loads the list rows into the
 * static arrModelSyllabus and attaches a new adapter. The sort icon opens SortingDialog, which
 * sets Sortingid from the chosen filter, or clears it, and runs FetchData again; FetchData appends
 * Sortingid to its request. Users whose user_type contains "12" also see a header with a name and
 * image that opens franchey_detalis.
 */
package com.privalio.userone.picchartexampleinandroid.Activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.privalio.userone.picchartexampleinandroid.Adapter.Adapter_Detali_list_Question_Ans_Syllabus;
import com.privalio.userone.picchartexampleinandroid.Model.DetaliListQuestionAnsSyllabusModel;
import com.privalio.userone.picchartexampleinandroid.R;
import com.privalio.userone.picchartexampleinandroid.webService.ConnectionDetector;
import com.privalio.userone.picchartexampleinandroid.webService.service;
import com.squareup.picasso.Picasso;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Detali_List_Question_Ans_Syllabus extends ActionBarActivity {	
	/**
	 * Filled from shared preferences in onCreate; several are concatenated as they are into the
	 * request URLs of both tasks.
	 */
	String SettingFlagString,fr_image,fr_name_eng,user_type,frontid,Syllabuslistid,Syllabuslistflag;
	Adapter_Detali_list_Question_Ans_Syllabus adapterSyllabus;
	ListView list; 
	ImageView image,image1,sortingImage;
	LinearLayout frist,second,layoutid;	
	RelativeLayout lay1;
	/**
	 * Matched with contains, so any user_type holding the text "12" shows the header.
	 */
	String usermode="12";
	TextView title;
	private Toolbar toolbar;
	ConnectionDetector cd;
	/**
	 * Starts as the application context; SortingDialog replaces it with the activity passed in,
	 * and FetchData hands whichever is current to its adapter.
	 */
	Context context;
	Dialog dialog;
	Boolean isInternetPresent=false;
	public int screenWidth,screenHeight;
	/**
	 * Parallel lists filled by Sortingservices, one name and one id per loop step, so the dialog
	 * row at a position pairs with the id at the same index.
	 */
	ArrayList Syllabussortingname=new ArrayList();
	ArrayList SyllabussortingID=new ArrayList();
	/**
	 * Empty means no filter; otherwise "&search=" plus an id, appended last to FetchData's URL.
	 */
	String Sortingid="";
	/**
	 * Static and shared. FetchData refills it on the UI thread after every successful response.
	 */
	public static ArrayList<DetaliListQuestionAnsSyllabusModel> arrModelSyllabus = new ArrayList<DetaliListQuestionAnsSyllabusModel>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.detali_list_question_ans_syllabus);
		context=getApplicationContext();
		
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		toolbar.setTitle("Exam Portal");
		setSupportActionBar(toolbar);
		getSupportActionBar().setLogo(R.drawable.toolbarlogo);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getWindow().setSoftInputMode( WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		// Screen size in pixels, used later to size the sorting dialog.
		screenWidth=getWindowManager().getDefaultDisplay().getWidth();
		screenHeight = getWindowManager().getDefaultDisplay().getHeight();
		Log.d("",""+Sortingid);

		
			SharedPreferences sharePref = context.getSharedPreferences(service.pref,Context.MODE_PRIVATE);
			SettingFlagString = sharePref.getString("SettingFlagString", "");
			user_type = sharePref.getString("user_type", "");
			fr_image = sharePref.getString("fr_image", "");
			fr_name_eng = sharePref.getString("fr_name_eng", "");
			frontid = sharePref.getString("id", "");
		
		Syllabuslistid = sharePref.getString("Syllabuslistid", "");
		Syllabuslistflag= sharePref.getString("Syllabuslistflag", "");
		Log.d("Stri>>>>>>",""+Syllabuslistid+Syllabuslistflag);

		frist=(LinearLayout)findViewById(R.id.frist);
		second=(LinearLayout)findViewById(R.id.second);
		layoutid=(LinearLayout)findViewById(R.id.layoutid);
		lay1=(RelativeLayout)findViewById(R.id.lay1);
		
		image=(ImageView)findViewById(R.id.image); 
		title=(TextView)findViewById(R.id.title);
		list = (ListView) findViewById(R.id.list);
		
		image1=(ImageView)findViewById(R.id.image1);
		sortingImage=(ImageView)findViewById(R.id.imageView);
 
	  cd = new ConnectionDetector(this);
	  isInternetPresent = cd.isConnectingToInternet();
	  // Both tasks run only when a connection was found now; offline, the list gets no adapter and
	  // the sorting dialog has no entries.
	  if(isInternetPresent)
		{
			FetchData FetchData1 = new FetchData();
			FetchData1.execute();
			Sortingservices Sortingservices1 = new Sortingservices();
			Sortingservices1.execute();
			}
			else
			{
				Toast.makeText(Detali_List_Question_Ans_Syllabus.this,R.string.no_internet,Toast.LENGTH_SHORT).show();
			}
		
		if(user_type.contains(usermode))
		{
			 layoutid.setVisibility(View.VISIBLE);
			frist.setVisibility(View.VISIBLE);
			second.setVisibility(View.VISIBLE);
			title.setText(fr_name_eng);
			Picasso.with(getApplicationContext()).load(fr_image).placeholder(R.drawable.ic_admission).into(image);
		}
		else
		{
			// Without the header, lay1 gets wrap-content LinearLayout params with weight 10.
			lay1.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT,10));
		}		
		layoutid.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				Intent i=new Intent(getApplicationContext(),franchey_detalis.class);
				startActivity(i);
			}
		});
		sortingImage.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				SortingDialog(Detali_List_Question_Ans_Syllabus.this,screenWidth,screenHeight);
			}
		});

	}
	
	/**
	 * Scanner with the \A delimiter (start of input) returns the whole stream as one token; an
	 * empty stream gives an empty string. Closing the scanner also closes the stream.
	 */
	public String convertStreamToString(InputStream is) {
		java.util.Scanner s = new java.util.Scanner(is).useDelimiter("\\A");
		String text = s.hasNext() ? s.next() : "";
		s.close();
		return text;
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		finish();
		return true;
	}
	/**
	 * Builds and shows a modal list of filter names; back and outside touches are ignored, so only
	 * the cancel button or picking an entry closes it. Its size is 8/9.7 of the given dimensions:
	 * 1080 by 1920 gives 890 by 1583.
	 */
	public Dialog SortingDialog(Context con,int width,int height)
	{
		context=con;
		dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);
		dialog.setContentView(R.layout.sorting_dialog);
		ListView List = (ListView) dialog.findViewById(R.id.lv);
		Button cancelid =(Button)dialog.findViewById(R.id.cancelid);
		cancelid.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clearing the filter and refetching brings back the unfiltered list.
				Sortingid="";
				FetchData f = new FetchData();
				f.execute();
				dialog.cancel();
			}
		});
		List.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The filter stays in force for every later FetchData until cancel clears it.
				Sortingid="&search="+SyllabussortingID.get(position).toString();
				Log.d("Serchid>>>>",Sortingid);
				
				FetchData f = new FetchData();
				f.execute();
				dialog.dismiss();
			}
		});
		ArrayAdapter<String> adapter=new ArrayAdapter<String>(this,android.R.layout.simple_list_item_1,Syllabussortingname);
		List.setAdapter(adapter);
		dialog.show();
		dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
		dialog.show();
		dialog.getWindow().setLayout((int) (width/9.7* 8),(int) (height/9.7 * 8));
		return dialog;
	}

private class Sortingservices extends AsyncTask<Void, Void, Void> 
	{
		ProgressDialog dialog;
		/**
		 * Set only when an exception is thrown; a status other than Success leaves the lists
		 * untouched and shows no message.
		 */
		boolean failed;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog = new ProgressDialog(Detali_List_Question_Ans_Syllabus.this);
			dialog.setMessage("Loading....");
			dialog.show();
		}

		@Override
		protected Void doInBackground(Void... params) {
			HttpURLConnection conn = null;
			try 
			{
				// Asks for the filter options of the current selection.
				URL link = new URL(service.serviceUrl+"getSelectListById"+"&qtid="+Syllabuslistid+"&type="+Syllabuslistflag);
							
				conn = (HttpURLConnection) link.openConnection();
				 conn.setReadTimeout(10000 /* milliseconds */);
				 conn.setConnectTimeout(15000 /* milliseconds */);
				 conn.setRequestMethod("GET");
				 conn.setDoInput(true);
				 // Starts the query
				 conn.connect();
				 InputStream stream = conn.getInputStream();
				 String data = convertStreamToString(stream);
				 JSONObject obj = new JSONObject(data);
				 String status = obj.getString("Status");
				if(status.equalsIgnoreCase("Success"))
				{
					// optJSONArray gives null when ptSubTitle is missing; the exception from
					// object.length() then lands in the catch and marks the task failed.
					JSONArray object = obj.optJSONArray("ptSubTitle");
					Log.d("objectnew>>>>>>",""+object);
					
					Syllabussortingname.clear();
					for (int i = 0; i < object.length(); i++) 
					{
						JSONObject objectArray = object.getJSONObject(i);
						String Sprtingid=objectArray.getString("pt_id");
						String SortingName = objectArray.getString("pt_name");
						Syllabussortingname.add(SortingName);
						SyllabussortingID.add(Sprtingid);
					}
				}
			}
			catch (Exception e) 
			{	
				failed = true;
				e.printStackTrace();
			}
			finally { if (conn != null) conn.disconnect(); }
			return null;
		}		

		@Override
		protected void onPostExecute(Void result) {
			// Runs on the UI thread whether or not the fetch succeeded. A closed screen's window
			// has taken the dialog with it.
			if (isFinishing() || isChangingConfigurations()) return;
			dialog.dismiss();
			if (failed) Toast.makeText(Detali_List_Question_Ans_Syllabus.this, R.string.load_failed, Toast.LENGTH_SHORT).show();
		}
	}	
private class FetchData extends AsyncTask<Void, Void, Void> 
{
	ProgressDialog dialog;
	/** The rows of a successful response, put in arrModelSyllabus by onPostExecute. */
	ArrayList<DetaliListQuestionAnsSyllabusModel> rows;
	boolean failed;

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		dialog = new ProgressDialog(Detali_List_Question_Ans_Syllabus.this);
		dialog.setMessage("Loading....");
		dialog.show();
	}

	@Override
	protected Void doInBackground(Void... params) {
		HttpURLConnection conn = null;
		try 
		{
			URL link = new URL(service.serviceUrl+"getAllTypeList"+"&lang="+SettingFlagString+"&qtid="+Syllabuslistid+"&type="+Syllabuslistflag+Sortingid);
			Log.d("fetch", "link: "+ link);			
			conn = (HttpURLConnection) link.openConnection();
			 // Waits at most 15 s to connect and 10 s between reads; a timeout throws and sets
			 // failed.
			 conn.setReadTimeout(10000 /* milliseconds */);
			 conn.setConnectTimeout(15000 /* milliseconds */);
			 conn.setRequestMethod("GET");
			 conn.setDoInput(true);
			 // Starts the query
			 conn.connect();
			 InputStream stream = conn.getInputStream();
			 String data = convertStreamToString(stream);			 
			 Log.d("fetch data", "data: "+ data);
			 JSONObject obj = new JSONObject(data);
			 String status = obj.getString("Status");
			// Any other status leaves rows null, so onPostExecute keeps the earlier list and shows
			// no error.
			if(status.equalsIgnoreCase("Success"))
			{
				JSONArray object = obj.optJSONArray("Data");
				
				// Rows are built in a local list on the background thread and only copied into the
				// shared static list on the UI thread.
				rows = new ArrayList<DetaliListQuestionAnsSyllabusModel>();
				for (int i = 0; i < object.length(); i++) 
				{
					JSONObject objectArray = object.getJSONObject(i);
					String que_id=objectArray.getString("que_id");
					String post_name = objectArray.getString("post_name");
					String postimage = objectArray.getString("postimage");
					String subtitle = objectArray.getString("subtitle");
					String que_subtitle_with_year = objectArray.getString("que_subtitle_with_year");
					
					DetaliListQuestionAnsSyllabusModel row = new DetaliListQuestionAnsSyllabusModel();
					row.setQueId(que_id);
					row.setPostImage(postimage);
					// The shown name joins three fields, so values "X", "Y" and "Z" become "X  -
					// Y - Z".
					row.setPostName(post_name+"  -  "+subtitle+" - "+que_subtitle_with_year);
					rows.add(row);
				}
			}
		}
		catch (Exception e) 
		{
			failed = true;
			Log.e("Error", ""+e.getMessage());
			e.printStackTrace();
		}
		finally { if (conn != null) conn.disconnect(); }
		return null;
	}		

	@Override
	protected void onPostExecute(Void result) {
		// Skips all UI work while the activity is closing or being recreated, so neither the
		// dialog nor the list is touched.
		if (isFinishing() || isChangingConfigurations()) return;
		dialog.dismiss();
		// Replaces instead of appending, so refetching with a new filter shows only the new rows.
		if (rows != null) { arrModelSyllabus.clear(); arrModelSyllabus.addAll(rows); }
		if (failed) Toast.makeText(Detali_List_Question_Ans_Syllabus.this, R.string.load_failed, Toast.LENGTH_SHORT).show();
		
		// A new adapter is attached even after a failure, showing whatever arrModelSyllabus still
		// holds.
		adapterSyllabus = new Adapter_Detali_list_Question_Ans_Syllabus(context,
				R.layout.row_syllabus, arrModelSyllabus);
		list.setAdapter(adapterSyllabus);
	}
}	


}
