package com.privalio.userone.picchartexampleinandroid.Activity;

import android.support.v7.app.ActionBarActivity;

public class My_Account_Activity extends ActionBarActivity {
}
