/*
 * Shows a private-job application form, prefilled from shared preferences, and posts it to the web
 * service. onCreate reads the user's name, mobile, id, email and the chosen job id, binds the
 * views and checks connectivity once. Apply calls register(), which runs validate() for empty
 * fields, then requires a 10-character mobile and a matching email, and only then starts
 * asyncRegister with eight values in a fixed order. asyncRegister posts them through
 * ServiceHandler; on "Success" it records the job in preferences and closes the screen, otherwise
 * it shows a toast.
 */
package com.privalio.userone.picchartexampleinandroid.Activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class Private_Job_Applay_Form extends ActionBarActivity {

    private Toolbar toolbar;
    TextInputLayout input_Name,input_mobile_Number,input_Email,input_address,Input_Education,input_Experiance;

    ConnectionDetector cd;
    EditText NameID,MobilenumberID,EmailID,AddressID,EducationID,Experiance;
Button ApplyID,CancleID;

    Boolean isInternetPresent = false;
    /**
     * All read from preferences in onCreate with "" as the default; USerid and jobidfromthelist
     * are sent unchanged as the first two request values.
     */
    String username_String,mobile_number_String,jobidfromthelist,User_emailid,USerid;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.private_job_applay_form);
        toolbar = (Toolbar) findViewById(R.id.toolbar);

        toolbar.setTitle("Nokari Vishwa");
        setSupportActionBar(toolbar);
        getSupportActionBar().setLogo(R.drawable.toolbarlogo);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);


        SharedPreferences pref = getApplicationContext().getSharedPreferences(service.pref, Context.MODE_PRIVATE);
        username_String = pref.getString("front_name", "");
        mobile_number_String = pref.getString("mobile", "");
        USerid = pref.getString("id", "");
        jobidfromthelist = pref.getString("jobidfromthelist", "");
        User_emailid = pref.getString("User_emailid", "");

        input_Name = (TextInputLayout)findViewById(R.id.input_Name);
        input_mobile_Number = (TextInputLayout)findViewById(R.id.input_mobile_Number);
        input_Email = (TextInputLayout)findViewById(R.id.input_Email);
        input_address = (TextInputLayout)findViewById(R.id.input_address);
        Input_Education = (TextInputLayout)findViewById(R.id.Input_Education);
        input_Experiance = (TextInputLayout)findViewById(R.id.input_Experiance);


        NameID = (EditText)findViewById(R.id.NameID);
        MobilenumberID = (EditText)findViewById(R.id.MobilenumberID);
        EmailID = (EditText)findViewById(R.id.EmailID);
        AddressID = (EditText)findViewById(R.id.AddressID);
        EducationID = (EditText)findViewById(R.id.EducationID);
        Experiance = (EditText)findViewById(R.id.Experiance);

        ApplyID = (Button)findViewById(R.id.ApplyID);
        CancleID = (Button)findViewById(R.id.CancleID);

        cd = new ConnectionDetector(this);
        // Read once here; register() uses this stored value, so a connection change after the
        // screen opens is not seen.
        isInternetPresent = cd.isConnectingToInternet();


        // Prefills three fields from the stored profile; the user can still edit them before
        // applying.
        NameID.setText(username_String);
        MobilenumberID.setText(mobile_number_String);
        EmailID.setText(User_emailid);


        ApplyID.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                register();

            }
        });
        CancleID.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();

            }
        });

    }





    /**
     * Checks name, mobile, address, education and experience in that order and stops at the first
     * empty field, so at most one error is shown. Fields after it keep their previous error state.
     * Email is not checked here. Text is compared trimmed, as register() sends it, so whitespace-only
     * input counts as empty.
     */
    public Boolean validate() {
        Boolean valid = true;
        if ((NameID.getText().toString().trim().equalsIgnoreCase(""))) {
            input_Name.setError("Enter Name");
            requestFocus(NameID);
            valid = false;
        } else {
            input_Name.setErrorEnabled(false);

            // This field is compared without trim, so "  " passes here, but register() trims it to
            // "" and then rejects it with the 10-character check.
            if ((MobilenumberID.getText().toString().equalsIgnoreCase(""))) {
                input_mobile_Number.setError("Enter Valid Mobile Number");
                requestFocus(MobilenumberID);
                valid = false;
            } else {
                input_mobile_Number.setErrorEnabled(false);
                if ((AddressID.getText().toString().trim().equalsIgnoreCase(""))) {
                    input_address.setError("Enter Address");
                    requestFocus(AddressID);
                    valid = false;
                } else {
                    input_address.setErrorEnabled(false);
                    if ((EducationID.getText().toString().trim().equalsIgnoreCase(""))) {
                        Input_Education.setError("Enter Education");
                        requestFocus(EducationID);
                        valid = false;
                    } else {
                        Input_Education.setErrorEnabled(false);
                        if ((Experiance.getText().toString().trim().equalsIgnoreCase(""))) {
                            input_Experiance.setError("Enter Experiance");
                            requestFocus(Experiance);
                            valid = false;
                        } else {
                            input_Experiance.setErrorEnabled(false);
                        }
                    }
                }
            }
        }
        return valid;

    }
    /**
     * When the view takes focus, the soft keyboard is set to always visible so the user can
     * correct the field at once.
     */
    private void requestFocus(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Runs in order: empty-field check, mobile length, email pattern, stored connectivity flag;
     * any failing step shows one message and sends nothing.
     */
    public void register() {
        boolean validformregister = validate();
        if (validformregister) {

            String NameIDstring = NameID.getText().toString().trim();
            String MobilenumberIDstring = MobilenumberID.getText().toString().trim();
            String EmailIDstring = EmailID.getText().toString().trim();
            String AddressIDstring = AddressID.getText().toString().trim();
            String EducationIDstring = EducationID.getText().toString().trim();
            String Experiancestring = Experiance.getText().toString().trim();


            // Counts characters only, so any 10 characters pass, e.g. "9876543210".
            if(MobilenumberIDstring.length()==10){

                // Email has to be a well-formed address, e.g. "name@mail.example".
                if(isValidEmail(EmailIDstring)){


                    // Uses the flag computed in onCreate, not a fresh check.
                    if (isInternetPresent) {
                        asyncRegister asyncRegister = new asyncRegister();
                        // The order here must match params[0] to params[7] in doInBackground:
                        // userid, jobid, name, mobile, email, address, edu, exp.
                        asyncRegister.execute(USerid, jobidfromthelist , NameIDstring, MobilenumberIDstring, EmailIDstring, AddressIDstring, EducationIDstring,Experiancestring);
                    } else {
                        Toast.makeText(Private_Job_Applay_Form.this, R.string.no_internet,
                                Toast.LENGTH_SHORT).show();
                    }

                }else{
                    Toast.makeText(getApplicationContext(), "Enter Valid email id", Toast.LENGTH_LONG).show();
                }


            }else{
                Toast.makeText(getApplicationContext(), "Enter Valid Mobile Number", Toast.LENGTH_LONG).show();
            }

        }
    }

    private boolean isValidEmail(String email) {
        String EMAIL_PATTERN = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@" + "[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";

        Pattern pattern = Pattern.compile(EMAIL_PATTERN);
        Matcher matcher = pattern.matcher(email);
        return matcher.matches();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Any menu item, including the up arrow, closes the form without sending anything.
        finish();
        return true;

    }

    class asyncRegister extends AsyncTask<String, Integer, String> {
        ProgressDialog dialog;
        /**
         * Stays null unless "Status" was read; any exception in doInBackground leaves it null,
         * which onPostExecute treats as failure.
         */
        String flag=null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(Private_Job_Applay_Form.this);
            dialog.setMessage("Loading....");
            dialog.show();
        }

        @Override
        protected String doInBackground(String... params) {

            try {
                ServiceHandler serviceHandler = new ServiceHandler();
                String Url = service.serviceUrl+"applyPvtJob";
                ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                nameValuePairs.add(new BasicNameValuePair("userid",params[0]));
                nameValuePairs.add(new BasicNameValuePair("jobid",params[1]));
                nameValuePairs.add(new BasicNameValuePair("name",params[2]));
                nameValuePairs.add(new BasicNameValuePair("mobile",params[3]));
                nameValuePairs.add(new BasicNameValuePair("email",params[4]));
                nameValuePairs.add(new BasicNameValuePair("address",params[5]));
                nameValuePairs.add(new BasicNameValuePair("edu",params[6]));
                nameValuePairs.add(new BasicNameValuePair("exp",params[7]));

                Log.d("nameValuePairs>>>", nameValuePairs + "");


                // If the result is null or not JSON, the JSONObject constructor throws into the
                // catch and flag stays null.
                String result = serviceHandler.makeServiceCallString(Url,  2, nameValuePairs);
                JSONObject jsonObject = new JSONObject(result);
                Log.d("resultapplay>>>", result);
                jsonObject.getString("Status");
                flag=jsonObject.getString("Status");
                Log.d("result>>>", flag);



            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            dialog.dismiss();



            // Calling equalsIgnoreCase on the constant makes a null flag simply false.
            if("Success".equalsIgnoreCase(flag)){


                // The key is the job id with "1" appended, e.g. job "25" gives "251", stored as
                // both key and value.
                String Finalstatus = jobidfromthelist + "1";

                SharedPreferences pref = getApplicationContext().getSharedPreferences(service.pref, Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = pref.edit();
                editor.putString(Finalstatus, Finalstatus);
                // commit() writes synchronously, so the entry is saved before finish() closes the
                // screen.
                editor.commit();

                Toast.makeText(getApplicationContext(), "job application successful", Toast.LENGTH_SHORT).show();
                Private_Job_Applay_Form.this.finish();
            }else{

                // Shown for a non-Success status and for network or parsing failures alike.
                Toast.makeText(getApplicationContext(), "Invalid detalis", Toast.LENGTH_SHORT).show();
            }


        }
    }


}
