/*
 * Fetches the stored user's notification list from the web service on a background task and binds
 * it to a ListView. onCreate reads the user id from the shared preferences, checks connectivity
 * and starts FetchData only when online. FetchData parses the JSON answer into the static
 * arrModelNotification, and its onPostExecute wraps that list in a new Adapter_Notification on the
 * UI thread. Offline, no task runs and the list gets no adapter.
 */
package com.privalio.userone.picchartexampleinandroid.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.Toast;

import com.privalio.userone.picchartexampleinandroid.Adapter.Adapter_Notification;
import com.privalio.userone.picchartexampleinandroid.Model.notificationmodel;
import com.privalio.userone.picchartexampleinandroid.R;
import com.privalio.userone.picchartexampleinandroid.webService.ConnectionDetector;
import com.privalio.userone.picchartexampleinandroid.webService.service;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

/**
 * Lists the notifications sent to the stored user, as the service returns them. A push
 * notification's tap and the drawer's Notification item open this screen.
 */
public class Notification extends ActionBarActivity {
    private Toolbar toolbar;
    ListView list;
    String userid;
    /**
     * Static, so the list outlives this activity. FetchData clears and refills it, and the adapter
     * is built over this same instance.
     */
    public static ArrayList<notificationmodel> arrModelNotification = new ArrayList<notificationmodel>();
    Adapter_Notification adapterNotification;
    ConnectionDetector cd;
    Boolean isInternetPresent = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Notification");
        setSupportActionBar(toolbar);
        getSupportActionBar().setLogo(R.drawable.toolbarlogo);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        list = (ListView) findViewById(R.id.list);
        SharedPreferences pref = getApplicationContext().getSharedPreferences(service.pref, Context.MODE_PRIVATE);
        // An empty string when no id is stored; the request then goes out with an empty userid
        // value.
        userid = pref.getString("id", "");

        cd = new ConnectionDetector(this);
        // Checked once here, so coming online later starts no fetch until onCreate runs again.
        isInternetPresent = cd.isConnectingToInternet();
        if (isInternetPresent) {
            FetchData FetchData = new FetchData();
            FetchData.execute();
        } else {
            Toast.makeText(this, R.string.no_internet, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The \A delimiter matches only at the start of input, so the single token is the whole
     * stream; an empty stream gives "".
     */
    public String convertStreamToString(java.io.InputStream is) {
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
     * Fetches the user's notifications and rebinds the ListView.
     */
    private class FetchData extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            try {
                // Example: userid "15" gives serviceUrl + "getNotificationList&userid=15"; the id
                // is appended as it is, without encoding.
                URL url = new URL(service.serviceUrl + "getNotificationList" + "&userid=" + userid);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                // The read times out after 10 s and the connect after 15 s; either throws into the
                // catch below.
                conn.setReadTimeout(10000 /* milliseconds */);
                conn.setConnectTimeout(15000 /* milliseconds */);
                conn.setRequestMethod("GET");
                conn.setDoInput(true);
                conn.connect();
                InputStream stream = conn.getInputStream();
                String data = convertStreamToString(stream);

                JSONObject obj = new JSONObject(data);
                String status = obj.getString("Status");
                // Compared ignoring case; any other status leaves the list as an earlier fetch
                // left it, and onPostExecute still binds it.
                if (status.equalsIgnoreCase("Success")) {
                    // optJSONArray gives null when Data is missing; the list is then cleared and
                    // length() throws, so the catch leaves it empty.
                    JSONArray object = obj.optJSONArray("Data");
                    arrModelNotification.clear();
                    // getString throws on an entry lacking message or dateandtime, so only the
                    // entries added before it remain.
                    for (int i = 0; i < object.length(); i++) {
                        JSONObject objectArray = object.getJSONObject(i);
                        notificationmodel notification = new notificationmodel();
                        notification.setMassage(objectArray.getString("message"));
                        notification.setDateandtime(objectArray.getString("dateandtime"));
                        arrModelNotification.add(notification);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void args) {
            // Runs on the UI thread after doInBackground returns, so the ListView is touched only
            // here; each fetch builds a new adapter.
            adapterNotification = new Adapter_Notification(getApplicationContext(), R.layout.row_notification, arrModelNotification);
            list.setAdapter(adapterNotification);
        }
    }
}
