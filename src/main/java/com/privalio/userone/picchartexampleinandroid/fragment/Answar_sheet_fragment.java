/*
 * Shows a list of answer-sheet entries loaded from a web service, with an optional filter picked
 * from a dialog. onCreateView reads saved settings from shared preferences, starts FetchData when
 * a connection is reported, and starts Sortingservices in either case to load the filter options.
 * SortingDialog lists those options: picking one sets Sortingid to a search suffix and reruns
 * FetchData, while cancel clears Sortingid and reruns FetchData unfiltered. FetchData parses the
 * response off the UI thread, then on the UI thread copies the rows into the static list and
 * rebuilds the list adapter over it. Sortingid and the two sorting lists are the state that the
 * dialog and the tasks share.
 */
package com.privalio.userone.picchartexampleinandroid.fragment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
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

public class Answar_sheet_fragment extends Fragment {
    /**
     * Pixel size of the default display, captured in onCreateView and passed to SortingDialog to
     * size the dialog.
     */
    public int screenWidth;
    public int screenHeight;

    String user_type, fr_image, SettingFlagString, fr_name_eng, frontid;
    LinearLayout frist, second, layoutid;
    RelativeLayout lay1;
    ImageView image, image1;
    TextView title;
    Context context;
    /**
     * Parallel lists filled together by Sortingservices: the name at index i belongs to the id at
     * index i, so a dialog row position also selects its id.
     */
    ArrayList Syllabussortingname = new ArrayList();
    ArrayList SyllabussortingID = new ArrayList();
    ConnectionDetector cd;
    Dialog dialog;
    /**
     * Matched by substring, so a user_type of "12" or "112" both show the header views, while "3"
     * does not.
     */
    String usermode = "12";
    /**
     * Empty means no filter; otherwise it holds "&search=<id>", which FetchData appends to its
     * URL.
     */
    String Sortingid = "";
    ListView list;
    ImageButton imageView;
    Boolean isInternetPresent = false;
    Adapter_Syllabus adapterAnswerSheet;
    /**
     * Static, so every instance of this fragment shares and overwrites the same list that backs
     * the adapter; FetchData refills it on the UI thread.
     */
    public static ArrayList<syllabusModel> arrModelAnswerSheet = new ArrayList<syllabusModel>();

    public Answar_sheet_fragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.answar_sheet_fragment, container,
                false);
        screenWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        screenHeight = getActivity().getWindowManager().getDefaultDisplay().getHeight();
        imageView = (ImageButton) v.findViewById(R.id.imageView);
        // Keeps the soft keyboard hidden when this window first shows.
        getActivity().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // Each key defaults to an empty string. SettingFlagString becomes the lang= value of the
        // list request.
        SharedPreferences pref = getActivity().getSharedPreferences(
                service.pref, Context.MODE_PRIVATE);
        SettingFlagString = pref.getString("SettingFlagString", "");
        user_type = pref.getString("user_type", "");
        fr_image = pref.getString("fr_image", "");
        fr_name_eng = pref.getString("fr_name_eng", "");
        frontid = pref.getString("id", "");
        // SortingDialog later replaces this with the Context it is given, and both tasks use
        // whichever value is current.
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

        cd = new ConnectionDetector(context);
        isInternetPresent = cd.isConnectingToInternet();
        // Only the list fetch depends on this check; the filter options are requested regardless.
        if (isInternetPresent) {

            FetchData f = new FetchData();
            f.execute();
        } else {
            Toast.makeText(context, "Please connnect to internet", Toast.LENGTH_LONG).show();

        }
        Sortingservices Sortingservices = new Sortingservices();
        Sortingservices.execute();



        if (user_type.contains(usermode)) {
            TextView name = new TextView(v.getContext());
            layoutid.setVisibility(View.VISIBLE);
            frist.setVisibility(View.VISIBLE);

            second.setVisibility(View.VISIBLE);
            title.setText(fr_name_eng);
            // Picasso shows the placeholder drawable until fr_image has loaded.
            Picasso.with(getActivity()).load(fr_image).placeholder(R.drawable.ic_admission).into(image);

        } else {
            // The third argument is the layout weight.
            lay1.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 10));
        }
        // The listener is set in both branches, but only the first branch makes layoutid visible
        // here.
        layoutid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), franchey_detalis.class);
                startActivity(intent);
            }
        });


        return v;
    }

    /**
     * The "\\A" delimiter matches only at the start of input, so the first token is the whole
     * stream; an empty stream yields "".
     */
    public String convertStreamToString(InputStream is) {
        Scanner s = new Scanner(is).useDelimiter("\\A");
        String text = s.hasNext() ? s.next() : "";
        s.close();
        return text;
    }

    /**
     * Builds a new dialog on every call and keeps it in the dialog field so that its listeners can
     * close it.
     */
    public Dialog SortingDialog(Context con, int width, int height) {
        this.context = con;

        dialog = new Dialog(context);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The dialog cannot be closed by touching outside it or by Back; only the cancel button or
        // choosing a row closes it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.sorting_dialog);
        ListView List = (ListView) dialog.findViewById(R.id.lv);

        Button cancelid = (Button) dialog.findViewById(R.id.cancelid);
        cancelid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cleared before the new FetchData runs, so its URL carries no search parameter.
                Sortingid = "";
                FetchData f = new FetchData();
                f.execute();
                dialog.cancel();

            }
        });
        List.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                FetchData f = new FetchData();

                // Set before execute because the task reads Sortingid when it builds its URL. For
                // example, id "7" at the chosen position gives "&search=7".
                Sortingid = "&search=" + SyllabussortingID.get(position).toString();
                f.execute();
                dialog.dismiss();

            }
        });
        // The adapter is built over Syllabussortingname, so its row positions line up with
        // SyllabussortingID.
        ArrayAdapter<String> adapter =
                new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, Syllabussortingname);
        List.setAdapter(adapter);

        dialog.show();
        dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        dialog.show();
        // Sizes the dialog to about 82% of the screen in each direction: a width of 1080 gives
        // 1080 / 9.7 ≈ 111.3, and × 8 ≈ 890.7, truncated to 890.
        dialog.getWindow().setLayout((int) ((width / 9.7) * 8), (int) ((height / 9.7) * 8));


        return dialog;
    }

    /**
     * An AsyncTask can run only once, so every load creates a new FetchData.
     */
    private class FetchData extends AsyncTask<Void, Void, Void> {
        /**
         * Inside this class, this ProgressDialog field hides the fragment's dialog field.
         */
        ProgressDialog dialog;
        /** The rows of a successful response, put in arrModelAnswerSheet by onPostExecute. */
        ArrayList<syllabusModel> rows;
        /**
         * Set by any exception, including network errors, malformed JSON or a missing key.
         */
        boolean failed;

        protected void onPreExecute() {
            super.onPreExecute();


            // Showing progressdialog
            dialog = new ProgressDialog(getActivity());
            dialog.setMessage("Loading....");
            dialog.show();

        }

        @Override
        protected Void doInBackground(Void... params) {
            HttpURLConnection conn = null;
            try {
                // With SettingFlagString "en" and Sortingid "&search=7", the URL ends in
                // "getAnsSheetList&lang=en&search=7".
                URL url = new URL(service.serviceUrl + "getAnsSheetList&lang=" + SettingFlagString + Sortingid);
                Log.d("fetch", "link: " + url);

                conn = (HttpURLConnection) url
                        .openConnection();
                // Timeouts are 10 s to read and 15 s to connect. Going past either throws, and the
                // catch below marks the task failed.
                conn.setReadTimeout(10000);
                conn.setConnectTimeout(15000);
                conn.setRequestMethod("GET");
                conn.setDoInput(true);
                conn.connect();
                InputStream stream = conn.getInputStream();

                String data = convertStreamToString(stream);
                Log.d("fetch data", "data: " + data);

                JSONObject obj = new JSONObject(data);
                // The shared list is refilled only when Status is "Success"; otherwise it keeps its
                // previous contents.
                if (obj.getString("Status").equalsIgnoreCase("Success")) {
                    // rows is created before the loop, so an exception partway through keeps the
                    // rows parsed so far, and onPostExecute still puts them in the shared list
                    // while reporting the failure. If "Data" is missing, optJSONArray returns null
                    // and length() throws, which leaves rows empty.
                    JSONArray object = obj.optJSONArray("Data");
                    rows = new ArrayList<syllabusModel>();
                    for (int i = 0; i < object.length(); i++) {

                        JSONObject objectArray = object
                                .getJSONObject(i);
                        // getString throws if the key is absent, which ends parsing at that entry.
                        String que_id = objectArray.getString("que_id");
                        String post_name = objectArray.getString("post_name");
                        String postimage = objectArray.getString("postimage");
                        syllabusModel answerSheet = new syllabusModel();
                        answerSheet.setID(que_id);
                        answerSheet.setPostImage(postimage);
                        answerSheet.setPostName(post_name);
                        rows.add(answerSheet);
                    }

                }

            } catch (Exception e) {
                failed = true;
                e.printStackTrace();
            } finally {
                // Runs on success and on exception, so the connection is released either way.
                if (conn != null) conn.disconnect();
            }
            return null;
        }

        /**
         * Runs on the UI thread even after a failed request, which it reports, so the adapter is
         * rebuilt from whatever the shared list holds at that point. A fragment that has left or
         * been rotated away keeps no window or list to update.
         */
        protected void onPostExecute(Void args) {
            if (!isAdded()) return;
            dialog.dismiss();
            // rows is null when Status is not "Success" or when an exception came before the list
            // was created; the shared list then stays unchanged.
            if (rows != null) {
                arrModelAnswerSheet.clear();
                arrModelAnswerSheet.addAll(rows);
            }
            if (failed) Toast.makeText(context, R.string.load_failed, Toast.LENGTH_SHORT).show();
            // Writes "Syllabuslistflag" = "2" after every completion, whether the load succeeded
            // or failed.
            SharedPreferences pref = context.getSharedPreferences(
                    service.pref, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            editor.putString("Syllabuslistflag", "2");
            editor.commit();
            // A new adapter is made each time, but it wraps the same static list.
            adapterAnswerSheet = new Adapter_Syllabus(context,
                    R.layout.row_syllabus, arrModelAnswerSheet);
            list.setAdapter(adapterAnswerSheet);
        }

    }

    /**
     * Loads the filter options shown in the sorting dialog. The dialog adapter reads
     * Syllabussortingname directly, so opening the dialog before this finishes shows fewer or no
     * entries. A failure is reported on completion.
     */
    private class Sortingservices extends AsyncTask<Void, Void, Void> {
        boolean failed;

        @Override
        protected Void doInBackground(Void... params) {
            HttpURLConnection conn = null;
            try {

                // Takes no language or search parameter, so the options do not depend on the
                // current filter.
                URL url = new URL(service.serviceUrl + "getSelectList");


                conn = (HttpURLConnection) url
                        .openConnection();
                conn.setReadTimeout(10000);
                conn.setConnectTimeout(15000);
                conn.setRequestMethod("GET");
                conn.setDoInput(true);
                conn.connect();

                InputStream stream = conn.getInputStream();
                String data = convertStreamToString(stream);
                JSONObject obj = new JSONObject(data);
                if (obj.getString("Status").equalsIgnoreCase("Success")) {
                    JSONArray object = obj.optJSONArray("selans");

                    Log.d("object>>>>>>", "" + object);
                    // Both lists are cleared only on "Success" and grow in the same step, so their
                    // indexes stay aligned. A bad entry partway through leaves the entries read
                    // before it.
                    Syllabussortingname.clear();
                    SyllabussortingID.clear();

                    for (int i = 0; i < object.length(); i++) {
                        JSONObject objectArray = object
                                .getJSONObject(i);
                        // post_id is the value later sent as the search parameter of the list
                        // request.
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
                if (conn != null) conn.disconnect();
            }
            return null;
        }

        protected void onPostExecute(Void args) {
            // Only reports; the option lists were already filled in doInBackground, and the dialog
            // reads them when it is next built.
            if (failed) Toast.makeText(context, R.string.load_failed, Toast.LENGTH_SHORT).show();

        }
    }


}
