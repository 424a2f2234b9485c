/*
 * Plain holder of an important link's id, link name and image string; Imp_Links_Fragment fills one
 * of these for each element of the reply's data array.
 */
package com.privalio.userone.picchartexampleinandroid.Model;

/**
 * One important link.
 */
public class ImpLinksModel {
    String id;
    String linkname;
    String image;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLinkname() {
        return linkname;
    }

    public void setLinkname(String linkname) {
        this.linkname = linkname;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
