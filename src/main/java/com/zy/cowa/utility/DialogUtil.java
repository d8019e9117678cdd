package com.zy.cowa.utility;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * Shows progress dialogs.
 */
public class DialogUtil {

	/**
	 * Shows a horizontal progress dialog with title and message; the caller sets its max and
	 * progress and dismisses it.
	 */
	public static ProgressDialog showDialog(Activity activity, String title, String message) {
		ProgressDialog dialog = new ProgressDialog(activity);
		dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		dialog.setTitle(title);
		dialog.setMessage(message);
		dialog.show();
		return dialog;
	}
}
