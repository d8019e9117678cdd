/*
 * Lists the lessons of one class named by the intent extras and opens a student-history screen for
 * the tapped lesson. onCreate wires the views first and then calls initData, which fills the
 * header texts from the extras and, when online, starts LessionListTask. The task fetches the
 * lessons for the class and teacher in the background; on return it either shows the load-failure
 * view or replaces lessionList and attaches a new LessionAdapter over it.
 */
package com.zy.cowa;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zy.cowa.adapter.LessionAdapter;
import com.zy.cowa.core.BaseNetDataHelper;
import com.zy.cowa.core.UserInfoCofig;
import com.zy.cowa.entity.Lession;
import com.zy.cowa.entity.Result;
import com.zy.cowa.entity.UserInfo;
import com.zy.cowa.utility.NetHelper;
import com.zy.cowa.utility.ToastUtil;
import com.zy2.cowa.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class LessionActivity extends BaseActivity implements View.OnClickListener {
	private Button title_btn_back;
	private ListView lession_list;
	private RelativeLayout loadFailView;
	private UserInfo user; 
	private String tag = "CheckWorkActivity";
	// 上下文
	private Activity self = this;
	private LessionAdapter lessionAdapter;
	/**
	 * Holds Lession objects; the item click listener casts by position, so it must stay the same
	 * list the adapter shows.
	 */
	private List<Object> lessionList = new ArrayList<Object>();
	private String subjectClassId; 
	private TextView school;
	private String subjectClassName; 
	private TextView subject_class_name;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lession_layout);
		// Views and data are set up only with a logged-in user, whose teacher number the task
		// sends.
		if (UserInfoCofig.userInfo != null) {
			initControl();
			// Must follow initControl, because initData writes into the TextViews found there.
			initData();
		}
	}

	private void initData() {
		user = UserInfoCofig.userInfo;
		subjectClassId = getIntent().getStringExtra("subjectClassId");
		subjectClassName = getIntent().getStringExtra("subjectClassName"); 
		subject_class_name.setText(subjectClassName);
		school.setText(getIntent().getStringExtra("school") ); // 学校 
		boolean isNetworkAvailable = NetHelper.networkIsAvailable(getApplicationContext());
		if (!isNetworkAvailable) {
			ToastUtil.showShort(this, R.string.sys_network_error);
		} else { 
			new LessionListTask(subjectClassId).execute();
		}
	}

	private void initControl() {
		setTop("我的班级",null);
		title_btn_back = (Button) findViewById(R.id.btnLeft);
		title_btn_back.setOnClickListener(this);
		lession_list = (ListView) findViewById(R.id.lession_list);
		loadFailView = (RelativeLayout) findViewById(R.id.loadFailViewId);
		school = (TextView) findViewById(R.id.school); 
		subject_class_name = (TextView) findViewById(R.id.subject_class_name); 
		lession_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {
				Intent i = new Intent();
				Lession lession  = (Lession) lessionList.get(position);
				i.setClass(LessionActivity.this, StudentHistoryActivity.class);
				i.putExtra("subjectClassId", subjectClassId);
				i.putExtra("lessonNo", lession.getLessonNo());
				i.putExtra("subjectClassName", subjectClassName);
				i.putExtra("lessonName", lession.getName());
				// E.g. begin '08:00' and end '09:30' give '时间 08:00-09:30'.
				i.putExtra("lessonTime", "时间 " +lession.getBeginTime() + "-" + lession.getEndTime());
				startActivity(i);
			}
		});
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.btnLeft) {
			onBackPressed();
		}
	}
  
	
	/**
	 * Takes the class id in its constructor; the execute arguments are not read.
	 */
	public class LessionListTask extends
			AsyncTask<String, Integer, Result> {
		boolean isLocalData = false;
		String subjectsClassId;

		public LessionListTask(String subjectsClassId) {
			this.subjectsClassId = subjectsClassId;
		}

		@Override
		protected Result doInBackground(String... params) {
			List<NameValuePair> paramsList = new ArrayList<NameValuePair>();
			paramsList.add(new BasicNameValuePair("subjectsClassId",
					subjectsClassId));
			// The teacher id sent is getStmsTeacherNo().
			paramsList.add(new BasicNameValuePair("teacherId", user.getStmsTeacherNo()));
			Result result = BaseNetDataHelper.getMyClassLessonList(paramsList);
			return result;
		}

		@Override
		protected void onPostExecute(Result result) {
			boolean isDismissFlag = disMissProgressDialog();
			// The result is handled only when disMissProgressDialog() returns true.
			if (isDismissFlag) {
				// 加载队列数据
				List<Object> objectList = result.getObjectList();
				if (objectList == null || objectList.size() == 0) {
					// An empty or missing list clears any lessons already shown and shows the
					// load-failure view instead.
					if (lessionAdapter != null&& lessionAdapter.getCount() > 0) {
						lessionAdapter.removeAllData();// 移除全部数据
					}
	              // 加载失败 
					loadFailView.setVisibility(View.VISIBLE);
					return;
				} else {
					// A success swaps in the new list and a new adapter rather than updating the
					// old one.
					lessionList=objectList;
					lessionAdapter = new LessionAdapter(self, lession_list,lessionList);
					lession_list.setAdapter(lessionAdapter);
				}
			}
		}

		@Override
		protected void onPreExecute() {
			showProgressDialog();
		}
	}
	
}
