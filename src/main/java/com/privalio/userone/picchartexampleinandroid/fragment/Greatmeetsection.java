package com.privalio.userone.picchartexampleinandroid.fragment;

import android.support.v4.app.Fragment;

public class Greatmeetsection extends Fragment {
}
