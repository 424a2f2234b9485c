package com.privalio.userone.picchartexampleinandroid.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.privalio.userone.picchartexampleinandroid.R;

/**
 * The Greet-meet page: the meets of students, franchises and the team. Its text is kept in string resources.
 */
public class Greatmeetsection extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.greatmeetsection, container, false);
        return v;
    }
}
