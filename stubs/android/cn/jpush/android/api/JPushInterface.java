// Stand-in for the JPush SDK's JPushInterface: the push cloud and the SDK's native libraries can't be
// had, so nothing is ever pushed. It keeps the stopped state and the alias and tags in this process, and
// holds the public broadcast action and extra names that the push receivers compare against.
package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Entry point of the push service. init, setDebugMode, onResume and onPause have nothing to do without
 * the push cloud.
 */
public class JPushInterface {

    /** Broadcast action: the device got its registration id. */
    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    /** Broadcast action: the device was unregistered. */
    public static final String ACTION_UNREGISTER = "cn.jpush.android.intent.UNREGISTRATION";
    /** Broadcast action: a custom message arrived. */
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    /** Broadcast action: a notification arrived. */
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    /** Broadcast action: the user opened a notification. */
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    /** Broadcast action: a rich push page called back. */
    public static final String ACTION_RICHPUSH_CALLBACK = "cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK";

    /** Extra: the registration id (String). */
    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
    /** Extra: the text of a custom message (String). */
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    /** Extra: the notification id (int). */
    public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";
    /** Extra: the message's extra fields as a JSON string. */
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    /** Extra: the message id (String). */
    public static final String EXTRA_MSG_ID = "cn.jpush.android.MSG_ID";

    private static boolean pushStopped;
    private static String alias;
    private static Set<String> tags;

    private JPushInterface() {
    }

    public static void init(Context context) {
    }

    public static void setDebugMode(boolean debugMode) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    /** Stops the push service for this process. */
    public static synchronized void stopPush(Context context) {
        pushStopped = true;
    }

    /** Resumes the push service for this process. */
    public static synchronized void resumePush(Context context) {
        pushStopped = false;
    }

    /** Whether the push service is stopped, when nothing is delivered to the app. */
    public static synchronized boolean isPushStopped(Context context) {
        return pushStopped;
    }

    /**
     * Records the alias and tags, then answers the callback with 0 on the main thread.
     */
    public static void setAliasAndTags(Context context, final String alias, final Set<String> tags,
            final TagAliasCallback callback) {
        synchronized (JPushInterface.class) {
            JPushInterface.alias = alias;
            JPushInterface.tags = tags == null ? null : new LinkedHashSet<String>(tags);
        }
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.gotResult(0, alias, tags);
                }
            });
        }
    }
}
