/*
 * Two modes are chosen once, in initViews, from the isShow extra. View mode fetches the stored
 * feedback and fills the locked text box and the picture; write mode wires the submit button and
 * the picture picker. Both requests take the teacher, student and lesson numbers from lessonPairs
 * and run off the main thread, and their results are dropped once the screen is finishing. In
 * write mode a picture passes from PhotoUtil through onActivityResult and handlerFinish into
 * photoFile, which the submit task reads.
 */
package com.zy.cowa;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zy.cowa.core.BaseNetDataHelper;
import com.zy.cowa.core.UserInfoCofig;
import com.zy.cowa.entity.FeedbackDetailModel;
import com.zy.cowa.entity.Result;
import com.zy.cowa.entity.UserInfo;
import com.zy.cowa.utility.PhotoUtil;
import com.zy.cowa.utility.StringUtil;
import com.zy.cowa.utility.ToastUtil;
import com.zy2.cowa.R;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * A student's classroom feedback on one one-to-one lesson, opened from the feedback list and the
 * history with the lesson's extras. A written feedback (isShow) is loaded and shown read-only; an
 * unwritten one is typed, with a picture if the teacher adds one, and submitted, after which the
 * list screens are told with the EventBus string "updateVipFeedback".
 */
public class CourseFeedbackDetailActivity extends BaseActivity implements View.OnClickListener {

	private Button btnLeft;
	private Button btnRight;
	private EditText txt_feedback;
	private ImageView imageView1;
	private ImageView imageViewAdd;
	private PhotoUtil photoUtil;
	/** The picture to send, once one has been taken or picked. */
	private File photoFile;
	private UserInfo user;
	private String studentNo;
	private String lessonNo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_coursefeedback_detail);
		// Without a logged-in user nothing is wired and user stays unset, since only initViews
		// assigns the user that lessonPairs reads.
		if (UserInfoCofig.userInfo != null) {
			initViews();
		}
	}

	private void initViews() {
		user = UserInfoCofig.userInfo;
		Bundle bundle = getIntent().getExtras();
		studentNo = bundle.getString("studentNo");
		lessonNo = bundle.getString("lessonNo");
		// getBoolean yields false when the extra is missing, so a caller that omits it gets write
		// mode.
		boolean isShow = bundle.getBoolean("isShow");

		setTop(getString(R.string.feedback_detail_title), isShow ? null : getString(R.string.feedback_submit));
		btnLeft = (Button) findViewById(R.id.btnLeft);
		btnRight = (Button) findViewById(R.id.btnRight);
		txt_feedback = (EditText) findViewById(R.id.txt_feedback);
		imageView1 = (ImageView) findViewById(R.id.imageView1);
		imageViewAdd = (ImageView) findViewById(R.id.imageViewAdd);

		((TextView) findViewById(R.id.tvCourseName)).setText(bundle.getString("courseName"));
		((TextView) findViewById(R.id.tvStudentName)).setText(
				getString(R.string.feedback_student_format, bundle.getString("studentName")));
		((TextView) findViewById(R.id.tvDate)).setText(bundle.getString("week") + " " + bundle.getString("date"));
		((TextView) findViewById(R.id.tvLessonTime)).setText(bundle.getString("lessonTime"));
		((TextView) findViewById(R.id.tvSchoolInfo)).setText(
				getString(R.string.feedback_school_format, bundle.getString("schoolInfo")));

		btnLeft.setOnClickListener(this);
		// Only write mode creates photoUtil and binds btnRight and imageViewAdd, so onClick
		// reaches photoUtil only when it exists; onActivityResult runs in both modes and checks
		// for null itself.
		if (isShow) {
			// 已填写：只读显示
			txt_feedback.setFocusable(false);
			txt_feedback.setHint(null);
			imageViewAdd.setVisibility(View.GONE);
			new GetFeedbackDetailTask().execute();
		} else {
			photoUtil = new PhotoUtil(this, handlerFinish);
			btnRight.setOnClickListener(this);
			imageViewAdd.setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		int tag = v.getId();
		if (tag == R.id.btnLeft) {
			finish();
		} else if (tag == R.id.btnRight) {
			submit();
		} else if (tag == R.id.imageViewAdd) {
			photoUtil.photo(v);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (photoUtil != null) {
			// PhotoUtil handles its own result for a picture taken or picked and, once one is
			// kept, messages handlerFinish.
			photoUtil.activityResult(requestCode, resultCode, data);
		}
	}

	/** PhotoUtil's message that a picture is kept: it is shown and sent with the feedback. */
	private Handler handlerFinish = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// A later picture replaces the earlier one, both in the preview and in what is sent.
			photoFile = photoUtil.getImageFile();
			imageView1.setImageBitmap(photoUtil.getImageBitmap());
			imageView1.setVisibility(View.VISIBLE);
		}
	};

	private void submit() {
		String content = txt_feedback.getText().toString().trim();
		// Blank or all-space text is refused before any request starts, so no progress dialog
		// shows.
		if (StringUtil.isEmpty(content)) {
			ToastUtil.showShort(this, R.string.please_input_feedback);
			return;
		}
		new PostFeedbackTask().execute(content);
	}

	private List<NameValuePair> lessonPairs() {
		// A new list each call, so PostFeedbackTask can append feedbackContent without it reaching
		// any other request.
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		pairs.add(new BasicNameValuePair("vipTeacherNo", user.getVipTeacherNo()));
		pairs.add(new BasicNameValuePair("studentNo", studentNo));
		pairs.add(new BasicNameValuePair("lessonNo", lessonNo));
		return pairs;
	}

	/**
	 * 获取反馈详情
	 */
	private class GetFeedbackDetailTask extends AsyncTask<Void, Void, Result> {
		@Override
		protected void onPreExecute() {
			showProgressDialog();
		}

		@Override
		protected Result doInBackground(Void... params) {
			return BaseNetDataHelper.getFeedbackDetail(lessonPairs());
		}

		@Override
		protected void onPostExecute(Result result) {
			// A result arriving after the screen began finishing is dropped without touching the
			// views or the dialog.
			if (isFinishing()) {
				return;
			}
			disMissProgressDialog();
			// Success with no object is handled as a failure; a failure with an empty message
			// shows nothing and leaves the text box empty.
			if (result.isSuccess() && result.getObject() != null) {
				FeedbackDetailModel model = (FeedbackDetailModel) result.getObject();
				txt_feedback.setText(model.getFeedbackContent());
				// An empty url hides the whole image row; otherwise imageView1 is made visible and
				// Glide loads the url into it.
				if (StringUtil.isEmpty(model.getImgUrl())) {
					findViewById(R.id.layout_images).setVisibility(View.GONE);
				} else {
					imageView1.setVisibility(View.VISIBLE);
					Glide.with(CourseFeedbackDetailActivity.this).load(model.getImgUrl()).into(imageView1);
				}
			} else if (!StringUtil.isEmpty(result.getMessage())) {
				ToastUtil.showShort(CourseFeedbackDetailActivity.this, result.getMessage());
			}
		}
	}

	/**
	 * 提交反馈
	 */
	private class PostFeedbackTask extends AsyncTask<String, Void, Result> {
		@Override
		protected void onPreExecute() {
			showProgressDialog();
		}

		@Override
		protected Result doInBackground(String... params) {
			List<NameValuePair> pairs = lessonPairs();
			pairs.add(new BasicNameValuePair("feedbackContent", params[0]));
			// photoFile is still null when no picture was taken or picked, and is passed as it
			// stands.
			return BaseNetDataHelper.postFeedback(pairs, photoFile);
		}

		@Override
		protected void onPostExecute(Result result) {
			if (isFinishing()) {
				return;
			}
			disMissProgressDialog();
			if (result.isSuccess()) {
				ToastUtil.showShort(CourseFeedbackDetailActivity.this, R.string.commit_successful);
				// Posted only on success; on failure the screen stays open with the typed text for
				// another try.
				EventBus.getDefault().post("updateVipFeedback");
				finish();
			} else {
				// Falls back to the generic commit_fail text when the reply carries no message.
				ToastUtil.showShort(CourseFeedbackDetailActivity.this, StringUtil.isEmpty(result.getMessage())
						? getString(R.string.commit_fail) : result.getMessage());
			}
		}
	}
}
