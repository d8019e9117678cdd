/*
 * Lists a teacher's gallery photos for one year and month, and lets them take or pick a new photo
 * to crop and save. The list loads in onResume, on pull-to-refresh and after a month is chosen in
 * the SelectBirthday picker, each time through getData and GetImageListTask using the year and
 * month fields. Uploading runs through photoUtil.photo, then handlerFinish stores the image in
 * UserInfoCofig.tempBitmap and tempFile and opens CropPhotoActivity. A crop result tagged palette
 * opens PhotoSaveActivity, and onDestroy recycles and clears the shared bitmap and file.
 */
package com.zy.cowa;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zy.cowa.adapter.FreePhotoAdapter;
import com.zy.cowa.core.BaseNetDataHelper;
import com.zy.cowa.core.UserInfoCofig;
import com.zy.cowa.entity.Result;
import com.zy.cowa.entity.UserInfo;
import com.zy.cowa.utility.NetHelper;
import com.zy.cowa.utility.PhotoUtil;
import com.zy.cowa.utility.StringUtil;
import com.zy.cowa.utility.ToastUtil;
import com.zy.cowa.view.RefreshListView;
import com.zy.cowa.view.SelectBirthday;
import com.zy2.cowa.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class FreePhotoActivity extends BaseActivity implements View.OnClickListener,
		SelectBirthday.DateTimeSubmitListener {
	private Context context = this;
	private Button btnLeft = null;
	private Button btnRight = null;
	private RefreshListView listView = null;
	private Button btnHistory = null;
	private LinearLayout no_data_ly = null;

	private UserInfo user;
	private FreePhotoAdapter adapter = null;

	private PhotoUtil photoUtil = null;

	private SelectBirthday selectBirthday;

	private String year = null;
	private String month = null;
	private TextView tv_temp = null;
	private final String TAG = "FreePhotoActivity";
	/**
	 * This request code tells crop results apart from those forwarded to photoUtil in
	 * onActivityResult.
	 */
	private static final int CROP_PHOTO = 2222;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_course_feedback);
		if (UserInfoCofig.userInfo != null) {
			initViews();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// This also runs right after onCreate, so it performs the first load, and it reloads the
		// list when the user returns from the crop or save screens.
		if (UserInfoCofig.userInfo != null) {
			getData();
		}
	}

	private void initViews() {
		user = UserInfoCofig.userInfo;
		setTop("随手拍", R.drawable.zylsapp_nytb_shaixuan);
		// 默认查询当前年月

		Date curDate = new Date();
		year = StringUtil.DateToString(curDate, "yyyy");
		// The query starts at the current year and month, with the month unpadded by the M pattern
		// (3, not 03), and only onSubmitDate replaces it.
		month = StringUtil.DateToString(curDate, "M");

		((TextView) findViewById(R.id.no_data_tip)).setText("暂无图片");
		btnLeft = (Button) findViewById(R.id.btnLeft);
		btnRight = (Button) findViewById(R.id.btnRight);
		btnHistory = (Button) findViewById(R.id.btnHistory);
		btnHistory.setText("上传图片");
		listView = (RefreshListView) findViewById(R.id.listView);
		no_data_ly = (LinearLayout) findViewById(R.id.no_data_ly);
		adapter = new FreePhotoAdapter(context);
		listView.setAdapter(adapter);

		btnLeft.setOnClickListener(this);
		btnRight.setOnClickListener(this);
		btnHistory.setOnClickListener(this);
		user = UserInfoCofig.userInfo;
		// photoUtil reports a finished capture by sending a message to handlerFinish.
		photoUtil = new PhotoUtil(this,handlerFinish);
		
		listView.setHeaderRefreshListener(new RefreshListView.OnRefreshListener() {
					@Override
					public void onRefresh() {
						getData();
					}
				});

		// tv_temp is never added to the layout and only serves as the picker's text target, while
		// the chosen month arrives through onSubmitDate.
		tv_temp = new TextView(context);
		selectBirthday = new SelectBirthday(this, false);
		selectBirthday.setDateTimeListener(this);
	}

	private void getData() {
		// 1、网络连接判断
		boolean isNetworkAvailable = NetHelper
				.networkIsAvailable(getApplicationContext());
		if (!isNetworkAvailable) {
			ToastUtil.showShort(this, R.string.sys_network_error);
		} else {
			new GetImageListTask().execute(); // 请求数据
		}
	}

	@Override 
	public void onClick(View view) {
		int tag = view.getId();
		switch(tag){ 
		case R.id.btnLeft:
			finish();
			break;
		case R.id.btnHistory:
			photoUtil.photo(findViewById(R.id.main));
			break;
		case R.id.btnRight:
			selectBirthday.setTextview(tv_temp, true);
			selectBirthday.showAtLocation(
					(View) findViewById(R.id.main), Gravity.BOTTOM, 0, 0);
			break;
		}
		 
	}

	/**
	 * 选择年月后，返回日期
	 */
	@Override
	public void onSubmitDate(String datetime, TextView tv, boolean autoQuery) {
		if (datetime != null) {
			// The string needs at least one dash: 2024-3 sets year to 2024 and month to 3. A null
			// datetime leaves the query unchanged.
			String[] yearAndMonth = datetime.split("-");
			year = yearAndMonth[0];
			month = yearAndMonth[1];
			getData(); // 请求数据
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == CROP_PHOTO) {// 裁剪页面返回
			String from=null;
			int type = 0;
			 // Without result data, from stays null and type stays 0, so nothing is opened.
			 if(data!=null){
					Bundle bundle = data.getExtras();
					from = bundle.getString("from");
					type = bundle.getInt("usetype");
			 }
			// Only a crop result tagged palette opens PhotoSaveActivity, passing on the usetype it
			// reported.
			if(from!=null && "palette".equals(from)){
				Intent intent = new Intent(context,
						PhotoSaveActivity.class);
				Bundle bundle = new Bundle();
				bundle.putInt("usetype", type);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		 } else {
			// Other request codes belong to photoUtil's camera or gallery flow.
			photoUtil.activityResult(requestCode, resultCode, data);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The bitmap is recycled only if it has not been already, and both static fields are then
		// cleared so they no longer hold this screen's image.
		if (UserInfoCofig.tempBitmap != null
				&& !UserInfoCofig.tempBitmap.isRecycled()) {
			UserInfoCofig.tempBitmap.recycle();
		}
		UserInfoCofig.tempBitmap = null;
		UserInfoCofig.tempFile = null;
	}

	// 加载图片列表
	private class GetImageListTask extends AsyncTask<Void, Void, Result> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			listView.showHeaderLoading();
		}

		@Override
		protected Result doInBackground(Void... params) {
			// 1、准备数据
			List<NameValuePair> pairs = new ArrayList<NameValuePair>();
			// 教工号
			pairs.add(new BasicNameValuePair("stmsTeacherNo", user
					.getStmsTeacherNo()));
			pairs.add(new BasicNameValuePair("year", year));

			pairs.add(new BasicNameValuePair("month", month));

			// This is a single request for page 0 with up to 100 items, and no further pages are
			// fetched.
			pairs.add(new BasicNameValuePair("pageNo", "0"));

			pairs.add(new BasicNameValuePair("pageSize", "100"));

			Result result = BaseNetDataHelper.getGalleryImageList(pairs);
			return result;
		}

		@Override
		protected void onPostExecute(Result result) {
			super.onPostExecute(result);
			listView.showHeaderDone();
			Log.i(TAG+"onPostExecute", "");
			List<Object> objectList = result.getObjectList(); // 返回结果

			adapter.changeDatas(objectList);
			// A null or empty list still goes to the adapter, then the no-data tip is shown.
			// INVISIBLE hides the tip but keeps its space.
			if (objectList == null || objectList.size() == 0) {
				no_data_ly.setVisibility(View.VISIBLE);
			} else {
				no_data_ly.setVisibility(View.INVISIBLE);
			}
		}
	}
	private Handler handlerFinish = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			
			// The message content is not read. Any message copies photoUtil's current bitmap and
			// file into the shared static fields before CropPhotoActivity starts.
			UserInfoCofig.tempBitmap = photoUtil.getImageBitmap();
			UserInfoCofig.tempFile = photoUtil.getImageFile();
			Intent intent = new Intent(context, CropPhotoActivity.class);
			startActivityForResult(intent, CROP_PHOTO);
		}
	};
}
