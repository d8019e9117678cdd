/*
 * Stores and reads strings by key in the app's default SharedPreferences.
 */
package com.zy.cowa.utility;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Reads and writes values in the application's default SharedPreferences.
 */
public class PreferenceUtils {

    public static String getPrefString(Context context, String key, String defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, defaultValue);
    }

    public static void setPrefString(Context context, String key, String value) {
        // commit writes synchronously on the calling thread, so the value is stored before this
        // returns; its success result is ignored.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).commit();
    }
}
