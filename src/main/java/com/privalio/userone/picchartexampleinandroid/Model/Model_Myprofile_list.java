/*
 * Holds one profile list row of module names, dates, a status and two amounts, all as strings
 * behind plain getters and setters that store any value, null included, without checks.
 */
package com.privalio.userone.picchartexampleinandroid.Model;

public class Model_Myprofile_list {

    String submodule;
    String activedate;
    String module;
    String expirdate;
    String status;
    /**
     * Amounts and dates are strings, so comparing or adding them needs parsing first. Compared as
     * text, "9" sorts after "10", and "100" plus "50" concatenates to "10050" instead of adding.
     */
    String pakamt;
    String paidamt;


    public String getSubmodule() {
        return submodule;
    }

    public void setSubmodule(String submodule) {
        this.submodule = submodule;
    }

    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public String getActivedate() {
        return activedate;
    }

    public void setActivedate(String activedate) {
        this.activedate = activedate;
    }

    public String getExpirdate() {
        return expirdate;
    }

    public void setExpirdate(String expirdate) {
        this.expirdate = expirdate;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getPakamt() {
        return pakamt;
    }

    public void setPakamt(String pakamt) {
        this.pakamt = pakamt;
    }

    public String getPaidamt() {
        return paidamt;
    }

    public void setPaidamt(String paidamt) {
        this.paidamt = paidamt;
    }
}
