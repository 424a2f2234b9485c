/*
 * Pairs a dateandtime string with a massage string. Both are stored as given, and the date is
 * never parsed.
 */
package com.privalio.userone.picchartexampleinandroid.Model;

public class notificationmodel {
    String dateandtime;
    String massage;

    public String getDateandtime() {
        return dateandtime;
    }

    public void setDateandtime(String dateandtime) {
        this.dateandtime = dateandtime;
    }

    public String getMassage() {
        return massage;
    }

    public void setMassage(String massage) {
        this.massage = massage;
    }
}
