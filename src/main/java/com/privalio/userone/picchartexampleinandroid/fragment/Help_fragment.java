package com.privalio.userone.picchartexampleinandroid.fragment;

import android.support.v4.app.Fragment;

public class Help_fragment extends Fragment {
}
