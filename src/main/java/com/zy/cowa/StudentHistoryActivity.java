/*
 * Shows the attendance history of one lesson. onCreate builds the views, reads the class and
 * lesson from the launching Intent and, when a network is available, starts
 * StudentHistoryListTask. The task fetches the records off the main thread. Back on the main
 * thread it either shows an empty-state panel, or counts checked-in students and binds a new
 * StudentHistoryAdapter. Nothing is set up when UserInfoCofig.userInfo is null, so the screen
 * stays blank.
 */
package com.zy.cowa;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zy.cowa.adapter.StudentHistoryAdapter;
import com.zy.cowa.core.BaseNetDataHelper;
import com.zy.cowa.core.UserInfoCofig;
import com.zy.cowa.entity.Result;
import com.zy.cowa.entity.Student;
import com.zy.cowa.entity.UserInfo;
import com.zy.cowa.utility.NetHelper;
import com.zy.cowa.utility.ToastUtil;
import com.zy2.cowa.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 历史考勤
 */
public class StudentHistoryActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Outer reference to the activity, used as the adapter's context inside the inner task class.
	 */
	private Activity self = this;
	//标题 按钮
	private Button title_btn_back;
	private String lessonNo;
	private String lessonName;
	private String lessonTime;
	// 学生考勤ListView
	private ListView student_history_list;
	// 无数据提示
	private LinearLayout no_data_ly;
	private TextView no_data_tx;
	private String subjectClassId;
	
	private String subjectClassName;
	
	private UserInfo user;

	private StudentHistoryAdapter studentHistoryAdapter;
	/**
	 * Replaced by the server's list on each load, so it can become null after a response without a
	 * list.
	 */
	private List<Object> studentHistoryList=new ArrayList<Object>();
	private TextView class_name;
	private TextView lesson_num;
	private TextView class_time;
	//已经考勤人数
	private TextView check_work_num;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.student_history_layout);
		// initControl must run before initData, since initData writes into the TextViews that
		// initControl looks up.
		if(UserInfoCofig.userInfo!=null){
			initControl();
			initData();
		}
	}
	private void initData() {
		user=UserInfoCofig.userInfo;
	
		// Extras missing from the Intent come back null; the header then shows empty text and the
		// nulls are passed on to the request as they are.
		subjectClassId=this.getIntent().getStringExtra("subjectClassId");
		subjectClassName=this.getIntent().getStringExtra("subjectClassName");
		lessonNo=getIntent().getStringExtra("lessonNo");
		lessonName=this.getIntent().getStringExtra("lessonName");
		lessonTime=this.getIntent().getStringExtra("lessonTime");
		class_name.setText(subjectClassName);
		lesson_num.setText(lessonName);
		class_time.setText(lessonTime);
		boolean isNetworkAvailable=NetHelper.networkIsAvailable(getApplicationContext());
		// Without a network only a toast appears; no retry is scheduled and the list stays empty.
		if(!isNetworkAvailable){
			ToastUtil.showShort(this, R.string.sys_network_error);
		}else{
			//加载历史考勤列表
			new StudentHistoryListTask().execute();
		}
		
	}
	
	private void initControl() {
		
		setTop("历史考勤", null);
		
		title_btn_back=(Button) findViewById(R.id.btnLeft);
		title_btn_back.setOnClickListener(this);
		
		student_history_list=(ListView) findViewById(R.id.student_history_list);
		
		no_data_ly=(LinearLayout) findViewById(R.id.no_data_ly);
		no_data_tx=(TextView) findViewById(R.id.no_data_tx);

		class_name=(TextView) findViewById(R.id.class_name);
		lesson_num=(TextView)findViewById(R.id.lesson_num);
		class_time=(TextView) findViewById(R.id.class_time);
		
		check_work_num=(TextView) findViewById(R.id.check_work_num);
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnLeft:
			this.onBackPressed();
			break;

		default:
			break;
		}
	}
	//设置已经考勤人数
	private void setcheckWorkNum(int checkNum) {
		// Joining with an empty string makes the int show as text, instead of being taken as a
		// string resource id by setText(int).
		check_work_num.setText(checkNum+"");
	}

	/**
	 * 加载历史考勤列表
	 *
	 */
	public class StudentHistoryListTask extends AsyncTask<String, Integer, Result> {

		@Override
		protected void onPreExecute() {
			showProgressDialog();
		}

		@Override
		protected Result doInBackground(String... params) {
			List<NameValuePair> values = new ArrayList<NameValuePair>();
			// The request key is subjectsClassId, with an s, while the field is named
			// subjectClassId.
			values.add(new BasicNameValuePair("teacherId",user.getStmsTeacherNo()));//老师编号ID
			
			values.add(new BasicNameValuePair("subjectsClassId",subjectClassId));//班级标识
			
			values.add(new BasicNameValuePair("lessonNo",lessonNo));//课次编号
			
			Result getList=BaseNetDataHelper.getAttendanceHistory(values);
			return getList;
		}

		@Override
		protected void onPostExecute(Result result) {
			boolean isDismissFlag=disMissProgressDialog();
			// The response is dropped when disMissProgressDialog returns false or the request
			// returned null, leaving the previous list on screen.
			if (isDismissFlag&&result!=null) {
				 studentHistoryList = result.getObjectList();
				if (studentHistoryList == null||studentHistoryList.size()==0) {
					//无考勤数据
					if(studentHistoryAdapter!=null&&studentHistoryAdapter.getCount()>0){
						studentHistoryAdapter.removeAllData();
					}
					no_data_tx.setText("暂无考勤记录！");
					no_data_ly.setVisibility(View.VISIBLE);
				} else {
					
					no_data_ly.setVisibility(View.GONE);
					
					int checkNum=0;
					// Every entry must be a Student; a check-in state of 1 or 2 counts as
					// attended, so states 1, 0, 2 give a count of 2.
					for(Object obj:studentHistoryList){
						if(((Student) obj).getCheckInState()==1||((Student) obj).getCheckInState()==2){
							checkNum++;
						}
					}
					
					//设置已经考勤人数
					setcheckWorkNum(checkNum);
					
					// A fresh adapter is built on each successful load rather than updating the
					// old one.
					studentHistoryAdapter=new StudentHistoryAdapter(self, student_history_list, studentHistoryList);
					student_history_list.setAdapter(studentHistoryAdapter);
				}

			}
		}
	
	}
}
