/*
 * Shows the homework entries for one lecture of a class course in a pull-to-refresh list. onCreate
 * reads six string extras from the launching intent, binds the views and registers the refresh
 * listener. onResume and each pull then call getData, which checks connectivity and starts
 * GetHomeworkDetailTask. That task sends four of the extras to BaseNetDataHelper.getHomeworkDetail
 * off the main thread and hands the returned list to HomeworkClassDetailAdapter. Nothing is bound
 * or fetched unless UserInfoCofig.userInfo holds a user.
 */
package com.zy.cowa;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zy.cowa.adapter.HomeworkClassDetailAdapter;
import com.zy.cowa.core.BaseNetDataHelper;
import com.zy.cowa.core.UserInfoCofig;
import com.zy.cowa.entity.Result;
import com.zy.cowa.entity.UserInfo;
import com.zy.cowa.utility.NetHelper;
import com.zy.cowa.view.RefreshListView;
import com.zy.cowa.view.RefreshListView.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class HomeworkClassDetailActivity extends BaseActivity implements
		OnClickListener {

	private final String TAG = "HomeworkClassDetailActivity";

	private Context context = this;

	private RefreshListView listView = null;
	private UserInfo user;

	private Button btnLeft;
	private LinearLayout no_data_ly = null;
	private TextView tvLesson = null;
	private HomeworkClassDetailAdapter adapter = null;

	private String title = null;
	private String lectureName = null;
	private String classCourseNo = null;
	private String lectureNo = null;
	private String lectureId = null;
	private String lectureCourseId = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_homework_classdetail);

		// onResume repeats this user check, so getData never runs against views that initViews did
		// not bind.
		if (UserInfoCofig.userInfo != null) {
			initViews();
		}
	}

	private void initViews() {
		// 获取intent中的数据
		Intent intent = this.getIntent();
		Bundle extra = intent.getExtras();
		// The launching intent must carry extras: title feeds the top bar, lectureName the lesson
		// label, and the remaining four are sent unchanged as request parameters.
		title = extra.getString("title");
		lectureName = extra.getString("lectureName");
		classCourseNo = extra.getString("classCourseNo");
		lectureNo = extra.getString("lectureNo");
		lectureId = extra.getString("lectureId");
		lectureCourseId = extra.getString("lectureCourseId");
		this.setTop(title, null);
		btnLeft = (Button) this.findViewById(R.id.btnLeft);
		tvLesson = (TextView) this.findViewById(R.id.tvLesson);
		listView = (RefreshListView) this.findViewById(R.id.listView);
		no_data_ly = (LinearLayout) this.findViewById(R.id.no_data_ly);

		tvLesson.setText(lectureName);
		adapter = new HomeworkClassDetailAdapter(context);
		listView.setAdapter(adapter);

		btnLeft.setOnClickListener(this);

		user = UserInfoCofig.userInfo;

		listView.setHeaderRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh() {
				getData();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// onResume follows onCreate, so this is the first load as well as the reload each time the
		// screen returns to the foreground.
		if (UserInfoCofig.userInfo != null) {
			getData();
		}
	}

	private void getData() {

		// Offline hides the list and shows the empty layout. Online only re-shows the list, since
		// an earlier empty result may have set it to GONE, and leaves hiding the empty layout to
		// onPostExecute.
		boolean isCon = NetHelper.networkIsAvailable(getApplicationContext());

		if (!isCon) {
			listView.setVisibility(View.GONE);
			no_data_ly.setVisibility(View.VISIBLE);
			Toast.makeText(this, "网络异常", Toast.LENGTH_SHORT).show();
		} else {
			listView.setVisibility(View.VISIBLE);
			new GetHomeworkDetailTask().execute();
		}
	}

	// 获取作业详情列表
	private class GetHomeworkDetailTask extends
			AsyncTask<Void, Void, Result> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Paired with showHeaderDone in onPostExecute, which runs on the main thread after the
			// request returns.
			listView.showHeaderLoading();
		}

		@Override
		protected Result doInBackground(Void... arg0) {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("classCourseNo", classCourseNo));
			params.add(new BasicNameValuePair("lectureNo", lectureNo));
			params.add(new BasicNameValuePair("lectureId", lectureId));
			params.add(new BasicNameValuePair("lectureCourseId", lectureCourseId));

			Result result = BaseNetDataHelper.getHomeworkDetail(params);
			return result;
		}

		@SuppressWarnings("unchecked")
		@Override
		protected void onPostExecute(Result result) {
			super.onPostExecute(result);
			listView.showHeaderDone();

			Log.i(TAG + "onPostExecute", "");

			List<Object> list = result.getObjectList();

			if (list == null || list.size() == 0) {
				listView.setVisibility(View.GONE);
				no_data_ly.setVisibility(View.VISIBLE);
			} else {
				no_data_ly.setVisibility(View.GONE);
			}

			// The adapter is refreshed in both branches, so an empty or null result also replaces
			// the rows shown before.
			adapter.changeDatas(list);
		}
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.btnLeft:
			finish();
			break;
		}
	}
}
