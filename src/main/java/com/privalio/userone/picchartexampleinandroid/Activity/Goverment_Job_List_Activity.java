/*
 * Downloads the government job adverts for the stored language from getGovJobList and shows them
 * in a ListView through Goverment_Job_Adapter. onCreate reads the user fields and either shows the
 * header or reweights lay1. It then attaches a search watcher and starts FetchData when a
 * connection is reported. FetchData refills the static arrModelgovermentjob in the background, and
 * its onPostExecute builds a new adapter over that list. The search watcher then passes
 * lower-cased text to that adapter's filter.
 */
package com.privalio.userone.picchartexampleinandroid.Activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.privalio.userone.picchartexampleinandroid.Adapter.Goverment_Job_Adapter;
import com.privalio.userone.picchartexampleinandroid.Model.GovermentJobList;
import com.privalio.userone.picchartexampleinandroid.R;
import com.privalio.userone.picchartexampleinandroid.webService.ConnectionDetector;
import com.privalio.userone.picchartexampleinandroid.webService.service;
import com.squareup.picasso.Picasso;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Lists the government job adverts in the stored language, with a search box feeding the
 * adapter's filter. Franchise users also get the franchise header.
 */
public class Goverment_Job_List_Activity extends ActionBarActivity {
    private Toolbar toolbar;
    ListView list;
    String fr_image, fr_name_eng;
    TextView title;
    String SettingFlagString, user_type;
    LinearLayout frist, second, layoutid;
    RelativeLayout lay1;
    ImageView image1;
    EditText inputSearch;
    /**
     * Static, so the list outlives this activity. FetchData clears and refills it, and the adapter
     * is built over this same instance.
     */
    public static ArrayList<GovermentJobList> arrModelgovermentjob = new ArrayList<GovermentJobList>();
    Goverment_Job_Adapter adapterGovermentJob;
    ConnectionDetector cd;
    /**
     * Matched with contains against user_type, so any user_type holding this substring counts.
     */
    String usermode = "12";
    Boolean isInternetPresent = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goverment_job_list);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Career Hub");
        setSupportActionBar(toolbar);
        getSupportActionBar().setLogo(R.drawable.toolbarlogo);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Keeps the soft keyboard hidden on entry, even though the screen has a search box.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        list = (ListView) findViewById(R.id.list);

        // Absent keys become empty strings; SettingFlagString must be read before FetchData runs,
        // since its URL uses it.
        SharedPreferences pref = getApplicationContext().getSharedPreferences(service.pref, Context.MODE_PRIVATE);
        user_type = pref.getString("user_type", "");
        fr_image = pref.getString("fr_image", "");
        fr_name_eng = pref.getString("fr_name_eng", "");
        SettingFlagString = pref.getString("SettingFlagString", "");

        lay1 = (RelativeLayout) findViewById(R.id.lay1);
        frist = (LinearLayout) findViewById(R.id.frist);
        second = (LinearLayout) findViewById(R.id.second);
        layoutid = (LinearLayout) findViewById(R.id.layoutid);
        image1 = (ImageView) findViewById(R.id.image1);
        title = (TextView) findViewById(R.id.title);
        inputSearch = (EditText) findViewById(R.id.inputSearch);

        if (user_type.contains(usermode)) {
            layoutid.setVisibility(View.VISIBLE);
            frist.setVisibility(View.VISIBLE);
            second.setVisibility(View.VISIBLE);
            title.setText(fr_name_eng);
            Picasso.with(getApplicationContext()).load(fr_image).placeholder(R.drawable.ic_admission).into(image1);
        } else {
            // Without the header, lay1 gets wrap_content sizes and a weight of 10;
            // LinearLayout.LayoutParams apply only if lay1's parent is a LinearLayout.
            lay1.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 10f));
        }

        layoutid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getApplicationContext(), franchey_detalis.class);
                startActivity(i);
            }
        });

        inputSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                // Reads the whole box rather than the changed span and lowercases it with the
                // device locale, e.g. "Police" becomes "police" before reaching filter.
                String text = inputSearch.getText().toString().toLowerCase(Locale.getDefault());
                // The adapter exists only after the first fetch, so input typed earlier is ignored.
                if (adapterGovermentJob != null) {
                    adapterGovermentJob.filter(text);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        cd = new ConnectionDetector(this);
        isInternetPresent = cd.isConnectingToInternet();
        if (isInternetPresent) {
            // A fresh task per onCreate, since an AsyncTask instance can be executed only once.
            FetchData FetchData = new FetchData();
            FetchData.execute();
        } else {
            Toast.makeText(this, R.string.no_internet, Toast.LENGTH_SHORT).show();
        }
    }

    public String convertStreamToString(java.io.InputStream is) {
        // \\A matches only at the start of input, so the whole body is one token; an empty stream
        // gives "".
        java.util.Scanner s = new java.util.Scanner(is).useDelimiter("\\A");
        return s.hasNext() ? s.next() : "";
    }

    /**
     * Every menu item, including the Up arrow, goes to MainActivity and closes this screen.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent i = new Intent(getApplicationContext(), MainActivity.class);
        startActivity(i);
        finish();
        return true;
    }

    /**
     * Fetches the adverts for the stored language and rebinds the ListView, with a progress
     * dialog shown throughout.
     */
    private class FetchData extends AsyncTask<Void, Void, Void> {
        ProgressDialog Progressdialogone;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Progressdialogone = new ProgressDialog(Goverment_Job_List_Activity.this);
            Progressdialogone.setMessage("Loading....");
            Progressdialogone.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                // Example: flag en gives serviceUrl + "getGovJobList&lang=en".
                URL url = new URL(service.serviceUrl + "getGovJobList&lang=" + SettingFlagString);
                Log.d("fetch", "link: " + url);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                // A stalled read after 10 s or connect after 15 s throws into the catch below.
                conn.setReadTimeout(10000 /* milliseconds */);
                conn.setConnectTimeout(15000 /* milliseconds */);
                conn.setRequestMethod("GET");
                conn.setDoInput(true);
                conn.connect();
                InputStream stream = conn.getInputStream();
                String data = convertStreamToString(stream);

                JSONObject obj = new JSONObject(data);
                String status = obj.getString("Status");
                if (status.equalsIgnoreCase("Success")) {
                    // optJSONArray returns null when Data is missing or not an array; the length
                    // call below then throws into the catch after the list was already cleared,
                    // leaving it empty.
                    JSONArray object = obj.optJSONArray("Data");
                    // Cleared only on Success, so a failed or non-Success response leaves the
                    // earlier contents, possibly from an earlier visit because the list is static.
                    arrModelgovermentjob.clear();
                    for (int i = 0; i < object.length(); i++) {
                        JSONObject objectArray = object.getJSONObject(i);
                        GovermentJobList Govermentjob = new GovermentJobList();
                        // Each row copies four string fields; a missing key throws and ends the
                        // loop, keeping the rows added so far.
                        Govermentjob.setAdvid(objectArray.getString("advid"));
                        Govermentjob.setAdvTitle(objectArray.getString("advTitle"));
                        Govermentjob.setAdvtdescription(objectArray.getString("advtdescription"));
                        Govermentjob.setAdvtimage(objectArray.getString("advtimage"));
                        arrModelgovermentjob.add(Govermentjob);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void args) {
            // Runs even when the request failed, so the dialog always closes and the adapter is
            // rebuilt over whatever the list holds.
            Progressdialogone.dismiss();
            // A new adapter over the same static list each time, with row_admission_list as the
            // row layout; once set, adapterGovermentJob is non-null and the search watcher starts
            // filtering.
            adapterGovermentJob = new Goverment_Job_Adapter(Goverment_Job_List_Activity.this, R.layout.row_admission_list, arrModelgovermentjob);
            list.setAdapter(adapterGovermentJob);
        }
    }
}
