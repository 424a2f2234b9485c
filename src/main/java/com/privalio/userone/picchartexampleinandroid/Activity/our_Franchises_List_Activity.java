/*
 * Shows a list of franchises fetched from a web service, with a popup that filters it by state,
 * district and taluka. onCreate reads saved preferences to decide whether to show the user's own
 * franchise header. If the device is online, it starts FetchData to load the list and
 * Sortingservices to load the state and district options. The popup's spinners write query
 * fragments into the shared fields StateIDID, Districtid and Talukaid. Choosing a state or
 * district starts another Sortingservices lookup, and OK starts FetchData, which appends all three
 * fragments to its request. Both tasks parse JSON off the UI thread and copy their results into
 * the activity's lists in onPostExecute.
 */
package com.privalio.userone.picchartexampleinandroid.Activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.privalio.userone.picchartexampleinandroid.Adapter.Adapter_Our_Franchises_LIst;
import com.privalio.userone.picchartexampleinandroid.Model.OurfranchisesList;
import com.privalio.userone.picchartexampleinandroid.R;
import com.privalio.userone.picchartexampleinandroid.webService.ConnectionDetector;
import com.privalio.userone.picchartexampleinandroid.webService.service;
import com.squareup.picasso.Picasso;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class our_Franchises_List_Activity extends ActionBarActivity {
    private Toolbar toolbar;
    ListView list;
    /**
     * Read from preferences in onCreate and shown in the header only when user_type matches
     * usermode.
     */
    String fr_image,fr_name_eng;
    TextView title;
    String SettingFlagString, user_type;
    Button enquiry;
    LinearLayout frist, second, layoutid;
    RelativeLayout lay1;
    ImageView image1;
    /**
     * Static, so the list outlives this activity. FetchData refills it on the UI thread, and the
     * adapter is built over this same instance.
     */
    public static ArrayList<OurfranchisesList> arrModelfranchises = new ArrayList<OurfranchisesList>();
    ProgressDialog Progressdialog;
    Adapter_Our_Franchises_LIst adapterFranchises;
    ConnectionDetector cd;
    ImageButton imageView;
    Context context;
    /**
     * Parallel lists backing the state spinner: StateName holds the labels with a prompt first,
     * and StateID holds the server ids without one.
     */
    ArrayList StateName = new ArrayList();
    ArrayList StateID = new ArrayList();
    /**
     * Query fragment "&stateid=<id>", or empty when no state is chosen; both tasks append it to
     * their URLs.
     */
    String StateIDID = "";
    ArrayList DistrictName = new ArrayList();
    ArrayList DistrictID = new ArrayList();
    /**
     * Query fragment "&distid=<id>", or empty. Sortingservices copies it when constructed and uses
     * it to choose between a state/district lookup and a taluka lookup.
     */
    String Districtid = "";
    String DistrictIDID = "";
    Dialog dialog;
    public int screenHeight;
    public int screenWidth;
    Spinner popupSpinner3;
    /**
     * Query fragment "&talid=<id>", or empty; only FetchData reads it.
     */
    String Talukaid = "";
    /**
     * Taluka labels (prompt first) and ids, filled only by a taluka lookup.
     */
    ArrayList TalukaName = new ArrayList();
    ArrayList TalukaID = new ArrayList();
    ArrayAdapter<String> adapter, adapter2, adapter3;
    /**
     * Matched against user_type with contains, a substring test rather than equality.
     */
    String usermode = "12";
    Boolean isInternetPresent = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_our_franchises_list);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Career Hub");
        setSupportActionBar(toolbar);
        getSupportActionBar().setLogo(R.drawable.toolbarlogo);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);



        // Pixel size of the display, passed to SortingDialog to size the popup.
        screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        screenHeight = getWindowManager().getDefaultDisplay().getHeight();
        context = getApplicationContext();
        Progressdialog = new ProgressDialog(context);

        // Each spinner list keeps a prompt at index 0, and server entries follow it.
        // So a spinner position n maps to the ID list at n - 1.
        StateName.add("Select States...");
        DistrictName.add("Select districts...");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        list = (ListView) findViewById(R.id.list);

        SharedPreferences pref = getApplicationContext().getSharedPreferences(service.pref, Context.MODE_PRIVATE);

        user_type = pref.getString("user_type", "");
        fr_image= pref.getString("fr_image","");
        fr_name_eng= pref.getString("fr_name_eng","");
        SettingFlagString= pref.getString("SettingFlagString","");


        lay1 = (RelativeLayout) findViewById(R.id.lay1);
        frist = (LinearLayout) findViewById(R.id.frist);
        second = (LinearLayout) findViewById(R.id.second);
        layoutid = (LinearLayout) findViewById(R.id.layoutid);
        image1 = (ImageView) findViewById(R.id.image1);
        title = (TextView) findViewById(R.id.title);
        imageView = (ImageButton) findViewById(R.id.imageView);
        enquiry = (Button) findViewById(R.id.finishexam);
        enquiry.setVisibility(View.VISIBLE);

        enquiry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, enqury_form.class);
                startActivity(intent);
            }
        });

        // Because contains is a substring test, the header shows whenever user_type includes
        // usermode anywhere in it.
        if (user_type.contains(usermode)) {
            layoutid.setVisibility(View.VISIBLE);
            frist.setVisibility(View.VISIBLE);
            second.setVisibility(View.VISIBLE);
            title.setText(fr_name_eng);
            Picasso.with(getApplicationContext()).load(fr_image).placeholder(R.drawable.ic_admission).into(image1);
        } else {
            // Without the header, lay1 takes a layout weight of 10 inside its LinearLayout parent.
            lay1.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 10f));
        }




        layoutid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getApplicationContext(), franchey_detalis.class);
                startActivity(i);
            }
        });
        // Both tasks start here with every fragment still empty. The list therefore loads
        // unfiltered, and Sortingservices asks for all states plus the districts of state 1.
        cd = new ConnectionDetector(this);
        isInternetPresent = cd.isConnectingToInternet();
        if (isInternetPresent) {
            FetchData FetchData = new FetchData();
            FetchData.execute();
            Sortingservices Sortingservices = new Sortingservices();
            Sortingservices.execute();
        } else {
            Toast.makeText(this, R.string.no_internet, Toast.LENGTH_SHORT).show();
        }
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SortingDialog(our_Franchises_List_Activity.this, screenWidth, screenHeight);
            }
        });
    }

    /**
     * The "\\A" delimiter matches only the start of input, so next() returns the whole stream as
     * one token; an empty stream gives "".
     */
    public String convertStreamToString(java.io.InputStream is) {
        java.util.Scanner s = new java.util.Scanner(is).useDelimiter("\\A");
        // Closing the Scanner closes the stream as well.
        String text = s.hasNext() ? s.next() : "";
        s.close();
        return text;
    }

    /**
     * Every menu item, the home/up arrow included, goes back to MainActivity and finishes this
     * activity.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent i = new Intent(getApplicationContext(), MainActivity.class);
        startActivity(i);
        finish();

        return true;
    }

    /**
     * Builds a new popup on each call and stores con in the context field. The popup cannot be
     * cancelled by touch or back, so only OK or Cancel close it. Its spinners are bound to the
     * activity's shared lists, so later Sortingservices results reach them through
     * notifyDataSetChanged.
     */
    public Dialog SortingDialog(final Context con, int screenWidth, int screenHeight) {
        context = con;
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.sorting_spiner_dialog);
        Spinner popupSpinner = (Spinner) dialog.findViewById(R.id.EducationID);
        Spinner popupSpinner1 = (Spinner) dialog.findViewById(R.id.StateID);
        final Spinner popupSpinner2 = (Spinner) dialog.findViewById(R.id.DistrictID);
        // Kept as a field because Sortingservices.onPostExecute shows this spinner and rebinds it.
        popupSpinner3 = (Spinner) dialog.findViewById(R.id.TalukaID);
        popupSpinner.setVisibility(View.GONE);
        Button okID = (Button) dialog.findViewById(R.id.okID);
        Button cancelid = (Button) dialog.findViewById(R.id.cancelid);

        okID.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reloads the list using the fragments as they stand.
                Log.d("Stringfile>>>>", "" + StateIDID + DistrictIDID);
                FetchData FetchData = new FetchData();
                FetchData.execute();
                dialog.cancel();
            }
        });
        // Cancel leaves the chosen fragments in the fields, so they still apply to the next
        // FetchData.
        cancelid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        // The adapter wraps the StateName instance itself. Clearing and refilling that list in
        // Sortingservices, then notifying, updates the spinner.
        adapter = new ArrayAdapter<String>(getApplicationContext(), android.R.layout.simple_spinner_item, StateName);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        popupSpinner1.setAdapter(adapter);

        popupSpinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // Position 0 is the prompt and clears the state filter. A real position n reads
                // StateID at n - 1; with StateID ["5", "7"], position 2 gives "&stateid=7".
                if (arg2 != 0) {
                    popupSpinner2.setVisibility(View.VISIBLE);
                    StateIDID = "&stateid=" + StateID.get(arg2 - 1);
                    Log.d("statevalue", "nd---" + StateIDID);
                    // Reload to fetch the districts of the chosen state; a district picked under
                    // another state no longer applies.
                    popupSpinner2.setSelection(0);
                    // Cleared before the task is constructed, because the task copies Districtid
                    // when created. An empty value makes it a state/district lookup.
                    Districtid = "";
                    Sortingservices Sortingservices = new Sortingservices();
                    Sortingservices.execute();
                } else {
                    StateIDID = "";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

        // Bound to the DistrictName instance that Sortingservices refills when a state changes.
        adapter2 = new ArrayAdapter<String>(getApplicationContext(), android.R.layout.simple_spinner_item, DistrictName);
        adapter2.setDropDownViewResource(R.layout.spinerlayout);

        popupSpinner2.setAdapter(adapter2);

        popupSpinner2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                       int arg2, long arg3) {
                String items = popupSpinner2.getSelectedItem().toString();
                Log.i("Selecteditem", arg2 + " " + items);
                // A real district selection starts a taluka lookup for it. Picking the prompt
                // clears both Districtid and Talukaid.
                if (arg2 != 0) {
                    // Set before the task below is constructed, so the task captures a non-empty
                    // district and performs a taluka lookup. The request still carries StateIDID,
                    // or "&stateid=1" when no state is chosen.
                    Districtid = "&distid=" + DistrictID.get(arg2 - 1);
                    Log.d("distid", "nd---" + Districtid);
                    Sortingservices Sortingservices1 = new Sortingservices();
                    Sortingservices1.execute();
                    // A new taluka listener is installed on each district choice and replaces the
                    // earlier one.
                    popupSpinner3.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                        public void onItemSelected(AdapterView<?> arg0, View arg1,
                                                   int arg2, long arg3) {
                            String items = popupSpinner3.getSelectedItem().toString();
                            Log.i("Selecteditem", arg2 + " " + items);
                            if (arg2 != 0) {
                                // Same offset as the other spinners: position 1 reads TalukaID at
                                // 0.
                                Talukaid = "&talid=" + TalukaID.get(arg2 - 1);
                                Log.d("Talukaid", "nd---" + Talukaid);
                            } else {
                                Talukaid = "";
                            }
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> arg0) {

                        }
                    });
                } else {
                    Districtid = "";
                    Talukaid = "";
                }


            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

        dialog.show();
        // The window is resized after show, to 8/9.7 of the screen. For a 1080-pixel width, 1080 /
        // 9.7 = 111.34, and multiplied by 8 that is 890.7, cast down to 890.
        dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        dialog.show();
        dialog.getWindow().setLayout((int) ((screenWidth / 9.7) * 8), (int) ((screenHeight / 9.7) * 8));
        return dialog;
    }

    /*
    * AsyncTask to get Select Cahnges data through http request
    **/

    private class Sortingservices extends AsyncTask<Void, Void, Void> {
        // The district fragment as it was when the lookup started, so onPostExecute files the
        // answer the way doInBackground asked for it. The options are read into the lists below
        // on the background thread and copied into the spinners' lists in onPostExecute.
        String district = Districtid;
        ArrayList states = new ArrayList(), stateIds = new ArrayList(), districts = new ArrayList(), districtIds = new ArrayList();
        ArrayList talukas = new ArrayList(), talukaIds = new ArrayList();
        /**
         * Set only after a "Success" response has been parsed. onPostExecute replaces the options
         * only when it is true, so a failed lookup keeps the old options.
         */
        boolean loaded = false;

        @Override
        protected Void doInBackground(Void... params) {
            HttpURLConnection conn = null;
            try {
                // The districts are those of the chosen state, or of state 1 before one is chosen.
                URL url = new URL(service.serviceUrl + "getSelectFranchList" + (StateIDID.equals("") ? "&stateid=1" : StateIDID) + district);
                conn = (HttpURLConnection) url.openConnection();
                // A read timeout of 10 s and a connect timeout of 15 s. Either one throws into the
                // catch below, leaving loaded false.
                conn.setReadTimeout(10000 /* milliseconds */);
                conn.setConnectTimeout(15000 /* milliseconds */);
                conn.setRequestMethod("GET");
                conn.setDoInput(true);
                conn.connect();
                InputStream stream = conn.getInputStream();
                String data = convertStreamToString(stream);
                JSONObject obj = new JSONObject(data);
                // getString throws if "Status" is absent, and that also ends in the catch.
                String status = obj.getString("Status");
                if (status.equalsIgnoreCase("Success")) {
                    // optJSONArray returns null for a missing key, and calling length() on that
                    // null throws into the catch.
                    JSONArray object1 = obj.optJSONArray("selstate");
                    JSONArray object2 = obj.optJSONArray("seldist");
                    JSONArray object3 = obj.optJSONArray("seltal");
                    // Each list is rebuilt from its prompt in onPostExecute, keeping the same offset.
                    if (district.equalsIgnoreCase("")) {
                        for (int i = 0; i < object1.length(); i++) {
                            JSONObject objectArray = object1.getJSONObject(i);
                            String Sprtingid = objectArray.getString("id");
                            String SortingName = objectArray.getString("state_name");
                            states.add(SortingName);
                            stateIds.add(Sprtingid);
                        }
                        for (int i = 0; i < object2.length(); i++) {
                            JSONObject objectArray = object2.getJSONObject(i);
                            String Sprtingid = objectArray.getString("id");
                            String SortingName = objectArray.getString("district_name");
                            districts.add(SortingName);
                            districtIds.add(Sprtingid);
                        }
                    } else {
                        for (int i = 0; i < object3.length(); i++) {
                            JSONObject objectArray = object3.getJSONObject(i);
                            String Sprtingid = objectArray.getString("id");
                            String SortingName = objectArray.getString("taluka_name");
                            talukas.add(SortingName);
                            talukaIds.add(Sprtingid);
                        }
                    }
                    loaded = true;

                    Log.d("object2>>>", "" + object2.length());
                }
            } catch (Exception e) {
                Log.e("Error", "" + e.getMessage());
                e.printStackTrace();
            } finally {
                if (conn != null) conn.disconnect();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void args) {
            // Runs on the UI thread. A full lookup rebuilds the state and district options; the
            // taluka spinner is shown and rebound only after a district-specific lookup.
            if (loaded && district.equalsIgnoreCase("")) {
                StateName.clear();
                StateID.clear();
                StateName.add("Select States...");
                StateName.addAll(states);
                StateID.addAll(stateIds);
                DistrictName.clear();
                DistrictID.clear();
                DistrictName.add("Select districts...");
                DistrictName.addAll(districts);
                DistrictID.addAll(districtIds);
                // The filter popup's spinners, when it has been opened, show these lists.
                if (adapter2 != null) {
                    adapter.notifyDataSetChanged();
                    adapter2.notifyDataSetChanged();
                }
            }
            // After a district lookup, the taluka spinner is shown and rebound even when the
            // lookup failed. It then shows whatever TalukaName still holds, which is an empty list
            // before any taluka lookup has succeeded.
            if (!district.equalsIgnoreCase("")) {
                if (loaded) {
                    TalukaName.clear();
                    TalukaID.clear();
                    TalukaName.add("Select taluka...");
                    TalukaName.addAll(talukas);
                    TalukaID.addAll(talukaIds);
                }
                popupSpinner3.setVisibility(View.VISIBLE);
                adapter3 = new ArrayAdapter<String>(getApplicationContext(), android.R.layout.simple_spinner_item, TalukaName);
                adapter3.setDropDownViewResource(R.layout.spinerlayout);
                popupSpinner3.setAdapter(adapter3);
            }
        }
    }

    /**
     * Loads the franchise list with the current filter fragments and shows a progress dialog while
     * the request runs.
     */
    private class FetchData extends AsyncTask<Void, Void, Void> {
        /**
         * Built with the activity as its context so it can attach to the activity's window; each
         * task run creates its own.
         */
        ProgressDialog Progressdialogone;
        // Filled on the background thread and copied into arrModelfranchises in onPostExecute;
        // null unless the answer is a "Success".
        ArrayList<OurfranchisesList> rows;
        /**
         * Set only when an exception is thrown.
         */
        boolean failed = false;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Progressdialogone = new ProgressDialog(our_Franchises_List_Activity.this);
            Progressdialogone.setMessage("Loading....");
            Progressdialogone.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            HttpURLConnection conn = null;
            try {

                // The fragments are appended in the order state, district, taluka. With none
                // chosen the path ends getFrancList&lang=1; with a state and district chosen it
                // ends &lang=1&stateid=7&distid=12.
                String SUrl = service.serviceUrl + "getFrancList" + "&lang=1" + StateIDID + Districtid+Talukaid;
                URL url = new URL(SUrl);
                conn = (HttpURLConnection) url.openConnection();
                conn.setReadTimeout(10000 /* milliseconds */);
                conn.setConnectTimeout(15000 /* milliseconds */);
                conn.setRequestMethod("GET");
                conn.setDoInput(true);
                conn.connect();
                InputStream stream = conn.getInputStream();
                String data = convertStreamToString(stream);

                JSONObject obj = new JSONObject(data);
                String status = obj.getString("Status");
                // Any other status leaves rows null and failed false, so onPostExecute keeps the
                // old list without a message.
                if (status.equalsIgnoreCase("Success")) {

                    JSONArray object = obj.optJSONArray("data");
                    // The list is replaced only on a "Success" status. A failed or unparsable
                    // response leaves the previous rows in place.
                    rows = new ArrayList<OurfranchisesList>();
                    // getString throws when a row lacks one of these keys. That sets failed, and
                    // onPostExecute checks failed first, so rows already parsed are dropped and
                    // the old list stays.
                    for (int i = 0; i < object.length(); i++) {
                        JSONObject objectArray = object.getJSONObject(i);

                        String id = objectArray.getString("id");
                        String franchise_name = objectArray.getString("franchise_name");
                        String propritor_image = objectArray.getString("propritor_image");
                        String propritor_name = objectArray.getString("propritor_name");
                        String franchise_address = objectArray.getString("franchise_address");
                        String franchise_mobile = objectArray.getString("franchise_mobile");

                        OurfranchisesList franchise = new OurfranchisesList();
                        franchise.setId(id);
                        franchise.setFranchisename(franchise_name);
                        franchise.setPropritorname(propritor_name);
                        franchise.setPropritorimage(propritor_image);
                        franchise.setFranchise_address(franchise_address);
                        franchise.setFranchisemobile(franchise_mobile);
                        rows.add(franchise);
                    }
                }

            } catch (Exception e) {
                failed = true;
                e.printStackTrace();
            } finally {
                if (conn != null) conn.disconnect();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void args) {
            // Runs even when the request failed, so the dialog always closes, a failure is shown
            // and the adapter is rebuilt over whatever the list holds.
            Progressdialogone.dismiss();
            if (failed) {
                Toast.makeText(our_Franchises_List_Activity.this, R.string.load_failed, Toast.LENGTH_SHORT).show();
            } else if (rows != null) {
                arrModelfranchises.clear();
                arrModelfranchises.addAll(rows);
            }
            // The adapter is rebuilt over the static list on every run, including failed ones.
            adapterFranchises = new Adapter_Our_Franchises_LIst(getApplicationContext(), R.layout.row_admission_list, arrModelfranchises);
            list.setAdapter(adapterFranchises);
        }
    }
}
