/*
 * Inflates about_us_fragment without attaching it to container, since the fragment manager does
 * that, and returns it; nothing is bound or fetched.
 */
package com.privalio.userone.picchartexampleinandroid.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.privalio.userone.picchartexampleinandroid.R;

/**
 * The About us page. Its text is kept in string resources.
 */
public class About_us_Fragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.about_us_fragment, container, false);
        return v;
    }
}
