/*
 * Lets a teacher pick which students in a class lecture receive a given praise award, and saves
 * that choice to the server. onCreate reads the class, lecture, award id and title from the
 * launching Intent, then loads the student list into a grid. When Save is pressed, the checked
 * rows are joined into comma-separated number and name strings, and PostPraiseTask sends them
 * together with the teacher number. A successful save closes the screen; a failed one shows a
 * toast and keeps the selection.
 */
package com.zy.cowa;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.zy.cowa.adapter.CFStudentListAdapter;
import com.zy.cowa.core.BaseNetDataHelper;
import com.zy.cowa.core.UserInfoCofig;
import com.zy.cowa.entity.PraiseStudentModel;
import com.zy.cowa.entity.Result;
import com.zy.cowa.entity.UserInfo;
import com.zy.cowa.utility.NetHelper;
import com.zy.cowa.utility.ToastUtil;
import com.zy2.cowa.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * @ClassName: CourFBPraiseStudentListActivity
 * @Description: 表扬学生列表
 * 
 */
public class CourFBPraiseStudentListActivity extends BaseActivity implements OnClickListener {

	private Context context = this;
	private Button btnLeft = null;
	private GridView gridView = null;
	private Button btnRight = null;
	private TextView tv_title = null;

	// 适配器
	private CFStudentListAdapter adapter = null;
	// 当前登录用户信息
	private UserInfo user = null;
	// 班级编号
	private String classNo = null;
	// 课次编号
	private String lectureNo = null;
	// 获取奖项编号
	private String praiseId = null;
	// 获取奖项名称
	private String title = null;
	
	// 被表扬学生的名字和编号
		private String stuNos = null;
		/**
		 * Both strings are fields because PostPraiseTask reads them on its background thread;
		 * onClick fills them just before starting it.
		 */
		private String stuNames = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_praise_studentlist);
		if (UserInfoCofig.userInfo != null) {
			// 初始化视图
			initViews();
			// 获取数据
			initDatas();
			// 视图事件
			initEvents();
		}
	}

	/**
	 * @Title: initViews
	 * @Description: 初始化视图
	 * @param
	 * @return void
	 * @throws
	 */
	private void initViews() {
		Intent intent = getIntent();
		if (intent != null) {
			Bundle bundle = intent.getExtras();
			// The class number, lecture number and award id read here are the request keys for
			// both the list fetch and the save.
			classNo = bundle.getString("classNo");
			lectureNo = bundle.getString("lectureNo");
			title = bundle.getString("title");
			praiseId = bundle.getString("praiseId");

		}
		setTop("表扬学生", "保存");
		btnLeft = (Button) findViewById(R.id.btnLeft);
		gridView = (GridView) findViewById(R.id.gridView);
		btnRight = (Button) findViewById(R.id.btnRight);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText(title);
		// 初始化适配器
		adapter = new CFStudentListAdapter(context);
		gridView.setAdapter(adapter);

	}

	/** 获取数据 */
	private void initDatas() {
		user = UserInfoCofig.userInfo; // 设置用户信息
		// The list is fetched once on creation; the screen offers no reload.
		getData();
	}

	/** 视图事件 */
	private void initEvents() {
		btnLeft.setOnClickListener(this);
		btnRight.setOnClickListener(this);
	}

	/**
	 * @Title: getData
	 * @param
	 * @return void
	 * @throws
	 */
	private void getData() {
		// 判断网络连接状态
		boolean isNetwork = NetHelper
				.networkIsAvailable(getApplicationContext());
		if (!isNetwork) {
			ToastUtil.showShort(this, R.string.sys_network_error);
		} else {
			new GetPraiseStudentListTask().execute();
		}
	}

	public void onClick(View v) {
		int rId = v.getId();
		if (rId == R.id.btnLeft) {
			finish();
		} else if (rId == R.id.btnRight) {
			String stuNo  = "";
			 stuNames = "";
			 stuNos = "";
			// The adapter's own list is read so that the checked flags set by the user in the grid
			// are what gets submitted.
			List<PraiseStudentModel> lisStudentModels = adapter.list;
			// A null list means nothing was loaded, so there is nothing to pick from.
			if (lisStudentModels == null) {
				ToastUtil.showLong(context, "请选择学生");
			}else {
				for (PraiseStudentModel praiseStudentModel : lisStudentModels) {
					if(praiseStudentModel.isChecked()){
						stuNo += praiseStudentModel.getStudentNo()+",";
						// Each checked student appends "number," and "name,". For example,
						// students A and B give "A,B," before the trailing comma is removed.
						stuNos += praiseStudentModel.getStudentNo()+",";
						stuNames += praiseStudentModel.getStudentName()+",";
					}
				}
			// An empty string here means no row was checked, so no request is sent.
			if (stuNos.length() <1 ) {
				ToastUtil.showLong(context, "请选择学生");
			}else {
			     // Drops the trailing comma, so two picks become "A,B"; the length is at least 2
			     // here, so the cut is in range.
			     stuNos = stuNos.substring(0, stuNos.length()-1);
			     stuNames = stuNames.substring(0, stuNames.length()-1);
			     //提交服务器
			     new PostPraiseTask().execute();
			}
			}
		}
	}

	/**
	 * 
	 * @ClassName: GetPraiseStudentListTask
	 * @Description: 获取表扬学生列表
	 * 
	 */
	private class GetPraiseStudentListTask extends
			AsyncTask<Void, Void, Result> {

		@Override
		protected void onPreExecute() {

			super.onPreExecute();
			// 显示数据请求时的进度条
			showProgressDialog();
		}

		@Override
		protected Result doInBackground(Void... params) {
			// 组合需要的参数
			List<NameValuePair> nvps = new ArrayList<NameValuePair>();
			nvps.add(new BasicNameValuePair("classNo", classNo));
			nvps.add(new BasicNameValuePair("lectureNo", lectureNo));
			nvps.add(new BasicNameValuePair("praiseId", praiseId));
			Result result = BaseNetDataHelper.getLecturePraiseStudentList(nvps);
			return result;
		}

		@Override
		protected void onPostExecute(Result result) {
			super.onPostExecute(result);

			boolean isDismissFlag = disMissProgressDialog();
			if (isDismissFlag) { // 执行数据更新

				List<Object> list = null;
				// 获取服务器返回的结果集
				if (result.isSuccess()) {
					// On failure list stays null and is passed to the adapter as is.
					list = result.getObjectList();
				}
				adapter.changeDatas(list);

			}
		}
	}
	
	
	/**
	 * 提交表扬学生
	 * @ClassName: PostPraiseTask 
	 *
	 */
	private class PostPraiseTask extends AsyncTask<String, Integer, Result> {

		@Override
		protected void onPreExecute() {
			// 显示数据请求时的进度条
			showProgressDialog();
		}

		@Override
		protected Result doInBackground(String... params) {
			// 组合需要的参数
			List<NameValuePair> nvps = new ArrayList<NameValuePair>();
			// The save sends the same class, lecture and award keys as the list fetch, plus the
			// teacher number and the joined selection.
			nvps.add(new BasicNameValuePair("stmsTeacherNo", user.getStmsTeacherNo()));
			nvps.add(new BasicNameValuePair("classNo", classNo));
			nvps.add(new BasicNameValuePair("lectureNo", lectureNo));		
			nvps.add(new BasicNameValuePair("studentNos", stuNos));
			nvps.add(new BasicNameValuePair("studentNames", stuNames));		
			nvps.add(new BasicNameValuePair("praiseId", praiseId));
			return BaseNetDataHelper.postData(nvps, "/api/teacher_app/remedialClassFeedback/savePraiseBaseOnAward");
		}

		@Override
		protected void onPostExecute(Result result) {

			boolean isDismissFlag = disMissProgressDialog();
			if (isDismissFlag) { // 执行数据更新
				// 获取服务器返回的结果集
				if (result.isSuccess()) {
					// Closing only after a successful save lets the user retry from the same
					// selection after a failure.
					ToastUtil.showLong(context, "提交成功");
					finish();
				} else {
					ToastUtil.showLong(context, "提交失败");
				}
			}
		}
	}

}
