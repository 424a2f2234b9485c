package com.privalio.userone.picchartexampleinandroid.Activity;

import android.support.v7.app.ActionBarActivity;

public class Goverment_Job_List_Activity extends ActionBarActivity {
}
