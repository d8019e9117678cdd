/*
 * Shows one student's homework page in a WebView and takes a score and up to MAX_PHOTOS photos. It
 * either posts them with PostCorrectTask or keeps them pending for HomeworkRemarkActivity. Photos
 * come back from PhotoUtil through onActivityResult and the handlerFinish message, which adds each
 * one to files and shows a thumbnail. Both paths end in corrected(), which clears the pending
 * entries and returns RESULT_OK to the caller. The remark screen counts as done only when it
 * returns RESULT_OK.
 */
package com.zy.cowa;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zy.cowa.core.BaseNetDataHelper;
import com.zy.cowa.core.UserInfoCofig;
import com.zy.cowa.entity.Result;
import com.zy.cowa.utility.NetHelper;
import com.zy.cowa.utility.PhotoUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Corrects one student's homework: the homework as its page shows it, a score and photos of the
 * corrected pages. 提交 sends the correction at once; 写评语 keeps it pending under the homework's id
 * ("update_" + score in the "HomeworkCheck" preferences, the photos in UserInfoCofig.mapFiles) and
 * opens HomeworkRemarkActivity, which sends it with the comment.
 */
public class HomeworkCheckActivity extends BaseActivity implements View.OnClickListener {

	private static final int REQUEST_REMARK = 1;
	private static final int MAX_PHOTOS = 3;

	private Context context = this;
	private Button btnLeft = null, btnRight = null, btnRemark = null;
	private TextView tvDesc = null;
	private WebView webViewContent = null;
	private EditText txtScore = null;
	private LinearLayout layoutPhotos = null;
	private ProgressDialog progressDialog = null;
	private SharedPreferences checkPreferences = null;
	private PhotoUtil photoUtil = null;
	/**
	 * Photos in the order taken. The same list object is handed to UserInfoCofig.mapFiles for the
	 * remark screen, so it is shared, not copied.
	 */
	private List<File> files = new ArrayList<File>();
	/**
	 * Homework id from the extras. It keys the detail page, the request, the pending preference
	 * and the mapFiles entry.
	 */
	private String id = "";
	private String name = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_homework_check);
		initViews();
	}

	private void initViews() {
		setTop("作业批改", "提交");
		btnLeft = (Button) findViewById(R.id.btnLeft);
		btnRight = (Button) findViewById(R.id.btnRight);
		btnRemark = (Button) findViewById(R.id.btnRemark);
		tvDesc = (TextView) findViewById(R.id.tvDesc);
		webViewContent = (WebView) findViewById(R.id.webViewContent);
		txtScore = (EditText) findViewById(R.id.txtScore);
		layoutPhotos = (LinearLayout) findViewById(R.id.layoutPhotos);
		btnLeft.setOnClickListener(this);
		btnRight.setOnClickListener(this);
		btnRemark.setOnClickListener(this);
		findViewById(R.id.imageViewAdd).setOnClickListener(this);

		checkPreferences = getSharedPreferences("HomeworkCheck", Context.MODE_PRIVATE);
		// handlerFinish is a field initializer, so it already exists when onCreate passes it here.
		photoUtil = new PhotoUtil(this, handlerFinish);

		Bundle bundle = getIntent().getExtras();
		id = bundle.getString("id");
		name = bundle.getString("name");
		tvDesc.setText(name);
		webViewContent.setWebViewClient(new WebViewClient());
		webViewContent.loadUrl("http://homework.example/api/teacher_app/homework/homework_detail?studentClassHomeworkId="
				+ id);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnLeft:
			finish();
			break;
		case R.id.imageViewAdd:
			// The limit is checked before picking, so with 3 photos a fourth tap only shows the
			// toast.
			if (files.size() >= MAX_PHOTOS) {
				Toast.makeText(this, "最多添加" + MAX_PHOTOS + "张图片", Toast.LENGTH_SHORT).show();
			} else {
				photoUtil.photo(findViewById(R.id.main));
			}
			break;
		case R.id.btnRight:
			// score() trims, so a blank or spaces-only field counts as empty and nothing is sent.
			if (score().length() == 0) {
				Toast.makeText(this, "请输入分数", Toast.LENGTH_SHORT).show();
			} else if (!NetHelper.networkIsAvailable(getApplicationContext())) {
				Toast.makeText(this, "网络异常", Toast.LENGTH_SHORT).show();
			} else {
				new PostCorrectTask().execute(score());
			}
			break;
		case R.id.btnRemark:
			if (score().length() == 0) {
				Toast.makeText(this, "请输入分数", Toast.LENGTH_SHORT).show();
				break;
			}
			// Stores the pending score under this homework's id; a score of 95 becomes
			// "update_95". commit writes it before the remark screen starts.
			checkPreferences.edit().putString(id, "update_" + score()).commit();
			if (UserInfoCofig.mapFiles == null) {
				UserInfoCofig.mapFiles = new HashMap<String, List<File>>();
			}
			UserInfoCofig.mapFiles.put(id, files);
			Intent intent = new Intent(context, HomeworkRemarkActivity.class);
			intent.putExtra("id", id);
			intent.putExtra("name", name);
			startActivityForResult(intent, REQUEST_REMARK);
			break;
		}
	}

	private String score() {
		return txtScore.getText().toString().trim();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any other request code is a camera or gallery result for PhotoUtil. A remark screen
		// closed without RESULT_OK leaves the pending score and photos in place.
		if (requestCode != REQUEST_REMARK) {
			photoUtil.activityResult(requestCode, resultCode, data);
		} else if (resultCode == RESULT_OK) {
			// The correction went up with the comment.
			corrected();
		}
	}

	/** Drops this homework's pending correction and goes back to the students. */
	private void corrected() {
		// Clears both records that 写评语 left for this id: the preference entry and the photo list
		// entry.
		checkPreferences.edit().remove(id).commit();
		if (UserInfoCofig.mapFiles != null) {
			UserInfoCofig.mapFiles.remove(id);
		}
		setResult(RESULT_OK);
		finish();
	}

	/** PhotoUtil's message: a photo has been taken or picked. */
	private Handler handlerFinish = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			files.add(photoUtil.getImageFile());
			ImageView imageView = new ImageView(context);
			float density = getResources().getDisplayMetrics().density;
			// Thumbnails are 56 dp square with a 4 dp gap. At density 2.0 that is 112 by 112
			// pixels with an 8 pixel margin.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) (56 * density), (int) (56 * density));
			params.rightMargin = (int) (4 * density);
			imageView.setLayoutParams(params);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			imageView.setImageBitmap(photoUtil.getImageBitmap());
			// Inserts before the layout's last child, so whatever view sits last stays at the end.
			// With one child, the first photo goes at index 0.
			layoutPhotos.addView(imageView, layoutPhotos.getChildCount() - 1);
		}
	};

	/** 提交: the score and the photos of this homework. */
	private class PostCorrectTask extends AsyncTask<String, Void, Result> {

		@Override
		protected void onPreExecute() {
			// The dialog is indeterminate and not cancelable, so the screen is blocked until
			// onPostExecute dismisses it.
			progressDialog = ProgressDialog.show(context, null, "提交中。。。", true, false);
		}

		@Override
		protected Result doInBackground(String... score) {
			List<NameValuePair> pairs = new ArrayList<NameValuePair>();
			pairs.add(new BasicNameValuePair("id", id));
			pairs.add(new BasicNameValuePair("score", score[0]));
			return BaseNetDataHelper.postHomeworkCorrect(pairs, files);
		}

		@Override
		protected void onPostExecute(Result result) {
			progressDialog.dismiss();
			// The server's message is shown on success and failure alike. Only success ends the
			// screen.
			Toast.makeText(context, result.getMessage(), Toast.LENGTH_SHORT).show();
			if (result.isSuccess()) {
				corrected();
			}
		}
	}
}
