/*
 * Holds one permission name string as a constant that other code refers to as C2D_MESSAGE.
 */
package com.privalio.userone.picchartexampleinandroid;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.example.gcm.permission.C2D_MESSAGE";
    }
}
