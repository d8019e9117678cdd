/*
 * Shows the about screen: a version line built from the app's version number, and a WebView that
 * loads a page bundled in the app's assets.
 */
package cn.com.do1.zxjy.ui.my;

import android.os.Bundle;
import android.webkit.WebView;

import cn.com.do1.component.util.ViewUtil;
import cn.com.do1.zxjy.R;
import cn.com.do1.zxjy.common.BaseActivity;
import cn.com.do1.zxjy.util.Tools;
import cn.com.do1.zxjy.widget.HeadBuilder;

/**
 * About the app: its version and the text of assets/about.html.
 */
public class AboutUs extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_us);
		new HeadBuilder(this).setTitle(getString(R.string.about_us));
		// The number from Tools.getVersionNo fills the format argument of the aboutus_version
		// string resource.
		ViewUtil.setText(this, R.id.about_version_code, getString(R.string.aboutus_version, Tools.getVersionNo(this)));
		WebView about = (WebView) findViewById(R.id.about_web);
		// UTF-8 is the encoding the WebView falls back on when the local page declares none.
		about.getSettings().setDefaultTextEncodingName("utf-8");
		about.loadUrl("file:///android_asset/about.html");
	}
}
