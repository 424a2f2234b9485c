package com.privalio.userone.picchartexampleinandroid.fragment;

/**
 * One dashboard tile: its label, its icon and three more texts, which the dashboard fills with
 * the label as well.
 */
public class DataObject {
    private String mText1;
    private int mImage;
    private String mText2;
    private String mText3;
    private String mText4;

    public DataObject(String text1, int image, String text2, String text3, String text4) {
        mText1 = text1;
        mImage = image;
        mText2 = text2;
        mText3 = text3;
        mText4 = text4;
    }

    public String getmText1() {
        return mText1;
    }

    public int getmImage() {
        return mImage;
    }
}
