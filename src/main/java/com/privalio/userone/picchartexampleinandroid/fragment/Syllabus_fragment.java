/*
 * Shows a list of syllabus entries from a web service, with an optional server-side filter picked
 * in a dialog. onCreateView reads the language, user type and franchise details from shared
 * preferences and wires the views. When a connection is found, it starts FetchData and
 * Sortingservices. Sortingservices fills two index-aligned lists of option names and IDs. Picking
 * an option in SortingDialog stores a search suffix in Sortingid and runs a new FetchData.
 * FetchData parses rows off the UI thread, then on the UI thread copies them into the shared
 * static list, saves a flag in preferences and rebuilds the adapter.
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
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.privalio.userone.picchartexampleinandroid.Activity.franchey_detalis;
import com.privalio.userone.picchartexampleinandroid.Adapter.Adapter_Syllabus;
import com.privalio.userone.picchartexampleinandroid.Model.syllabusModel;
import com.privalio.userone.picchartexampleinandroid.R;
import com.privalio.userone.picchartexampleinandroid.webService.ConnectionDetector;
import com.privalio.userone.picchartexampleinandroid.webService.service;
import com.squareup.picasso.Picasso;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONObject;

public class Syllabus_fragment extends Fragment {
    ListView list;
    TextView title;
    ImageView image;
    LinearLayout frist, second;
    ConnectionDetector cd;
    Dialog dialog;
    ImageButton imageView;
    /**
     * Read once in onCreateView and passed to SortingDialog to size its window.
     */
    public int screenWidth, screenHeight;
    /**
     * Set from the inflated view, then replaced by the Activity whenever SortingDialog opens; both
     * tasks use whichever value is current for toasts, preferences and the adapter.
     */
    Context context;
    LinearLayout layoutid;
    RelativeLayout lay1;

    /**
     * Appended to the list request address: empty for the unfiltered list, or "&search=" followed
     * by the chosen option ID.
     */
    String Sortingid = "";
    /** The list's layout, request, sort key and Syllabuslistflag; Old_exam_paper sets its own. */
    int layout = R.layout.syllobus_fragment;
    /**
     * serviceUrl ends in "rqst=", so listRqst becomes the request name; sortKey selects which
     * array of the getSelectList response supplies the sort options.
     */
    String listRqst = "getSyllabusList", sortKey = "selsyllbus", listflag = "3";
    Adapter_Syllabus adapterSyllabus;
    String SettingFlagString, user_type, fr_image, fr_name_eng, frontid;
    /**
     * Names and IDs stay index-aligned because entry i of each comes from the same JSON object, so
     * a dialog position picks its ID directly.
     */
    ArrayList Syllabussortingname = new ArrayList();
    ArrayList SyllabussortingID = new ArrayList();
    /**
     * Static, so one list is shared by every instance of this fragment. FetchData refills it on
     * the UI thread after a successful response, and it is then handed to Adapter_Syllabus.
     */
    public static ArrayList<syllabusModel> arrModelSyllabus = new ArrayList<syllabusModel>();
    ImageView image1;
    /**
     * Matched as a substring of user_type, not by equality.
     */
    String usermode = "12";
    Boolean isInternetPresent = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(layout, container, false);
        screenWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        screenHeight = getActivity().getWindowManager().getDefaultDisplay().getHeight();
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        imageView = (ImageButton) v.findViewById(R.id.imageView);


        // Each value defaults to an empty string, so a missing language gives "&lang=" with
        // nothing after it in the list address.
        SharedPreferences pref = getActivity().getSharedPreferences(service.pref, getActivity().MODE_PRIVATE);
        SettingFlagString = pref.getString("SettingFlagString", "");
        user_type = pref.getString("user_type", "");
        fr_image = pref.getString("fr_image", "");
        fr_name_eng = pref.getString("fr_name_eng", "");
        frontid = pref.getString("id", "");


        context = v.getContext();
        frist = (LinearLayout) v.findViewById(R.id.frist);
        second = (LinearLayout) v.findViewById(R.id.second);
        layoutid = (LinearLayout) v.findViewById(R.id.layoutid);
        lay1 = (RelativeLayout) v.findViewById(R.id.lay1);
        image = (ImageView) v.findViewById(R.id.image);
        title = (TextView) v.findViewById(R.id.title);
        list = (ListView) v.findViewById(R.id.list);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SortingDialog(getActivity(), screenWidth, screenHeight);

            }

        });
        cd = new ConnectionDetector(getActivity());
        isInternetPresent = cd.isConnectingToInternet();
        // Both requests start only when a connection is detected; offline, no adapter is set and
        // the sort dialog has no options to show.
        if (isInternetPresent) {
            FetchData f = new FetchData();
            f.execute();
            Sortingservices Sortingservices = new Sortingservices();
            Sortingservices.execute();

        } else {
            Toast.makeText(getActivity(), R.string.no_internet, Toast.LENGTH_SHORT).show();
        }
        // Shows the franchise header with the saved name and image, using a placeholder while the
        // image loads or if it fails.
        if (user_type.contains(usermode)) {

            TextView nameOfee = new TextView(v.getContext());
            layoutid.setVisibility(View.VISIBLE);
            frist.setVisibility(View.VISIBLE);
            second.setVisibility(View.VISIBLE);
            title.setText(fr_name_eng);
            Picasso.with(getActivity()).load(fr_image).placeholder(R.drawable.ic_admission).into(image);

        } else {
            // Gives lay1 a weight of 10 in its LinearLayout parent, and only when the franchise
            // header is not shown.
            lay1.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 10.0f));
        }
        layoutid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = new Intent(getActivity(), franchey_detalis.class);
                startActivity(i);
            }
        });


        return v;
    }


    /**
     * The "\\A" delimiter matches only at the start of input, so next() returns the whole stream
     * as one token; an empty stream has no token and yields "". Closing the Scanner also closes
     * the stream.
     */
    public String convertStreamToString(InputStream is) {
        Scanner s = new Scanner(is).useDelimiter("\\A");
        String text = s.hasNext() ? s.next() : "";
        s.close();
        return text;
    }

    // Sorting Dialog
    public Dialog SortingDialog(Context con, int width, int height) {
        // Replaces the fragment's context with the caller's; later toasts, preference writes and
        // the adapter use it.
        context = con;
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                android.graphics.Color.TRANSPARENT));
        // Neither outside touches nor the back key close the dialog, so it closes only through
        // Cancel or by choosing an option.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.sorting_dialog);
        ListView List = (ListView) dialog.findViewById(R.id.lv);
        Button cancelid = (Button) dialog.findViewById(R.id.cancelid);
        cancelid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel also clears the filter and reloads the full list.
                Sortingid = "";
                FetchData f = new FetchData();
                f.execute();
                dialog.cancel();
            }
        });
        List.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Example: an option whose post_id is 7 gives "&search=7", which FetchData appends
                // after the lang parameter.
                Sortingid = "&search=" + SyllabussortingID.get(position).toString();
                FetchData f = new FetchData();
                f.execute();
                dialog.dismiss();
            }
        });
        // Backed by the live name list, so it shows whatever Sortingservices has added by the time
        // the dialog opens.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(),
                android.R.layout.simple_list_item_1, Syllabussortingname);
        List.setAdapter(adapter);
        dialog.show();
        dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        dialog.show();
        // Each side is the screen size divided by 9.7, times 8, truncated; a 1080x1920 screen
        // gives 890x1583.
        dialog.getWindow().setLayout((int) (width / 9.7 * 8), (int) (height / 9.7 * 8));
        return dialog;
    }

    /**
     * Loads the sort options shown in SortingDialog. On completion only a failure is reported, so
     * a dialog opened before this finishes shows whatever has been added so far.
     */
    private class Sortingservices extends AsyncTask<Void, Void, Void> {
        /**
         * Set by any exception in doInBackground and read on the UI thread in onPostExecute.
         */
        boolean failed;

        @Override
        protected Void doInBackground(Void... params) {
            HttpURLConnection conn = null;
            try {

                URL url = new URL(service.serviceUrl + "getSelectList");
                conn = (HttpURLConnection) url.openConnection();
                // Allows up to 15 s to connect and 10 s between reads; a timeout throws into the
                // catch and sets failed.
                conn.setReadTimeout(10000);
                conn.setConnectTimeout(15000);
                conn.setRequestMethod("GET");
                conn.setDoInput(true);
                // Starts the query
                conn.connect();
                InputStream stream = conn.getInputStream();
                String data = convertStreamToString(stream);
                JSONObject obj = new JSONObject(data);
                // Any status other than Success, in any letter case, leaves the option lists
                // untouched and reports no failure.
                if (obj.getString("Status").equalsIgnoreCase("Success")) {
                    // Getting JSON Array node
                    JSONArray object = obj.optJSONArray(sortKey);
                    Log.d("object>>>>>>", "" + object);
                    // Cleared only after a Success status, so a reload replaces the options rather
                    // than appending to them.
                    Syllabussortingname.clear();
                    SyllabussortingID.clear();
                    // looping through all sorting options
                    for (int i = 0; i < object.length(); i++) {
                        JSONObject objectArray = object.getJSONObject(i);
                        // A missing post_id or post_name throws, ending the loop; options already
                        // added are kept.
                        String Sprtingid = objectArray.getString("post_id");

                        String SortingName = objectArray.getString("post_name");
                        Syllabussortingname.add(SortingName);
                        SyllabussortingID.add(Sprtingid);
                    }
                }
            } catch (Exception e) {
                failed = true;
                Log.e("Error", "" + e.getMessage());
                e.printStackTrace();
            } finally {
                // Runs on success and on failure.
                if (conn != null) conn.disconnect();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void args) {
            if (failed) Toast.makeText(context, R.string.load_failed, Toast.LENGTH_SHORT).show();

        }


    }

    /**
     * A new instance is created for every load, since an AsyncTask can be executed only once.
     */
    private class FetchData extends AsyncTask<Void, Void, Void> {
        /**
         * Kept apart from the fragment's sort dialog field, so the progress dialog and the sort
         * dialog don't overwrite each other.
         */
        ProgressDialog dialog;
        /** The rows of a successful response, put in arrModelSyllabus by onPostExecute. */
        ArrayList<syllabusModel> rows;
        /**
         * Set by any exception, including unparsable JSON or a missing key.
         */
        boolean failed;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shown on the UI thread before the request starts, and dismissed in onPostExecute
            // whether or not the request succeeded, unless the fragment is gone by then.
            dialog = new ProgressDialog(getActivity());
            dialog.setMessage("Loading....");
            dialog.show();


        }

        @Override
        protected Void doInBackground(Void... params) {

            HttpURLConnection conn = null;
            try {
                // Example: with SettingFlagString "en" and option 7 chosen, the address ends in
                // rqst=getSyllabusList&lang=en&search=7.
                URL url = new URL(service.serviceUrl + listRqst + "&lang=" + SettingFlagString + Sortingid);
                Log.d("fetch", "link: " + url);

                conn = (HttpURLConnection) url.openConnection();
                conn.setReadTimeout(10000);
                conn.setConnectTimeout(15000);
                conn.setRequestMethod("GET");
                conn.setDoInput(true);
                // Starts the query
                conn.connect();

                InputStream stream = conn.getInputStream();


                String data = convertStreamToString(stream);
                Log.d("fetch data", "data: " + data);
                JSONObject obj = new JSONObject(data);

                // A failed or non-success response leaves arrModelSyllabus as it was, so the
                // previous entries are shown again.
                if (obj.getString("Status").equalsIgnoreCase("Success")) {
                    // Getting JSON Array node

                    JSONArray object = obj.optJSONArray("Data");

                    // looping through all syllabus entries
                    rows = new ArrayList<syllabusModel>();
                    // Each entry needs que_id, post_name and postimage. A missing key throws with
                    // rows already created, so the partial rows are still shown and failed raises
                    // a toast.
                    for (int i = 0; i < object.length(); i++) {
                        JSONObject objectArray = object.getJSONObject(i);
                        String que_id = objectArray.getString("que_id");

                        String post_name = objectArray.getString("post_name");
                        String postimage = objectArray.getString("postimage");

                        syllabusModel syllabus = new syllabusModel();
                        syllabus.setID(que_id);
                        syllabus.setPostImage(postimage);
                        syllabus.setPostName(post_name);
                        rows.add(syllabus);


                    }


                }

            } catch (Exception e) {
                failed = true;
                Log.e("Error", "" + e.getMessage());
                e.printStackTrace();
            } finally {
                if (conn != null) conn.disconnect();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void args) {
            // A fragment that has left or been rotated away keeps no window or list to update.
            if (!isAdded()) return;
            // Dismiss the progress dialog
            dialog.dismiss();
            if (rows != null) {
                // Clearing and then refilling keeps the same static list object instead of
                // replacing it.
                arrModelSyllabus.clear();
                arrModelSyllabus.addAll(rows);
            }
            if (failed) Toast.makeText(context, R.string.load_failed, Toast.LENGTH_SHORT).show();

            // The flag is written after every fetch, even a failed one, while the fragment is added. commit() writes
            // synchronously on the UI thread.
            SharedPreferences pref = context.getSharedPreferences(service.pref, context.MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            editor.putString("Syllabuslistflag", listflag);
            editor.commit();
            // A new adapter is built over the shared list after every fetch, even when no new rows
            // arrived.
            adapterSyllabus = new Adapter_Syllabus(context, R.layout.row_syllabus, arrModelSyllabus);
            list.setAdapter(adapterSyllabus);

        }
    }

}
