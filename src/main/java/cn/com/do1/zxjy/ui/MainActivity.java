/*
 * Hosts the app's three tabs (home, topics, my) and runs the start-up work around them. onCreate
 * builds the tabs, makes the second and third tabs ask for login first, starts location if needed
 * and may send one version-check request. The reply comes back through onExecuteSuccess or
 * onExecuteFail, which open VersionAndNotificationActivity for a new notice or a different
 * version. The static mTabId keeps the current tab so that onResume can reselect it. A first-run
 * guide overlay steps through three images on taps.
 */
package cn.com.do1.zxjy.ui;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.com.do1.component.parse.ResultObject;
import cn.com.do1.component.util.MapUtil;
import cn.com.do1.zxjy.R;
import cn.com.do1.zxjy.common.AppConfig;
import cn.com.do1.zxjy.common.BaseTabActivity;
import cn.com.do1.zxjy.common.Constants;
import cn.com.do1.zxjy.util.Tools;
import cn.com.do1.zxjy.widget.dialog.PromptDialog;

import com.zy.cowa.core.Config;
import com.zy.cowa.utility.PreferenceUtils;
import com.zy.cowa.utility.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主游览界面
 * 
 * 
 */
@SuppressLint("NewApi")
public class MainActivity extends BaseTabActivity {

	/**
	 * Request id that routes version-check replies in both onExecuteSuccess and onExecuteFail.
	 */
	public static final int _CHECK_VES = 10;
	/**
	 * Request code given to Tools.skipLogin when a guarded tab is tapped while logged out;
	 * onActivityResult does not test for it.
	 */
	public static final int REQ_LOGIN = 4;
	public static String TAB1_NAME = "首页";
	public static String TAB2_NAME = "话题";
	public static String TAB4_NAME = "我的";
	/**
	 * Static, so it is shared by every instance. It is set from the "tabId" extra, updated by
	 * onTabChanged and reapplied in onResume; its value must equal a tag passed to addTab.
	 */
	public static String mTabId = TAB1_NAME;
	private boolean checkVersion;
	private PromptDialog mPrompt;

	private ImageView startMain;
	private int[] IMG_ID = new int[] { R.drawable.mainx3, R.drawable.mainx2,
			R.drawable.mainx1 };
	/**
	 * Index into IMG_ID of the guide image currently shown.
	 */
	private int lastValue = 0;
	private BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("INTENT_ACTION_CHECKVERSION")) {
				checkVersionUpdate();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main1);
		// The automatic check runs only while the flag is false; checkVersionUpdate sets it once
		// the request is sent, so later creations in the same process skip it, while the broadcast
		// can still trigger a check.
		if (!Config.CHECK_UPGRADE) {
			checkVersionUpdate();
		}
		mPrompt = new PromptDialog(this);
		startMain = (ImageView) this.findViewById(R.id.start_main);
		((Constants) getApplication()).initConnect();
		mTabId = getIntent().getStringExtra("tabId") != null ? getIntent()
				.getStringExtra("tabId") : TAB1_NAME;
		setupTab();
		this.getTabHost().setOnTabChangedListener(this);
		// Children 1 and 2 are the topic and my tabs, in setupTab's order. Their tags hold the tab
		// index that mListener passes to setCurrentTab. The custom listener handles these taps so
		// login is checked before the tab switches.
		View tab2 = getTabHost().getTabWidget().getChildAt(1);
		View tab3 = getTabHost().getTabWidget().getChildAt(2);
		tab2.setTag(1);
		tab3.setTag(2);
		tab2.setOnClickListener(mListener);
		tab3.setOnClickListener(mListener);
		if (!Constants.getInstance().isHasLocated) {
			Constants.getInstance().startLocation();
		}
		initStartMain();
		IntentFilter filter = new IntentFilter(
				"INTENT_ACTION_CHECKVERSION");
		// Paired with unregisterReceiver in onDestroy.
		registerReceiver(mReceiver, filter);
	}

	@SuppressLint("NewApi")
	private void initStartMain() {
		// The flag is written as soon as the guide appears, so it shows at most once even if the
		// user leaves partway; users with userType 1 never see it.
		boolean isOneLogin = Constants.sharedProxy.getBoolean("isOneLogin",
				false);
		if (!isOneLogin && Constants.userType != 1) {
			startMain.setVisibility(View.VISIBLE);
			Constants.sharedProxy.edit().putBoolean("isOneLogin", true)
					.commit();
			startMain.setBackgroundDrawable(Tools.getBackgroundDrawable(this,
					IMG_ID[0]));
			startMain.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Trace: lastValue 0 shows image 0; tap 1 releases 0 and shows 1; tap 2 shows
					// 2; tap 3 finds 2 == length-1, releases it and hides the overlay.
					if (lastValue < IMG_ID.length - 1) {
						Tools.releaseImage(IMG_ID[lastValue]);
						startMain.setBackgroundDrawable(Tools
								.getBackgroundDrawable(MainActivity.this,
										IMG_ID[++lastValue]));
					} else {
						Tools.releaseImage(IMG_ID[lastValue]);
						startMain.setVisibility(View.GONE);
					}
				}

			});
		}
	}

	private void checkVersionUpdate() {
		try {
			// Builds a body such as {"versionNo":<installed>,"platformType":1,"clientType":1}.
			JSONObject params = new JSONObject()
					.accumulate("versionNo", Tools.getVersionNo(MainActivity.this))
					.accumulate("platformType", 1).
					accumulate("clientType", 1);
			String content = params.toString();
			super.setProgressMode(2);
			doRequestBody(_CHECK_VES, AppConfig.Method.VERSION_CHECK, content);
			// Set only after doRequestBody returns; if building the JSON or sending throws, the
			// flag stays false and the next onCreate retries.
			Config.CHECK_UPGRADE = true;
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onExecuteFail(int requestId, ResultObject resultObject) {
		// A failed check can still carry a notice. When one is shown, the method returns without
		// calling super, so the base failure handling is skipped.
		if (requestId == _CHECK_VES && resultObject != null) {
			String post = MapUtil.getValueFromMap(resultObject.getDataMap(),
					"post", "");
			// The notice is shown only when it is non-empty and differs from the stored
			// "POST_STRING". Saving it before starting the screen means each notice appears once.
			if (!TextUtils.isEmpty(post)
					&& !post.equals(PreferenceUtils.getPrefString(
							MainActivity.this, "POST_STRING", ""))) {
				Intent postIntent = new Intent(MainActivity.this,
						VersionAndNotificationActivity.class);
				postIntent.putExtra("EXTRA_SHOW_TYPE", 0);
				postIntent
						.putExtra(
								"EXTRA_MESSAGE",
								(String) MapUtil.getValueFromMap(
										resultObject.getDataMap(), "post", ""));
				PreferenceUtils.setPrefString(MainActivity.this, "POST_STRING",
						post);
				startActivity(postIntent);
				return;
			}
		}
		super.onExecuteFail(requestId, resultObject);
	}

	@Override
	public void onExecuteSuccess(int requestId, ResultObject ro) {
		super.onExecuteSuccess(requestId, ro);
		switch (requestId) {
		case _CHECK_VES:
			String post = MapUtil.getValueFromMap(ro.getDataMap(), "post", "");
			if (!TextUtils.isEmpty(post)
					&& !post.equals(PreferenceUtils.getPrefString(
							MainActivity.this, "POST_STRING", ""))) {
				Intent postIntent = new Intent(MainActivity.this,
						VersionAndNotificationActivity.class);
				postIntent.putExtra("EXTRA_SHOW_TYPE", 0);
				postIntent
						.putExtra(
								"EXTRA_MESSAGE",
								(String) MapUtil.getValueFromMap(ro.getDataMap(), "post",
										""));
				PreferenceUtils.setPrefString(MainActivity.this, "POST_STRING",
						post);
				startActivity(postIntent);
			}

			// Any versionNo that is not equal to the installed one opens the upgrade screen, since
			// this is a string comparison and not an ordering. The notice and the upgrade screen
			// can both start from one reply.
			String versionNo = MapUtil.getValueFromMap(ro.getDataMap(), "versionNo", "");
			if (!TextUtils.isEmpty(versionNo)
					&& !Tools.getVersionNo(MainActivity.this).equals(versionNo)) {
				Intent intent = new Intent(MainActivity.this,
						VersionAndNotificationActivity.class);
				intent.putExtra("EXTRA_SHOW_TYPE", 1);
				intent.putExtra("EXTRA_VERSION_NO", versionNo);
				// When "isForce" is present it is parsed as an integer and forces the upgrade only
				// when it is 1; when absent the extra is left unset.
				if (ro.getDataMap().get("isForce") != null)
					intent.putExtra(
							"EXTRA_IS_FORCE_UPGRADE",
							Integer.valueOf(
									ro.getDataMap().get("isForce").toString())
									.intValue() == 1);
				startActivity(intent);
			}
			break;
		}
	}

	/**
	 * The order of addTab calls fixes tab indices 0 to 2, which the tags set in onCreate depend
	 * on.
	 */
	private void setupTab() {
		addTab(TAB1_NAME, R.id.tab1, new Intent(this, IndexActivity.class));
		addTab(TAB2_NAME, R.id.tab2, new Intent(this, TopicActivity.class));
		addTab(TAB4_NAME, R.id.tab4, new Intent(this, MyActivity.class));
	}

	@Override
	public void onTabChanged(String tabId) {
		mTabId = tabId;
	}

	private View.OnClickListener mListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (!Constants.isLogin()) {
				Tools.skipLogin(MainActivity.this, REQ_LOGIN);
			} else {
				getTabHost().setCurrentTab((Integer) v.getTag());
			}
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only this request code with result code 0 shows the toast; every other result is ignored
		// and super is not called.
		if (requestCode == 10104 && resultCode == 0) {
			ToastUtil.showShort(this, "分享成功");
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// An empty mTabId is reset to the first tab's name without switching tabs.
		if (!"".equals(mTabId))
			getTabHost().setCurrentTabByTag(mTabId);
		else
			mTabId = TAB1_NAME;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(this.mReceiver);
		this.mReceiver = null;
		Constants.getInstance().stopLocation();
	}

}
