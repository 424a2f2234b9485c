/*
 * Shows a contact form page inside a WebView with JavaScript on, loading it only when a connection
 * is found at creation. Its myWebClient keeps every link inside the WebView and watches for the
 * address the form reaches after a successful submission. On that address it shows a thanks
 * message and reopens this screen fresh.
 */
package com.privalio.userone.picchartexampleinandroid.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.privalio.userone.picchartexampleinandroid.R;
import com.privalio.userone.picchartexampleinandroid.webService.ConnectionDetector;
import com.privalio.userone.picchartexampleinandroid.webService.service;

public class Contact_Activity extends ActionBarActivity {
 WebView web;
 String id="";
 Boolean isInternetPresent=false;
 ConnectionDetector cd;
 private Toolbar toolbar;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.upgradepack);
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		toolbar.setTitle("Exam Portal");
		setSupportActionBar(toolbar);
		getSupportActionBar().setLogo(R.drawable.toolbarlogo);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		
		    getWindow().setSoftInputMode( WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

		    SharedPreferences sharePref = getSharedPreferences(service.pref,Context.MODE_PRIVATE);
			id = sharePref.getString("id", "");
			cd = new ConnectionDetector(this);
			isInternetPresent = cd.isConnectingToInternet();
			web = (WebView) findViewById(R.id.upgradepackid);
	    	web.setWebViewClient(new myWebClient());
			web.getSettings().setJavaScriptEnabled(true); // enable javascript
			// Without a connection nothing is loaded, so the WebView stays blank and only a toast
			// appears.
			if(isInternetPresent)
			{
				web.loadUrl("http://www.exam-portal.example/contactmob.php");
			}
			else
			{
				Toast.makeText(Contact_Activity.this,R.string.no_internet,Toast.LENGTH_SHORT).show();
			}
		
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // Back first steps through the WebView's own history; only when there is no page to go
	    // back to does it fall through to the default handling, which leaves the screen.
	    if ((keyCode == KeyEvent.KEYCODE_BACK) && web.canGoBack()) {
	    	web.goBack();
	        return true;
	    }
	    return super.onKeyDown(keyCode, event);        
	}
	public class myWebClient extends WebViewClient
	{
	    @Override
	    public void onPageStarted(WebView view, String url, Bitmap favicon) {
	        super.onPageStarted(view, url, favicon);
	    }

	    @Override
	    public boolean shouldOverrideUrlLoading(WebView view, String url) {
	    	
	    	Log.d("contactus",""+url);
	    	
	    	// The form redirects here after a successful submission
	    	if(url.equals("http://www.exam-portal.example/contactmob.php?msg=y"))
	    	{
	    		Toast.makeText(getApplicationContext(),"Thank you for contacting us!",Toast.LENGTH_LONG).show();
				// Starting a new instance and finishing this one resets the form to a blank page.
				Intent i = new Intent(getApplicationContext(),Contact_Activity.class);
				startActivity(i);
				finish();
	    	}
	    				else
			{
	                // Any other address, including other query strings on the same page, is simply
	                // loaded in place.
	                view.loadUrl(url);
			}
	 
	    	return true;        

	    }
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Every menu item, including the up arrow, opens MainActivity and closes this screen.
		Intent i = new Intent(getApplicationContext(),MainActivity.class);
		startActivity(i);
		finish();
		return true;
	}

	
}
