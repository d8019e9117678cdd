package com.zy.cowa;

import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zy.cowa.core.BaseNetDataHelper;
import com.zy.cowa.core.Config;
import com.zy.cowa.core.UserInfoCofig;
import com.zy.cowa.entity.Result;
import com.zy.cowa.utility.AlertDialogUtil;
import com.zy.cowa.utility.NetHelper;
import com.zy.cowa.utility.ToastUtil;
import com.zy2.cowa.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * One photo, its name as the title. Opened from the gallery list with name, url and id: shows the
 * picture at url, and 删除 removes it from the server after a confirmation. Opened from the save
 * screen with only the name: shows the picture being saved (UserInfoCofig.tempBitmap), with no
 * delete.
 */
public class FreePhotoDetailActivity extends BaseActivity implements View.OnClickListener {
	private Button btnRight = null;
	private String id = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_freephoto_show);
		if (UserInfoCofig.userInfo != null) {
			initViews();
		}
	}

	private void initViews() {
		Bundle bundle = getIntent().getExtras();
		String url = bundle.getString("url");
		id = bundle.getString("id");
		setTop(bundle.getString("name"), id == null ? null : "删除");
		findViewById(R.id.btnLeft).setOnClickListener(this);
		btnRight = (Button) findViewById(R.id.btnRight);
		btnRight.setOnClickListener(this);

		ImageView imageView = (ImageView) findViewById(R.id.imageview);
		if (url != null) {
			Glide.with(this).load(url).into(imageView);
		} else if (UserInfoCofig.tempBitmap != null) {
			imageView.setImageBitmap(UserInfoCofig.tempBitmap);
		}
	}

	@Override
	public void onClick(View view) {
		int tag = view.getId();
		if (tag == R.id.btnLeft) {
			finish();
		} else if (tag == R.id.btnRight) {
			AlertDialogUtil.showDialog(this, "", "确定要删除本图吗", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					remove();
				}
			});
		}
	}

	private void remove() {
		if (NetHelper.networkIsAvailable(getApplicationContext())) {
			// A second tap cannot send the removal twice; a refusal enables it again.
			btnRight.setEnabled(false);
			new RemoveImageTask().execute();
		} else {
			ToastUtil.showShort(this, R.string.sys_network_error);
		}
	}

	private class RemoveImageTask extends AsyncTask<Void, Void, Result> {
		@Override
		protected void onPreExecute() {
			showProgressDialog("正在处理中...");
		}

		@Override
		protected Result doInBackground(Void... params) {
			List<NameValuePair> pairs = new ArrayList<NameValuePair>();
			pairs.add(new BasicNameValuePair("stmsTeacherNo", UserInfoCofig.userInfo.getStmsTeacherNo()));
			pairs.add(new BasicNameValuePair("id", id));
			return BaseNetDataHelper.postData(pairs, Config.API_REMOVE_TEACHERIMAGE);
		}

		@Override
		protected void onPostExecute(Result result) {
			disMissProgressDialog();
			if (result.isSuccess()) {
				ToastUtil.showShort(FreePhotoDetailActivity.this, "删除成功");
				finish();
			} else {
				ToastUtil.showShort(FreePhotoDetailActivity.this, result.getMessage());
				btnRight.setEnabled(true);
			}
		}
	}
}
