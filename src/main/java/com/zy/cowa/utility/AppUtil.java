package com.zy.cowa.utility;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Facts about the app and the clock.
 */
public class AppUtil {

	/**
	 * versionName of this app, "" when it can't be read.
	 */
	public static String getVersionName(Context context) {
		try {
			String versionName = context.getPackageManager()
					.getPackageInfo(context.getPackageName(), 0).versionName;
			return versionName == null ? "" : versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	/**
	 * Current time in ms since 1970.
	 */
	public static long getCurrentTimeLong() {
		return System.currentTimeMillis();
	}
}
