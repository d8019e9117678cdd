/*
 * Drives the My tab of the main screen through Robolectric, logged in as one seeded user. Each
 * test clicks through real screens and checks what they show, the toasts they raise and the
 * records the test server (`server`, from `AppTest`) holds afterwards. `openTheMyTab` runs before
 * every test and leaves `my` pointing at the tab's activity once its user name has loaded. Helpers
 * follow screen changes: `nextScreen` consumes the next started intent, and `open` builds the
 * activity that intent names, so every click that starts a screen must be followed by exactly one
 * of them, in order.
 */
package cn.com.do1.zxjy.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import cn.com.do1.component.util.SerializableUtils;
import cn.com.do1.zxjy.common.Constants;
import cn.com.do1.zxjy.ui.chat.FriendsAddActivity;
import cn.com.do1.zxjy.ui.my.AboutUs;
import cn.com.do1.zxjy.ui.my.ActivateAccountActivity;
import cn.com.do1.zxjy.ui.my.MyCollectionActivity;
import cn.com.do1.zxjy.ui.my.MyDataActivity;
import cn.com.do1.zxjy.ui.my.PersonalDataActivity;
import cn.com.do1.zxjy.ui.my.PersonalDataHadSendPostActivity;
import cn.com.do1.zxjy.ui.my.ResetPersonIconActivity;
import cn.com.do1.zxjy.ui.my.SuggestionFeedbackActivity;
import cn.com.do1.zxjy.ui.register.ModificationPasswordActivity;
import cn.com.do1.zxjy.widget.dialog.ActiviteDialog;
import cn.jpush.android.api.JPushInterface;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.zy.cowa.AppTest;
import com.zy.cowa.R;
import com.zy.cowa.WebViewActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The main screen's My tab: profile, collection and posts, account link, settings, another user. */
public class MyActivityTest extends AppTest {
    /**
     * Seeded user id of the logged-in account, compared with ids stored on the server and in
     * `Constants.user`.
     */
    private static final String ZHANGLI = "1f3a9c2e-0001";
    private final Application app = RuntimeEnvironment.getApplication();
    private MyActivity my;

    @Before
    public void openTheMyTab() throws Exception {
        // Marks external storage as mounted before any screen is created, so code reading the
        // storage state sees it mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        logIn("zhangli", "123456");
        // `setup()` takes the tab host through create, start, resume and visible, so its tabs
        // exist when clicked.
        MainActivity tabs = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Child 2 of the tab widget is the third tab; the cast on the next line fails if that
        // tab's current activity is not a `MyActivity`.
        tabs.getTabHost().getTabWidget().getChildAt(2).performClick();
        my = (MyActivity) tabs.getLocalActivityManager().getCurrentActivity();
        // The user's name appears only after the tab has loaded the profile, so the tests begin
        // from a filled-in tab.
        waitFor(() -> "张丽".equals(text(my, R.id.username)));
    }

    @Test
    public void theProfileIsShownAndItsNicknameAddressAndPictureChanged() throws Exception {
        // The account-link entry is visible while no child account is linked; the linking test
        // later expects it to turn `GONE`.
        assertEquals(View.VISIBLE, my.findViewById(R.id.textview_relevance).getVisibility());
        my.findViewById(R.id.username1).performClick();
        MyDataActivity data = open(MyDataActivity.class);
        waitFor(() -> "张丽".equals(text(data, R.id.nickname)));
        assertEquals("13800000001", text(data, R.id.phone));

        data.findViewById(R.id.nickname).performClick();
        // The nickname editor is a dialog, so it is reached through the latest shown dialog rather
        // than through a new screen.
        Dialog nickname = ShadowDialog.getLatestDialog();
        ((EditText) nickname.findViewById(R.id.editText)).setText("张老师");
        nickname.findViewById(R.id.btn_ok).performClick();
        // The toast is awaited before the field is read, so the assertion runs after the save has
        // finished.
        waitFor(() -> "修改昵称成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("张老师", text(data, R.id.nickname));

        data.findViewById(R.id.location).performClick();
        Dialog city = ShadowDialog.getLatestDialog();
        // Runs the tasks queued on the main looper, so work the city dialog posted when it opened
        // has run before a spinner row is selected.
        shadowOf(Looper.getMainLooper()).idle();
        ((Spinner) city.findViewById(R.id.city)).setSelection(1);
        city.findViewById(R.id.btn_ok).performClick();
        waitFor(() -> "修改地址成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("广东省深圳市", text(data, R.id.location));
        // Both edits are checked against the server record as well, not only against the screen.
        assertEquals("张老师", user().get("nickname").getAsString());
        assertEquals("广东省深圳市", user().get("location").getAsString());

        data.findViewById(R.id.button_reset_person_icon).performClick();
        ResetPersonIconActivity icon = open(ResetPersonIconActivity.class);
        icon.findViewById(R.id.btn_pick).performClick();
        // The picture source is offered in a popup window; the gallery button is clicked inside
        // it.
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.btnGallery).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A real 60×60 JPEG is written to the cache directory, so the URI handed back points to
        // data that decodes as an image.
        File picture = new File(app.getCacheDir(), "face.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Plays the gallery's answer: the intent the icon screen started for a result is answered
        // with `RESULT_OK` and the file URI.
        shadowOf(icon).receiveResult(shadowOf(icon).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picture)));
        icon.findViewById(R.id.btn_ok).performClick();
        // Confirming uploads the picture and the screen finishes, so waiting on `isFinishing`
        // waits for the upload to end.
        waitFor(icon::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(icon).getResultCode());
        // Only the user-specific part of the icon address is checked, with `contains` rather than
        // an exact match.
        assertTrue(user().get("icon").getAsString().contains("/user/icon/image?userId=" + ZHANGLI));
    }

    @Test
    public void aWrongOldPasswordIsRefusedAndTheNewOneLogsIn() throws Exception {
        // Opens the profile screen from the head photo; `open` checks that this is the screen
        // started.
        my.findViewById(R.id.head_photo).performClick();
        open(MyDataActivity.class).findViewById(R.id.modification_pwd).performClick();
        ModificationPasswordActivity change = open(ModificationPasswordActivity.class);
        // The first attempt gives a wrong old password; the screen must stay open so the second
        // attempt reuses the same fields.
        passwords(change, "000000", "abc12345");
        waitFor(() -> "旧密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(change.isFinishing());
        passwords(change, "123456", "abc12345");
        waitFor(change::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(change).getResultCode());

        // The server now stores the new password, and a fresh login with it sets the same user id
        // in `Constants.user`.
        assertEquals("abc12345", user().get("password").getAsString());
        logIn("zhangli", "abc12345");
        assertEquals(ZHANGLI, Constants.user.getUserId());
    }

    @Test
    public void collectionsAndMyPostsAreListedAndAPostIsDeleted() {
        my.findViewById(R.id.textView_love).performClick();
        MyCollectionActivity collection = open(MyCollectionActivity.class);
        // `rows` leaves out the list's header and footer, so 1 means a single collected item.
        waitFor(() -> rows(collection) == 1);
        assertEquals("错题本的正确用法", text(row(collection, 1), R.id.information_title));
        // Switching to the collected-posts tab reloads the same list view; the looper is idled so
        // that switch happens before the wait.
        collection.findViewById(R.id.button_post).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(() -> rows(collection) == 1);
        // The expected text comes from the seeded post record rather than a literal, so it matches
        // whatever body the server holds.
        assertEquals(server.find("posts", "postsId", "P002").get("body").getAsString(),
                text(row(collection, 1), R.id.textView_content));
        // The liked resources: a row opens the resource as the pre-lesson screens do.
        collection.findViewById(R.id.button_res).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(() -> rows(collection) == 2);
        assertEquals("第3讲 长方形的周长和面积.pptx", text(row(collection, 1), R.id.rsNameTxtId));
        AdapterView<?> resources = collection.findViewById(R.id.list);
        // Position 1 is the first data row, because position 0 is the list's pull-down header.
        resources.performItemClick(row(collection, 1), 1, 1);
        assertEquals(WebViewActivity.class.getName(), nextScreen().getComponent().getClassName());

        my.findViewById(R.id.textView_tiezi).performClick();
        PersonalDataHadSendPostActivity posts = open(PersonalDataHadSendPostActivity.class);
        waitFor(() -> rows(posts) == 1);
        assertEquals("删除", text(row(posts, 1), R.id.textView_action));
        row(posts, 1).findViewById(R.id.textView_action).performClick();
        // The toast and the emptied list are awaited in one condition, so the test goes on only
        // once both are there.
        waitFor(() -> "帖子删除成功".equals(ShadowToast.getTextOfLatestToast()) && rows(posts) == 0);
        // After the delete, the server no longer has the post at all.
        assertNull(server.find("posts", "postsId", "P004"));
        // With no rows left, the screen shows its empty view.
        assertEquals(View.VISIBLE, posts.findViewById(R.id.empty).getVisibility());
    }

    @Test
    public void anAccountIsLinkedWithTheCodeTheServerSentAndAWrongCodeIsRefused() {
        my.findViewById(R.id.textview_relevance).performClick();
        ActivateAccountActivity activate = open(ActivateAccountActivity.class);
        ((EditText) activate.findViewById(R.id.mobileNo)).setText("13900000102");
        activate.findViewById(R.id.btn_getcode).performClick();
        waitFor(() -> activate.findViewById(R.id.l1).getVisibility() == View.VISIBLE);
        // Reads the verification code the server issued for this phone number, as the SMS would
        // have delivered it.
        String code = server.find("smsCodes", "id", "13900000102").get("code").getAsString();
        ((EditText) activate.findViewById(R.id.validCode)).setText(code.equals("000000") ? "111111" : "000000");
        activate.findViewById(R.id.btn_ok).performClick();
        waitFor(() -> "您输入的验证码有误".equals(ShadowToast.getTextOfLatestToast()));
        // The refused code leaves the student record's parent link unchanged.
        assertEquals("", student("ST002").get("parentMemberId").getAsString());

        ((EditText) activate.findViewById(R.id.validCode)).setText(code);
        activate.findViewById(R.id.btn_ok).performClick();
        // Linked: the dialog lists the child's account, and the member centre's login is kept.
        waitFor(() -> SerializableUtils.readObject(app, "fmcUserInfo") != null);
        // Several dialogs may have been shown, so the one of type `ActiviteDialog` is picked;
        // `get()` throws if none was shown.
        Dialog done = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof ActiviteDialog).findFirst().get();
        assertTrue(texts(done.getWindow().getDecorView()).contains("林晓雨/天河校区"));
        done.findViewById(R.id.btn_ok).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activate).getResultCode());
        assertEquals(ZHANGLI, student("ST002").get("parentMemberId").getAsString());

        // Hands the tab the result it would get when a screen it started returns, which makes it
        // reload and hide the link entry.
        my.onActivityResult(MyActivity._PUBLISH, Activity.RESULT_OK, null);
        waitFor(() -> my.findViewById(R.id.textview_relevance).getVisibility() == View.GONE);
        // The tab's `l2` section now lists the linked child with the campus.
        assertTrue(texts(my.findViewById(R.id.l2)).contains("林晓雨/天河校区"));
    }

    @Test
    public void settingsAreStoredPushStopsAndResumesASuggestionIsSentAndLogoutLeadsToLogin() {
        // Raises the server's version number above 1.0, the version the about screen shows, so the
        // update check has a newer version to offer.
        server.data.getAsJsonObject("version").addProperty("versionNo", "1.1");
        my.findViewById(R.id.btn_setting).performClick();
        SettingActivity settings = open(SettingActivity.class);
        CheckBox system = settings.findViewById(R.id.system_msg);
        // Each click toggles the check box: the first turns system push off, the second turns it
        // back on.
        system.performClick();
        assertTrue(JPushInterface.isPushStopped(app));
        // The default of `true` passed here means the assertion passes only when `false` has
        // really been stored.
        assertFalse(Constants.sharedProxy.getBoolean("system_enabled", true));
        system.performClick();
        assertFalse(JPushInterface.isPushStopped(app));
        settings.findViewById(R.id.topic_msg).performClick();
        assertFalse(Constants.sharedProxy.getBoolean("topic_enabled", true));

        settings.findViewById(R.id.btn_update).performClick();
        // The update button starts a screen whose extra carries the server's version number.
        assertEquals("1.1", nextScreen().getStringExtra("EXTRA_VERSION_NO"));
        settings.findViewById(R.id.btn_about).performClick();
        assertEquals("版本：1.0", text(open(AboutUs.class), R.id.about_version_code));

        settings.findViewById(R.id.btn_sug).performClick();
        SuggestionFeedbackActivity feedback = open(SuggestionFeedbackActivity.class);
        ((EditText) feedback.findViewById(R.id.suggst)).setText("希望课表能显示教室。");
        assertEquals("190", text(feedback, R.id.textView_had));
        feedback.findViewById(R.id.button_submit).performClick();
        waitFor(feedback::isFinishing);
        // The suggestion list was empty before, so the sent suggestion is its first entry.
        JsonObject sent = server.list("suggestions").get(0).getAsJsonObject();
        assertEquals("希望课表能显示教室。", sent.get("content").getAsString());
        assertEquals(ZHANGLI, sent.get("userId").getAsString());

        settings.findViewById(R.id.btn_logout).performClick();
        // Logging out asks for confirmation in a dialog; idling the looper lets the work queued by
        // the confirmation run.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The login screen is checked by its class name string; the current user is cleared and
        // the settings screen finishes.
        assertEquals("cn.com.do1.teacher.ui.LoginActivity", nextScreen().getComponent().getClassName());
        assertNull(Constants.user);
        assertTrue(settings.isFinishing());
    }

    @Test
    public void aUsersProfileListsHisPostsToCollectAndAsksToBeAFriendAndAFriendTakesARemarkName() {
        // Another user's profile, opened by id as other screens open it.
        PersonalDataActivity profile = profile("1f3a9c2e-0002");
        assertEquals("深圳/老师", text(profile, R.id.textView_address));
        assertEquals("13800000002", text(profile, R.id.textView_phone2));
        waitFor(() -> rows(profile) == 2);
        // Row 1 is already collected by the logged-in user and offers to uncollect; row 2 offers
        // to collect.
        assertEquals("取消收藏", text(row(profile, 1), R.id.textView_action));
        assertEquals("收藏", text(row(profile, 2), R.id.textView_action));
        row(profile, 2).findViewById(R.id.textView_action).performClick();
        waitFor(() -> "收藏帖子成功".equals(ShadowToast.getTextOfLatestToast()));
        // `JsonArray.contains` compares `JsonElement`s, so the id is wrapped in a `JsonPrimitive`
        // to match the stored entries.
        assertTrue(server.find("posts", "postsId", "P005").getAsJsonArray("collectors").contains(new JsonPrimitive(ZHANGLI)));

        // A colleague who is no friend yet: 加好友 opens the request for him.
        assertEquals(View.VISIBLE, profile.findViewById(R.id.textView_add_friend).getVisibility());
        profile.findViewById(R.id.textView_add_friend).performClick();
        Intent request = nextScreen();
        assertEquals(FriendsAddActivity.class.getName(), request.getComponent().getClassName());
        // The friend request screen receives the profile's user id under the `userid` extra.
        assertEquals("1f3a9c2e-0002", request.getStringExtra("userid"));

        // A friend: her remark name is kept.
        PersonalDataActivity friend = profile("1f3a9c2e-0101");
        // For an existing friend the add button is hidden, and the already-added entry opens a
        // remark-name dialog instead.
        assertEquals(View.GONE, friend.findViewById(R.id.textView_add_friend).getVisibility());
        friend.findViewById(R.id.textView_had_add_friend).performClick();
        Dialog remark = ShadowDialog.getLatestDialog();
        ((EditText) remark.findViewById(R.id.editText)).setText("陈一鸣妈妈");
        remark.findViewById(R.id.btn_ok).performClick();
        waitFor(() -> "备注:陈一鸣妈妈".equals(text(friend, R.id.textView_remark)));
        // The new remark name is shown on the profile and stored on the server's friend record.
        assertEquals("陈一鸣妈妈", server.find("friends", "id", "FR02").get("remarkName").getAsString());
    }

    /** The profile as the class detail's tiles and the IM screens open it, with the user's name shown. */
    private PersonalDataActivity profile(String userId) {
        // Built directly with the `userid` extra rather than reached by clicking, and taken
        // through the whole lifecycle by `setup()`.
        PersonalDataActivity profile = Robolectric.buildActivity(PersonalDataActivity.class,
                new Intent(app, PersonalDataActivity.class).putExtra("userid", userId)).setup().get();
        // The name is filled only after the profile has loaded, so waiting on it makes every field
        // safe to read.
        waitFor(() -> !text(profile, R.id.textView_name).isEmpty());
        return profile;
    }

    /**
     * Fills the old password and types the new one into both new-password fields, so only the old
     * one can be wrong, then submits.
     */
    private static void passwords(Activity change, String old, String password) {
        ((EditText) change.findViewById(R.id.old_pwd)).setText(old);
        ((EditText) change.findViewById(R.id.new_pwd)).setText(password);
        ((EditText) change.findViewById(R.id.new_pwd2)).setText(password);
        change.findViewById(R.id.btn_ok).performClick();
    }

    /** The number of rows the screen's list shows, without its pull-down header and its footer. */
    private static int rows(Activity screen) {
        // The adapter's count includes the header and footer: a count of 3 gives 1 row, and a
        // count of 2 gives 0.
        return ((AdapterView<?>) screen.findViewById(R.id.list)).getAdapter().getCount() - 2;
    }

    /**
     * Builds a fresh row view from the adapter for `position`; header rows are counted, so the
     * first data row is position 1.
     */
    private static View row(Activity screen, int position) {
        AdapterView<?> list = screen.findViewById(R.id.list);
        // With no view to recycle, the row always reflects the adapter's current data.
        return list.getAdapter().getView(position, null, list);
    }

    /**
     * The logged-in user's server record, looked up again at each call rather than kept in a
     * field.
     */
    private JsonObject user() {
        return server.find("users", "userId", ZHANGLI);
    }

    private JsonObject student(String studentNo) {
        return server.find("students", "studentNo", studentNo);
    }

    private Intent nextScreen() {
        // Peeking does not consume the intent; the following `getNextStartedActivity` removes it,
        // so each call takes the next screen in order.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        return shadowOf(app).getNextStartedActivity();
    }

    private <T extends Activity> T open(Class<T> screen) {
        Intent intent = nextScreen();
        // Fails if the screen started is not the one the test expects, before anything is built
        // from the intent.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }
}
