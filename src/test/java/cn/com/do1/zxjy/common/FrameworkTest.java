/*
 * Tests the base framework through Screen, a minimal BaseActivity subclass that records what each
 * callback receives. A request answered with code zero reaches onExecuteSuccess with its data map.
 * Another code reaches onExecuteFail, and its description is shown as a toast. A refused
 * connection reaches onNetworkError with a toast. Further tests check the application class and
 * teacher settings, the filling of @Extra fields from the launch intent, and the com.zy.cowa login
 * helper's result and the teacher it stores.
 */
package cn.com.do1.zxjy.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;

import cn.com.do1.component.annotator.Extra;
import cn.com.do1.component.parse.ResultObject;
import cn.com.do1.teacher.common.TeacherConstants;
import cn.com.do1.zxjy.R;

import com.zy.cowa.AppTest;
import com.zy.cowa.core.BaseNetDataHelper;
import com.zy.cowa.core.UserInfoCofig;
import com.zy.cowa.entity.Result;

import java.util.Arrays;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The framework that the screens stand on: the application, replies by request id, @Extra fields
 * and the com.zy.cowa side's replies.
 */
public class FrameworkTest extends AppTest {

    /** A screen as the app's screens are made: a BaseActivity that keeps what comes back. */
    public static class Screen extends BaseActivity {
        /**
         * Filled from the intent extra of the same name when the activity is created.
         */
        @Extra private String userName;
        @Extra private boolean isLoginOut;
        /**
         * Each stays null or false until its callback runs; the tests wait on these fields.
         */
        ResultObject success;
        ResultObject fail;
        boolean networkError;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.progress_view);
        }

        @Override
        public void onExecuteSuccess(int requestId, ResultObject resultObject) {
            success = resultObject;
        }

        @Override
        public void onExecuteFail(int requestId, ResultObject resultObject) {
            // Calling super keeps the base class's failure toast, which the tests check.
            super.onExecuteFail(requestId, resultObject);
            fail = resultObject;
        }

        @Override
        public void onNetworkError(int requestId) {
            // Calling super keeps the base class's network-error toast.
            super.onNetworkError(requestId);
            networkError = true;
        }
    }

    private Screen screen() {
        return Robolectric.buildActivity(Screen.class).setup().get();
    }

    /**
     * The JSON body for the login method, with user type 1, which the teacher app uses.
     */
    private static String login(String password) {
        return "{\"userName\":\"zhangli\",\"password\":\"" + password + "\",\"userType\":1}";
    }

    @Test
    public void theManifestsApplicationStartsAsATeacherApp() {
        // The manifest's application is the teacher variant, so userType is 1 and nobody is logged
        // in at start.
        assertTrue(RuntimeEnvironment.getApplication() instanceof TeacherConstants);
        assertEquals(1, Constants.userType);
        assertEquals("教师助手", Constants.appName);
        assertFalse(Constants.isLogin());
    }

    @Test
    public void codeZeroReachesSuccessWithItsDataMap() throws Exception {
        final Screen screen = screen();
        // Request id 0; Screen ignores ids, so only which callback runs matters.
        screen.doRequestBody(0, AppConfig.Method.LOGIN, login("123456"));
        waitFor(() -> screen.success != null);
        // Entries of the data map are JSON objects parsed from the reply, here the user info.
        JSONObject userInfo = (JSONObject) screen.success.getDataMap().get("userInfo");
        assertEquals("张丽", userInfo.getString("nickname"));
        assertNull(screen.fail);
    }

    @Test
    public void anotherCodeReachesFailAndShowsItsDesc() {
        final Screen screen = screen();
        screen.doRequestBody(0, AppConfig.Method.LOGIN, login("wrong"));
        waitFor(() -> screen.fail != null);
        assertEquals("用户名或密码错误!", screen.fail.getDesc());
        assertEquals("用户名或密码错误!", ShadowToast.getTextOfLatestToast());
        assertNull(screen.success);
    }

    @Test
    public void aRefusedConnectionReachesNetworkError() {
        final Screen screen = screen();
        // Nothing answers at this address, so the request ends in onNetworkError instead of either
        // result callback.
        screen.doRequestBody(0, "http://t.school.example:9/api/app/login", login("123456"));
        waitFor(() -> screen.networkError);
        assertEquals("网络异常！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void extraFieldsAreFilledFromTheIntent() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Screen.class)
                .putExtra("userName", "zhangli").putExtra("isLoginOut", true);
        Screen screen = Robolectric.buildActivity(Screen.class, intent).setup().get();
        assertEquals("zhangli", screen.userName);
        assertTrue(screen.isLoginOut);
    }

    @Test
    public void theTeacherSideGivesItsMessageOrItsTeacher() {
        // Called directly on the test thread; it returns a Result at once rather than calling
        // back.
        Result refused = BaseNetDataHelper.getLoginResultByPost(Arrays.asList(
                new BasicNameValuePair("username", "zhangli"), new BasicNameValuePair("password", "x")));
        assertFalse(refused.isSuccess());
        assertEquals("用户名或密码错误!", refused.getMessage());

        Result accepted = BaseNetDataHelper.getLoginResultByPost(Arrays.asList(
                new BasicNameValuePair("username", "zhangli"), new BasicNameValuePair("password", "123456")));
        assertTrue(accepted.isSuccess());
        // A successful call also fills UserInfoCofig's teacher and its first query entity.
        assertEquals("1001", UserInfoCofig.userInfo.getStmsTeacherNo());
        assertEquals("2026年秋季", UserInfoCofig.firstQueryEntity.getItemValue());
    }
}
