/*
 * Shows one image from a URL passed in the intent, under a title also taken from the intent, in a
 * PinchImageView; the back button and system back both finish the screen.
 */
package com.zy.cowa;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.bumptech.glide.Glide;
import com.zy.cowa.view.PinchImageView;
import com.zy2.cowa.R;

/**
 * 图片浏览页
 *
 */
public class ImgBrowseActivity extends BaseActivity implements View.OnClickListener {
	private PinchImageView imgBrowseView;
	private String imgUrl = "";
	private Button btnLeft;
	private String title = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_img_browse);
		initView();
		loadImg();
	}

	private void initView() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// Missing extras leave the URL and title as ''.
			imgUrl = bundle.getString("URL", "");
			title=bundle.getString("TITLE", "");
		}
		setTop(title, null);
		btnLeft = (Button) findViewById(R.id.btnLeft);
		btnLeft.setOnClickListener(this);
		imgBrowseView = (PinchImageView) findViewById(R.id.imgBrowseViewId);
	}

	private void loadImg() {
		try {
			// The placeholder shows until the image arrives; exceptions from Glide are caught and
			// printed.
			Glide.with(getApplicationContext()).load(imgUrl).placeholder(R.drawable.icon_zy_empty_photo).crossFade(200).into(imgBrowseView);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	@Override
	public void onClick(View arg0) {
		int viewId=arg0.getId();
		if (viewId==R.id.btnLeft) {
			finish();
		}
	}
}
