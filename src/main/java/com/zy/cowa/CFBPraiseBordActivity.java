/*
 * Lets a teacher pick praise awards, either for one student or as a starting point for praising
 * other students in a class. onCreate binds the views, builds a fixed set of praise boards into
 * the adapter, and wires the click listeners. In single-student mode, the confirm button posts
 * whatever ids are stored under the K_PRAISETYPE preference, together with the class, lecture and
 * student, using PostPraiseTask. In multi-student mode, GetClassTask loads the class's lectures
 * for the lecture picker, and messages the adapter sends to handler open the student list screen
 * for the chosen award. onDestroy empties the K_PRAISETYPE preference.
 */
package com.zy.cowa;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zy.cowa.adapter.CourseFBPraiseBoardAdapter;
import com.zy.cowa.core.BaseNetDataHelper;
import com.zy.cowa.core.UserInfoCofig;
import com.zy.cowa.entity.PraiseBoardModel;
import com.zy.cowa.entity.PraiseModel;
import com.zy.cowa.entity.UserInfo;
import com.zy.cowa.utility.NetHelper;
import com.zy.cowa.utility.PreferenceUtils;
import com.zy.cowa.utility.StringUtil;
import com.zy.cowa.utility.ToastUtil;
import com.zy.cowa.view.RefreshListView;
import com.zy.cowa.view.SelectClassLecture;
import com.zy.cowa.view.SelectPraiseLecture;
import com.zy2.cowa.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/***
 * 
 * 功能描述：选择表扬奖励
 *
 */
public class CFBPraiseBordActivity extends BaseActivity implements View.OnClickListener,
/* 选择第几讲的事件 */
		SelectClassLecture.DateTimeSubmitListener, SelectPraiseLecture.DateTimeSubmitListener {

	private final String TAG = "CFBPraiseBordActivity";
	private Context context = this;
	private UserInfo user; // 登录用户
	private Button btnLeft = null;
	private Button btnRight = null;
	private Button btn_praise = null;
	private TextView tv_title = null;
	private RefreshListView listView = null;
	private CourseFBPraiseBoardAdapter adapter = null;
	private boolean isOne = true; // 针对操作学生的值，true 是操作一个学生， false 是转移到选择范围的页面
	private String classNo = null; // 班级编号
	private String lectureNo = null; // 讲次编号
	private String studentNo = null; // 当前操作的学生编号
	private String studentName = null; // 当前操作的学生姓名
	private String title = null;
	private String praiseIds = null;
	private List<PraiseBoardModel> listBoard = null;
	private PraiseModel praiseModel = null;
	private List<Object> periodsList = null; // 讲次List
	private SelectPraiseLecture selectPeriod; // 选择讲次的控件
	/**
	 * Preference key for the selected praise ids. The save path reads the ids from here rather
	 * than from the praiseIds extra, and onDestroy resets it to an empty string so the next
	 * opening starts with no selection.
	 */
	public static final String K_PRAISETYPE = "K_PRAISETYPE";
	public static final String K_PRAISETYPE_MANY = "K_PRAISETYPE_MANY";

	protected void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_coursefb_praise_select);
		// Without a logged-in user nothing is initialised: no views are bound and no click
		// listeners are set.
		if (UserInfoCofig.userInfo != null) {
			initView();
			initDatas();
			initEvents();
		}
	};

	private void initView() {
		Intent intent = getIntent();
		if (intent != null) {
			Bundle bundle = intent.getExtras();
			// getBoolean returns false when "one" is absent, so a caller that omits it gets
			// multi-student mode.
			isOne = bundle.getBoolean("one");
			if (bundle.containsKey("StudentNo")) {
				studentNo = bundle.getString("StudentNo");
			}
			if (bundle.containsKey("StudentName")) {
				studentName = bundle.getString("StudentName");
			}
			if (bundle.containsKey("praiseids")) {
				praiseIds = bundle.getString("praiseids");
			}
			classNo = bundle.getString("classNo");
			lectureNo = bundle.getString("lectureNo");
			title = bundle.getString("title");
		}
		// The right button shows the current lecture when one was passed in, e.g. lectureNo "3"
		// gives "第3讲", and otherwise prompts to switch lecture.
		String txtRight = StringUtil.isEmpty(lectureNo) ? "切换其他讲次" : ("第"
				+ lectureNo + "讲");
		setTop("表扬学生", txtRight);
		btnLeft = (Button) findViewById(R.id.btnLeft);
		btnRight = (Button) findViewById(R.id.btnRight);
		btn_praise = (Button) findViewById(R.id.btn_praise);
		tv_title = (TextView) findViewById(R.id.tv_title);
		listView = (RefreshListView) findViewById(R.id.listView);
		// The adapter receives the mode flag, the handler it can message, and the incoming praise
		// ids.
		adapter = new CourseFBPraiseBoardAdapter(context, isOne, handler,
				praiseIds);
		listView.setAdapter(adapter);
		if (isOne) {
			btn_praise.setVisibility(View.VISIBLE);
			btn_praise.setText("确定");
			btnRight.setVisibility(View.GONE);
		} else {
			btn_praise.setVisibility(View.GONE);
			btnRight.setVisibility(View.VISIBLE);
		}
		// The student name is appended only when it was passed in, so multi-student mode shows
		// just the title.
		tv_title.setText(title + (studentName == null ? "" : studentName));

	}

	// 初始化加载的数据
	private void initDatas() {
		user = UserInfoCofig.userInfo;
		listBoard = new ArrayList<PraiseBoardModel>();
		// Builds one board per entry of PraiseModel.arrayBoard. Boards 0 and 1 get two items each
		// and board 2 gets one; any later index gets an empty item list. Each id is the board
		// digit followed by the type digit, e.g. board 1 type 0 gives "10" and board 2 type 2
		// gives "22".
		for (int i = 0; i < PraiseModel.arrayBoard.length; i++) {
			PraiseBoardModel boardModel = new PraiseBoardModel();
			boardModel.setPraiseBoard(i);
			boardModel.setPraiseBoardName(PraiseModel.arrayBoard[i]);
			List<PraiseModel> lisPraiseModels = new ArrayList<PraiseModel>();
			if (i == 0) {
				PraiseModel model = new PraiseModel();
				model.setPraiseId("00");
				model.setPraiseBoard(0);
				model.setPraiseType(0);
				model.setResId(R.drawable.icon_zy_jy_grbxb);
				lisPraiseModels.add(model);

				PraiseModel model1 = new PraiseModel();
				model1.setPraiseId("01");
				model1.setPraiseBoard(0);
				model1.setPraiseType(1);
				model1.setResId(R.drawable.icon_zy_jy_grbcsdr);
				lisPraiseModels.add(model1);
			} else if (i == 1) {
				PraiseModel model = new PraiseModel();
				model.setPraiseId("10");
				model.setPraiseBoard(1);
				model.setPraiseType(0);
				model.setResId(R.drawable.icon_zy_jy_grbfyzx);
				lisPraiseModels.add(model);

				PraiseModel model1 = new PraiseModel();
				model1.setPraiseId("11");
				model1.setPraiseBoard(1);
				model1.setPraiseType(1);
				model1.setResId(R.drawable.icon_zy_jy_grbzydr);
				lisPraiseModels.add(model1);
			} else if (i == 2) {
				PraiseModel model1 = new PraiseModel();
				model1.setPraiseId("22");
				model1.setPraiseBoard(2);
				model1.setPraiseType(2);
				model1.setResId(R.drawable.icon_zy_jy_grbxdzx);
				lisPraiseModels.add(model1);
			}
			boardModel.setLisPraiseModels(lisPraiseModels);
			listBoard.add(boardModel);
		}
		adapter.changeDatas(listBoard);
		// Lectures are fetched only in multi-student mode, the only mode where the lecture button
		// is visible.
		if (!isOne) {
			boolean isNetworkAvailable = NetHelper
					.networkIsAvailable(getApplicationContext());
			if (!isNetworkAvailable) {
				ToastUtil.showShort(this, R.string.sys_network_error);
			} else {
				new GetClassTask().execute();
			}
		}
	}

	private void initEvents() {
		btnLeft.setOnClickListener(this);
		btn_praise.setOnClickListener(this);
		btnRight.setOnClickListener(this);
	}

	// 获取所有讲次列表
	private class GetClassTask extends
			AsyncTask<String, Integer, com.zy.cowa.entity.Result> {

		@Override
		protected void onPreExecute() {
			showProgressDialog();
		}

		@Override
		protected com.zy.cowa.entity.Result doInBackground(String... params) {
			List<NameValuePair> pairs = new ArrayList<NameValuePair>();
			pairs.add(new BasicNameValuePair("classNo", classNo));
			com.zy.cowa.entity.Result result = BaseNetDataHelper
					.getLectureListByCalssNo(pairs);
			return result;
		}

		@Override
		protected void onPostExecute(com.zy.cowa.entity.Result result) {
			// The result is acted on only when disMissProgressDialog returns true; otherwise the
			// loaded lectures are ignored.
			boolean isDismissFlag = disMissProgressDialog();
			if (isDismissFlag) {
				if (result.isSuccess()) {
					List<Object> objectList = result.getObjectList();
					// periodsList is stored even when it is empty, but the picker is created only
					// for a non-empty list. selectClass checks the same condition, so selectPeriod
					// is set whenever it is used.
					periodsList = objectList;
					if (objectList != null && objectList.size() > 0) {
						selectPeriod = new SelectPraiseLecture(context,
								objectList);
						selectPeriod.setDateTimeListener(CFBPraiseBordActivity.this);
					}
				}
			}
		}
	}

	private class PostPraiseTask extends
			AsyncTask<String, Integer, com.zy.cowa.entity.Result> {

		@Override
		protected void onPreExecute() {
			showProgressDialog();
		}

		@Override
		protected com.zy.cowa.entity.Result doInBackground(String... params) {
			List<NameValuePair> pairs = new ArrayList<NameValuePair>();
			// The request carries the teacher number, the class, the current lecture (which the
			// picker may have changed), the student, and the stored praise ids.
			pairs.add(new BasicNameValuePair("stmsTeacherNo", user
					.getStmsTeacherNo()));
			pairs.add(new BasicNameValuePair("classNo", classNo));
			pairs.add(new BasicNameValuePair("lectureNo", lectureNo));
			pairs.add(new BasicNameValuePair("studentNo", studentNo));
			pairs.add(new BasicNameValuePair("studentName", studentName));
			pairs.add(new BasicNameValuePair("praiseIds",
					PreferenceUtils.getPrefString(context, K_PRAISETYPE, "")));
			com.zy.cowa.entity.Result result = BaseNetDataHelper
					.postData(
							pairs,
							"/api/teacher_app/remedialClassFeedback/savePraiseBaseOnStudent");
			return result;
		}

		@Override
		protected void onPostExecute(com.zy.cowa.entity.Result result) {
			boolean isDismissFlag = disMissProgressDialog();
			if (isDismissFlag) {
				if (result.isSuccess()) {
					ToastUtil.showLong(context, "提交成功");
					// The screen closes only on success. After a failure it stays open so the
					// teacher can submit again.
					finish();
				} else {
					ToastUtil.showLong(context, "提交失败");
				}
			}
		}
	}

	protected void onDestroy() {
		// Cleared before super.onDestroy so that no selection outlives this screen.
		PreferenceUtils.setPrefString(context, K_PRAISETYPE, "");
		super.onDestroy();
	};

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btnLeft) {
			finish();
		} else if (v.getId() == R.id.btn_praise) {
			// 保存
			String idsString = PreferenceUtils.getPrefString(context,
					K_PRAISETYPE, "");
			// Stops here with a prompt when no award has been stored, so an empty id list is never
			// submitted.
			if (StringUtil.isEmpty(idsString)) {
				ToastUtil.showLong(context, "请选择奖项");
				return;
			}
			// In multi-student mode the confirm button is hidden, so only single-student mode
			// posts from here.
			if (isOne) {
				postData();
			}
		} else if (v.getId() == R.id.btnRight) {
			// 选择讲次
			selectClass((TextView) v);
		}
	}

	private void selectClass(TextView button) {
		if (periodsList != null && periodsList.size() > 0) {
			// The guard mirrors the one in GetClassTask. Before the lectures load, or when there
			// are none, tapping the button does nothing.
			selectPeriod.setTextview(button, true);
			selectPeriod.showAtLocation((View) findViewById(R.id.main), Gravity.BOTTOM, 0, 0);
		}
	}

	/*
	 * 选择讲次后更新讲次编号和标题
	 * 
	 * @param tv
	 * 
	 * @param autoQuery
	 */
	@Override
	public void onSubmitDate(String datetime, TextView tv, boolean autoQuery) {
		if (datetime != null) {
			// The picker value is "lectureNo@label". For "5@数学第5讲", lectureNo becomes "5", the
			// button shows the label from its last "第" onward ("第5讲"), and the title shows the
			// whole label.
			String[] array = datetime.split("@");
			if (array != null) {
				if (array.length > 0) {
					lectureNo = array[0];
				}
				if (array.length > 1) {
					tv.setText(array[1].substring(array[1].lastIndexOf("第")));
					tv_title.setText(array[1]);
				}
			}
		}
	}

	// 保存
	private void postData() {
		// Checks the network first so that no task or progress dialog is started when offline.
		boolean isNetworkAvailable = NetHelper
				.networkIsAvailable(getApplicationContext());
		if (!isNetworkAvailable) {
			ToastUtil.showShort(this, R.string.sys_network_error);
		} else {
			new PostPraiseTask().execute();
		}
	}

	private Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			// 跳转到选择范围内的其他学生表扬页面
			praiseModel = (PraiseModel) msg.obj;
			Intent intent = new Intent(context,
					CourFBPraiseStudentListActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("classNo", classNo);
			bundle.putString("lectureNo", lectureNo);
			bundle.putString("title", title);
			bundle.putString("praiseId", praiseModel.getPraiseId());
			intent.putExtras(bundle);
			startActivity(intent);
		}
	};
}
