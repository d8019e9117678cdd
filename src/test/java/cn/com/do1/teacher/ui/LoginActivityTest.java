/*
 * Tests the login screen and the background auto login against the test server's seeded accounts.
 * Blank or whitespace-only fields are refused with a toast before any request. A wrong password,
 * or an account without teacher data, shows the server's message and leaves the form open. A good
 * login opens the main tabs with the user stored in memory and in a serialized file. A later
 * launch skips the form, and AutoLoginService, given an expired cookie, either logs in again or
 * returns to the login screen with the login state cleared.
 */
package cn.com.do1.teacher.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import cn.com.do1.component.util.SerializableUtils;
import cn.com.do1.teacher.service.AutoLoginService;
import cn.com.do1.zxjy.common.Constants;
import cn.com.do1.zxjy.ui.MainActivity;

import com.zy.cowa.AppTest;
import com.zy.cowa.R;
import com.zy.cowa.core.UserInfoCofig;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Logging in as a teacher and staying logged in. */
public class LoginActivityTest extends AppTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private LoginActivity typeAndLogIn(String account, String password) {
        // A fresh activity each call, with earlier recorded starts cleared, so nextScreen only
        // sees what this login starts.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        shadowOf(app).clearNextStartedActivities();
        ((EditText) login.findViewById(R.id.account)).setText(account);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        // The click only starts the login; its results arrive later, so callers wait for them.
        login.findViewById(R.id.btn_login).performClick();
        return login;
    }

    private Intent nextScreen() {
        // Waits until a start is recorded, then takes it off the queue, so each call returns the
        // next screen started.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void anEmptyFieldIsRefusedBeforeAnythingIsSent() {
        typeAndLogIn("", "123456");
        assertEquals(app.getString(R.string.required_account), ShadowToast.getTextOfLatestToast());
        // An account of only spaces is refused with the same message as an empty one.
        typeAndLogIn("  ", "123456");
        assertEquals(app.getString(R.string.required_account), ShadowToast.getTextOfLatestToast());
        typeAndLogIn("zhangli", "");
        assertEquals(app.getString(R.string.required_password), ShadowToast.getTextOfLatestToast());
        settle();
        // Nothing may have started and the app must not count as logged in, so the refusals
        // happened before any request.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(Constants.isLogin());
    }

    @Test
    public void aWrongPasswordShowsTheServersMessage() {
        typeAndLogIn("zhangli", "654321");
        waitFor(() -> "用户名或密码错误!".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(Constants.isLogin());

        // The common login passes, the teacher login refuses: no teacher of that account.
        server.find("users", "userName", "zhangli").remove("teacherInfo");
        // Clears the first login's toast, which has the same text, so the wait below can only pass
        // on the second login's message.
        ShadowToast.reset();
        LoginActivity login = typeAndLogIn("zhangli", "123456");
        waitFor(() -> "用户名或密码错误!".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(Constants.isLogin());
        // A refused login keeps the form open rather than finishing it.
        assertFalse(login.isFinishing());
    }

    @Test
    public void aSeededTeacherReachesTheMainTabsWithTheUserSaved() {
        Constants.sharedProxy.putString("select_city", "广州").commit();
        typeAndLogIn("zhangli", "123456");
        Intent main = nextScreen();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());

        // A good login stores the user in several places: the login info, the user id, the teacher
        // record in UserInfoCofig and a serialized teacherInfo object.
        assertEquals("zhangli", Constants.getInstance().getLoginInfo().getUserName());
        assertEquals("1f3a9c2e-0001", Constants.getInstance().getUserId_2());
        assertEquals("1001", UserInfoCofig.userInfo.getStmsTeacherNo());
        assertNotNull(SerializableUtils.readObject(app, "teacherInfo"));
        // Built from the intent that was actually started, as the app would build it.
        MainActivity tabs = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        assertEquals(3, tabs.getTabHost().getTabWidget().getTabCount());
    }

    @Test
    public void startedWithAnAccountAndPasswordItLogsInByItself() {
        Constants.sharedProxy.putString("select_city", "广州").commit();
        // Given userName and pwd extras, the activity logs in during setup, with no click.
        Robolectric.buildActivity(LoginActivity.class, new Intent(app, LoginActivity.class)
                .putExtra("userName", "zhangli").putExtra("pwd", "123456")).setup();
        assertEquals(MainActivity.class.getName(), nextScreen().getComponent().getClassName());
    }

    @Test
    public void aRelaunchAfterLoginSkipsTheForm() {
        Constants.sharedProxy.putString("select_city", "广州").commit();
        typeAndLogIn("zhangli", "123456");
        nextScreen();
        // Cleared so the check below proves the relaunch reloads the teacher record rather than
        // finding it still in memory.
        UserInfoCofig.userInfo = null;

        LoginActivity relaunched = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // No wait is needed here: the relaunch starts the main screen and finishes itself during
        // setup.
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(relaunched.isFinishing());
        assertEquals("1001", UserInfoCofig.userInfo.getStmsTeacherNo());
    }

    @Test
    public void theAutoLoginLogsInAgainWhenTheSessionTimedOut() throws Exception {
        logIn("zhangli", "123456");
        // An old cookie with time 0 stands for a session that has timed out.
        app.getSharedPreferences("app_config", 0).edit().putString("cookie", "old").putLong("cookieTime", 0).commit();
        UserInfoCofig.userInfo = null;

        // Creates the service and delivers one start command with flags 0 and start id 1.
        Robolectric.buildService(AutoLoginService.class).create().startCommand(0, 1);
        // The record was cleared above, so a non-null one means the service completed a teacher
        // login of its own.
        waitFor(() -> UserInfoCofig.userInfo != null);
        assertEquals("1001", UserInfoCofig.userInfo.getStmsTeacherNo());
        assertTrue(Constants.isLogin());
    }

    @Test
    public void theAutoLoginLogsOutWhenTheAccountNoLongerLogsIn() throws Exception {
        logIn("zhangli", "123456");
        app.getSharedPreferences("app_config", 0).edit().putString("cookie", "old").putLong("cookieTime", 0).commit();
        // Changing the stored password makes the saved credentials fail at the common login.
        server.find("users", "userName", "zhangli").addProperty("password", "changed");

        Robolectric.buildService(AutoLoginService.class).create().startCommand(0, 1);
        Intent login = nextScreen();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertFalse(Constants.isLogin());
    }

    @Test
    public void theAutoLoginLogsOutWhenOnlyTheTeacherLoginRefuses() throws Exception {
        logIn("zhangli", "123456");
        app.getSharedPreferences("app_config", 0).edit().putString("cookie", "old").putLong("cookieTime", 0).commit();
        // Here the common login still passes and only the teacher login refuses; the service must
        // log out all the same.
        server.find("users", "userName", "zhangli").remove("teacherInfo");

        Robolectric.buildService(AutoLoginService.class).create().startCommand(0, 1);
        assertEquals(LoginActivity.class.getName(), nextScreen().getComponent().getClassName());
        assertFalse(Constants.isLogin());
    }
}
