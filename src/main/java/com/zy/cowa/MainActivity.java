/*
 * Hosts four tab pages, each an activity started from an Intent, and switches among them through a
 * row of radio buttons rather than the tab widget's own indicators. Checking a button selects the
 * tab with the matching tag and stores that tag in whichTab. The isLogin flag is raised in
 * onCreate or by the "isLogin" extra of a new intent, and it makes the next onResume select the
 * check-work tab once. The back key is taken over: two presses within two seconds log out, clear
 * user data, finish every activity in UserInfoCofig.activityList and kill the process.
 */
package com.zy.cowa;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TabHost;
import android.widget.Toast;

import com.zy.cowa.core.UserInfoCofig;
import com.zy.cowa.task.LogoutTask;

import java.util.List;

public class MainActivity extends TabActivity implements CompoundButton.OnCheckedChangeListener {
	private TabHost tabHost;
	private Intent intentSubjectsClass, intentCheckWork, intentSession,
			intentMore;
	private RadioButton rbSubjectsClass, rbCheckWork, rbSession, rbMore;
	/**
	 * 代表按下返回键的时间
	 */
	private long exitTime = 0;
	/**
	 * Pending request to select the default tab; onResume consumes and resets it, so the selection
	 * happens once per login and not on every resume.
	 */
	boolean isLogin=false;
	public String whichTab="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		UserInfoCofig.activityList.add(this);
	
		this.intentCheckWork = new Intent(this, CheckWorkActivity.class);
		this.intentSession = new Intent(this, SessionActivity.class);
		this.intentSubjectsClass = new Intent(this, SubjectsClassActivity.class);
		this.intentMore = new Intent(this, MoreActivity.class);
		isLogin=true;
		InitialRadios();
		InitialTab();
	}

	@Override
	protected void onResume() {
		super.onResume();		
		if(isLogin){
			InitialSelectedTab();
			isLogin=false;
		}
	}
	@Override
	protected void onNewIntent(Intent intent) {
	    super.onNewIntent(intent);
	    setIntent(intent);//must store the new intent unless getIntent() will return the old one  
	    // A missing extra reads as false, so a relaunch without it leaves the current tab alone on
	    // the next resume.
	    this.isLogin=getIntent().getBooleanExtra("isLogin", false);
	}
	/**
	 * 导航条按钮初始化
	 */
	private void InitialRadios() {
		rbCheckWork = (RadioButton) findViewById(R.id.TabCheckWork);
		rbCheckWork.setOnCheckedChangeListener(this);
		rbSubjectsClass = (RadioButton) findViewById(R.id.TabSubjectsClass);
		rbSubjectsClass.setOnCheckedChangeListener(this);
		rbSession = (RadioButton) findViewById(R.id.TabSession);
		rbSession.setOnCheckedChangeListener(this);
		rbMore = (RadioButton) findViewById(R.id.TabMore);
		rbMore.setOnCheckedChangeListener(this);
	}

	/**
	 * 初始化Tab
	 */
	private void InitialTab() {
		this.tabHost = this.getTabHost();
		// The order sets the tab indexes, and session is added first, so it is the tab the host
		// shows until a radio button selects another.
		tabHost.addTab(buildTabSpec("session", R.string.session,
				R.drawable.personal_center, intentSession));
		tabHost.addTab(buildTabSpec("subjects_class",
				R.string.subjects_class, R.drawable.personal_center,
				intentSubjectsClass));
		tabHost.addTab(buildTabSpec("check_work", R.string.check_work,
				R.drawable.personal_center, intentCheckWork));
		tabHost.addTab(buildTabSpec("more", R.string.more, R.drawable.more,
				intentMore));
	}

	/**
	 * 创建TabSpec
	 * 
	 * @param tag
	 * @param resLabel
	 * @param resIcon
	 * @param content
	 * @return
	 */
	private TabHost.TabSpec buildTabSpec(String tag, int resLabel, int resIcon,
			final Intent content) {
		return this.tabHost
				.newTabSpec(tag)
				.setIndicator(getString(resLabel),
						getResources().getDrawable(resIcon))
				.setContent(content);
	}

	/**
	 * 初始化Tab选项卡
	 */
	private void InitialSelectedTab() {		
		// Checking the button fires onCheckedChanged, which moves the host to the check_work tab;
		// the call changes nothing if the button is already checked.
		this.rbCheckWork.setChecked(true);
			
	}

	/**
	 * 导航条按钮选择事件
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Unchecking also calls this listener, and only the checked state switches tabs, using the
		// same tag given to each tab in InitialTab.
		if (isChecked) {
			switch (buttonView.getId()) {
			case R.id.TabCheckWork:
				this.whichTab="check_work";
				this.tabHost.setCurrentTabByTag("check_work");
				break;
			case R.id.TabSubjectsClass:
				this.whichTab="subjects_class";
				this.tabHost.setCurrentTabByTag("subjects_class");
				break;
			case R.id.TabSession:
				this.whichTab="session";
				this.tabHost.setCurrentTabByTag("session");
				break;
			case R.id.TabMore:
				this.whichTab="more";
				this.tabHost.setCurrentTabByTag("more");
				break;
			}
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean isDispatch = false;
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			// Only the first ACTION_DOWN counts, so a held key (repeats) or its release
			// (ACTION_UP) is never taken as a second press.
			if (event.getAction() == KeyEvent.ACTION_DOWN
					&& event.getRepeatCount() == 0) {
				exitApp();
			}
			// Every back event, down or up, is reported as handled, so the default back behaviour
			// of finishing this activity never runs.
			isDispatch = true;
		} else {
			isDispatch = super.dispatchKeyEvent(event);
		}
		return isDispatch;
	}

	@Override
	protected void onDestroy() {
		UserInfoCofig.activityList.remove(MainActivity.this);
		super.onDestroy();
	}

	private void exitApp() {
		// Example: a first press at 10000 ms with exitTime 0 differs by 10000, so only the toast
		// shows and exitTime becomes 10000; a press at 11500 differs by 1500 and exits.
		if ((System.currentTimeMillis() - exitTime) > 2000) {
			// 如果当前时间与第一次按下的时间相差大于2秒，不进行软件退出
			Toast.makeText(MainActivity.this, "再按一次退出程序", Toast.LENGTH_SHORT)
					.show();
			exitTime = System.currentTimeMillis();
		} else {
			exitClient(this);
		}
	}

	public void exitClient(Context context) {

		/** 注销当前用户 **/
		new LogoutTask(context).execute();
		/** 删除当前用户信息 */
		UserInfoCofig.deleteUserInfo();
		new Thread() {
			public void run() {
				List<Activity> activityList = UserInfoCofig.activityList;
				// Walks the shared list from its newest entry back to its oldest and finishes each
				// non-null activity; the list itself is not changed here.
				for (int i = activityList.size() - 1; i >= 0; i--) {
					if (activityList.get(i) != null) {
						activityList.get(i).finish();
					}
				}
				android.os.Process.killProcess(android.os.Process.myPid());
				System.exit(0);
			}
		}.start();
	}
}
