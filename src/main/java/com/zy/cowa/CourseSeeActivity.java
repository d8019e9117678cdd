/*
 * Lets a teacher pick a course from a spinner and view its schedule rows. getSpinnerData runs
 * GetCourseClassDataList, which posts the teacher numbers, turns each itemList entry into a map
 * with a display "courseName", fills courseNameList and binds it to the spinner. A spinner
 * selection passes the chosen map to loadCourseDataList. Its GetCourseDataList task chooses an
 * endpoint from businessType, copies context fields onto each returned row and fills listmap for
 * CourseSeeListAdapter. Both lists are fields filled in doInBackground and read on the UI thread,
 * and each is cleared before its task starts.
 */
package com.zy.cowa;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Spinner;

import com.zy.cowa.adapter.CourseSeeListAdapter;
import com.zy.cowa.core.Config;
import com.zy.cowa.core.UserInfoCofig;
import com.zy.cowa.utility.JsonUtil;
import com.zy.cowa.utility.NetHelper;
import com.zy.cowa.utility.StringUtil;
import com.zy2.cowa.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class CourseSeeActivity extends BaseActivity implements View.OnClickListener{
	private ListView courseListView;			//课程列表
	private LinearLayout failView;
	/**
	 * Holds the schedule rows for the currently selected course. It is filled by GetCourseDataList
	 * and handed to the adapter in onPostExecute.
	 */
	private List<Map> listmap = new ArrayList();
	/**
	 * Holds the spinner entries in spinner order, so onItemSelected can index it directly by
	 * position.
	 */
	private List<Map<String, Object>> courseNameList = new ArrayList();
	private CourseSeeListAdapter courseSeeListAdapter;	//课程列表适配器
	private Spinner courseSpinner;	  //定义一个Spinner
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_course_see);
		if (UserInfoCofig.userInfo != null) {
			initView();
			getSpinnerData();
		}
	}
	
	/**
	 * 初始化界面
	 */
	private void initView(){
		setTop("课程课表", null);
		
		Button btnLeft = (Button) findViewById(R.id.btnLeft);
		btnLeft.setOnClickListener(this);
		
		failView = (LinearLayout) findViewById(R.id.failViewId);
		courseListView = (ListView) findViewById(R.id.courseListViewId);
		courseSeeListAdapter = new CourseSeeListAdapter(this);
		courseListView.setAdapter(courseSeeListAdapter);
		
		courseSpinner = (Spinner) findViewById(R.id.courseSpinnerId);  
		// Binding an adapter makes the spinner report its first entry, so the first course loads
		// without a user tap.
		courseSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				loadCourseDataList(courseNameList.get(position));
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}


	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btnLeft) {
			onBackPressed();
		}
	}
	
	/**
	 * 课程列表
	 */
	private void getSpinnerData(){
		// The list is cleared before refetching so entries from an earlier load are not
		// duplicated.
		if (!courseNameList.isEmpty()) {
			courseNameList.clear();
		}
		new GetCourseClassDataList().execute();
	}
	
	private void loadCourseDataList(Map<String, Object> map){
		if (!listmap.isEmpty()) {
			listmap.clear();
		}
		new GetCourseDataList(map).execute();
	}
	
	private class GetCourseDataList extends AsyncTask<Void, Void, Boolean>{
		private Map<String, Object> map = null;
		
		public GetCourseDataList(Map<String, Object> map){
			this.map = map;
		}
		
		@Override
		protected void onPreExecute() {
			showProgressDialog();
		}
		@Override
		protected Boolean doInBackground(Void... params) {
			
			try {
				
				 // String.valueOf turns a missing value into the text "null", which is not blank,
				 // so a missing businessType takes the grade endpoint.
				 String businessType = String.valueOf(map.get("businessType"));
				 
				 String urlCourseList = "";
				 // Only "remedialClasses" selects the class-course endpoint. Any other value uses
				 // the grade-course endpoint.
				 if (!StringUtil.isBlank(businessType) && businessType.equals("remedialClasses")) {
					 urlCourseList = Config.API_HOST + "/api/teacher_app/curriculum_class_course_info";
				 }else 
				 {
					 urlCourseList = Config.API_HOST + "/api/teacher_app/curriculum_grade_course_info";
				 }
				
				 Map<String,String> formMap = new HashMap<String,String>();
				 formMap.put("vipTeacherNo", UserInfoCofig.userInfo.getVipTeacherNo());
				 formMap.put("StmsTeacherNo", UserInfoCofig.userInfo.getStmsTeacherNo());
				 // formatString sends "0" for every missing key. The server's gradeNo is read from
				 // the entry's gradeCode key.
				 formMap.put("classCourseNo", formatString(map.get("classCourseNo")));
				 formMap.put("schoolAreaNo", formatString(map.get("schoolAreaNo")));
				 formMap.put("topCourseNo", formatString(map.get("topCourseNo")));
				 formMap.put("studentNo", formatString(map.get("studentNo")));
				 formMap.put("gradeNo", formatString(map.get("gradeCode")));
				 
				 String result =  NetHelper.GetContentFromUrlByPostMapParams(urlCourseList, formMap);
				 
				 if (!StringUtil.isEmpty(result)) {
					 
					 JSONObject json = new JSONObject(result);
					 // getJSONObject and getJSONArray throw when a key is missing. The catch below
					 // then makes the task return false.
					 JSONObject jsonObject = json.getJSONObject("data");
					 JSONArray jsonArry = jsonObject.getJSONArray("itemList");
					 for (int i = 0; i < jsonArry.length(); i++) {	
							JSONObject o = jsonArry.getJSONObject(i);
							Map map0 = JsonUtil.toMap(o);
							// Each row inherits businessType and gradeName from the selected
							// spinner entry, because the response is not read for them here.
							map0.put("businessType", map.get("businessType"));		
							map0.put("gradeName", map.get("gradeName"));
							String studentNo =""+map.get("studentNo");
							if (!StringUtil.isEmpty(studentNo)) {
								map0.put("studentNo", map.get("studentNo"));
							}
							listmap.add(map0);
					 }
					 
					 // Success requires at least one row, so an empty itemList is reported as a
					 // failure.
					 if (listmap.size() > 0) {
						 return true;
					}
				 }
				 
			} catch (Exception e) {
				e.printStackTrace();
			}
			return false;
		}
		
		@Override
		protected void onPostExecute(Boolean result) {
			boolean isDismissFlag = disMissProgressDialog();
			if (isDismissFlag) {
				// Both branches pass listmap to the adapter. Failure only adds the fail view, so
				// any rows still shown stay visible.
				if (result) {
					failView.setVisibility(View.GONE);
					courseSeeListAdapter.notifyDataSetChanged(listmap);
				}else {
					failView.setVisibility(View.VISIBLE);
					courseSeeListAdapter.notifyDataSetChanged(listmap);
				}
			}
		}
	}
	
	/**
	 * Replaces null or the text "null" with "0". For example, null becomes "0" and 12 becomes
	 * "12".
	 */
	private String formatString(Object object){
		if (object == null || "null".equals(object.toString())) {
			object = "0";
		}
		return String.valueOf(object);
	}
	
	private class GetCourseClassDataList extends AsyncTask<Void, Void, Boolean>{
		@Override
		protected void onPreExecute() {
			showProgressDialog();
		}
		@Override
		protected Boolean doInBackground(Void... params) {
			try {
				String url = Config.API_HOST + "/api/teacher_app/curriculum_course_list";
				
				 Map<String,String> formMap = new HashMap<String,String>();
				 formMap.put("vipTeacherNo", UserInfoCofig.userInfo.getVipTeacherNo());
				 formMap.put("StmsTeacherNo", UserInfoCofig.userInfo.getStmsTeacherNo());
				 
				 String result =  NetHelper.GetContentFromUrlByPostMapParams(url, formMap);
				 
				 if (!StringUtil.isEmpty(result)) {
					 
					 JSONObject json = new JSONObject(result);
					 JSONObject jsonObject = json.getJSONObject("data");
					 JSONArray jsonArry = jsonObject.getJSONArray("itemList");
					 for (int i = 0; i < jsonArry.length(); i++) {	
							JSONObject o = jsonArry.getJSONObject(i);
							Map map0 = JsonUtil.toMap(o);
							// For "remedialClasses" the label is
							// period—grade+classCourse—schoolArea; for example "Spring", "G3",
							// "Math" and "East" give "Spring—G3Math—East". Otherwise it is
							// grade+topCourse—student.
							String businessType = String.valueOf(map0.get("businessType"));
							if (!StringUtil.isBlank(businessType) && businessType.equals("remedialClasses")) {
								map0.put("courseName", map0.get("periodName")+"—"+map0.get("gradeName")+map0.get("classCourseName")+"—"+map0.get("schoolAreaName"));
							}else {
								map0.put("courseName", ""+map0.get("gradeName")+map0.get("topCourseName")+"—"+map0.get("studentName"));
							}
							courseNameList.add(map0);
					 }
					 
					 if (courseNameList.size() > 0) {
						 return true;
					}
				 }
				 
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			return false;
		}
		
		@Override
		protected void onPostExecute(Boolean result) {
			boolean isDismissFlag = disMissProgressDialog();
			if (isDismissFlag) {
				if (result) {
					// The SimpleAdapter maps the "courseName" key of each map to
					// spinner_item_value.
					SimpleAdapter simpleAdapter = new SimpleAdapter(CourseSeeActivity.this, courseNameList, //数据来源
							R.layout.item_spinner_dropdown1,
							new String[]{"courseName"},  //数据中对应的键
							new int[]{R.id.spinner_item_value});  //布局中对应的控件
					simpleAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item1);
					courseSpinner.setAdapter(simpleAdapter);
				}else {
					// When the course list fails, the spinner and the schedule list are both
					// cleared and the fail view is shown.
					failView.setVisibility(View.VISIBLE);
					courseSpinner.setAdapter(null);
					courseSeeListAdapter.notifyDataSetChanged(null);
				}
			}
		}
		
	}
}
