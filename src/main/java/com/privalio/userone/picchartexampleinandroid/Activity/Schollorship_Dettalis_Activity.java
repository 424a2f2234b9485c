package com.privalio.userone.picchartexampleinandroid.Activity;

import android.support.v7.app.ActionBarActivity;

public class Schollorship_Dettalis_Activity extends ActionBarActivity {
}
