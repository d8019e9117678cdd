/*
 * Lists the logged-in teacher's orders, filtered by a category picked from a drop-down. The right
 * button opens ContinueCategoryWindow with the category labels. The chosen label comes back
 * through handlerCategory, which maps it to selectType and reloads. Each load, from setup,
 * pull-to-refresh or a category change, runs GetOrderListTask for page 1 and replaces the
 * adapter's data. The result message supplies the total shown above the list. orderModel is the
 * static selected-order slot that MyOrderDetailActivity reads; this class only declares it.
 */
package com.zy.cowa;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zy.cowa.adapter.MyOrderingAdapter;
import com.zy.cowa.core.BaseNetDataHelper;
import com.zy.cowa.core.UserInfoCofig;
import com.zy.cowa.entity.OrderModel;
import com.zy.cowa.entity.Result;
import com.zy.cowa.utility.NetHelper;
import com.zy.cowa.utility.ToastUtil;
import com.zy.cowa.view.ContinueCategoryWindow;
import com.zy.cowa.view.RefreshListView;
import com.zy2.cowa.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class MyOrderingActivity extends BaseActivity implements View.OnClickListener {
	private final String TAG = MyOrderingActivity.class.getSimpleName();
	private Context self = this;
	private TextView tv_total = null;
	private RefreshListView listView = null;
	private Button btnLeft = null;
	private Button btnRight = null;

	private MyOrderingAdapter adapter = null;

	/**
	 * Position plus one is the selectType code sent to the server: "全部" gives "1", "待付款" gives "3"
	 * and "取消订单" gives "7".
	 */
	private String[] category = new String[] { "全部", "待排课", "待付款", "进行中", "续读提醒", "已结束", "取消订单" };
	/**
	 * Starts at "1", matching the "全部" label the right button gets in setTop.
	 */
	private String selectType = "1";

	/** 用于接收选择类别的消息 */
	private Handler handlerCategory = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The window posts the chosen label as msg.obj. A label not in category leaves
			// selectType unchanged, but the button text still updates and the data still reloads.
			String cat = String.valueOf(msg.obj);
			btnRight.setText(cat);

			for (int i = 0; i < category.length; i++) {
				if (category[i].equals(cat)) {
					selectType = String.valueOf(i + 1);
					break;
				}
			}
			getData();
		}
	};

	public static OrderModel orderModel = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myorder_list);
		// Without a logged-in user nothing is set up or loaded.
		if (UserInfoCofig.userInfo != null) {
			initViwes();
		}

	}

	private void initViwes() {
		setTop("订单查看", "全部");

		adapter = new MyOrderingAdapter(self);
		btnLeft = (Button) findViewById(R.id.btnLeft);
		btnRight = (Button) findViewById(R.id.btnRight);
		tv_total = (TextView) findViewById(R.id.tv_total);

		listView = (RefreshListView) findViewById(R.id.listView);
		listView.setAdapter(adapter);
		// Pull-to-refresh reloads with the current selectType.
		listView.setHeaderRefreshListener(new RefreshListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				getData();
			}
		});
		btnLeft.setOnClickListener(this);
		btnRight.setOnClickListener(this);

		getData();
	}

	/** 加载数据 */
	private void getData() {
		if (UserInfoCofig.userInfo != null) {
			// 判断网络是否正常
			boolean isNetworkAvailable = NetHelper.networkIsAvailable(this.getApplicationContext());
			if (!isNetworkAvailable) {
				ToastUtil.showShort(this, R.string.sys_network_error);
			} else {
				// 异步加载数据
				new GetOrderListTask().execute();
			}
		}
	}

	private class GetOrderListTask extends AsyncTask<Void, Void, Result> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			listView.showHeaderLoading();
		}

		@Override
		protected Result doInBackground(Void... params) {
			 // 设置参数并发送请求
			List<NameValuePair> pairs = new ArrayList<NameValuePair>();
			// userInfo is read on the worker thread, after getData has checked it is non-null.
			pairs.add(new BasicNameValuePair("teacherNid", UserInfoCofig.userInfo.getVipTeacherNo()));
			pairs.add(new BasicNameValuePair("selectType", selectType));
			// Only the first page is ever requested.
			pairs.add(new BasicNameValuePair("pageIndex", "1"));
			//订单列表
			Result result = BaseNetDataHelper.getOrderList(pairs);
			return result;
		}

		@Override
		protected void onPostExecute(Result result) {
			super.onPostExecute(result);
			listView.showHeaderDone();
			Log.i("MyOrderingActivityonPostExecute", "");
			//设置文本
			tv_total.setText(Html.fromHtml("共有<font color='#46a5e4'>" + (result.isSuccess() ? result.getMessage() : "0") + "</font>个订单"));
			if (!result.isSuccess()) ToastUtil.showShort(self, result.getMessage());
			List<Object> objectList = result.getObjectList();

			if (objectList != null && objectList.size() == 0) {
			}
			// Passed even when null or empty; what the list then shows is left to the adapter.
			adapter.changeDatas(objectList);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnLeft:
			finish();
			break;
		case R.id.btnRight:
			ContinueCategoryWindow categoryWindow = new ContinueCategoryWindow(self, handlerCategory, category);
			categoryWindow.showAsDropDown(btnRight);
			break;
		}
	}
}
