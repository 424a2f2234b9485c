/*
 * Plain holder of three strings, queId, postName and postImage, each filled through its setter and
 * read through its getter, with nothing checked or derived.
 */
package com.privalio.userone.picchartexampleinandroid.Model;

/**
 * One paper of a syllabus, answer sheet or old paper category.
 */
public class DetaliListQuestionAnsSyllabusModel {
    String queId;
    String postName;
    String postImage;

    public String getQueId() {
        return queId;
    }

    public void setQueId(String queId) {
        this.queId = queId;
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
