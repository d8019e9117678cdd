package com.zy.cowa.utility;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

/**
 * Shows simple message dialogs.
 */
public class AlertDialogUtil {

	/**
	 * Shows message with an OK button that closes it. An empty title shows none.
	 */
	public static void showDialog(Context context, String title, String message) {
		showDialog(context, title, message, null, false);
	}

	/**
	 * Asks message with OK, which runs okListener, and Cancel, which closes it. An empty title
	 * shows none.
	 */
	public static void showDialog(Context context, String title, String message,
			DialogInterface.OnClickListener okListener) {
		showDialog(context, title, message, okListener, true);
	}

	private static void showDialog(Context context, String title, String message,
			DialogInterface.OnClickListener okListener, boolean withCancel) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context).setMessage(message)
				.setPositiveButton("确定", okListener);
		if (!TextUtils.isEmpty(title)) {
			builder.setTitle(title);
		}
		if (withCancel) {
			builder.setNegativeButton("取消", null);
		}
		builder.show();
	}
}
