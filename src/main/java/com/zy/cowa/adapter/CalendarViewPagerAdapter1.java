/*
 * Feeds a ViewPager from a small fixed array of views that are reused over an effectively endless
 * page count. When the pager asks for a page, the view at position modulo the array length is
 * attached again. Its date is then moved from the date of the page now shown, by the number of
 * pages between the two positions. The slide direction is kept in a field and is reset after each
 * Week or Day update. destroyItem does nothing, so pages stay attached until instantiateItem
 * reuses them.
 */
package com.zy.cowa.adapter;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.zy.cowa.entity.CustomDate;
import com.zy.cowa.lisenter.CalendarViewPagerLisenter;
import com.zy.cowa.view.DayCourseView;
import com.zy.cowa.view.WeekCourseView;

public class CalendarViewPagerAdapter1<V extends View> extends PagerAdapter {
	private V[] views;
	private CalendarViewPagerLisenter.SildeDirection mDirection = CalendarViewPagerLisenter.SildeDirection.NO_SILDE;

	public CalendarViewPagerAdapter1(V[] views) {
		this.views = views;
	}

	@Override
	public void finishUpdate(View arg0) {
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Positions never run out; every position maps back onto the array, so the page count does
		// not depend on how many views exist.
		return Integer.MAX_VALUE;
	}

	@Override
	public Object instantiateItem(View container, int position) {  
			// With 3 views, positions 0, 3 and 6 all get views[0], so one view object stands for
			// many dates.
			View view = views[position % views.length];
			ViewPager viewPager = ((ViewPager) container);
	        // Once every view is attached, the reused view has to be detached first, because a
	        // view can have only one parent.
	        if (viewPager.getChildCount() == views.length) {
	        	viewPager.removeView(view);
	        }
	        // addView throws if the view still has a parent; the catch detaches it and adds it
	        // again.
	        try {
	        	viewPager.addView(view, 0);
			} catch (Exception e) {
				viewPager.removeView(view);
				viewPager.addView(view, 0);
				e.printStackTrace();
			}
	        int mCurrIndex=viewPager.getCurrentItem();//当前页  
	        // With current item 100, position 101 gives +1 (RIGHT) and 98 gives -2 (LEFT); 0
	        // leaves the direction as it was.
	        int pagerNum=position-mCurrIndex;//左右滑页数  
	        if(pagerNum>0){//向右滑  
	        	mDirection=CalendarViewPagerLisenter.SildeDirection.RIGHT;
	        }else if(pagerNum<0){//向左滑  
	        	mDirection=CalendarViewPagerLisenter.SildeDirection.LEFT;
	        }
	        if(view instanceof WeekCourseView){
	        	// The new date is worked out from the date of the page now on screen, not from the
	        	// reused view's previous date.
	        	WeekCourseView curView=(WeekCourseView)getCurView(mCurrIndex);
	        	CustomDate customDate=curView.getCustomDate();
	        	WeekCourseView weekCourseView=(WeekCourseView)view;
	        	if(mDirection==CalendarViewPagerLisenter.SildeDirection.RIGHT){  
	        		weekCourseView.weekAdd(customDate,Math.abs(pagerNum));
	        	}else if(mDirection==CalendarViewPagerLisenter.SildeDirection.LEFT){  
	        		weekCourseView.weekMinus(customDate,Math.abs(pagerNum));
	        	}
	        	// The reset keeps a later call with no offset from repeating the last shift.
	        	mDirection=CalendarViewPagerLisenter.SildeDirection.NO_SILDE;
	        	weekCourseView.fillWeekDate();
	        }else if(view instanceof DayCourseView)
	        {
	        	DayCourseView curView=(DayCourseView)getCurView(mCurrIndex);
	        	CustomDate customDate=curView.getCustomDate();
	        	DayCourseView dayCourseView=(DayCourseView)view;
	        	if(mDirection==CalendarViewPagerLisenter.SildeDirection.RIGHT){
	        		dayCourseView.dayAdd(customDate,Math.abs(pagerNum));
	        	}else if(mDirection==CalendarViewPagerLisenter.SildeDirection.LEFT){
	        		dayCourseView.dayMinus(customDate,Math.abs(pagerNum));
	        	}
	        	mDirection=CalendarViewPagerLisenter.SildeDirection.NO_SILDE;
				dayCourseView.update();
	        }


		return view;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
	}

	@Override
	public void startUpdate(View arg0) {

	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// instantiateItem returns the view itself, so the page key and the view are the same
		// object.
		return arg0 == arg1;
	}


	@Override
	public Parcelable saveState() {
		return null;
	}

	public V[] getAllItems() {
		return views;
	}
	
	/**
	 * Returns null for a null or empty array; otherwise it uses the same modulo mapping as
	 * instantiateItem.
	 */
	public V getCurView(int pos)
	{
		if(views==null||views.length<=0)
		{
			return null;
		}
		
		return views[pos%views.length];
	}
}
