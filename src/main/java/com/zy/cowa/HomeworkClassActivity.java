/*
 * Lists homework information for one class. The class is identified by period, grade, class type,
 * class number and subject, all read from the starting intent's extras. onCreate reads those
 * extras, sets up a pull-to-refresh list with HomeworkClassAdapter, and starts the first load.
 * Each load, and each header refresh, runs GetHomeworkClassTask, which posts the teacher number
 * and class keys through BaseNetDataHelper.getHomeworkClass. The result is passed to the adapter,
 * and the no-data panel replaces the list when nothing comes back or the network is unavailable.
 */
package com.zy.cowa;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.zy.cowa.adapter.HomeworkClassAdapter;
import com.zy.cowa.core.BaseNetDataHelper;
import com.zy.cowa.core.UserInfoCofig;
import com.zy.cowa.entity.UserInfo;
import com.zy.cowa.utility.NetHelper;
import com.zy.cowa.view.RefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class HomeworkClassActivity extends BaseActivity implements
		View.OnClickListener {

	private final String TAG = "HomeworkClassActivity";

	private Context context = this;
	private RefreshListView listView = null;
	private LinearLayout no_data_ly = null;
	private HomeworkClassAdapter adapter = null;
	private Button btnLeft;
	private String title = "";

	private String periodNo = null;
	private String gradeNo = null;
	private String bizClassTypeNo = null;
	private String bizClassNo = null;
	private String bizSubjectId = null;

	private UserInfo user;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_course_feedback);

		// Stops before any setup when no user is logged in. initViews copies this object into
		// user, which the task reads in the background.
		if (UserInfoCofig.userInfo == null)
			return;

		initViews();
		getData();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	private void initViews() {

		Intent itent = getIntent();
		// The extras bundle must be present or the next line throws. A missing key yields null and
		// is sent to the server as a null value.
		Bundle bundel = itent.getExtras();
		title = bundel.getString("title");
		periodNo = bundel.getString("periodNo");
		gradeNo = bundel.getString("gradeNo");
		bizClassTypeNo = bundel.getString("bizClassTypeNo");
		bizClassNo = bundel.getString("bizClassNo");
		bizSubjectId = bundel.getString("bizSubjectId");
		setTop(title, null);

		((LinearLayout) findViewById(R.id.layoutBottom))
				.setVisibility(View.GONE);
		btnLeft = (Button) findViewById(R.id.btnLeft);
		((Button) findViewById(R.id.btnHistory)).setVisibility(View.GONE);

		listView = (RefreshListView) findViewById(R.id.listView);
		listView.setDividerHeight(1);
		listView.setDivider(getResources().getDrawable(R.drawable.line));
		no_data_ly = (LinearLayout) findViewById(R.id.no_data_ly);
		no_data_ly.setVisibility(View.INVISIBLE);
		adapter = new HomeworkClassAdapter(context, title);
		listView.setAdapter(adapter);

		btnLeft.setOnClickListener(this);

		user = UserInfoCofig.userInfo;

		// A pull on the list header reruns getData, which starts a new task for each refresh.
		listView.setHeaderRefreshListener(new RefreshListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				getData();
			}
		});
	}

	private void getData() {
		boolean bConnect = NetHelper
				.networkIsAvailable(getApplicationContext());
		// With no network, the list is hidden and the no-data panel shown. Otherwise the list is
		// made visible again, which also restores it after an earlier empty result.
		if (!bConnect) {
			listView.setVisibility(View.GONE);
			no_data_ly.setVisibility(View.VISIBLE);
			Toast.makeText(this, "网络异常", Toast.LENGTH_SHORT).show();
		} else {
			listView.setVisibility(View.VISIBLE);
			new GetHomeworkClassTask().execute();

		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnLeft:
			finish();
			break;
		}
	}



	private class GetHomeworkClassTask extends
			AsyncTask<Void, Void, com.zy.cowa.entity.Result> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Paired with showHeaderDone in onPostExecute, so the header loading state ends when
			// each request returns.
			listView.showHeaderLoading();
		}

		@Override
		protected com.zy.cowa.entity.Result doInBackground(Void... params) {

			List<NameValuePair> postParams = new ArrayList<NameValuePair>();
			postParams.add(new BasicNameValuePair("stmsTeacherNo",
					user.getStmsTeacherNo()));
			postParams.add(new BasicNameValuePair("periodNo", periodNo));
			postParams.add(new BasicNameValuePair("gradeNo", gradeNo));
			postParams.add(new BasicNameValuePair("bizClassTypeNo",
					bizClassTypeNo));
			postParams.add(new BasicNameValuePair("bizClassNo", bizClassNo));
			postParams.add(new BasicNameValuePair("bizSubjectId", bizSubjectId));

			com.zy.cowa.entity.Result ret = BaseNetDataHelper.getHomeworkClass(postParams);

			return ret;
		}

		@Override
		protected void onPostExecute(com.zy.cowa.entity.Result ret) {
			super.onPostExecute(ret);
			listView.showHeaderDone();
			Log.i(TAG + "onPostExecute", "");

			// Assumes getHomeworkClass never returns null; the object list may be null or empty.
			List<Object> data = ret.getObjectList();

			// An empty or null list hides the list and shows the no-data panel. The adapter is
			// still given the data in both cases, so old rows are replaced.
			if (data == null || data.size() == 0) {
				listView.setVisibility(View.GONE);
				no_data_ly.setVisibility(View.VISIBLE);
			} else {
				no_data_ly.setVisibility(View.GONE);
			}
			adapter.changeDatas(data);

		}
	}



}
