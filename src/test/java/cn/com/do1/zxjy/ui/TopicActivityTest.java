/*
 * Drives the topic tab of the main screen through Robolectric, logged in as one seeded user. Tests
 * cover today's topic with its likes, shares and new comments, joining and leaving topics, writing
 * and reading posts, comments and replies, the post menu, search and applying for a topic. Results
 * are checked on screen, in toasts and in the test server's records. `openTheTopicTab` leaves
 * `topic` on a loaded tab, `parentsPost` leads to one seeded post's page, and `nextScreen` and
 * `open` consume started intents in order, so each click that starts a screen must be followed by
 * exactly one of them.
 */
package cn.com.do1.zxjy.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;

import cn.com.do1.zxjy.ui.famliyEducation.FamliyEducationTopicActivity;
import cn.com.do1.zxjy.ui.newInformation.NewMessageCommentActivity;
import cn.com.do1.zxjy.ui.nowTopic.AllTopicActivity;
import cn.com.do1.zxjy.ui.nowTopic.DetailContentCommentNowTopicActivity;
import cn.com.do1.zxjy.ui.nowTopic.NewApplyTopicActivity;
import cn.com.do1.zxjy.ui.nowTopic.NowTopicActivity;
import cn.com.do1.zxjy.ui.nowTopic.PhotoFlowActivity;
import cn.com.do1.zxjy.ui.nowTopic.PostMessageActivity;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.zy.cowa.AppTest;
import com.zy.cowa.R;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The main screen's topic tab: today's topic, topics, posts, comments, search, apply. */
public class TopicActivityTest extends AppTest {
    /**
     * Kept as a `JsonPrimitive` so it can be compared directly with entries of server `JsonArray`s
     * and with the stored applicant field.
     */
    private static final JsonPrimitive ZHANGLI = new JsonPrimitive("1f3a9c2e-0001");
    private final Application app = RuntimeEnvironment.getApplication();
    private TopicActivity topic;

    @Before
    public void openTheTopicTab() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        logIn("zhangli", "123456");
        MainActivity tabs = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Child 1 of the tab widget is the second tab; the cast on the next line requires its
        // activity to be a `TopicActivity`.
        tabs.getTabHost().getTabWidget().getChildAt(1).performClick();
        topic = (TopicActivity) tabs.getLocalActivityManager().getCurrentActivity();
        AdapterView<?> recommended = topic.findViewById(R.id.listView_show_topic);
        // The tab is ready once the recommended list has an adapter and today's topic text is
        // filled in.
        waitFor(() -> recommended.getAdapter() != null && text(topic, R.id.textView_topic).length() > 0);
    }

    @Test
    public void todaysTopicIsLikedAndSharedAndTheNewCommentsAreSeen() {
        assertTrue(text(topic, R.id.textView_topic).startsWith("今日话题：孩子写作业拖拉怎么办？"));
        assertEquals("管理员", text(topic, R.id.textView_topic_from));
        assertEquals("1", text(topic, R.id.textView_commentc));
        topic.findViewById(R.id.textView_love).performClick();
        // Liking hides the unliked icon and shows the liked one; the like is also stored on the
        // post.
        waitFor(() -> topic.findViewById(R.id.textView_love_on).getVisibility() == View.VISIBLE);
        assertTrue(post("P001").getAsJsonArray("likes").contains(ZHANGLI));

        // Shared to QQ, the share counts only once QQ answers, and none comes here.
        topic.findViewById(R.id.textView_share).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_qq).performClick();
        // `settle` gives the QQ share time to finish, so an unwanted share count would show up in
        // the next check.
        settle();
        assertFalse(post("P001").getAsJsonArray("shares").contains(ZHANGLI));
        topic.findViewById(R.id.textView_share).performClick();
        // The WeChat share is counted; the share marker and the server's share list both show it.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_wechat).performClick();
        waitFor(() -> topic.findViewById(R.id.textView_share_on).getVisibility() == View.VISIBLE);
        assertTrue(post("P001").getAsJsonArray("shares").contains(ZHANGLI));

        // A parent's comment on her post is new to zhangli until she opens the messages.
        assertEquals(View.VISIBLE, topic.findViewById(R.id.unreadsAll).getVisibility());
        topic.findViewById(R.id.msg_box).performClick();
        AdapterView<?> comments = open(NewMessageCommentActivity.class).findViewById(R.id.listView_new_comment);
        waitFor(() -> comments.getCount() == 2);
        assertEquals("这个方法很实用，谢谢张老师！", text(comments.getAdapter().getView(0, null, comments), R.id.textView_content_comment));
        // Opening the message list marks the comment as read on the server.
        assertEquals("1", server.find("comments", "commentsId", "C003").get("isRead").getAsString());
    }

    @Test
    public void aRecommendedTopicJoinedIsListedAsJoined() {
        AdapterView<?> recommended = topic.findViewById(R.id.listView_show_topic);
        AdapterView<?> joined = topic.findViewById(R.id.listView_my_add_topic);
        // Before joining, two topics are recommended and one is joined.
        assertEquals(2, recommended.getCount());
        assertEquals(1, joined.getCount());
        View reading = recommended.getAdapter().getView(1, null, recommended);
        assertEquals("亲子阅读", text(reading, R.id.textView_all_topic_title));
        reading.findViewById(R.id.button_all_topic).performClick();
        // Joining adds the topic to the joined list, growing it from 1 to 2.
        waitFor(() -> "加入话题成功".equals(ShadowToast.getTextOfLatestToast()) && joined.getCount() == 2);
        // A freshly built row reflects the adapter's current data, so the joined marker shows once
        // the list has been refreshed.
        waitFor(() -> recommended.getAdapter().getView(1, null, recommended).findViewById(R.id.textView_have_add)
                .getVisibility() == View.VISIBLE);
        assertEquals("亲子阅读", text(joined.getAdapter().getView(1, null, joined), R.id.textView_my_add_topic));
        // The server's topic record lists the logged-in user as a member.
        assertTrue(server.find("topics", "topicId", "TP03").getAsJsonArray("members").contains(ZHANGLI));
    }

    @Test
    public void aTopicsPostsAreListedAPostWrittenIsShownAndTheTopicLeft() throws Exception {
        AdapterView<?> joined = topic.findViewById(R.id.listView_my_add_topic);
        // Opens the first joined topic by clicking its row at position 0.
        joined.performItemClick(joined.getAdapter().getView(0, null, joined), 0, 0);
        FamliyEducationTopicActivity posts = open(FamliyEducationTopicActivity.class);
        assertEquals("小学数学学习方法", text(posts, R.id.title));
        AdapterView<?> list = posts.findViewById(R.id.list);
        waitFor(() -> list.getCount() == 4);
        // Row 1 is the first post, below the list's header.
        assertEquals("张丽", text(row(list, 1), R.id.textView_name));
        assertEquals("评论 2", text(row(list, 1), R.id.textView_comment_count));

        posts.findViewById(R.id.btn).performClick();
        // Writing a post starts a screen for a result from the topic screen; the intent is kept so
        // the result can be delivered back at the end.
        Intent write = shadowOf(posts).getNextStartedActivityForResult().intent;
        PostMessageActivity writer = Robolectric.buildActivity(PostMessageActivity.class, write).setup().get();
        ((EditText) writer.findViewById(R.id.editText)).setText("口算题卡可以按单元整理。");
        pickPicture(writer);
        writer.findViewById(R.id.btn_send).performClick();
        waitFor(writer::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(writer).getResultCode());
        // Returning `RESULT_OK` to the topic screen makes it reload, so the new post appears at
        // the top.
        shadowOf(posts).receiveResult(write, Activity.RESULT_OK, null);
        waitFor(() -> list.getCount() == 5);
        assertEquals("口算题卡可以按单元整理。", text(row(list, 1), R.id.textView_content));
        // The picture picked while writing shows in the post's first image slot.
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.image1).getVisibility());

        // The new post's page shows its picture, which opens the pictures' pager.
        list.performItemClick(row(list, 1), 1, 1);
        DetailContentCommentNowTopicActivity page = open(DetailContentCommentNowTopicActivity.class);
        ViewGroup images = page.findViewById(R.id.image_list);
        waitFor(() -> images.getChildCount() == 1);
        // Clicking the picture starts the pager, which receives one address per image on the
        // server's post record.
        images.getChildAt(0).performClick();
        Intent pager = nextScreen();
        assertEquals(PhotoFlowActivity.class.getName(), pager.getComponent().getClassName());
        assertEquals(post("P007").getAsJsonArray("images").size(), pager.getStringArrayExtra("imgs").length);

        // Leaving the topic brings back the join button and removes the user from the topic's
        // members.
        posts.findViewById(R.id.textView_more).performClick();
        waitFor(() -> posts.findViewById(R.id.button_add).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, posts.findViewById(R.id.btn_off).getVisibility());
        assertFalse(server.find("topics", "topicId", "TP02").getAsJsonArray("members").contains(ZHANGLI));
    }

    @Test
    public void aPostIsCommentedRepliedLikedCollectedReportedAndBlocked() {
        DetailContentCommentNowTopicActivity page = parentsPost();
        send(page, "先定好时间，写完再玩。");
        // The count goes from 1 to 2 once the comment is stored.
        waitFor(() -> "2评论".equals(text(page, R.id.textView_comment_count)));
        AdapterView<?> comments = page.findViewById(R.id.listView);
        // Clicking a comment prepares a reply: the input is filled with an @ and the commenter's
        // name, followed by two spaces.
        comments.performItemClick(row(comments, 0), 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        EditText field = page.findViewById(R.id.editText1);
        assertEquals("@王强  ", field.getText().toString());
        // The reply text is appended after that prefix, and the list shows it as a reply to that
        // commenter.
        send(page, field.getText() + "谢谢，我们试试。");
        waitFor(() -> "3评论".equals(text(page, R.id.textView_comment_count)));
        assertEquals("回复王强：谢谢，我们试试。", text(row(comments, 2), R.id.textView_content_comment));

        page.findViewById(R.id.imageView_love_off).performClick();
        waitFor(() -> "1".equals(text(page, R.id.txt_id)));
        assertEquals(View.VISIBLE, page.findViewById(R.id.imageView_love).getVisibility());
        page.findViewById(R.id.btn_down).performClick();
        // The menu dialog is captured once and reused for the later menu choices after each
        // `btn_down` click.
        Dialog menu = ShadowDialog.getLatestDialog();
        menu.findViewById(R.id.collection).performClick();
        waitFor(() -> "收藏帖子成功".equals(ShadowToast.getTextOfLatestToast()));
        page.findViewById(R.id.btn_down).performClick();
        menu.findViewById(R.id.btn_report).performClick();
        waitFor(() -> "举报帖子成功".equals(ShadowToast.getTextOfLatestToast()));
        page.findViewById(R.id.btn_down).performClick();
        menu.findViewById(R.id.btn_shield).performClick();
        // Blocking asks for confirmation in a second dialog, which is now the latest one.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        waitFor(() -> "屏蔽帖子成功".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject post = post("P003");
        // The assertion message names the array that lacks the user, so a failure shows which
        // action was not stored.
        for (String users : new String[] {"likes", "collectors", "reports", "shields"}) {
            assertTrue(users, post.getAsJsonArray(users).contains(ZHANGLI));
        }
        // Blocked: today's topic no longer lists it for her.
        AdapterView<?> today = Robolectric.buildActivity(NowTopicActivity.class).setup().get().findViewById(R.id.list_today_topic);
        waitFor(() -> today.getCount() == 2);
    }

    @Test
    public void anEmptyCommentOrAReplyWithOnlyTheNameIsNotSent() {
        DetailContentCommentNowTopicActivity page = parentsPost();
        // A comment of only spaces is refused with a toast.
        send(page, "   ");
        assertEquals("回复内容不能为空", ShadowToast.getTextOfLatestToast());
        AdapterView<?> comments = page.findViewById(R.id.listView);
        comments.performItemClick(row(comments, 0), 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        // A reply holding nothing but the @name prefix is refused too.
        send(page, ((EditText) page.findViewById(R.id.editText1)).getText().toString());
        assertEquals("回复内容不能为空", ShadowToast.getTextOfLatestToast());
        // `settle` lets any pending request finish before the server's comments are counted, so a
        // late send would still change the count.
        settle();
        assertEquals(4, server.list("comments").size());
    }

    @Test
    public void aSearchFindsTheSeededTopicAndANewTopicIsAppliedFor() {
        topic.findViewById(R.id.imageView_search).performClick();
        AllTopicActivity search = open(AllTopicActivity.class);
        AdapterView<?> list = search.findViewById(R.id.list);
        // The unfiltered search list is loaded before the keyword is entered.
        waitFor(() -> list.getCount() == 6);
        ((EditText) search.findViewById(R.id.search)).setText("阅读");
        search.findViewById(R.id.imageView).performClick();
        // After the search, row 1 is the matching topic, which can be joined from its row.
        waitFor(() -> list.getCount() == 3);
        assertEquals("亲子阅读", text(row(list, 1), R.id.textView_all_topic_title));
        row(list, 1).findViewById(R.id.button_all_topic).performClick();
        waitFor(() -> "加入话题成功".equals(ShadowToast.getTextOfLatestToast()));
        waitFor(() -> row(list, 1).findViewById(R.id.textView_have_add).getVisibility() == View.VISIBLE);

        search.findViewById(R.id.btn_apply).performClick();
        NewApplyTopicActivity apply = open(NewApplyTopicActivity.class);
        ((EditText) apply.findViewById(R.id.editText_topic_name)).setText("寒假作业怎么安排");
        ((EditText) apply.findViewById(R.id.editText_topic_desc)).setText("聊聊假期的学习计划。");
        // Submitting finishes the screen, and the toast says the application waits for review.
        apply.findViewById(R.id.btn_submit).performClick();
        waitFor(apply::isFinishing);
        assertEquals("申请已提交，请等待审核", ShadowToast.getTextOfLatestToast());
        // The applied topic is found on the server by its name; its status is "0" and its
        // applicant is the logged-in user.
        JsonObject applied = server.find("topics", "topicName", "寒假作业怎么安排");
        assertEquals("0", applied.get("status").getAsString());
        assertEquals(ZHANGLI, applied.get("applicant"));
    }

    /** 更多 on today's topic, then the parent's question in today's list. */
    private DetailContentCommentNowTopicActivity parentsPost() {
        topic.findViewById(R.id.textView_now).performClick();
        AdapterView<?> today = open(NowTopicActivity.class).findViewById(R.id.list_today_topic);
        // The today list shows the parent's question at position 1, below the header.
        waitFor(() -> today.getCount() == 3);
        assertEquals("刘洋妈妈", text(today.getAdapter().getView(1, null, today), R.id.today_topic_nickname));
        // No row view is passed to the click, only position 1 and id 1.
        today.performItemClick(null, 1, 1);
        DetailContentCommentNowTopicActivity page = open(DetailContentCommentNowTopicActivity.class);
        // The page is ready once its comment count reads 1.
        waitFor(() -> "1评论".equals(text(page, R.id.textView_comment_count)));
        assertEquals("刘洋妈妈", text(page, R.id.textView_admin_name));
        return page;
    }

    /**
     * Types the text into the comment field and presses send, leaving any validation to the page.
     */
    private static void send(DetailContentCommentNowTopicActivity page, String text) {
        ((EditText) page.findViewById(R.id.editText1)).setText(text);
        page.findViewById(R.id.textView_send).performClick();
    }

    /** 添加, 从相册选择, and the gallery hands back a picture. */
    private void pickPicture(Activity screen) throws Exception {
        // The add button opens a popup whose gallery entry starts the picker for a result.
        screen.findViewById(R.id.imageViewAdd).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.btnGallery).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        // A real 40-pixel-high, 60-pixel-wide JPEG is written to the cache directory, so the
        // returned URI points to decodable data.
        File picture = new File(app.getCacheDir(), "picked.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The picker's answer carries the file URI; idling the looper lets the screen add the
        // picture before its image strip is counted.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, ((ViewGroup) screen.findViewById(R.id.layoutImage)).getChildCount());
    }

    /**
     * The server's post record, looked up again at each call, so later assertions see the latest
     * data.
     */
    private JsonObject post(String postsId) {
        return server.find("posts", "postsId", postsId);
    }

    /** The row view of position, as the list shows it (row 0 is the pull-down header, where there is one). */
    private static View row(AdapterView<?> list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    private Intent nextScreen() {
        // Peeking does not consume the intent; `getNextStartedActivity` then removes it, so each
        // call takes the next screen in order.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        return shadowOf(app).getNextStartedActivity();
    }

    private <T extends Activity> T open(Class<T> screen) {
        Intent intent = nextScreen();
        // Fails if the started screen is not the expected one, then takes the screen through its
        // whole lifecycle with `setup()`.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }
}
