/*
 * Supplies a ViewPager's pages from a list of drawable resource ids, one ImageView per position.
 */
package com.privalio.userone.picchartexampleinandroid.Activity;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.privalio.userone.picchartexampleinandroid.R;

import java.util.ArrayList;

/**
 * Pages of the franchise detail's slider: each drawable id of the list in an ImageView.
 */
public class SlidingImage_Adapter1 extends PagerAdapter {
    private ArrayList<Integer> IMAGES;
    private LayoutInflater inflater;

    /**
     * Keeps the caller's list by reference; after changing it, the caller must call
     * notifyDataSetChanged, as PagerAdapter requires.
     */
    public SlidingImage_Adapter1(Context context, ArrayList<Integer> images) {
        this.IMAGES = images;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return IMAGES.size();
    }

    @Override
    public Object instantiateItem(ViewGroup view, int position) {
        // Inflated with attachToRoot false and then added at index 0 by hand; the view itself is
        // returned as the page's key.
        ImageView imageView = (ImageView) inflater.inflate(R.layout.slidingimages_layout1, view, false);
        imageView.setImageResource(IMAGES.get(position));
        view.addView(imageView, 0);
        return imageView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // True only for the view that instantiateItem returned for that page, since that view is
        // the key.
        return view.equals(object);
    }
}
