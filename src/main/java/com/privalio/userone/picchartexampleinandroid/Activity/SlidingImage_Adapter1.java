package com.privalio.userone.picchartexampleinandroid.Activity;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;

import java.util.ArrayList;

public class SlidingImage_Adapter1 extends PagerAdapter {
    public SlidingImage_Adapter1(Context context, ArrayList<Integer> images) {
    }

    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return false;
    }
}
