package com.privalio.userone.picchartexampleinandroid.Activity;

import com.privalio.userone.picchartexampleinandroid.R;

/**
 * Shows one important link chosen by the stored importelinkid: the scholarship detail screen over
 * getImpLinkDetail.
 */
public class Importents_Links_Detalis extends Schollorship_Dettalis_Activity {
    public Importents_Links_Detalis() {
        idKey = "importelinkid";
        detailRqst = "getImpLinkDetail&id=";
        fields = new String[]{"link_name", "link_desc", "image", "link_url"};
        placeholder = R.drawable.imp;
    }
}
