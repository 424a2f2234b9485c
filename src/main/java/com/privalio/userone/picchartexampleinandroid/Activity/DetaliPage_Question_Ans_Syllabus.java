package com.privalio.userone.picchartexampleinandroid.Activity;

import android.support.v7.app.ActionBarActivity;

public class DetaliPage_Question_Ans_Syllabus extends ActionBarActivity {
}
