package com.privalio.userone.picchartexampleinandroid.Activity;

import android.support.v7.app.ActionBarActivity;

public class online_test_Activity extends ActionBarActivity {
}
