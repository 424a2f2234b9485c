/*
 * Holds one post's id, name and image string for the syllabus, answer sheet and old paper lists;
 * the accessors for the field iD are named getID and setID.
 */
package com.privalio.userone.picchartexampleinandroid.Model;

/**
 * One post of the syllabus, answer sheet and old paper lists.
 */
public class syllabusModel {
    String iD;
    String postName;
    String postImage;

    public String getID() {
        return iD;
    }

    public void setID(String iD) {
        this.iD = iD;
    }

    public String getPostName() {
        return postName;
    }

    public void setPostName(String postName) {
        this.postName = postName;
    }

    public String getPostImage() {
        return postImage;
    }

    public void setPostImage(String postImage) {
        this.postImage = postImage;
    }
}
