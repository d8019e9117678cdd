/*
 * Wraps android.util.Log so that nothing is written unless the shared static flag isDebug is on.
 * The flag starts false and is changed only by setDebugMode; every method here checks it, and L
 * reads the same flag.
 */
package com.zy.cowa.utility;

import android.util.Log;

/**
 * Writes to android.util.Log only while debugging is on (isDebug).
 */
public class LogUtil {
    public static boolean isDebug = false;

    public static void setDebugMode(boolean debug) {
        isDebug = debug;
    }

    public static void d(String tag, String msg) {
        if (isDebug) {
            Log.d(tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        if (isDebug) {
            Log.i(tag, msg);
        }
    }

    /**
     * The Integer is logged as text, and a null msg is written as "null" through String.valueOf.
     */
    public static void i(String tag, Integer msg) {
        if (isDebug) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void w(String tag, String msg) {
        if (isDebug) {
            Log.w(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (isDebug) {
            Log.e(tag, msg);
        }
    }

    public static void e(String tag, String msg, Exception e) {
        if (isDebug) {
            Log.e(tag, msg, e);
        }
    }
}
