/*
 * Runs a timed multiple-choice test inside the app. onCreate reads the user and quiz ids from
 * shared preferences and starts a one-second Timer. When connected, it also starts FetchData,
 * which downloads the questions into parallel lists and shows the first one. Each Next tap records
 * the chosen option's text and shows the next question. Running out of questions, pressing Finish
 * or reaching one hour all open AnsersheetActivity with the questions, correct answers, chosen
 * answers and elapsed time, then finish this activity. The Timer callbacks, the Next handler and
 * FetchData work on state held in the activity's fields.
 */
package com.privalio.userone.picchartexampleinandroid.Activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.privalio.userone.picchartexampleinandroid.R;
import com.privalio.userone.picchartexampleinandroid.webService.ConnectionDetector;
import com.privalio.userone.picchartexampleinandroid.webService.service;
import com.squareup.picasso.Picasso;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Scanner;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

public class Online_Test_detalis_page_new extends ActionBarActivity {

    private Toolbar toolbar;
    RadioGroup radioAnswerGroup;
    RadioButton rediooption1, rediooption2, rediooption3, rediooption4;
    Button next, finishexam;
    ImageView examimageid;
    TextView examnameid, timerid, Questiontitleid;
    String id, QuizlistiD, user_name, title, Photo;
    private RadioButton radioButton;
    ConnectionDetector cd;
    Boolean isInternetPresent = false;
    /**
     * Question, the four option lists and anslist are parallel lists filled together by FetchData,
     * so index i in each refers to the same question.
     */
    ArrayList Question = new ArrayList();
    ArrayList optionaray1 = new ArrayList();
    ArrayList optionaray2 = new ArrayList();
    ArrayList optionaray3 = new ArrayList();
    ArrayList optionaray4 = new ArrayList();
    ArrayList anslist = new ArrayList();
    /**
     * clickans gets one entry for each question the user moves past: the chosen option's text, or
     * "Unsolved" when nothing was checked.
     */
    ArrayList clickans = new ArrayList();
    /**
     * Elapsed-time counters: sec is incremented on the Timer thread and rolled over into min and
     * hours on the UI thread.
     */
    int sec = 0;
    int min = 0;
    int hours = 0;
    /**
     * Index of the question on screen. FetchData resets it to 0 and the Next handler advances it.
     */
    int position = 0;
    Timer timer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.upgradepack_new);
        optionaray1.clear();
        optionaray2.clear();
        optionaray3.clear();
        optionaray4.clear();
        anslist.clear();
        clickans.clear();
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Career Hub");
        setSupportActionBar(toolbar);
        getSupportActionBar().setLogo(R.drawable.toolbarlogo);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        examimageid = (ImageView) findViewById(R.id.examimageid);
        examnameid = (TextView) findViewById(R.id.examnameid);
        cd = new ConnectionDetector(this);
        isInternetPresent = cd.isConnectingToInternet();
        timerid = (TextView) findViewById(R.id.timerid);
        Questiontitleid = (TextView) findViewById(R.id.Questiontitleid);
        radioAnswerGroup = (RadioGroup) findViewById(R.id.myRadioGroup);
        next = (Button) findViewById(R.id.next);
        finishexam = (Button) findViewById(R.id.finishexam);
        rediooption1 = (RadioButton) findViewById(R.id.rediooption1);
        rediooption2 = (RadioButton) findViewById(R.id.rediooption2);
        rediooption3 = (RadioButton) findViewById(R.id.rediooption3);
        rediooption4 = (RadioButton) findViewById(R.id.rediooption4);
        SharedPreferences pref = getSharedPreferences(service.pref, Context.MODE_PRIVATE);
        id = pref.getString("id", "");
        QuizlistiD = pref.getString("QuizlistiD", "");
        user_name = pref.getString("user_name", "");
        Photo = pref.getString("Photo", "");
        title = pref.getString("title", "");

        // Picasso shows the placeholder until the exam image at the saved Photo address has
        // loaded.
        Picasso.with(getApplicationContext()).
                load(Photo).
                placeholder(R.drawable.ic_admission).
                into(examimageid);
        examnameid.setText(" " + title);

        // The first tick comes one second after scheduling, then one per second at a fixed rate,
        // so sec roughly counts the seconds since the screen opened.
        int delay = 1000; // delay for 1 sec.
        int period = 1000; // repeat every 1 sec.
        timer = new Timer();
        timer.scheduleAtFixedRate(new TimerTask() {

            public void run() {
                // This runs on the Timer's background thread, so the view updates are posted to
                // the UI thread below.
                sec = sec + 1;
                Log.d("Timer", "" + sec);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Roll-over example: at 0:12:59 the next tick makes sec 60 with min 12, so
                        // the text becomes "0:13:0". At 0:59:59 the tick gives sec 60 with min 59,
                        // so min > 58 holds, hours becomes 1 and the text reads "1:0:0" just
                        // before the answer sheet opens.
                        if (sec > 59) {
                            if (min > 58) { // one hour is the limit
                                hours = hours + 1;
                                min = 0;
                                sec = 0;
                                timerid.setText("" + hours + ":" + min + ":" + sec);
                                // Reaching one hour ends the test the same way as the Finish
                                // button, passing the questions, correct answers, elapsed-time
                                // text and chosen answers.
                                Intent k = new Intent(getApplicationContext(), AnsersheetActivity.class);
                                k.putExtra("questionlist", Question);
                                k.putExtra("Anserlist", anslist);
                                k.putExtra("timerstring", timerid.getText().toString());
                                k.putExtra("solverdanswar", clickans);
                                startActivity(k);
                                // finish() leads to onDestroy, which cancels this Timer so no
                                // further ticks arrive.
                                finish();
                            } else {
                                min = min + 1;
                                sec = 0;
                                timerid.setText("" + hours + ":" + min + ":" + sec);
                            }
                        } else {
                            timerid.setText("" + hours + ":" + min + ":" + sec);
                        }
                    }
                });
            }

        }, delay, period);
        // Without a connection no questions load. The first Next tap then goes straight to the
        // answer sheet, because Question stays empty.
        if (isInternetPresent) {
            FetchData FetchData = new FetchData();
            FetchData.execute();
        } else {

            Toast.makeText(getApplicationContext(), R.string.no_internet, Toast.LENGTH_SHORT).show();
        }

        finishexam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing early is allowed, so clickans may hold fewer entries than Question.
                Intent k = new Intent(getApplicationContext(), AnsersheetActivity.class);
                k.putExtra("questionlist", Question);
                k.putExtra("Anserlist", anslist);
                k.putExtra("timerstring", timerid.getText().toString());
                k.putExtra("solverdanswar", clickans);
                startActivity(k);
                finish();
            }
        });

        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // get selected radio button from radioGroup
                int selectedId = radioAnswerGroup.getCheckedRadioButtonId();
                // The check is cleared right after it is read, so the next question starts with no
                // option selected. When nothing was checked the id is -1 and findViewById returns
                // null.
                radioAnswerGroup.clearCheck();

                // find the radiobutton by returned id
                radioButton = (RadioButton) findViewById(selectedId);
                if (position < Question.size()) { // no answer while no question is shown
                    if (radioButton != null) {
                        // Only the option's text is stored, not which of the four buttons held it.
                        clickans.add("" + radioButton.getText());
                    } else {
                        clickans.add("Unsolved");
                    }
                }
                position = position+1;
                // Example with 3 questions: taps at positions 0, 1 and 2 each record an answer.
                // The third tap makes position 3, which is not below 3, so the answer sheet opens
                // with three entries in clickans. The position <= 100 bound caps a longer test at
                // positions 0 to 100, so at most 101 questions are shown.
                if (position <= 100 && position < Question.size()) {
                    Questiontitleid.setText(Question.get(position).toString());
                    rediooption1.setText(optionaray1.get(position).toString());
                    rediooption2.setText(optionaray2.get(position).toString());
                    rediooption3.setText(optionaray3.get(position).toString());
                    rediooption4.setText(optionaray4.get(position).toString());
                } else {
                    Intent k = new Intent(getApplicationContext(), AnsersheetActivity.class);
                    k.putExtra("questionlist", Question);
                    k.putExtra("Anserlist", anslist);
                    k.putExtra("timerstring", timerid.getText().toString());
                    k.putExtra("solverdanswar", clickans);
                    startActivity(k);
                    finish();
                }
            }
        });
    }

    /**
     * The \A delimiter matches only at the start of input, so the whole stream comes back as one
     * token, and an empty stream yields "". Closing the Scanner also closes the stream.
     */
    public String convertStreamToString(InputStream is) {
        Scanner s = new Scanner(is).useDelimiter("\\A");
        String text = s.hasNext() ? s.next() : "";
        s.close();
        return text;
    }

    @Override
    protected void onDestroy() {
        // Without this cancel, the Timer thread would keep ticking and posting UI updates after
        // the activity is gone.
        timer.cancel();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) // toolbar home button asks before closing the quiz
    {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.online_dialog);
        dialog.setTitle("Online Quiz");
        TextView textDialog = (TextView) dialog.findViewById(R.id.textDialog);
        textDialog.setText("Are you sure you want to close this Online Quiz.");
        dialog.show();
        Button declineButton = (Button) dialog.findViewById(R.id.declineButton);
        Button ok = (Button) dialog.findViewById(R.id.ok);
        ok.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });
        declineButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) // back key asks before closing the quiz
    {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            final Dialog dialog = new Dialog(this);
            dialog.setContentView(R.layout.online_dialog);
            dialog.setTitle("Online Quiz");
            TextView textDialog = (TextView) dialog.findViewById(R.id.textDialog);
            textDialog.setText("Are you sure you want to close this Online Quiz.");
            dialog.show();
            Button declineButton = (Button) dialog.findViewById(R.id.declineButton);
            Button ok = (Button) dialog.findViewById(R.id.ok);
            ok.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dialog.dismiss();
                    finish();
                }
            });
            declineButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }
        // Consuming the back key stops the default back action from closing the quiz without the
        // dialog. Other keys go to the default handling.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }

    /**
     * Downloads the test's questions on a background thread and shows the first one. Errors are
     * reported through the failed flag.
     */
    private class FetchData extends AsyncTask<Void, Void, Void> {
        ProgressDialog dialog;
        boolean failed;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Only Question is cleared here. The option and answer lists rely on being empty from
            // onCreate.
            Question.clear();
            dialog = new ProgressDialog(Online_Test_detalis_page_new.this);
            dialog.setMessage("Loading....");
            dialog.setCancelable(false);
            dialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            HttpURLConnection conn = null;
            try {
                // The quiz id and the stored user id are appended as query parameters to the
                // service address.
                URL url = new URL(service.serviceUrl + "getOnlineTest&quizid=" + QuizlistiD + "&qu_front_id=" + id);
                conn = (HttpURLConnection) url.openConnection();
                // Reads time out after 10 seconds and connecting after 15. Either timeout throws
                // into the catch below.
                conn.setReadTimeout(10000 /* milliseconds */);
                conn.setConnectTimeout(15000 /* milliseconds */);
                conn.setRequestMethod("GET");
                conn.setDoInput(true);
                conn.connect();

                InputStream stream = conn.getInputStream();

                String data = convertStreamToString(stream);
                JSONObject obj = new JSONObject(data);
                String status = obj.getString("Status");

                if (status.equalsIgnoreCase("Success")) {

                    // optJSONArray returns null when there is no data array; the call on it then
                    // throws and is caught below. Each item must have qus, the keys 1 to 4 and
                    // answer_value, or getString throws.
                    JSONArray object = obj.optJSONArray("data");
                    for (int i = 0; i < object.length(); i++) {
                        JSONObject objectArray = object.getJSONObject(i);
                        String qus = objectArray.getString("qus");
                        String ans1 = objectArray.getString("1");
                        String ans2 = objectArray.getString("2");
                        String ans3 = objectArray.getString("3");
                        String ans4 = objectArray.getString("4");
                        String Ans = objectArray.getString("answer_value");

                        // All six values are read before any list is added to, so a bad item
                        // cannot leave the parallel lists with different lengths.
                        Question.add(qus);
                        optionaray1.add(ans1);
                        optionaray2.add(ans2);
                        optionaray3.add(ans3);
                        optionaray4.add(ans4);
                        anslist.add(Ans);

                    }

                }

            } catch (Exception e) {
                failed = true;
                Log.e("Error", "" + e.getMessage());
                e.printStackTrace();
            } finally {
                // The connection is released on success and on failure alike.
                if (conn != null) conn.disconnect();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void args) {
            dialog.dismiss();
            Log.d("Questionidsize", Question.size() + " " + optionaray3.size());
            // position goes back to 0 so that the first Next tap records an answer for the first
            // question.
            position = 0;
            if (failed) {
                Toast.makeText(getApplicationContext(), R.string.load_failed, Toast.LENGTH_SHORT).show();
            }
            // nothing to show when the fetch failed
            if (Question.isEmpty()) {
                // An empty list also results when Status is not Success, and in that case no toast
                // is shown.
                return;
            }
            Questiontitleid.setText(Question.get(position).toString());
            rediooption1.setText(optionaray1.get(position).toString());
            rediooption2.setText(optionaray2.get(position).toString());
            rediooption3.setText(optionaray3.get(position).toString());
            rediooption4.setText(optionaray4.get(position).toString());
        }
    }
}
