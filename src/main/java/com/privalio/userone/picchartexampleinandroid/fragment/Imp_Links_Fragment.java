package com.privalio.userone.picchartexampleinandroid.fragment;

import android.support.v4.app.Fragment;

public class Imp_Links_Fragment extends Fragment {
}
