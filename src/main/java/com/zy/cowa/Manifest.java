/*
 * Holds the name string of the app's JPUSH_MESSAGE custom permission.
 */
package com.zy.cowa;

public final class Manifest {

    public static final class permission {
        public static final String JPUSH_MESSAGE=
            "com.zy.cowa.permission.JPUSH_MESSAGE";
    }
}
