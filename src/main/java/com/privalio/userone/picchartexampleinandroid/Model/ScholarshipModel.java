/*
 * Holds one scholarship entry (id, title, description and photo) as strings, with plain getters
 * and setters that store any value, null included, without checks.
 */
package com.privalio.userone.picchartexampleinandroid.Model;

public class ScholarshipModel  {
    String ScTitle;
    String ScDesc;
    String ScPhoto;
    String ScId;

    public String getScId() {
        return ScId;
    }

    public void setScId(String scId) {
        ScId = scId;
    }




    public String getScTitle() {
        return ScTitle;
    }

    public void setScTitle(String scTitle) {
        ScTitle = scTitle;
    }

    public String getScDesc() {
        return ScDesc;
    }

    public void setScDesc(String scDesc) {
        ScDesc = scDesc;
    }

    public String getScPhoto() {
        return ScPhoto;
    }

    public void setScPhoto(String scPhoto) {
        ScPhoto = scPhoto;
    }

}
