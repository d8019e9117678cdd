package com.do1.minaim.parent.util;

/**
 * The IM library's log, under one tag.
 */
public class Log {
	private static final String TAG = "minaim";

	public static void e(String msg) {
		android.util.Log.e(TAG, msg);
	}
}
