/*
 * Loads the teacher's one-to-one courses in the background, lists them in a spinner, and loads the
 * chosen course's past lessons into the pull-to-refresh list. Three triggers start a lesson load:
 * a spinner selection, a header pull and the EventBus refresh message. All three read the shared
 * course field, and each reply is applied only if its course is still the chosen one. The course
 * list must arrive before any lesson load, because selections index into courseList and the other
 * two triggers wait for course to be set.
 */
package com.zy.cowa;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import com.zy.cowa.adapter.HistoryFeedbackAdapter;
import com.zy.cowa.core.BaseNetDataHelper;
import com.zy.cowa.core.UserInfoCofig;
import com.zy.cowa.entity.FeedbackCourseModel;
import com.zy.cowa.entity.Result;
import com.zy.cowa.entity.UserInfo;
import com.zy.cowa.view.RefreshListView;
import com.zy2.cowa.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 历史反馈: the teacher's one-to-one courses (getFeedbackCourse) to choose from, and the chosen
 * course's past lessons with their feedback state (getHistoryFeedback) through
 * HistoryFeedbackAdapter, whose rows open CourseFeedbackDetailActivity. A submitted feedback (the
 * EventBus string "updateVipFeedback") reloads the lessons.
 */
public class HistoryFeedbackActivity extends BaseActivity implements View.OnClickListener {

	private Button btnLeft;
	private Spinner spinnerCourse;
	private RefreshListView listView;
	private TextView tv_no_data;
	private HistoryFeedbackAdapter adapter;
	private UserInfo user;
	/**
	 * The courses in reply order. Spinner position n shows element n, so a selection indexes
	 * straight into this list.
	 */
	private List<Object> courseList;
	/** The course chosen in the spinner, null until the courses have come. */
	private FeedbackCourseModel course;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_historyfeedback);
		// Views are wired only when a user is logged in. Without one the screen stays empty and
		// the tasks that read user never start.
		if (UserInfoCofig.userInfo != null) {
			initViews();
		}
		// The screen stays registered for its whole life and unregisters in onDestroy. While
		// registered, onEventMainThread receives every String posted on the default bus.
		EventBus.getDefault().register(this);
	}

	private void initViews() {
		setTop(getString(R.string.feedback_history), null);
		user = UserInfoCofig.userInfo;
		btnLeft = (Button) findViewById(R.id.btnLeft);
		spinnerCourse = (Spinner) findViewById(R.id.spinnerCourse);
		listView = (RefreshListView) findViewById(R.id.listView);
		tv_no_data = (TextView) findViewById(R.id.tv_no_data);
		adapter = new HistoryFeedbackAdapter(this);
		listView.setAdapter(adapter);

		btnLeft.setOnClickListener(this);
		listView.setHeaderRefreshListener(new RefreshListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Before the courses arrive a pull has nothing to load, so it is ignored.
				if (course != null) {
					new GetHistoryTask().execute(course);
				}
			}
		});
		spinnerCourse.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				course = (FeedbackCourseModel) courseList.get(position);
				new GetHistoryTask().execute(course);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		new GetCourseTask().execute();
	}

	/**
	 * 提交反馈后刷新
	 */
	public void onEventMainThread(String msg) {
		// Other strings on the bus are ignored, and so is this message before a course is chosen.
		if ("updateVipFeedback".equals(msg) && course != null) {
			new GetHistoryTask().execute(course);
		}
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btnLeft) {
			finish();
		}
	}

	private void showTip(String tip) {
		tv_no_data.setText(tip);
		tv_no_data.setVisibility(View.VISIBLE);
	}

	/**
	 * 获取老师的一对一课程
	 */
	private class GetCourseTask extends AsyncTask<Void, Void, Result> {
		@Override
		protected Result doInBackground(Void... params) {
			List<NameValuePair> pairs = new ArrayList<NameValuePair>();
			pairs.add(new BasicNameValuePair("vipTeacherNo", user.getVipTeacherNo()));
			return BaseNetDataHelper.getFeedbackCourse(pairs);
		}

		@Override
		protected void onPostExecute(Result result) {
			if (isFinishing()) {
				return;
			}
			// A failed reply shows the server's message in place of the list, and an empty one
			// shows the no-course tip. In both cases the spinner gets no adapter, so no lesson
			// load follows.
			if (!result.isSuccess()) {
				showTip(result.getMessage());
			} else if (result.getObjectList() == null || result.getObjectList().size() == 0) {
				showTip(getString(R.string.feedback_no_course));
			} else {
				courseList = result.getObjectList();
				List<String> names = new ArrayList<String>();
				for (Object item : courseList) {
					FeedbackCourseModel model = (FeedbackCourseModel) item;
					// Builds the spinner text with full-width parentheses: student "Li", course
					// "Math" and grade "G7" give "Li-Math（G7）".
					names.add(String.format("%s-%s（%s）", model.getStudentName(), model.getTopCourseName(),
							model.getGradeName()));
				}
				ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(HistoryFeedbackActivity.this,
						android.R.layout.simple_spinner_item, names);
				spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				// Setting the adapter selects the first course, which loads its lessons.
				spinnerCourse.setAdapter(spinnerAdapter);
			}
		}
	}

	/**
	 * 获取一门课程的历史反馈
	 */
	private class GetHistoryTask extends AsyncTask<FeedbackCourseModel, Void, Result> {
		/**
		 * Set in the background and read in onPostExecute to tell which course this reply belongs
		 * to.
		 */
		private FeedbackCourseModel model;

		@Override
		protected void onPreExecute() {
			listView.showHeaderLoading();
		}

		@Override
		protected Result doInBackground(FeedbackCourseModel... params) {
			model = params[0];
			List<NameValuePair> pairs = new ArrayList<NameValuePair>();
			pairs.add(new BasicNameValuePair("vipTeacherNo", user.getVipTeacherNo()));
			pairs.add(new BasicNameValuePair("vipStudentNo", model.getVipStudentNo()));
			pairs.add(new BasicNameValuePair("topCourseNo", model.getTopCourseNo()));
			pairs.add(new BasicNameValuePair("gradeNo", model.getGradeNo()));
			return BaseNetDataHelper.getHistoryFeedback(pairs);
		}

		@Override
		protected void onPostExecute(Result result) {
			// A reply for a course no longer chosen is dropped.
			if (isFinishing() || model != course) {
				return;
			}
			listView.showHeaderDone();
			// The adapter is told which course its rows belong to before the rows change. Rows are
			// swapped even on failure, where a null list shows no rows.
			adapter.updateDataModel(model);
			adapter.changeDatas(result.getObjectList());
			// The tip stays visible after a failure or an empty history and is hidden only when
			// lessons arrived.
			if (!result.isSuccess()) {
				showTip(result.getMessage());
			} else if (result.getObjectList() == null || result.getObjectList().size() == 0) {
				showTip(getString(R.string.feedback_no_history));
			} else {
				tv_no_data.setVisibility(View.GONE);
			}
		}
	}
}
