/*
 * Downloads the quiz list for the stored language flag and shows it in a ListView. onCreate reads
 * SettingFlagString and, when online, starts FetchData. Its background step clears and refills the
 * static arrModelonlinetest and marks failed on any exception. Its onPostExecute closes the
 * progress dialog, shows a failure toast when needed and binds a new Online_Test_List_Adapter over
 * that list. Offline, only a toast shows and no adapter is set.
 */
package com.privalio.userone.picchartexampleinandroid.Activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.Toast;

import com.privalio.userone.picchartexampleinandroid.Adapter.Online_Test_List_Adapter;
import com.privalio.userone.picchartexampleinandroid.Model.Online_test_List_Model;
import com.privalio.userone.picchartexampleinandroid.R;
import com.privalio.userone.picchartexampleinandroid.webService.ConnectionDetector;
import com.privalio.userone.picchartexampleinandroid.webService.service;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Lists the online quizzes of the chosen language; a row opens the quiz.
 */
public class online_test_Activity extends ActionBarActivity {
    private Toolbar toolbar;
    ListView list;
    String SettingFlagString;
    ConnectionDetector cd;
    Boolean isInternetPresent = false;
    Online_Test_List_Adapter adapterOnlineTest;
    /**
     * Static, so the list outlives this activity. FetchData clears and refills it.
     */
    public static ArrayList<Online_test_List_Model> arrModelonlinetest = new ArrayList<Online_test_List_Model>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.online_test_activity);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Career Hub");
        setSupportActionBar(toolbar);
        getSupportActionBar().setLogo(R.drawable.toolbarlogo);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        list = (ListView) findViewById(R.id.list);

        SharedPreferences pref = getApplicationContext().getSharedPreferences(service.pref, Context.MODE_PRIVATE);
        // Sent as lang; when nothing is saved it is an empty string and the request carries an
        // empty lang.
        SettingFlagString = pref.getString("SettingFlagString", "");

        cd = new ConnectionDetector(this);
        isInternetPresent = cd.isConnectingToInternet();
        if (isInternetPresent) {
            FetchData f = new FetchData();
            f.execute();
        } else {
            Toast.makeText(online_test_Activity.this, R.string.no_internet, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Every menu item, including the Up arrow, just closes this screen.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        finish();
        return true;
    }

    public String convertStreamToString(InputStream is) {
        Scanner s = new Scanner(is).useDelimiter("\\A");
        String text = s.hasNext() ? s.next() : "";
        // Closing the Scanner also closes the stream it reads, so the input is released before the
        // connection is disconnected.
        s.close();
        return text;
    }

    private class FetchData extends AsyncTask<Void, Void, Void> {
        ProgressDialog dialog;
        /**
         * Set only in the background catch and read in onPostExecute, which AsyncTask runs after
         * doInBackground returns.
         */
        boolean failed;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(online_test_Activity.this);
            dialog.setMessage("Loading....");
            dialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            HttpURLConnection conn = null;
            try {
                // Example: flag "2" gives serviceUrl + "getOnlineTestList&lang=2".
                URL url = new URL(service.serviceUrl + "getOnlineTestList&lang=" + SettingFlagString);
                Log.d("fetch", "link: " + url);
                conn = (HttpURLConnection) url.openConnection();
                conn.setReadTimeout(10000 /* milliseconds */);
                conn.setConnectTimeout(15000 /* milliseconds */);
                conn.setRequestMethod("GET");
                conn.setDoInput(true);
                conn.connect();
                InputStream stream = conn.getInputStream();
                String data = convertStreamToString(stream);
                JSONObject obj = new JSONObject(data);
                // A Status other than Success sets no failure flag and leaves the list as an
                // earlier fetch left it, so no toast shows.
                if (obj.getString("Status").equalsIgnoreCase("Success")) {
                    // Lowercase "data"; when it is missing, optJSONArray gives null, the list is
                    // cleared and length() throws, so failed is set and an empty list is bound.
                    JSONArray object = obj.optJSONArray("data");
                    arrModelonlinetest.clear();
                    for (int i = 0; i < object.length(); i++) {
                        JSONObject objectArray = object.getJSONObject(i);
                        Online_test_List_Model quiz = new Online_test_List_Model();
                        // All fourteen keys must exist and are kept as strings, counts and marks
                        // included; a missing key throws, keeping only the quizzes added before
                        // that entry.
                        quiz.setQuiz_id(objectArray.getString("quiz_id"));
                        quiz.setQuiz_title(objectArray.getString("quiz_title"));
                        quiz.setQuiz_pic(objectArray.getString("quiz_pic"));
                        quiz.setQuiz_pic_thumb(objectArray.getString("quiz_pic_thumb"));
                        quiz.setQuiz_desc(objectArray.getString("quiz_desc"));
                        quiz.setQuiz_no_of_que(objectArray.getString("quiz_no_of_que"));
                        quiz.setQuiz_marks_per_que(objectArray.getString("quiz_marks_per_que"));
                        quiz.setQuiz_time(objectArray.getString("quiz_time"));
                        quiz.setQuiz_que_limit(objectArray.getString("quiz_que_limit"));
                        quiz.setQuiz_passing_marks(objectArray.getString("quiz_passing_marks"));
                        quiz.setQuiz_status(objectArray.getString("quiz_status"));
                        quiz.setQuiz_lang(objectArray.getString("quiz_lang"));
                        quiz.setQuiz_addedon(objectArray.getString("quiz_addedon"));
                        quiz.setNeigative_mk(objectArray.getString("neigative_mk"));
                        arrModelonlinetest.add(quiz);
                    }
                }
            } catch (Exception e) {
                failed = true;
                e.printStackTrace();
            } finally {
                // Runs after success and failure alike; conn is still null only if building the
                // URL or opening the connection threw.
                if (conn != null) conn.disconnect();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void args) {
            dialog.dismiss();
            if (failed) {
                Toast.makeText(online_test_Activity.this, R.string.load_failed, Toast.LENGTH_SHORT).show();
            }
            // Bound even after a failure, so the screen shows whatever the static list holds at
            // that point.
            adapterOnlineTest = new Online_Test_List_Adapter(getApplicationContext(), R.layout.row_online_test_list, arrModelonlinetest);
            list.setAdapter(adapterOnlineTest);
        }
    }
}
