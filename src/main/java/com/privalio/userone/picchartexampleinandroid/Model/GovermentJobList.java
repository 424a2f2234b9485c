/*
 * Holds one advertisement record as four strings behind plain getters and setters. Nothing parses
 * or checks them, so a description or image reference is stored exactly as given, null included.
 */
package com.privalio.userone.picchartexampleinandroid.Model;

public class GovermentJobList {
    String advid;
    String advTitle;
    String advtdescription;
    String advtimage;

    public String getAdvid() {
        return advid;
    }

    public void setAdvid(String advid) {
        this.advid = advid;
    }

    public String getAdvTitle() {
        return advTitle;
    }

    public void setAdvTitle(String advTitle) {
        this.advTitle = advTitle;
    }

    public String getAdvtdescription() {
        return advtdescription;
    }

    public void setAdvtdescription(String advtdescription) {
        this.advtdescription = advtdescription;
    }

    public String getAdvtimage() {
        return advtimage;
    }

    public void setAdvtimage(String advtimage) {
        this.advtimage = advtimage;
    }
}
