/*
 * Loads one scholarship's title, description, picture and link from the web service and shows
 * them. onCreate reads the id and the language flag from the shared preferences and, when online,
 * starts asyncDetalisservice. Its background step writes the answer into the activity's fields and
 * Statusstring, and onPostExecute reads them back on the UI thread. Nothing is filled in, and the
 * link button is not made visible, unless the answer's Status is Success.
 */
package com.privalio.userone.picchartexampleinandroid.Activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.privalio.userone.picchartexampleinandroid.R;
import com.privalio.userone.picchartexampleinandroid.webService.ConnectionDetector;
import com.privalio.userone.picchartexampleinandroid.webService.service;
import com.squareup.picasso.Picasso;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import org.json.JSONObject;

/**
 * Shows one scholarship chosen by the stored SchollorshipID in the stored language. The link
 * button opens its address through an ACTION_VIEW intent. Importents_Links_Detalis shows an
 * important link the same way.
 */
public class Schollorship_Dettalis_Activity extends ActionBarActivity {
    private Toolbar toolbar;
    ConnectionDetector cd;
    Boolean isInternetPresent = false;
    /** The preference holding the shown id, the request up to that id, the answer's title,
     * description, picture and link fields, and the picture's placeholder. */
    String idKey = "SchollorshipID", detailRqst = "getScholarshipDetail&scid=";
    /**
     * Order matters: doInBackground reads fields[0] to fields[3] into the title, description,
     * photo and link in that order.
     */
    String[] fields = {"sc_title", "sc_desc", "sc_photo", "sc_link"};
    int placeholder = R.drawable.schlor;
    /**
     * Statusstring is written on the background thread and read in onPostExecute; it stays null
     * when the request fails before the status is parsed.
     */
    String SchollorshipID, SettingFlagString, Statusstring;
    String sc_title, sc_desc, sc_photo, sc_link;
    TextView title, description;
    ImageView image;
    Button link;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.schollorship_dettalis_activity);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Nokari Vishwa");
        setSupportActionBar(toolbar);
        getSupportActionBar().setLogo(R.drawable.toolbarlogo);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        SharedPreferences pref = getApplicationContext().getSharedPreferences(service.pref, Context.MODE_PRIVATE);
        SchollorshipID = pref.getString(idKey, "");
        // Sent as the lang parameter; Registration_Activity stores "2" here.
        SettingFlagString = pref.getString("SettingFlagString", "");

        title = (TextView) findViewById(R.id.title);
        description = (TextView) findViewById(R.id.description);
        image = (ImageView) findViewById(R.id.image);
        link = (Button) findViewById(R.id.link);

        cd = new ConnectionDetector(this);
        isInternetPresent = cd.isConnectingToInternet();
        if (isInternetPresent) {
            asyncDetalisservice asyncDetalisservice = new asyncDetalisservice();
            asyncDetalisservice.execute();
        } else {
            Toast.makeText(this, R.string.no_internet, Toast.LENGTH_SHORT).show();
        }

        link.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(Intent.ACTION_VIEW);
                // sc_link is filled only by a successful fetch, which is also the only path that
                // makes this button visible.
                i.setData(Uri.parse(sc_link));
                startActivity(i);
            }
        });
    }

    public String convertStreamToString(InputStream is) {
        // The \A delimiter makes the whole stream one token; an empty stream gives "".
        Scanner s = new Scanner(is).useDelimiter("\\A");
        return s.hasNext() ? s.next() : "";
    }

    /**
     * doInBackground fills the activity's fields and onPostExecute shows them.
     */
    class asyncDetalisservice extends AsyncTask<String, Integer, String> {
        ProgressDialog Progressdialogone;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Progressdialogone = new ProgressDialog(Schollorship_Dettalis_Activity.this);
            Progressdialogone.setMessage("Loading....");
            Progressdialogone.show();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // Example: id "7" and flag "2" give serviceUrl +
                // "getScholarshipDetail&scid=7&lang=2".
                URL url = new URL(service.serviceUrl + detailRqst + SchollorshipID + "&lang=" + SettingFlagString);
                Log.d("fetch", "link: " + url);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setReadTimeout(10000 /* milliseconds */);
                conn.setConnectTimeout(15000 /* milliseconds */);
                conn.setRequestMethod("GET");
                conn.setDoInput(true);
                conn.connect();
                InputStream stream = conn.getInputStream();
                String data = convertStreamToString(stream);
                Log.d("fetch data", "data: " + data);

                JSONObject obj = new JSONObject(data);
                Statusstring = obj.getString("Status");
                if (Statusstring.equalsIgnoreCase("Success")) {
                    // The object key is lowercase "data" here, unlike the "Data" key the
                    // notification list reads.
                    JSONObject Data = obj.getJSONObject("data");
                    sc_title = Data.getString(fields[0]);
                    sc_desc = Data.getString(fields[1]);
                    sc_photo = Data.getString(fields[2]);
                    sc_link = Data.getString(fields[3]);
                }
            } catch (Exception e) {
                // A failure is only logged; with Statusstring null or not Success, onPostExecute
                // just closes the dialog.
                e.printStackTrace();
            }
            // The result is unused; onPostExecute works from the activity's fields instead.
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            Progressdialogone.dismiss();
            // equalsIgnoreCase with a null argument returns false, so a null Statusstring skips
            // the display.
            if ("Success".equalsIgnoreCase(Statusstring)) {
                title.setText(sc_title);
                description.setText(sc_desc);
                // Example: sc_photo "a.jpg" gives service.imageUrl + "/a.jpg"; Picasso shows the
                // placeholder until the picture has loaded.
                String photo = service.imageUrl + "/" + sc_photo;
                Picasso.with(getApplicationContext()).load(photo).placeholder(placeholder).into(image);
                link.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item, including the Up arrow, closes this screen.
        finish();
        return true;
    }
}
