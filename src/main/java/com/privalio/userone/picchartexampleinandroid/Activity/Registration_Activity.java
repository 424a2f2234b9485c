/*
 * Validates a five-field registration form, posts it with the stored GCM key to the registration
 * service and, on success, saves the returned profile into the shared preferences before opening
 * OPT_varification_Activity. The register button runs validate() first, then starts asyncRegister
 * only if the connectivity check made in onCreate found a network. The background task hands its
 * status string to onPostExecute, which moves on for Success and otherwise shows that status, or a
 * generic message when the request or parsing threw.
 */
package com.privalio.userone.picchartexampleinandroid.Activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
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

/**
 * Registers a new user. On success the profile is stored under the keys login_Activity uses and
 * the OTP screen opens.
 */
public class Registration_Activity extends ActionBarActivity {

    /** The answer's Data fields and the preference keys login_Activity stores them under. */
    private static final String[][] PROFILE_KEYS = {{"front_name", "front_name"}, {"front_email_address", "User_emailid"},
            {"front_user_name", "user_name"}, {"front_mobile_number", "mobile"}, {"front_id", "id"},
            {"front_user_type", "user_type"}, {"user_modules", "user_modules"}, {"allmodules", "all_modules"},
            {"fr_image", "fr_image"}, {"fr_propritor_name", "fr_propritor_name"}, {"fr_name_eng", "fr_name_eng"},
            {"fr_name_mar", "fr_name_mar"}, {"fr_id", "fr_id"}};

    private Toolbar toolbar;
    TextInputLayout input_Name, input_username, input_mobile_Number, input_Email, input_password;
    EditText NameID, username, MobilenumberID, EmailID, password;
    Button register;
    ConnectionDetector cd;
    Boolean isInternetPresent = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.registration);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Registration");
        setSupportActionBar(toolbar);
        getSupportActionBar().setLogo(R.drawable.toolbarlogo);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        input_Name = (TextInputLayout) findViewById(R.id.input_Name);
        input_username = (TextInputLayout) findViewById(R.id.input_username);
        input_mobile_Number = (TextInputLayout) findViewById(R.id.input_mobile_Number);
        input_Email = (TextInputLayout) findViewById(R.id.input_Email);
        input_password = (TextInputLayout) findViewById(R.id.input_password);
        NameID = (EditText) findViewById(R.id.NameID);
        username = (EditText) findViewById(R.id.username);
        MobilenumberID = (EditText) findViewById(R.id.MobilenumberID);
        EmailID = (EditText) findViewById(R.id.EmailID);
        password = (EditText) findViewById(R.id.password);
        register = (Button) findViewById(R.id.register);

        cd = new ConnectionDetector(this);
        // Read once; the click listener uses this stored value, so a connection that changes after
        // the screen opens is not seen.
        isInternetPresent = cd.isConnectingToInternet();
        register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (validate()) {
                    if (isInternetPresent) {
                        // The five trimmed values go in this order and doInBackground reads them
                        // as params[0] to params[4], so both places must keep the same order.
                        new asyncRegister().execute(NameID.getText().toString().trim(), username.getText().toString().trim(),
                                MobilenumberID.getText().toString().trim(), EmailID.getText().toString().trim(),
                                password.getText().toString().trim());
                    } else {
                        Toast.makeText(Registration_Activity.this, R.string.no_internet, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * Stops at the first field that is empty, or at a mobile number that is not 10 digits, and
     * shows its error.
     */
    public boolean validate() {
        // The three arrays are parallel: index i pairs a layout, its field and its error text, and
        // this order decides which error shows first.
        TextInputLayout[] inputs = {input_Name, input_username, input_mobile_Number, input_Email, input_password};
        EditText[] fields = {NameID, username, MobilenumberID, EmailID, password};
        String[] errors = {"Enter Name", "Enter User Name", "Enter Valid Mobile Number", "Enter Email", "Enter Password"};
        for (int i = 0; i < fields.length; i++) {
            String text = fields[i].getText().toString().trim();
            // Only the mobile field has a format rule, exactly ten ASCII digits: "98765" and
            // "+919876543210" fail while "9876543210" passes.
            if (text.isEmpty() || (fields[i] == MobilenumberID && !text.matches("[0-9]{10}"))) {
                inputs[i].setError(errors[i]);
                fields[i].requestFocus();
                return false;
            }
            // Clears errors only on fields that pass before the first failure; fields after it
            // keep any error from an earlier attempt.
            inputs[i].setErrorEnabled(false);
        }
        return true;
    }

    class asyncRegister extends AsyncTask<String, Integer, String> {
        ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(Registration_Activity.this);
            dialog.setMessage("Loading....");
            dialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                SharedPreferences pref = getApplicationContext().getSharedPreferences(service.pref, Context.MODE_PRIVATE);
                // An empty string when no key is stored; it is still sent as gcm_id and, on
                // success, saved as Logingcmkey.
                String gcmKey = pref.getString("GCMKey", "");
                ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                nameValuePairs.add(new BasicNameValuePair("name", params[0]));
                nameValuePairs.add(new BasicNameValuePair("username", params[1]));
                nameValuePairs.add(new BasicNameValuePair("mobile", params[2]));
                nameValuePairs.add(new BasicNameValuePair("email", params[3]));
                nameValuePairs.add(new BasicNameValuePair("password", params[4]));
                nameValuePairs.add(new BasicNameValuePair("gcm_id", gcmKey));
                // The response is parsed as a JSON object; an answer that isn't one throws here
                // and the task returns null.
                String result = new ServiceHandler().makeServiceCallString(service.serviceUrl + "registration", 2, nameValuePairs);
                JSONObject jsonObject = new JSONObject(result);
                String status = jsonObject.getString("Status");
                if (status.equalsIgnoreCase("Success")) {
                    JSONObject Data = jsonObject.getJSONObject("Data");
                    SharedPreferences.Editor editor = pref.edit();
                    for (String[] key : PROFILE_KEYS) {
                        // getString throws if any listed field is missing, before commit, so a
                        // partial profile is not saved and the task returns null.
                        editor.putString(key[1], Data.getString(key[0]));
                    }
                    // Language defaults: SettingFlagString is what the detail and quiz screens
                    // send as their lang parameter.
                    editor.putString("SettingtextSteing", "Marathi");
                    editor.putString("SettingFlagString", "2");
                    // The username typed into the form, not the one returned in Data.
                    editor.putString("Loginusername", params[1]);
                    editor.putString("Logingcmkey", gcmKey);
                    editor.commit();
                }
                // Any answer that parses returns its Status, so a failure text from the service
                // reaches the toast unchanged.
                return status;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(String status) {
            super.onPostExecute(status);
            dialog.dismiss();
            // The literal is the receiver, so a null status from an exception falls to the else
            // branch instead of throwing.
            if ("Success".equalsIgnoreCase(status)) {
                startActivity(new Intent(Registration_Activity.this, OPT_varification_Activity.class));
                finish();
            } else {
                Toast.makeText(Registration_Activity.this, status == null ? "Registration failed" : status, Toast.LENGTH_LONG).show();
            }
        }
    }
}
