/*
 * Loads one government job advert from getGovJobDetail and shows its number, title, description,
 * image and, when present, a link button. onCreate reads the advert id, language flag and user
 * fields from service.pref. It starts asyncDetalisservice when a connection is reported and sets
 * the click handlers. The task writes the advert into the activity's fields in the background and
 * publishes them to the views in onPostExecute. The link button then reads advtlink from those
 * same fields.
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
 * Shows one government job advert chosen by the stored govermentlistiD. Its link button opens the
 * advertisement through an ACTION_VIEW intent.
 */
public class Goverment_Job_Detalis_Activity extends ActionBarActivity {

    ProgressDialog dialog;
    String Statusstring;
    Context context;
    TextView tital, description_id, count;
    ImageView image, image1;
    String advid, advTitle, advtdescription, advtimage;
    /**
     * Either a full address or a file name relative to service.imageUrlpdf.
     */
    String advtlink;
    Button Online_Form;
    String govermentlistiD, fr_image, fr_name_eng, user_type, SettingFlagString;
    LinearLayout frist, second, layoutid;
    TextView title;
    private Toolbar toolbar;
    ConnectionDetector cd;
    Boolean isInternetPresent = false;
    // Links containing this marker are opened directly; others are appended to the PDF base URL
    String Urlstatus = "htt";
    /**
     * Checked with contains against user_type, so any user_type holding this substring shows the
     * header.
     */
    String usermode = "12";

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        finish();
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goverment_job_detalis);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Nokari Vishwa");
        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setSupportActionBar(toolbar);
        getSupportActionBar().setLogo(R.drawable.toolbarlogo);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Read before the task starts, since its URL uses govermentlistiD and SettingFlagString;
        // absent keys become empty strings.
        SharedPreferences pref = getApplicationContext().getSharedPreferences(service.pref, Context.MODE_PRIVATE);
        SettingFlagString = pref.getString("SettingFlagString", "");
        govermentlistiD = pref.getString("govermentlistiD", "");
        user_type = pref.getString("user_type", "");
        fr_image = pref.getString("fr_image", "");
        fr_name_eng = pref.getString("fr_name_eng", "");

        frist = (LinearLayout) findViewById(R.id.frist);
        second = (LinearLayout) findViewById(R.id.second);
        layoutid = (LinearLayout) findViewById(R.id.layoutid);
        image1 = (ImageView) findViewById(R.id.image1);
        title = (TextView) findViewById(R.id.title);

        // This activity, used later by Picasso in onPostExecute.
        context = Goverment_Job_Detalis_Activity.this;
        image = (ImageView) findViewById(R.id.image);
        tital = (TextView) findViewById(R.id.tital);
        description_id = (TextView) findViewById(R.id.description_id);
        count = (TextView) findViewById(R.id.count);
        Online_Form = (Button) findViewById(R.id.Online_Form);

        cd = new ConnectionDetector(this);
        isInternetPresent = cd.isConnectingToInternet();
        if (isInternetPresent) {
            new asyncDetalisservice().execute();
        } else {
            Toast.makeText(this, R.string.no_internet, Toast.LENGTH_SHORT).show();
        }

        Online_Form.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String url = advtlink.contains(Urlstatus) ? advtlink : service.imageUrlpdf + advtlink;
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);
            }
        });

        if (user_type.contains(usermode)) {
            layoutid.setVisibility(View.VISIBLE);
            frist.setVisibility(View.VISIBLE);
            second.setVisibility(View.VISIBLE);
            title.setText(fr_name_eng);
            // fr_image is used as a full address, unlike advtimage, which is joined to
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

    /**
     * Fetches one advert. doInBackground writes the activity's fields, and onPostExecute shows
     * them only on a "Success" status.
     */
    class asyncDetalisservice extends AsyncTask<String, Integer, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(Goverment_Job_Detalis_Activity.this);
            dialog.setMessage("Loading....");
            dialog.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                // Example: id 12 and flag en give serviceUrl + "getGovJobDetail&advid=12&lang=en".
                URL url = new URL(service.serviceUrl + "getGovJobDetail&advid=" + govermentlistiD + "&lang=" + SettingFlagString);
                Log.d("fetch", "link: " + url);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod("GET");
                conn.setDoInput(true);
                conn.connect();
                InputStream stream = conn.getInputStream();
                String data = convertStreamToString(stream);
                // An empty body arrives as "" and makes this constructor throw, which lands in the
                // catch with Statusstring unset.
                JSONObject obj = new JSONObject(data);
                String status = obj.getString("Status");
                if (status.equalsIgnoreCase("Success")) {
                    JSONObject Data = obj.getJSONObject("data");
                    advid = Data.getString("advid");
                    advTitle = Data.getString("advTitle");
                    advtdescription = Data.getString("advtdescription");
                    advtimage = Data.getString("advtimage");
                    advtlink = Data.getString("advtlink");
                }
                // Assigned only after every field parse succeeded, so a missing key throws first
                // and leaves Statusstring unset, which onPostExecute treats as failure; a
                // non-Success status is stored and likewise shows nothing.
                Statusstring = status;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // Dismissed before any check, so the dialog closes on every outcome.
            dialog.dismiss();
            // The literal comes first, so a null Statusstring compares as false.
            if ("Success".equalsIgnoreCase(Statusstring)) {
                count.setText(advid);
                tital.setText(advTitle);
                description_id.setText(advtdescription);
                // advtimage is joined to service.imageUrl with a slash, e.g. "a.jpg" gives
                // imageUrl + "/a.jpg"; ic_admission shows while it loads.
                String photo = service.imageUrl + "/" + advtimage;
                Picasso.with(context).load(photo).placeholder(R.drawable.ic_admission).into(image);
                // An empty advtlink leaves the button as the layout sets it, so an advert without
                // a link gets no open button from this code.
                if (!advtlink.equalsIgnoreCase("")) {
                    Online_Form.setVisibility(View.VISIBLE);
                }
            }
        }

        public String convertStreamToString(InputStream is) {
            // \\A matches only at the start of input, making the whole stream one token; an empty
            // stream yields "".
            Scanner s = new Scanner(is).useDelimiter("\\A");
            return s.hasNext() ? s.next() : "";
        }
    }
}
