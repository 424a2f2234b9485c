package com.privalio.userone.picchartexampleinandroid.fragment;

import android.support.v4.app.Fragment;

public class Old_exam_paper extends Fragment {
}
