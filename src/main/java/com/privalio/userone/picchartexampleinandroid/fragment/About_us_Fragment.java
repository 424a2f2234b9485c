package com.privalio.userone.picchartexampleinandroid.fragment;

import android.support.v4.app.Fragment;

public class About_us_Fragment extends Fragment {
}
