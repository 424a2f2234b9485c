package com.privalio.userone.picchartexampleinandroid.Model;

/**
 * One title and value row of a private job's detail.
 */
public class Private_Job_Detali_model {
    String title;
    String postName;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPostName() {
        return postName;
    }

    public void setPostName(String postName) {
        this.postName = postName;
    }
}
