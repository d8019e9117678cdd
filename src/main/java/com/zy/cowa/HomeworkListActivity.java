/*
 * Lists the homework a teacher has to mark for one period, with a button that opens the history
 * screen. initViews starts GetCourseTask to load the teacher's courses; its result builds the
 * SelectPeriod popup, makes the first period of the first course the default and reloads. getData
 * checks connectivity and starts GetHomeworkListTask, which sends the teacher number and the
 * shared period field to BaseNetDataHelper.getHomeworkList and fills HomeworkAdapter. Choices from
 * the popup come back through onSubmitDate.
 */
package com.zy.cowa;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zy.cowa.adapter.HomeworkAdapter;
import com.zy.cowa.core.BaseNetDataHelper;
import com.zy.cowa.core.UserInfoCofig;
import com.zy.cowa.entity.ContinueCourseModel;
import com.zy.cowa.entity.ContinuePeriodModel;
import com.zy.cowa.entity.Result;
import com.zy.cowa.entity.UserInfo;
import com.zy.cowa.utility.NetHelper;
import com.zy.cowa.utility.StringUtil;
import com.zy.cowa.view.RefreshListView;
import com.zy.cowa.view.RefreshListView.OnRefreshListener;
import com.zy.cowa.view.SelectPeriod;
import com.zy.cowa.view.SelectPeriod.DateTimeSubmitListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class HomeworkListActivity extends BaseActivity implements
		OnClickListener, DateTimeSubmitListener {

	private final String TAG = "HomeworkListActivity";

	private Context context = this;

	private RefreshListView listView = null;
	private UserInfo user;
	private SelectPeriod selectPeriod;
	private Button btnLeft;
	private Button btnRight;
	private Button btnHistory = null;
	private TextView no_data_tip;
	private LinearLayout no_data_ly = null;
	private ProgressDialog progressDialog = null;
	/**
	 * Sent as periodNo; it stays 0 until the course result or a popup choice sets it.
	 */
	private int period;

	private HomeworkAdapter adapter = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_course_feedback);

		if (UserInfoCofig.userInfo != null) {
			initViews();
			// This load starts before GetCourseTask can return, so the first request goes out with
			// periodNo "0"; the course result then reloads with the default period.
			getData();
		}
	}

	private void initViews() {
		this.setTop("作业批改", "期数");
		btnLeft = (Button) this.findViewById(R.id.btnLeft);
		btnRight = (Button) this.findViewById(R.id.btnRight);
		btnHistory = (Button) this.findViewById(R.id.btnHistory);
		listView = (RefreshListView) this.findViewById(R.id.listView);
		no_data_ly = (LinearLayout) this.findViewById(R.id.no_data_ly);
		no_data_tip = (TextView) this.findViewById(R.id.no_data_tip);
		// The empty layout starts hidden but keeps its space; only an empty result or being
		// offline makes it visible.
		no_data_ly.setVisibility(View.INVISIBLE);
		btnHistory.setText("查看历史作业");

		adapter = new HomeworkAdapter(context);
		listView.setAdapter(adapter);
		btnLeft.setOnClickListener(this);
		btnRight.setOnClickListener(this);
		btnHistory.setOnClickListener(this);
		user = UserInfoCofig.userInfo;
		listView.setHeaderRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh() {
				getData();
			}
		});
		boolean isCon = NetHelper.networkIsAvailable(getApplicationContext());

		// When offline the course task never runs, so selectPeriod stays null and the period
		// button ignores taps.
		if (!isCon) {
			Toast.makeText(this, "网络异常", Toast.LENGTH_SHORT).show();
		} else {
			new GetCourseTask().execute();
		}
	}

	private void getData() {

		boolean isCon = NetHelper.networkIsAvailable(getApplicationContext());

		if (!isCon) {
			listView.setVisibility(View.GONE);
			no_data_ly.setVisibility(View.VISIBLE);
			Toast.makeText(this, "网络异常", Toast.LENGTH_SHORT).show();
		} else {
			// The list is re-shown because an earlier empty result sets it to GONE; the empty
			// layout is only hidden again once a non-empty result arrives.
			listView.setVisibility(View.VISIBLE);
			new GetHomeworkListTask().execute();
		}
	}

	// 获取作业列表
	private class GetHomeworkListTask extends
			AsyncTask<Void, Void, Result> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			listView.showHeaderLoading();
		}

		@Override
		protected Result doInBackground(Void... arg0) {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("stmsTeacherNo", user
					.getStmsTeacherNo()));
			params.add(new BasicNameValuePair("periodNo", String
					.valueOf(period)));

			Result result = BaseNetDataHelper.getHomeworkList(params);
			return result;
		}

		@SuppressWarnings("unchecked")
		@Override
		protected void onPostExecute(Result result) {
			super.onPostExecute(result);
			listView.showHeaderDone();

			Log.i(TAG + "onPostExecute", "");

			List<Object> list = result.getObjectList();

			// An empty result leaves the adapter's earlier rows in place, hidden with the list
			// until the next getData.
			if (list == null || list.size() == 0) {
				listView.setVisibility(View.GONE);
				no_data_ly.setVisibility(View.VISIBLE);
			} else {
				no_data_ly.setVisibility(View.GONE);
				adapter.changeDatas(list);
			}
		}
	}

	private class GetCourseTask extends
			AsyncTask<String, Integer, Result> {

		@Override
		protected Result doInBackground(String... arg0) {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("stmsTeacherNo", user.getStmsTeacherNo()));
			Result result = BaseNetDataHelper.getContinueCourseResult(params);
			return result;
		}

		@SuppressWarnings("unchecked")
		@Override
		protected void onPostExecute(Result result) {
			// The dialog from onPreExecute is dismissed whatever the result.
			progressDialog.dismiss();

			Log.i(TAG + "onPostExecute", "");

			List<Object> list = result.getObjectList();

			// With no courses the popup is never built, the period button is hidden and period
			// keeps its current value.
			if (list == null || list.size() == 0) {
				btnRight.setVisibility(View.GONE);
			} else {
				btnRight.setVisibility(View.VISIBLE);
				selectPeriod = new SelectPeriod(context, list);
				selectPeriod.setDateTimeListener(HomeworkListActivity.this);

				ContinueCourseModel model = (ContinueCourseModel) list.get(0);
				// A first course with no periods leaves the popup usable but applies no default
				// and starts no reload.
				if (model.getPeriods() != null
						&& model.getPeriods().size() > 0) {
					ContinuePeriodModel m = (ContinuePeriodModel) model
							.getPeriods().get(0);
					btnRight.setText(m.getName());

					// For a first period with bizNo "12", the button shows that period's name,
					// period becomes 12 and the reload requests periodNo "12".
					period = StringUtil.toInt(m.getBizNo());

					getData();
				}
			}
		}

		@Override
		protected void onPreExecute() {
			// Indeterminate and cancelable; cancelling only closes the dialog, and onPostExecute
			// still runs.
			progressDialog = ProgressDialog.show(context, null, "加载中。。。",
					true, true);
			progressDialog.show();
		}

	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.btnHistory:
			// HomeworkHistoryActivity reads no extras, so the empty bundle carries nothing; that
			// screen picks its own period.
			Intent intentItem = new Intent(context,
					HomeworkHistoryActivity.class);
			Bundle bundle = new Bundle();
			intentItem.putExtras(bundle);
			startActivity(intentItem);
			break;
		case R.id.btnLeft:
			finish();
			break;
		case R.id.btnRight:
			// selectPeriod exists only after GetCourseTask has returned at least one course.
			if (selectPeriod == null) {
				break;
			}
			selectPeriod.setTextview((Button) arg0, true);
			selectPeriod.showAtLocation(
					(View) this.findViewById(R.id.main),
					Gravity.BOTTOM, 0, 0);
			break;
		}
	}

	@Override
	public void onSubmitDate(String date, Button tv, boolean autoSearch) {
		if (date != null) {
			// The value is split on "_": the first part is parsed into period and the second
			// becomes the button text. "12_Spring" sets the button to "Spring", period to 12 and
			// reloads; a null value is ignored.
			String[] arr = date.split("_");
			tv.setText(arr[1]);
			period = StringUtil.toInt(arr[0]);
			getData();
		}
	}
}
