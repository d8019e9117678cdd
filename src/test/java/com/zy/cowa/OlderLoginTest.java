/*
 * Tests of the older start path, using static helpers that type into LoginActivity's fields and
 * click. nextScreen waits until an intent is queued and then consumes it. logInToTheGrid checks
 * that the login led to IndexActivity and builds it. The tests cover the grid tiles and their
 * feedback badge, a version offer whose download is opened as a zip, applying for an account, and
 * the MainActivity tabs.
 */
package com.zy.cowa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TabHost;

import com.zy.cowa.core.BaseNetDataHelper;
import com.zy.cowa.core.UserInfoCofig;
import com.zy.cowa.tools.LoginUserHelper;

import java.util.Arrays;
import java.util.List;
import java.util.Scanner;
import java.util.zip.ZipFile;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The older start: its login, the account application, the update offer, the grid and the tabs. */
public class OlderLoginTest extends AppTest {

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static void type(android.app.Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    static void typeAndLogIn(String account, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Clears intents queued so far, so nextScreen returns only the one the login click starts
        // rather than one left from setup or an earlier step.
        shadowOf(app()).clearNextStartedActivities();
        type(login, R.id.login_name, account);
        type(login, R.id.login_password, password);
        login.findViewById(R.id.btn_login).performClick();
    }

    static Intent nextScreen() {
        // peek leaves the intent queued; the get below then removes it.
        waitFor(() -> shadowOf(app()).peekNextStartedActivity() != null);
        return shadowOf(app()).getNextStartedActivity();
    }

    /** Logs in through this login and builds the grid that it opens. */
    static IndexActivity logInToTheGrid(String account, String password) {
        typeAndLogIn(account, password);
        Intent grid = nextScreen();
        assertEquals(IndexActivity.class.getName(), grid.getComponent().getClassName());
        return Robolectric.buildActivity(IndexActivity.class, grid).setup().get();
    }

    /** The dialog that offers the new version, after the one that waits for the check. */
    static AlertDialog offer() {
        // ProgressDialog extends AlertDialog, so without the instanceof test the dialog that waits
        // for the check would be taken as the offer.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** What the package that the installer was given holds. */
    public static String installed(Intent install) throws Exception {
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The install intent's data is a file path. The package is opened as a zip and the first
        // line of its version.txt is returned, for example zyteacher 1.1.
        try (ZipFile apk = new ZipFile(install.getData().getPath())) {
            return new Scanner(apk.getInputStream(apk.getEntry("version.txt")), "UTF-8").nextLine();
        }
    }

    @Test
    public void aSeededTeacherOpensTheGridWithTheFeedbackCount() {
        IndexActivity grid = logInToTheGrid("zhangli", "123456");
        assertEquals("T1001", UserInfoCofig.userInfo.getId());
        assertEquals(11, UserInfoCofig.firstQueryEntity.getItemId());
        assertEquals("zhangli", LoginUserHelper.getSharedPreferences(app()).getString("loginName", ""));

        GridView tiles = (GridView) grid.findViewById(R.id.gridView);
        assertEquals(9, tiles.getCount());
        // Tile 0 must show exactly one text, with no badge.
        assertEquals(Arrays.asList("课表"), texts(tiles.getAdapter().getView(0, null, tiles)));
        // The badge counts the one-to-one lessons that the feedback screen lists.
        int waiting = BaseNetDataHelper.getCourseFeedback(Arrays.<NameValuePair>asList(
                new BasicNameValuePair("vipTeacherNo", "V1001"))).getObjectList().size();
        // The expected badge comes from the same feedback query for V1001, so it follows the
        // server's data. It must be above zero for the badge check to mean anything.
        assertTrue(waiting > 0);
        // Tile 2's texts must be exactly the count and then 课堂反馈, in that order.
        waitFor(() -> texts(tiles.getAdapter().getView(2, null, tiles)).equals(
                Arrays.asList(String.valueOf(waiting), "课堂反馈")));
    }

    @Test
    public void aNewerVersionIsOfferedAndDownloadedAtALaterStart() throws Exception {
        // A device with an SD card, where the grid makes the app's folder.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        logInToTheGrid("zhangli", "123456");
        // The version is raised only after the first login, so only the later start finds a newer
        // one.
        server.find("apps", "id", "zyteacher").addProperty("version", "1.1");
        // A fresh LoginActivity stands for the later start that checks the version again.
        Robolectric.buildActivity(LoginActivity.class).setup();
        AlertDialog offer = offer();
        assertEquals("发现新版本1.1", shadowOf(offer).getTitle().toString());
        // Accepting the offer leads to the installer intent, which nextScreen returns and
        // installed opens.
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("zyteacher 1.1", installed(nextScreen()));
    }

    @Test
    public void eachTileOpensItsScreen() {
        GridView tiles = (GridView) logInToTheGrid("zhangli", "123456").findViewById(R.id.gridView);
        // The list order is the tile order: tile i must start screens.get(i).
        List<Class<?>> screens = Arrays.<Class<?>>asList(CourseSubjectActivity.class, CheckWorkActivity.class,
                CourseFeedbackActivity.class, SessionActivity.class, ContinueStudySelectActivity.class,
                HomeConnectionActivity.class, NoticeActivity.class, FreePhotoActivity.class, MoreActivity.class);
        for (int i = 0; i < screens.size(); i++) {
            tiles.performItemClick(null, i, i);
            // Each intent is consumed here, so the next click's intent is the next one returned.
            assertEquals(screens.get(i).getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
        }

        // A teacher without one-to-one courses sees the classes' rates; without a user, a tile logs in.
        tiles = (GridView) logInToTheGrid("wangqiang", "654321").findViewById(R.id.gridView);
        tiles.performItemClick(null, 4, 4);
        assertEquals(ContinueStudyActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
        // Clearing the static user makes the next tile act as if no one were logged in.
        UserInfoCofig.userInfo = null;
        tiles.performItemClick(null, 6, 6);
        assertEquals(LoginActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anAppliedAccountLogsIn() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        shadowOf(app()).clearNextStartedActivities();
        login.findViewById(R.id.apply_account).performClick();
        ApplyAccountActivity apply = Robolectric.buildActivity(ApplyAccountActivity.class,
                shadowOf(app()).getNextStartedActivity()).setup().get();
        type(apply, R.id.apply_name, "李明");
        type(apply, R.id.apply_mobile, "13800000001");
        type(apply, R.id.apply_password, "lm2026");
        apply.findViewById(R.id.btn_apply).performClick();
        // The first mobile number has already applied, so the same screen stays open and is reused
        // with a new number.
        waitFor(() -> "该手机号已申请过账号".equals(ShadowToast.getTextOfLatestToast()));

        type(apply, R.id.apply_mobile, "13800000009");
        apply.findViewById(R.id.btn_apply).performClick();
        Intent back = nextScreen();
        assertEquals("申请成功，您的账号是13800000009", ShadowToast.getTextOfLatestToast());
        // The intent that leads back carries the new account, and the login screen built from it
        // fills in the name field.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class, back).setup().get();
        assertEquals("13800000009", ((EditText) again.findViewById(R.id.login_name)).getText().toString());
        again.findViewById(R.id.btn_login).performClick();
        assertEquals(IndexActivity.class.getName(), nextScreen().getComponent().getClassName());
        assertEquals("李明", UserInfoCofig.userInfo.getName());
    }

    @Test
    public void theTabsOpenOnAttendanceAndANewLoginReturnsThere() throws Exception {
        logIn("zhangli", "123456");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity tabs = controller.get();
        TabHost host = tabs.getTabHost();
        assertEquals(4, host.getTabWidget().getTabCount());
        assertEquals("check_work", host.getCurrentTabTag());
        assertEquals(CheckWorkActivity.class, tabs.getLocalActivityManager().getActivity("check_work").getClass());

        tabs.findViewById(R.id.TabMore).performClick();
        assertEquals("更多", text(tabs.getLocalActivityManager().getActivity("more"), R.id.tvTopTitle));
        // Only a new intent that says so brings the attendance tab back.
        controller.pause().newIntent(new Intent(app(), MainActivity.class)).resume();
        // A new intent without isLogin leaves the current tab on more.
        assertEquals("more", host.getCurrentTabTag());
        controller.pause().newIntent(new Intent(app(), MainActivity.class).putExtra("isLogin", true)).resume();
        assertEquals("check_work", host.getCurrentTabTag());
    }
}
