/*
 * Pages a fixed list of views through a ViewPager. Each page is added to the container when needed
 * and removed when paged away, while the list keeps the view for reuse.
 */
package com.zy.cowa.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * ViewPager adapter whose pages are the given views, in list order.
 */
public class FacePageAdeapter extends PagerAdapter {

	private List<View> views;

	public FacePageAdeapter(List<View> views) {
		this.views = views;
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the view itself as the page key, so identity is the test.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = views.get(position);
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
