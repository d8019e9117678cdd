package com.zy.cowa.adapter;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.zy.cowa.view.CalendarView;

/**
 * The endless pager of CalendarViewPagerAdapter1 over calendar views: a view shown again moves to
 * the month or week that its page stands for, counted from the chosen day.
 */
public class CalendarViewPagerAdapter<V extends View> extends CalendarViewPagerAdapter1<V> {

	public CalendarViewPagerAdapter(V[] views) {
		super(views);
	}

	@Override
	public Object instantiateItem(View container, int position) {
		Object view = super.instantiateItem(container, position);
		if (view instanceof CalendarView) {
			((CalendarView) view).showPages(position - ((ViewPager) container).getCurrentItem());
		}
		return view;
	}
}
