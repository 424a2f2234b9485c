/*
 * Shows the signed-in user's stored profile, lists their packages and lets them replace their
 * profile photo. onCreate fills the name, mobile, email and photo from service.pref. It starts
 * FetchData for the package list when a connection is reported and opens an image picker from the
 * upload button. onActivityResult reads the picked image, Base64-encodes it into encodedImage and
 * starts asyncUploadPhoto. That task sends the image with the user id and, on Success, stores and
 * shows the returned photo address.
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
import android.util.Base64;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.privalio.userone.picchartexampleinandroid.Adapter.Adapter_Myprofile_List;
import com.privalio.userone.picchartexampleinandroid.Model.Model_Myprofile_list;
import com.privalio.userone.picchartexampleinandroid.R;
import com.privalio.userone.picchartexampleinandroid.webService.ConnectionDetector;
import com.privalio.userone.picchartexampleinandroid.webService.ServiceHandler;
import com.privalio.userone.picchartexampleinandroid.webService.service;
import com.squareup.picasso.Picasso;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Scanner;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The user's profile as stored at login, the packages the user holds (getMyPackageList) and the
 * upload of a profile photo (uploadPhoto), whose returned address replaces user_profile_photo_img.
 */
public class My_Account_Activity extends ActionBarActivity {

    private Toolbar toolbar;
    Context context;
    TextView fullnameid, contactnumberid, emailid;
    ImageView profile_image;
    Button uploadphotoid;
    ListView list;
    String id, front_name, user_name, mobile, email, user_profile_photo_img;
    String Statusstring, encodedImage;
    ConnectionDetector cd;
    Boolean isInternetPresent = false;
    /**
     * Request code passed to startActivityForResult and matched in onActivityResult to recognise
     * the picker's answer.
     */
    static final int PICK_IMAGE = 1;

    /**
     * Static, so it outlives the activity; FetchData clears and refills it only on Success, and
     * the adapter is built over this same instance.
     */
    public static ArrayList<Model_Myprofile_list> arrModelMyprofile = new ArrayList<>();
    Adapter_Myprofile_List adapter;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        finish();
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_account_activity);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("My Account");
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setSupportActionBar(toolbar);
        getSupportActionBar().setLogo(R.drawable.toolbarlogo);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        context = this;

        SharedPreferences pref = getApplicationContext().getSharedPreferences(service.pref, Context.MODE_PRIVATE);
        // The user id sent by both tasks; a missing key gives an empty string.
        id = pref.getString("id", "");
        front_name = pref.getString("front_name", "");
        user_name = pref.getString("user_name", "");
        mobile = pref.getString("mobile", "");
        // The email comes from the User_emailid key.
        email = pref.getString("User_emailid", "");
        user_profile_photo_img = pref.getString("user_profile_photo_img", "");

        fullnameid = (TextView) findViewById(R.id.fullnameid);
        contactnumberid = (TextView) findViewById(R.id.contactnumberid);
        emailid = (TextView) findViewById(R.id.emailid);
        profile_image = (ImageView) findViewById(R.id.profile_image);
        uploadphotoid = (Button) findViewById(R.id.uploadphotoid);
        list = (ListView) findViewById(R.id.list);

        // As on the main screen, the user name stands in for an empty front_name.
        if (front_name.equalsIgnoreCase("")) {
            fullnameid.setText(user_name);
        } else {
            fullnameid.setText(front_name);
        }
        contactnumberid.setText(mobile);
        emailid.setText(email);
        // An empty address skips Picasso and leaves the layout's image in place.
        if (!user_profile_photo_img.equalsIgnoreCase("")) {
            Picasso.with(context).load(user_profile_photo_img).placeholder(R.drawable.logoimages).into(profile_image);
        }

        cd = new ConnectionDetector(context);
        isInternetPresent = cd.isConnectingToInternet();
        if (isInternetPresent) {
            new FetchData().execute();
        } else {
            Toast.makeText(context, R.string.no_internet, Toast.LENGTH_LONG).show();
        }

        uploadphotoid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(intent, PICK_IMAGE);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or another request code does nothing; with RESULT_OK, data.getData()
        // is read as the chosen image's Uri.
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK) {
            try {
                InputStream stream = getContentResolver().openInputStream(data.getData());
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                // Copies the image into memory 4096 bytes at a time until read returns -1 at end
                // of stream, e.g. a 1 MB image takes about 256 reads.
                byte[] buffer = new byte[4096];
                for (int n; (n = stream.read(buffer)) != -1; ) {
                    bytes.write(buffer, 0, n);
                }
                stream.close();
                // The output is about 4/3 of the byte count, so 3000 bytes become 4000 characters;
                // DEFAULT also inserts line breaks.
                encodedImage = Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT);
            } catch (Exception e) {
                e.printStackTrace();
                // On any read failure nothing is uploaded and encodedImage keeps its earlier
                // value.
                return;
            }
            // Connectivity is checked again here because it may have changed since onCreate.
            if (cd.isConnectingToInternet()) {
                new asyncUploadPhoto().execute();
            } else {
                Toast.makeText(context, R.string.no_internet, Toast.LENGTH_LONG).show();
            }
        }
    }

    public String convertStreamToString(InputStream is) {
        Scanner s = new Scanner(is).useDelimiter("\\A");
        return s.hasNext() ? s.next() : "";
    }

    private class FetchData extends AsyncTask<Void, Void, Void> {
        ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(My_Account_Activity.this);
            dialog.setMessage("Loading....");
            dialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                // Example: id 42 gives serviceUrl + "getMyPackageList&userid=42"; an empty id is
                // sent as it stands.
                URL url = new URL(service.serviceUrl + "getMyPackageList&userid=" + id);
                Log.d("fetch", "link: " + url);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setReadTimeout(10000 /* milliseconds */);
                conn.setConnectTimeout(15000 /* milliseconds */);
                conn.setRequestMethod("GET");
                conn.setDoInput(true);
                conn.connect();

                String data = convertStreamToString(conn.getInputStream());
                Log.d("fetch data", "data: " + data);
                JSONObject obj = new JSONObject(data);
                if (obj.getString("Status").equalsIgnoreCase("Success")) {
                    JSONArray object = obj.optJSONArray("Data");
                    // Cleared only on Success; a failed request keeps the earlier contents, which
                    // onPostExecute binds again.
                    arrModelMyprofile.clear();
                    // Each entry fills seven fields; a missing key throws and ends the loop,
                    // keeping the rows added so far.
                    for (int i = 0; i < object.length(); i++) {
                        JSONObject objectArray = object.getJSONObject(i);
                        Model_Myprofile_list item = new Model_Myprofile_list();
                        item.setModule(objectArray.getString("module"));
                        item.setSubmodule(objectArray.getString("submodule"));
                        item.setActivedate(objectArray.getString("activedate"));
                        item.setExpirdate(objectArray.getString("expirdate"));
                        item.setPakamt(objectArray.getString("pakamt"));
                        item.setPaidamt(objectArray.getString("paidamt"));
                        item.setStatus(objectArray.getString("status"));
                        arrModelMyprofile.add(item);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void args) {
            // Dismissed and rebound on every outcome, since onPostExecute runs even after a caught
            // failure.
            dialog.dismiss();
            adapter = new Adapter_Myprofile_List(context, R.layout.row_myprofile_list, arrModelMyprofile);
            list.setAdapter(adapter);
        }
    }

    class asyncUploadPhoto extends AsyncTask<String, Integer, String> {
        ProgressDialog dialog;
        String photo;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(My_Account_Activity.this);
            dialog.setMessage("Uploading....");
            dialog.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                ServiceHandler serviceHandler = new ServiceHandler();
                ArrayList<NameValuePair> params1 = new ArrayList<>();
                params1.add(new BasicNameValuePair("userid", id));
                params1.add(new BasicNameValuePair("image", encodedImage));
                // ServiceHandler sends userid and the Base64 image to uploadPhoto; the reply must
                // be a JSON object with Status and, on Success, photo.
                String result = serviceHandler.makeServiceCallString(service.serviceUrl + "uploadPhoto", 2, params1);
                JSONObject jsonObject = new JSONObject(result);
                Statusstring = jsonObject.getString("Status");
                if (Statusstring.equalsIgnoreCase("Success")) {
                    photo = jsonObject.getString("photo");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            dialog.dismiss();
            // The literal comes first, so a null Statusstring compares as false and the failure
            // toast shows.
            if ("Success".equalsIgnoreCase(Statusstring)) {
                SharedPreferences pref = getApplicationContext().getSharedPreferences(service.pref, Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = pref.edit();
                // Saved so that later screens reading user_profile_photo_img from service.pref get
                // the new address; commit writes before returning.
                editor.putString("user_profile_photo_img", photo);
                editor.commit();
                // photo is loaded as a full address, the same way onCreate loads the stored value.
                Picasso.with(context).load(photo).placeholder(R.drawable.logoimages).into(profile_image);
                Toast.makeText(context, "Photo uploaded", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(context, "Photo not uploaded, please try again", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
