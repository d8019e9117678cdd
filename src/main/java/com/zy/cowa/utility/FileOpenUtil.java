package com.zy.cowa.utility;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.util.Locale;

/**
 * Opens local files in other apps.
 */
public class FileOpenUtil {

	/**
	 * A view intent for the file at filePath, typed by its extension (any type when unknown).
	 */
	public static Intent getOpenFileIntent(String filePath) {
		File file = new File(filePath);
		String name = file.getName();
		String extension = name.lastIndexOf('.') < 0 ? ""
				: name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.US);
		String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.fromFile(file), type == null ? "*/*" : type);
		return intent;
	}

	/**
	 * Whether some activity can handle intent.
	 */
	public static boolean isIntentExists(Context context, Intent intent) {
		return !context.getPackageManager()
				.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isEmpty();
	}
}
