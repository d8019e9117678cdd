/*
 * Robolectric tests reach the older More screen from the grid after the older login, then cover
 * the password change, feedback, help and about pages, logging out and the update check. Each row
 * is tapped through the list's adapter items, and the screen it opens is built from the next
 * started activity. The login and update steps reuse static helpers from OlderLoginTest. The
 * server's stored lists and app entry are read or changed to check what was sent or to make a
 * newer version available.
 */
package com.zy.cowa;

import static com.zy.cowa.OlderLoginTest.app;
import static com.zy.cowa.OlderLoginTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.zy.cowa.core.UserInfoCofig;
import com.zy.cowa.service.UpdateService;
import com.zy.cowa.tools.LoginUserHelper;

import java.util.Arrays;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The older More screen: password, feedback, help, about, update and log out. */
public class MoreActivityTest extends AppTest {

    /** The More screen as the grid's last tile opens it, after the older login. */
    private static MoreActivity more() {
        IndexActivity grid = OlderLoginTest.logInToTheGrid("zhangli", "123456");
        ((GridView) grid.findViewById(R.id.gridView)).performItemClick(null, 8, 8);
        return Robolectric.buildActivity(MoreActivity.class, shadowOf(app()).getNextStartedActivity()).setup().get();
    }

    /** Taps the row of that title; the screen it opens, if any. */
    private static Intent tap(MoreActivity more, String title) {
        ListView list = (ListView) more.findViewById(R.id.more_list);
        for (int i = 0; i < list.getCount(); i++) {
            // The list's items are maps, and each row is matched by its TITLE value.
            if (title.equals(((Map<?, ?>) list.getItemAtPosition(i)).get("TITLE"))) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                // Null when the row starts no screen, as logging out does before it is confirmed.
                return shadowOf(app()).getNextStartedActivity();
            }
        }
        throw new AssertionError("no row " + title);
    }

    @Test
    public void theNewPasswordReplacesTheOldOne() {
        ChangePasswordActivity change = Robolectric.buildActivity(ChangePasswordActivity.class, tap(more(), "修改密码"))
                .setup().get();
        // The field being typed in has the focus, as on a device.
        shadowOf(change).setCurrentFocus(change.findViewById(R.id.old_password_et));
        type(change, R.id.old_password_et, "111111");
        type(change, R.id.new_password, "abc123");
        type(change, R.id.affirm_password, "abc123");
        change.findViewById(R.id.title_btn_right).performClick();
        // A wrong old password is refused with a toast, and the screen stays open.
        assertEquals("原密码错误!", ShadowToast.getTextOfLatestToast());

        type(change, R.id.old_password_et, "123456");
        change.findViewById(R.id.title_btn_right).performClick();
        // The change is done once the success toast shows and the screen finishes.
        waitFor(() -> "修改密码成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(change.isFinishing());

        // The old password is refused with the server's message.
        OlderLoginTest.typeAndLogIn("zhangli", "123456");
        // After the change, the old password is refused by the server. The last line must then
        // reach the grid with the new password.
        waitFor(() -> "用户名或密码错误!".equals(ShadowToast.getTextOfLatestToast()));
        OlderLoginTest.logInToTheGrid("zhangli", "abc123");
    }

    @Test
    public void feedbackIsSentWithTheTeacher() {
        FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class, tap(more(), "反馈")).setup().get();
        feedback.findViewById(R.id.btn_commit).performClick();
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        // Refused as too long, the text stays to be shortened.
        String tooLong = "长".repeat(256);
        type(feedback, R.id.feed_back, tooLong);
        feedback.findViewById(R.id.btn_commit).performClick();
        assertEquals(feedback.getString(R.string.feedback_is_too_long), ShadowToast.getTextOfLatestToast());
        assertEquals(tooLong, text(feedback, R.id.feed_back));

        type(feedback, R.id.feed_back, "考勤页面希望能显示学生照片。");
        feedback.findViewById(R.id.btn_commit).performClick();
        waitFor(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(feedback.isFinishing());
        // The server records the teacher's id with the content.
        JsonObject sent = server.list("suggestions").get(0).getAsJsonObject();
        assertEquals("T1001", sent.get("teacherId").getAsString());
        assertEquals("考勤页面希望能显示学生照片。", sent.get("content").getAsString());
    }

    @Test
    public void helpAndAboutShowTheirPages() throws Exception {
        MoreActivity more = more();
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class, tap(more, "帮助")).setup().get();
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, tap(more, "关于我们")).setup().get();
        assertEquals("帮助", text(help, R.id.title_text));
        assertEquals("关于我们", text(about, R.id.title_text));
        assertEquals("file:///android_asset/help_Android.html",
                shadowOf((WebView) help.findViewById(R.id.html_web)).getLastLoadedUrl());
        assertEquals("file:///android_asset/about.html", shadowOf((WebView) about.findViewById(R.id.html_web)).getLastLoadedUrl());
        // The pages are there for the WebView to read.
        assertTrue(Arrays.asList(app().getAssets().list("")).containsAll(Arrays.asList("help_Android.html", "about.html")));
    }

    @Test
    public void loggingOutReturnsToThisLogin() {
        MoreActivity more = more();
        // The row starts nothing by itself. It asks for confirmation first.
        assertNull(tap(more, "注销"));
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定要注销当前账号吗？", shadowOf(ask).getMessage().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        assertEquals(LoginActivity.class.getName(), OlderLoginTest.nextScreen().getComponent().getClassName());
        waitFor(more::isFinishing);
        // Logging out clears the in-memory user info and the stored login name.
        assertNull(UserInfoCofig.userInfo);
        assertEquals("", LoginUserHelper.getSharedPreferences(app()).getString("loginName", ""));
    }

    @Test
    public void aNewerVersionOffersItsDownload() throws Exception {
        MoreActivity more = more();
        tap(more, "检测更新");
        waitFor(() -> "当前已是最新版本".equals(ShadowToast.getTextOfLatestToast()));

        // The server's app entry is raised to a newer version. The dialogs are reset so that the
        // next check finds the new offer rather than an older dialog.
        server.find("apps", "id", "zyteacher").addProperty("version", "1.1");
        ShadowAlertDialog.reset();
        tap(more, "检测更新");
        AlertDialog offer = OlderLoginTest.offer();
        assertEquals("发现新版本1.1\n更新内容：\n1. 考勤页面显示更清楚\n2. 修复课表显示问题", shadowOf(offer).getMessage().toString());
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // Accepting the offer starts the download service asynchronously, so the test waits until
        // a service has started.
        waitFor(() -> shadowOf(app()).peekNextStartedService() != null);
        Intent download = shadowOf(app()).getNextStartedService();
        assertEquals(UpdateService.class.getName(), download.getComponent().getClassName());
        // The service is run by hand: created, then given one start command.
        Robolectric.buildService(UpdateService.class, download).create().startCommand(0, 1);
        assertEquals("zyteacher 1.1", OlderLoginTest.installed(OlderLoginTest.nextScreen()));
        NotificationManager notifications = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        // Once the install screen is started, no notification remains.
        assertEquals(0, shadowOf(notifications).size());
    }
}
