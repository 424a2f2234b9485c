/*
 * Shows the result of a finished test. It reads the question, correct-answer and chosen-answer
 * lists plus a time string from the starting intent and scores them position by position. It then
 * fills the summary text views and lists every question in a ListView through the static
 * Arrayansmodel. The toolbar's menu action returns to the online test screen when a connection was
 * seen at start.
 */
package com.privalio.userone.picchartexampleinandroid.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.privalio.userone.picchartexampleinandroid.Model.AnswarlistModel;
import com.privalio.userone.picchartexampleinandroid.R;
import com.privalio.userone.picchartexampleinandroid.webService.ConnectionDetector;
import com.privalio.userone.picchartexampleinandroid.webService.service;

import java.util.ArrayList;

public class AnsersheetActivity extends ActionBarActivity {
	ListView list;
	private Toolbar toolbar;
	TextView numberofsolvequestionid,timerid,obtalinedmarksid,passstatusid,
	 numberofcorrentansid,numberofincorrentansid ,markinparsantid,
	 examtitle;
	Boolean isInternetPresent = false;
	ConnectionDetector cd;
	ArrayList<String> question,answare,solvedanswar;
	row_answar_list adapterAnswers;
	int correctanscount=0;
	int incorrectanscount=0;
	/**
	 * Static, so it outlives the activity; onCreate clears it first so rows from an earlier result
	 * don't pile up.
	 */
	public static ArrayList<AnswarlistModel>Arrayansmodel=new ArrayList<AnswarlistModel>();
	/**
	 * Replaced by "passed" only when the correct count reaches 50.
	 */
	String passingstatusstring="Not passed";
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ansrsheetactivity);
		Arrayansmodel.clear();
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		toolbar.setTitle("Exam Portal");
		setSupportActionBar(toolbar);
		getSupportActionBar().setLogo(R.drawable.toolbarlogo);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		cd = new ConnectionDetector(this);
		// Checked once here; onOptionsItemSelected uses this value without checking again.
		isInternetPresent = cd.isConnectingToInternet();
		
		numberofsolvequestionid=(TextView)findViewById(R.id.numberofsolvequestionid);
		timerid=(TextView)findViewById(R.id.timerid);
		obtalinedmarksid=(TextView)findViewById(R.id.obtalinedmarksid);
		passstatusid=(TextView)findViewById(R.id.passstatusid);
		numberofcorrentansid=(TextView)findViewById(R.id.numberofcorrentansid);
		numberofincorrentansid=(TextView)findViewById(R.id.numberofincorrentansid);
		markinparsantid=(TextView)findViewById(R.id.markinparsantid);
		
		 // getExtras() is dereferenced directly, so the starting intent has to carry extras.
		 String timerstring=getIntent().getExtras().getString("timerstring");	 
		 
		 
		 // question and answare need at least as many entries as solvedanswar, because both loops
		 // below index them by solvedanswar's positions.
		 question=(ArrayList<String>) getIntent().getSerializableExtra("questionlist");
		 answare=(ArrayList<String>) getIntent().getSerializableExtra("Anserlist");
		 solvedanswar=(ArrayList<String>) getIntent().getSerializableExtra("solverdanswar");
		 
		 list = (ListView) findViewById(R.id.list);
		 examtitle=(TextView)findViewById(R.id.examnameid);
			Context context=getApplicationContext();
			SharedPreferences sharePref = context.getSharedPreferences(service.pref, Context.MODE_PRIVATE);
			String title=sharePref.getString("title", "");

			 examtitle.setText(""+title);
		 
		 // Shows how many chosen answers were received, not how many are correct.
		 numberofsolvequestionid.setText(""+solvedanswar.size());
		 
		 // Compares by position ignoring case, so "b" against "B" counts as correct; each position
		 // lands in exactly one counter, so the two sum to solvedanswar.size().
		 for(int i=0;i<solvedanswar.size();i++)
		 {
			 if(solvedanswar.get(i).equalsIgnoreCase(answare.get(i)))
			 {
				 correctanscount=correctanscount+1; 
			 }
			 else
			 {
				 incorrectanscount=incorrectanscount+1;
			 }
		 }
		 // Threshold on the raw count: 50 correct gives "passed", 49 keeps "Not passed".
		 if(correctanscount>=50)
		 {
			 passingstatusstring="passed";
		 }
		 timerid.setText(""+timerstring);
		 obtalinedmarksid.setText(""+correctanscount);
		 numberofcorrentansid.setText(""+correctanscount);
		 numberofincorrentansid.setText(""+incorrectanscount);
		 // Shows the correct count itself followed by a percent sign, so 42 correct reads "42 %".
		 markinparsantid.setText(""+correctanscount+" %");
		 passstatusid.setText(""+passingstatusstring);
		 
		 
		  Log.d("threearray","array"+question.size()+" "+answare.size()+" "+solvedanswar.size());

			 for(int i=0;i<solvedanswar.size();i++)
			 {
				AnswarlistModel answerRow=new AnswarlistModel();
				answerRow.setQuestion(question.get(i).toString());
				answerRow.setCurrectAnswar(answare.get(i).toString());
				answerRow.setSolverdAnswar(solvedanswar.get(i).toString());
				Arrayansmodel.add(answerRow);
			 }

		 
		  // The adapter gets the static list, which now holds one row per chosen answer.
		  adapterAnswers = new row_answar_list(getApplicationContext(), R.layout.row_admission_list, Arrayansmodel);
		  list.setAdapter(adapterAnswers);

		
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handles every menu item, including the up arrow enabled in onCreate.
		if(isInternetPresent)
		{
			
			// Empties the lists received from the intent before moving to a new test.
			question.clear();
			 answare.clear();
			 solvedanswar.clear();
			Intent i = new Intent(getApplicationContext(),online_test_Activity.class);
			startActivity(i);
			finish();
		}
		else
		{
			Toast.makeText(AnsersheetActivity.this,R.string.no_internet,Toast.LENGTH_SHORT).show();
			// Without a connection the toast is queued and then the whole process is ended.
			System.exit(0);
		}
		return true;
	}

}
