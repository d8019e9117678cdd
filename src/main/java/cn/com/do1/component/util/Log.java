/*
 * Writes debug, error and verbose messages to the Android log, each under the single tag TAG.
 */
package cn.com.do1.component.util;

/**
 * Log messages under one fixed tag.
 */
public class Log {

	private static final String TAG = "do1";

	public static void d(String msg) {
		android.util.Log.d(TAG, msg);
	}

	public static void e(String msg) {
		android.util.Log.e(TAG, msg);
	}

	public static void v(String msg) {
		android.util.Log.v(TAG, msg);
	}
}
