/*
 * Login screen with two text fields that drop spaces as they are typed, a login button that checks
 * connectivity and non-empty fields before starting asyncLogin, and a register button that opens
 * Registration_Activity. asyncLogin posts the username, the password and the stored "GCMKey" to
 * the "login" endpoint. On a "Success" status it saves the returned profile plus "Loginusername"
 * and "Logingcmkey", the values Spalish_Activity reads at the next launch, and opens MainActivity.
 * onPostExecute then shows a failure toast, a device-conflict dialog or a success toast. Logins
 * reads "GCMKey" at tap time, so it sends "" unless a registration callback has already stored a
 * key.
 */
package com.privalio.userone.picchartexampleinandroid.Activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.ActionBarActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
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

public class login_Activity extends ActionBarActivity {
    Button login, register;
    EditText username, password;
    TextInputLayout input_username, input_password;
    ProgressDialog dialog;
    Context context;
    /**
     * fr_id is a field so that onPostExecute can log it; obj holds the response Status, and
     * objstring is set only for the device-conflict message.
     */
    String fr_image = "", fr_id = "",obj,objstring;
    String PROJECT_NUMBER = "YOUR_GCM_SENDER_ID", GCMkey_String,name ,pass;
    ConnectionDetector cd;
    Boolean isInternetPresent = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // On success the registration id is saved under "GCMKey" together with a default profile
        // image URL; Logins reads that key later.
        GCMClientManager pushClientManager = new GCMClientManager(this, PROJECT_NUMBER);
        pushClientManager.registerIfNeeded(new GCMClientManager.RegistrationCompletedHandler() {
            @Override
            public void onSuccess(String registrationId, boolean isNewRegistration) {
                Log.d("Registration id>>>>>>", registrationId);
                SharedPreferences pref = getApplicationContext().getSharedPreferences(service.pref, Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = pref.edit();
                editor.putString("GCMKey", registrationId);
                editor.putString("user_profile_photo_img", "http://www.jobportal.example//userimage/userp.png");
                editor.commit();
            }
            @Override
            public void onFailure(String ex) {
                super.onFailure(ex);
            }
        });

        context = this;
        dialog = new ProgressDialog(context);
        input_username = (TextInputLayout) findViewById(R.id.input_username);
        input_password = (TextInputLayout) findViewById(R.id.input_password);
        username = (EditText) findViewById(R.id.username);
        password = (EditText) findViewById(R.id.password);
        login = (Button) findViewById(R.id.finishexam);
        register = (Button) findViewById(R.id.register);

        username.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                // The text is trimmed before the check, so a single outer space, as in "ab ",
                // stays in the field; only inner spaces cause the rewrite, for example "a b"
                // becomes "ab" with the cursor moved to the end.
                String user_String = username.getText().toString().trim();
                if (user_String.contains(" ")) {
                    String result = user_String.replaceAll(" ", "");
                    // setText calls afterTextChanged again, but the second pass finds no space and
                    // stops, so the recursion ends after one level.
                    username.setText(result);
                    username.setSelection(username.getText().length());
                }

                // A field holding just one space passes the check above, because trimming leaves
                // "", so it is cleared here.
                if (username.getText().toString().equalsIgnoreCase(" ")) {
                    username.setText("");
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });

        password.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                // Same space handling as the username field: inner spaces are removed, a lone
                // space is cleared below, and one outer space can remain.
                String password_String = password.getText().toString().trim();
                if (password_String.contains(" ")) {
                    String result = password_String.replaceAll(" ", "");
                    password.setText(result);
                    password.setSelection(password.getText().length());
                }

                if (password.getText().toString().equalsIgnoreCase(" ")) {
                    password.setText("");
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });
        cd = new ConnectionDetector(this);
        isInternetPresent = cd.isConnectingToInternet();
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Connectivity is checked again on each tap instead of relying on the value taken
                // in onCreate.
                isInternetPresent = cd.isConnectingToInternet();
                if (isInternetPresent) {
                    // validate runs only when online, so an offline tap shows only the toast and
                    // no field errors.
                    if (validate()) {
                        Logins();
                    }
                } else {
                    Toast.makeText(login_Activity.this, R.string.no_internet, Toast.LENGTH_SHORT).show();
                }
            }
        });
        register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, Registration_Activity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Both values are trimmed, which drops any outer space the watchers left; name is kept in a
     * field because doInBackground saves it as "Loginusername".
     */
    public void Logins() {
        GCMkey_String = getApplicationContext().getSharedPreferences(service.pref, Context.MODE_PRIVATE).getString("GCMKey", "");
        name = username.getText().toString().trim();
        pass = password.getText().toString().trim();
        new asyncLogin().execute(name, pass);
    }

    /**
     * Runs the login request off the UI thread; the parameters are the trimmed username and
     * password.
     */
    class asyncLogin extends AsyncTask<String, Integer, String> {
        String flag = "";
        boolean failed;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // dialog is the ProgressDialog created in onCreate; onPostExecute dismisses it
            // whatever the outcome.
            dialog.setMessage("Login in....");
            dialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                ServiceHandler serviceHandler = new ServiceHandler();
                String Url = service.serviceUrl + "login";
                ArrayList<NameValuePair> params1 = new ArrayList<>();
                params1.add(new BasicNameValuePair("username", params[0]));
                params1.add(new BasicNameValuePair("password", params[1]));
                params1.add(new BasicNameValuePair("gcm_id", GCMkey_String));
                // the password is kept out of the log
                System.out.println("Paramsare :" + params[0]);
                // Uses the same POST helper as the splash refresh, against "login"; the body must
                // be a JSON object with a "Status" string, or parsing throws and failed is set.
                String result = serviceHandler.makeServiceCallString(Url, 2, params1);
                System.out.println(" resultlogin >>> " + result);

                JSONObject jsonObject = new JSONObject(result);
                obj = jsonObject.getString("Status");
                if (obj.equalsIgnoreCase("Success")) {
                    String user_modules,all_modules;
                    String fr_propritor_name,fr_name_eng,fr_name_mar;
                    // Any missing field throws before commit, so nothing is saved and failed is
                    // set even though obj already reads "Success".
                    JSONObject Data = jsonObject.getJSONObject("Data");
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
                    SharedPreferences pref = getApplicationContext().getSharedPreferences(service.pref, Context.MODE_PRIVATE);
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

                    // Default language settings are written on every successful login, replacing
                    // any stored choice.
                    editor.putString("SettingtextSteing","Marathi");
                    editor.putString("SettingFlagString","2");

                    editor.putString("fr_id", fr_id);
                    // These two keys let Spalish_Activity repeat the login at the next launch.
                    editor.putString("Loginusername", name);
                    editor.putString("Logingcmkey", GCMkey_String);
                    editor.commit();

                    // MainActivity is started and this screen finished from doInBackground, so the
                    // success toast in onPostExecute appears as the login screen closes.
                    Intent intent = new Intent(context, MainActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    if(obj.equalsIgnoreCase("Invalid Username or password or already used login to another device")){
                        objstring  = jsonObject.getString("Status");
                    }
                }
            } catch (Exception r) {
                r.printStackTrace();
                failed = true;
            }
            // The return value carries nothing; the outcome is signalled through failed, obj and
            // objstring.
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            dialog.dismiss();
            // fr_id is still "" unless a successful response replaced it.
            Log.d("DataImagefile", "====" + fr_id);

            // failed is tested first, so a response that set obj to "Success" and then threw on a
            // missing field shows the failure toast rather than the success toast.
            if (failed) {
                Toast.makeText(context, "Login failed, please try again", Toast.LENGTH_SHORT).show();
            } else if(!"Success".equalsIgnoreCase(obj)){
               // Only this exact message opens the dialog; any other non-success status shows
               // nothing. The local dialog here hides the ProgressDialog field of the same name.
               if("Invalid Username or password or already used login to another device".equalsIgnoreCase(objstring)){

                   final Dialog dialog = new Dialog(login_Activity.this);
                   dialog.setContentView(R.layout.dialog_model_login);
                   dialog.setTitle("Access permisssion");
                   TextView textDialog = (TextView) dialog.findViewById(R.id.textDialog);
                   textDialog.setText("already User login to another device.");

                   dialog.show();

                   Button declineButton = (Button) dialog.findViewById(R.id.declineButton);

                   declineButton.setOnClickListener(new View.OnClickListener() {
                       @Override
                       public void onClick(View v) {
                           dialog.dismiss();
                       }
                   });

               }
            } else {
                Toast.makeText(context, "Login Success", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Stops at the first empty field, so at most one error shows; if both fields are empty, only
     * the username error appears and focus moves to username.
     */
    public Boolean validate() {
        Boolean check;
        if (username.getText().toString().equalsIgnoreCase("")) {
            input_username.setError("Enter User Name");
            requestFocus(username);
            check = false;
        } else {
            input_username.setErrorEnabled(false);
            if (password.getText().toString().equalsIgnoreCase("")) {
                input_password.setError("Enter Password");
                requestFocus(password);
                check = false;
            } else {
                input_password.setErrorEnabled(false);
                check = true;
            }
        }
        return check;
    }

    private void requestFocus(View view) {
        // The keyboard is forced visible only when the view actually took focus.
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }
}
