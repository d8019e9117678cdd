/*
 * Drives the notification screens against the seeded server: a login, the home screen's newest
 * three, the full MessageListActivity, MessageDetailActivity, and whatever a detail's link starts.
 * Each screen is built with Robolectric from the intent that the previous click queued, so every
 * step depends on the click before it. Server replies come back asynchronously and are pumped
 * through AppTest's waitFor. Read state is checked two ways: on a row's unread mark and on the
 * stored server record.
 */
package cn.com.do1.zxjy.ui.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.com.do1.zxjy.ui.IndexActivity;

import com.zy.cowa.AppTest;
import com.zy.cowa.R;
import com.zy.cowa.WebViewAudioVideoActivity;

import java.net.URL;
import java.util.Scanner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Notifications: the newest on the home page, the full list, the detail and its links. */
public class MessageListActivityTest extends AppTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Polls first, because a start may follow a reply that arrives on another thread. peek leaves
     * the intent queued; get then removes it, so the next call sees the following start.
     */
    private Intent nextScreen() {
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * Asks the adapter for a fresh row rather than reading a laid-out child. This works for any
     * position, including ones not on screen, such as position 4 of the full list.
     */
    private static String title(AdapterView<?> list, int position) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.message_title))
                .getText().toString();
    }

    /**
     * Reads the laid-out child, so the row must already be attached. The result is a View
     * visibility constant, VISIBLE or GONE in these tests.
     */
    private static int unreadMark(AdapterView<?> list, int position) {
        return list.getChildAt(position).findViewById(R.id.message_unread).getVisibility();
    }

    @Test
    public void theNewestShowOnHomeAndReadingOneFromTheListMarksItRead() throws Exception {
        logIn("zhangli", "123456");
        IndexActivity home = Robolectric.buildActivity(IndexActivity.class).setup().get();
        AdapterView<?> newest = home.findViewById(R.id.list0);
        // Waits for three laid-out children as well as the adapter, because unreadMark later reads
        // getChildAt(2).
        waitFor(() -> newest.getAdapter() != null && newest.getChildCount() == 3);
        assertEquals("课堂反馈提醒", title(newest, 0));
        assertEquals("本周教研活动通知", title(newest, 2));
        assertEquals(View.VISIBLE, unreadMark(newest, 2));

        home.findViewById(R.id.more_message_Id).performClick();
        Intent intent = nextScreen();
        assertEquals(MessageListActivity.class.getName(), intent.getComponent().getClassName());
        AdapterView<?> list = Robolectric.buildActivity(MessageListActivity.class, intent).setup().get()
                .findViewById(R.id.list);
        // The pull-down header, the four notifications, the footer.
        waitFor(() -> list.getAdapter().getCount() == 6);
        // The pull-down header takes position 0, so the notifications sit at positions 1 to 4 and
        // position 4 is the last of them.
        assertEquals("期中考试安排", title(list, 4));
        // Position 3 of the full list is the notification shown as row 2 on home. Its unread mark
        // there must turn GONE at once, which is checked before the detail screen is even built.
        list.performItemClick(list.getAdapter().getView(3, null, list), 3, 3);
        assertEquals(View.GONE, unreadMark(newest, 2));

        intent = nextScreen();
        assertEquals(MessageDetailActivity.class.getName(), intent.getComponent().getClassName());
        MessageDetailActivity detail = Robolectric.buildActivity(MessageDetailActivity.class, intent).setup().get();
        TextView content = detail.findViewById(R.id.messageContentId);
        waitFor(() -> content.getText().length() > 0);
        assertEquals("本周四下午三点在天河校区302会议室开展数学组教研活动，详情见链接。", content.getText().toString());
        // The detail's load marks the opened record M002 read on the server; the flag is stored as
        // the string "1".
        assertEquals("1", server.find("messages", "id", "M002").get("isRead").getAsString());

        detail.findViewById(R.id.msgWebAddressId).performClick();
        Intent page = nextScreen();
        // The link's target is checked by class-name string. The page address travels in the "URL"
        // extra.
        assertEquals("com.zy.cowa.WebViewActivity", page.getComponent().getClassName());
        assertEquals("http://www.learning.example/notice/research.html", page.getStringExtra("URL"));
    }

    @Test
    public void anAudioOrVideoLinkOpensThePageThatPlaysIt() throws Exception {
        logIn("zhangli", "123456");
        // Runs the same flow twice, once with a video link and once with an audio link. The file's
        // ending later picks the expected HTML tag.
        for (String file : new String[] {"http://www.learning.example/media/lesson2.mp4", "http://www.learning.example/media/lesson2.mp3"}) {
            // Rewrites the seeded record's url before the screen is built, so the detail fetches
            // this iteration's link.
            server.find("messages", "id", "M002").addProperty("url", file);
            MessageDetailActivity detail = Robolectric.buildActivity(MessageDetailActivity.class,
                    new Intent().putExtra("messageId", "M002")).setup().get();
            // Waits until the link text equals this file. That shows the detail has loaded the
            // current record and not the previous iteration's.
            waitFor(() -> file.equals(text(detail, R.id.msgWebAddressId)));
            detail.findViewById(R.id.msgWebAddressId).performClick();
            Intent page = nextScreen();
            assertEquals(WebViewAudioVideoActivity.class.getName(), page.getComponent().getClassName());
            WebView web = Robolectric.buildActivity(WebViewAudioVideoActivity.class, page).setup().get()
                    .findViewById(R.id.html_web);
            String url = shadowOf(web).getLastLoadedUrl();
            // Fetches the page the WebView was told to load and reads it whole: the "\\A"
            // delimiter makes the Scanner return the entire stream as one token.
            try (Scanner in = new Scanner(new URL(url).openStream(), "UTF-8")) {
                // The page must embed the file in the matching element, for example `<audio src="`
                // followed by the .mp3 address; anything other than .mp3 expects `<video`.
                String tag = file.endsWith(".mp3") ? "<audio" : "<video";
                assertTrue(in.useDelimiter("\\A").next().contains(tag + " src=\"" + file + "\""));
            }
        }
    }

    @Test
    public void aHomeRowOpensTheDetailAsANewTaskAndAnotherUsersMessageIsRefused() throws Exception {
        logIn("zhangli", "123456");
        AdapterView<?> newest = Robolectric.buildActivity(IndexActivity.class).setup().get().findViewById(R.id.list0);
        waitFor(() -> newest.getChildCount() == 3);
        // Row 0 of the home list is the newest notification, M004. Clicking it must clear its
        // unread mark immediately.
        newest.performItemClick(newest.getChildAt(0), 0, 0);
        assertEquals(View.GONE, unreadMark(newest, 0));
        Intent intent = nextScreen();
        assertEquals(MessageDetailActivity.class.getName(), intent.getComponent().getClassName());
        // Tests only that the NEW_TASK bit is set; any other flags on the intent are allowed.
        assertNotEquals(0, intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
        assertEquals("M004", intent.getStringExtra("messageId"));

        // Opens the detail directly with an id the screen refuses. It must show a toast and leave
        // that server record's flag at "0".
        Robolectric.buildActivity(MessageDetailActivity.class, new Intent().putExtra("messageId", "M101")).setup();
        waitFor(() -> "该消息不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0", server.find("messages", "id", "M101").get("isRead").getAsString());
    }
}
