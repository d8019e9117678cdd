package com.zy.cowa.jpushmessage;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import com.zy.cowa.utility.BitmapManage;

import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads the chat screens' pictures: from the address in the background, kept in an ImageCacher,
 * and local picture files scaled down to fit the screen.
 */
public class AsyncImageLoader {
	/** A local picture is decoded at about this many pixels at most. */
	private static final int SMALL_PIXELS = 480 * 800;

	private static AsyncImageLoader instance;

	private final ImageCacher imageCacher = new ImageCacher();
	private final ExecutorService executor = Executors.newFixedThreadPool(3);
	private final Handler handler = new Handler(Looper.getMainLooper());

	/** Gets the picture once it has been fetched, on the main thread; null when it could not be. */
	public interface ImageCallback {
		void imageLoaded(Drawable imageDrawable, String imageUrl);
	}

	public static synchronized AsyncImageLoader getInstance() {
		if (instance == null) {
			instance = new AsyncImageLoader();
		}
		return instance;
	}

	/**
	 * The picture at imageUrl when it is kept already; else null, and the picture is fetched in
	 * the background and handed to callback.
	 */
	public Drawable loadDrawable(final ImageCacher.EnumImageType type, final String imageUrl,
			final ImageCallback callback) {
		Drawable cached = imageCacher.get(type, imageUrl);
		if (cached != null) {
			return cached;
		}
		executor.execute(new Runnable() {
			@Override
			public void run() {
				final Drawable drawable = fetch(imageUrl);
				if (drawable != null) {
					imageCacher.put(type, imageUrl, drawable);
				}
				handler.post(new Runnable() {
					@Override
					public void run() {
						callback.imageLoaded(drawable, imageUrl);
					}
				});
			}
		});
		return null;
	}

	private static Drawable fetch(String imageUrl) {
		try {
			InputStream in = new URL(imageUrl).openStream();
			try {
				Bitmap bitmap = BitmapFactory.decodeStream(in);
				return bitmap == null ? null : new BitmapDrawable(Resources.getSystem(), bitmap);
			} finally {
				in.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * The picture file at path, decoded at a reduced size; null when there is no such picture.
	 */
	public static Bitmap getSmallBitmap(String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		options.inSampleSize = BitmapManage.computeInitialSampleSize(options, -1, SMALL_PIXELS);
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, options);
	}
}
