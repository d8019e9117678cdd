/*
 * Builds a swipeable set of day pages, one for each entry returned by
 * CourseSubjectUtil.getSourseTwoDayTitle(). Each page is a ListView bound to that day's course
 * list, looked up in CourseSubjectUtil.listviewforSex_maplist by the entry's row-1 value. The
 * pager opens on today's page, and the month/day header follows whichever page is selected. While
 * the activity is started, a broadcast receiver listens for "BROADCAST_ONE_TWO_REFERSH" and tells
 * every page's adapter that its data changed.
 */
package com.zy.cowa;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zy.cowa.adapter.CourseTwoDayAdapter;
import com.zy.cowa.adapter.CourseTwoDayListViewAdapter;
import com.zy.cowa.adapter.FacePageAdeapter;
import com.zy.cowa.core.UserInfoCofig;
import com.zy.cowa.utility.CourseSubjectUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class CourseTwoDayActivity extends BaseActivity {

	int width;
	private ViewPager viewPager;// 页卡内容
	
	private ListView activity_course_two_day_listView;
	private List<View> listViews; // Tab页面列表
	private CourseTwoDayListViewAdapter courseTwoDayListViewAdapter;
	/**
	 * One adapter per page, kept so the receiver can refresh all pages and not only the one built
	 * last.
	 */
	private List<CourseTwoDayListViewAdapter> courseTwoDayListViewAdapters = new ArrayList<CourseTwoDayListViewAdapter>();
    
	private TextView course_two_day_textView_mouth;

	/**
	 * Reassigned for each page while the pages are built, so afterwards it holds the last page's
	 * list.
	 */
	private List<Map> listview_forsex = new ArrayList<Map>();//课程数据
	private List<Map> horizList = null;//横向列表数据

	private BroadcastReceiver myBroadcastReceiver = new BroadcastReceiver() {  
        @Override
        public void onReceive(Context context, Intent intent) {
    		// Only this action is added to the filter, so the check guards against any other
    		// intent reaching the receiver.
    		if(intent.getAction().equals("BROADCAST_ONE_TWO_REFERSH")){
    			for (CourseTwoDayListViewAdapter adapter : courseTwoDayListViewAdapters) {
    				adapter.notifyDataSetChanged();
    			}
    		}
        }  
    };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_layout_course_two_day);
		// Display width minus 50, split into 7 equal parts; a 750px-wide display gives (750-50)/7
		// = 100.
		width = (UserInfoCofig.display.getWidth()-50)/7;

		initView();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private void initView(){
		course_two_day_textView_mouth = (TextView) findViewById(R.id.course_two_day_textView_mouth);
        
		horizList = CourseSubjectUtil.getSourseTwoDayTitle();
        
        listViews = new ArrayList<View>();
		viewPager = (ViewPager) findViewById(R.id.activity_course_two_day_viewpage);
		
		for(int i=0;i<horizList.size();i++){
			View view = LayoutInflater.from(this).inflate(R.layout.course_two_day_viewpage_item, null);

			Map item = horizList.get(i);
			// The day's course list is found through the row-1 value as a string. If that key has
			// no entry, the adapter is built with null.
			listview_forsex = CourseSubjectUtil.listviewforSex_maplist.get(item.get(CourseTwoDayAdapter.ItemKey_row1).toString());

			activity_course_two_day_listView = (ListView) view.findViewById(R.id.activity_course_two_day_listView);
			// Every page uses the same activity-level R.id.empty view as its empty view.
			activity_course_two_day_listView.setEmptyView(CourseTwoDayActivity.this.findViewById(R.id.empty));

			courseTwoDayListViewAdapter = new CourseTwoDayListViewAdapter(CourseTwoDayActivity.this, listview_forsex);
			activity_course_two_day_listView.setAdapter(courseTwoDayListViewAdapter);
			courseTwoDayListViewAdapters.add(courseTwoDayListViewAdapter);

			listViews.add(view);
		}
        
		FacePageAdeapter facePageAdeapter = new FacePageAdeapter(listViews);
		viewPager.setAdapter(facePageAdeapter);
		
		// Today's date is formatted with format_m_d and mapped to a page index. The same index is
		// used with horizList.get, so it must be within the number of pages.
		int index = CourseSubjectUtil.getViewPageIndexFromDay(CourseSubjectUtil.format_m_d.format(new Date()));
		viewPager.setCurrentItem(index);

		Map itemCur = horizList.get(index);
		// The header reads "<row1 as month/day>  <row2>". The same text is rebuilt in
		// onPageSelected each time the user swipes.
		course_two_day_textView_mouth.setText(String.format("%s  %s", formatString(itemCur.get(CourseTwoDayAdapter.ItemKey_row1)),itemCur.get(CourseTwoDayAdapter.ItemKey_row2)));
		
		
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				Map item = horizList.get(position);
				course_two_day_textView_mouth.setText(String.format("%s  %s", formatString(item.get(CourseTwoDayAdapter.ItemKey_row1)),item.get(CourseTwoDayAdapter.ItemKey_row2)));
			}
			
			@Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
			@Override
			public void onPageScrollStateChanged(int state) {}
			
		});

    }
	
	
	
	/**
	 * Turns a "month.day" value into Chinese month/day text: "3.15" becomes "3月15日", and null
	 * becomes "".
	 */
	private String formatString(Object obj) {
		String str = String.valueOf(obj);
		return "null".equals(str) ? "" : (str.replace(".", "月") + "日");
	}
	
	
	/**注冊广播收发器*/
	private void registerBroadCast(){
		IntentFilter intentFilter = new IntentFilter();//创建IntentFilter对象
		intentFilter.addAction("BROADCAST_ONE_TWO_REFERSH");
        // 注册Broadcast Receiver
        registerReceiver(myBroadcastReceiver, intentFilter);
    }
	
	/**卸载广播收发器*/
	private void unRegisterBroadCast(){
		unregisterReceiver(myBroadcastReceiver);
	}
	
	@Override
    protected void onStart() {
        super.onStart();
        // 注册广播收发器
        registerBroadCast();
    }
    @Override
    protected void onStop() {
    	super.onStop();
    	// 关闭广播收发器
    	unRegisterBroadCast();
    }
}
