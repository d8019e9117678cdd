/*
 * Handles JPush broadcasts by action: registration and unregistration ids and rich-push callbacks
 * are only logged. A custom message, when the shared "system_enabled" preference is on (the same
 * key TeacherConstants reads to resume or stop push), is handed to
 * DialogueActivity.savePushMessage and, if that yields a contact, shown as a notification that
 * opens the dialogue with that contact. A notification arriving posts a MessageUpdateEvent on the
 * default EventBus, and opening one starts MessageListActivity with the push bundle. A static map
 * keeps each message's extra data keyed by message id for the life of the process.
 */
package cn.com.do1.teacher.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;

import cn.com.do1.zxjy.common.Constants;
import cn.com.do1.zxjy.ui.my.MessageListActivity;
import cn.jpush.android.api.JPushInterface;

import com.zy.cowa.R;
import com.zy.cowa.jpushmessage.Contact;
import com.zy.cowa.jpushmessage.DialogueActivity;
import com.zy.cowa.postevent.MessageUpdateEvent;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

public class MyPushReceiver extends BroadcastReceiver {

    private static final String TAG = "MyPushReceiver";
    /**
     * Static, so entries outlive each receiver instance; a repeated message id overwrites its
     * earlier entry.
     */
    private static Map<String, Object> extra = new HashMap<String, Object>();
    public static final String ISALERT = "ISALERT";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Each handled action reads from this bundle, so those broadcasts are expected to carry
        // extras.
        Bundle bundle = intent.getExtras();

        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
            Log.d(TAG, "接收Registration Id : " + regId);
        } else if (JPushInterface.ACTION_UNREGISTER.equals(intent.getAction())) {
            String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
            Log.d(TAG, "接收UnRegistration Id : " + regId);
        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            // This local String, the message text, hides the static map in this branch, so it is
            // the text that goes to savePushMessage and into the notification.
            String extra = bundle.getString(JPushInterface.EXTRA_MESSAGE);
            Log.e("TAG", "接收到推送下来的自定义消息:" + extra);
            // A missing preference counts as enabled; when disabled the message is logged but
            // neither stored nor shown.
            if (Constants.sharedProxy.getBoolean("system_enabled", true)) {
                // 如果服务器端传的有值，就存放
                saveExtraBundle(bundle);
                // 家长发来的聊天消息：存入本地对话记录并提示
                Contact contact = DialogueActivity.savePushMessage(context, extra, bundle.getString(JPushInterface.EXTRA_EXTRA));
                // A null contact from savePushMessage means no notification is shown for this
                // message.
                if (contact != null) {
                    showNotification(contact.getName(), extra, contact, context);
                }
            }
        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
            Log.d(TAG, "接收到推送下来的通知 ID:" + notifactionId);
            MessageUpdateEvent messageUpdateEvent = new MessageUpdateEvent();
            // Every notification arrival posts a MessageUpdateEvent with type 2 to the default
            // EventBus, reaching any subscriber registered for that event class.
            messageUpdateEvent.setType(2);
            EventBus.getDefault().post(messageUpdateEvent);

        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            Log.d(TAG, "用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));
            // 打开通知时跳转到消息列表
            Intent i = new Intent(context, MessageListActivity.class);
            i.putExtras(bundle);
            // A receiver's context is not an activity, so NEW_TASK is required for startActivity
            // here; the whole push bundle travels on as extras.
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);

        } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
            Log.d(TAG, "用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));
        } else {
            Log.d(TAG, "Unhandled intent - " + intent.getAction());
        }
    }

    // 打印 Bundle 里面的 值
    private static String printBundle(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
                // The notification id is stored as an int, so it is read with getInt; every other
                // key is read as a String, which gives null for values of other types.
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }

    // 存放 当前收到的服务器端 推送过来的 附加值
    private static void saveExtraBundle(Bundle bundle) {
        // Nothing is stored without a message id; both the id and the extra JSON are read as
        // strings.
        if (bundle != null && bundle.get(JPushInterface.EXTRA_MSG_ID) != null) {
            extra.put(bundle.getString(JPushInterface.EXTRA_MSG_ID), bundle.getString(JPushInterface.EXTRA_EXTRA));
        }
    }

    /**
     * The notification title is always the app name and the message text is its body; tapping it
     * opens DialogueActivity with the contact's name, id, photo URL and starred flag.
     */
    private void showNotification(String title, String message, Contact contact, Context context) {
        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        String appName = context.getResources().getString(R.string.app_name);
        Notification notification = new Notification(R.drawable.icon_logo, appName,
                System.currentTimeMillis());// 创建一个通知
        notification.flags |= Notification.FLAG_ONGOING_EVENT;// 在顶部常驻
        notification.flags |= Notification.FLAG_AUTO_CANCEL;// 点击后图标自动消失
        notification.flags |= Notification.FLAG_SHOW_LIGHTS;
        notification.defaults = 4; // 使用默认灯光
        notification.ledARGB = Color.BLUE;// 跑马灯提醒
        notification.ledOnMS = 5000;
        CharSequence contentTitle = appName;// 通知标题
        CharSequence contentText = message;
        Intent notificationIntent = new Intent(context, DialogueActivity.class);// 点击该通知后要跳转的Activity
        notificationIntent.putExtra("name", contact.getName());
        notificationIntent.putExtra("id", contact.getId());
        notificationIntent.putExtra("photoUrl", contact.getPhotoUrl());
        notificationIntent.putExtra("isStarredFriends", contact.isStarredFriends());
        notificationIntent.putExtra("hideRightBtn", true);
        notificationIntent.putExtra("messageShow", true);
        // With request code 0, an existing matching PendingIntent is reused and its extras are
        // replaced with the current contact's.
        PendingIntent contentItent = PendingIntent.getActivity(context, 0, notificationIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        notification.setLatestEventInfo(context, contentTitle, contentText, contentItent);
        // The fixed id 10011 means each new chat message replaces the previous notification
        // instead of stacking, and with the shared request code 0 the tap also opens the latest
        // contact.
        notificationManager.notify(10011, notification);// 发出通知后才会显示
    }

}
