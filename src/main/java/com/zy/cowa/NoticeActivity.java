/*
 * Shows the announcement list. When a user is logged in, onCreate sets up the list and fetches at
 * once, and pull-to-refresh fetches again. GetNoticeListTask sends a request with no parameters
 * and fills the adapter. no_data_ly is shown when offline or when no items come back, and hidden
 * when items arrive.
 */
package com.zy.cowa;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.zy.cowa.adapter.NoticeAdapter;
import com.zy.cowa.core.BaseNetDataHelper;
import com.zy.cowa.core.UserInfoCofig;
import com.zy.cowa.entity.Result;
import com.zy.cowa.utility.NetHelper;
import com.zy.cowa.utility.ToastUtil;
import com.zy.cowa.view.RefreshListView;
import com.zy2.cowa.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

public class NoticeActivity extends BaseActivity implements View.OnClickListener {
	private final String TAG = NoticeActivity.class.getSimpleName();
	private Context context = this;
	private Button btnLeft = null;
	private RefreshListView listView = null;
	private LinearLayout no_data_ly = null;
	private NoticeAdapter adapter = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notice);
		if (UserInfoCofig.userInfo != null) {
			initViews();
			// Both setup and loading are skipped when no user is logged in.
			getData();
		}
	}

	private void initViews() {
		setTop("公告", null);
		btnLeft = (Button) findViewById(R.id.btnLeft);
		listView = (RefreshListView) findViewById(R.id.listView);
		no_data_ly = (LinearLayout) findViewById(R.id.no_data_ly);

		adapter = new NoticeAdapter(context);
		listView.setAdapter(adapter);
		
		btnLeft.setOnClickListener(this);
		listView.setHeaderRefreshListener(new RefreshListView.OnRefreshListener() {

			@Override
			public void onRefresh() {
				getData();
			}
		});
	}

	private void getData() {
		// 判断网络是否正常
		boolean isNetworkAvailable = NetHelper.networkIsAvailable(this.getApplicationContext());
		if (isNetworkAvailable) {
			// 异步加载数据
			new GetNoticeListTask().execute();
		} else { 
			// Offline shows the no-data panel alongside the error toast.
			no_data_ly.setVisibility(View.VISIBLE);
			ToastUtil.showShort(this, R.string.sys_network_error);
		}
	}

	private class GetNoticeListTask extends AsyncTask<Void, Void, Result> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			listView.showHeaderLoading();
		}

		@Override
		protected Result doInBackground(Void... params) {
			// 设置参数并发送请求
			List<NameValuePair> pairs = new ArrayList<NameValuePair>();
			// The request carries an empty parameter list.
			Result result = BaseNetDataHelper.getNoticeList(pairs);
			return result;
		} 

		@Override
		protected void onPostExecute(Result result) {
			super.onPostExecute(result);
			listView.showHeaderDone();
			Log.i("NoticeActivityonPostExecute", "");
			List<Object> objectList = result.getObjectList();
			// On an empty or null list the adapter is not updated, so it keeps whatever items it
			// last held behind the no-data panel.
			if (objectList != null && objectList.size() != 0) {
				// 有数据显示...
				no_data_ly.setVisibility(View.GONE);
				adapter.changeDatas(objectList);
			} else {
				// 无数据显示...
				no_data_ly.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btnLeft:
			finish();
			break;
		}
	}
}
