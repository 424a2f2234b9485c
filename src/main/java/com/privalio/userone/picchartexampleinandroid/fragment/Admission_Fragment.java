/*
 * Shows a searchable, counted list of admission entries fetched for the saved language and user
 * id. onCreateView reads preferences, binds views and starts FetchData when a connection is
 * detected. The task fills the static arrModelMyAddress on a worker thread, then onPostExecute
 * writes the row count to the counter and sets a new AddressAdapter on the ListView. Search
 * filters only through that adapter, so it has no effect until a fetch completes, and users whose
 * type contains 12 also see a franchise header.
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
import com.privalio.userone.picchartexampleinandroid.Adapter.AddressAdapter;
import com.privalio.userone.picchartexampleinandroid.Model.Address;
import com.privalio.userone.picchartexampleinandroid.webService.ConnectionDetector;
import com.privalio.userone.picchartexampleinandroid.R;
import com.privalio.userone.picchartexampleinandroid.webService.service;
import com.squareup.picasso.Picasso;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class Admission_Fragment extends Fragment {

    LinearLayout frist;
    LinearLayout second;
    LinearLayout layoutid;
    String user_type;
    ImageView image;
    TextView title;
    Context context;
    ConnectionDetector cd;
    Boolean isInternetPresent = false;
    String SettingFlagString;
    String frontid;
    /**
     * Compared with contains, so user_type values such as "12" or "120" both show the header,
     * while "21" does not.
     */
    String usermode = "12";
    String fr_image;
    /**
     * Static and shared by every instance of this fragment. It is replaced only on a Success
     * response, so the counter and list can show rows from an earlier fetch.
     */
    public static ArrayList<Address> arrModelMyAddress = new ArrayList<>();
    AddressAdapter adapterAdmission;
    ListView list;
    String fr_name_eng;
    TextView counter;
    EditText inputSearch;
    /**
     * The number of rows the list holds when the fetch ends, shown by the counter.
     */
    int count;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.admission_fragment, container, false);
        // Bound first; onPostExecute writes the final count here after the network call.
        counter=(TextView)v.findViewById(R.id.counter);
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // Absent keys read as empty strings, which then go into the request URL as empty lang and
        // userid values.
        SharedPreferences pref = getActivity().getSharedPreferences(service.pref, Context.MODE_PRIVATE);
        SettingFlagString = pref.getString("SettingFlagString", "");
        user_type = pref.getString("user_type", "");
        fr_image = pref.getString("fr_image", "");
        fr_name_eng = pref.getString("fr_name_eng", "");
        frontid = pref.getString("id", "");
        context = v.getContext();
        list = (ListView) v.findViewById(R.id.list);
        frist = (LinearLayout) v.findViewById(R.id.frist);
        second = (LinearLayout) v.findViewById(R.id.second);
        layoutid = (LinearLayout) v.findViewById(R.id.layoutid);
        image = (ImageView) v.findViewById(R.id.image);
        title = (TextView) v.findViewById(R.id.title);
        inputSearch = (EditText) v.findViewById(R.id.inputSearch);
        cd = new ConnectionDetector(context);
        isInternetPresent = cd.isConnectingToInternet();
        // Without a connection no fetch runs, so the counter is never set and the adapter stays
        // null.
        if (isInternetPresent) {
            FetchData f = new FetchData();
            f.execute();
        } else {
            Toast.makeText(context, R.string.no_internet, Toast.LENGTH_LONG).show();
        }
        // There is no else branch here, so for other users these views keep whatever state the
        // layout gives them.
        if (user_type.contains(usermode)) {
            TextView text = new TextView(v.getContext());
            layoutid.setVisibility(View.VISIBLE);
            frist.setVisibility(View.VISIBLE);
            second.setVisibility(View.VISIBLE);

            title.setText(fr_name_eng);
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
                // Lowercased with the default locale. The null check skips filtering until
                // onPostExecute has created the adapter.
                String text = inputSearch.getText().toString().toLowerCase(Locale.getDefault());
                if (adapterAdmission != null) {
                    adapterAdmission.filter(text);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        return v;
    }

    /**
     * The \A delimiter matches only at the start of input, so one next() call returns the whole
     * body. An empty body yields an empty string, on which the JSONObject constructor throws.
     */
    public String convertStreamToString(java.io.InputStream is)
    {
        java.util.Scanner s = new java.util.Scanner(is).useDelimiter("\\A");
        String text = s.hasNext() ? s.next() : "";
        s.close();
        return text;
    }
    /**
     * failed is set on the worker thread and read in onPostExecute on the UI thread.
     */
    private class FetchData extends AsyncTask<Void, Void, Void> {
        ProgressDialog dialog;
        boolean failed;

        protected void onPreExecute()
        {
            super.onPreExecute();
            dialog = new ProgressDialog(getActivity());
            dialog.setMessage("Loading....");
            dialog.show();
        }
        @Override
        protected Void doInBackground(Void... arg0) {
            HttpURLConnection conn = null;
            try {

                // With SettingFlagString "A" and id "7", the request is serviceUrl +
                // getAdmsList&lang=A&userid=7; empty preferences give lang=&userid=.
                URL url = new URL(service.serviceUrl + "getAdmsList&lang=" + SettingFlagString + "&userid=" + frontid);
                Log.d("fetch", "link: " + url);
                conn = (HttpURLConnection) url.openConnection();
                // Passing the 15 s connect limit or the 10 s read limit throws and sets failed.
                conn.setReadTimeout(10000 /* milliseconds */);
                conn.setConnectTimeout(15000 /* milliseconds */);
                conn.setRequestMethod("GET");

                conn.setDoInput(true);
                conn.connect();

                // An HTTP error status makes getInputStream throw, so no body is parsed.
                InputStream stream = conn.getInputStream();
                String data = convertStreamToString(stream);

                Log.d("fetch data", "data: " + data);
                JSONObject obj = new JSONObject(data);
                // A missing Status key throws, which skips the update and leaves the list
                // unchanged.
                String status = obj.getString("Status");
                // Any other Status, compared case-insensitively, leaves the list and failed
                // unchanged, so no Toast appears and the earlier rows are counted again.
                if (status.equalsIgnoreCase("Success")) {

                    // optJSONArray yields null when Data is missing or is not an array. The list
                    // is then cleared and length() throws, so the counter shows 0 along with the
                    // failure Toast.
                    JSONArray object = obj.optJSONArray("Data");

                    arrModelMyAddress.clear();
                    // onPostExecute sets count again from the rows, as an item that fails to parse
                    // ends the loop.
                    count=object.length();
                    for (int i = 0; i < object.length(); i++) {


                        JSONObject objectArray = object.getJSONObject(i);

                        // getString throws if any of these keys is absent, which ends the loop
                        // with only the earlier items in the list.
                        String ad_title = objectArray.getString("ad_title");
                        String ad_desc = objectArray.getString("ad_desc");
                        String ad_sms_title = objectArray.getString("ad_sms_title");
                        String ad_id = objectArray.getString("ad_id");
                        String sms_desc = objectArray.getString("ad_sms_title");
                        String photo = objectArray.getString("ad_photo");
                        Address address = new Address();
                        address.setSms_dec(sms_desc);
                        address.setSms_dec(ad_sms_title);
                        address.setPhoto(photo);
                        address.setId(ad_id);
                        address.setTitle(ad_title);
                        address.setDescription(ad_desc);
                        arrModelMyAddress.add(address);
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

        /**
         * This also runs after failures, which it reports. The counter and the adapter then both
         * show the static list as it stands.
         */
        protected void onPostExecute(Void args) {
            dialog.dismiss();
            if (failed) {
                Toast.makeText(context, R.string.load_failed, Toast.LENGTH_SHORT).show();
            }
            // Worked case: Data has five items and the fourth lacks ad_desc, so count is set to 5
            // in the worker, three rows are added, and 3 is shown here.
            count = arrModelMyAddress.size();
            // Concatenating with an empty string passes a String, because setText with a bare int
            // would be read as a string resource id.
            counter.setText(""+count);
            adapterAdmission = new AddressAdapter(context,
                    R.layout.row_admission_list, arrModelMyAddress);
            list.setAdapter(adapterAdmission);
        }
    }
}
