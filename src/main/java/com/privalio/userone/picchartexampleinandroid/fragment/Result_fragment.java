/*
 * onCreateView reads the user type and the franchise name and image from shared preferences, finds
 * the views, and starts one FetchData only when ConnectionDetector reports a connection. FetchData
 * shows a progress dialog, then on a background thread requests getResultList and refills the
 * static arrModelResult with AdmitCardModel rows. Back on the main thread it builds Adapter_Result
 * over that list with the view's context and sets it on the ListView. The search watcher
 * lowercases typed text and hands it to that adapter, so typing does nothing until a fetch has
 * finished. This page sends no language and has no lay1 fallback layout.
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
import com.privalio.userone.picchartexampleinandroid.Adapter.Adapter_Result;
import com.privalio.userone.picchartexampleinandroid.Model.AdmitCardModel;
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
 * Lists results fetched from getResultList and filters them by the search box. Franchise users
 * also see a header with their name and image.
 */
public class Result_fragment extends Fragment {

    LinearLayout frist;
    LinearLayout second;
    LinearLayout layoutid;
    String user_type;
    ImageView image;
    TextView title;
    Context context;
    String usermode = "12";
    String fr_image;
    ConnectionDetector cd;
    Boolean isInternetPresent = false;
    String fr_name_eng;
    EditText inputSearch;

    /**
     * Static like the admit card list: it is cleared only when a fetch returns Status Success.
     */
    public static ArrayList<AdmitCardModel> arrModelResult = new ArrayList<>();
    Adapter_Result adapterResult;
    ListView list;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.result_fragment, container, false);
        SharedPreferences pref = getActivity().getSharedPreferences(service.pref, Context.MODE_PRIVATE);
        // Each preference falls back to an empty string, so without a stored user_type the header
        // stays as the layout sets it.
        user_type = pref.getString("user_type", "");
        fr_image = pref.getString("fr_image", "");
        fr_name_eng = pref.getString("fr_name_eng", "");

        // The inflated view's context; it is used for the failure Toast and for the adapter.
        context = v.getContext();

        // Keeps the keyboard closed when the page opens, even though the search box is present.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        frist = (LinearLayout) v.findViewById(R.id.frist);
        second = (LinearLayout) v.findViewById(R.id.second);
        layoutid = (LinearLayout) v.findViewById(R.id.layoutid);
        image = (ImageView) v.findViewById(R.id.image);
        title = (TextView) v.findViewById(R.id.title);
        list = (ListView) v.findViewById(R.id.list);
        inputSearch = (EditText) v.findViewById(R.id.inputSearch);

        cd = new ConnectionDetector(getActivity());
        isInternetPresent = cd.isConnectingToInternet();
        // Checked once here; with no connection only the toast shows, the list gets no adapter,
        // and nothing retries later.
        if (isInternetPresent) {
            FetchData f = new FetchData();
            f.execute();
        } else {
            Toast.makeText(getActivity(), R.string.no_internet, Toast.LENGTH_SHORT).show();
        }

        // contains, not equals: any user_type holding "12", such as "112", shows the header, while
        // other users keep the header views as the layout defines them and lay1 is not adjusted.
        if (user_type.contains(usermode)) {
            layoutid.setVisibility(View.VISIBLE);
            frist.setVisibility(View.VISIBLE);
            second.setVisibility(View.VISIBLE);

            title.setText(fr_name_eng);
            // Picasso shows the ic_admission placeholder until fr_image has loaded into the header
            // image.
            Picasso.with(getActivity()).load(fr_image).placeholder(R.drawable.ic_admission).into(image);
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
                // The EditText is read directly rather than through charSequence; the default
                // locale lowercases "SSC Result" to "ssc result".
                String text = inputSearch.getText().toString().toLowerCase(Locale.getDefault());
                // The adapter exists only after onPostExecute, so input typed earlier is ignored.
                if (adapterResult != null) {
                    adapterResult.filter(text);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        return v;
    }

    public String convertStreamToString(java.io.InputStream is) {
        // The \A delimiter matches only at the input start, so one next call returns the whole
        // body, and "" when the body is empty.
        java.util.Scanner s = new java.util.Scanner(is).useDelimiter("\\A");
        String text = s.hasNext() ? s.next() : "";
        // Closing the Scanner closes the underlying response stream as well.
        s.close();
        return text;
    }

    /**
     * Loads the result list off the main thread, then binds it to the ListView.
     */
    private class FetchData extends AsyncTask<Void, Void, Void> {

        ProgressDialog dialog;
        /**
         * Written only in the catch of doInBackground and read in onPostExecute after that method
         * has returned.
         */
        boolean failed;

        protected void onPreExecute() {
            super.onPreExecute();
            // Shown from onPreExecute on the main thread, before the background request begins.
            dialog = new ProgressDialog(getActivity());
            dialog.setMessage("Loading....");
            dialog.show();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            HttpURLConnection conn = null;
            try {

                // No lang parameter is sent here, unlike the important links and scholarship
                // requests.
                URL url = new URL(service.serviceUrl + "getResultList");
                Log.d("fetch", "link: " + url);
                conn = (HttpURLConnection) url.openConnection();
                // Ten seconds for reads and fifteen for connecting; a timeout throws into the
                // catch and sets failed.
                conn.setReadTimeout(10000 /* milliseconds */);
                conn.setConnectTimeout(15000 /* milliseconds */);
                conn.setRequestMethod("GET");

                conn.setDoInput(true);
                conn.connect();

                // An HTTP error status makes getInputStream throw, so such replies also end in the
                // catch.
                InputStream stream = conn.getInputStream();
                String data = convertStreamToString(stream);

                Log.d("fetch data", "data: " + data);
                JSONObject obj = new JSONObject(data);
                // A missing Status throws and marks the task failed; a Status other than Success,
                // ignoring case, keeps the previous rows and shows no toast.
                String status = obj.getString("Status");
                if (status.equalsIgnoreCase("Success")) {

                    // This endpoint uses the capitalised key Data; if it is missing, optJSONArray
                    // returns null and the loop throws just after the list is cleared.
                    JSONArray object = obj.optJSONArray("Data");

                    // Cleared before parsing, so a reply whose fourth row lacks url_pdf leaves
                    // three rows and sets failed.
                    arrModelResult.clear();
                    for (int i = 0; i < object.length(); i++) {

                        JSONObject objectArray = object.getJSONObject(i);

                        // Each row needs all four keys; getString throws on the first one that is
                        // absent and ends the loop.
                        AdmitCardModel result = new AdmitCardModel();
                        result.setId(objectArray.getString("id"));
                        result.setAdv_title_h(objectArray.getString("adv_title_h"));
                        result.setUrl_h(objectArray.getString("url_h"));
                        result.setUrl_pdf(objectArray.getString("url_pdf"));
                        arrModelResult.add(result);
                    }

                }
            } catch (Exception e) {
                failed = true;
                Log.e("Error", "" + e.getMessage());
                e.printStackTrace();
            } finally {
                // Runs whether the request succeeded or threw, freeing the connection.
                if (conn != null) conn.disconnect();
            }

            return null;
        }

        /**
         * Runs after a failed fetch too, binding whatever arrModelResult holds, which may be rows
         * from an earlier fetch.
         */
        protected void onPostExecute(Void args) {
            dialog.dismiss();
            if (failed) {
                Toast.makeText(context, R.string.load_failed, Toast.LENGTH_SHORT).show();
            }

            // Built with the view's context rather than the activity; a new adapter replaces any
            // earlier one on every finished fetch.
            adapterResult = new Adapter_Result(context, R.layout.row_result_list, arrModelResult);

            list.setAdapter(adapterResult);
        }
    }
}
