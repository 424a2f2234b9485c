/*
 * Opens a web page in a WebView, with the saved user id as the userid query parameter and
 * JavaScript enabled. myWebClient shows a progress dialog from the start of each page until it
 * finishes. It keeps every navigation inside the WebView, and when a fixed datamob.php page is
 * requested over http or https it opens My_Account_Activity and closes this activity. The back key
 * steps through the WebView's history before leaving.
 */
package com.privalio.userone.picchartexampleinandroid.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.privalio.userone.picchartexampleinandroid.R;
import com.privalio.userone.picchartexampleinandroid.webService.ConnectionDetector;
import com.privalio.userone.picchartexampleinandroid.webService.service;

public class upgradepack extends ActionBarActivity {


    /**
     * Null when no dialog is open. onPageStarted creates one only when it is null, so redirects
     * before a page finishes do not stack dialogs.
     */
    ProgressDialog progressDialog;
    WebView web;
    private Toolbar toolbar;
    /**
     * The id from preferences, or "" if none is saved, in which case the page is requested with an
     * empty userid.
     */
    String id="";
    Boolean isInternetPresent = false;
    ConnectionDetector cd;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.upgradepack);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Career Hub");
        setSupportActionBar(toolbar);
        getSupportActionBar().setLogo(R.drawable.toolbarlogo);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        SharedPreferences pref = getSharedPreferences(service.pref, 0);
        id = pref.getString("id", "");
        cd = new ConnectionDetector(this);
        isInternetPresent = cd.isConnectingToInternet();
        web = (WebView) findViewById(R.id.upgradepackid);
        web.setWebViewClient(new myWebClient());
        web.getSettings().setJavaScriptEnabled(true);
        // When offline nothing is loaded, and the WebView stays blank after the toast.
        if (isInternetPresent) {
            web.loadUrl("https://www.careerhub.example/upgrademob.php?userid=" + id);
        } else {
            Toast.makeText(this, R.string.no_internet, Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back moves through the WebView history while it has earlier pages; otherwise the default
        // handling leaves the activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && web.canGoBack()) {
            web.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public class myWebClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(upgradepack.this);
                progressDialog.setMessage("Loading...");
                progressDialog.show();
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // isShowing throws if progressDialog is null, for example when a finish arrives
            // without a preceding start; the catch absorbs that.
            try {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // Cleared even when back cancelled the dialog, so the next page shows a new one.
                progressDialog = null;

            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // The comparison is exact equality, so the same page with a query string or a trailing
            // slash is loaded normally.
            if (url.equals("https://www.careerhub.example/datamob.php")
                    || url.equals("http://www.careerhub.example/datamob.php")) {
                Intent ii = new Intent(getApplicationContext(), My_Account_Activity.class);
                startActivity(ii);
                finish();
            } else {
                view.loadUrl(url);
            }
            return true;
        }
    }
}
