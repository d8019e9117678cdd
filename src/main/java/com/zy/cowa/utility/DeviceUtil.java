package com.zy.cowa.utility;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.view.Display;

/**
 * Facts about the device: network, storage, screen.
 */
public class DeviceUtil {

	/**
	 * Whether the active network is a connected Wi-Fi one.
	 */
	public static boolean isWiFiActive(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
	}

	/**
	 * Whether external storage is mounted and writable.
	 */
	public static boolean isSdcardEnable() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/**
	 * The display the activity is shown on.
	 */
	public static Display getScreenPixels(Activity activity) {
		return activity.getWindowManager().getDefaultDisplay();
	}
}
