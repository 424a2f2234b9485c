/*
 * onCreateView reads the language flag, user type and franchise name and image from shared
 * preferences, finds the views, and starts one FetchData only when ConnectionDetector reports a
 * connection. FetchData shows a progress dialog on the main thread and fills the static
 * arrModelImpLinks from the JSON reply on a background thread. It then builds Adapter_Imp_Links
 * over that list and sets it on the ListView. The search watcher lowercases the typed text and
 * passes it to that adapter's filter. With no connection no task starts, so the ListView never
 * gets an adapter and typing filters nothing.
 */
package com.privalio.userone.picchartexampleinandroid.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.privalio.userone.picchartexampleinandroid.Activity.franchey_detalis;
import com.privalio.userone.picchartexampleinandroid.Adapter.Adapter_Imp_Links;
import com.privalio.userone.picchartexampleinandroid.Model.ImpLinksModel;
import com.privalio.userone.picchartexampleinandroid.R;
import com.privalio.userone.picchartexampleinandroid.webService.ConnectionDetector;
import com.privalio.userone.picchartexampleinandroid.webService.service;
import com.squareup.picasso.Picasso;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Lists important links fetched from getImpLinksList in the stored language and filters them by
 * the search box. Franchise users also see a header with their name and image.
 */
public class Imp_Links_Fragment extends Fragment {

    /**
     * frist, second and layoutid make up the franchise header; they keep their layout visibility
     * unless user_type holds "12".
     */
    LinearLayout frist;
    LinearLayout second;
    LinearLayout layoutid;
    LinearLayout lay1;
    String user_type;
    ImageView image;
    TextView title;
    Context context;
    String usermode = "12";
    String fr_image;
    String fr_name_eng;
    /**
     * Language flag from preferences, sent as the lang query value; when none is stored the URL
     * ends in lang=.
     */
    String SettingFlagString;
    ConnectionDetector cd;
    Boolean isInternetPresent = false;
    EditText inputSearch;

    /**
     * Static, so the list outlives this fragment instance. It is cleared only when a fetch returns
     * Status Success.
     */
    public static ArrayList<ImpLinksModel> arrModelImpLinks = new ArrayList<>();
    Adapter_Imp_Links adapterImpLinks;
    ListView list;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.imp_links_fragment, container, false);
        SharedPreferences pref = getActivity().getSharedPreferences(service.pref, Context.MODE_PRIVATE);
        // Every preference falls back to an empty string, so a user with no stored user_type never
        // holds "12" and gets the plain layout.
        SettingFlagString = pref.getString("SettingFlagString", "");
        user_type = pref.getString("user_type", "");
        fr_image = pref.getString("fr_image", "");
        fr_name_eng = pref.getString("fr_name_eng", "");

        // The inflated view's context, kept for the load-failure Toast in onPostExecute.
        context = v.getContext();

        // Keeps the keyboard hidden when the page opens, even though the search box is on it.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        frist = (LinearLayout) v.findViewById(R.id.frist);
        second = (LinearLayout) v.findViewById(R.id.second);
        layoutid = (LinearLayout) v.findViewById(R.id.layoutid);
        lay1 = (LinearLayout) v.findViewById(R.id.lay1);
        image = (ImageView) v.findViewById(R.id.image);
        title = (TextView) v.findViewById(R.id.title);
        list = (ListView) v.findViewById(R.id.list);
        inputSearch = (EditText) v.findViewById(R.id.inputSearch);

        cd = new ConnectionDetector(getActivity());
        // Connectivity is checked once per onCreateView; nothing retries the fetch when the
        // network comes back.
        isInternetPresent = cd.isConnectingToInternet();
        if (isInternetPresent) {
            FetchData f = new FetchData();
            // Each onCreateView starts its own task, so rebuilding the view fetches the list
            // again.
            f.execute();
        } else {
            Toast.makeText(getActivity(), R.string.no_internet, Toast.LENGTH_SHORT).show();
        }

        // contains matches a substring, so any user_type that holds "12" shows the franchise header.
        if (user_type.contains(usermode)) {
            layoutid.setVisibility(View.VISIBLE);
            frist.setVisibility(View.VISIBLE);
            second.setVisibility(View.VISIBLE);
            title.setText(fr_name_eng);
            Picasso.with(getActivity()).load(fr_image).placeholder(R.drawable.ic_admission).into(image);
        } else {
            // lay1's layout params from XML are replaced by wrap-content size with weight 10 when
            // no header is shown.
            lay1.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 10.0f));
        }

        // Opens the franchise details screen
        layoutid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), franchey_detalis.class);
                startActivity(i);
            }
        });

        inputSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                // The EditText is read rather than charSequence, and both hold the new text;
                // lowercasing with the default locale turns "Bank Jobs" into "bank jobs" before it
                // reaches the filter.
                String text = inputSearch.getText().toString().toLowerCase(Locale.getDefault());
                // The adapter exists only after onPostExecute, so text typed earlier filters nothing.
                if (adapterImpLinks != null) {
                    adapterImpLinks.filter(text);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        return v;
    }

    public String convertStreamToString(java.io.InputStream is) {
        // The \A delimiter matches only at the start of input, so next returns the whole stream as
        // one token; an empty stream gives "".
        java.util.Scanner s = new java.util.Scanner(is).useDelimiter("\\A");
        String text = s.hasNext() ? s.next() : "";
        // Closing the Scanner also closes the response stream it wraps.
        s.close();
        return text;
    }

    /**
     * Loads the important links list off the main thread, then binds it to the ListView.
     */
    private class FetchData extends AsyncTask<Void, Void, Void> {

        ProgressDialog dialog;
        /**
         * Set only in the catch of doInBackground, and read in onPostExecute, which AsyncTask runs
         * after doInBackground returns.
         */
        boolean failed;

        protected void onPreExecute() {
            super.onPreExecute();
            // onPreExecute runs on the main thread, so the dialog appears before the request
            // starts.
            dialog = new ProgressDialog(getActivity());
            dialog.setMessage("Loading....");
            dialog.show();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            HttpURLConnection conn = null;
            try {
                // The endpoint name and the lang value are joined onto serviceUrl as they are,
                // with no URL encoding.
                URL url = new URL(service.serviceUrl + "getImpLinksList&lang=" + SettingFlagString);
                Log.d("fetch", "link: " + url);
                conn = (HttpURLConnection) url.openConnection();
                // A read stalls out after 10 seconds and connecting gives up after 15; either
                // timeout throws into the catch and marks the task failed.
                conn.setReadTimeout(10000 /* milliseconds */);
                conn.setConnectTimeout(15000 /* milliseconds */);
                conn.setRequestMethod("GET");
                conn.setDoInput(true);
                conn.connect();

                // For an HTTP error status HttpURLConnection throws here, which also ends in the
                // catch.
                InputStream stream = conn.getInputStream();
                String data = convertStreamToString(stream);

                Log.d("fetch data", "data: " + data);
                JSONObject obj = new JSONObject(data);
                // A reply without Status throws and counts as failed; a Status other than Success,
                // compared ignoring case, leaves the list as it was and shows no toast.
                String status = obj.getString("Status");
                if (status.equalsIgnoreCase("Success")) {
                    // This endpoint's array key is lowercase data; if it is missing, optJSONArray
                    // gives null and the loop condition throws right after the list is cleared.
                    JSONArray object = obj.optJSONArray("data");

                    // Clearing comes before parsing, so if the third row lacks link_name, the list
                    // keeps only the first two rows and the task is marked failed.
                    arrModelImpLinks.clear();
                    for (int i = 0; i < object.length(); i++) {
                        JSONObject objectArray = object.getJSONObject(i);

                        ImpLinksModel link = new ImpLinksModel();
                        link.setId(objectArray.getString("id"));
                        link.setLinkname(objectArray.getString("link_name"));
                        link.setImage(objectArray.getString("image"));
                        arrModelImpLinks.add(link);
                    }
                }
            } catch (Exception e) {
                failed = true;
                Log.e("Error", "" + e.getMessage());
                e.printStackTrace();
            } finally {
                // Runs on success and on failure, releasing the connection once the stream has
                // been read or the request has thrown.
                if (conn != null) conn.disconnect();
            }

            return null;
        }

        /**
         * Runs after a failed fetch too, binding whatever the static list holds.
         */
        protected void onPostExecute(Void args) {
            // The progress dialog is closed on both paths before any toast.
            dialog.dismiss();
            if (failed) {
                Toast.makeText(context, R.string.load_failed, Toast.LENGTH_SHORT).show();
            }

            // The activity, not the view's context: a refused row shows a Dialog on it.
            adapterImpLinks = new Adapter_Imp_Links(getActivity(),
                    R.layout.row_imp_links, arrModelImpLinks);

            // Each finished fetch replaces any earlier adapter, and the search watcher from then
            // on filters this one.
            list.setAdapter(adapterImpLinks);
        }
    }
}
