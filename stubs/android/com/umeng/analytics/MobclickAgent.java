// Stand-in for the Umeng analytics SDK's MobclickAgent: there is no analytics cloud to report to, so
// every call does nothing.
package com.umeng.analytics;

import android.content.Context;

/**
 * Page, session and event reporting; all no-ops.
 */
public class MobclickAgent {

    private MobclickAgent() {
    }

    public static void setDebugMode(boolean debugMode) {
    }

    public static void updateOnlineConfig(Context context) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onPageStart(String pageName) {
    }

    public static void onPageEnd(String pageName) {
    }

    public static void onEvent(Context context, String eventId) {
    }

    public static void onKillProcess(Context context) {
    }
}
