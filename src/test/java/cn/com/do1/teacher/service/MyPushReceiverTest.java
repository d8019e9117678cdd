/*
 * Tests how the app reacts to broadcasts in the push library's format, addressed to the app's
 * package. Chat messages raise a notification that opens the latest sender's conversation. An
 * opened notification starts the message list, but not once push is switched off in the settings.
 * A received notification makes the home page reload its message list. The two helpers send the
 * broadcasts the push service would send; push() sends nothing while the library reports push as
 * stopped.
 */
package cn.com.do1.teacher.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.com.do1.zxjy.common.Constants;
import cn.com.do1.zxjy.ui.IndexActivity;
import cn.com.do1.zxjy.ui.my.MessageListActivity;
import cn.jpush.android.api.JPushInterface;

import com.google.gson.JsonParser;
import com.zy.cowa.AppTest;
import com.zy.cowa.R;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Push: what the app does with the notifications that the push service delivers. */
public class MyPushReceiverTest extends AppTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** The push service's part: it broadcasts a notification to the app, unless push is stopped. */
    private void push(String action) {
        // Every call uses notification id 7 and an empty extras object, so only the action differs
        // between tests.
        if (!JPushInterface.isPushStopped(app)) {
            app.sendBroadcast(new Intent(action).addCategory(app.getPackageName())
                    .putExtra(JPushInterface.EXTRA_NOTIFICATION_ID, 7).putExtra(JPushInterface.EXTRA_EXTRA, "{}"));
        }
    }

    /** The push service's part: a chat message from a parent. */
    private void chatFrom(String senderId, String senderName) {
        // The sender id is also the message id, and the extras carry the sender's id and name as
        // JSON.
        app.sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).addCategory(app.getPackageName())
                .putExtra(JPushInterface.EXTRA_MESSAGE, "老师好").putExtra(JPushInterface.EXTRA_MSG_ID, senderId)
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"senderId\":\"" + senderId + "\",\"senderName\":\"" + senderName + "\"}"));
        // Runs the main looper so this message is handled before the next one is sent or the
        // notification is read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theNotificationOfASecondParentsMessageOpensThatParentsConversation() throws Exception {
        logIn("zhangli", "123456");
        chatFrom("1F3A9C2E-0101", "陈爸爸");
        chatFrom("1F3A9C2E-0103", "黄妈妈");
        // Both chats are read back from notification 10011, so the later chat must be what it
        // holds now.
        Notification shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(10011);
        assertEquals("1F3A9C2E-0103", shadowOf(shown.contentIntent).getSavedIntent().getStringExtra("id"));
    }

    @Test
    public void anOpenedNotificationStartsTheMessageListButNotWithPushOff() {
        push(JPushInterface.ACTION_NOTIFICATION_OPENED);
        // The activity start is recorded asynchronously, so the test waits for it before taking it
        // off the queue.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent list = shadowOf(app).getNextStartedActivity();
        assertEquals(MessageListActivity.class.getName(), list.getComponent().getClassName());
        // The start comes from outside an activity, where Android requires FLAG_ACTIVITY_NEW_TASK.
        assertNotEquals(0, list.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);

        // Push switched off in the settings, then the app starts again.
        Constants.sharedProxy.putBoolean("system_enabled", false).commit();
        // Re-runs the application's start-up with the setting off; after that, no activity may
        // start.
        app.onCreate();
        push(JPushInterface.ACTION_NOTIFICATION_OPENED);
        settle();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void aNotificationReceivedReloadsTheHomePagesNotifications() throws Exception {
        logIn("zhangli", "123456");
        // The home screen's list0 list shows the messages; its adapter appears only once the first
        // load has finished.
        AdapterView<?> newest = Robolectric.buildActivity(IndexActivity.class).setup().get().findViewById(R.id.list0);
        waitFor(() -> newest.getAdapter() != null);
        // The new message is added to the server's data only after that first load, so seeing its
        // title in row 0 proves a reload happened.
        server.list("messages").add(JsonParser.parseString("{\"id\": \"M005\", \"userId\": \"1f3a9c2e-0001\","
                + " \"day\": 0, \"at\": \"12:00\", \"title\": \"临时调课通知\", \"content\": \"本周六的课调到周日。\","
                + " \"url\": \"\", \"isRead\": \"0\"}"));

        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED);
        // Moves the main looper's clock two seconds on, so any delayed reload can run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitFor(() -> "临时调课通知".equals(((TextView) newest.getAdapter().getView(0, null, newest)
                .findViewById(R.id.message_title)).getText().toString()));
    }
}
