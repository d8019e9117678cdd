/*
 * Shows a photo handed over through the shared UserInfoCofig.tempBitmap and tempFile fields, fits
 * it to MyCropView and lets the user rotate it in 90° steps, crop it, and then discard or save it.
 * Discarding asks for confirmation and then posts DelCropPhotoEvent. Saving writes the cropped
 * image as a PNG, stores the result back in the same shared fields and posts SaveCropPhotoEvent.
 * The view size is captured once after the first layout, and later rotations are scaled to fit
 * that size.
 */
package com.zy.cowa;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;

import com.zy.cowa.core.UserInfoCofig;
import com.zy.cowa.event.DelCropPhotoEvent;
import com.zy.cowa.event.SaveCropPhotoEvent;
import com.zy.cowa.utility.AlertDialogUtil;
import com.zy.cowa.utility.BitmapUtil;
import com.zy.cowa.utility.FileUtil;
import com.zy.cowa.view.MyCropView;
import com.zy2.cowa.R;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CropPhotoFragment extends Fragment implements View.OnClickListener {
	private Bitmap bitmap = null;
	private File imgFile = null;

	private MyCropView myCropView = null;
	private Button btnDel = null;
	private Button btnSave = null;
	private Button btnMatrix = null;

	private Context context = null;
	/**
	 * Total rotation in degrees, always measured from the bitmap field, which matrix() never
	 * replaces, so presses give 90, 180, 270, 360 and then 90 again rather than compounding.
	 */
	private int degree = 0;

	/**
	 * Size of MyCropView in pixels. It stays 0 until the first layout callback fills it in, and
	 * setImg divides by it to fit rotated images.
	 */
	private int pvWidth = 0;
	private int pvHeight = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Input comes from static fields that the caller must set before this fragment is created;
		// if tempBitmap is null, no image is shown.
		bitmap = UserInfoCofig.tempBitmap;
		imgFile = UserInfoCofig.tempFile;
		degree = 0;
		context = getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_cropphoto, container,
				false);
		myCropView = (MyCropView) view.findViewById(R.id.myCropView);
		btnDel = (Button) view.findViewById(R.id.btnDel);
		btnSave = (Button) view.findViewById(R.id.btnSave);
		btnMatrix = (Button) view.findViewById(R.id.btnMatrix);

		setDrawable(btnDel, R.drawable.zylsapp_nytb_diuqi);
		setDrawable(btnMatrix, R.drawable.zylsapp_nytb_xuanzhuan);
		setDrawable(btnSave, R.drawable.zylsapp_nytb_tijiao);
		btnDel.setOnClickListener(this);
		btnSave.setOnClickListener(this);
		btnMatrix.setOnClickListener(this);
		if (bitmap != null) {
			// 旋转图片
			int bW = bitmap.getWidth();
			int bH = bitmap.getHeight();
			// Portrait images are turned landscape, for example 600x800 rotated 270° clockwise
			// becomes 800x600.
			if (bW < bH) {
				Matrix matrix = new Matrix();
				matrix.postRotate(270);// 顺时针旋转270°
				bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
						bitmap.getHeight(), matrix, true);
			}
			// 设置图片
			ViewTreeObserver vto = myCropView.getViewTreeObserver();
			// MyCropView reports width and height 0 until it has been laid out, so fitting waits
			// for the first global layout.
			vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
				@Override
				public void onGlobalLayout() {
					// The listener is removed at once so the bitmap is zoomed only once, not on
					// every later layout pass.
					myCropView.getViewTreeObserver()
							.removeGlobalOnLayoutListener(this);
					pvWidth = myCropView.getWidth();
					pvHeight = myCropView.getHeight();
					// Replaces the field with the zoomed copy; matrix() rotates this copy, not the
					// one read from tempBitmap.
					bitmap = BitmapUtil.zoomBitmap(bitmap, pvWidth, pvHeight);

					myCropView.setBitmap(bitmap, bitmap.getWidth(),
							bitmap.getHeight());
				}
			});
		}

		return view;
	}

	/** 设置一个图标 **/
	private void setDrawable(Button btnButton, int rightBtnRes) {
		Bitmap bitmap = BitmapUtil.getBitmap(context, rightBtnRes);
		Drawable rDrawable = BitmapUtil.Bimap2Drawable(context, BitmapUtil
				.zoomBitmap(bitmap, 40, 40));
		rDrawable.setBounds(0, 0, rDrawable.getMinimumWidth(),
				rDrawable.getMinimumHeight());
		btnButton.setCompoundDrawables(null, rDrawable, null, null);
	}

	@Override
	public void onClick(View view) {
		int tag = view.getId();
		if (tag == R.id.btnDel) {// 丢弃图片
			AlertDialogUtil.showDialog(context, "", "确定要丢弃本图吗",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							EventBus.getDefault().post(
									new DelCropPhotoEvent());// 发送删除事件
						}
					});
		} else if (tag == R.id.btnSave) {// 提交图片
			savePhoto();
		} else if (tag == R.id.btnMatrix) {// 旋转图片
			matrix();
		}
	}

	private void matrix() {
		if (bitmap != null) {
			// Resets the cycle so degree never passes 360.
			if (degree == 360) {
				degree = 0;
			}
			degree = degree + 90;

			Matrix matrix = new Matrix();
			matrix.postRotate(degree);
			Bitmap bm = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
					bitmap.getHeight(), matrix, true);
			setImg(bm, bm.getWidth(), bm.getHeight());
		}
	}

	private void setImg(Bitmap bm, int w, int h) {
		float btWidth = w;
		float btHeight = h;
		// The smaller factor is used so the whole image fits inside the view with its aspect ratio
		// kept. For example, with an 800x600 view and a 600x800 rotated bitmap, xScale is 1.33 and
		// yScale is 0.75, so 0.75 is applied and the result is 450x600.
		float xScale = pvWidth / btWidth;
		float yScale = pvHeight / btHeight;
		Matrix mMatrix = new Matrix();
		if (xScale < yScale) {
			mMatrix.postScale(xScale, xScale);
		} else if (xScale > yScale) {
			mMatrix.postScale(yScale, yScale);
		} else {
			// Both factors are equal here, so this is the same uniform scale.
			mMatrix.postScale(xScale, yScale);
		}
		Bitmap bitmap = Bitmap.createBitmap(bm, 0, 0, (int) btWidth,
				(int) btHeight, mMatrix, true);
		myCropView.setBitmap(bitmap, bitmap.getWidth(), bitmap.getHeight());
	}

	private String getPhotoFileName() {
		Date date = new Date(System.currentTimeMillis());
		// The name has one-second resolution, so a second save in the same second writes over the
		// first file, because FileOutputStream truncates an existing file.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
		return dateFormat.format(date) + ".png";
	}

	/** 保存裁剪图片 **/
	private void savePhoto() {
		Bitmap cropBitmap = myCropView.getCroppedImage();
		imgFile = new File(FileUtil.getAppImageFilePath(context),
				getPhotoFileName());
		// If the file cannot be opened or written, the method logs the error and returns, so the
		// shared fields keep their old values and no event is posted.
		try {
			FileOutputStream foStream = new FileOutputStream(imgFile);
			cropBitmap.compress(Bitmap.CompressFormat.PNG, 100, foStream);
			foStream.flush();
			foStream.close();
		} catch (FileNotFoundException ex) {
			ex.printStackTrace();
			return;
		} catch (IOException e) {
			e.printStackTrace();
			return;
		}
		// These lines run only once the file has been written.
		UserInfoCofig.tempBitmap = cropBitmap;
		UserInfoCofig.tempFile = imgFile;
		EventBus.getDefault().post(new SaveCropPhotoEvent());// 发送更新界面事件
	}
}
