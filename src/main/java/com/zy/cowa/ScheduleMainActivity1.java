/*
 * Hosts three tabs, for week, day and course viewing, in a TabHost, and switches between them from
 * three radio buttons whose checked events select the tab by tag. The public static allWeekData
 * map is emptied on back press, on the title-bar back button and in onDestroy.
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

import com.zy.cowa.entity.WeekMapInfo;
import com.zy.cowa.utility.LogUtil;
import com.zy2.cowa.R;

import java.util.HashMap;
import java.util.Map;

public class ScheduleMainActivity1 extends TabActivity implements CompoundButton.OnCheckedChangeListener,View.OnClickListener {

	private RadioButton course_class_week;
	private RadioButton course_class_day;
	private RadioButton course_class;

	private TabHost tabHost;
	private Intent intentWeek;
	private Intent intentDay;
	private Intent intentCourse;

	/**
	 * A static map outlives this activity, so it is cleared on every exit path to keep its data
	 * from carrying over to the next time this screen opens.
	 */
	public static Map<String,WeekMapInfo> allWeekData = new HashMap<>();



	private Button btnLeft = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_schedule_layout1);

		// Sets LogUtil's static debug flag, which stays set after this screen closes.
		LogUtil.isDebug = true;

		initView();
	}

	private void initView() {

		intentWeek = new Intent(this, WeekScheduleActivity.class);
		intentDay = new Intent(this, DayScheduleActivity.class);
		intentCourse = new Intent(this, CourseSeeActivity.class);

		initialRadios();
		initialTab();
	}

	
	private void initialRadios() {
		TextView tvTopTitle = (TextView) findViewById(R.id.tvTopTitle);
		tvTopTitle.setText(R.string.check_work);

		course_class_week = (RadioButton) findViewById(R.id.course_class_week);
		course_class_week.setOnCheckedChangeListener(this);

		course_class_day = (RadioButton) findViewById(R.id.course_class_day);
		course_class_day.setOnCheckedChangeListener(this);

		course_class = (RadioButton) findViewById(R.id.course_class);
		course_class.setOnCheckedChangeListener(this);

		btnLeft = (Button) findViewById(R.id.btnLeft);

		btnLeft.setVisibility(View.VISIBLE);

		btnLeft.setOnClickListener(this);
	}


	private void initialTab() {
		tabHost = getTabHost();

		// These tags must match the ones passed to setCurrentTabByTag in onCheckedChanged.
		tabHost.addTab(buildTabSpec("course_class_week", R.string.schedule_week,
				intentWeek));

		tabHost.addTab(buildTabSpec("course_class_day", R.string.schedule_day,
				intentDay));

		tabHost.addTab(buildTabSpec("course_class", R.string.schedule_course,
				intentCourse));

		// Checking the radio fires onCheckedChanged, which selects the week tab. That listener
		// uses tabHost, so this line must come after the tabs are added.
		course_class_week.setChecked(true);
	}

	private TabHost.TabSpec buildTabSpec(String tag, int reSourceId,
			final Intent content) {
		return tabHost.newTabSpec(tag)
				.setIndicator(getString(reSourceId))
				.setContent(content);
	}

	@Override
	public void onBackPressed() {

		super.onBackPressed();

		// Cleared after super.onBackPressed has handled the back press.
		allWeekData.clear();

		finish();
		
	}

	
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btnLeft) {

			allWeekData.clear();

			finish();
		}
	}


	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Unchecked events are ignored, so only the newly checked button switches the tab.
		if (isChecked) {
			//每周工作
			int id = buttonView.getId();
			if(id == R.id.course_class_week){

				tabHost.setCurrentTabByTag("course_class_week");

				//每日工作
			}else if(id == R.id.course_class_day){

				tabHost.setCurrentTabByTag("course_class_day");

				//课表查看
			}else if(id == R.id.course_class){

				tabHost.setCurrentTabByTag("course_class");

			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Covers exits that do not go through onBackPressed or the back button.
		allWeekData.clear();
	}


}
