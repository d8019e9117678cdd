/*
 * Lets the user replace their profile picture. PhotoUtil takes or picks the photo and signals
 * pictureHandler, which shows it. The save button compresses that same bitmap and sends it through
 * HttpApi.updateIcon as request _UPLOAD, and only the reply for that id closes the screen.
 */
package cn.com.do1.zxjy.ui.my;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;

import cn.com.do1.component.parse.ResultObject;
import cn.com.do1.component.util.ListenerHelper;
import cn.com.do1.zxjy.R;
import cn.com.do1.zxjy.common.BaseActivity;
import cn.com.do1.zxjy.util.HttpApi;
import cn.com.do1.zxjy.widget.HeadBuilder;

import com.zy.cowa.utility.PhotoUtil;
import com.zy.cowa.utility.ToastUtil;

import java.io.ByteArrayOutputStream;

/**
 * Changes the user's picture: one taken or picked is shown, and 保存 uploads it as a base64 JPEG;
 * once the server has it the screen closes with RESULT_OK.
 */
public class ResetPersonIconActivity extends BaseActivity {

	/**
	 * Request id of the upload, matched in onExecuteSuccess so that replies to other requests are
	 * ignored.
	 */
	private static final int _UPLOAD = 1;

	private PhotoUtil photoUtil;
	private ImageView icon;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reset_head_icon);
		new HeadBuilder(this).setTitle(getString(R.string.reset_icon));
		icon = (ImageView) findViewById(R.id.imageView_icon);
		// pictureHandler is a field initializer, so it already exists here even though it is
		// declared further down.
		photoUtil = new PhotoUtil(this, pictureHandler);
		ListenerHelper.bindOnCLickListener(this, R.id.btn_pick, R.id.btn_ok);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_pick) {
			photoUtil.photo(v);
		} else if (v.getId() == R.id.btn_ok) {
			Bitmap picture = photoUtil.getImageBitmap();
			// With no picture kept yet, a toast asks for one and no request is sent.
			if (picture == null) {
				ToastUtil.showShort(this, getString(R.string.required_icon));
				return;
			}
			ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
			// The JPEG is written at quality 80 of 100, and NO_WRAP keeps the base64 text on a
			// single line.
			picture.compress(Bitmap.CompressFormat.JPEG, 80, jpeg);
			HttpApi.updateIcon(_UPLOAD, this, Base64.encodeToString(jpeg.toByteArray(), Base64.NO_WRAP));
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every result, whatever its request code, goes to PhotoUtil after the superclass has
		// handled it.
		photoUtil.activityResult(requestCode, resultCode, data);
	}

	/** PhotoUtil's message that a picture is kept: it is shown until it is saved. */
	private Handler pictureHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			icon.setImageBitmap(photoUtil.getImageBitmap());
		}
	};

	@Override
	public void onExecuteSuccess(int requestId, ResultObject result) {
		if (requestId == _UPLOAD) {
			ToastUtil.showShort(this, result.getDesc());
			setResult(RESULT_OK);
			finish();
		}
	}
}
