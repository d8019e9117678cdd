/*
 * Shows a static about page. onCreate sets up the title bar, where the back button goes back and
 * the right button is hidden, then loads a bundled HTML asset into a WebView. The activity is its
 * own click listener and dispatches on view id.
 */
package com.zy.cowa;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

public class AboutActivity extends BaseActivity implements View.OnClickListener {

	private WebView webView;
	private Button title_btn_back;
	private Button title_btn_right;
	private TextView title_text;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.html_layout);
		initTitleBar();
		initData();
	}

	private void initData() {
		webView = (WebView) findViewById(R.id.html_web);
		// Pages that declare no charset of their own are decoded as UTF-8.
		webView.getSettings().setDefaultTextEncodingName("utf-8");
		webView.setSelected(true);
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

		webView.getSettings();
		webView.loadUrl("file:///android_asset/about.html");
	}

	private void initTitleBar() {
		title_btn_back = (Button) findViewById(R.id.title_btn_back);
		title_btn_right = (Button) findViewById(R.id.title_btn_right);
		// INVISIBLE rather than GONE keeps the button's space in the title bar layout, so the
		// title keeps its position.
		title_btn_right.setVisibility(View.INVISIBLE);
		title_btn_back.setOnClickListener(this);
		title_text = (TextView) findViewById(R.id.title_text);
		title_text.setText(getResources().getString(R.string.about_me_title));
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		// Only the title bar back button has this listener attached.
		switch (v.getId()) {
		case R.id.title_btn_back:
			onBackPressed();
			break;
		default:
			break;
		}
	}

}
