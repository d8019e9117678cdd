package cn.com.do1.zxjy.ui.adapter;

import android.view.View;

import com.zy.cowa.adapter.FacePageAdeapter;

import java.util.List;

/**
 * The pages of the home page's advert banner: one view a page.
 */
public class AdverrtPagerAdapter extends FacePageAdeapter {

	public AdverrtPagerAdapter(List<View> listViews) {
		super(listViews);
	}
}
