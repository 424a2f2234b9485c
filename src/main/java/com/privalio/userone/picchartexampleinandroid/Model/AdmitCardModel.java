/*
 * Holds one admit card entry as strings behind plain accessors. Admission_Card_fragment's fetch
 * fills id, adv_title_h and url_h from the JSON keys of the same names, with one object for each
 * array item.
 */
package com.privalio.userone.picchartexampleinandroid.Model;

public class AdmitCardModel {
    String adv_title_h;
    String url_h;
    String url_pdf;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    String id;

    public String getAdv_title_h() {
        return adv_title_h;
    }

    public void setAdv_title_h(String adv_title_h) {
        this.adv_title_h = adv_title_h;
    }

    public String getUrl_h() {
        return url_h;
    }

    public void setUrl_h(String url_h) {
        this.url_h = url_h;
    }

    public String getUrl_pdf() {
        return url_pdf;
    }

    public void setUrl_pdf(String url_pdf) {
        this.url_pdf = url_pdf;
    }
}
