package com.zy.cowa.jpushmessage;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * The chat's HTTP call: a message's fields, with a picture when there is one, posted as a
 * multipart form through the com.zy.cowa side's NetHelper.
 */
public class NetHelper {
	/** The form field that carries the picture. */
	private static final String FILE_FIELD = "file";

	/**
	 * Posts nvps, and bitmap (when not null) as a file of type suffix ("jpg" or "png") under the
	 * field "file"; returns the reply's text, "" on any failure.
	 */
	public static String GetContentFromUrlByPostParamsOrFile(String url, List<NameValuePair> nvps, String suffix,
			Bitmap bitmap) {
		File file = null;
		try {
			if (bitmap != null) {
				file = File.createTempFile("dialogue", "." + suffix);
				OutputStream out = new FileOutputStream(file);
				try {
					bitmap.compress("png".equalsIgnoreCase(suffix) ? Bitmap.CompressFormat.PNG
							: Bitmap.CompressFormat.JPEG, 80, out);
				} finally {
					out.close();
				}
			}
			return com.zy.cowa.utility.NetHelper.GetContentFromUrlByPostParamsOrFile(url, nvps, file, FILE_FIELD);
		} catch (IOException e) {
			e.printStackTrace();
			return "";
		} finally {
			if (file != null) {
				file.delete();
			}
		}
	}
}
