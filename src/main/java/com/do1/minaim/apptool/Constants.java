package com.do1.minaim.apptool;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.do1.minaim.db.DBManager;
import com.do1.minaim.parent.BaseResponse;
import com.do1.minaim.session.SessionManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Base application of the messaging library: the shared settings, the application-wide fields
 * that the app fills in before start-up, the open screens and the IM session.
 */
public class Constants extends Application {
    /** 0 the production servers, 1 the test servers. */
    public static int serverLocation;
    public static String appType;
    public static String defaultPlay;
    public static String appName;
    public static String appId;
    public static String orgId;
    public static boolean needUserNodeType;
    public static boolean showNodeContact;
    public static String WXUMENG_SHARE_KEY;
    public static int FRIEND_DETAIL_TYPE;
    public static boolean HAVE_TASK_MENU;
    public static String SERVER_URL2 = "http://s.school.example";
    public static String FILE_SERVER_URL = "http://s.school.example";
    /** Whether the friend requests also suggest friends from the phone's contacts. */
    public static boolean NEED_SUGGEST_FRIEND = true;

    public static SharedProxy sharedProxy;
    public static SessionManager sessionManager;
    /** The local database of the IM screens. */
    public static DBManager dbManager;
    private static final AppManager appManager = new AppManager();

    @Override
    public void onCreate() {
        super.onCreate();
        sharedProxy = new SharedProxy(getSharedPreferences("minaim", Context.MODE_PRIVATE));
        dbManager = new DBManager(this);
    }

    public static AppManager getAppManager() {
        return appManager;
    }

    /** Opens the IM session that the chat screens send their commands through. */
    public void initConnect() {
        if (sessionManager == null) {
            sessionManager = new SessionManager(this);
        }
    }

    /** The open screens, and the screens that take the IM session's replies. */
    public static class AppManager {
        private final List<Activity> activities = new ArrayList<Activity>();
        private final List<BaseResponse> responses = new ArrayList<BaseResponse>();

        public void addActivity(Activity activity) {
            activities.add(activity);
        }

        public void removeActivity(Activity activity) {
            activities.remove(activity);
        }

        public List<Activity> getActivities() {
            return new ArrayList<Activity>(activities);
        }

        public void addResponse(BaseResponse response) {
            responses.add(response);
        }

        public void removeReponse(BaseResponse response) {
            responses.remove(response);
        }

        public List<BaseResponse> getResponses() {
            return new ArrayList<BaseResponse>(responses);
        }
    }

    /**
     * The application's settings. put* go into one pending editor, which commit() (or the
     * editor that put* returns) writes.
     */
    public static class SharedProxy {
        private final SharedPreferences prefs;
        private SharedPreferences.Editor pending;

        SharedProxy(SharedPreferences prefs) {
            this.prefs = prefs;
        }

        private SharedPreferences.Editor pending() {
            if (pending == null) {
                pending = prefs.edit();
            }
            return pending;
        }

        public SharedPreferences.Editor putString(String key, String value) {
            return pending().putString(key, value);
        }

        public SharedPreferences.Editor putBoolean(String key, boolean value) {
            return pending().putBoolean(key, value);
        }

        public boolean commit() {
            return pending().commit();
        }

        public SharedPreferences.Editor edit() {
            return pending();
        }

        public String getString(String key, String defValue) {
            return prefs.getString(key, defValue);
        }

        public boolean getBoolean(String key, boolean defValue) {
            return prefs.getBoolean(key, defValue);
        }
    }
}
