package com.zy.cowa;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.do1.component.util.JsonUtil;
import cn.com.do1.teacher.common.TeacherConstants;
import cn.com.do1.zxjy.bean.UserInfo;
import cn.com.do1.zxjy.common.AppConfig;
import cn.com.do1.zxjy.common.Constants;

import com.zy.cowa.core.Config;
import com.zy.cowa.core.UserInfoCofig;
import com.zy.cowa.utility.NetHelper;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.SchoolServer;

/**
 * Base of the tests: the app under Robolectric, with the stand-in server on its seed data.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected SchoolServer server;

    @Before
    public void startServer() throws Exception {
        server = SchoolServer.start();
        // A new process: nobody logged in, nothing checked yet; the application's start-up work,
        // which it posts, runs before any screen as on a device.
        UserInfoCofig.userInfo = null;
        Config.CHECK_UPGRADE = false;
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Logs userName in as the login screen does: the common login kept as the app's user, the
     * teacher login parsed into UserInfoCofig, a city chosen.
     */
    protected static void logIn(String userName, String password) throws Exception {
        JSONObject reply = new JSONObject(postJson(AppConfig.Method.LOGIN, new JSONObject()
                .put("userName", userName).put("password", password).put("userType", 1).toString()));
        Constants.getInstance().saveLoginInfo(JsonUtil.json2Bean(
                reply.getJSONObject("data").getJSONObject("userInfo"), UserInfo.class));
        TeacherConstants.parseTeacherUser(NetHelper.GetContentFromUrlByPostParams(AppConfig.TEA.USER_LOGIN,
                Arrays.<NameValuePair>asList(new BasicNameValuePair("username", userName),
                        new BasicNameValuePair("password", password))));
        Constants.sharedProxy.putString("select_city", "广州").commit();
    }

    /** Posts a JSON body and returns the reply's text. */
    protected static String postJson(String url, String json) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(json.getBytes("UTF-8"));
        }
        try (Scanner in = new Scanner(connection.getInputStream(), "UTF-8")) {
            return in.useDelimiter("\\A").next();
        }
    }

    /** The text of the screen's TextView id. */
    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The text of the TextView id inside view (a row, a dialog). */
    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The texts that view shows, its visible TextViews in order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<String>();
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** Runs the main looper for a second, so that any reply on its way has come. */
    public static void settle() {
        long end = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    /** Runs the main looper until done holds; replies arrive from other threads. */
    public static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
