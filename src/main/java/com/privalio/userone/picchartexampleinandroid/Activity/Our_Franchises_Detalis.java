/*
 * Fetches one franchise record from the web service in the background and fills the detail screen
 * with it. onCreate reads the franchise id and language from shared preferences, binds the views,
 * and starts asyncDetalisservice only when ConnectionDetector reports a connection. doInBackground
 * builds a GET URL, reads the whole response and copies the first "data" entry into activity
 * fields. onPostExecute, which AsyncTask runs on the UI thread after doInBackground returns, reads
 * those fields to set the texts, loads the proprietor photo with Picasso and calls init() to set
 * up the image pager. Those fields and the failed flag are the only channel between the two steps.
 */
package com.privalio.userone.picchartexampleinandroid.Activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.privalio.userone.picchartexampleinandroid.R;
import com.privalio.userone.picchartexampleinandroid.webService.ConnectionDetector;
import com.privalio.userone.picchartexampleinandroid.webService.service;
import com.squareup.picasso.Picasso;
import com.viewpagerindicator.CirclePageIndicator;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Shows one franchise's details. The franchise id comes from preference key idKey
 * ("franchisIDchange"; franchey_detalis reads "fr_id") and the language from "SettingFlagString".
 */
public class Our_Franchises_Detalis extends ActionBarActivity {
    /**
     * Both values come from preferences in onCreate, default to "" when the key is absent, and are
     * appended to the request URL without encoding.
     */
    String Franch,SettingFlagString;
    String idKey = "franchisIDchange";
    private Toolbar toolbar;
    ConnectionDetector cd;
    TextView title,propriternameid,contactnumberid,fullnameid,emailid,state,city,Districts,Taluka,Discription,address;
/**
 * Holds the response's "Status" value and stays null if the request or parsing fails before that
 * key is read.
 */
String Statusstring;
    CircleImageView circleimageviewone;




    /**
     * Pager state is static, so it is shared by every instance of this activity; init() assigns
     * the pager and the listener updates currentPage.
     */
    private static ViewPager mPager;
    private static int currentPage = 0;
    private static int NUM_PAGES = 0;
    /**
     * Filled by init() from IMAGES and handed to the pager adapter; each init() call appends
     * another three ids.
     */
    private ArrayList<Integer> ImagesArray = new ArrayList<>();
    /**
     * The three drawable ids that init() shows in the pager; NUM_PAGES is set to this length, 3.
     */
    private static final Integer[] IMAGES= {R.drawable.one,R.drawable.two,R.drawable.three};




    Boolean isInternetPresent = false;


    /**
     * Written by doInBackground from the first "data" object and read only in onPostExecute; they
     * stay null when the status is not "Success".
     */
    String franchise_name,propritor_name,propritor_image,propritor_info,franchise_mobile,franchise_address,first_name,middle_name,last_name,email_address,city_town,state_name,district_name,taluka_name;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.our_franchises_detalis);
        toolbar = (Toolbar) findViewById(R.id.toolbar);

        toolbar.setTitle("Nokari Vishwa");
        setSupportActionBar(toolbar);
        getSupportActionBar().setLogo(R.drawable.toolbarlogo);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);


        // A missing key yields "", so the request still runs, with an empty lang or fid.
        SharedPreferences pref = getApplicationContext().getSharedPreferences(service.pref, Context.MODE_PRIVATE);
        Franch = pref.getString(idKey, "");
        SettingFlagString = pref.getString("SettingFlagString", "");

        title = (TextView)findViewById(R.id.title);
        propriternameid = (TextView)findViewById(R.id.propriternameid);
        contactnumberid = (TextView)findViewById(R.id.contactnumberid);
        fullnameid = (TextView)findViewById(R.id.fullnameid);
        emailid = (TextView)findViewById(R.id.emailid);
        state = (TextView)findViewById(R.id.state);
        city = (TextView)findViewById(R.id.city);
        Districts = (TextView)findViewById(R.id.Districts);
        Taluka = (TextView)findViewById(R.id.Taluka);
        Discription = (TextView)findViewById(R.id.Discription);
        address = (TextView)findViewById(R.id.address);
        circleimageviewone = (CircleImageView) findViewById(R.id.profile_image);


        cd = new ConnectionDetector(this);

        // Connectivity is checked once; without a connection a toast is shown, no request is made
        // and the views keep their layout defaults.
        isInternetPresent = cd.isConnectingToInternet();
        if(isInternetPresent){
            asyncDetalisservice asyncDetalisservice = new asyncDetalisservice();
            asyncDetalisservice.execute();
        }else {
            Toast.makeText(this, R.string.no_internet,
                    Toast.LENGTH_SHORT).show();
        }

    }










    public String convertStreamToString(InputStream is) {
        // The "\A" delimiter matches only at the start of input, so next() returns the whole
        // stream as one token; an empty stream gives "".
        Scanner s = new Scanner(is).useDelimiter("\\A");
        // Closing the Scanner closes the stream as well.
        String text = s.hasNext() ? s.next() : "";
        s.close();
        return text;
    }




/**
 * Inner, non-static class, so it reads Franch and SettingFlagString and writes the activity's
 * result fields directly; its params and return value carry nothing.
 */
class asyncDetalisservice extends AsyncTask<String,Integer,String>{
    ProgressDialog Progressdialogone;
    // Set when the request or its parsing fails; onPostExecute then shows the failure.
    boolean failed = false;
    @Override
    protected void onPreExecute() {
       super.onPreExecute();
        // Created with the activity as context; onPostExecute dismisses it on every outcome.
        Progressdialogone = new ProgressDialog(Our_Franchises_Detalis.this);
        Progressdialogone.setMessage("Loading....");
        Progressdialogone.show();

    }

    @Override
    protected String doInBackground(String... params) {
        HttpURLConnection conn = null;
        try {
            // With lang "en" and fid "12" the URL ends in "getFrancDetailData&lang=en&fid=12",
            // appended to service.serviceUrl.
            String detailUrl = service.serviceUrl+"getFrancDetailData&lang="+SettingFlagString+"&fid="+Franch + "";
            URL url = new URL(detailUrl);
            Log.d("fetchdatafile11", "link: " + url);



            //Open a connection based on the URL instance.
            conn = (HttpURLConnection) url.openConnection();
            //Set up request params
            conn.setReadTimeout(10000 /* milliseconds */);
            // Allows 15 s to connect and 10 s per read. A timeout throws into the catch below,
            // so onPostExecute updates nothing and shows the failure.
            conn.setConnectTimeout(15000 /* milliseconds */);
            conn.setRequestMethod("GET");
            conn.setDoInput(true);
            //Establish connection with API REST based on the params set
            conn.connect();

            // For an HTTP error status getInputStream throws, which sets failed through the catch
            // below.
            InputStream stream = conn.getInputStream();
            String data = convertStreamToString(stream);
            Log.d("fetch data", "fetch data" + data);


            // A body that is not JSON, or lacks "Status", throws here and sets failed.
            JSONObject obj = new JSONObject(data);
             Statusstring = obj.getString("Status");
            // optJSONArray returns null when "data" is absent or not an array; on "Success" the
            // later Data.optJSONObject(0) then throws and sets failed.
            JSONArray Data = obj.optJSONArray("data");


            JSONArray imagesobj = obj.optJSONArray("images");

            Log.d("datastring",""+Data);

            // Any other status leaves the fields null and failed false, so onPostExecute takes its
            // final else branch.
            if(Statusstring.equalsIgnoreCase("Success")){
                // An empty "data" array makes obj1 null, so the next getString throws and sets
                // failed.
                JSONObject obj1 = Data.optJSONObject(0);
              // getString throws when a key is missing, so each of these fourteen keys must be
              // present for the load to succeed.
              franchise_name = obj1.getString("franchise_name");
               propritor_name = obj1.getString("propritor_name");
               propritor_image = obj1.getString("propritor_image");
               propritor_info = obj1.getString("propritor_info");
               franchise_mobile = obj1.getString("franchise_mobile");
               franchise_address = obj1.getString("franchise_address");
               first_name =  obj1.getString("first_name");
               middle_name = obj1.getString("middle_name");
               last_name = obj1.getString("last_name");
               email_address = obj1.getString("email_address");
               city_town = obj1.getString("city_town");
               state_name = obj1.getString("state_name");
              district_name = obj1.getString("district_name");
               taluka_name = obj1.getString("taluka_name");


                // If "images" is absent, imagesobj is null and length() throws, which sets failed
                // even though every field above was already read.
                for (int i = 0; i < imagesobj.length(); i++) {
                    imagesobj.getJSONObject(i);
                }

            }



        } catch (Exception e) {
            failed = true;
            e.printStackTrace();
        } finally {
            // Runs whether the request succeeded or threw, releasing the connection in both cases.
            if (conn != null) conn.disconnect();
        }

        // The result is always null; onPostExecute decides from failed and Statusstring instead.
        return null;
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        // Dismissed before branching so the dialog closes on failure as well as success.
        Progressdialogone.dismiss();
        // Calling equalsIgnoreCase on the constant makes a null Statusstring simply false instead
        // of throwing. A "Success" whose data failed to parse counts as a failure.
        if(failed){
            Toast.makeText(getApplicationContext(), R.string.load_failed, Toast.LENGTH_SHORT).show();
        }else if("Success".equalsIgnoreCase(Statusstring)){
            // The pager is only built after a successful load.
            init();

            title.setText(franchise_name);
            propriternameid.setText("proprietor Name : "+propritor_name);
            contactnumberid.setText("Contact no : "+franchise_mobile);
            fullnameid.setText("Full Name : "+first_name+" "+middle_name+" "+last_name);
            emailid.setText("Emali ID : "+email_address);
            state.setText("State : "+state_name);
            city.setText("City :"+city_town);
            Districts.setText("District :"+district_name);
            Taluka.setText("Taluka : "+taluka_name);
            Discription.setText("Discripion : "+propritor_info);
            address.setText("Address: "+franchise_address);




            String photoUrl = service.imageUrl+"/"+propritor_image;
            Picasso.with(getApplicationContext()).load(photoUrl).placeholder(R.drawable.ic_admission).into(circleimageviewone);






        }else{
            // Reached when the request succeeded but Status was not "Success".
            Toast.makeText(getApplicationContext(), "Invalid Mobile or code or password", Toast.LENGTH_SHORT).show();
        }
    }
}















    /**
     * Fills ImagesArray from IMAGES, attaches the adapter to the pager and binds the circle
     * indicator to that pager; it must run after setContentView, since it looks up views.
     */
    private void init() {
        for(int i=0;i<IMAGES.length;i++)
            ImagesArray.add(IMAGES[i]);

        mPager = (ViewPager) findViewById(R.id.pagerHome);


        mPager.setAdapter(new SlidingImage_Adapter1(Our_Franchises_Detalis.this,ImagesArray));


        CirclePageIndicator indicator = (CirclePageIndicator)findViewById(R.id.indicator);


        indicator.setViewPager(mPager);

        // Converts 5 dp into pixels for setRadius; on a screen of density 2.0 the radius is 10 px.
        final float density = getResources().getDisplayMetrics().density;

//Set circle indicator radius
        indicator.setRadius(5 * density);

        // Always 3, the length of IMAGES.
        NUM_PAGES =IMAGES.length;

        // Pager listener over indicator
        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Keeps the static currentPage in step with the page the user swiped to.
                currentPage = position;

            }

            @Override
            public void onPageScrolled(int pos, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int pos) {

            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item, including the up arrow enabled in onCreate, just closes the activity.
        finish();
        return true;

    }


}
