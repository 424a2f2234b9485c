/*
 * Shows the online quiz as a web page inside a WebView, logging in with the quiz id and user name
 * saved in shared preferences. The page is loaded only when the connection check passes; otherwise
 * a toast is shown and the view stays empty. myWebClient keeps every link inside this WebView and
 * closes the activity once the portal's index page is requested. Both the back key and the options
 * handler first ask for confirmation in a dialog, and in that dialog only OK finishes the
 * activity.
 */
package com.privalio.userone.picchartexampleinandroid.Activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.privalio.userone.picchartexampleinandroid.R;
import com.privalio.userone.picchartexampleinandroid.webService.ConnectionDetector;
import com.privalio.userone.picchartexampleinandroid.webService.service;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class Online_Test_detalis_page extends ActionBarActivity {
    WebView web;
    ProgressDialog progressDialog;
    private Toolbar toolbar;
    String QuizlistiD,user_name;
    String id = "";
    ConnectionDetector cd;
    Boolean isInternetPresent = false;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.upgradepack);
        toolbar = (Toolbar)findViewById(R.id.toolbar);
        toolbar.setTitle("Career Hub");
        setSupportActionBar(toolbar);
        getSupportActionBar().setLogo(R.drawable.toolbarlogo);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        SharedPreferences pref = getSharedPreferences(service.pref, Context.MODE_PRIVATE);
        // Each value falls back to an empty string when missing. Only QuizlistiD and user_name are
        // put into the page address.
        id = pref.getString("id", "");
        QuizlistiD = pref.getString("QuizlistiD", "");
        user_name = pref.getString("user_name", "");
        Log.d("onlinefile",user_name+"--"+QuizlistiD);
        cd = new ConnectionDetector(this);
        isInternetPresent = cd.isConnectingToInternet();
        web = (WebView) findViewById(R.id.upgradepackid);
        web.setWebViewClient(new myWebClient());
        web.getSettings().setJavaScriptEnabled(true);
        if (isInternetPresent) {
            try {
                // Only the user name is URL-encoded, so spaces and symbols in it survive the query
                // string. For example, "Ann Lee" is sent as "Ann+Lee".
                web.loadUrl("http://www.quizportal.example/Quiz/mob_login.php?quizid="+QuizlistiD+"&username="+URLEncoder.encode(user_name, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                // UTF-8 is always supported in Java, so this checked exception is only wrapped as
                // an unchecked one.
                throw new RuntimeException(e);
            }
        } else {
            Toast.makeText(Online_Test_detalis_page.this, R.string.no_internet, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) // back key asks before closing the quiz
    {
        if(keyCode == KeyEvent.KEYCODE_BACK){
            final Dialog dialog = new Dialog(this);
            dialog.setContentView(R.layout.online_dialog);
            dialog.setTitle("Online Quiz");
            TextView textDialog = (TextView)dialog.findViewById(R.id.textDialog);
            textDialog.setText("Are you sure you want to close this Online Quiz.");
            dialog.show();
            Button declineButton = (Button) dialog.findViewById(R.id.declineButton);
            Button ok = (Button)dialog.findViewById(R.id.ok);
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
        // Returning true for the back key consumes it, so the default back action that would close
        // the activity does not run and the dialog decides instead. Other keys go to the default
        // handling.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) // toolbar home button asks before closing the quiz
    {
        // This runs for any selected menu item, not only the home button, and always consumes the
        // selection by returning true.
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.online_dialog);
        dialog.setTitle("Online Quiz");
        TextView textDialog = (TextView)dialog.findViewById(R.id.textDialog);
        textDialog.setText("Are you sure you want to close this Online Quiz.");
        dialog.show();
        Button declineButton = (Button) dialog.findViewById(R.id.declineButton);
        Button ok = (Button)dialog.findViewById(R.id.ok);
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

    public class myWebClient extends WebViewClient {

        public void onPageStarted(WebView view, String url, Bitmap favicon) {

            super.onPageStarted(view, url, favicon);
        }

        /**
         * Returning true tells the WebView not to load the link itself. The else branch then loads
         * it in this same view, so browsing stays inside the app. The comparison is exact string
         * equality, so the index page with a query string or any other variation is loaded rather
         * than closing the activity.
         */
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.d("contactus", "" + url);
            if (url.equals("http://www.quizportal.example/Quiz/index.php")) {
                finish();
            } else {
                view.loadUrl(url);
            }
            return true;
        }

    }
}
