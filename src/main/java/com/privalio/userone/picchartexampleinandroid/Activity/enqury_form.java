/*
 * Shows a toolbar and, when a connection is present, loads a fixed enquiry page with JavaScript
 * enabled; without one it only shows a toast. myWebClient keeps every navigation inside the
 * WebView and shows a single ProgressDialog while a page loads. It also watches for the
 * confirmation URL: when the form leads there, it shows a thank-you toast, opens
 * our_Franchises_List_Activity and closes this screen. The back key steps through the WebView's
 * history before leaving the activity.
 */
package com.privalio.userone.picchartexampleinandroid.Activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.privalio.userone.picchartexampleinandroid.R;
import com.privalio.userone.picchartexampleinandroid.webService.ConnectionDetector;
import com.privalio.userone.picchartexampleinandroid.webService.service;

public class enqury_form extends ActionBarActivity {
    WebView web;
    private Toolbar toolbar;
    String id="";
    ConnectionDetector cd;
    Boolean isInternetPresent = false;
    ProgressDialog progressDialog;

    @Override
    public void onCreate(Bundle b) {
        super.onCreate(b);
        setContentView(R.layout.upgradepack);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Job Portal");

        setSupportActionBar(toolbar);
        getSupportActionBar().setLogo(R.drawable.toolbarlogo);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        SharedPreferences pref = getSharedPreferences(service.pref, Context.MODE_PRIVATE);
        id = pref.getString("id", "");
        cd = new ConnectionDetector(this);
        isInternetPresent = cd.isConnectingToInternet();
        web = (WebView) findViewById(R.id.upgradepackid);

        web.setWebViewClient(new myWebClient());
        web.getSettings().setJavaScriptEnabled(true);
        if (isInternetPresent) {
            web.loadUrl("http://www.jobportal.example/franchises.php?model=mobile");

        } else {
            Toast.makeText(enqury_form.this, R.string.no_internet, Toast.LENGTH_SHORT).show();
        }

    }
    public class myWebClient extends WebViewClient
    {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

            // The null check keeps redirects from stacking dialogs; a new dialog is created only
            // after onPageFinished has cleared the field.
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(enqury_form.this);
                progressDialog.setMessage("Loading...");
                progressDialog.show();
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            try{

                // If a second onPageFinished arrives after the first one set progressDialog to
                // null, this call throws a NullPointerException, which the catch below prints.
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }

            }catch(Exception exception){
                exception.printStackTrace();
            }

        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.d("poststarturl", "--" + url);

            // Exact string match: a URL that differs in any part, such as the scheme or an extra
            // query parameter, is loaded normally instead.
            if (url.equals("http://www.jobportal.example/franchises.php?msg=y")) {
                Toast.makeText(getApplicationContext(), "Thanks For Submit Enquire Form Pls Check your Registered Mail id and Team Call You Very Earliar ",Toast.LENGTH_LONG).show();
                Intent intent = new Intent (getApplicationContext(), our_Franchises_List_Activity.class);
                startActivity(intent);
                finish();
            }
            else {
                view.loadUrl(url);
            }
            // Returning true after loadUrl means the WebView never follows a link on its own, so
            // every navigation passes through this method.
            return true;
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back first walks the WebView history; only when there is no earlier page does the
        // default handling run and close the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && web.canGoBack()) {
            web.goBack();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }


}
