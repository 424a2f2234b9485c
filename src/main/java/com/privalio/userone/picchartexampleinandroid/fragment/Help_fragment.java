package com.privalio.userone.picchartexampleinandroid.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.privalio.userone.picchartexampleinandroid.R;

/**
 * The Help page: how to reach the sections, open them and switch the language. Its text is kept in string resources.
 */
public class Help_fragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.help_fragment, container, false);
        return v;
    }
}
