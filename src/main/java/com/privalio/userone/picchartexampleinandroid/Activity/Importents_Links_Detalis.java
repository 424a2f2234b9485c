package com.privalio.userone.picchartexampleinandroid.Activity;

import android.support.v7.app.ActionBarActivity;

public class Importents_Links_Detalis extends ActionBarActivity {
}
