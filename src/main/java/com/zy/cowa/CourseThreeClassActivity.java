/*
 * Shows a teacher's courses in a spinner and, for the selected course, a list of its lessons, with
 * both lists fetched from the teacher-app HTTP API. onCreate binds the list adapter and then
 * starts GetCourseList. That task's result replaces spinneritems, adds a display name to each
 * entry, and posts runnable_spinner to give the spinner its adapter. Selecting a spinner entry
 * passes that entry's map to getData, which runs GetClassCourseList. That task turns each returned
 * lesson into three display rows and hands them to the list adapter, or shows the empty view when
 * no rows came back. Both tasks need UserInfoCofig.userInfo to be set, because their background
 * work reads the teacher numbers from it.
 */
package com.zy.cowa;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.zy.cowa.adapter.CourseThreeClassAdapter;
import com.zy.cowa.core.UserInfoCofig;
import com.zy.cowa.utility.DateUtil;
import com.zy.cowa.utility.JsonUtil;
import com.zy.cowa.utility.NetHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 缺课补课、班级课程--列表，班级课程中三级界面
 */
public class CourseThreeClassActivity extends BaseActivity {

	/**
	 * Lesson rows for the selected course. GetClassCourseList's constructor replaces this with a
	 * fresh list on every request, and onPostExecute passes that new list to insertData.
	 */
	private List<Map> listmap = new ArrayList<Map>();

	/**
	 * Course entries from the course-list response. Each map gets a "courseName" key for the
	 * spinner text, and the whole map is used as the query for that course's lessons.
	 */
	private List<Map<String, Object>> spinneritems = new ArrayList<Map<String, Object>>();
	private ListView listview;
	/**
	 * Loading footer under the list. getSpinnerData makes it visible, and each task hides it again
	 * in onPostExecute.
	 */
	private View moreView = null;

	
	private Spinner spinner;
	private Handler handler = new Handler();

	/**
	 * Posted from GetCourseList.onPostExecute. The loop that fills "courseName" runs in that same
	 * main-thread call, so every name is in place before this runnable builds the spinner adapter.
	 */
	Runnable runnable_spinner = new Runnable() {
		public void run() {
			initSpinner(0);
		}
	};


	private Activity self = this;
	private CourseThreeClassAdapter courseThreeClassAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_layout_course_3_class_listview);

		// With no logged-in user, the activity stops before any view is wired or request made,
		// because both tasks read the teacher numbers from this object.
		if (UserInfoCofig.userInfo == null) return;

		initView();
		initData();
		getSpinnerData();
	}


	/* 初始化组件 */
	private void initView() {
		listview = (ListView) findViewById(R.id.activity_layout_course_3_class_listview);
		moreView = getLayoutInflater().inflate(R.layout.frame_common_moredata, null);
		listview.addFooterView(moreView);

		spinner = (Spinner) findViewById(R.id.spinner_course_class);
		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
									
					@Override
					public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
						// Assumes the selected row view is a TextView; restyles it so the chosen
						// course shows in 18sp black.
						TextView _view = (TextView) view;
						_view.setTextSize(18);
						_view.setTextColor(Color.BLACK);
						
						getData(spinneritems.get(position));
					}
					
					@Override
					public void onNothingSelected(AdapterView<?> parent) {
					}
				});


	}
	
	/**
	 * Binds the adapter to the current listmap before any data arrives, so the list starts empty.
	 */
	private void initData(){
		Map<String,Object> map = new HashMap<String,Object>();
		courseThreeClassAdapter = new CourseThreeClassAdapter(this, listmap);
		listview.setAdapter(courseThreeClassAdapter);
	}
	
	/*获取下拉菜单数据*/
	private void getSpinnerData() {
		
		// Shows the loading footer again in case an earlier task hid it.
		if (moreView.getVisibility() == View.INVISIBLE)
			moreView.setVisibility(View.VISIBLE);

		if (!(spinneritems == null || spinneritems.isEmpty()))
			spinneritems.clear();
		
		boolean bConnect = NetHelper.networkIsAvailable(getApplicationContext());
		if (bConnect)
			new GetCourseList().execute();
		else
			Toast.makeText(self, "网络异常", Toast.LENGTH_LONG).show();
	}

	/*获取列表数据*/
	private void getData(Map<String, Object> map) {

		boolean bConnect = NetHelper.networkIsAvailable(getApplicationContext());
		if (bConnect)
			new GetClassCourseList(map).execute();
		else
			Toast.makeText(self, "网络异常", Toast.LENGTH_LONG).show();
	}

	/*空值转换为"0"*/
	private String formatString(Object obj) {
		String str = String.valueOf(obj);
		return "null".equals(str) ? "0" : str;
	}
	
	/**
	 * Maps each entry's "courseName" to spinner_item_value. Once the adapter is set and has items,
	 * the spinner normally selects the first entry, which fires onItemSelected and loads that
	 * course's lessons.
	 */
	private void initSpinner(int position) {
		SimpleAdapter adapter = new SimpleAdapter(this, spinneritems,
				R.layout.spinner_dropdown_item,
				new String[] { "courseName" }, new int[] { R.id.spinner_item_value });
		
		spinner.setAdapter(adapter);

	}

	/*获取课程列表*/
	private class GetClassCourseList extends AsyncTask<Void, Void, String> {

		private ProgressDialog progressDialog = null;
		private Map<String, Object> map = null;
		/**
		 * True when the course map's businessType is "remedialClasses". It picks both the request
		 * URL and the format of the first row.
		 */
		private boolean remedialClasses = true;//是否是班级课程

		public GetClassCourseList(Map<String, Object> map) {
			this.map = map;
			remedialClasses = "remedialClasses".equals(map.get("businessType"));
			// Starts a new row list for each request, so lessons from the previously selected
			// course are not kept in listmap.
			listmap = new ArrayList<Map>();
		}

		@Override
		protected String doInBackground(Void... params) {

			List<NameValuePair> postParams = new ArrayList<NameValuePair>();
			postParams.add(new BasicNameValuePair("vipTeacherNo",UserInfoCofig.userInfo.getVipTeacherNo()));
			postParams.add(new BasicNameValuePair("StmsTeacherNo",UserInfoCofig.userInfo.getStmsTeacherNo()));
			// Each course field goes through formatString, so a key missing from the spinner entry
			// is sent as "0". The grade is read from the "gradeCode" key but sent as "gradeNo".
			postParams.add(new BasicNameValuePair("classCourseNo",formatString(map.get("classCourseNo"))));
			
			postParams.add(new BasicNameValuePair("schoolAreaNo",formatString(map.get("schoolAreaNo"))));
			postParams.add(new BasicNameValuePair("topCourseNo",formatString(map.get("topCourseNo"))));
			postParams.add(new BasicNameValuePair("studentNo",formatString(map.get("studentNo"))));
			postParams.add(new BasicNameValuePair("gradeNo",formatString(map.get("gradeCode"))));
			
			String URL = "http://t.service.example/api/teacher_app/curriculum_grade_course_info";
			// "remedialClasses" courses use the class-course endpoint; every other businessType
			// uses the grade-course endpoint.
			if(remedialClasses)
				URL = "http://t.service.example/api/teacher_app/curriculum_class_course_info";
			return NetHelper.GetContentFromUrlByPostParams(URL,postParams);
		}

		@Override
		protected void onPostExecute(String result) {
			if (progressDialog != null && progressDialog.isShowing())
				progressDialog.dismiss();
			
			moreView.setVisibility(View.INVISIBLE);

			try {
				Map<String, Object> mapStr = JsonUtil.toMap(result);
				boolean bState = Boolean.parseBoolean(mapStr.get("success").toString());
				// A response with success=false returns silently, leaving the list unchanged and
				// the empty view unset.
				if (!bState)
					return;

				List<Map<String, Object>> titleLists = new ArrayList<Map<String, Object>>();		
				Map map = (Map) mapStr.get("data");
				titleLists = (List) map.get("itemList");
				for(Map map_t : titleLists){
						// Row 1 is "第N讲" for remedial classes (lessonNo 3 gives "第3讲") and "N课时"
						// otherwise (lessonHour 2 gives "2课时"). Rows 2 and 3 come from startDate
						// and endDate parsed as longs.
						if(remedialClasses){
							map_t.put(CourseThreeClassAdapter.ItemKey_row1, "第" + map_t.get("lessonNo") + "讲");
							map_t.put(CourseThreeClassAdapter.ItemKey_row2, DateUtil.one_to_one_getYearMouthDay(Long.parseLong(""+map_t.get("startDate"))) + "  " + DateUtil.one_to_one_getHourTime_From_to(Long.parseLong(""+map_t.get("startDate")), Long.parseLong(""+map_t.get("endDate"))));
							 map_t.put(CourseThreeClassAdapter.ItemKey_row3, DateUtil.one_to_one_getWeek(Long.parseLong(""+map_t.get("startDate"))));
							
						}else{
							map_t.put(CourseThreeClassAdapter.ItemKey_row1, map_t.get("lessonHour") + "课时");
							map_t.put(CourseThreeClassAdapter.ItemKey_row2, DateUtil.one_to_one_getYearMouthDay(Long.parseLong(""+map_t.get("startDate"))) + "  " + DateUtil.one_to_one_getHourTime_From_to(Long.parseLong(""+map_t.get("startDate")), Long.parseLong(""+map_t.get("endDate"))));
							map_t.put(CourseThreeClassAdapter.ItemKey_row3, DateUtil.one_to_one_getWeek(Long.parseLong(""+map_t.get("startDate"))));
						}
						listmap.add(map_t);
					}
			} catch (Exception e) {
				// A missing key, a non-numeric date or an unparsable body ends here. Rows added
				// before the failure stay in listmap but are never passed to the adapter.
				Toast.makeText(self, "数据加载失败", Toast.LENGTH_LONG).show();
				return;
			}
			
			// insertData gets the new list. An empty result instead attaches the activity's
			// R.id.empty view to the list.
			if (!listmap.isEmpty())
				 courseThreeClassAdapter.insertData(listmap);
			else
				handler.post(runnable_listEmpty);
		}

		@Override
		protected void onPreExecute() {
			// The dialog is cancelable, and it is dismissed in onPostExecute only if it is still
			// showing.
			progressDialog = ProgressDialog.show(self, null, "加载中。。。", true,true);
			progressDialog.show();
		}
	}

	/*获取下拉菜单--请求数据*/
	private class GetCourseList extends AsyncTask<Void, Void, String> {

		private ProgressDialog progressDialog = null;

		@Override
		protected String doInBackground(Void... params) {

			List<NameValuePair> postParams = new ArrayList<NameValuePair>();
			postParams.add(new BasicNameValuePair("vipTeacherNo",UserInfoCofig.userInfo.getVipTeacherNo()));
			postParams.add(new BasicNameValuePair("StmsTeacherNo",UserInfoCofig.userInfo.getStmsTeacherNo()));
			
			String URL = "http://t.service.example/api/teacher_app/curriculum_course_list";
			return NetHelper.GetContentFromUrlByPostParams(URL,postParams);
		}

		@Override
		protected void onPostExecute(String result) {
			if (progressDialog != null && progressDialog.isShowing())
				progressDialog.dismiss();
			
			moreView.setVisibility(View.INVISIBLE);

			// A null body or a body without "success" counts as a load failure. Unlike
			// GetClassCourseList, this check happens before parsing the flag, so a null result
			// does not throw here.
			Map<String, Object> mapStr = result == null ? null : JsonUtil.toMap(result);
			if (mapStr == null || mapStr.get("success") == null) {
				Toast.makeText(self, "数据加载失败", Toast.LENGTH_LONG).show();
				return;
			}
			boolean bState = Boolean.parseBoolean(mapStr.get("success").toString());
			if (bState) {
				Map map = (Map) mapStr.get("data");
				// Replaces the list object outright, so the clear() in getSpinnerData only
				// affected the previous list.
				spinneritems = (List) map.get("itemList");
				if (!spinneritems.isEmpty()) {
					handler.post(runnable_spinner);
					for(Map MS : spinneritems){
						// Remedial-class entries are labelled "course-grade" and all others
						// "course-student", for example "Math-Grade 7" or "Math-Li".
						if("remedialClasses".equals(MS.get("businessType"))){
							MS.put("courseName", MS.get("classCourseName")+"-"+MS.get("gradeName"));
						}else{
							MS.put("courseName", MS.get("classCourseName")+"-"+MS.get("studentName"));
						}
					}
				}
			}

			
			
		}

		@Override
		protected void onPreExecute() {
			progressDialog = ProgressDialog.show(self, null, "加载中。。。", true,
							true);
			progressDialog.show();
		}
	}


	/*请求无数据的时候--展示界面*/
	Runnable runnable_listEmpty = new Runnable() {
		// Runs only when a lesson request returns no rows; after that, the list shows R.id.empty
		// whenever it has no items.
		public void run() {
			listview.setEmptyView(self.findViewById(R.id.empty));
		}
	};
}
