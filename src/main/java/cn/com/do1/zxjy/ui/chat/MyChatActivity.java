/*
 * Hosts three tabs (messages, friends, groups) whose contents are separate activities, and runs a
 * header add button that opens a different popup for each tab. onTabChanged stores the selected id
 * in mTabId and restyles the labels and underlines. On the groups tab it also sends request 1 to
 * the group-permission endpoint. The success and fail callbacks for request 1 then toggle a view
 * in the group popup. Every popup button checks Tools.checkLoginAndBlack before starting its
 * screen. onActivityResult passes results on to the current tab's activity when that activity
 * implements OnTabActivityResultListener.
 */
package cn.com.do1.zxjy.ui.chat;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.do1.component.parse.ResultObject;
import cn.com.do1.component.util.ListenerHelper;
import cn.com.do1.component.util.ViewUtil;
import cn.com.do1.zxjy.R;
import cn.com.do1.zxjy.common.AppConfig;
import cn.com.do1.zxjy.common.BaseTabActivity;
import cn.com.do1.zxjy.common.Constants;
import cn.com.do1.zxjy.ui.group.NewGroupActivity;
import cn.com.do1.zxjy.util.Tools;
import cn.com.do1.zxjy.widget.pop.FriendPopWindow;
import cn.com.do1.zxjy.widget.pop.GroupPopWindow;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class MyChatActivity extends BaseTabActivity {
	// 标识
	public static String TAB1_NAME = "消息";// 消息
	public static String TAB2_NAME = "好友";// 好友
	public static String TAB3_NAME = "群组";
	private TextView tabName1;// 控制改变字体
	private TextView tabName2;
	private TextView tabName3;
	/**
	 * 上下文
	 */
	private Context context;

	private String userid;
	private ImageView headAdd;
	/**
	 * 创建群 查找群
	 */
	private GroupPopWindow mPop;
	private FriendPopWindow mPop2;
	private View v;

	/**
	 * Starts on the first tab and is updated by onTabChanged; onClick reads it to pick a popup.
	 */
	public String mTabId = MyChatActivity.TAB1_NAME;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_chat);
		context = MyChatActivity.this;
		setupTab();
		// The listener is attached after setupTab has added the tabs, and the label lookups below
		// rely on the tab widget being built.
		getTabHost().setOnTabChangedListener(this);
		tabName1 = (TextView) getTabWidget().findViewById(R.id.tabName1);
		tabName2 = (TextView) getTabWidget().findViewById(R.id.tabName2);
		tabName3 = (TextView) getTabWidget().findViewById(R.id.tabName3);

		headAdd = (ImageView) findViewById(R.id.head_add);
		ListenerHelper.bindOnCLickListener(this, new int[] { R.id.head_add });
		// Group popup: button 1 opens group search and button 2 opens group creation.
		mPop = new GroupPopWindow(MyChatActivity.this);
		mPop.setButton1(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (Tools.checkLoginAndBlack(context)) {
					Intent intent = new Intent(MyChatActivity.this,
							SearchGroupActivity.class);
					startActivity(intent);
				}
			}
		});
		mPop.setButton2(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (Tools.checkLoginAndBlack(context)) {
					Intent intent = new Intent(MyChatActivity.this,
							NewGroupActivity.class);
					// Request code 11; the result returns through onActivityResult, which also
					// forwards it to the current tab activity.
					startActivityForResult(intent, 11);
				}
			}
		});

		// Friend popup: button 1 opens friend search and button 2 opens the invite screen.
		mPop2 = new FriendPopWindow(MyChatActivity.this);
		mPop2.setButton1(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (Tools.checkLoginAndBlack(context)) {
					Intent intent = new Intent(MyChatActivity.this,
							IMFriendSearchActivity.class);
					startActivity(intent);
				}
			}
		});
		mPop2.setButton2(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (Tools.checkLoginAndBlack(context)) {
					Intent intent = new Intent(MyChatActivity.this,
							InviteGoodFriendActivity.class);
					startActivity(intent);
				}
			}
		});

	}

	private void setupTab() {
		addTab(TAB1_NAME, R.id.tab1, new Intent(this, IMIndexActivity.class));
		addTab(TAB2_NAME, R.id.tab2, new Intent(this, MyFriendsActivity.class));
		addTab(TAB3_NAME, R.id.tab3, new Intent(this, MyGroupsActivity.class));
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();

		switch (id) {
		case R.id.head_add:
			// On the friends tab this opens the friend popup, and on the groups tab the group
			// popup, each 20 px below the button. On any other tab it hides the button instead.
			if(mTabId.equals(TAB2_NAME)){
				mPop2.showAsDropDown(v, 0, 20);
			} else if (mTabId.equals(TAB3_NAME)) {
				mPop.showAsDropDown(v, 0, 20);
			} else {
				headAdd.setVisibility(View.GONE);
			}
			break;
		default:
			break;
		}

	}

	/**
	 * The selected tab gets its underline and a size 22 label, and the others get size 17.
	 * head_add is hidden on the messages tab and shown on the other two.
	 */
	@Override
	public void onTabChanged(String tabId) {
		mTabId = tabId;
		if (tabId.equals(TAB1_NAME)) {
			ViewUtil.show(this, R.id.tabLine1);
			ViewUtil.hide(this, R.id.tabLine2, R.id.tabLine3, R.id.head_add);
			tabName1.setTextSize(22);
			tabName2.setTextSize(17);
			tabName3.setTextSize(17);
		} else if (tabId.equals(TAB2_NAME)) {
			ViewUtil.show(this, R.id.tabLine2, R.id.head_add);
			ViewUtil.hide(this, R.id.tabLine1, R.id.tabLine3);
			tabName1.setTextSize(17);
			tabName2.setTextSize(22);
			tabName3.setTextSize(17);
		} else if (tabId.equals(TAB3_NAME)) {
			ViewUtil.show(this, R.id.tabLine3, R.id.head_add);
			ViewUtil.hide(this, R.id.tabLine1, R.id.tabLine2);
			tabName1.setTextSize(17);
			tabName2.setTextSize(17);
			tabName3.setTextSize(22);
			// Every time the groups tab is selected, this posts {"clientType": Constants.userType}
			// as request id 1. A JSONException can only come from accumulate; it is printed and no
			// request is sent.
			try {
				JSONObject json = new JSONObject();
				json.accumulate("clientType", Constants.userType);
				String body = json.toString();
				setProgressMode(2);
				doRequestBody(1, AppConfig.Method.GET_CRE_GROUP_PERMISSION, body);
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
	}

	@Override
	public void onExecuteSuccess(int requestId, ResultObject resultObject) {
		super.onExecuteSuccess(requestId, resultObject);
		switch (requestId) {
		case 1:
			// If the permission request succeeds, setTvAddVisiblity is called on the group popup;
			// onExecuteFail calls setTvAddGone instead.
			mPop.setTvAddVisiblity();
			break;

		default:
			break;
		}
	}

	@Override
	public void onExecuteFail(int requestId, ResultObject resultObject) {
		super.onExecuteFail(requestId, resultObject);
		switch (requestId) {
		case 1:
			mPop.setTvAddGone();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// getLocalActivityManager returns the activity embedded in the current tab, which gets the
		// result before the superclass handles it.
		Activity subActivity = getLocalActivityManager().getCurrentActivity();
		if (subActivity instanceof OnTabActivityResultListener) {
			OnTabActivityResultListener listener = (OnTabActivityResultListener) subActivity;
			listener.onTabActivityResult(requestCode, resultCode, data);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

}
