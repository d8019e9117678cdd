package com.zy.cowa.utility;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;

import com.zy.cowa.view.PhotoWindow;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Gets a photo for a screen: {@link #photo(View)} offers camera or gallery in a PhotoWindow, the
 * screen passes its onActivityResult on to {@link #activityResult(int, int, Intent)}, and once the
 * picture is kept as a bitmap and a JPEG file under the app's image folder the handler given to
 * the constructor gets a message; {@link #getImageBitmap()} and {@link #getImageFile()} then
 * return it.
 */
public class PhotoUtil {

	private static final int REQUEST_CAMERA = 0x5301;
	private static final int REQUEST_GALLERY = 0x5302;
	/** The longest side of a kept picture, in pixels. */
	private static final int MAX_SIDE = 1280;

	private Activity activity;
	private Handler handlerFinish;
	private File imageFile;
	private File cameraFile;
	private Bitmap imageBitmap;

	public PhotoUtil(Activity activity, Handler handlerFinish) {
		this.activity = activity;
		this.handlerFinish = handlerFinish;
	}

	/**
	 * Shows the camera or gallery choice at the bottom of parent.
	 */
	public void photo(View parent) {
		PhotoWindow photoWindow = new PhotoWindow(activity, choiceHandler);
		photoWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
	}

	/** PhotoWindow's choice: 1 camera, 2 gallery, 0 cancel. */
	private Handler choiceHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				takePhoto();
			} else if (msg.what == 2) {
				pickPhoto();
			}
		}
	};

	private void takePhoto() {
		File file = newImageFile();
		if (file == null) {
			return;
		}
		cameraFile = file;
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
		activity.startActivityForResult(intent, REQUEST_CAMERA);
	}

	private void pickPhoto() {
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		activity.startActivityForResult(intent, REQUEST_GALLERY);
	}

	/**
	 * Takes the camera's or the gallery's result; other request codes and cancelled results are
	 * left alone.
	 */
	public void activityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode != Activity.RESULT_OK) {
			return;
		}
		try {
			InputStream in;
			File target;
			if (requestCode == REQUEST_CAMERA && cameraFile != null) {
				in = new FileInputStream(cameraFile);
				target = cameraFile;
			} else if (requestCode == REQUEST_GALLERY && data != null && data.getData() != null) {
				in = activity.getContentResolver().openInputStream(data.getData());
				target = newImageFile();
			} else {
				return;
			}
			if (target == null) {
				in.close();
				return;
			}
			byte[] bytes = readAll(in);
			Bitmap bitmap = decode(bytes);
			if (bitmap == null) {
				ToastUtil.showShort(activity, "无法读取图片");
				return;
			}
			OutputStream out = new FileOutputStream(target);
			try {
				bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
			} finally {
				out.close();
			}
			imageFile = target;
			imageBitmap = bitmap;
			handlerFinish.sendEmptyMessage(0);
		} catch (IOException e) {
			e.printStackTrace();
			ToastUtil.showShort(activity, "无法读取图片");
		}
	}

	public Bitmap getImageBitmap() {
		return imageBitmap;
	}

	public File getImageFile() {
		return imageFile;
	}

	/**
	 * A new file named by the time in the app's image folder on the SD card, or null (with a
	 * toast) when no SD card is mounted.
	 */
	private File newImageFile() {
		if (FileUtil.getAppFilePath(activity) == null) {
			ToastUtil.showShort(activity, "请插入SD卡");
			return null;
		}
		File dir = new File(FileUtil.getAppImageFilePath(activity));
		if (!dir.isDirectory()) {
			dir.mkdirs();
		}
		return new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
	}

	private static byte[] readAll(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			return out.toByteArray();
		} finally {
			in.close();
		}
	}

	/** Decodes the picture, halved as often as needed to keep its longest side within MAX_SIDE. */
	private static Bitmap decode(byte[] bytes) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
		int side = Math.max(options.outWidth, options.outHeight);
		int sampleSize = 1;
		while (side / sampleSize > MAX_SIDE) {
			sampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sampleSize;
		return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
	}
}
