/*
 * Lists the lectures of one class in a grid and links to the praise, term report and home-school
 * communication screens for that class. initViews reads classNo from the intent extras, gives it
 * to the adapter and passes it on to each target screen. GetLectureListTask fetches the grid
 * contents again on every onResume.
 */
package com.zy.cowa;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;

import com.zy.cowa.adapter.CFeedbackLessonAdapter;
import com.zy.cowa.core.BaseNetDataHelper;
import com.zy.cowa.core.Config;
import com.zy.cowa.core.UserInfoCofig;
import com.zy.cowa.entity.Result;
import com.zy.cowa.entity.UserInfo;
import com.zy.cowa.utility.NetHelper;
import com.zy.cowa.utility.ToastUtil;
import com.zy2.cowa.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class CourseFeedbLessonActivity extends BaseActivity implements View.OnClickListener {

	private Context context = this;

	private Button btnLeft = null;
	private GridView gridView = null;
	private Button btn_praise = null;
	private Button btn_report = null;
	private CFeedbackLessonAdapter adapter = null;

	private UserInfo user = null;

	/**
	 * Stays an empty string when the extras lack "classNo", and is then sent to the server and the
	 * target screens as is.
	 */
	private String classNo = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_coufeedback_lesson);

		// Without a logged-in user the views and listeners are never set up, and onResume skips
		// loading for the same reason.
		if (null != UserInfoCofig.userInfo) {
			initViews();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		if (null != UserInfoCofig.userInfo) {
			// Loading here rather than in onCreate refreshes the grid each time the user comes
			// back from a child screen.
			initDatas();
		}
	}

	private void initViews() {
		setTop("讲列表", null);

		Intent intent = getIntent();
		if (null != intent) {
			Bundle bundle = intent.getExtras();
			if (bundle.containsKey("classNo")) {
				classNo = bundle.getString("classNo");
			}

			btnLeft = (Button) findViewById(R.id.btnLeft);
			gridView = (GridView) findViewById(R.id.gridView);
			btn_praise = (Button) findViewById(R.id.btn_praise);
			btn_report = (Button) findViewById(R.id.btn_report);

			adapter = new CFeedbackLessonAdapter(context, classNo);
			gridView.setAdapter(adapter);

			btnLeft.setOnClickListener(this);
			btn_praise.setOnClickListener(this);
			btn_report.setOnClickListener(this);
			// 家校沟通
			findViewById(R.id.communication).setOnClickListener(this);
		}
	}

	private void initDatas() {
		user = UserInfoCofig.userInfo;
		getData();
	}

	private void getData() {
		boolean isNetworkAvailable = NetHelper.networkIsAvailable(getApplicationContext());
		if (!isNetworkAvailable) {
			ToastUtil.showShort(this, R.string.sys_network_error);
			return;
		} else {
			new GetLectureListTask().execute();
		}
	}

	/**
	 * Copies the bundle into an explicit intent for cls and starts it; the praise and report
	 * buttons both pass only classNo.
	 */
	private void gotoIntent(Class<?> cls, Bundle bundle) {
		Intent intent = new Intent(context, cls);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		int tag = v.getId();
		Bundle bundle = new Bundle();
		if (tag == R.id.btnLeft) {
			finish();
		} else if (tag == R.id.btn_praise) {
			bundle.putString("classNo", classNo);
			gotoIntent(CourseFBPraiseActivity.class, bundle);
		} else if (tag == R.id.btn_report) {
			bundle.putString("classNo", classNo);
			gotoIntent(TermStudyReportActivity.class, bundle);
		} else if (tag == R.id.communication) {
			// The teacher name is URL-encoded as UTF-8 so it can be put into the URL.
			// COMMUNICATION_FORMAT receives the class number, teacher number, encoded name and
			// teacher category, in that order, and the page opens in WebViewActivity.
			String url = null;
			try {
				String teacherName = URLEncoder.encode(UserInfoCofig.userInfo.getName(), "utf-8");
				url = String.format(Config.COMMUNICATION_FORMAT, classNo, UserInfoCofig.userInfo.getStmsTeacherNo(),
						teacherName, UserInfoCofig.userInfo.getTeacherCategory());
				Intent gotoScoreInput = new Intent(context, WebViewActivity.class);
				gotoScoreInput.putExtra("KEY_TITLE", "家校沟通");
				gotoScoreInput.putExtra("URL", url);
				context.startActivity(gotoScoreInput);

			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}

	}

	private class GetLectureListTask extends AsyncTask<Void, Void, Result> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showProgressDialog();
		}

		@Override
		protected Result doInBackground(Void... arg0) {
			List<NameValuePair> parameters = new ArrayList<NameValuePair>();
			parameters.add(new BasicNameValuePair("classNo", classNo));
			Result result = BaseNetDataHelper.getLectureScoreEntry(parameters);
			return result;
		}

		@Override
		protected void onPostExecute(Result result) {
			super.onPostExecute(result);
			// 关闭进度显示
			boolean isDismissFlag = disMissProgressDialog();
			// If the dismissal reports false the grid keeps its old data. A failed call passes an
			// empty list, which clears the grid.
			if (isDismissFlag) {
				List<Object> list = new ArrayList<Object>();
				if (result.isSuccess()) {
					list = result.getObjectList();
				}
				adapter.changeDatas(list);
			}
		}
	}
}
