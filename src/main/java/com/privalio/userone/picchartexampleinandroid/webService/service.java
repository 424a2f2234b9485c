/*
 * Shared constants: web service base addresses and the preferences file name; request names are
 * appended directly onto serviceUrl.
 */
package com.privalio.userone.picchartexampleinandroid.webService;

public class service {
    public static String serviceUrl = "http://service-host.example/services/srvcRest.php?rqst=";
    public static String imageUrl = "http://service-host.example/admin";
    public static String imageUrlpdf = "http://service-host.example/";

    public static String pref="MYPREF";
}
