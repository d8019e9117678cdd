/*
 * Shows a VIP teacher's continuation figures in one of two modes: a process mode over a start and
 * end month, and a standard mode over a year. Each mode fills four summary labels and a
 * per-student list. The handler that the category drop-down posts to sets the isStandard flag;
 * createTitle then resets the date controls and rebuilds the list header, and getData starts the
 * matching background task. Each task sends the teacher number plus the chosen dates, and on the
 * main thread stores the returned summary in model, fills the adapter and calls updateView.
 * dateArray feeds only the standard task, while the process task reads the start and end labels
 * directly.
 */
package com.zy.cowa;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zy.cowa.adapter.ContinueStudyVipAdapter;
import com.zy.cowa.core.BaseNetDataHelper;
import com.zy.cowa.core.UserInfoCofig;
import com.zy.cowa.entity.ContinueRateModel;
import com.zy.cowa.entity.Result;
import com.zy.cowa.entity.StandardContinueModel;
import com.zy.cowa.entity.UserInfo;
import com.zy.cowa.utility.NetHelper;
import com.zy.cowa.utility.ToastUtil;
import com.zy.cowa.view.ContinueCategoryWindow;
import com.zy.cowa.view.SelectBirthday;
import com.zy.cowa.view.SelectBirthday.DateTimeSubmitListener;
import com.zy.cowa.view.SelectVipDate;
import com.zy2.cowa.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * VIP续读情况
 *
 */
public class ContinueStudyVipActivity extends BaseActivity implements
		OnClickListener, DateTimeSubmitListener, SelectVipDate.DateTimeSubmitListener {
	// 日志TAG
	private String tag = ContinueStudyVipActivity.class.getSimpleName();
	// 上下文
	private Activity self = this;
	/**
	 * Shared by every instance; ym_sf gives the month strings shown in the process-mode start and
	 * end labels, y_sf gives the year used in standard mode.
	 */
	private static SimpleDateFormat ym_sf = new SimpleDateFormat("yyyy-MM");
	private static SimpleDateFormat y_sf = new SimpleDateFormat("yyyy");
	// 顶部左侧按钮
	private Button btnLeft = null;
	// 顶部右侧按钮
	private Button btnRight = null;
	// 选择时间
	private SelectBirthday selectBirthday = null;
	/**
	 * Date picker bound to the standard-mode label tvStandardDate; selectBirthday serves the
	 * process-mode start and end labels.
	 */
	private SelectVipDate selectPeriod = null;
	/**
	 * Last successful summary. It is cleared on failure, so updateView then empties the figures.
	 */
	private StandardContinueModel model = null;

	/**
	 * Copied from UserInfoCofig in initControl; both tasks read its VIP teacher number on their
	 * background threads, so it must be set before getData runs.
	 */
	private UserInfo user = null; // 用户信息
	/**
	 * Selects which task getData starts and which date controls createTitle shows; starts false,
	 * so the screen opens in process mode.
	 */
	private boolean isStandard = false; //切换过程,标准

	// 时间区间
	private LinearLayout layoutDate = null;
	private TextView tvStandardDate = null;
	private TextView tvStart = null;
	private TextView tvEnd = null;
	/*结算*/
	private TextView tvEndPeroid = null;
	/*上期*/
	private TextView tvProPeroid = null;
	/*新续*/
	private TextView tvNew = null;
	/*增长率*/
	private TextView tvRate = null;
	//查询按钮
	private Button query_date_btn = null;

	// 续读列表
	private ListView session_list = null;
	// 续读列表的 标题
	private LinearLayout session_list_title;
	// 表头
	private String[] title;
	// 适配器
	private ContinueStudyVipAdapter adapter = null;

	//无数据 提示
	private LinearLayout no_data_ly;

	/**
	 * Year and month parameters for StandardContinueTask: index 0 is a year, index 1 a month or
	 * "全年". They are written by createTitle and by the two-argument onSubmitDate.
	 */
	private String[] dateArray = new String[2];

	/**
	 * Index 0 is the process mode and index 1 the standard mode; the same strings label the right
	 * button and are compared in handlerCategory.
	 */
	private String[] category = new String[] { "过程续读率", "标准续读率" };

	/**
	 * Receives the label picked in ContinueCategoryWindow as msg.obj and switches the mode from
	 * it.
	 */
	private Handler handlerCategory = new Handler() {
		public void handleMessage(Message msg) {
			// Any value other than category[1], including null, selects process mode.
			if ( category[1].equals(msg.obj) ) {
				isStandard = true;
			} else {
				isStandard = false;
			}
			btnRight.setText(String.valueOf(msg.obj));
			// Runs before getData, so dateArray and the start and end labels are reset to the
			// current period before the new task reads them; a switch therefore discards any dates
			// picked earlier.
			createTitle();
			getData();
		}
	};

	/**
	 * @Title: onCreate
	 * @Description: 初始化控件，设置界面
	 * @param savedInstanceState
	 * @return void
	 * @throws
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_continuestudy_vip);
		// With no logged-in user nothing is bound or fetched, and the layout stays empty.
		if (UserInfoCofig.userInfo != null) {
			initControl();
			getData();
		}
	}

	/**
	 * @Title: initControl
	 * @Description: 初始化控件
	 * @return void
	 * @throws
	 */
	private void initControl() {
		// The right button starts with category[0] because isStandard starts false.
		setTop("续读情况", category[0]);
		user = UserInfoCofig.userInfo; // 设置用户信息
		btnLeft = (Button) findViewById(R.id.btnLeft);
		btnLeft.setOnClickListener(this);
		btnRight = (Button) findViewById(R.id.btnRight);
		btnRight.setOnClickListener(this);

		layoutDate = (LinearLayout) findViewById(R.id.layoutDate);
		tvStandardDate = (TextView) findViewById(R.id.tvStandardDate);
		tvStart = (TextView) findViewById(R.id.tvStart);
		tvEnd = (TextView) findViewById(R.id.tvEnd);
		tvEndPeroid = (TextView) findViewById(R.id.tvEndPeroid);
		tvProPeroid = (TextView) findViewById(R.id.tvProPeroid);
		tvNew = (TextView) findViewById(R.id.tvNew);
		tvRate = (TextView) findViewById(R.id.tvRate);

		query_date_btn = (Button) findViewById(R.id.query_date_btn);
		query_date_btn.setOnClickListener(this);
		tvStandardDate.setOnClickListener(this);
		tvStart.setOnClickListener(this);
		tvEnd.setOnClickListener(this);
		// 时间切换
		selectBirthday = new SelectBirthday(this, false);
		selectBirthday.setDateTimeListener(this);

		selectPeriod = new SelectVipDate(self);
		selectPeriod.setDateTimeListener(this);

		session_list_title = (LinearLayout) findViewById(R.id.session_list_title);

		// Must run after the date views above are looked up, since it writes to them.
		createTitle();

		no_data_ly = (LinearLayout) this.findViewById(R.id.no_data_ly);
		session_list = (ListView) findViewById(R.id.session_list);
		// 初始化列表 ,
		adapter = new ContinueStudyVipAdapter(self);
		session_list.setAdapter(adapter);
	}

	/**
	 * Server fields are written straight into the labels; with no model, the labels are emptied.
	 */
	private void updateView() {
		// Each getter's value is set straight on its label, so whatever format the server sends is
		// what the user sees.
		if ( model != null ) {
			tvEndPeroid.setText( model.getMonthStudyCount() );
			tvProPeroid.setText( model.getLastMonthStudyCount() );
			tvNew.setText(  model.getMonthNewStudyCount() );
			tvRate.setText( model.getRateStr() );
		} else {
			tvEndPeroid.setText("");
			tvProPeroid.setText("");
			tvNew.setText("");
			tvRate.setText("");
		}
	}

	/**
	 * Resets the date controls for the current mode and rebuilds the header row of the list.
	 */
	private void createTitle() {
		if ( isStandard ) {
			tvStandardDate.setVisibility(View.VISIBLE);
			layoutDate.setVisibility(View.GONE);
			tvStandardDate.setText( y_sf.format(new Date()) + " 全年"  );
			// For example, the current year with "全年" as month asks the standard query for the
			// whole year.
			dateArray[0] =  y_sf.format(new Date());
			dateArray[1] = "全年";
		} else {
			tvStandardDate.setVisibility(View.GONE);
			layoutDate.setVisibility(View.VISIBLE);
			// Start and end both default to the current month, so an immediate process query
			// covers a single month.
			tvStart.setText( ym_sf.format(new Date()) );
			tvEnd.setText( ym_sf.format(new Date()) );
		}
		initTitle();
		// createTitle runs again on every mode switch; without clearing, a second set of header
		// cells would be appended.
		session_list_title.removeAllViews();
		LinearLayout.LayoutParams layoutParams_tv = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT); // 沾满 垂直
		layoutParams_tv.gravity = Gravity.CENTER_VERTICAL;
		// Every header cell gets weight 1, so the five titles share the row width equally.
		layoutParams_tv.weight = 1f;
		for (int i = 0; i < title.length; i++) {
			TextView tv = new TextView(self);
			tv.setLayoutParams(layoutParams_tv);
			tv.setTextColor(this.getResources().getColor(R.color.top));
			tv.setTextSize(16);
			tv.setText(title[i]);
			tv.setGravity(Gravity.CENTER);
			session_list_title.addView(tv);
		}
		// 箭头布局,不可见,用于与列表行对齐
		LinearLayout.LayoutParams layoutParams_im = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		layoutParams_im.leftMargin = 5;
		ImageView im = new ImageView(self);
		im.setLayoutParams(layoutParams_im);
		im.setImageDrawable(getResources().getDrawable(R.drawable.icon_zy_arrow_gray));
		im.setVisibility(View.INVISIBLE);
		session_list_title.addView(im);
	}

	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.btnLeft) { //返回
			finish();
		} else if (id == R.id.btnRight) { //切换
			ContinueCategoryWindow window = new ContinueCategoryWindow(self,
					handlerCategory, category);
			window.showAsDropDown(btnRight);
		} else if (id == R.id.tvStandardDate) { //选择时间
			// The picker is told which label to update, and its result comes back through one of
			// the onSubmitDate callbacks.
			selectPeriod.setTextview((TextView) v);
			selectPeriod.showAtLocation((View) findViewById(R.id.main),
					Gravity.BOTTOM, 0, 0);
		} else if (id == R.id.tvStart) { //开始时间
			// Start and end share one picker; the passed TextView decides which label the picked
			// month lands in.
			selectBirthday.setTextview((TextView) v, true);
			selectBirthday.showAtLocation((View) findViewById(R.id.main),
					Gravity.BOTTOM, 0, 0);
		} else if (id == R.id.tvEnd) { //结束时间
			selectBirthday.setTextview((TextView) v, true);
			selectBirthday.showAtLocation((View) findViewById(R.id.main),
					Gravity.BOTTOM, 0, 0);
		} else if (id == R.id.query_date_btn) { //查询按钮
			// The query button uses the dates already on screen and the current mode.
			getData();
		}

	}

	/**
	 * @Title: initTitle
	 * @Description: 给表头标题赋值
	 * @param
	 * @return void
	 * @throws
	 */
	private void initTitle() {
		// Five columns. The header is built from this array, so its length sets the number of
		// header cells.
		title =  new String[]{"学生", "年级","末月在读","上月在册","新接"};
	}

	/* (non-Javadoc)
	 * @see com.zy.cowa.view.SelectBirthday.DateTimeSubmitListener#onSubmitDate(java.lang.String, android.widget.TextView)
	 */
	@Override
	public void onSubmitDate(String dateTime, TextView tv) {
		// Expects "first_second": the first part goes to dateArray[0] as the year, the second to
		// dateArray[1]. The label shows both parts separated by a space, and the data is fetched
		// again at once.
		if (null != dateTime) {
			String[] days = dateTime.split("_"); //自定义返回的,重要!!
			tv.setText(days[0] + " " + days[1]);
			dateArray[0] = days[0];
			dateArray[1] = days[1];
			getData(); //重新获取
		}
	}

	/**
	 * Only updates the label and does not fetch; a process query picks up the new text when the
	 * query button is pressed.
	 */
	@Override
	public void onSubmitDate(String dateTime, TextView tv, boolean flag) {
		tv.setText(dateTime);
	}

	/**
	 * @Title: getData
	 * @Description: 根据切换类型， 获取标准续读率或过程续读率
	 * @param
	 * @return void
	 * @throws
	 */
	private void getData() {

		// 根据定义的 无数据提示控件 变量
		no_data_ly.setVisibility(View.VISIBLE);

		// 判断网络连接状态
		boolean isNetwork = NetHelper.networkIsAvailable(getApplicationContext());
		// Without a network no task starts, so the list and labels keep their previous content
		// under the no-data hint.
		if (!isNetwork) {
			ToastUtil.showShort(self, R.string.sys_network_error);
		} else {
			// A new task is started on every call; earlier tasks are not cancelled.
			if (isStandard) {
				new StandardContinueTask().execute();
			} else {
				new ProcessContinueTask().execute();
			}
		}
	}

	/**
	 * @ClassName: StandardContinueTask
	 * @Description: 根据老师信息和年份信息，获取标准续读率数据
	 *
	 */
	private class StandardContinueTask extends
			AsyncTask<String, Integer, Result> {

		@Override
		protected void onPreExecute() {
			// 显示数据请求时的进度条
			showProgressDialog();
		}

		@Override
		protected Result doInBackground(String... params) {
			List<NameValuePair> nvps = new ArrayList<NameValuePair>();
			// The standard query is keyed by teacher number plus the year and month held in
			// dateArray.
			nvps.add(new BasicNameValuePair("vipTeacherNo", user.getVipTeacherNo()));
			nvps.add(new BasicNameValuePair("year", dateArray[0]));
			nvps.add(new BasicNameValuePair("month", dateArray[1]));
			return BaseNetDataHelper.getStandardContinueResult(nvps);
		}

		@Override
		protected void onPostExecute(Result result) {
			// Results are applied only when disMissProgressDialog returns true; otherwise the
			// list, hint and labels are left as they were.
			boolean isDismissFlag = disMissProgressDialog();
			if (isDismissFlag) { // 执行数据更新
				List<ContinueRateModel> list = null;
				// On success the summary replaces model and supplies the list; on failure model
				// becomes null, so updateView empties the four labels.
				if (result.isSuccess()) {
					model = (StandardContinueModel) result.getObject();
					list = model.getListContinueRateModels();
				} else {
					model = null;
				}

				// A null or empty list is swapped for an empty one, so the adapter never receives
				// null, and the no-data hint is kept.
				if (list == null || list.size() == 0) {
					list = new ArrayList<ContinueRateModel>();
					adapter.changeDatas(list);

					// 如果数据为空， 展示提示信息
					no_data_ly.setVisibility(View.VISIBLE);
				} else {
					// 有数据， 隐藏提示信息
					no_data_ly.setVisibility(View.GONE);

					// 同步数据 到 ListView 中
					adapter.changeDatas(list);
				}
				// Runs after the list is updated on both success and failure.
				updateView();
			}
		}
	}

	/**
	 * Fetches the process-mode figures for the month range in the start and end labels and applies
	 * them the same way as StandardContinueTask.
	 */
	private class ProcessContinueTask extends
			AsyncTask<String, Integer, Result> {

		@Override
		protected void onPreExecute() {
			// 显示数据请求时的进度条
			showProgressDialog();
		}

		@Override
		protected Result doInBackground(String... params) {
			List<NameValuePair> nvps = new ArrayList<NameValuePair>();
			nvps.add(new BasicNameValuePair("vipTeacherNo", user.getVipTeacherNo()));
			// Dates are read from the label text at run time, trimmed, in the yyyy-MM form set by
			// createTitle or by the picker.
			nvps.add(new BasicNameValuePair("startDate", tvStart.getText().toString().trim()));
			nvps.add(new BasicNameValuePair("endDate", tvEnd.getText().toString().trim()));
			return BaseNetDataHelper.getProcessContinueResult(nvps);
		}

		@Override
		protected void onPostExecute(Result result) {
			boolean isDismissFlag = disMissProgressDialog();
			if (isDismissFlag) { // 执行数据更新
				List<ContinueRateModel> list = null;
				if (result.isSuccess()) {
					// The process result is read through the same StandardContinueModel type as
					// the standard one.
					model = (StandardContinueModel) result.getObject();
					list = model.getListContinueRateModels();
				} else {
					model = null;
				}

				if (list == null || list.size() == 0) {
					list = new ArrayList<ContinueRateModel>();
					adapter.changeDatas(list);

					// 如果数据为空， 展示提示信息
					no_data_ly.setVisibility(View.VISIBLE);
				} else {
					// 有数据， 隐藏提示信息
					no_data_ly.setVisibility(View.GONE);

					// 同步数据 到 ListView 中
					adapter.changeDatas(list);
				}
				updateView();
			}
		}
	}

}
