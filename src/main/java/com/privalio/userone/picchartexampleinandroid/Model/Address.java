/*
 * Holds one admission entry's id, title, description, photo and sms_dec as strings. sms_dec has a
 * setter but no getter, so code outside this package can write it but cannot read it back.
 */
package com.privalio.userone.picchartexampleinandroid.Model;

/**
 * One admission entry as the admission list shows it.
 */
public class Address {
    String id;
    String title;
    String description;
    String photo;
    String sms_dec;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setSms_dec(String sms_dec) {
        this.sms_dec = sms_dec;
    }
}
