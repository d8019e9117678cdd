/*
 * Shows the logged-in teacher's timetable as weekly pages in a ViewPager. onCreate takes a start
 * and end date from DateUtil and posts them with the teacher numbers through GetScheduleTask. The
 * task rebuilds the static CourseSubjectUtil.pageviewGridViewData from the response and then calls
 * initView. initView makes one page per seven days, each with a header of day titles and a 42-cell
 * grid. A broadcast receiver, registered from onStart to onStop, refetches when the parent tab
 * activity's refresh action arrives.
 */
package com.zy.cowa;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.zy.cowa.adapter.CourseTwoDayAdapter;
import com.zy.cowa.adapter.FacePageAdeapter;
import com.zy.cowa.core.UserInfoCofig;
import com.zy.cowa.utility.CourseSubjectUtil;
import com.zy.cowa.utility.DateUtil;
import com.zy.cowa.utility.JsonUtil;
import com.zy.cowa.utility.L;
import com.zy.cowa.utility.NetHelper;
import com.zy.cowa.utility.ToastUtil;
import com.zy.cowa.view.SchedulePopWindow;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class CourseOneWeekActivity extends BaseActivity 
{
	/** viewPager **/
	private ViewPager viewPager;
	private List<View> listViews;
	private GridView gridview;
	/** viewPager title **/
	private TextView course_one_week_year;
	/**
	 * The handler is created on the main thread when the activity is constructed.
	 */
	private Handler handler = new Handler();
	/** 系统时间 **/
	private String mouthDayString;
	private Date firstDateBefore;
	private Date endDateBefore;
	private int diff_day;
	private int width;
	private List<Map> dayweekList ;
	/**
	 * Accumulates the cells of every page built by initView and is cleared at the start of each
	 * rebuild.
	 */
	private ArrayList<HashMap<String, Object>> allData_gridlists = new ArrayList<HashMap<String,Object>>();
	private Context context = this;
	private Activity selfActivity = this;
	private GetScheduleTask scheduleTask;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_layout_course_one_week);
		// Gives a column width for seven days after a 50 px margin, for example (1080 - 50) / 7 =
		// 147. It is computed before the login check because it only needs the display.
		width = (UserInfoCofig.display.getWidth() - 50) / 7;
		// Without a logged-in user nothing is fetched and the pager stays empty.
		if (UserInfoCofig.userInfo == null) 
		{
			return;
		}
		
		initDateTime();
	}

	private void initDateTime() 
	{
		mouthDayString = DateUtil.getMouthAndDay_toSetDay(new Date());
		firstDateBefore = DateUtil.getMouthFirstDay_andFirstWeek();
		endDateBefore = DateUtil.getMouthEndDay_andEndWeek();
		// initView divides this day count by seven to get the number of pages.
		diff_day = DateUtil.dateDiff(endDateBefore, firstDateBefore);
		// 查询本月。周几星期的日历
		dayweekList  = CourseSubjectUtil.getSourseTwoDayTitle();
		course_one_week_year = (TextView) findViewById(R.id.course_one_week_year);
		course_one_week_year.setText(DateUtil.getYearForStr() + "");
		// 获取内容数据
		queryInterfaceData();
	}

	/**
	 * Both teacher numbers and the date range, formatted by DateUtil.format_Y_M_D, form the
	 * request body.
	 */
	private void queryInterfaceData() {
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		pairs.add(new BasicNameValuePair("vipTeacherNo",
				UserInfoCofig.userInfo.getVipTeacherNo()));
		pairs.add(new BasicNameValuePair("StmsTeacherNo",
				UserInfoCofig.userInfo.getStmsTeacherNo()));
		pairs.add(new BasicNameValuePair("startDate", 
				DateUtil.format_Y_M_D.format(firstDateBefore)));
		pairs.add(new BasicNameValuePair("endDate", 
				DateUtil.format_Y_M_D.format(endDateBefore)));
		getData(pairs);
	}
	
	
	
	
	
	/**
	 * Runs only after a successful load, because it reads pageviewGridViewData and dayweekList
	 * filled beforehand.
	 */
	private void initView() {
		if (!allData_gridlists.isEmpty()) 
		{
			// Clearing first stops a refresh from appending a second copy of every cell.
			allData_gridlists.clear();
		}
		listViews = new ArrayList<View>();
		viewPager = (ViewPager) findViewById(R.id.activity_course_one_week_viewpage);
		// Integer division drops a partial week. For example, a diff_day of 35 gives 5 pages and
		// 34 gives 4.
		int covt = diff_day / 7;
		for (int j = 1; j <= covt; j++) 
		{
			View view = LayoutInflater.from(this).inflate(R.layout.course_one_week_viewpage_item, null);
			TextView course_one_week_textView1 = (TextView) view.findViewById(R.id.course_one_week_textView1);
			TextView course_one_week_textView2 = (TextView) view.findViewById(R.id.course_one_week_textView2);
			TextView course_one_week_textView3 = (TextView) view.findViewById(R.id.course_one_week_textView3);
			TextView course_one_week_textView4 = (TextView) view.findViewById(R.id.course_one_week_textView4);
			TextView course_one_week_textView5 = (TextView) view.findViewById(R.id.course_one_week_textView5);
			TextView course_one_week_textView6 = (TextView) view.findViewById(R.id.course_one_week_textView6);
			TextView course_one_week_textView7 = (TextView) view.findViewById(R.id.course_one_week_textView7);
			for (int i = 1; i < 8; i++) 
			{
				// Picks day i of page j from the flat title list. For example, page 2, day 1 reads
				// index (2-1)*7+1-1 = 7.
				Map rowmap = (Map) dayweekList.get((j-1)*7+i-1);
				// The header cell shows the title map's two rows on separate lines.
				String text = rowmap.get(CourseTwoDayAdapter.ItemKey_row1)	+ "\n" + rowmap.get(CourseTwoDayAdapter.ItemKey_row2);
				switch (i) 
				{
					case 1:
						course_one_week_textView1.setText(text);
						break;
					case 2:
						course_one_week_textView2.setText(text);
						break;

					case 3:
						course_one_week_textView3.setText(text);
						break;

					case 4:
						course_one_week_textView4.setText(text);
						break;

					case 5:
						course_one_week_textView5.setText(text);
						break;

					case 6:
						course_one_week_textView6.setText(text);
						break;

					case 7:
						course_one_week_textView7.setText(text);
						break;
	
				}
			}
			ArrayList<HashMap<String, Object>> gridlists = new ArrayList<HashMap<String, Object>>();
			// Each page takes 42 consecutive cells from the shared map. For example, page 2 starts
			// at key 42, and a missing key becomes an empty cell.
			for (int i = 0; i < 42; i++) 
			{
				HashMap<String, Object> map1 = new HashMap<String, Object>();
				Object obj = CourseSubjectUtil.pageviewGridViewData.get((j-1)*42+i);
				String dataString = obj == null ? "" : obj.toString();
				// A cell string holds value, school and student name separated by "@". For
				// example, "A@B@C" fills all three, while a string with no "@" fills only value.
				String[] dataArray = dataString.split("@");
				map1.put("value", dataArray[0]);	
				if (dataArray.length > 1) 
				{
					map1.put("school", dataArray[1]);
				}
				// The student name is kept only when the teacher's vip number is not "0" and a
				// third part exists.
				if (!"0".equals(UserInfoCofig.userInfo.getVipTeacherNo()) && dataArray.length > 2) 
				{
					map1.put("studentname", dataArray[2]);	
				}
				gridlists.add(map1);
			}
			gridview = (GridView) view.findViewById(R.id.course_one_week_gridView);
			// Only value is bound to the cell text. School and student name stay in the map for
			// the click popup.
			SimpleAdapter simpleAdapter = new SimpleAdapter(this, gridlists,
					R.layout.course_one_week_gridview_item, new String[] { "value" },
					new int[] { R.id.course_one_week_gridview_item_textview1 });
			gridview.setAdapter(simpleAdapter);
			gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() 
			{
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,	int arg2, long arg3) 
				{
					HashMap<String, Object> map = (HashMap<String, Object>) gridlists.get(arg2);
					// String.valueOf turns a missing school into "null", which is why the check
					// below tests the map entry itself.
					String schedulePopWindowContent = String.valueOf(map.get("school"));
					schedulePopWindowContent += "\n" + ((TextView)arg1).getText().toString();
					if (!"0".equals(UserInfoCofig.userInfo.getVipTeacherNo()) && map.get("studentname") != null) 
					{
						schedulePopWindowContent += "\n" + map.get("studentname");
					}
					// The popup opens only for cells that carry a school, so empty cells react to
					// no tap.
					if(map.get("school") != null
							&& !"".equals(schedulePopWindowContent)&& !"null".equals(schedulePopWindowContent))
					{
						SchedulePopWindow menu  = new SchedulePopWindow(selfActivity, schedulePopWindowContent);
						menu.showAtLocation(gridview, Gravity.CENTER, 0, 0);
					}
				}
			});
			listViews.add(view);
			allData_gridlists.addAll(gridlists);
		}
		FacePageAdeapter facePageAdeapter = new FacePageAdeapter(listViews);
		viewPager.setAdapter(facePageAdeapter);
		// 获取当天的ViewPage的序列号的第几个页面
		String mouthDayString = CourseSubjectUtil.format_m_d.format(new Date());
		int viewPageNumber = CourseSubjectUtil.getViewPageNumberFromDay(mouthDayString);
		viewPager.setCurrentItem(viewPageNumber);
		
	}
	/**
	 * Fetches the timetable in the background and parses it on the main thread. initView runs only
	 * when the JSON reports success.
	 */
	private class GetScheduleTask extends AsyncTask<Void, Void, String> 
	{
		private ProgressDialog progressDialog = null;

		private List<NameValuePair> pairs = null;

		public GetScheduleTask(List<NameValuePair> pairs) 
		{
			super();
			this.pairs = pairs;
		}

		@Override
		protected String doInBackground(Void... params) 
		{
			String url = "http://t.school.example/api/teacher_app/curriculum";
			return NetHelper.GetContentFromUrlByPostParams(url, pairs);
		}

		@Override
		protected void onPostExecute(String result) 
		{
			// Any exception while parsing or reading the fields is caught and shown as a
			// parse-error toast instead of crashing.
			progressDialog.dismiss();
			try 
			{
				Map<String, Object> map = JsonUtil.toMap(result);
				boolean success = Boolean.parseBoolean(map.get("success").toString());
				if (success) 
				{
					Map datamap = (Map) map.get("data");
					List<Map> listsmap = (List<Map>) datamap.get("itemList");
					L.i("返回的数组大小==" + listsmap.size());
					// 加载数据成功
					CourseSubjectUtil.pageviewGridViewData = new HashMap<>();
					for (Map lsMap : listsmap) 
					{
						CourseSubjectUtil.getDataListView_ForCourseOneViewPage(lsMap);
						CourseSubjectUtil.getDataListView_ForCourseTwoSex(lsMap);
					}
					initView();
				} 
				else 
				{
					ToastUtil.showShort(selfActivity, map.get("msg").toString());
				}
			} catch (Exception e) 
			{
				ToastUtil.showShort(selfActivity, "解析数据异常");
			}
		}

		@Override
		protected void onPreExecute() 
		{
			// The dialog is kept in the task so onDestroy can dismiss it if it is still showing.
			progressDialog = ProgressDialog.show(context, null,	"加载中。。。", true, true);
			progressDialog.show();
		}
	}
	private void getData(List<NameValuePair> pairs) 
	{
		// Without connectivity no task is started and scheduleTask keeps its previous value.
		boolean isNetworkAvailable = NetHelper.networkIsAvailable(getApplicationContext());
		if (isNetworkAvailable) 
		{
			scheduleTask = new GetScheduleTask(pairs);
			scheduleTask.execute();
		} 
		else 
		{
			Toast.makeText(context, "网络异常", Toast.LENGTH_LONG).show();
		}
	}


	
	 /* 接收刷新课表的广播 */  
    private BroadcastReceiver myBroadcastReceiver = new BroadcastReceiver()  
    {  
        @Override  
        public void onReceive(Context arg0, Intent arg1)  
        {  
            // The literal here must equal CourseSubjectActivity.BROADCAST_ONE_TWO_REFERSH, the
            // action used in the filter below.
            String action=arg1.getAction();  
            if(action.equals("BROADCAST_ONE_TWO_REFERSH"))  
            {  
            	// 查询本月。周几星期的日历
        		dayweekList  = CourseSubjectUtil.getSourseTwoDayTitle();
        		// 获取内容数据
        		queryInterfaceData();
            }  
        }  
          
    };  
    private void registerBroadCast()
    {  
        // Only intents carrying this action reach myBroadcastReceiver.
        IntentFilter intentFilter = new IntentFilter(CourseSubjectActivity.BROADCAST_ONE_TWO_REFERSH);//只有持有相同的action的接受者才能接收此广播  
        registerReceiver(myBroadcastReceiver, intentFilter);  
    }  
      
    private void unRegisterBroadCast()
    {  
        unregisterReceiver(myBroadcastReceiver);
    }

    @Override  
    protected void onStart()
    {  
        // Registering here and unregistering in onStop pairs the calls, so refresh broadcasts are
        // received only while the activity is started.
        super.onStart();  
        registerBroadCast();  
    }  
      
    @Override  
    protected void onStop()
    {  
        super.onStop();  
        unRegisterBroadCast();  
    }

    @Override
    protected void onDestroy()
    {
        // Cancels a running fetch and closes its dialog before the activity goes away, so
        // onPostExecute does not dismiss a dialog on a dead window.
        if (scheduleTask != null)
        {
            scheduleTask.cancel(true);
            if (scheduleTask.progressDialog != null && scheduleTask.progressDialog.isShowing())
            {
                scheduleTask.progressDialog.dismiss();
            }
        }
        super.onDestroy();
    }
	
}
