package cn.com.do1.teacher.common;

import android.content.Context;
import android.os.Build;
import android.support.multidex.MultiDex;

import cn.com.do1.zxjy.common.Constants;
import cn.jpush.android.api.JPushInterface;

import com.do1.minaim.session.SessionManager;
import com.zy.cowa.R;
import com.zy.cowa.core.UserInfoCofig;
import com.zy.cowa.entity.SpinnerEntity;
import com.zy.cowa.entity.UserInfo;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Application class for the teacher app. It fills in the shared settings inherited from Constants,
 * then starts the base application and applies the stored push switch.
 */
public class TeacherConstants extends Constants {

    @Override
    public void onCreate() {
        // These fields are set before super.onCreate() runs, so the base start-up already sees the
        // teacher values.
        appType = "2";
        serverLocation = 0;

        SessionManager.appId = "teacher";
        defaultPlay = "0";
        appName = getResources().getString(R.string.app_name);
        appId = "YOUR_APP_ID";
        orgId = "YOUR_ORG_ID";
        needUserNodeType = true;
        showNodeContact = true;
        WXUMENG_SHARE_KEY = "YOUR_WECHAT_APP_ID";
        FRIEND_DETAIL_TYPE = 1;
        HAVE_TASK_MENU = false;
        userType = 1;
        super.onCreate();
        try {
            // sharedProxy is read only after super.onCreate(). The switch defaults to enabled when
            // it was never saved. A push library error is only logged and does not stop start-up.
            if (sharedProxy.getBoolean("system_enabled", true)) {
                JPushInterface.resumePush(getApplicationContext());
            } else {
                JPushInterface.stopPush(getApplicationContext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // From API 21 the runtime loads multiple dex files itself, so MultiDex is needed only
        // below that. It must come after super.attachBaseContext().
        if (android.os.Build.VERSION.SDK_INT < 21) {
            MultiDex.install(this);
        }
    }

    /**
     * 解析用户信息
     *
     * @return whether the response held a teacher user
     */
    public static boolean parseTeacherUser(String response) {
        // Errors are only logged. userInfo is replaced before the semester list is touched, so a
        // failure inside the list leaves the new user with a partly filled list, and still counts.
        boolean parsed = false;
        try {
            JSONObject json = new JSONObject(response);
            JSONObject datas = json.getJSONObject("data");
            UserInfo info = new UserInfo();
            info.setDatas(datas.getJSONObject("teacherInfo"));
            UserInfoCofig.userInfo = info;
            parsed = true;

            // The list is cleared so repeated logins do not pile up entries. firstQueryEntity is
            // reset and stays null when no entry is flagged.
            if (!UserInfoCofig.sn.isEmpty()) {
                UserInfoCofig.sn.clear();
            }
            UserInfoCofig.firstQueryEntity = null;

            if (datas.has("semesterList")) {
                JSONArray stList = datas.getJSONArray("semesterList");
                for (int i = 0; i < stList.length(); i++) {
                    JSONObject semJsonObject = stList.getJSONObject(i);
                    SpinnerEntity snEntity = new SpinnerEntity();
                    snEntity.setItemId(semJsonObject.getInt("semesterID"));
                    snEntity.setItemValue(semJsonObject.getString("semesterName"));
                    // If several semesters are flagged 1, the last one wins.
                    if (semJsonObject.getInt("isCurrSemester") == 1) {
                        UserInfoCofig.firstQueryEntity = snEntity;
                    }
                    UserInfoCofig.sn.add(snEntity);
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return parsed;
    }
}
