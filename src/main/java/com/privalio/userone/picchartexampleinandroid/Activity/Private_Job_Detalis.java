/*
 * Shows the details of one private job and lets the user go on to apply for it. onCreate fixes
 * fourteen row titles, reads the job id and the profile photo address from shared preferences and,
 * when a connection is present, starts FetchData. FetchData requests that job, parses the first
 * record and pairs each value with the title at the same index. onPostExecute then refills the
 * shared static list and binds it to the ListView through the adapter. The apply button depends on
 * job_id, which only a successful parse sets, and passes it on through shared preferences under a
 * different key.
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
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.privalio.userone.picchartexampleinandroid.Adapter.Adapter_Private_Job_Detalis;
import com.privalio.userone.picchartexampleinandroid.Model.Private_Job_Detali_model;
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

public class Private_Job_Detalis extends ActionBarActivity {

    ListView list;
    ConnectionDetector cd;
    Context context;


    /**
     * privatejobID is put into the request URL as read, and user_profile_photo_img is compared
     * with the placeholder image address when the user applies.
     */
    String privatejobID,user_profile_photo_img;
    Button Applayid;


   /**
    * Static, so the list is shared by every instance of this activity. Each fetch replaces its
    * contents, a failed one with no rows, so rows from an earlier job do not remain.
    */
   static public ArrayList<Private_Job_Detali_model> arrModelJobDetails = new ArrayList<Private_Job_Detali_model>();

    Adapter_Private_Job_Detalis adapterJobDetails;


    /**
     * Written by FetchData on the background thread, and null until a fetch parses a record, which
     * the apply button checks before going on.
     */
    String job_id;
    /**
     * Titles and values are matched by index: value j is shown under title j. The two lists must
     * be filled in the same order, and listitemdata must hold at least as many entries as
     * listitemtitle.
     */
    ArrayList listitemtitle = new ArrayList();
    ArrayList listitemdata = new ArrayList();


    Boolean isInternetPresent = false;
    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_private_job_detalis);

        Applayid = (Button) findViewById(R.id.Applayid);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("NokariVishwa");
        setSupportActionBar(toolbar);
        getSupportActionBar().setLogo(R.drawable.toolbarlogo);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // The fourteen titles in display order. FetchData adds its values in exactly this order,
        // so, for example, index 8 "Job Location" receives the combined taluka, district and
        // state.
        listitemtitle.add("Company Name");
        listitemtitle.add("Job Title");
        listitemtitle.add("Experience");
        listitemtitle.add("Job Timing");
        listitemtitle.add("Interview Start Date");
        listitemtitle.add("Advertising Start Date");
        listitemtitle.add("Extra Information");
        listitemtitle.add("Job Criteria");
        listitemtitle.add("Job Location");
        listitemtitle.add("Salary");
        listitemtitle.add("Weekly Off");
        listitemtitle.add("Working Day");
        listitemtitle.add("Advertising End Date");
        listitemtitle.add("Image");



        // Preferences are read once here, so changes made after the activity starts are not seen
        // by this screen.
        SharedPreferences  pref = this.getApplicationContext().getSharedPreferences(service.pref, Context.MODE_PRIVATE);

        privatejobID = pref.getString("privatejobID", "");
        user_profile_photo_img = pref.getString("user_profile_photo_img", "");
        Log.d("user_profile_photo_img",user_profile_photo_img);

        context = getApplicationContext();
        list = (ListView) findViewById(R.id.list);

        cd = new ConnectionDetector(this);

        // Connectivity is checked only once. With no connection nothing is fetched, no adapter is
        // set on the list and job_id stays null.
        isInternetPresent = cd.isConnectingToInternet();

        if (isInternetPresent) {

            FetchData f = new FetchData();
            f.execute();
        }
        else{
            Toast.makeText(this, R.string.no_internet, Toast.LENGTH_SHORT).show();
        }

        Applayid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // the default placeholder image means no photo has been uploaded yet
                if (user_profile_photo_img.equalsIgnoreCase("http://www.jobportal.example//userimage/userp.png")) {
                    Toast.makeText(Private_Job_Detalis.this.getApplicationContext(), "Please Upload Your Pass port size Photo from My Accout Section (Up to 50kb).",
                            Toast.LENGTH_LONG).show();


                }
                // job_id is only set once FetchData has parsed a successful response, so before
                // that, or after a failed fetch, there is no job to apply for.
                else if (job_id == null) {
                    Toast.makeText(Private_Job_Detalis.this.getApplicationContext(), R.string.load_failed, Toast.LENGTH_SHORT).show();
                }
                else {
                    SharedPreferences pref = Private_Job_Detalis.this.getApplicationContext().getSharedPreferences(service.pref, Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = pref.edit();
                    // Stored under a key other than privatejobID. commit writes synchronously, so
                    // the value is saved before the next activity starts.
                    editor.putString("jobidfromthelist", job_id);

                    editor.commit(); // commit changes

                    Intent intent = new Intent(Private_Job_Detalis.this.getApplicationContext(), Private_Job_Applay_Form.class);
                    startActivity(intent);
                    // Finishing removes this screen from the back stack, so leaving the form does
                    // not return here.
                    finish();
                }

            }
        });

    }


    /**
     * The "\\A" delimiter matches only at the start of input, so next() returns the whole stream
     * as one token. An empty stream gives "", and FetchData then fails to parse it as JSON.
     */
    public String convertStreamToString(InputStream is) {
        Scanner s = new Scanner(is).useDelimiter("\\A");
        // Closing the Scanner closes the stream as well.
        String text = s.hasNext() ? s.next() : "";
        s.close();
        return text;
    }




    /**
     * Every menu item is handled the same way, including the home-up arrow enabled in onCreate:
     * the activity is finished.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // this takes the user 'back', as if they pressed the left-hand side button
        // on the action bar.
        finish();
        return true;
    }





    /**
     * Runs once per onCreate. onPreExecute shows a dialog, doInBackground fetches and parses off
     * the UI thread, and onPostExecute publishes the rows and reports any failure.
     */
    private class FetchData extends AsyncTask<Void, Void, Void> {
        ProgressDialog Progressdialogone;
        // Filled on the background thread and copied into arrModelJobDetails in onPostExecute.
        ArrayList<Private_Job_Detali_model> rows = new ArrayList<Private_Job_Detali_model>();
        /**
         * Set only when doInBackground throws, and read in onPostExecute to decide whether to show
         * the load-failed message.
         */
        boolean failed = false;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Progressdialogone = new ProgressDialog(Private_Job_Detalis.this);
            Progressdialogone.setMessage("Loading....");
            Progressdialogone.show();

        }

        @Override
        protected Void doInBackground(Void... params) {
            HttpURLConnection conn = null;
            try {
                // The GET address is the shared service base plus the action name plus the job id
                // read from preferences.
                URL url = new URL(service.serviceUrl + "getPvtJobDetail" + "&jobid=" + privatejobID);

                Log.d("fetch", "link: " + url);


                // open the connection
                conn = (HttpURLConnection) url.openConnection();

                //set the timeout
                conn.setReadTimeout(10000);
                // Both timeouts are in milliseconds: 15 s to connect and 10 s between reads. A
                // timeout throws and is handled below as a failure.
                conn.setConnectTimeout(15000);

                // set HTTP method to GET
                conn.setRequestMethod("GET");

                // set it to true as we are connecting for input
                conn.setDoInput(true);
                // open
                conn.connect();



                // response
                InputStream stream = conn.getInputStream();

                // The whole response body is read into one string before parsing.
                String data = convertStreamToString(stream);

                Log.d("fetch data", "data: " + data);

                // construct JSON object
                JSONObject obj = new JSONObject(data);

                // get status
                String status = obj.getString("Status");

                // Any other status leaves rows empty, so onPostExecute shows no rows.
                if (status.equalsIgnoreCase("Success")) {
                    // Each getString below throws JSONException when its key is missing, so a
                    // partly read record never reaches listitemdata.
                    String Comp_name = null, job_title = null, job_exp = null, job_timing = null, job_intr_start_date = null, job_adv_start_date = null, job_extra_info = null, job_edu_cri = null, job_dt = null, job_sal = null, job_weekly_off = null, job_working_day = null, job_email = null, job_adv_end_date = null, job_image = null, taluka_name = null, district_name = null, state_name = null;

                    JSONArray object = obj.optJSONArray("data");
                    Log.d("Joblocation>>","" + object);

                        // Only the first element of data is used. If the array is absent,
                        // optJSONArray returns null and this call throws NullPointerException. If
                        // it is empty, it throws JSONException. Both are caught below.
                        JSONObject objectArray = object.getJSONObject(0);
                        Comp_name = objectArray.getString("Comp_name");
                        job_title = objectArray.getString("job_title");
                        job_exp = objectArray.getString("job_exp");
                        job_timing = objectArray.getString("job_timing");


                        // dates are shown with their "-" separated parts in reverse order

                        ///Interview Start Date
                        String splitone = objectArray.getString("job_intr_start_date");
                        // For example, "a-b-c" becomes "c-b-a". A value with fewer than three
                        // parts throws ArrayIndexOutOfBoundsException here, and the fetch ends as
                        // failed.
                        String[] parts = splitone.split("-");
                        String part1 = parts[0];
                        String part2 = parts[1];
                        String part3 = parts[2];
                        job_intr_start_date = part3 + "-" + part2 + "-" + part1;


                        ////Adv Start date
                        String job_adv_start_datesecond = objectArray.getString("job_adv_start_date");
                        // The advertising start date is reversed the same way, and fails the same
                        // way if it has fewer than three parts.
                        String[] partssecond = job_adv_start_datesecond.split("-");
                        String partsecond1 = partssecond[0];
                        String partsecond2 = partssecond[1];
                        String partsecond3 = partssecond[2];
                        job_adv_start_date = partsecond3 + "-" + partsecond2 + "-" + partsecond1;


                        job_extra_info = objectArray.getString("job_extra_info");
                        job_edu_cri = objectArray.getString("job_edu_cri");
                        job_dt = objectArray.getString("job_added_on");
                        job_sal = objectArray.getString("job_sal");
                        job_weekly_off = objectArray.getString("job_weekly_off");
                        job_working_day = objectArray.getString("job_working_day");
                        job_email = objectArray.getString("job_email");


                        ////////Adv End date
                        String job_adv_end_datethree = objectArray.getString("job_adv_end_date");
                        // The advertising end date follows the same reversal and the same failure
                        // rule.
                        String[] partsthree = job_adv_end_datethree.split("-");
                        String partthree1 = partsthree[0];
                        String partthree2 = partsthree[1];
                        String partthree3 = partsthree[2];
                        job_adv_end_date = partthree3 + "-" + partthree2 + "-" + partthree1;


                        job_image = objectArray.getString("job_image");
                        taluka_name = objectArray.getString("taluka_name");
                        district_name = objectArray.getString("district_name");
                        state_name = objectArray.getString("state_name");

                        // Set only after every field above has been read, so a record that fails
                        // partway leaves job_id null.
                        job_id = objectArray.getString("job_id");


                        listitemdata.add(Comp_name);
                        listitemdata.add(job_title);
                        listitemdata.add(job_exp);
                        listitemdata.add(job_timing);
                        listitemdata.add(job_intr_start_date);
                        listitemdata.add(job_adv_start_date);
                        listitemdata.add(job_extra_info);
                        listitemdata.add(job_edu_cri);
                        // Joined as "taluka ,district ,state"; for example, names A, B and C give
                        // "A ,B ,C".
                        listitemdata.add(taluka_name + " ," + district_name + " ," + state_name);
                        listitemdata.add(job_sal);
                        listitemdata.add(job_weekly_off);
                        listitemdata.add(job_working_day);
                        listitemdata.add(job_adv_end_date);
                        listitemdata.add(job_image);


                    // Builds one model per title. At this point listitemdata holds exactly
                    // fourteen values, matching the fourteen titles.
                    for (int j = 0; j < listitemtitle.size(); j++) {
                        Private_Job_Detali_model arrmodel = new Private_Job_Detali_model();
                        arrmodel.setTitle(listitemtitle.get(j).toString());
                        arrmodel.setPostName(listitemdata.get(j).toString());
                        rows.add(arrmodel);
                    }
                }
            } catch (Exception e) {
                // Network, JSON and date-split failures all end here. onPostExecute still runs, so
                // the dialog is dismissed, the list is emptied and the failure is shown.
                failed = true;
                e.printStackTrace();
            } finally {
                // Runs on success and on failure, so the connection is released either way.
                if (conn != null) conn.disconnect();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void args) {
            // The dialog is dismissed first, so it closes even when the fetch failed.
            Progressdialogone.dismiss();
            if (failed) {
                Toast.makeText(getApplicationContext(), R.string.load_failed, Toast.LENGTH_SHORT).show();
            }

            // Runs on the UI thread after doInBackground, so the shared list is safe to fill and bind here.
            arrModelJobDetails.clear();
            arrModelJobDetails.addAll(rows);
            // A new adapter is made over the refilled shared list after each fetch.
            adapterJobDetails = new Adapter_Private_Job_Detalis(getApplicationContext(), R.layout.row_imp_links, arrModelJobDetails);
            list.setAdapter(adapterJobDetails);
        }
    }

}
