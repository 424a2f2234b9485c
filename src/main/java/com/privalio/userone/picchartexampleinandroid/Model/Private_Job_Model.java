/*
 * Holds one private job as nine strings: id, who added it, company, job title, higher and lower
 * education, state, district and taluka. Each field has a setter, and all but lowarEducation have
 * a getter, so outside this package lowarEducation can be written but not read back. No value is
 * validated, trimmed or derived; each getter returns exactly what was set, or null if nothing was.
 */
package com.privalio.userone.picchartexampleinandroid.Model;

/**
 * One private job as the private job list shows it.
 */
public class Private_Job_Model {
    String id;
    String jobaddesby;
    String companyName;
    String jobTitle;
    String higherEductation;
    String lowarEducation;
    String stastName;
    String districtName;
    String talukaName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getJobaddesby() {
        return jobaddesby;
    }

    public void setJobaddesby(String jobaddesby) {
        this.jobaddesby = jobaddesby;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getJobTitle() {
        return jobTitle;
    }

    public void setJobTitle(String jobTitle) {
        this.jobTitle = jobTitle;
    }

    public String getHigherEductation() {
        return higherEductation;
    }

    public void setHigherEductation(String higherEductation) {
        this.higherEductation = higherEductation;
    }

    public void setLowarEducation(String lowarEducation) {
        this.lowarEducation = lowarEducation;
    }

    public String getStastName() {
        return stastName;
    }

    public void setStastName(String stastName) {
        this.stastName = stastName;
    }

    public String getDistrictName() {
        return districtName;
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }

    public String getTalukaName() {
        return talukaName;
    }

    public void setTalukaName(String talukaName) {
        this.talukaName = talukaName;
    }
}
