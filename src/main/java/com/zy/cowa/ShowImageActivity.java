/*
 * Shows images in a ViewPager, one page each, taken either from a comma-separated URL list loaded
 * by Glide or from the static UserInfoCofig.bitmaps. When opened with del set, the right button
 * removes the current bitmap and its temp file stored under imageId in UserInfoCofig.mapFiles,
 * then refresh rebuilds the pages. Leaving returns imageId as the result in del mode and otherwise
 * clears the shared bitmaps.
 */
package com.zy.cowa;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zy.cowa.adapter.FacePageAdeapter;
import com.zy.cowa.core.UserInfoCofig;
import com.zy2.cowa.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * @Description 查看图片
 * 
 */
public class ShowImageActivity extends BaseActivity implements View.OnClickListener {
	private Context context = this;
	
	private Button btnLeft = null;
	private Button btnRight = null;
	private ViewPager viewPager = null;
	private List<View> listViews;
	/**
	 * Index of the visible page, kept current by the page listener and used as the position to
	 * delete.
	 */
	private int currentIndex = 0;
	private boolean isDel = false;
	private String urls = null;
	private String imageId = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_showimage);

		initViews();
	}

	private void initViews() {
		setTop("", "删除");
		btnLeft = (Button) findViewById(R.id.btnLeft);
		btnRight = (Button) findViewById(R.id.btnRight);
		btnLeft.setOnClickListener(this);
		btnRight.setOnClickListener(this);
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// getExtras is used directly, so the intent must carry extras; a missing del key reads as
		// false.
		isDel = bundle.getBoolean("del");
		if (isDel) {
			btnRight.setVisibility(View.VISIBLE);
		} else {
			btnRight.setVisibility(View.GONE);
		}
		if (bundle.containsKey("url")) {
			urls = bundle.getString("url");
		}
		if (bundle.containsKey("id")) {
			imageId = bundle.getString("id");
		}
		refresh();
	}

	private void refresh() {
		listViews = new ArrayList<View>();

		ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		// A string of one character or fewer falls through to the bitmaps, so URLs win whenever
		// present; e.g. "a.jpg,b.jpg" gives two pages.
		if (urls!=null && urls.length()>1) {

			String[] url = urls.split(",");
			for (int i = 0; i < url.length; i++) {
				ImageView imageView = new ImageView(context);
				imageView.setLayoutParams(layoutParams);
				try {
					Glide.with(context).load(url[i])
					.crossFade(500)
					.into(imageView);
				} catch (Exception e) {
					e.printStackTrace();
				}
				listViews.add(imageView);
			}
		} else if (UserInfoCofig.bitmaps != null
				&& UserInfoCofig.bitmaps.size() > 0) {
			for (int i = 0; i < UserInfoCofig.bitmaps.size(); i++) {
				ImageView imageView = new ImageView(context);
				imageView.setLayoutParams(layoutParams);
				imageView.setImageBitmap(UserInfoCofig.bitmaps.get(i));
				listViews.add(imageView);
			}
		} else {
			// With nothing to show, the pager and delete button are hidden, and the adapter below
			// is not replaced.
			viewPager.setVisibility(View.GONE);
			btnRight.setVisibility(View.GONE);
		}
		if (listViews != null && listViews.size() > 0) {
			// Pages are rebuilt from scratch, so the position restarts at the first page.
			currentIndex = 0;
			FacePageAdeapter facePageAdeapter = new FacePageAdeapter(listViews);
			viewPager.setAdapter(facePageAdeapter);
			viewPager.setCurrentItem(0);
			viewPager
					.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
						@Override
						public void onPageScrolled(int arg0, float arg1, int arg2) {
						}

						@Override
						public void onPageScrollStateChanged(int arg0) {
						}

						@Override
						public void onPageSelected(int arg0) {
							currentIndex = arg0;
						}
					});
		}
	}

	@Override
	public void onClick(View v) {
		int i = v.getId();
		if (i == R.id.btnLeft) {
			// In del mode, the caller gets imageId back; otherwise the shared bitmaps are cleared
			// before closing.
			if (isDel) {
				Intent intent = new Intent();
				intent.putExtra("id", imageId);
				setResult(RESULT_OK, intent);
			} else {
				UserInfoCofig.bitmaps = null;
			}
			finish();

		} else if (i == R.id.btnRight) {
			if (UserInfoCofig.bitmaps != null
					&& UserInfoCofig.bitmaps.size() > 0) {
				// The bitmap and the temp file at the same index are removed together so both
				// lists stay aligned, and the file is also deleted from disk.
				UserInfoCofig.bitmaps.remove(currentIndex);
				List<File> tempFiles = UserInfoCofig.mapFiles.get(imageId);
				if (tempFiles != null && tempFiles.size() > 0) {
					File file = tempFiles.get(currentIndex);
					file.delete();
					tempFiles.remove(currentIndex);
				}
				// Writes the list back under imageId, even when the lookup returned null.
				UserInfoCofig.mapFiles.put(imageId, tempFiles);
			}
			refresh();
		}
	}

	/**
	 * Mirrors the left-button handling, so both exits leave the shared state the same way.
	 */
	@Override
	public void onBackPressed() {
		if (isDel) {
			Intent intent = new Intent();
			intent.putExtra("id", imageId);
			setResult(RESULT_OK, intent);
		} else {
			UserInfoCofig.bitmaps = null;
		}
		super.onBackPressed();
	}

}
