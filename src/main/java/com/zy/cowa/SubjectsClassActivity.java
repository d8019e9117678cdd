/*
 * Lists the teacher's classes for a chosen semester and opens LessionActivity for a tapped class.
 * onCreate wires the views, an adapter over subjectClassList, and a semester drop-down filled from
 * UserInfoCofig.sn. initData then loads the semester held in UserInfoCofig.firstQueryEntity.
 * Choosing another semester relabels the right button and calls refreshListViewData, which checks
 * the network and starts SubjectsClassListTask. The task fetches classes on a worker thread;
 * onPostExecute either swaps in the new list or clears the adapter and shows the load-failure
 * view.
 */
package com.zy.cowa;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.zy.cowa.adapter.AbstractSpinerAdapter;
import com.zy.cowa.adapter.SubjectClassAdapter;
import com.zy.cowa.core.BaseNetDataHelper;
import com.zy.cowa.core.UserInfoCofig;
import com.zy.cowa.entity.Result;
import com.zy.cowa.entity.SpinnerEntity;
import com.zy.cowa.entity.SubjectClass;
import com.zy.cowa.entity.UserInfo;
import com.zy.cowa.utility.NetHelper;
import com.zy.cowa.utility.ToastUtil;
import com.zy.cowa.view.SpinerPopWindow;
import com.zy2.cowa.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 考勤历史查询
 */
public class SubjectsClassActivity extends BaseActivity implements
		View.OnClickListener, AbstractSpinerAdapter.IOnItemSelectListener {
	private String tag = "SubjectsClassActivity";
	private Activity self = this;
	private Button btnLeft, btnRight;

	private SubjectClassAdapter subjectClassAdapter;
	private ListView subject_class_list;
	/**
	 * The item click handler indexes into this list. onPostExecute replaces it with the same list
	 * it gives the adapter, so list positions stay aligned with the displayed rows.
	 */
	private List<Object> subjectClassList = new ArrayList<Object>();
	private List<SpinnerEntity> nameList;
	private SpinerPopWindow mSpinerPopWindow;
	/**
	 * This is static and so shared by every instance. The background task fetches the semester it
	 * was created with, not this field.
	 */
	private static int _semesterID;
	private UserInfo user;
	private RelativeLayout loadFailView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.subjects_class_layout);
		if (UserInfoCofig.userInfo != null) {
			initControl();
			subjectClassAdapter = new SubjectClassAdapter(self,
					subject_class_list, subjectClassList);
			subject_class_list.setAdapter(subjectClassAdapter);
			nameList = UserInfoCofig.sn;
			mSpinerPopWindow = new SpinerPopWindow(this);
			mSpinerPopWindow.refreshData(nameList, 0);
			mSpinerPopWindow.setItemListener(this);
			initData();
		}
	}

	
	/**
	 * 初始化表单数据
	 */
	private void initData() {
		user = UserInfoCofig.userInfo;

		// With no first semester there is nothing to query. The semester button is hidden and the
		// failure view is shown instead of starting a task.
		if (UserInfoCofig.firstQueryEntity != null) {
			refreshListViewData(UserInfoCofig.firstQueryEntity.getItemId());
			btnRight.setText(UserInfoCofig.firstQueryEntity.getItemValue());
		} else {
			btnRight.setVisibility(View.GONE);
			loadFailView.setVisibility(View.VISIBLE);
		}
	}

	
	/**
	 * 创建任务刷新数据
	 * 
	 * @param semesterID
	 */
	private void refreshListViewData(int semesterID) {
		_semesterID = semesterID;
		boolean isNetworkAvailable = NetHelper
				.networkIsAvailable(getApplicationContext());
		// When offline, only a toast appears and the list keeps whatever it showed before.
		if (!isNetworkAvailable) {
			ToastUtil.showShort(this, R.string.sys_network_error);
		} else {
			new SubjectsClassListTask(semesterID).execute();
		}
	}

	
	/**
	 * 初始化控件
	 */
	private void initControl() {
		setTop("考勤历史查询", "期数");
		btnLeft = (Button) findViewById(R.id.btnLeft);
		btnLeft.setOnClickListener(this);
		btnRight = (Button) findViewById(R.id.btnRight);
		btnRight.setOnClickListener(this);
		loadFailView = (RelativeLayout) findViewById(R.id.loadFailViewId);
		subject_class_list = (ListView) findViewById(R.id.subject_class_list);
		subject_class_list
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						Intent i = new Intent();
						// The cast relies on every fetched entry being a SubjectClass. The clicked
						// position maps straight into subjectClassList.
						SubjectClass subjectClass = (SubjectClass) subjectClassList
								.get(position);
						i.setClass(SubjectsClassActivity.this,
								LessionActivity.class);
						i.putExtra("subjectClassId", subjectClass.getId());
						i.putExtra("subjectClassName", subjectClass.getName());
						i.putExtra("school", subjectClass.getSchool());
						startActivity(i);
					}

				});
	}

	
	/**
	 * 显示下拉框
	 */
	private void showSpinWindow() {
		// The popup is made 100 pixels wider than the semester button and is anchored directly
		// below it.
		mSpinerPopWindow.setWidth(btnRight.getWidth() + 100);
		mSpinerPopWindow.showAsDropDown(btnRight);
	}

	/**
	 * 取得分辨率
	 * 
	 * @param context
	 * @return
	 */
	public static int getScreenHeight(Activity context) {
		DisplayMetrics dm = new DisplayMetrics();
		Activity activity = (Activity) context;
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenHeight = dm.heightPixels;
		return screenHeight;
	}

	/**
	 * 按钮和下拉项的单击事件
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.btnLeft) {
			finish();
		} else if (id == R.id.btnRight) {
			showSpinWindow();
		}

	}

	/** 
	 * 下拉项选择事件 
	 */
	@Override
	public void onItemClick(SpinnerEntity sn) {
		// A null selection is ignored, so the button label and the list stay unchanged.
		if (sn != null) {
			btnRight.setText(sn.getItemValue());
			refreshListViewData(sn.getItemId());
		}
	}

	/**
	 * 根据学年ID，查看班级考勤历史
	 */
	public class SubjectsClassListTask extends
			AsyncTask<String, Integer, Result> {
		boolean isLocalData = false;
		int semesterId;

		public SubjectsClassListTask(int semesterId) {
			this.semesterId = semesterId;
		}

		@Override
		protected Result doInBackground(String... params) {
			// Runs on a worker thread and reads user, which initData set before any task was
			// started.
			Result result = BaseNetDataHelper.getMyClassList(user.getStmsTeacherNo(),
					semesterId, 0);
			return result;
		}

		@Override
		protected void onPostExecute(Result result) {
			// Results are applied only when disMissProgressDialog returns true; otherwise the
			// fetched result is dropped.
			boolean isDismissFlag = disMissProgressDialog();
			if (isDismissFlag) {
				List<Object> objectList = result.getObjectList();
				if (objectList != null && objectList.size() != 0) {
					loadFailView.setVisibility(View.GONE);
					subjectClassList = objectList;
					subjectClassAdapter.refreshData(objectList);
				} else {
					// Clears rows from a previous semester so they do not remain visible behind
					// the failure view.
					if (subjectClassAdapter != null) {
						if (subjectClassAdapter.getCount() > 0)
							subjectClassAdapter.removeAllData();
					}
					loadFailView.setVisibility(View.VISIBLE);
				}

			}

		}

		@Override
		protected void onPreExecute() {
			// Runs on the main thread before the fetch; onPostExecute dismisses the same dialog.
			showProgressDialog();
		}

	}
}
