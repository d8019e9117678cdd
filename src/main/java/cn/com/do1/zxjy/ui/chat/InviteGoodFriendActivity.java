/*
 * Offers several ways to invite friends to the parent community: an SMS draft, a WeChat chat
 * message, a WeChat Moments post and a QQ share, plus a jump to friend search. onCreate creates
 * the WeChat and QQ clients before binding the click listeners, so both exist by the time onClick
 * dispatches on the view id. Every share route carries the same AppConfig.Method.SHARE_URL.
 * sendWxChats builds the WeChat request for both WeChat buttons, and qqShareListener reports the
 * QQ outcome as a toast.
 */
package cn.com.do1.zxjy.ui.chat;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;

import cn.com.do1.component.util.IntentFactory;
import cn.com.do1.component.util.ListenerHelper;
import cn.com.do1.zxjy.R;
import cn.com.do1.zxjy.common.AppConfig;
import cn.com.do1.zxjy.common.BaseActivity;
import cn.com.do1.zxjy.util.Tools;
import cn.com.do1.zxjy.widget.HeadBuilder;
import cn.com.do1.zxjy.widget.dialog.Util;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.zy.cowa.utility.ToastUtil;

/**
 * 邀请好友
 * @ClassName: InviteGoodFriendActivity  
 */
public class InviteGoodFriendActivity extends BaseActivity {
	
	/**
	 * WeChat client created and registered in onCreate; sendWxChats sends every WeChat request
	 * through it.
	 */
	private IWXAPI api;
	private HeadBuilder mHeadBuilder;
	private Tencent mTencent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.invite_good_friend);
		
		//设置头部内容
		mHeadBuilder = new HeadBuilder(this);
		mHeadBuilder.setTitle("邀请好友");

		//初始化微信
		api = WXAPIFactory.createWXAPI(this, AppConfig.WX_APP_ID, false);
		// Registers the app id with WeChat before any request from sendWxChats is sent.
		api.registerApp(AppConfig.WX_APP_ID);
		mTencent = Tencent.createInstance(AppConfig.QQ_APP_ID, this);
		
		// Each listed view id delivers its clicks to this activity's onClick.
		ListenerHelper.bindOnCLickListener(this, new int[]{R.id.inv_phone, R.id.inv_wecat, R.id.inv_qq, R.id.share_friend,R.id.edit_search});
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		int vId = v.getId();
		switch(vId){
		case R.id.inv_phone://邀请手机
			// The SMS body is the invitation sentence followed by a line break and the share link.
			Intent intent = IntentFactory.createIntentSendSms("", "这是一个很棒的家长社区，我想约你一起玩！\n\r"+AppConfig.Method.SHARE_URL);
			startActivity(intent);
			break;
		case R.id.inv_wecat://邀请微信
			sendWxChats(false);
			break;
		case R.id.inv_qq://邀请QQ
			Bundle params = new Bundle();
			params.putInt("req_type", 1);
			params.putString("title", "分享应用，来自"+getString(R.string.app_name));
			params.putString("targetUrl", AppConfig.Method.SHARE_URL);
			params.putString("summary", "这是一个很棒的家长社区，我想约你一起玩！");
			// The logo is passed as a local file path from Tools.getLogoPath, not as a web URL.
			params.putString("imageLocalUrl", Tools.getLogoPath(this));
			params.putString("appName", getString(R.string.app_name));
			params.putInt("cflag", 0);
			// The outcome of the QQ share is reported through qqShareListener.
			mTencent.shareToQQ(this,params, qqShareListener);
			break;
		case R.id.share_friend://分享到朋友圈
			sendWxChats(true);
			break;
		case R.id.edit_search://搜索好友
			intent = new Intent(this, IMFriendSearchActivity.class);
			startActivity(intent);
			break;
		}
	}
	/**
	 * Both WeChat buttons use this method. With isFriends true the post goes to the Moments
	 * timeline and the invitation sentence is its title. With false it goes to a chat session
	 * titled "分享应用，来自" plus the app name. The description is the same in both cases.
	 */
	private void sendWxChats(boolean isFriends){
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = AppConfig.Method.SHARE_URL;
		WXMediaMessage msg = new WXMediaMessage(webpage);
		if(isFriends){
			msg.title = "这是一个很棒的家长社区，我想约你一起玩！";
		}else{
			msg.title = "分享应用，来自"+getString(R.string.app_name);
		}
		msg.description = "这是一个很棒的家长社区，我想约你一起玩！";
		// The thumbnail is decoded from the icon_logo drawable and converted to bytes for the
		// message.
		Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.icon_logo);
		msg.thumbData = Util.bmpToByteArray(thumb, true);

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// The transaction id is "webpage" followed by the current milliseconds, so each request
		// gets a distinct id.
		req.transaction = "webpage" + System.currentTimeMillis();
		req.message = msg;
		req.scene = isFriends ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
		api.sendReq(req);
	}
	/**
	 * Turns each QQ share outcome (cancel, complete or error) into a short toast and changes no
	 * other state.
	 */
	IUiListener qqShareListener = new IUiListener() {
		@Override
		public void onCancel() {
			ToastUtil
					.showShort(getActivity(), "取消邀请好友");
		}

		@Override
		public void onComplete(Object response) {
			ToastUtil.showShort(getActivity(), "邀请好友成功");
		}

		@Override
		public void onError(UiError e) {
			ToastUtil.showShort(getActivity(), "邀请好友失败");
		}
	};
}
