/*
 * Shows a list of private jobs loaded from a web service, with a text search and a filter dialog
 * of education, state, district and taluka spinners. onCreateView reads stored preferences, shows
 * a header for matching user types and, when online, starts two background tasks: FetchData loads
 * the job list and Sortingservices loads the spinner options. The dialog's selection listeners
 * write URL query fragments into fields, and each task reads them when it builds its request. OK
 * in the dialog reruns FetchData with the chosen filters, while choosing a state or district
 * reruns Sortingservices to load the options that depend on it. Both tasks parse on a background
 * thread and change the shared lists and views only in onPostExecute, on the UI thread.
 */
package com.privalio.userone.picchartexampleinandroid.fragment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.privalio.userone.picchartexampleinandroid.Activity.franchey_detalis;
import com.privalio.userone.picchartexampleinandroid.Adapter.Adapter_Private_Job;
import com.privalio.userone.picchartexampleinandroid.Model.Private_Job_Model;
import com.privalio.userone.picchartexampleinandroid.R;
import com.privalio.userone.picchartexampleinandroid.webService.ConnectionDetector;
import com.privalio.userone.picchartexampleinandroid.webService.service;
import com.squareup.picasso.Picasso;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds the filter state as string fields shared by the UI thread and the two AsyncTask classes
 * below, so a change to a fragment affects the next request that either task builds.
 */
public class Private_Job_fragment  extends Fragment {


    /**
     * The list is static, so every instance of this fragment shares it. FetchData refills it on
     * the UI thread, and the adapter is built on it.
     */
    public static ArrayList<Private_Job_Model> arrModelPrivateJob = new ArrayList<Private_Job_Model>();
    /**
     * Raw display size in pixels from onCreateView, used by SortingDialog to size the filter
     * dialog.
     */
    public int screenWidth,screenHeight;
    Adapter_Private_Job adapterPrivateJob;
    ImageButton imageView;
    Dialog dialog;
    EditText inputSearch;
    Spinner popupSpinner3;
    LinearLayout frist,second,layoutid;
    ImageView image;
    TextView title;
    RelativeLayout lay1;
    ListView list;

    /**
     * Name lists carry a placeholder at index 0 and id lists do not, so a spinner position p maps
     * to id index p - 1.
     */
    ArrayList EducationName=new ArrayList();
    ArrayList  EducationID =new ArrayList();
    /**
     * Either "&seledu=<id>" or empty; FetchData appends it to the job list URL.
     */
    String EducationIDID="";

    ArrayList StateName=new ArrayList();
    ArrayList  StateID =new ArrayList();
    /**
     * StateIDID filters the job list; Stateid picks the state for the option lookup and starts as
     * state 1, so the first district list is for that state.
     */
    String StateIDID="",Stateid="&stateid=1";

    ArrayList DistrictName=new ArrayList();
    ArrayList  DistrictID =new ArrayList();
    /**
     * Districtid goes to the option lookup, where a non-empty value switches it to talukas;
     * DistrictIDID filters the job list.
     */
    String Districtid="",DistrictIDID="";

    /**
     * Filled only by a district lookup in Sortingservices, which rebuilds TalukaName from its
     * placeholder each time.
     */
    ArrayList  TalukaName = new ArrayList();
    ArrayList  TalukaID = new ArrayList();
    /**
     * adapter to adapter2 are created together in SortingDialog and stay null until the dialog is
     * first opened; adapter3 is made by Sortingservices.
     */
    ArrayAdapter<String> adapter,adapter1,adapter2,adapter3;
    Context context;
    /**
     * usermode is compared with user_type by a substring test in onCreateView.
     */
    String SettingFlagString,usermode="12",fr_image,user_type,fr_name_eng,frontid;
    ConnectionDetector cd;
    /**
     * Checked only once, in onCreateView; requests started from the dialog do not check it again.
     */
    Boolean isInternetPresent = false;


           @Override
            public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
               View v =inflater.inflate(R.layout.private_job_fragment, container, false);
               screenWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();
               screenHeight = getActivity().getWindowManager().getDefaultDisplay().getHeight();

               // Keeps the keyboard closed when the fragment opens, even though the search field
               // is on screen.
               getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
               imageView=(ImageButton) v.findViewById(R.id.imageView);
               // Each spinner list starts with a placeholder at index 0. The selection listeners
               // rely on it for the id offset. The fragment keeps its lists when its view is
               // recreated, so they are emptied first.
               EducationName.clear();
               EducationID.clear();
               EducationName.add("Select Education...");
               StateName.clear();
               StateID.clear();
               StateName.add("Select States...");
               DistrictName.clear();
               DistrictID.clear();
               DistrictName.add("Select districts...");
               // Every key defaults to "", so a missing user_type fails the usermode test and the
               // header stays hidden.
               SharedPreferences mPre = getActivity().getSharedPreferences(service.pref, getActivity().MODE_PRIVATE);
               SettingFlagString = mPre.getString("SettingFlagString", "");
               user_type = mPre.getString("user_type", "");
               fr_image = mPre.getString("fr_image", "");
               fr_name_eng = mPre.getString("fr_name_eng", "");
               frontid = mPre.getString("id", "");
               context = v.getContext();


               inputSearch=(EditText)v.findViewById(R.id.inputSearch);
               frist=(LinearLayout) v.findViewById(R.id.frist);
               second=(LinearLayout) v.findViewById(R.id.second);
               layoutid=(LinearLayout) v.findViewById(R.id.layoutid);
               lay1=(RelativeLayout) v.findViewById(R.id.lay1);
               image=(ImageView) v.findViewById(R.id.image);
               title=(TextView)v.findViewById(R.id.title);
               list =(ListView)v.findViewById(R.id.list);

               imageView.setOnClickListener(new View.OnClickListener() {
                   @Override
                   public void onClick(View v) {
                       SortingDialog(getActivity(),screenWidth,screenHeight);
               }
               });


               // Without a connection neither task starts, so the list stays as it was and the
               // spinners hold only their placeholders.
               cd = new ConnectionDetector(getActivity());
               isInternetPresent = cd.isConnectingToInternet();

               if (isInternetPresent) {
                   FetchData FetchData = new FetchData();
                   FetchData.execute();
                   // Started while Districtid is normally empty, so this lookup fills the
                   // education, state and district lists.
                   Sortingservices Sortingservices =new Sortingservices();
                   Sortingservices.execute();

               } else {
                   Toast.makeText(getActivity(), R.string.no_internet, Toast.LENGTH_SHORT).show();
               }
        Log.d("privatedata",user_type+"---"+usermode+"---"+fr_image);


               // For example, user_type "12" shows the franchise header with the stored name and
               // image; any value without "12" gives lay1 a weight of 10 instead.
               if (user_type.contains(usermode)){
                   final TextView txtfield=new TextView(v.getContext());
                   layoutid.setVisibility(View.VISIBLE);
                   frist.setVisibility(View.VISIBLE);
                   second.setVisibility(View.VISIBLE);
                   title.setText(fr_name_eng);
                   Picasso.with(getActivity()).load(fr_image).placeholder(R.drawable.ic_admission).into(image);

               } else {
                   // Weight 10 in a LinearLayout lets lay1 take most of the row when the header is
                   // not used.
                   lay1.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 10.0f));

               }

               // Tapping the header opens franchey_detalis with no extras.
               layoutid.setOnClickListener(new View.OnClickListener() {
                   @Override
                   public void onClick(View v) {

                       Intent intent=new Intent(getActivity(),franchey_detalis.class);
                       startActivity(intent);

                   }
               });

               // Each keystroke passes the whole lowercased text, in the default locale, to the
               // adapter's filter.
               inputSearch.addTextChangedListener(new TextWatcher() {

                   @Override
                   public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
                       // When user changed the Text
                       String text = inputSearch.getText().toString().toLowerCase(Locale.getDefault());
                       // adapterPrivateJob stays null until the first FetchData finishes, so typing
                       // before then does nothing.
                       if (adapterPrivateJob != null) {
                           adapterPrivateJob.filter(text);
                       }
                   }

                   @Override
                   public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,int arg3) {


                   }

                   @Override
                   public void afterTextChanged(Editable arg0) {
                   }
               });


               return  v;
           }


    /**
     * "\\A" matches only the start of input, so next() returns the whole stream as one token; an
     * empty stream has no token and gives "".
     */
    public String convertStreamToString(InputStream is) {
        Scanner s = new Scanner(is).useDelimiter("\\A");
        // Closing the Scanner closes the stream as well.
        String text = s.hasNext() ? s.next() : "";
        s.close();
        return text;
    }


    /**
     * Builds a new, non-cancelable filter dialog each time, so only OK or Cancel close it. Its
     * spinners show the fragment's shared lists, and their listeners write the query fragments.
     * Cancel closes the dialog without clearing those fragments, so the next job request still
     * uses them.
     */
    public Dialog SortingDialog(Context con, final int width, final int height) {
        // Replaces the context field, which both tasks' onPostExecute methods use later.
        context = con;
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.sorting_spiner_dialog);
        final Spinner popupSpinner = (Spinner) dialog.findViewById(R.id.EducationID);
        final Spinner popupSpinner1 = (Spinner) dialog.findViewById(R.id.StateID);
        final Spinner popupSpinner2 = (Spinner) dialog.findViewById(R.id.DistrictID);
        // Kept in a field because Sortingservices.onPostExecute shows this spinner and sets its
        // adapter after a district lookup.
        popupSpinner3 = (Spinner) dialog.findViewById(R.id.TalukaID);

        Button okID = (Button) dialog.findViewById(R.id.okID);
        Button cancelid = (Button) dialog.findViewById(R.id.cancelid);
        // OK starts a new FetchData, which reads the fragment fields when it builds its URL, so
        // whatever is selected at that moment is applied.
        okID.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Log.d("Stringfile>>>>",StateIDID+EducationIDID+DistrictIDID);

                FetchData FetchData=new FetchData();
                FetchData.execute();

                dialog.cancel();
            }
        });
        cancelid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialog.cancel();
            }
        });


        // These adapters wrap the same lists Sortingservices fills, and it notifies them when
        // options load while the dialog is open.
        adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, EducationName);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        popupSpinner.setAdapter(adapter);
        popupSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                if (position != 0) {
                    // For example, with EducationID ["5","7"], position 2 gives "&seledu=7".
                    EducationIDID = "&seledu=" + EducationID.get(position - 1);
                } else {
                    EducationIDID = "";
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });


        adapter1 = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, StateName);
        adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        popupSpinner1.setAdapter(adapter1);
        popupSpinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                if (position != 0) {
                    // The district spinner is shown once a state is chosen.
                    popupSpinner2.setVisibility(View.VISIBLE);
                    StateIDID = "&selstate=" + StateID.get(position - 1);
                    // Reload to fetch the districts of the chosen state; a district picked under
                    // another state no longer applies.
                    Stateid = "&stateid=" + StateID.get(position - 1);
                    popupSpinner2.setSelection(0);
                    Districtid = "";
                    Sortingservices Sortingservices =new Sortingservices();
                    Sortingservices.execute();
                } else {
                    StateIDID = "";
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });



        adapter2 = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, DistrictName);
        adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        popupSpinner2.setAdapter(adapter2);
        popupSpinner2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String selectedItem;
                selectedItem = popupSpinner2.getSelectedItem().toString();
                Log.i("Selecteditem", position + " " + selectedItem);
                if (position != 0) {

                    // DistrictIDID and Districtid carry the same id under different parameter
                    // names for the two services.
                    DistrictIDID = "&seldist=" + DistrictID.get(position - 1);
                    // Must be set before new Sortingservices(), because the task copies Districtid
                    // into its own field when it is constructed.
                    Districtid = "&distid=" + DistrictID.get(position - 1);
                    // Reload to fetch the talukas of the chosen district
                    Sortingservices Sortingservices =new Sortingservices();
                    Sortingservices.execute();

                    // A new listener is set on each district choice; it only logs the taluka
                    // position and name.
                    popupSpinner3.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                            String selectedItem;
                            selectedItem = popupSpinner3.getSelectedItem().toString();
                            Log.i("Selecteditem", position + " " + selectedItem);
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {
                        }
                    });
                } else {
                    // Clearing Districtid makes the next option lookup ask for the full lists
                    // again instead of talukas.
                    DistrictIDID = "";
                    Districtid = "";
                }

            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        dialog.show();
        // Gravity is set after the first show so that the window's attributes are in place; the
        // second show applies it.
        dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        dialog.show();
        // Sizes the dialog to 8/9.7 of the screen, about 82 percent: a 1080 by 1920 display gives
        // 890 by 1583 pixels after truncation.
        dialog.getWindow().setLayout((int) (width / 9.7 * 8), (int) (height / 9.7 * 8));
        return dialog;

    }

    /**
     * An AsyncTask instance runs only once, so each reload creates a new FetchData.
     */
    private class FetchData extends AsyncTask<Void, Void, Void> {

        /**
         * This progress dialog hides the fragment's filter dialog field of the same name inside
         * the task.
         */
        ProgressDialog dialog;
        // Filled on the background thread and copied into arrModelPrivateJob in onPostExecute.
        ArrayList<Private_Job_Model> rows = new ArrayList<Private_Job_Model>();
        /**
         * Set only when an exception occurs; a Status other than "Success" leaves it false with
         * rows empty, so onPostExecute clears the list.
         */
        boolean failed = false;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(getActivity());
            dialog.setMessage("Loading....");
            dialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {

            HttpURLConnection conn = null;
            try {
                // Fragments are appended in state, education, district order, for example
                // "getPvtJobList&selstate=3&seldist=9" when no education is chosen.
                URL url = new URL(service.serviceUrl+ "getPvtJobList" + StateIDID+ EducationIDID+ DistrictIDID);
                Log.d("fetch", "link: " +url);
                conn = (HttpURLConnection) url.openConnection();
                // A timeout throws into the catch below and marks the request failed.
                conn.setReadTimeout(10000);
                conn.setConnectTimeout(15000);
                conn.setRequestMethod("GET");
                conn.setDoInput(true);
                conn.connect();
                InputStream stream = conn.getInputStream();
                String data = convertStreamToString(stream);
                Log.d("fetch data", "data: " +data);

                JSONObject reader = new JSONObject(data);
                // getString throws when "Status" is missing, which also counts as a failure.
                String status = reader.getString("Status");

                if (status.equalsIgnoreCase("Success")) {

                    // If "Data" is missing, optJSONArray gives null and length() throws. The catch
                    // then leaves the list as it was.
                    JSONArray jobArray = reader.optJSONArray("Data");
                    // A missing field in any entry throws out of the loop, which also leaves the
                    // list as it was.
                    for (int i = 0; i < jobArray.length(); i++) {
                        JSONObject objectArray = jobArray.getJSONObject(i);
                        String job_id = objectArray.getString("job_id");
                        String Comp_name = objectArray.getString("Comp_name");
                        String job_title = objectArray.getString("job_title");
                        String state_name = objectArray.getString("state_name");
                        String district_name = objectArray.getString("district_name");
                        String taluka_name = objectArray.getString("taluka_name");
                        String edu = objectArray.getString("edu");
                        String jobaddedby = objectArray.getString("job_added_by");
                        Private_Job_Model job = new Private_Job_Model();
                        job.setId(job_id);
                        job.setJobaddesby(jobaddedby);
                        job.setCompanyName(Comp_name);
                        job.setJobTitle(job_title);
                        job.setHigherEductation(edu);
                        // The single "edu" value is stored as both the higher and the lower
                        // education.
                        job.setLowarEducation(edu);
                        job.setStastName(state_name);
                        job.setDistrictName(district_name);
                        job.setTalukaName(taluka_name);
                        rows.add(job);
                    }
                }

            } catch (Exception e) {
                failed = true;
                Log.e("Error", "" + e.getMessage());
                e.printStackTrace();
            } finally {
                // Disconnects on success and on failure alike.
                if (conn != null) conn.disconnect();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void args) {
            // This runs even when the request failed: the failure is shown and the list is rebound
            // to whatever arrModelPrivateJob holds.
            dialog.dismiss();
            if (failed) {
                Toast.makeText(context, R.string.load_failed, Toast.LENGTH_SHORT).show();
            } else {
                arrModelPrivateJob.clear();
                arrModelPrivateJob.addAll(rows);
            }
            // The flag is written as "3" on every completion, whether or not the request failed.
            SharedPreferences shared_list = context.getSharedPreferences(service.pref, Context.MODE_PRIVATE);
            SharedPreferences.Editor spe = shared_list.edit();
            spe.putString("Syllabuslistflag", "3");
            spe.commit();

            // A new adapter over the shared list replaces the old one, so search text typed
            // earlier is not reapplied to the reloaded rows.
            adapterPrivateJob = new Adapter_Private_Job(context, R.layout.row_private_job, arrModelPrivateJob);

            list.setAdapter(adapterPrivateJob);

        }
    }


    /**
     * Fills the spinner option lists. Its result depends on whether a district has been chosen
     * when it is started.
     */
    private class Sortingservices extends AsyncTask<Void, Void, Void> {
        // The district fragment as it was when the lookup started, so onPostExecute files the
        // answer the way doInBackground asked for it. The options are read into the lists below
        // on the background thread and copied into the spinners' lists in onPostExecute.
        String district = Districtid;
        /**
         * Task-local lists keep the background thread away from the lists that the spinner
         * adapters show.
         */
        ArrayList edu = new ArrayList(), eduIds = new ArrayList(), states = new ArrayList(), stateIds = new ArrayList();
        ArrayList districts = new ArrayList(), districtIds = new ArrayList(), talukas = new ArrayList(), talukaIds = new ArrayList();
        /**
         * True only when Status is "Success" and every entry for the current mode parsed;
         * otherwise onPostExecute keeps the old option lists.
         */
        boolean loaded = false;

        @Override
        protected Void doInBackground(Void... arg0) {
            HttpURLConnection conn = null;
            try {
                // The stateid parameter is the chosen state, state 1 before one is chosen. An
                // empty district asks for the full option lists, and a non-empty one asks for talukas.
                URL url = new URL(service.serviceUrl + "getSelectPvtList" + Stateid + district);
                conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod("GET");
                conn.setDoInput(true);
                conn.connect();
                InputStream stream = conn.getInputStream();
                String data = convertStreamToString(stream);
                JSONObject reader = new JSONObject(data);
                String status = reader.getString("Status");
                if (status.equalsIgnoreCase("Success")) {
                    // optJSONArray gives null for a missing key. Only the arrays for the current
                    // mode are read, so for example a missing "seltal" does not matter in
                    // full-list mode.
                    JSONArray object = reader.optJSONArray("seledu");
                    JSONArray object1 = reader.optJSONArray("selstate");
                    JSONArray object2 = reader.optJSONArray("seldist");
                    JSONArray object3 = reader.optJSONArray("seltal");
                    // Without a district, fill the education, state and district lists; otherwise the talukas
                    if (district.equalsIgnoreCase("")){
                        for (int i = 0; i < object.length(); i++) {
                            JSONObject objectArray = object.getJSONObject(i);
                            String Sprtingid = objectArray.getString("id");
                            String SortingName = objectArray.getString("edu_name");
                            edu.add(SortingName);
                            eduIds.add(Sprtingid);
                        }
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

                    }else {
                        for (int i = 0; i < object3.length(); i++) {
                            JSONObject objectArray = object3.getJSONObject(i);
                            String Sprtingid = objectArray.getString("id");
                            String SortingName = objectArray.getString("taluka_name");
                            talukas.add(SortingName);
                            talukaIds.add(Sprtingid);
                        }
                    }
                    // Set only after every loop in the current mode has finished; a missing array
                    // or field throws before this line.
                    loaded = true;
                    Log.d("object2>>>",""+reader);
                }
            } catch (Exception e) {
                // Failures here are only logged; unlike FetchData, this task shows no message to
                // the user.
                Log.e("Error", "" + e.getMessage());
                e.printStackTrace();
            } finally {
                if (conn != null) conn.disconnect();
            }
            return null;
        }
        @Override
        protected void onPostExecute(Void args) {
            // Each list is rebuilt from its placeholder, so older options do not stay in the
            // spinners. The taluka spinner appears only after a district lookup and gets a new
            // adapter over the rebuilt list.
            if (loaded && district.equalsIgnoreCase("")) {
                EducationName.clear();
                EducationID.clear();
                EducationName.add("Select Education...");
                EducationName.addAll(edu);
                EducationID.addAll(eduIds);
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
                // The filter dialog's spinners, when it has been opened, show these lists.
                if (adapter2 != null) {
                    adapter.notifyDataSetChanged();
                    adapter1.notifyDataSetChanged();
                    adapter2.notifyDataSetChanged();
                }
            }
            // After a district lookup the taluka spinner is shown even if it failed, using the
            // list from the last success, or an empty list when none has succeeded.
            if (!district.equalsIgnoreCase("")) {
                if (loaded) {
                    TalukaName.clear();
                    TalukaID.clear();
                    TalukaName.add("Select taluka...");
                    TalukaName.addAll(talukas);
                    TalukaID.addAll(talukaIds);
                }
                popupSpinner3.setVisibility(View.VISIBLE);
                // Built with the context field, which SortingDialog set when the dialog was
                // opened.
                adapter3 = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, TalukaName);
                adapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                popupSpinner3.setAdapter(adapter3);
            }
        }
    }
}
