/*
 * Composes and sends a post. PhotoUtil takes or picks each picture and signals pictureHandler,
 * which stores the bitmap and adds a thumbnail. The send button runs publish, which checks the
 * text, encodes the stored pictures and sends INSERT_POSTS as request _PUBLISH; that reply shows
 * the server's desc and closes the screen.
 */
package cn.com.do1.zxjy.ui.nowTopic;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.com.do1.component.parse.ResultObject;
import cn.com.do1.component.util.ListenerHelper;
import cn.com.do1.component.util.ViewUtil;
import cn.com.do1.zxjy.R;
import cn.com.do1.zxjy.common.AppConfig;
import cn.com.do1.zxjy.common.BaseActivity;
import cn.com.do1.zxjy.widget.HeadBuilder;

import com.zy.cowa.utility.PhotoUtil;
import com.zy.cowa.utility.ToastUtil;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Writes a post in a topic (extras topicId and userid): its text and the pictures taken or picked,
 * sent with it as base64 JPEGs (imgs). Once the post is taken the screen closes with RESULT_OK, so
 * the topic's list reloads.
 */
public class PostMessageActivity extends BaseActivity {

	private static final int _PUBLISH = 1;

	private String topicId;
	private String userid;
	private PhotoUtil photoUtil;
	private LinearLayout layoutImage;
	/**
	 * Pictures are kept in the order they arrive; publish encodes them in that order, so the imgs
	 * array follows it.
	 */
	private List<Bitmap> pictures = new ArrayList<Bitmap>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.post_message);
		new HeadBuilder(this).setTitle(getString(R.string.post_publish));
		topicId = getIntent().getStringExtra("topicId");
		userid = getIntent().getStringExtra("userid");
		layoutImage = (LinearLayout) findViewById(R.id.layoutImage);
		// pictureHandler is a field initializer, so it already exists here even though it is
		// declared further down.
		photoUtil = new PhotoUtil(this, pictureHandler);
		ListenerHelper.bindOnCLickListener(this, new int[] { R.id.imageViewAdd, R.id.btn_send });
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.imageViewAdd) {
			photoUtil.photo(v);
		} else if (v.getId() == R.id.btn_send) {
			publish();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		photoUtil.activityResult(requestCode, resultCode, data);
	}

	/** PhotoUtil's message that a picture is kept: it joins the post, shown before the add button. */
	private Handler pictureHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			pictures.add(photoUtil.getImageBitmap());
			ImageView image = new ImageView(PostMessageActivity.this);
			// Each thumbnail takes the add button's declared width for both sides, so the
			// thumbnails line up with the button.
			int side = findViewById(R.id.imageViewAdd).getLayoutParams().width;
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(side, side);
			params.rightMargin = 8;
			image.setLayoutParams(params);
			image.setScaleType(ImageView.ScaleType.CENTER_CROP);
			image.setImageBitmap(photoUtil.getImageBitmap());
			// With only the add button present (one child), the first picture goes at index 0;
			// after two pictures (three children), the next goes at index 2, so pictures stay in
			// order ahead of the last child.
			layoutImage.addView(image, layoutImage.getChildCount() - 1);
		}
	};

	private void publish() {
		String body = ViewUtil.getText(this, R.id.editText).trim();
		// A post needs text; pictures alone do not count, and nothing is sent without text.
		if (body.length() == 0) {
			ToastUtil.showShort(this, getString(R.string.required_post_body));
			return;
		}
		try {
			JSONArray imgs = new JSONArray();
			for (Bitmap picture : pictures) {
				ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
				// Each picture becomes a quality-80 JPEG in single-line base64; with no pictures,
				// imgs is sent as an empty array.
				picture.compress(Bitmap.CompressFormat.JPEG, 80, jpeg);
				imgs.put(Base64.encodeToString(jpeg.toByteArray(), Base64.NO_WRAP));
			}
			JSONObject json = new JSONObject().accumulate("userId", userid).accumulate("topicId", topicId)
					.accumulate("body", body).put("imgs", imgs);
			doRequestBody(_PUBLISH, AppConfig.Method.INSERT_POSTS, json.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onExecuteSuccess(int requestId, ResultObject result) {
		if (requestId == _PUBLISH) {
			ToastUtil.showShort(this, result.getDesc());
			setResult(RESULT_OK);
			finish();
		}
	}
}
