/*
 * Holds one franchise record (an id, names, an image reference, an address and a mobile value) as
 * strings behind plain getters and setters with no checks.
 */
package com.privalio.userone.picchartexampleinandroid.Model;

public class OurfranchisesList {
    String id;
    String franchisename;
    String propritorname;
    String propritorimage;
    String franchise_address;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFranchisename() {
        return franchisename;
    }

    public void setFranchisename(String franchisename) {
        this.franchisename = franchisename;
    }

    public String getPropritorname() {
        return propritorname;
    }

    public void setPropritorname(String propritorname) {
        this.propritorname = propritorname;
    }

    public String getPropritorimage() {
        return propritorimage;
    }

    public void setPropritorimage(String propritorimage) {
        this.propritorimage = propritorimage;
    }

    public String getFranchise_address() {
        return franchise_address;
    }

    public void setFranchise_address(String franchise_address) {
        this.franchise_address = franchise_address;
    }

    public String getFranchisemobile() {
        return franchisemobile;
    }

    public void setFranchisemobile(String franchisemobile) {
        this.franchisemobile = franchisemobile;
    }

    /**
     * Declared after the accessors that use it. Java resolves fields across the whole class body,
     * so this placement changes nothing at runtime.
     */
    String franchisemobile;

}
