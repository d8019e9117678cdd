/*
 * Pages through a post's images. The string array from the intent backs both the ViewPager
 * adapter, which makes one ImageView per page and loads it with Picasso, and the page indicator,
 * which a page-change listener keeps up to date.
 */
package cn.com.do1.zxjy.ui.nowTopic;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.do1.zxjy.R;
import cn.com.do1.zxjy.common.BaseActivity;

import com.squareup.picasso.Picasso;

/**
 * A post's images (the extra "imgs", their addresses), one a page, with the page's number; a tap
 * on an image closes the screen.
 */
public class PhotoFlowActivity extends BaseActivity {

	private String[] imgs;
	private TextView indicator;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.photo_flow);
		imgs = getIntent().getStringArrayExtra("imgs");
		indicator = (TextView) findViewById(R.id.textView_number);
		ViewPager pager = (ViewPager) findViewById(R.id.viewpager);
		pager.setAdapter(new PagerAdapter() {

			@Override
			public int getCount() {
				return imgs.length;
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				// Each page gets a new view. The same view is returned as the page key, which
				// isViewFromObject compares by identity and destroyItem removes.
				ImageView image = new ImageView(PhotoFlowActivity.this);
				image.setScaleType(ImageView.ScaleType.FIT_CENTER);
				Picasso.with(PhotoFlowActivity.this).load(imgs[position]).into(image);
				image.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						finish();
					}
				});
				container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
				return image;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				showNumber(position);
			}
		});
		// The listener fires only when the page changes, so the first page's number is set here.
		showNumber(0);
	}

	private void showNumber(int position) {
		// Pages count from 0, so page 0 of 3 images reads 1/3.
		indicator.setText((position + 1) + "/" + imgs.length);
	}
}
