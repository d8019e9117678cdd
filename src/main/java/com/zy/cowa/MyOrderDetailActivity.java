/*
 * Shows the details of one order. The order comes from the static MyOrderingActivity.orderModel,
 * and the teacherNid and agreementCodeNO extras identify it for a background request that loads
 * its arrangement records. updateViewWithData runs twice: once straight away from the cached
 * order, and again after GetOrderDetailTask finishes and has filled trainingCenterName from the
 * first returned record. The attended lesson count decides which group of layouts is shown. Below
 * 1, the booking and intended-start blocks show. Otherwise the arrangement counts, money block,
 * lesson list and comment button show. The comment button forwards the order's evaluation strings
 * to MyOrderCourseEvaluActivity.
 */
package com.zy.cowa;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zy.cowa.adapter.MyOrderDetailAdapter;
import com.zy.cowa.core.BaseNetDataHelper;
import com.zy.cowa.entity.OrderArrangementModel;
import com.zy.cowa.entity.OrderModel;
import com.zy.cowa.entity.Result;
import com.zy.cowa.utility.NetHelper;
import com.zy.cowa.utility.StringUtil;
import com.zy.cowa.utility.ToastUtil;
import com.zy.cowa.view.RefreshListView;
import com.zy2.cowa.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class MyOrderDetailActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Holds the activity itself, used to build the adapter and the evaluation intent.
	 */
	private Context context = this;
	private Button btnLeft = null;
	private TextView tv_username = null;
	private TextView tv_state = null;
	private TextView tv_price = null;
	private TextView tv_coursehour = null;
	private TextView tv_totalprice = null;

	private RelativeLayout layout_ordering = null;
	private TextView tv_orderno = null;
	private TextView tv_orderdate = null;

	private RelativeLayout layout_money = null;
	private TextView tv_school = null;
	private TextView tv_willmoney = null;
	private TextView tv_actmoney = null;

	private RelativeLayout layout_arrange = null;
	private TextView tv_arrange = null;
	private TextView tv_confirm = null;
	private TextView tv_left = null;

	private RelativeLayout layout_intent = null;
	private TextView tvHopeStartDate = null;
	private TextView tvHopeStartTime = null;
	private RelativeLayout layout_no_arrange = null;
	private LinearLayout layout_course = null;

	private RefreshListView listView = null;
	private Button btnComment = null;

	/**
	 * Both ids are read from the launching intent's extras and sent unchanged as request
	 * parameters.
	 */
	private String teacherNid = "";
	private String agreementCodeNO = "";
	private MyOrderDetailAdapter adapter = null;

	private OrderModel orderModel = null;
	/**
	 * Empty until the detail request returns, so the first render shows no school name.
	 */
	private String trainingCenterName = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myorder_detail);
		initViews();
		initEvents();
	}

	private void initViews() {
		// Shared static set for the list screen; when it is null, updateViewWithData fills nothing
		// and only the request result reaches the list.
		orderModel = MyOrderingActivity.orderModel;

		// The launching intent must carry extras, since getString is called on the bundle
		// directly.
		Bundle bundle = getIntent().getExtras();
		teacherNid = bundle.getString("teacherNid");
		agreementCodeNO = bundle.getString("agreementCodeNO");

		setTop("订单详情", null);
		btnLeft = (Button) findViewById(R.id.btnLeft);

		tv_username = (TextView) findViewById(R.id.tv_username);
		tv_state = (TextView) findViewById(R.id.tv_state);
		tv_price = (TextView) findViewById(R.id.tv_price);
		tv_coursehour = (TextView) findViewById(R.id.tv_coursehour);
		tv_totalprice = (TextView) findViewById(R.id.tv_totalprice);

		layout_ordering = (RelativeLayout) findViewById(R.id.layout_ordering);
		tv_orderno = (TextView) findViewById(R.id.tv_orderno);
		tv_orderdate = (TextView) findViewById(R.id.tv_orderdate);

		layout_money = (RelativeLayout) findViewById(R.id.layout_money);
		tv_school = (TextView) findViewById(R.id.tv_school);
		tv_willmoney = (TextView) findViewById(R.id.tv_willmoney);
		tv_actmoney = (TextView) findViewById(R.id.tv_actmoney);

		layout_arrange = (RelativeLayout) findViewById(R.id.layout_arrange);
		tv_arrange = (TextView) findViewById(R.id.tv_arrange);
		tv_confirm = (TextView) findViewById(R.id.tv_confirm);
		tv_left = (TextView) findViewById(R.id.tv_left);

		layout_intent = (RelativeLayout) findViewById(R.id.layout_intent);
		tvHopeStartDate = (TextView) findViewById(R.id.tvHopeStartDate);
		tvHopeStartTime = (TextView) findViewById(R.id.tvHopeStartTime);

		layout_no_arrange = (RelativeLayout) findViewById(R.id.layout_no_arrange);
		layout_course = (LinearLayout) findViewById(R.id.layout_course);
		listView = (RefreshListView) findViewById(R.id.listView);
		btnComment = (Button) findViewById(R.id.btnComment);

		adapter = new MyOrderDetailAdapter(context);
		listView.setAdapter(adapter);
		listView.setDivider(getResources().getDrawable(R.drawable.icon_zy_dotted_line));

		// Renders from the cached order first so the screen is filled while the request runs;
		// getData then re-renders once results arrive.
		updateViewWithData();
		getData();
	}

	private void initEvents() {
		btnLeft.setOnClickListener(this);
		btnComment.setOnClickListener(this);
	}

	private void updateViewWithData() {
		if (orderModel != null) {
			tv_username.setText(orderModel.getStudentName());
			tv_state.setText(orderModel.getOrderState());
			tv_price.setText(orderModel.getActualPrice());
			tv_coursehour.setText(orderModel.getLessionCount());
			tv_totalprice.setText(orderModel.getAmount());

			// Attended count as text, e.g. "0" gives 0, which is below 1 and selects the
			// not-yet-arranged view; "3" selects the arranged view.
			if (StringUtil.toInt(orderModel.getAttendedLessionCount()) < 1) {
				layout_ordering.setVisibility(View.VISIBLE);
				layout_intent.setVisibility(View.VISIBLE);
				layout_no_arrange.setVisibility(View.VISIBLE);

				layout_arrange.setVisibility(View.GONE);
				layout_course.setVisibility(View.GONE);
				layout_money.setVisibility(View.GONE);
				listView.setVisibility(View.GONE);
				btnComment.setVisibility(View.GONE);

				// First class time shown as a date only, formatted yyyy-MM-dd.
				tvHopeStartDate.setText(StringUtil.DateToString(orderModel.getFirstClassTime(), "yyyy-MM-dd"));
				tvHopeStartTime.setText(orderModel.getExpectedClassTime());
				tv_orderno.setText(orderModel.getAgreementCodeNO());
				tv_orderdate.setText(orderModel.getApplyDate());
			} else {
				layout_ordering.setVisibility(View.GONE);
				layout_intent.setVisibility(View.GONE);
				layout_no_arrange.setVisibility(View.GONE);

				layout_arrange.setVisibility(View.VISIBLE);
				layout_course.setVisibility(View.VISIBLE);
				layout_money.setVisibility(View.VISIBLE);
				listView.setVisibility(View.VISIBLE);
				btnComment.setVisibility(View.VISIBLE);

				// Empty on the first call; filled on the second call after the request sets it.
				tv_school.setText(trainingCenterName);
				tv_willmoney.setText(orderModel.getAmount());
				tv_actmoney.setText(orderModel.getPayAmount());

				tv_arrange.setText(orderModel.getAttendedLessionCount());
				tv_confirm.setText(orderModel.getIsSubmitLessionCount());
				tv_left.setText(orderModel.getSurplusSubmitLessionCount());
			}
		}
	}

	private void getData() {
		//判断网络是否正常
		boolean isNetworkAvailable = NetHelper.networkIsAvailable(this.getApplicationContext());
		// When offline, only a toast is shown and no request starts, so the list stays without
		// loading state.
		if (!isNetworkAvailable) {
			ToastUtil.showShort(this, R.string.sys_network_error);
		} else {
			//异步加载数据
			new GetOrderDetailTask().execute();
		}
	}

	/**
	 * Fetches the order's arrangement records off the UI thread and updates the screen with them.
	 */
	private class GetOrderDetailTask extends AsyncTask<Void, Void, Result> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Paired with showHeaderDone in onPostExecute so the loading header is always cleared.
			listView.showHeaderLoading();
		}

		@Override
		protected Result doInBackground(Void... params) {
			//设置参数并发送请求
			List<NameValuePair> pairs = new ArrayList<NameValuePair>();
			pairs.add(new BasicNameValuePair("teacherNid", teacherNid));
			pairs.add(new BasicNameValuePair("agreementCodeNO", agreementCodeNO));
			// Blocking network call, which is why it runs in doInBackground.
			Result result = BaseNetDataHelper.getOrderDetail(pairs);
			return result;
		}

		@Override
		protected void onPostExecute(Result result) {
			super.onPostExecute(result);
			listView.showHeaderDone();
			// The list may be null or empty; both skip the center lookup and are handed to the
			// adapter as they are.
			List<Object> objectList = result.getObjectList();
			
			//获取当前排课培训中心
			if (objectList!=null && objectList.size()!=0) {
				// The first record's training center is taken as the order's current one; elements
				// are cast to OrderArrangementModel.
				OrderArrangementModel oa = (OrderArrangementModel) objectList.get(0);
				trainingCenterName = oa.getTrainingCenterName();
			}
			
			// Re-render so the school field picks up the newly set trainingCenterName.
			updateViewWithData();
			adapter.changeDatas(objectList);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnLeft:
			finish();
			break;
		case R.id.btnComment:
			Intent intent = new Intent(context, MyOrderCourseEvaluActivity.class);
			Bundle bundle = new Bundle();
			// The literal text "null" becomes an empty string, e.g. "null" gives "" while "5"
			// stays "5", so the evaluation screen does not show the word.
			bundle.putString("Evaluation", "null".equals(orderModel.getEvaluation()) ? "" : orderModel.getEvaluation());
			bundle.putString("EvaluationContent",
					"null".equals(orderModel.getEvaluationContent()) ? "" : orderModel.getEvaluationContent());
			intent.putExtras(bundle);
			startActivity(intent);
			break;
		}
	}
}
