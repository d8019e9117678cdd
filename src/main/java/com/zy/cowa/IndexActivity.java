/*
 * Shows the teacher's home screen, a grid of nine tiles built from the items and itemImages
 * arrays, and opens the screen chosen by tile position. If no user is logged in, every tile opens
 * the login screen. Each opening sends an analytics event with the chosen screen's name. On each
 * resume a background task fetches course feedback and shows its count as a badge on the feedback
 * tile. A second back press within two seconds logs out, finishes every activity listed in
 * UserInfoCofig.activityList, and kills the process.
 */
package com.zy.cowa;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.zy.cowa.adapter.MainAdapter;
import com.zy.cowa.core.BaseNetDataHelper;
import com.zy.cowa.core.Config;
import com.zy.cowa.core.UserInfoCofig;
import com.zy.cowa.entity.MainItem;
import com.zy.cowa.entity.Result;
import com.zy.cowa.entity.UserInfo;
import com.zy.cowa.task.LogoutTask;
import com.zy.cowa.utility.AlertDialogUtil;
import com.zy.cowa.utility.FileUtil;
import com.zy.cowa.utility.NetHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class IndexActivity extends BaseActivity
{
	private final String TAG = IndexActivity.class.getSimpleName();
	private Activity context = IndexActivity.this;
	private ImageView imageTop = null;
	private GridView gridView = null;
	private MainAdapter adapter = null;
	private ArrayList<MainItem> listItems = null;
	private long exitTime = 0;
	private UserInfo userInfo = null;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_index);
		// Registering here lets exitClient finish this screen along with the others; onDestroy
		// removes it again.
		UserInfoCofig.activityList.add(this);
		MobclickAgent.setDebugMode(false);
		MobclickAgent.updateOnlineConfig(this);
		initViews();
		// initData reads the arrays that initViews fills, so it must run second.
		initData();
	}

	private void initViews()
	{
		// Stores the display and its width in shared static config for other screens to read.
		UserInfoCofig.display = this.getWindowManager().getDefaultDisplay();
		FileUtil.createAppImageFile(this.getApplicationContext());
		userInfo = UserInfoCofig.userInfo;
		// items and itemImages are parallel: index i of each forms tile i, and that position
		// selects the case in onItemClick, so reordering either array changes what a tile opens.
		items = new String[] { "课表", "辅导班考勤", "课堂反馈", "课时统计", "续读情况","家校沟通", "公告", "随手拍", "更多" };
		itemImages = new int[] { R.drawable.teacher_kb, R.drawable.teacher_kq, R.drawable.teacher_ktfk, R.drawable.teacher_kstj, R.drawable.teacher_xd,R.drawable.teacher_gt, R.drawable.teacher_gg, R.drawable.teacher_ssp, R.drawable.teacher_more };
		Display display = this.getWindowManager().getDefaultDisplay();
		Config.SCREENWIDTH = display.getWidth();
		imageTop = (ImageView) this.findViewById(R.id.imageTop);
		gridView = (GridView) this.findViewById(R.id.gridView);
		adapter = new MainAdapter(context);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3)
			{
				// Read at click time, so after a logout every tile goes to login.
				if(UserInfoCofig.userInfo==null)
				{
					gotoIntent(LoginActivity.class);
				}
				else
				{
				String name="";				
				switch (arg2)
				{
					case 0:
						gotoIntent(CourseSubjectActivity.class);						
						name="CourseSubjectActivity";
						break;
					case 1:
						gotoIntent(CheckWorkActivity.class);
						name="CheckWorkActivity";
						break;
					case 2:
						gotoIntent(CourseFeedbackActivity.class);
						name="CourseFeedbackActivity";
						break;
					case 3:
						gotoIntent(SessionActivity.class);
						name="SessionActivity";
						break;
					case 4:				
						// Both numbers not "0" opens the selection screen, only the vip number not
						// "0" opens the VIP screen, and only the stms number not "0" opens the
						// other screen. When both are "0" nothing opens and name stays empty.
						if(!"0".equals(userInfo.getVipTeacherNo())&&!"0".equals(userInfo.getStmsTeacherNo()))
						{						
							gotoIntent(ContinueStudySelectActivity.class);							
							name="ContinueStudySelectActivity";
						}
						else
						{
							if(!"0".equals(userInfo.getVipTeacherNo()))
							{
							gotoIntent(ContinueStudyVipActivity.class);
							name="ContinueStudyVipActivity";
							}
							else
							{
								if(!"0".equals(userInfo.getStmsTeacherNo()))
								{
								gotoIntent(ContinueStudyActivity.class);
								name="ContinueStudyActivity";
								}
							}
						}
						
						break;						
					case 5:
						gotoIntent(HomeConnectionActivity.class);
						name="HomeConnectionActivity";
						break;
					case 6:
						gotoIntent(NoticeActivity.class);
						name="NoticeActivity";
						break;
					case 7:
						// The photo tile opens only when the stms teacher number is not "0";
						// otherwise a dialog explains it is limited to tutoring-class teachers.
						if (!"0".equals(userInfo.getStmsTeacherNo()))
						{
							gotoIntent(FreePhotoActivity.class);
							name="FreePhotoActivity";
							}
						else
						{
							AlertDialogUtil.showDialog(context, "", "该功能暂时只对辅导班老师开放!");
						}
						break;
					case 8:
							gotoIntent(MoreActivity.class);
							name="MoreActivity";
						break;	
					case 9:
						gotoIntent(HomeworkListActivity.class);
						name="HomeworkListActivity";
						break;
				}	
				
				// Sent for every logged-in click, with an empty name when case 4 opened nothing.
				MobclickAgent.onEvent(context, name);
				}
			}
		});
	}

	private void initData()
	{
		listItems = new ArrayList<MainItem>();
		for (int i = 0, len = items.length; i < len; i++)
		{
			MainItem mi = new MainItem();
			mi.setItemImage(itemImages[i]);
			mi.setItemTitle(items[i]);
			mi.setItemNum(0);// 默认0个
			listItems.add(mi);
		}
		adapter.changeDatas(listItems);
	}

	private String[] items = null;
	private int[] itemImages = null;

	private void gotoIntent(Class<?> cs)
	{
		Intent intent = new Intent(context, cs);
		startActivity(intent);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// The feedback task reads the logged-in user's vip teacher number, so the refresh runs
		// only when a user is present.
		if(UserInfoCofig.userInfo!=null)
		{
		getData();
		}
	}

	private void getData()
	{
		boolean isNet = NetHelper.networkIsAvailable(this.getApplicationContext());
		if (isNet)
		{
			new GetFeedbackListTask().execute();
		}
	}

	@Override
	protected void onDestroy()
	{
		UserInfoCofig.activityList.remove(this);
		super.onDestroy();
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event)
	{
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK)
		{
			// Only the first ACTION_DOWN counts, and returning true swallows every back event, so
			// the default back handling never closes this screen.
			if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0)
			{
				exitApp();
			}
			return true;
		}		
		return super.dispatchKeyEvent(event);
	}

	private void exitApp()
	{
		// exitTime starts at 0, so the first press always just shows the toast. For example, a
		// press at 10000 ms records exitTime 10000, and a press at 11500 ms gives a gap of 1500,
		// which is within 2000, so the app exits.
		if ((System.currentTimeMillis() - exitTime) > 2000)
		{
			Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
			exitTime = System.currentTimeMillis();
		}
		else
		{			
			exitClient(IndexActivity.this);
		}
	}

	 /**
	  * Starts the logout request, clears the stored user and tells analytics the process is
	  * ending. A separate thread then finishes the listed activities and kills the process.
	  */
	 public void exitClient(Context context){
		//退出登录，并清空用户信息
		 new LogoutTask(context).execute();
		 UserInfoCofig.deleteUserInfo();		
		 MobclickAgent.onKillProcess(context);
	        new Thread() {
	            @Override
	            public void run() {
	               //结束所有的Activity
	            	for (int i = UserInfoCofig.activityList.size() - 1; i >= 0; i--)
	        		{
	        			// Walks the list from last to first, so the newest screens finish first;
	        			// null entries are skipped.
	        			if (UserInfoCofig.activityList.get(i) != null)
	        			{
	        				UserInfoCofig.activityList.get(i).finish();
	        			}
	        		}
	            	//杀死进程
	            	  android.os.Process.killProcess(android.os.Process.myPid());
	            	  //退出Java虚拟机
	                  System.exit(0);
	                }
	        }.start();
	    }
	
	/**
	 * 
	 * 获取课堂反馈信息
	 * 
	 */
	private class GetFeedbackListTask extends AsyncTask<Void, Void, Result>
	{
		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
		}

		@Override
		protected Result doInBackground(Void... params)
		{
			List<NameValuePair> pairs = new ArrayList<NameValuePair>();
			// Needs a logged-in user; onResume only starts this task when one exists.
			pairs.add(new BasicNameValuePair("vipTeacherNo", UserInfoCofig.userInfo.getVipTeacherNo()));
			Result result = BaseNetDataHelper.getCourseFeedback(pairs);
			return result;
		}

		@Override
		protected void onPostExecute(Result result)
		{
			super.onPostExecute(result);
			List<Object> list = result.getObjectList();
			if (list != null)
			{
				list.size();
			}
			// Edits the adapter's own item list in place, then passes it back so the grid redraws
			// with the new count.
			List<MainItem> items = adapter.list;
			for (MainItem item : items)
			{
				// The tile is found by its title text, so this must match the entry in items
				// exactly; a null list gives a count of 0.
				if (item.getItemTitle().equals("课堂反馈"))
				{
					item.setItemNum(list == null ? 0 : list.size());
				}
			}
			adapter.changeDatas(items);
		}
	}

}
