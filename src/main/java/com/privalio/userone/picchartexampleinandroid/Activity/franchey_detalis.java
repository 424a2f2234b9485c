package com.privalio.userone.picchartexampleinandroid.Activity;

/**
 * The franchise header's screen: Our_Franchises_Detalis shown for the user's own franchise, whose
 * id login stored under "fr_id".
 */
public class franchey_detalis extends Our_Franchises_Detalis {
    public franchey_detalis() {
        idKey = "fr_id";
    }
}
