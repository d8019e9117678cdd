/*
 * Hosts three timetable views as tabs of a TabActivity: week, day and per-student, each started
 * from its own Intent. Radio buttons drive the tab switch through onCheckedChanged, and whichTab
 * records the last selected tag. On destroy it clears the static schedule state in DateUtil and
 * CourseSubjectUtil and the static student id shared with the child activities, so the next launch
 * starts empty. It also defines the refresh action that CourseOneWeekActivity listens for.
 */
package com.zy.cowa;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TabHost;
import android.widget.TextView;

import com.zy.cowa.utility.CourseSubjectUtil;
import com.zy.cowa.utility.DateUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 课程表主界面 一周 一天 学员
 *
 */
public class CourseSubjectActivity extends TabActivity 
implements CompoundButton.OnCheckedChangeListener,View.OnClickListener {
	private TabHost tabHost;
	// 选项卡
	private RadioButton course_class,course_class_day,course_class_week;
	
	/**
	 * CourseOneWeekActivity's receiver filters on this action, so the value must match the literal
	 * compared there.
	 */
	public static final String BROADCAST_ONE_TWO_REFERSH = "BROADCAST_ONE_TWO_REFERSH";
	private long exitTime = 0;
	boolean isLogin = false;
	public String whichTab = "";
	/**
	 * Static so that child activities can read and write it through the accessors below. onDestroy
	 * resets it to null.
	 */
	private static String studentIdString = null;
	private Intent intentWeek;
	private Intent intentDay;
	private Intent intentCourse;
	
	private Button btnLeft = null;

	private List<Map<String, Object>> spinner_listmap = new ArrayList<Map<String, Object>>();

	private Intent intentFilter_refersh = new Intent(BROADCAST_ONE_TWO_REFERSH);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_layout_course_subject);
		intentWeek = new Intent(this, CourseOneWeekActivity.class);
		intentDay = new Intent(this, CourseTwoDayActivity.class);
		intentCourse = new Intent(this, CourseThreeClassActivity.class);
		// The radios and their listeners are set up before the tabs, so checking the week radio in
		// InitialTab can already switch tabs.
		InitialRadios();
		InitialTab();
	}
	@Override
	protected void onDestroy() 
	{
		super.onDestroy();
		// The child activities share these static fields, and clearing them here makes the next
		// launch recompute dates and reload data.
		DateUtil.startQueryDate = null;
		DateUtil.endQueryDate = null;
		CourseSubjectUtil.titleweekday_listmap = null;
		CourseSubjectUtil.listviewforSex_maplist = null;
		CourseSubjectUtil.mouth_and_day_strString = null;
		CourseSubjectUtil.pageviewGridViewData = null;
		setStudentIdString(null);
	}
	private void InitialRadios() {
		((TextView)findViewById(R.id.tvTopTitle)).setText(R.string.check_work);
		course_class_week = (RadioButton) findViewById(R.id.course_class_week);
		course_class_week.setOnCheckedChangeListener(this);
		course_class_day = (RadioButton) findViewById(R.id.course_class_day);
		course_class_day.setOnCheckedChangeListener(this);

		course_class = (RadioButton) findViewById(R.id.course_class);
		course_class.setOnCheckedChangeListener(this);
		btnLeft = (Button)findViewById(R.id.btnLeft);
		btnLeft.setVisibility(View.VISIBLE);
		btnLeft.setOnClickListener(this);
	}

	/**
	 * Returns true when the map's memberID text equals sourceId. A map without memberID throws
	 * NullPointerException.
	 */
	protected boolean getChildrenNameBySourceId(Map childrenMap,String sourceId) {
		return childrenMap.get("memberID").toString().equals(sourceId);
	}


	/**
	 * 初始化对应选项卡
	 */
	private void InitialTab() {
		tabHost = getTabHost();
		// 一周课表
		tabHost.addTab(buildTabSpec("course_class_week",
				R.string.schedule_week, R.drawable.personal_center, intentWeek));
		// 一天课表
		tabHost.addTab(buildTabSpec("course_class_day",
				R.string.schedule_day,R.drawable.personal_center,intentDay));
		// 学员课表
		tabHost.addTab(buildTabSpec("course_class",
				R.string.schedule_course,R.drawable.personal_center,intentCourse));
		// Runs after all three addTab calls, so the listener's setCurrentTabByTag can find the
		// week tag.
		course_class_week.setChecked(true);
	}

	/**
	 * Builds a TabSpec
	 */
	private TabHost.TabSpec buildTabSpec(String tag, int resLabel, int resIcon,
			final Intent content) {
		// Each tab shows a label string with an icon and starts the given Intent's activity as its
		// content.
		return tabHost.newTabSpec(tag).setIndicator(getString(resLabel),
				getResources().getDrawable(resIcon)).setContent(content);
	}


	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Unchecking the previous radio also calls this method, with isChecked false, so only the
		// newly checked button switches tabs.
		if (isChecked) {
			switch (buttonView.getId()) {
			case R.id.course_class_week:
				whichTab = "course_class_week";
				tabHost.setCurrentTabByTag("course_class_week");
				break;
			case R.id.course_class_day:
				whichTab = "course_class_day";
				tabHost.setCurrentTabByTag("course_class_day");
				break;
			case R.id.course_class:
				whichTab = "course_class";
				tabHost.setCurrentTabByTag("course_class");
				break;
			}
		}
	}
	public static String getStudentIdString() {
		return studentIdString;
	}

	public static void setStudentIdString(String studentIdString) {
		CourseSubjectActivity.studentIdString = studentIdString;
	}


	@Override
	public void onClick(View v) 
	{
		switch(v.getId())
		{
			case R.id.btnLeft:
				// Closes the whole tab host, which also triggers the static cleanup in onDestroy.
				finish();
				break;
		}
		
	}

}
