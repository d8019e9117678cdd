/*
 * Shows one advert passed in the intent as the serializable extra "advert". Its picture is loaded
 * by Glide, and its title and content are set once in onCreate.
 */
package cn.com.do1.zxjy.ui.adv;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.do1.zxjy.R;
import cn.com.do1.zxjy.bean.Advert;
import cn.com.do1.zxjy.common.BaseActivity;
import cn.com.do1.zxjy.widget.HeadBuilder;

import com.bumptech.glide.Glide;

/**
 * An advert of the home page banner, passed as the extra "advert": its picture, title and text.
 */
public class Advertisement extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.advertisement);
		new HeadBuilder(this).setTitle("广告详情");
		// The screen requires this extra: without an Advert under "advert", every call below fails
		// on null.
		Advert advert = (Advert) getIntent().getSerializableExtra("advert");
		ImageView image = (ImageView) findViewById(R.id.advert_image);
		// Glide.with(this) ties the load to this activity's lifecycle and fills the image view
		// asynchronously from the litimg value.
		Glide.with(this).load(advert.getLitimg()).into(image);
		((TextView) findViewById(R.id.advert_title)).setText(advert.getTitle());
		((TextView) findViewById(R.id.advert_content)).setText(advert.getContent());
	}
}
