/*
 * Shows one homework item in a WebView. The "id" extra is appended to a fixed detail URL as
 * studentClassHomeworkId, the "name" extra fills the description label, and the back button closes
 * the screen.
 */
package com.zy.cowa;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

public class HomeworkDetailActivity extends BaseActivity implements
		OnClickListener {

	private final String TAG = "HomeworkDetailActivity";
	private Button btnLeft = null;
	private Button btnRight = null;
	private TextView tvDesc = null;
	private WebView webViewContent = null;
	private ProgressDialog progressDialog;
	private String id = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_homework_detail);
		initViews();
	}

	private void initViews() {
		this.setTop("作业详情", null);
		btnLeft = (Button) this.findViewById(R.id.btnLeft);
		tvDesc = (TextView) this.findViewById(R.id.tvDesc);
		webViewContent = (WebView) this.findViewById(R.id.webViewContent);

		btnLeft.setOnClickListener(this);

		Intent intent = this.getIntent();
		Bundle extra = intent.getExtras();
		id = extra.getString("id");
		tvDesc.setText(extra.getString("name"));
		// WebViewLink loads each tapped URL itself and returns true, so links open inside this
		// WebView rather than being handed to another app.
		webViewContent.setWebViewClient(new WebViewLink());
		webViewContent.getSettings().setJavaScriptEnabled(true);
		// The id is appended without encoding; an id of 57 requests the page with
		// studentClassHomeworkId=57.
		webViewContent
				.loadUrl("http://homework.example/api/teacher_app/homework/homework_detail?studentClassHomeworkId="
						+ id);
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.btnLeft:
			finish();
			break;
		}
	}

	private class WebViewLink extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}
	}
}
