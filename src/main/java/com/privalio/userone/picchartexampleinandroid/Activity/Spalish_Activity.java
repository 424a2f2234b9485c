/*
 * Shows a splash screen with a tinted spinner. If an earlier login saved a username, it re-posts
 * that username with the stored "id" and "Logingcmkey" values to the "loginUpdate" endpoint in the
 * background, while GCMClientManager is asked for a registration id. After SPLASH_TIME_OUT
 * milliseconds a delayed runnable picks the next screen: with no stored "id" it opens
 * login_Activity. Otherwise it opens MainActivity only when the refreshed front_status, held in
 * Status1, is "2", and in every other case shows a dialog whose button exits the process. The
 * background task and the delayed runnable share Status1, and only the delay orders them.
 */
package com.privalio.userone.picchartexampleinandroid.Activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.privalio.userone.picchartexampleinandroid.R;
import com.privalio.userone.picchartexampleinandroid.webService.ConnectionDetector;
import com.privalio.userone.picchartexampleinandroid.webService.ServiceHandler;
import com.privalio.userone.picchartexampleinandroid.webService.service;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class Spalish_Activity extends ActionBarActivity {

    // Splash screen timer

    private static int SPLASH_TIME_OUT = 9000;
    /**
     * idstring is the "id" preference read once in onCreate; obj receives the response's Status
     * field, and objstring is set only for the rejected-login message.
     */
    String idstring,obj,objstring;
    ProgressBar mprogressBar;
    String PROJECT_NUMBER = "YOUR_GCM_SENDER_ID";


    /**
     * Loginusername defaults to the literal text "null", so onCreate can compare strings rather
     * than test for a null reference.
     */
    String Loginusername="null",Loginpassword,Logingcmkey;
    ConnectionDetector cd;
    Boolean isInternetPresent = false;
    /**
     * Front status written by asyncLogin on a successful response; while it still reads "null" the
     * delayed runnable shows the dialog instead of MainActivity.
     */
    String Status1="null";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.spalish_screen);
        SharedPreferences pref = getApplicationContext().getSharedPreferences(service.pref, 0); // 0 - for private mode
        SharedPreferences.Editor editor = pref.edit();
        // Read before the refresh runs, so routing uses the id stored at the previous login, not
        // one a successful refresh may write later.
        idstring = pref.getString("id", "");
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        mprogressBar=(ProgressBar)findViewById(R.id.prograssid);

        Loginusername=pref.getString("Loginusername","null");
        // The value later sent as "uid" is whatever is stored under the "id" key, the same key
        // read into idstring.
        Loginpassword=pref.getString("id","");
        Logingcmkey=pref.getString("Logingcmkey","");
        // Tints the indeterminate spinner drawable; SRC_ATOP keeps the drawable's shape and
        // replaces its colour.
        mprogressBar.getIndeterminateDrawable().setColorFilter(Color.parseColor("#1AB6C5"), PorterDuff.Mode.SRC_ATOP);

        cd = new ConnectionDetector(this);
        isInternetPresent = cd.isConnectingToInternet();
        // Only a user with a stored "Loginusername" gets the refresh; a first launch skips it and
        // reaches the login screen when the timer fires, because idstring is then empty.
        if (!Loginusername.equalsIgnoreCase("null")){
            if (isInternetPresent) {
                new asyncLogin().execute(Loginusername,Loginpassword,Logingcmkey);
            } else {
                // With no connection the refresh is skipped, so Status1 stays "null" and a
                // returning user gets the dialog when the timer fires.
                Toast.makeText(this,R.string.no_internet,Toast.LENGTH_SHORT).show();
            }

        }

        GCMClientManager pushClientManager = new GCMClientManager(this, PROJECT_NUMBER);
        // Registration runs independently of the refresh; on success the id is saved under
        // "GCMKey", which is a different key from the "Logingcmkey" value just sent.
        pushClientManager.registerIfNeeded(new GCMClientManager.RegistrationCompletedHandler() {
            @Override
            public void onSuccess(String registrationId, boolean isNewRegistration) {
                Log.d("Registration id>>>>>>", registrationId);
                SharedPreferences pref = getApplicationContext().getSharedPreferences(service.pref, Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = pref.edit();
                editor.putString("GCMKey", registrationId);
                editor.commit();
            }

            @Override
            public void onFailure(String ex) {
                super.onFailure(ex);
            }
        });

        // The Handler is created on the main thread, so the runnable runs on the UI thread and may
        // start activities and show dialogs.
        new Handler().postDelayed(new Runnable() {


            @Override
            public void run() {
                // An empty stored id means no completed login, so control goes to the login
                // screen.
                if (idstring.length() != 0) {
                    Log.d("Statusoflogin11>>>",Status1);

                    // Only a front_status of "2" opens the main screen; any other value leads to
                    // the dialog, including "null" when the refresh failed or had not finished
                    // within the delay.
                    if (Status1.equalsIgnoreCase("2")) {

                        Intent i = new Intent(Spalish_Activity.this, MainActivity.class);
                        startActivity(i);
                        finish();
                    }else {

                        final Dialog dialog = new Dialog(Spalish_Activity.this);
                        dialog.setContentView(R.layout.new_dialog_mde);
                        dialog.setTitle("Access permisssion");
                        TextView textDialog = (TextView) dialog.findViewById(R.id.textDialog);
                        textDialog.setText("Your Job Portal Package is Expired please Upgrade Your Package.");

                        dialog.show();

                        Button declineButton = (Button) dialog.findViewById(R.id.declineButton);
                        declineButton.setText("OK");

                        // The dialog's only button ends the whole process with System.exit(0), not
                        // just this activity.
                        declineButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                System.exit(0);
                            }
                        });
                    }

                } else {
                    // This method will be executed once the timer is over
                    Intent i = new Intent(Spalish_Activity.this, login_Activity.class);
                    startActivity(i);

                    // close this activity
                    finish();
                }
            }
        }, SPLASH_TIME_OUT);
    }

    /**
     * Background refresh of the stored login; the parameters are username, stored id and stored
     * GCM key, in that order.
     */
    class asyncLogin extends AsyncTask<String, Integer, String> {
        String flag = "";
        /**
         * Set when any step throws, such as a network error, a non-JSON body or a missing field;
         * it is read later on the UI thread in onPostExecute.
         */
        boolean failed;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                ServiceHandler serviceHandler = new ServiceHandler();
                String Url = service.serviceUrl + "loginUpdate";
                ArrayList<NameValuePair> params1 = new ArrayList<>();
                params1.add(new BasicNameValuePair("username",params[0]));
                params1.add(new BasicNameValuePair("uid",params[1]));
                params1.add(new BasicNameValuePair("gcm_id",params[2]));
                // Posts the three pairs to service.serviceUrl + "loginUpdate" and returns the body
                // as text, which is parsed next as a JSON object.
                String result = serviceHandler.makeServiceCallString(Url, 2, params1);
                Log.d("parmneter>>>>" ,""+params1);
                Log.d("splaishresult>>>>" ,result);


                JSONObject jsonObject = new JSONObject(result);
                // getString throws if "Status" is absent, which jumps to the catch block and
                // leaves Status1 unchanged.
                obj = jsonObject.getString("Status");
                if (obj.equalsIgnoreCase("Success")) {
                    String user_modules,all_modules;
                    String fr_image,fr_propritor_name,fr_name_eng,fr_name_mar,fr_id;
                    JSONObject Data = jsonObject.getJSONObject("Data");

                    // Written on this worker thread and read by the delayed runnable on the UI
                    // thread.
                    Status1 =  Data.getString("front_status");

                    // Each field uses getString, so one missing key aborts the block before any
                    // preference is written, although Status1 has already been set.
                    String front_name = Data.getString("front_name");
                    String user_name = Data.getString("front_user_name");
                    String email = Data.getString("front_email_address");
                    String mobile = Data.getString("front_mobile_number");
                    String id = Data.getString("front_id");
                    String user_type = Data.getString("front_user_type");

                    user_modules = Data.getString("user_modules");
                    all_modules = Data.getString("allmodules");

                    fr_image = Data.getString("fr_image");
                    fr_propritor_name = Data.getString("fr_propritor_name");
                    fr_name_eng = Data.getString("fr_name_eng");
                    fr_name_mar = Data.getString("fr_name_mar");
                    fr_id = Data.getString("fr_id");
                    SharedPreferences pref = getApplicationContext().getSharedPreferences(service.pref, 0); // 0 - for private mode
                    SharedPreferences.Editor editor = pref.edit();

                    editor.putString("front_name", front_name);
                    editor.putString("User_emailid", email);
                    editor.putString("user_name", user_name);

                    editor.putString("mobile", mobile);
                    editor.putString("id", id);
                    editor.putString("user_type", user_type);

                    editor.putString("user_modules", user_modules);
                    editor.putString("all_modules", all_modules);

                    editor.putString("fr_image", fr_image);
                    editor.putString("fr_propritor_name", fr_propritor_name);
                    editor.putString("fr_name_eng", fr_name_eng);
                    editor.putString("fr_name_mar", fr_name_mar);
                    editor.putString("fr_id", fr_id);
                    // Replaces the stored profile, including "id", with the server's values;
                    // commit writes synchronously on this worker thread.
                    editor.commit();
                } else {
                    // Only this exact message, compared case-insensitively, is copied into
                    // objstring; other failure statuses leave it null.
                    if(obj.equalsIgnoreCase("Invalid Username or password or already used login to another device")){
                        objstring  = jsonObject.getString("Status");
                    }

                }
            } catch (Exception r) {
                r.printStackTrace();
                failed = true;
            }

            // The result is always null; the outcome travels through failed, obj and Status1
            // instead.
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // A failure shows a toast; otherwise both branches below only log Status1.
            if (failed) {
                Toast.makeText(Spalish_Activity.this, R.string.load_failed, Toast.LENGTH_SHORT).show();
            }
            if(!"Success".equalsIgnoreCase(obj)){
                Log.d("Statusoflogin>>>",Status1);
            }else {
                Log.d("Statusoflogin>>>",Status1);
            }
        }
    }
}
