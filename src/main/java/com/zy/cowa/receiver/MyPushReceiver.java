/*
 * Broadcast receiver for JPush actions. Most actions are only logged. A custom message stores its
 * extras JSON in a static map keyed by message id. When a notification is opened, that map is
 * looked up by the same id. If the stored JSON has a numeric "target", the incoming bundle is
 * tagged with ISALERT. A helper also builds a local notification that opens DialogueActivity for a
 * given contact.
 */
package com.zy.cowa.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.zy.cowa.jpushmessage.Contact;
import com.zy.cowa.jpushmessage.DialogueActivity;
import com.zy.cowa.utility.JsonUtil;
import com.zy2.cowa.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 推送消息接收广播接口
 */
public class MyPushReceiver extends BroadcastReceiver {
	private static final String TAG = "MyPushReceiver";
	public static final String ISALERT = "ISALERT";
	/**
	 * Static so entries survive across receiver instances; the shown code only adds to it and
	 * never removes.
	 */
	private static Map<String, Object> extra = new HashMap<String, Object>();
	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
			String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
			Log.d(TAG, "接收Registration Id : " + regId);
		} else if (JPushInterface.ACTION_UNREGISTER.equals(intent.getAction())) {
			String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
			Log.d(TAG, "接收UnRegistration Id : " + regId);
		} else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
			System.out.println("接收到推送下来的自定义消息1111: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));
			// Saving the extras here lets the later notification-opened broadcast for the same
			// message id find them.
			saveExtraBundle(bundle);
		} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
			int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
			System.out.println("接收到推送下来的通知的ID222222: " + notifactionId);
			System.out.println(printBundle(bundle));
		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
			Log.d(TAG, "用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));
			// Uses the same "cn.jpush.android.MSG_ID" key that saveExtraBundle stored under, so
			// only messages first seen as custom messages match.
			Object valueString = extra.get(bundle.getString("cn.jpush.android.MSG_ID"));
			System.out.println("valueString="+valueString);
			if(valueString!=null){
				Map values = JsonUtil.toMap(valueString.toString());
				if(!values.isEmpty()){
					try {
						// The parsed value is discarded; parsing only tests whether "target" is
						// numeric. For example "5" leads to the ISALERT tag, while "abc" or a
						// missing key ("null") falls into the catch.
						Integer.valueOf(Integer.parseInt(values.get("target")+""));
						bundle.putString(ISALERT, ISALERT);
					} catch (NumberFormatException e) {
						Log.d(TAG, "target is not numeric: " + values.get("target"));
					}
				}
			}
		} else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
			Log.d(TAG, "用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));
		} else {
			Log.d(TAG, "Unhandled intent - " + intent.getAction());
		}
	}
	
	// 打印所有的 intent extra 数据
	private static String printBundle(Bundle bundle) {
		StringBuilder sb = new StringBuilder();
		for (String key : bundle.keySet()) {
			// The notification id is stored as an int, so it is read with getInt rather than
			// getString.
			if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
				sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
			} else {
				sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
			}
		}
		return sb.toString();
	}
	private static void saveExtraBundle(Bundle bundle){
		// Skips bundles without a message id, so no null key is put into the map.
		if(bundle!=null && (bundle.get(JPushInterface.EXTRA_MSG_ID)!=null)){
			extra.put(bundle.getString("cn.jpush.android.MSG_ID"),bundle.getString(JPushInterface.EXTRA_EXTRA));
		}
	}
	
	/**
	 * The fixed id 10011 passed to notify means each new call replaces the previous notification
	 * instead of stacking.
	 */
	private void showNotification(String title,String message,Contact contact,Context mContext){
		NotificationManager nm = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        //如果需要在设备上显示通知信息，则自己编写生成Notification的代码
        String appname = mContext.getResources().getString(R.string.app_name);
        Notification n = new  Notification(R.drawable.icon_logo, appname, System.currentTimeMillis());
        n.flags |= Notification.FLAG_ONGOING_EVENT;//是否是正在进行的（如是否在下载）
        n.flags |= Notification.FLAG_AUTO_CANCEL;//当用户点击“清除”按钮时，是否删除该条Notification，点击该条Notification时，自动删除（即FLAG_AUTO_CANCEL）
        n.flags |= Notification.FLAG_SHOW_LIGHTS;//是否显示LED灯（设备可能没有）
        n.defaults = Notification.DEFAULT_LIGHTS;
        n.ledARGB = Color.BLUE;
        n.ledOnMS =5000; //闪光时间，毫秒

		// 创建  Notification  的时候  ,传入一个正常的   intent   参数。
		Intent notificationIntent = new Intent(mContext, DialogueActivity.class);
		notificationIntent.putExtra("name", contact.getName());
		notificationIntent.putExtra("id", contact.getId());
		notificationIntent.putExtra("photoUrl", contact.getPhotoUrl());
		notificationIntent.putExtra("isStarredFriends", contact.isStarredFriends());
		notificationIntent.putExtra("hideRightBtn", true);
		notificationIntent.putExtra("messageShow", true);
		// Request code 0 with no flags, so repeated calls can reuse one PendingIntent.
		PendingIntent contentItent = PendingIntent.getActivity(mContext, 0,notificationIntent, 0);
		n.setLatestEventInfo(mContext, appname,message, contentItent);
        nm.notify(10011, n);
	}
}
