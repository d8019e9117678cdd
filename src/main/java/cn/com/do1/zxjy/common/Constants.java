package cn.com.do1.zxjy.common;

import cn.com.do1.component.util.SerializableUtils;
import cn.com.do1.zxjy.bean.UserInfo;

import com.zy.cowa.application.DefineApplication;
import com.zy.cowa.core.Config;

/**
 * The app's application: the logged-in user of the common login, the session state and the API
 * hosts that the host lookup gives.
 */
public class Constants extends DefineApplication {
    /** 1 teacher, 2 parent: the kind of user this app logs in. */
    public static int userType;
    /** The logged-in user, or null. */
    public static UserInfo user;
    /** Number of online tests to correct, shown on the gadgets. */
    public static int examCount;
    /** A friend request has come that the user has not seen yet. */
    public static boolean isRoster;

    private static Constants instance;

    @Override
    public void onCreate() {
        instance = this;
        super.onCreate();
        user = getLoginInfo();
    }

    public static Constants getInstance() {
        return instance;
    }

    public static boolean isLogin() {
        return user != null;
    }

    /** Keeps the user of a successful login, here and across launches. */
    public void saveLoginInfo(UserInfo userInfo) {
        user = userInfo;
        SerializableUtils.saveObject(this, userInfo, "loginInfo");
    }

    public UserInfo getLoginInfo() {
        return (UserInfo) SerializableUtils.readObject(this, "loginInfo");
    }

    public void logout() {
        user = null;
        deleteFile("loginInfo");
        AppConfig.getInstance(this).setCookie("");
    }

    public String getUserId_2() {
        return user == null ? "" : user.getUserId();
    }

    public String getUserName() {
        return user == null ? "" : user.getUserName();
    }

    public String getUserPassword() {
        return user == null ? "" : user.getPassword();
    }

    /** Points both sides' API addresses at the teacher and member hosts. */
    public static void setApiHostAddress(String teaHostAddress, String fmcHostAddress) {
        Config.API_HOST = teaHostAddress;
        Config.API_HOST_1 = fmcHostAddress;
        AppConfig.setHosts(teaHostAddress, fmcHostAddress);
    }
}
