/*
 * Shows a teacher's list of pending course feedback in one of two modes: a flat refreshable list
 * loaded by GetFeedbackListTask, or a grouped expandable list loaded by an asynchronous form post.
 * The isFudao flag picks the mode. changeList swaps which list is visible, builds a fresh adapter
 * for it and calls getData, which routes to the matching loader. The teacher numbers in
 * UserInfoCofig.userInfo decide which modes exist. EventBus registration in onCreate, undone in
 * onDestroy, lets a posted "updateVipFeedback" string reload the flat list.
 */
package com.zy.cowa;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.zy.cowa.adapter.CommonListAdapter;
import com.zy.cowa.adapter.CourseFbInfoExListAdapter;
import com.zy.cowa.adapter.CourseFeedbackAdapter;
import com.zy.cowa.core.BaseNetDataHelper;
import com.zy.cowa.core.Config;
import com.zy.cowa.core.UserInfoCofig;
import com.zy.cowa.entity.FbCourseModelInfo;
import com.zy.cowa.entity.Result;
import com.zy.cowa.entity.UserInfo;
import com.zy.cowa.utility.NetHelper;
import com.zy.cowa.utility.ParserDataUtil;
import com.zy.cowa.utility.StringUtil;
import com.zy.cowa.utility.ToastUtil;
import com.zy.cowa.view.RefreshListView;
import com.zy2.cowa.R;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 批阅录分界面
 */
public class CourseFeedbackActivity extends BaseActivity implements View.OnClickListener{

	private final String TAG = CourseFeedbackActivity.class.getSimpleName();
	
	private Context context = CourseFeedbackActivity.this;
	
	private Button btnLeft;
	private Button btnHistory;
	private RefreshListView listView;
	private UserInfo user;
	
	private CommonListAdapter adapter;
	private CourseFbInfoExListAdapter fbInfoExListAdapter;
	
	private ExpandableListView fudaoCourseListView;
	
	private LinearLayout no_data_ly;
	private LinearLayout layoutBottom;
	
	private RadioGroup menu;
	
	/**
	 * unVip and unStms are set in initViews when the matching teacher number equals "0". isFudao
	 * selects the grouped list when true and the flat list when false.
	 */
	private boolean unVip = false;
	private boolean unStms = false;
	private boolean isFudao = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_course_feedbacklist);
		// Views and listeners are wired only when a user is cached. The EventBus registration
		// below happens either way and is balanced in onDestroy.
		if ( UserInfoCofig.userInfo !=null ) {
			initViews();
		}
		EventBus.getDefault().register(this);
	}
	
	/**
	 * 初始化设置
	 */
	private void initViews(){
		setTop("批阅录分", null);
		user = UserInfoCofig.userInfo;
		// A teacher number of "0" clears that mode. For example, a vip number of "0" with an stms
		// number of "123" gives unVip true and unStms false, so only the grouped list is offered.
		unStms = "0".equals(user.getStmsTeacherNo());
		unVip = "0".equals(user.getVipTeacherNo());
		btnLeft = (Button) findViewById(R.id.btnLeft);
		btnHistory = (Button) findViewById(R.id.btnHistory);
		listView = (RefreshListView) findViewById(R.id.listView);
		fudaoCourseListView = (ExpandableListView)findViewById(R.id.fudaoCourseListId);
		no_data_ly=(LinearLayout)findViewById(R.id.no_data_ly);
		layoutBottom = (LinearLayout)findViewById(R.id.layoutBottom);
		menu = (RadioGroup)findViewById(R.id.menu);
		menu.setOnCheckedChangeListener(checkedChangeListener);
		// With both numbers "0" only the empty view is shown: no listeners are set and nothing
		// loads.
		if (unVip&&unStms) {
			no_data_ly.setVisibility(View.VISIBLE);
		}else {
			if (unStms||unVip) {
				menu.setVisibility(View.GONE);
				// When exactly one mode is available, the tab menu is hidden and isFudao is fixed
				// to the remaining mode.
				isFudao = unVip ? true : false;
			}
			// This must run after isFudao is final, because changeList picks both the adapter and
			// the loader from it.
			changeList();
			btnLeft.setOnClickListener(this);
			btnHistory.setOnClickListener(this);
			// 顶部刷新监听
			listView.setHeaderRefreshListener(new RefreshListView.OnRefreshListener() {
				@Override
				public void onRefresh() {
					boolean isNetworkAvailable = NetHelper
							.networkIsAvailable(getApplicationContext());
					if (isNetworkAvailable) {
						new GetFeedbackListTask().execute();
					}
				}
			});
		}
		
	}
	
	/**
	 * 此方法作为通知页面更新数据
	 * @param msg 消息内容
	 */
	public void onEventMainThread(String msg) {
		// EventBus calls this on the main thread for every posted String, and only
		// "updateVipFeedback" triggers a reload.
		if (!StringUtil.isEmpty(msg)) {
			if (msg.equals("updateVipFeedback")) {
				new GetFeedbackListTask().execute();
			}
		}
	}
	
	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}
	
	private RadioGroup.OnCheckedChangeListener checkedChangeListener = new RadioGroup.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// Every child is reset to black before the checked one is highlighted, so exactly one
			// tab is coloured. Each child is assumed to be a RadioButton.
			for (int i = 0; i < group.getChildCount(); i++) {
				((RadioButton)group.getChildAt(i)).setTextColor(Color.BLACK);
			}
			((RadioButton)group.findViewById(checkedId)).setTextColor(getResources().getColor(R.color.top));
			if (checkedId==R.id.radio_fudao) {
				isFudao = true;
			}else if (checkedId==R.id.radio_oneToOne) {
				isFudao = false;
			}
			changeList();
		}
	};
	
	/**
	 * Each call replaces the adapter of the visible list, so rows loaded earlier are dropped
	 * before getData refetches.
	 */
	private void changeList(){
		if (isFudao) {
			layoutBottom.setVisibility(View.GONE);
			listView.setVisibility(View.GONE);
			fudaoCourseListView.setVisibility(View.VISIBLE);
			fbInfoExListAdapter = new CourseFbInfoExListAdapter(context);
			fudaoCourseListView.setAdapter(fbInfoExListAdapter);
		}else {
			layoutBottom.setVisibility(View.VISIBLE);
			listView.setVisibility(View.VISIBLE);
			fudaoCourseListView.setVisibility(View.GONE);
			adapter = new CourseFeedbackAdapter(context);
			listView.setAdapter(adapter);
		}
		getData();
	}

	/**
	 * 获取批阅录分列表
	 */
	private void getData() {
		boolean isNetworkAvailable = NetHelper.networkIsAvailable(getApplicationContext());
		// When offline, only a toast is shown, so the freshly created adapter stays empty.
		if (!isNetworkAvailable) {
			ToastUtil.showShort(this, R.string.sys_network_error);
		}else {
			if (isFudao) {
				loadFuDaoFeedbackList();
			}else{
				new GetFeedbackListTask().execute();
			}
		}
	}
	
	/**
	 * 没有反馈记录的UI
	 */
	private void noDataTip(){
		no_data_ly.setVisibility(View.VISIBLE);
		// A vip number of "0" gets plain text. Otherwise the image is shown and the tip is
		// rendered from HTML.
		if ("0".equals(user.getVipTeacherNo())) {
			((TextView)findViewById(R.id.no_data_tip)).setText("亲！您最近未带一对一课程！");
		}else {
			((ImageView)findViewById(R.id.no_data_image)).setVisibility(View.VISIBLE);
			String tip = "亲！您过去<font color='#F7C22D'><b>64</b></font>小时内所授课程的课堂反馈都已经完成；"
					+ "<br />查看课堂反馈<font color='#F7C22D'><b>记录</b></font>或者<font color='#F7C22D'><b>补录</b></font>64小时前课堂反馈，请点击'历史反馈'";
			((TextView)findViewById(R.id.no_data_tip)).setText(Html.fromHtml(tip));
		}
	}
	
	@Override
	public void onClick(View v) {
		int tag = v.getId();
		if (tag == R.id.btnLeft) {
			finish();
		} else if (tag == R.id.btnHistory) {
			// The bundle is empty, so HistoryFeedbackActivity receives no extra data from here.
			Intent intent = new Intent(context, HistoryFeedbackActivity.class);
			Bundle bundle = new Bundle();
			intent.putExtras(bundle);
			startActivity(intent);
		}
		
	}
	
	/**
	 * 获取批阅录分列表
	 */
	private class GetFeedbackListTask extends AsyncTask<Void, Void, Result> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The loading header is skipped once the activity is finishing, so a closing screen is
			// not touched.
			if (null != listView&& !CourseFeedbackActivity.this.isFinishing()) {
				listView.showHeaderLoading();
			}
		}
		@Override
		protected Result doInBackground(Void... params) {
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			// The request carries only the vip teacher number.
			nameValuePairs.add(new BasicNameValuePair("vipTeacherNo", user.getVipTeacherNo())); //用户id
			Result result = BaseNetDataHelper.getCourseFeedback(nameValuePairs);
			return result;
		}
		@Override
		protected void onPostExecute(Result result) {
			super.onPostExecute(result);
			// If the user switched to grouped mode while this request ran, the result is dropped
			// so it cannot refill the hidden flat list or toggle the empty view.
			if (isFudao) {
				return;
			}
			if (null != listView&& !CourseFeedbackActivity.this.isFinishing()) {
				listView.showHeaderDone();
				List<Object> objectList = result.getObjectList();
				if (objectList == null || objectList.size() == 0) {
					noDataTip();
				}else {
					no_data_ly.setVisibility(View.GONE);
				}
				// The adapter receives the list even when it is null or empty, which clears old
				// rows.
				adapter.changeDatas(objectList);
			}
		}
	}
	
	/**
	 * 辅导班课程列表
	 */
	private void loadFuDaoFeedbackList() {
		// The progress dialog opened here is dismissed in both the success and the failure
		// callbacks.
		showProgressDialog();
		String url=Config.API_HOST+"/api/teacher_app/remedialClassFeedback/getClassListV2";  //辅导班课程列表
		Map<String, String> mapParams = new HashMap<String, String>();
		mapParams.put("stmsTeacherNo", user.getStmsTeacherNo()); //sTMS老师编号
		NetHelper.postAsyncFormMap(url, new Callback() {

			@Override
			public void onResponse(Response arg0) throws IOException {
				// Parsing runs on the OkHttp callback thread. All view work is posted with
				// runOnUiThread.
				List<FbCourseModelInfo> fbCourseModelInfos = ParserDataUtil.parseFbCourseModelInfoList(arg0);
				
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// The list is updated only when disMissProgressDialog returns true.
						// isFudao is checked again because the user may have switched tabs
						// meanwhile.
						boolean isDismissFlag = disMissProgressDialog();
						if (isDismissFlag) {
							if (isFudao) {
								if (null != fbCourseModelInfos && fbCourseModelInfos.size() > 0) {
									no_data_ly.setVisibility(View.GONE);
									fbInfoExListAdapter.updateDataList(fbCourseModelInfos);
									// Every group is expanded so the child rows are visible
									// without a tap.
									for (int i = 0; i < fbCourseModelInfos.size(); i++) {
										fudaoCourseListView.expandGroup(i);
									}
								}else {
									no_data_ly.setVisibility(View.VISIBLE);
									((TextView)findViewById(R.id.no_data_tip)).setText("亲！您最近未带辅导班课程！");
								}
							}
						}
					}
				});
			}
			
			@Override
			public void onFailure(Request arg0, IOException arg1) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// On failure the dialog is only dismissed. The empty view and the adapter
						// are left as they were.
						disMissProgressDialog();
					}
				});
			}
		}, mapParams);
	}
}
