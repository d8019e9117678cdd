package cn.com.do1.zxjy.widget.dialog;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * Helpers for the share services.
 */
public class Util {

	/**
	 * The bitmap as PNG bytes, as the share services take a thumbnail; with needRecycle the bitmap
	 * is recycled afterwards.
	 */
	public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
		if (needRecycle) {
			bmp.recycle();
		}
		return out.toByteArray();
	}
}
