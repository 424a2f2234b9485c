/*
 * Checks a one-time code for the user whose id is kept in shared preferences. The submit handler
 * trims the entered code, rejects anything under five characters, confirms a connection and starts
 * asyncLogin with the code and the user id. asyncLogin sends both to the verifyOTP service and
 * stores the status from the reply in the activity's Statusstring field. Back on the UI thread it
 * opens MainActivity only when that status is Success. The one ProgressDialog created in onCreate
 * is shown before the request and dismissed after it.
 */
package com.privalio.userone.picchartexampleinandroid.Activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.privalio.userone.picchartexampleinandroid.R;
import com.privalio.userone.picchartexampleinandroid.webService.ConnectionDetector;
import com.privalio.userone.picchartexampleinandroid.webService.ServiceHandler;
import com.privalio.userone.picchartexampleinandroid.webService.service;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class OPT_varification_Activity extends ActionBarActivity {
    EditText otp;
    Button submit_id;
    Context context;
    ProgressDialog dialog;
    String idstring,Statusstring,Optstring;
    ConnectionDetector cd;
    Boolean isInternetPresent = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.opt_varification_activity);
        context = this;
        dialog = new ProgressDialog(context);
        otp = (EditText)findViewById(R.id.otp);
        submit_id = (Button)findViewById(R.id.submit_id);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        SharedPreferences pref = getApplicationContext().
                getSharedPreferences(service.pref, Context.MODE_PRIVATE);
        pref.edit();
        // A missing id gives an empty string, which is still sent as the userid.
        idstring = pref.getString("id", "");
        Log.d("USeris>>>>>>>>",idstring);

        cd = new ConnectionDetector(this);
        isInternetPresent = cd.isConnectingToInternet();
        submit_id.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Optstring = otp.getText().toString().trim();
                // A length below 5 covers the empty case too. For example, " 1234 " trims to four
                // characters and is rejected, while " 12345 " becomes "12345" and is sent.
                if (Optstring.matches("") || Optstring.length() < 5) {
                    Toast.makeText(OPT_varification_Activity.this, "Please enter password of minimum 5 characters.", Toast.LENGTH_SHORT).show();
                } else {
                    // Connectivity is checked again on each tap, since the value read in onCreate
                    // may be out of date.
                    isInternetPresent = cd.isConnectingToInternet();
                    if (isInternetPresent) {
                        asyncLogin verification = new asyncLogin();
                        // The argument order matters: doInBackground reads the code as params[0]
                        // and the user id as params[1].
                        verification.execute(Optstring,idstring);
                    } else {
                        Toast.makeText(OPT_varification_Activity.this, R.string.no_internet, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * Runs the verification off the UI thread. Its result comes back through the activity's
     * Statusstring field and its own failed flag, not through the return value, which is always
     * null.
     */
    class asyncLogin extends AsyncTask<String,Integer,String>{
        String flag ="";
        boolean failed;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.setMessage("Loding....");
            dialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            try {

                ServiceHandler serviceClient = new ServiceHandler();

                String url = service.serviceUrl  + "verifyOTP";

                ArrayList<NameValuePair> nameValuePairs = new ArrayList<>();
                nameValuePairs.add(new BasicNameValuePair("otp", params[0]));
                nameValuePairs.add(new BasicNameValuePair("userid", params[1]));

                // A reply that does not parse, or has no data object holding a Status key, throws
                // and ends in the catch below. So Statusstring is only updated by a complete,
                // well-formed reply.
                String json = serviceClient.makeServiceCallString(url, 2,nameValuePairs);
                JSONObject jsonObject = new JSONObject(json);
                JSONObject	 Data =jsonObject.getJSONObject("data");
                Statusstring = Data.getString("Status");



            }catch (Exception e){
                e.printStackTrace();
                failed = true;
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // The dialog is dismissed before either branch, so it closes on success, on failure
            // and on any other status alike.
            dialog.dismiss();

            // A failed request leaves Statusstring as an earlier one set it, so it is not read then
            if (failed) {
                Toast.makeText(context, "Verification failed, please try again", Toast.LENGTH_SHORT).show();
            } else if(Statusstring != null && Statusstring.equalsIgnoreCase("Success"))
            {

                Intent k = new Intent(getApplicationContext(), MainActivity.class);
                // Any status other than Success leaves the user on this screen with no message.
                // The activity is not finished, so going back from MainActivity returns here.
                startActivity(k);
            }

        }

    }

}
