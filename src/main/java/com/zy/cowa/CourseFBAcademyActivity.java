/*
 * Lets a teacher enter classroom quiz and homework scores for each student of one class lecture,
 * and submit them. The class and lecture identifiers come from the launching intent. AcademyTask
 * loads the student list and parses each student's scores into two Float arrays, indexed the same
 * as the list. CourseAcademyAdapter shows those arrays in editable fields and writes typed values
 * back into them. The two check boxes decide which score columns are shown and sent.
 * PostResultTask turns the arrays into JSON and posts them, then reloads the list; isUpateScore
 * records unsent edits so that leaving the screen asks for confirmation first.
 */
package com.zy.cowa;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.listener.OnBtnLeftClickL;
import com.flyco.dialog.listener.OnBtnRightClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.flyco.dialog.widget.NormalTipDialog;
import com.zy.cowa.core.BaseNetDataHelper;
import com.zy.cowa.core.UserInfoCofig;
import com.zy.cowa.entity.LectureStudentScoreModel;
import com.zy.cowa.entity.Result;
import com.zy.cowa.entity.UserInfo;
import com.zy.cowa.utility.NetHelper;
import com.zy.cowa.utility.StringUtil;
import com.zy.cowa.utility.ToastUtil;
import com.zy2.cowa.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CourseFBAcademyActivity extends BaseActivity implements View.OnClickListener,
		CompoundButton.OnCheckedChangeListener {
	private final String tag = CourseFBAcademyActivity.class.getSimpleName();
	private Context context = this;

	private ListView studentList;
	private CourseAcademyAdapter adapter;
	private Button btnLeft = null;

	private Button commitBtn;
	private Button seeJudgeBtn;
	private CheckBox courseCheckBox = null;
	private CheckBox homeworkCheckBox = null;
	private Drawable drawable_ru;
	private Drawable drawable_out;
	private Drawable drawable_jia;
	private Drawable drawable_queqin;
	private String grade;
	private String classNo;
	private String lectureNo;
	private String className;
	private String courseDate;
	private String lectureName;
	
	private UserInfo user;

	// 课程分数列表
	private Float[] courseScore;
	// 作业分数列表
	private Float[] homeworkScore;
	/**
	 * Null until the first successful load; holds LectureStudentScoreModel entries whose positions
	 * match the indexes of courseScore and homeworkScore.
	 */
	private List<Object> liScoreEntryModels = null;
	/**
	 * Set to true by any typed change in a score field and cleared only by a successful submit;
	 * back and the left button check it before leaving.
	 */
	private boolean isUpateScore = false;
	
	// list刷新
	private Handler handlerFresh = new Handler() {
		// Any message reloads the list, since the message's what value is ignored; a successful
		// submit sends one.
		@Override
		public void handleMessage(android.os.Message msg) {
			getData();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_academy_record);
		// Views, listeners and loading are set up only when user info is present; otherwise the
		// layout stays inert.
		if (UserInfoCofig.userInfo != null) {
			initView();
			initDatas();
		}
	}

	private void initView() {
		setTop("成绩录入", "");
		// 获取页面从别的activity传来的值
		Intent intent = this.getIntent();
		// The launching intent is expected to carry these six strings; they are used as request
		// parameters and forwarded to the evaluation and feedback screens.
		Bundle b = intent.getExtras();
		grade = b.getString("grade");
		classNo = b.getString("classNo");
		lectureNo = b.getString("lectureNo");
		className = b.getString("className");
		courseDate = b.getString("courseDate");
		lectureName = b.getString("lectureName");

		studentList = (ListView) findViewById(R.id.student_list);
		btnLeft = (Button) findViewById(R.id.btnLeft);
		commitBtn = (Button) findViewById(R.id.commitBtnId);
		seeJudgeBtn = (Button) findViewById(R.id.seeJudgeBtnId);
		courseCheckBox = (CheckBox) findViewById(R.id.cb_course);
		homeworkCheckBox = (CheckBox) findViewById(R.id.cb_homework);

		btnLeft.setOnClickListener(this);
		commitBtn.setOnClickListener(this);
		seeJudgeBtn.setOnClickListener(this);

		courseCheckBox.setOnCheckedChangeListener(this);
		homeworkCheckBox.setOnCheckedChangeListener(this);

		// The adapter is attached before any data exists; getCount returns 0 while the list is
		// null, so no row reads the still-unallocated score arrays.
		adapter = new CourseAcademyAdapter(this);
		studentList.setAdapter(adapter);
	}

	private void initDatas() {
		drawable_ru = getDrawableByResId(R.drawable.icon_zy_list_item_ru_bg);
		drawable_out = getDrawableByResId(R.drawable.icon_zy_list_item_out_bg);
		drawable_jia = getDrawableByResId(R.drawable.icon_zy_list_item_jia_bg);
		drawable_queqin = getDrawableByResId(R.drawable.icon_zy_list_item_que_bg);
		
		user = UserInfoCofig.userInfo;

		// Loading starts only after the state drawables exist, because building rows calls
		// updateState, which uses them.
		getData();
	}

	private void getData() {
		// When offline, only a toast is shown and the current list and scores stay as they are.
		boolean isNetworkAvailable = NetHelper.networkIsAvailable(getApplicationContext());
		if (!isNetworkAvailable) {
			ToastUtil.showShort(this, R.string.sys_network_error);
		} else {
			AcademyTask atask = new AcademyTask();
			atask.execute();
		}
	}

	/**
	 * Fetches the score list for classNo and lectureNo off the UI thread; a progress dialog spans
	 * the call from onPreExecute to onPostExecute.
	 */
	private class AcademyTask extends AsyncTask<String, Integer, Result> {
		@Override
		protected Result doInBackground(String... params) {
			List<NameValuePair> pairs = new ArrayList<NameValuePair>();
			pairs.add(new BasicNameValuePair("classNo", classNo));
			pairs.add(new BasicNameValuePair("lectureNo", lectureNo));
			Result result = BaseNetDataHelper.getLectureStudentScoreList(pairs);
			return result;
		}

		@Override
		protected void onPostExecute(Result result) {
			// Results are applied only when disMissProgressDialog returns true.
			boolean isDismissFlag = disMissProgressDialog();
			if (isDismissFlag) {
				if (result.isSuccess()) {
					liScoreEntryModels = result.getObjectList();
					if (liScoreEntryModels != null && !liScoreEntryModels.isEmpty()) {
						// Each successful load replaces both arrays with fresh ones sized to the
						// new list, so any unsent edits are dropped.
						courseScore = new Float[liScoreEntryModels.size()];
						homeworkScore = new Float[liScoreEntryModels.size()];
						int max = liScoreEntryModels.size();
						for(int i = 0; i < max; i++){
							LectureStudentScoreModel model = (LectureStudentScoreModel) liScoreEntryModels.get(i);
							
							// A blank or unparsable score leaves its slot null, e.g. "" or "abc"
							// gives null and "90" gives 90.0; null shows as an empty field and
							// counts as missing in postData.
							if (!TextUtils.isEmpty(model.getHomeworkScore())) {
								try {
									homeworkScore[i] = Float.parseFloat(model.getHomeworkScore());
								} catch (NumberFormatException e) {
									e.printStackTrace();
								}
							}
							if (!TextUtils.isEmpty(model.getClassroomQuizScore())) {
								try {
									courseScore[i] = Float.parseFloat(model.getClassroomQuizScore());

								} catch (NumberFormatException e) {
									e.printStackTrace();
								}
							}
						}
					}
				}
				
				// The list is redrawn even when the request failed, showing whatever data is
				// already held.
				adapter.notifyDataSetChanged();
			}
		}

		@Override
		protected void onPreExecute() {
			showProgressDialog();
		}
	}

	// 刷新考勤状态
	private void updateState(TextView stateView, int attendState, int checkInState) {
		// Check-in states 3 and 4 override the attendance icon. For example, check-in 3 shows
		// drawable_jia whatever the attendance; check-in 1 with attendance 2 shows drawable_ru.
		if (checkInState == 3) {
			stateView.setCompoundDrawables(null, null, drawable_jia, null);
		} else if(checkInState == 4) {
			stateView.setCompoundDrawables(null, null, drawable_queqin, null);
		}else {
			stateView.setCompoundDrawables(null, null, getStateDrawable(attendState), null);
		}
	}

	/**
	 * Bounds are set here because setCompoundDrawables draws a drawable at its own bounds, and
	 * these drawables are used that way in updateState.
	 */
	private Drawable getDrawableByResId(int resId) {
		Drawable drawable = getResources().getDrawable(resId);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		return drawable;
	}

	/**
	 * Maps attendance 2, 3 and 5 to icons; any other state gives null, which removes the
	 * right-hand icon. Attendance 5 shares its icon with check-in state 3.
	 */
	private Drawable getStateDrawable(int state) {
		Drawable drawable = null;
		switch (state) {
		case 2:
			drawable = drawable_ru;
			break;
		case 3:
			drawable = drawable_out;
			break;
		case 5:
			drawable = drawable_jia;
			break;
		}
		return drawable;
	}
	
	@Override
	public void onBackPressed() {
		// Flag 0 makes the dialog's left button close the screen, discarding unsent edits.
		if (isUpateScore) {
			tipsDialogStyleTwo("是否放弃保存反馈内容", "是", "否", 0);
		} else {
			super.onBackPressed();
		}
	}

	// 点击事件
	@Override
	public void onClick(View v) {
		// The top-left button follows the same rule as the system back key.
		if (v.getId() == R.id.btnLeft) {
			if (isUpateScore) {
				tipsDialogStyleTwo("是否放弃保存反馈内容", "是", "否", 0);
			} else {
				finish();
			}
		} else if (v.getId() == R.id.commitBtnId) {
			postData();
		} else if (v.getId() == R.id.seeJudgeBtnId) {
			Intent i = new Intent(CourseFBAcademyActivity.this, SeeEvaluationActivity.class);
			Bundle b = new Bundle();
			b.putString("grade", grade);
			b.putString("classNo", classNo);
			b.putString("lectureNo", lectureNo);
			b.putString("className", className);
			b.putString("courseDate", courseDate);
			b.putString("lectureName", lectureName);
			i.putExtras(b);
			startActivity(i);
		}
	}

	private void postData() {
		// Does nothing before a list has loaded. The arrays exist whenever the list is non-empty,
		// and an empty list skips the loop and posts an empty array.
		if (liScoreEntryModels != null) {
			boolean needhint = false;
			int max = liScoreEntryModels.size();
			for (int i = 0; i < max; i++) {
				// Only checked columns are tested. For example, with only the course box checked,
				// a student with no course score triggers the prompt, while missing homework
				// scores are ignored.
				if ((courseCheckBox.isChecked() && courseScore[i] == null)
						|| (homeworkCheckBox.isChecked() && homeworkScore[i] == null)) {
					needhint = true;
					break;
				}
			}
			if (needhint) {
				// Flag 1 makes the dialog's left button submit anyway.
				tipsDialogStyleTwo("有学生成绩未录，是否确认要提交？", "确定", "取消", 1);
			} else {
				new PostResultTask().execute();
			}
		}
	}

	/**
	 * Builds the score JSON and posts it together with the teacher number and the class and
	 * lecture identifiers.
	 */
	private class PostResultTask extends AsyncTask<String, Integer, Result> {
		@Override
		protected Result doInBackground(String... params) {
			List<NameValuePair> pairs = new ArrayList<NameValuePair>();

			String data = getScoreStr(liScoreEntryModels);
			Log.d("PostResultTask", data);
			pairs.add(new BasicNameValuePair("scoreList", data));
			pairs.add(new BasicNameValuePair("stmsTeacherNo", user.getStmsTeacherNo()));
			pairs.add(new BasicNameValuePair("classNo", classNo));
			pairs.add(new BasicNameValuePair("lectureNo", lectureNo));

			Result result = BaseNetDataHelper.postData(pairs,
					"/api/teacher_app/remedialClassFeedback/saveLectureStudentScoreList");
			return result;
		}

		@Override
		protected void onPostExecute(Result result) {
			boolean isDismissFlag = disMissProgressDialog();
			if (isDismissFlag) {
				// On success the unsent-edit flag is cleared and the list is reloaded from the
				// server; on failure the server's message is toasted and the flag stays set.
				if (result.isSuccess()) {
					isUpateScore = false;
					tipsDialogStyleOne("提交成功！", "提交成功后老师可再次修改成绩哦！", "确定");
					handlerFresh.sendEmptyMessage(1);
				} else {
					ToastUtil.showShort(CourseFBAcademyActivity.this, result.getMessage());
				}
			}
		}

		@Override
		protected void onPreExecute() {
			showProgressDialog("提交数据中...");
		}
	}

	/**
	 * Two-button confirm dialog. Its left button runs the action chosen by flag: 0 finishes the
	 * activity, 1 starts PostResultTask, and any other value only dismisses. The right button only
	 * dismisses.
	 */
	private void tipsDialogStyleTwo(String message, String leftBtnText, String rightBtnText,
			final int flag) {
		final NormalDialog dialog = new NormalDialog(CourseFBAcademyActivity.this);
		// The "" + prefix renders a null message as the text "null" rather than failing.
		dialog.content("" + message).style(1)
				.btnText(leftBtnText, rightBtnText).titleTextSize(23).show();

		dialog.setOnBtnLeftClickL(new OnBtnLeftClickL() {
			@Override
			public void onBtnLeftClick() {
				dialog.dismiss();
				if (flag == 0) {
					finish();
				} else if (flag == 1) {
					new PostResultTask().execute();
				}
			}
		});
		dialog.setOnBtnRightClickL(new OnBtnRightClickL() {
			@Override
			public void onBtnRightClick() {
				dialog.dismiss();
			}
		});
	}

	/**
	 * Single-button notice dialog whose button only dismisses it.
	 */
	private void tipsDialogStyleOne(String title, String message, String leftBtnText) {
		final NormalTipDialog dialog = new NormalTipDialog(CourseFBAcademyActivity.this);
		dialog.title("" + title).content("" + message).btnText("" + leftBtnText)
				.titleTextSize(23).show();

		dialog.setOnBtnClickL(new OnBtnClickL() {
			@Override
			public void onBtnClick() {
				dialog.dismiss();
			}
		});
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Redraws rows so the score columns follow the check boxes; scores in a hidden column stay
		// in their array but are not sent.
		adapter.notifyDataSetChanged();
	}
	
	
	/**
	 * Builds one JSON object per student in list order; if a JSONException occurs, the objects
	 * added so far are still returned.
	 */
	private String getScoreStr(List<Object> studentList) {
		JSONArray studentArray = new JSONArray();
		try {
			int max = liScoreEntryModels.size();
			for (int i = 0; i < max; i++) {
				LectureStudentScoreModel student = (LectureStudentScoreModel) liScoreEntryModels.get(i);
				JSONObject studentObject = getScoreJSONObject(student, i);
				studentArray.put(studentObject);
			}
			Log.i(tag, studentArray.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return studentArray.toString();
	}

	/**
	 * Reads the row's scores by index i. An unchecked column sends an empty string, while a
	 * checked column sends String.valueOf of its Float: 85.5 gives "85.5" and a missing score
	 * gives "null".
	 */
	private JSONObject getScoreJSONObject(LectureStudentScoreModel scoreModel, int i) throws JSONException {
		JSONObject jo = new JSONObject();
		jo.put("scoreId", transNull(scoreModel.getScoreId()));
		jo.put("studentNo", scoreModel.getStudentNo());
		jo.put("studentName", scoreModel.getStudentName());
		jo.put("classroomQuizScore", courseCheckBox.isChecked() ? String.valueOf(courseScore[i]) : "");
		jo.put("homeworkScore", homeworkCheckBox.isChecked() ? String.valueOf(homeworkScore[i]) : "");
		return jo;
	}
	
	/**
	 * Text that StringUtil.isEmpty rejects, or that reads "null" in any letter case, becomes "":
	 * "NULL" gives "" and "12" gives "12".
	 */
	private String transNull(String str) {
		if (StringUtil.isEmpty(str) || "null".equalsIgnoreCase(str)) {
			return "";
		}
		return str;
	}

	/**
	 * One instance is the text watcher, focus listener and click listener for every row. The
	 * focused field, tracked in editingStudentScore, tells afterTextChanged which array and which
	 * row a change belongs to.
	 */
	private class CourseAcademyAdapter extends BaseAdapter implements TextWatcher,
			View.OnFocusChangeListener, View.OnClickListener {

		private LayoutInflater inflater;
		/**
		 * The score field that currently has focus; set when a field gains focus and cleared when
		 * it loses it.
		 */
		private EditText editingStudentScore;

		public CourseAcademyAdapter(Context c) {
			this.inflater = LayoutInflater.from(c);
		}

		@Override
		public int getCount() {
			return liScoreEntryModels == null ? 0 : liScoreEntryModels.size();
		}

		@Override
		public Object getItem(int position) {
			return liScoreEntryModels == null ? 0 : liScoreEntryModels.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// A recycled row reuses its holder, so every field below must be reset for the new
			// position.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.item_academy, parent, false);
				holder.userName = (TextView) convertView.findViewById(R.id.tv_userName);
				holder.course = (EditText) convertView.findViewById(R.id.txt_course);
				holder.homework = (EditText) convertView.findViewById(R.id.txt_homework);
				holder.feedback = (Button) convertView.findViewById(R.id.btn_feed);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			LectureStudentScoreModel item = (LectureStudentScoreModel) getItem(position);
			holder.userName.setText(item.getStudentName());

			// INVISIBLE keeps the field's space, so columns stay aligned when one is hidden.
			holder.course.setVisibility(courseCheckBox.isChecked() ? View.VISIBLE : View.INVISIBLE);
			// The watcher is detached while the stored value is filled in. Otherwise setText or
			// clear would fire afterTextChanged, writing into the focused field's row and marking
			// edits.
			holder.course.removeTextChangedListener(this);
			if (courseScore[position] != null) {
				holder.course.setText(String.valueOf(courseScore[position]));
			} else {
				holder.course.getText().clear();
			}

			// The tag is reset to this position because a recycled field may have shown another
			// row.
			holder.course.setTag(position);
			holder.course.setOnFocusChangeListener(this);
			holder.course.addTextChangedListener(this);

			holder.homework
					.setVisibility(homeworkCheckBox.isChecked() ? View.VISIBLE : View.INVISIBLE);
			holder.homework.removeTextChangedListener(this);
			if (homeworkScore[position] != null) {
				holder.homework.setText(String.valueOf(homeworkScore[position]));
			} else {
				holder.homework.getText().clear();
			}
			holder.homework.setTag(position);
			holder.homework.setOnFocusChangeListener(this);
			holder.homework.addTextChangedListener(this);

			holder.feedback.setTag(item);
			holder.feedback.setOnClickListener(this);
			holder.feedback.setText(item.isFeedback() ? R.string.has_feedback: R.string.feedBack);

			updateState(holder.userName, item.getAttendState(), item.getCheckInState());

			return convertView;
		}

		@Override
		public void onClick(View v) {
			// Opens that student's feedback screen with request code 1; onActivityResult reloads
			// the list when it returns RESULT_OK.
			if (v.getId() == R.id.btn_feed) {
				LectureStudentScoreModel model = (LectureStudentScoreModel) v.getTag();
				Intent intent = new Intent(CourseFBAcademyActivity.this,
						CourseFBAcadFeedbackActivity.class);
				Bundle b = new Bundle();
				b.putString("classNo", classNo);
				b.putString("lectureNo", lectureNo);
				b.putString("studentNo", model.getStudentNo());
				b.putString("studentName", model.getStudentName());
				intent.putExtras(b);
				startActivityForResult(intent, 1);
			}
		}

		public class ViewHolder {
			TextView userName;
			EditText course;
			EditText homework;
			Button feedback;
		}

		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			// Only the two score fields are tracked; focus changes on other views are ignored.
			if (v.getId() == R.id.txt_course || v.getId() == R.id.txt_homework) {
				if (hasFocus) {
					editingStudentScore = (EditText) v;
				} else {
					editingStudentScore = null;
				}
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			String scoreStr = s.toString();
			// The row comes from the focused field's position tag, not from the Editable, because
			// one watcher serves all fields.
			int editPosition = (Integer) editingStudentScore.getTag();
			Float f1 = null;
			if (!TextUtils.isEmpty(scoreStr)) {
				try {
					float score = Float.parseFloat(scoreStr);
					// Rounds the float's decimal text to one decimal, half up: "85.25" gives 85.3
					// and "1.15" gives 1.2.
					f1 = new BigDecimal(Float.toString(score)).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
				} catch (NumberFormatException e) {
					// Text that is not yet a complete number, such as "-" or ".", counts as no score.
				}
			}
			// Typing "9" and then "92" stores 9.0 and then 92.0; clearing the field or typing "."
			// stores null.
			if (f1 != null) {
				if (editingStudentScore.getId() == R.id.txt_course) {
					courseScore[editPosition] = f1;
				} else if (editingStudentScore.getId() == R.id.txt_homework) {
					homeworkScore[editPosition] = f1;
				}
			} else {
				if (editingStudentScore.getId() == R.id.txt_course) {
					courseScore[editPosition] = null;
				} else if (editingStudentScore.getId() == R.id.txt_homework) {
					homeworkScore[editPosition] = null;
				}
			}

			// Any change counts as an unsent edit, even one that restores the loaded value.
			isUpateScore = true;
		}

	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 改变了评价 需要刷新
		if (requestCode == 1 && resultCode == RESULT_OK) {
			// Reloading refreshes the feedback button labels, but it also replaces the score
			// arrays, so unsent edits are lost.
			getData();
		}
	}

}
