package com.zy.cowa.utility;

import android.util.Log;

/**
 * A short logger under the tag "L", on while LogUtil's debugging is on.
 */
public class L {
    private static final String TAG = "L";

    public static void i(String msg) {
        if (LogUtil.isDebug) {
            Log.i(TAG, msg);
        }
    }
}
