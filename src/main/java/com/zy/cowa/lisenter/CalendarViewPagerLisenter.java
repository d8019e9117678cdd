package com.zy.cowa.lisenter;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.zy.cowa.adapter.CalendarViewPagerAdapter1;
import com.zy.cowa.view.CalendarView;
import com.zy.cowa.view.DayCourseView;
import com.zy.cowa.view.WeekCourseView;

/**
 * Page listener of the timetable pagers: the page turned to moves on to the next month, week or
 * day (turned right) or back to the one before (turned left), and asks for its lessons.
 */
public class CalendarViewPagerLisenter implements ViewPager.OnPageChangeListener {

	/** The way the pager was turned. */
	public enum SildeDirection {
		RIGHT, LEFT, NO_SILDE
	}

	/** The page the timetable pagers start on. */
	private static final int START_INDEX = 498;

	private int mCurrIndex = START_INDEX;
	private CalendarViewPagerAdapter1<?> mAdapter;

	public CalendarViewPagerLisenter(CalendarViewPagerAdapter1<?> mAdapter) {
		this.mAdapter = mAdapter;
	}

	@Override
	public void onPageSelected(int position) {
		boolean right = position > mCurrIndex;
		boolean left = position < mCurrIndex;
		mCurrIndex = position;
		View view = mAdapter.getCurView(position);
		if (view instanceof CalendarView) {
			if (right) {
				((CalendarView) view).rightSilde();
			} else if (left) {
				((CalendarView) view).leftSilde();
			}
		} else if (view instanceof WeekCourseView) {
			if (right) {
				((WeekCourseView) view).rightSilde();
			} else if (left) {
				((WeekCourseView) view).leftSilde();
			}
		} else if (view instanceof DayCourseView) {
			if (right) {
				((DayCourseView) view).rightSilde();
			} else if (left) {
				((DayCourseView) view).leftSilde();
			}
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
