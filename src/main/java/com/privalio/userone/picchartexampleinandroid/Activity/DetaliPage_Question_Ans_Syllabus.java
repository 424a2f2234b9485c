/*
 * Loads one question-bank item from getAllTypeDetail and fills the screen with it. onCreate reads
 * the item id, language flag and user fields from service.pref. It starts FetchData only when
 * ConnectionDetector reports a connection, then wires the two click handlers. FetchData writes the
 * response into the activity's String fields on a background thread, and its onPostExecute copies
 * them into the views and reveals the open button on the main thread. The button later builds its
 * address from que_file, one of those same fields.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
 * Shows one syllabus, answer sheet or question paper chosen by the stored DetaliListallid, and
 * opens its document through an ACTION_VIEW intent. The franchise header appears only for
 * matching user types.
 */
public class DetaliPage_Question_Ans_Syllabus extends ActionBarActivity {
    private Toolbar toolbar;
    TextView tital, description_id, count, title;
    ImageView image, image1;
    Button openpdf;
    LinearLayout frist, second, layoutid;
    String DetaliListallid, SettingFlagString, user_type, fr_image, fr_name_eng;
    String Statusstring, que_id, post_name, subtitle, que_subtitle_with_year, postimage, que_file;
    /**
     * Matched as a substring of user_type in onCreate, so any user_type that contains these
     * characters shows the header.
     */
    String usermode = "12";
    ConnectionDetector cd;
    Boolean isInternetPresent = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.detalipage_question_ans_syllabus);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Exam Portal");
        // setSupportActionBar must run before getSupportActionBar, which returns the
        // toolbar-backed bar used for the logo and the Up arrow.
        setSupportActionBar(toolbar);
        getSupportActionBar().setLogo(R.drawable.toolbarlogo);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Read before FetchData starts, because doInBackground builds its URL from DetaliListallid
        // and SettingFlagString; absent keys become empty strings.
        SharedPreferences pref = getApplicationContext().getSharedPreferences(service.pref, Context.MODE_PRIVATE);
        SettingFlagString = pref.getString("SettingFlagString", "");
        DetaliListallid = pref.getString("DetaliListallid", "");
        user_type = pref.getString("user_type", "");
        fr_image = pref.getString("fr_image", "");
        fr_name_eng = pref.getString("fr_name_eng", "");

        frist = (LinearLayout) findViewById(R.id.frist);
        second = (LinearLayout) findViewById(R.id.second);
        layoutid = (LinearLayout) findViewById(R.id.layoutid);
        image1 = (ImageView) findViewById(R.id.image1);
        title = (TextView) findViewById(R.id.title);
        image = (ImageView) findViewById(R.id.image);
        tital = (TextView) findViewById(R.id.tital);
        description_id = (TextView) findViewById(R.id.description_id);
        count = (TextView) findViewById(R.id.count);
        openpdf = (Button) findViewById(R.id.openpdfid);

        cd = new ConnectionDetector(this);
        isInternetPresent = cd.isConnectingToInternet();
        // Without a connection no request is made, so onPostExecute never runs and the detail
        // views keep what the layout gives them.
        if (isInternetPresent) {
            FetchData f = new FetchData();
            f.execute();
        } else {
            Toast.makeText(DetaliPage_Question_Ans_Syllabus.this, R.string.no_internet, Toast.LENGTH_SHORT).show();
        }

        openpdf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(Intent.ACTION_VIEW);
                // que_file is appended to service.imageUrlpdf as it stands, e.g. "a.pdf" gives
                // imageUrlpdf + "a.pdf"; only a Success fetch sets it, and only that path makes
                // this button visible here.
                i.setData(Uri.parse(service.imageUrlpdf + que_file));
                startActivity(i);
            }
        });
        if (user_type.contains(usermode)) {
            layoutid.setVisibility(View.VISIBLE);
            frist.setVisibility(View.VISIBLE);
            second.setVisibility(View.VISIBLE);
            title.setText(fr_name_eng);
            // fr_image is loaded as a full address, unlike postimage below, which is joined to
            // service.imageUrl.
            Picasso.with(getApplicationContext()).load(fr_image).placeholder(R.drawable.ic_admission).into(image1);
        }
        layoutid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), franchey_detalis.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every item, the Up arrow included, closes the screen and reports the event as handled.
        finish();
        return true;
    }

    public String convertStreamToString(InputStream is) {
        // The \\A delimiter matches only at the start of input, so the whole stream is one token;
        // an empty stream returns "", and the JSON parse that follows then throws.
        Scanner s = new Scanner(is).useDelimiter("\\A");
        return s.hasNext() ? s.next() : "";
    }

    private class FetchData extends AsyncTask<Void, Void, Void> {
        ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(DetaliPage_Question_Ans_Syllabus.this);
            dialog.setMessage("Loading....");
            dialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                // Example: an id of 7 and a flag of en give serviceUrl +
                // "getAllTypeDetail&queid=7&lang=en".
                URL url = new URL(service.serviceUrl + "getAllTypeDetail&queid=" + DetaliListallid + "&lang=" + SettingFlagString);
                Log.d("fetch", "link: " + url);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                // A stalled read after 10 s or connect after 15 s throws, and the catch below
                // takes it.
                conn.setReadTimeout(10000 /* milliseconds */);
                conn.setConnectTimeout(15000 /* milliseconds */);
                conn.setRequestMethod("GET");
                conn.setDoInput(true);
                conn.connect();
                InputStream stream = conn.getInputStream();
                String data = convertStreamToString(stream);
                JSONObject obj = new JSONObject(data);
                // Set before the fields are read; an exception earlier than this leaves
                // Statusstring null, so onPostExecute shows nothing.
                Statusstring = obj.getString("Status");
                if (Statusstring.equalsIgnoreCase("Success")) {
                    JSONObject Data = obj.getJSONObject("data");
                    que_id = Data.getString("que_id");
                    post_name = Data.getString("post_name");
                    subtitle = Data.getString("subtitle");
                    que_subtitle_with_year = Data.getString("que_subtitle_with_year");
                    postimage = Data.getString("postimage");
                    que_file = Data.getString("que_file");
                }
            } catch (Exception e) {
                // Network and JSON failures all end here; the task still completes and
                // onPostExecute still runs.
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void args) {
            // Dismissed before any check, so the dialog closes whether or not the fetch succeeded.
            dialog.dismiss();
            // The literal comes first, so a null Statusstring simply compares as false.
            if ("Success".equalsIgnoreCase(Statusstring)) {
                count.setText(que_id);
                tital.setText(post_name);
                // e.g. subtitle "A" and que_subtitle_with_year "B" show as "A - B".
                description_id.setText(subtitle + " - " + que_subtitle_with_year);
                // postimage is a name under service.imageUrl, joined with a slash: "p.jpg" gives
                // imageUrl + "/p.jpg"; ic_admission shows while it loads.
                String photo = service.imageUrl + "/" + postimage;
                Picasso.with(getApplicationContext()).load(photo).placeholder(R.drawable.ic_admission).into(image);
                openpdf.setVisibility(View.VISIBLE);
            }
        }
    }
}
