/*
 * Drives the headmaster mailbox screens under Robolectric against the test server, entering them
 * as the home screen does: tapMailbox fires the gadget listener with id 16 for the teacher mailbox
 * or 17 for the parent one. started takes the activity start this causes, and each later screen is
 * built from the next recorded start. Teacher tests use logIn, while the parent test sets
 * Constants.userType to 2 and stores the parent's login reply itself, so the @After hook sets the
 * type back to 1. Assertions check what screens show against the server's mails, masterMessages
 * and headmasters records.
 */
package cn.com.do1.zxjy.ui.mail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.do1.component.util.JsonUtil;
import cn.com.do1.zxjy.bean.Gadgets;
import cn.com.do1.zxjy.bean.UserInfo;
import cn.com.do1.zxjy.common.AppConfig;
import cn.com.do1.zxjy.common.Constants;
import cn.com.do1.zxjy.util.GadgetsItemClientListener;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zy.cowa.AppTest;
import com.zy.cowa.R;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * A headmaster's mailbox (the unread count, the mails received, reading and replying, the
 * replies sent, the notify e-mail) and a parent writing to headmasters.
 */
public class HeadmasterMailActivityTest extends AppTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void backToTheTeacherApp() {
        // userType is static, so a parent test that fails before resetting it would otherwise
        // leave later tests running as a parent.
        Constants.userType = 1;
    }

    @Test
    public void theUnreadCountDropsWhenAReceivedMailIsRead() throws Exception {
        logIn("zhangli", "123456");
        ActivityController<HeadmasterMailActivity> mailbox = openMailbox();
        TextView number = mailbox.get().findViewById(R.id.number);
        waitFor(() -> number.getVisibility() == View.VISIBLE);
        // The badge shows the seeded count of unread received mails.
        assertEquals("2", number.getText().toString());

        ListView inbox = openList(mailbox.get(), R.id.btn2, ReceiverMailActivity.class);
        assertEquals(3, inbox.getAdapter().getCount());
        // A row's texts are the sender, a time and the body; the expected time is yesterday's ISO
        // date followed by 08:45, so it matches whatever day the test runs.
        assertEquals(Arrays.asList("黄妈妈", LocalDate.now().minusDays(1) + " 08:45", "校长您好，请问六年级培优班下学期的上课时间会调整吗？"),
                texts(row(inbox, 0)));
        assertEquals("刘洋妈妈", text(row(inbox, 2), R.id.mail_name));

        MailDetailsActivity detail = openMail(inbox, 0);
        assertEquals(Arrays.asList("发信人:", "黄妈妈", "（家长）"), who(detail));
        assertEquals("天河校区", text(detail, R.id.textView_compus_name));
        // Opening the detail marks mail MB03 read on the server.
        assertEquals("1", server.find("mails", "mailboxId", "MB03").get("isRead").getAsString());

        // Cycling the mailbox through stop and restart makes it reload, and the badge drops from 2
        // to 1.
        mailbox.pause().stop().restart().start().resume();
        waitFor(() -> "1".equals(number.getText().toString()));
    }

    @Test
    public void aReceivedMailIsAnsweredAfterAnEmptyReplyIsRefusedAndTheAnswerIsListedAsSent() throws Exception {
        logIn("zhangli", "123456");
        ActivityController<HeadmasterMailActivity> mailbox = openMailbox();
        MailDetailsActivity detail = openMail(openList(mailbox.get(), R.id.btn2, ReceiverMailActivity.class), 0);
        detail.findViewById(R.id.button_send).performClick();
        // The reply button closes the detail at once and starts the reply screen.
        assertTrue(detail.isFinishing());
        ReplyMailToHeadmasterActivity reply = open(ReplyMailToHeadmasterActivity.class);
        assertEquals("黄妈妈(家长)", text(reply, R.id.textView_name1));

        EditText content = reply.findViewById(R.id.content);
        // Content of spaces alone counts as empty.
        content.setText("  ");
        reply.findViewById(R.id.btn_send).performClick();
        assertEquals("您输入的内容为空", ShadowToast.getTextOfLatestToast());
        content.setText("黄妈妈您好，下学期上课时间不变。");
        reply.findViewById(R.id.btn_send).performClick();
        waitFor(reply::isFinishing);
        assertEquals("回复邮件成功", ShadowToast.getTextOfLatestToast());
        JsonArray answers = server.list("masterMessages");
        // The new answer is appended after the one seeded entry and tied by mailboxId to the mail
        // just read.
        assertEquals(2, answers.size());
        JsonObject answer = answers.get(1).getAsJsonObject();
        assertEquals("MB03", answer.get("mailboxId").getAsString());
        assertEquals("1f3a9c2e-0103", answer.get("userId").getAsString());

        // The sent list shows the new answer first, above the seeded one.
        ListView sent = openList(mailbox.get(), R.id.btn3, ParentsHadSendMailActivity.class);
        assertEquals(2, sent.getAdapter().getCount());
        assertEquals("黄妈妈", text(row(sent, 0), R.id.mail_name));
        assertEquals("刘洋妈妈", text(row(sent, 1), R.id.mail_name));
        MailDetailsActivity sentDetail = openMail(sent, 0);
        assertEquals(Arrays.asList("收信人:", "黄妈妈", "（家长）"), who(sentDetail));
        assertEquals("黄妈妈您好，下学期上课时间不变。", text(sentDetail, R.id.textView_content));
        // A sent mail's detail hides the reply button.
        assertEquals(View.GONE, sentDetail.findViewById(R.id.button_send).getVisibility());
    }

    @Test
    public void theNotifyAddressIsSavedAndAnEmptyOrWrongOneRefused() throws Exception {
        logIn("zhangli", "123456");
        openMailbox().get().findViewById(R.id.mailSettingId).performClick();
        MailSettingActivity setting = open(MailSettingActivity.class);
        EditText address = setting.findViewById(R.id.mailAddressId);
        CheckBox notify = setting.findViewById(R.id.mailCheckId);
        // The address field fills once the saved settings have loaded.
        waitFor(() -> address.getText().length() > 0);
        assertEquals("zhangli@example.com", address.getText().toString());
        assertTrue(notify.isChecked());

        // A blank address and then one without an @ are each refused with its own toast, and the
        // screen stays open.
        address.setText(" ");
        setting.findViewById(R.id.mailOkId).performClick();
        assertEquals("请输入邮箱地址！", ShadowToast.getTextOfLatestToast());
        address.setText("tianhe#example.com");
        setting.findViewById(R.id.mailOkId).performClick();
        assertEquals("请输入正确的邮箱地址!", ShadowToast.getTextOfLatestToast());
        assertFalse(setting.isFinishing());

        address.setText("tianhe.head@example.com");
        // Unchecking notify saves notifyState as 0 with the new address, under zhangli's masterId.
        notify.setChecked(false);
        setting.findViewById(R.id.mailOkId).performClick();
        waitFor(setting::isFinishing);
        JsonObject headmaster = server.find("headmasters", "masterId", "1f3a9c2e-0001");
        assertEquals("tianhe.head@example.com", headmaster.get("notifyEmail").getAsString());
        assertEquals("0", headmaster.get("notifyState").getAsString());
    }

    @Test
    public void aParentWritesToTwoHeadmastersAndBothReceiveIt() throws Exception {
        logInParent();
        // Gadget 17 opens the parent's mailbox screen.
        tapMailbox("17");
        ActivityController<HeadmasterMailParentActivity> mailbox = Robolectric.buildActivity(
                HeadmasterMailParentActivity.class, started(HeadmasterMailParentActivity.class)).setup();
        ListView sent = mailbox.get().findViewById(R.id.list_mail);
        waitFor(() -> sent.getAdapter() != null);
        // The parent has one sent mail before writing.
        assertEquals(1, sent.getAdapter().getCount());
        assertEquals("张丽", text(row(sent, 0), R.id.mail_name));

        mailbox.get().findViewById(R.id.btn_write).performClick();
        WriterMailToHeadmasterActivity writer = open(WriterMailToHeadmasterActivity.class);
        writer.findViewById(R.id.button_send).performClick();
        // Sending with no recipient chosen is refused first.
        assertEquals("您还没有选择要发送的对象", ShadowToast.getTextOfLatestToast());

        writer.findViewById(R.id.imageView_add3).performClick();
        // The headmaster picker is started for a result from the writer.
        Intent pick = shadowOf(writer).getNextStartedActivityForResult().intent;
        HeadmasterActivity masters = Robolectric.buildActivity(HeadmasterActivity.class, pick).setup().get();
        ListView list = masters.findViewById(R.id.list_master);
        waitFor(() -> list.getAdapter() != null);
        // Items read as the headmaster's name followed by the campus in full-width brackets.
        assertEquals(Arrays.asList("张丽（天河校区）", "王强（南山校区）", "陈明（番禺校区）"),
                Arrays.asList(list.getAdapter().getItem(0), list.getAdapter().getItem(1), list.getAdapter().getItem(2)));
        // Two headmasters are ticked and confirmed; the picker's result code and intent are handed
        // back by hand, and the writer then lists the chosen names.
        list.performItemClick(row(list, 0), 0, 0);
        list.performItemClick(row(list, 1), 1, 1);
        masters.findViewById(R.id.btn_ok).performClick();
        ShadowActivity picked = shadowOf(masters);
        shadowOf(writer).receiveResult(pick, picked.getResultCode(), picked.getResultIntent());
        assertEquals(Arrays.asList("张丽", "王强"), texts(writer.findViewById(R.id.img_list_layout_id)));

        writer.findViewById(R.id.button_send).performClick();
        // With recipients but no content the send is still refused.
        assertEquals("您输入的内容为空", ShadowToast.getTextOfLatestToast());
        ((EditText) writer.findViewById(R.id.content)).setText("两位校长好，想了解两个校区寒假班的开班时间。");
        writer.findViewById(R.id.button_send).performClick();
        waitFor(writer::isFinishing);
        assertEquals("发送邮件成功", ShadowToast.getTextOfLatestToast());

        // After a restart the list holds three mails, one per recipient plus the earlier one, with
        // the newest first.
        mailbox.pause().stop().restart().start().resume();
        waitFor(() -> sent.getAdapter().getCount() == 3);
        assertEquals("王强", text(row(sent, 0), R.id.mail_name));
        assertEquals("张丽", text(row(sent, 1), R.id.mail_name));
        // The parent reads the sent mail as sent: the headmaster's copy stays unread.
        MailDetailsActivity detail = openMail(sent, 0);
        assertEquals(Arrays.asList("收信人:", "王强", "（校长）"), who(detail));
        assertEquals("0", server.find("mails", "mailboxId", "MB06").get("isRead").getAsString());

        // Both teachers are then logged in with userType set back first, and each finds the
        // parent's mail at the top of the inbox.
        Constants.userType = 1;
        for (String[] teacher : new String[][] {{"zhangli", "123456"}, {"wangqiang", "654321"}}) {
            logIn(teacher[0], teacher[1]);
            ListView inbox = openList(openMailbox().get(), R.id.btn2, ReceiverMailActivity.class);
            assertEquals("刘洋妈妈", text(row(inbox, 0), R.id.mail_name));
            assertEquals("两位校长好，想了解两个校区寒假班的开班时间。", text(row(inbox, 0), R.id.mail_body));
        }
    }

    /** The common login of the seeded parent, as a parent app keeps it. */
    private static void logInParent() throws Exception {
        // Set before the login request, which also sends userType 2 in its body.
        Constants.userType = 2;
        JSONObject reply = new JSONObject(postJson(AppConfig.Method.LOGIN, new JSONObject()
                .put("userName", "liuyang").put("password", "111111").put("userType", 2).toString()));
        // Only the reply's data.userInfo object is turned into a UserInfo and saved as the current
        // login.
        Constants.getInstance().saveLoginInfo(JsonUtil.json2Bean(
                reply.getJSONObject("data").getJSONObject("userInfo"), UserInfo.class));
    }

    /** Taps the home gadget 校长信箱 of that id. */
    private static void tapMailbox(String gadgetsId) {
        // Any built Activity serves as the listener's context; only the intent it starts matters
        // here.
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        Gadgets gadget = new Gson().fromJson("{\"gadgetsId\":\"" + gadgetsId + "\",\"name\":\"校长信箱\"}", Gadgets.class);
        // onItemClick at position 0 selects the single gadget, whose JSON holds only an id and a
        // name; the view arguments are null.
        new GadgetsItemClientListener(home, Collections.singletonList(gadget)).onItemClick(null, null, 0, 0);
    }

    /** A teacher's mailbox, opened from its home gadget. */
    private ActivityController<HeadmasterMailActivity> openMailbox() {
        tapMailbox("16");
        // Returns the controller, not the activity, so tests can restart the mailbox to refresh
        // its counts.
        return Robolectric.buildActivity(HeadmasterMailActivity.class, started(HeadmasterMailActivity.class)).setup();
    }

    /** The list of the mail list screen that button opens, loaded. */
    private ListView openList(Activity from, int button, Class<? extends MailListActivity> screen) {
        from.findViewById(button).performClick();
        // Every MailListActivity screen used here shows its mails in list_mail.
        ListView list = open(screen).findViewById(R.id.list_mail);
        waitFor(() -> list.getAdapter() != null);
        return list;
    }

    /** The mail of the list's row position, opened and loaded. */
    private MailDetailsActivity openMail(ListView list, int position) {
        // The click's position and id are both the row index.
        list.performItemClick(row(list, position), position, position);
        MailDetailsActivity detail = open(MailDetailsActivity.class);
        // The content text being filled marks the detail as loaded.
        waitFor(() -> text(detail, R.id.textView_content).length() > 0);
        return detail;
    }

    /** The intent of the screen started next, which is screen. */
    private Intent started(Class<? extends Activity> screen) {
        // Peeking waits without consuming; getting then removes the intent so the next call sees
        // the following start.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private <T extends Activity> T open(Class<T> screen) {
        // Builds the screen from the next started intent after checking that it is that class.
        return Robolectric.buildActivity(screen, started(screen)).setup().get();
    }

    /** The detail's label, the other side's name and their role. */
    private static List<String> who(MailDetailsActivity detail) {
        return Arrays.asList(text(detail, R.id.textView1), text(detail, R.id.textView_name), text(detail, R.id.textView2));
    }

    private static View row(ListView list, int position) {
        // Inflates a new view with nothing to recycle, so it reflects the adapter's data at the
        // time of the call.
        return list.getAdapter().getView(position, null, list);
    }
}
