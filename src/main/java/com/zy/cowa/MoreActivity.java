/*
 * Builds an options list for a logged-in user and acts on the chosen row. The title bar is set up
 * once in onCreate and the list is rebuilt in each onResume, both only while
 * UserInfoCofig.userInfo is non-null. Each row holds a title and a hidden ID, and a click reads
 * the ID back from the row's views. redirectActivity then opens another screen, asks to log out,
 * or runs GetVersionThread. GetVersionThread shows progressDialog, turns the JSON reply into an
 * AppResult in the background, and on the UI thread reports the outcome or offers to start
 * UpdateService.
 */
package com.zy.cowa;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.zy.cowa.core.Config;
import com.zy.cowa.core.UserInfoCofig;
import com.zy.cowa.entity.AppResult;
import com.zy.cowa.service.UpdateService;
import com.zy.cowa.tools.LoginUserHelper;
import com.zy.cowa.utility.AppUtil;
import com.zy.cowa.utility.NetHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 更多页面 Activity
 * 
 */
public class MoreActivity extends BaseActivity {
	Resources res;
	Button btnLeft;
	/**
	 * Created in GetVersionThread.onPreExecute and dismissed in its onPostExecute, which AsyncTask
	 * runs in that order on the UI thread.
	 */
	ProgressDialog progressDialog;
	ListView listview;
	/**
	 * Reference to the outer activity for use inside the dialog listener and the background
	 * thread, where this would mean the anonymous class.
	 */
	private Activity self = MoreActivity.this;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_layout);
		this.res = getResources();
		/** 如果已经登录，则显示控件和数据 */
		if (UserInfoCofig.userInfo != null) {
			/** 初始化头部标题栏 */
			initTitleBar();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		/** 如果已经登录，则显示控件和数据 */
		if (UserInfoCofig.userInfo != null) {
			/** 初始化控件 */
			initControl();
		}
	}

	/**
	 * 初始化头部标题栏
	 */
	private void initTitleBar() {
		String title_version = "";
		String serverUrl = "http://server.example";
		// Picks a title suffix from substrings of serverUrl; with the value set just above,
		// neither substring is present, so the suffix stays empty.
		if (serverUrl.indexOf("demo") > -1) {
			title_version = "_demo版";
		} else if (serverUrl.indexOf("172") > -1) {
			title_version = "_测试版";
		}
		setTop(getResources().getString(R.string.more) + title_version, null);

		btnLeft = (Button) findViewById(R.id.btnLeft);
		btnLeft.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
	}

	/**
	 * 初始化控件
	 */
	private void initControl() {
		SimpleAdapter adapter = new SimpleAdapter(this, getData(),
				R.layout.more_list_item, new String[] { "TITLE", "ID" },
				new int[] { R.id.more_item_title, R.id.more_item_id });

		listview = (ListView) findViewById(R.id.more_list);
		listview.setAdapter(adapter);
		// 列表监听
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {
				TextView txtTitle = (TextView) v
						.findViewById(R.id.more_item_title);
				TextView txtId = (TextView) v.findViewById(R.id.more_item_id);
				// The ID comes from the hidden text view filled from the ID key in getData, not
				// from the position, so the mapping holds however getData filters rows.
				String moreId = txtId.getText().toString();
				String moreTitle = txtTitle.getText().toString();

				redirectActivity(moreId);
			}
		});
	}

	/**
	 * 用户点击列表，重定向到相应页面
	 * 
	 * @param moreId
	 */
	private void redirectActivity(String moreId) {
		// An ID not matched here does nothing, so each ID must equal one of the id entries in
		// getData.
		if ("update".equals(moreId)) {
			/** 判断网络是否可用 */
			if (NetHelper.networkIsAvailable(getApplicationContext())) {
				new GetVersionThread().execute();
			} else {
				Toast.makeText(getApplicationContext(),
						R.string.sys_network_error, Toast.LENGTH_SHORT).show();
			}
		} else if ("about".equals(moreId)) {
			Intent intent = new Intent();
			intent.setClass(this, AboutActivity.class);
			startActivity(intent);
		} else if ("feedback".equals(moreId)) {
			Intent intent = new Intent();
			intent.setClass(this, FeedBackActivity.class);
			startActivity(intent);
		} else if ("changepassword".equals(moreId)) {
			Intent intent = new Intent();
			intent.setClass(this, ChangePasswordActivity.class);
			startActivity(intent);
		} else if ("loginout".equals(moreId)) {
			quitHintDialog(this);
		} else if ("help".equals(moreId)) {
			Intent intent = new Intent();
			intent.setClass(this, HelpActivity.class);
			startActivity(intent);
		}
	}

	private void quitHintDialog(Context context) {
		new AlertDialog.Builder(context)
				.setMessage(R.string.sys_ask_quit_app)
				.setTitle(R.string.com_dialog_title_quit).setIcon(R.drawable.logo)
				.setPositiveButton(R.string.com_btn_ok, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Only errors thrown while clearing user data or starting the thread are
						// caught here; the thread's own work runs outside this try.
						try {
							/** 删除当前用户信息 */
							UserInfoCofig.deleteUserInfo();
							LoginUserHelper.logout2SP(self);
							Config.refeshCheckWorkActivity = true;
							Config.refeshSubjectsClassActivity = true;
							Config.refeshSessionActivity= true;
							
						
							
							new Thread() {
								public void run() {
									List<Activity> activityList = UserInfoCofig.activityList;
									for (int i = activityList.size() - 1; i >= 0; i--) {
										if (activityList.get(i) != null) {
											// Finishes activities from the newest entry backwards.
											// At the first one whose class name contains
											// MoreActivity, it starts LoginActivity from self,
											// finishes that entry and stops, so older entries stay
											// open. If no such entry exists, every listed activity
											// is finished and no login screen is started.
											if (activityList.get(i).getClass().getName().contains("MoreActivity")) {
												//启动登录页面
												Intent intent = new Intent(self, LoginActivity.class);
												self.startActivity(intent);										
												//关闭当前页面
												activityList.get(i).finish();
												break;	
											}else {
												activityList.get(i).finish();
											}
										}
									}
								}
							}.start();
						} catch (Exception e) {
							Log.e("close", "+++++++++++++出错+++++++++");
						}
					}
				})
				.setNegativeButton(R.string.com_btn_cancel, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// do nothing
					}
				}).show();
	}

	/**
	 * 构建列表数据
	 * 
	 * @return
	 */
	private List<Map<String, Object>> getData() {
		
		String[] texts = new String[] { "修改密码", "帮助", "关于我们", "反馈", "检测更新", "注销",  };
		// Parallel arrays read by the same index: texts, id and isShowArray must keep the same
		// length and order, since the loop is bounded only by texts.
		String[] id = new String[] { "changepassword", "help", "about", "feedback", "update" , "loginout", };
		/** 项目隐藏标识 */
		boolean[] isShowArray = new boolean[] { true, true, true, true, true, true,
				 };

		List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < texts.length; i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			/** 已经登录排除项 */
			if ("login".equalsIgnoreCase(id[i]) && UserInfoCofig.userInfo != null && !TextUtils.isEmpty(UserInfoCofig.userInfo.getId())) {
				continue;
			}
			map.put("TITLE", texts[i]);
			map.put("ID", id[i]);
			// With every flag true, all six rows are listed in array order.
			if (isShowArray[i])
				items.add(map);
		}
		return items;
	}
	
	
	// 更新软件
	public class GetVersionThread extends AsyncTask<Void, Void, AppResult> {
		@Override
		protected AppResult doInBackground(Void... Params) {
			String currentVersion = AppUtil
					.getVersionName(MoreActivity.this);
			// Method calls bind tighter than +, so replace acts on the second literal alone, which
			// is where the clientVersion placeholder sits.
			String url = "http://updates.example/zywx_mini"
					+ "/front/appMan/checkUpdate?appsName=zyteacher&clientVersion={clientVersion}"
							.replace("{clientVersion}", currentVersion);

			AppResult appResult = new AppResult();
			try {
				String dataString = NetHelper.GetContentFromUrl(url);
				if (!dataString.equals("")) {
					try {
						JSONObject jsonObject = new JSONObject(dataString);
						// getBoolean and getString throw when a key is missing, which lands in the
						// catch below and yields null.
						boolean result = jsonObject.getBoolean("success");
						appResult.setSuccess(result);
						// A successful reply must carry version, url and updateContent, and an
						// unsuccessful one must carry message.
						if (result) {
							String version = jsonObject.getString("version");
							String downloadUrl = jsonObject.getString("url");
							String updateContent = jsonObject
									.getString("updateContent");
							appResult.setVersion(version);
							appResult.setDownloadUrl(downloadUrl);
							appResult.setUpdateContent(updateContent);
						} else {
							appResult.setMessage(jsonObject.getString("message"));
						}
					} catch (Exception e) {
						Log.e("setting_update_parseJson", e.toString());
						appResult = null;
					}
				} else {
					appResult = null;
				}
			} catch (Exception e) {
				Log.e("setting_update", e.toString());
				appResult = null;
			}
			return appResult;
		}

		@Override
		protected void onPostExecute(AppResult appResult) {
			super.onPostExecute(appResult);
			progressDialog.dismiss();
			// Null covers every network or parsing failure; a parsed reply with success false
			// means no newer version is offered.
			if (appResult == null) {
				Toast.makeText(MoreActivity.this,
						R.string.sys_network_error, 1000).show();
			} else {
				String downloadUrl = appResult.getDownloadUrl();
				final String version = appResult.getVersion();
				final String updateRemark = appResult.getUpdateContent();
				if (!appResult.isSuccess()) {
					Toast.makeText(
							MoreActivity.this,
							res.getString(R.string.config_update_newest_version),
							1000).show();
				} else {
					// The template's {version} and {updateRemark} placeholders take the reply's
					// version and updateContent.
					String msg = res
							.getString(R.string.config_update_dialog_new_version)
							.replace("{version}", version)
							.replace("{updateRemark}", updateRemark);
					AlertDialog.Builder dialog = new AlertDialog.Builder(
							MoreActivity.this);
					final String downLoadUrl = downloadUrl;
					dialog.setTitle(R.string.config_update_dialog_title)
							// 提示框标题
							.setMessage(msg)// 提示框的内容
							.setNegativeButton(R.string.com_btn_cancel, null)// 提示框的按钮，取消
							.setPositiveButton(R.string.com_btn_ok,
									new android.content.DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface arg0, int arg1) {
											// The download URL reaches UpdateService as the apkUrl
											// extra; downloading is left to that service.
											Intent intent = new Intent(MoreActivity.this, UpdateService.class);
											intent.putExtra("apkUrl", downLoadUrl);
											startService(intent);
										}
									}).show(); // 显示对话框
				}
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = new ProgressDialog(MoreActivity.this);
			progressDialog.setTitle(R.string.config_update_dialog_title);
			progressDialog.setMessage(res
					.getString(R.string.config_update_loading_text));
			progressDialog.show();
			progressDialog.setCancelable(true);
			progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
				public boolean onKey(DialogInterface dialog, int keyCode,
						KeyEvent event) {
					// Consumes the back key, so back does not dismiss the dialog while the check
					// runs.
					if (keyCode == KeyEvent.KEYCODE_BACK) {
						return true;
					} else {
						return false;
					}
				}
			});
		}
	}
	// 更新软件结束
}
