/*
 * Robolectric tests drive the class-parents list and the parent conversation screens through their
 * views, then check what the screens show, what the server's lists hold and what the contacts list
 * marks. Each test logs in, opens the parents list, taps a parent and builds the conversation from
 * the intent that the tap started. Incoming parent messages are simulated by broadcasting the push
 * library's message-received intent, with the sender in its extras. The helpers read rows straight
 * from adapters, so the assertions depend on view ids and row layouts. Each opened screen consumes
 * the next started activity, so it must come right after the tap that started it.
 */
package com.zy.cowa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.JsonObject;
import com.zy.cowa.jpushmessage.DialogueActivity;
import com.zy.cowa.jpushmessage.MessageActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The class parents, a conversation with a parent (sent, stored, refused, pushed) and the
 * message contacts.
 */
public class HomeConnectionActivityTest extends AppTest {
    /**
     * Robolectric's application. Started activities are popped from shadowOf(app), one intent per
     * call.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theParentsAreListedByClassAndOneToOneCourse() throws Exception {
        logIn("zhangli", "123456");
        ExpandableListView list = openParents();
        List<String> groups = new ArrayList<String>();
        // Each group view is built through the adapter with a null convertView, so every group
        // gets a fresh view whether or not the list has laid it out.
        for (int g = 0; g < list.getExpandableListAdapter().getGroupCount(); g++) {
            View group = list.getExpandableListAdapter().getGroupView(g, false, null, list);
            groups.add(text(group, R.id.tvCourse) + " " + text(group, R.id.tvStudentNum));
        }
        // The order is part of the check: the two class groups come first, then the one-to-one
        // groups, each as course name plus student count.
        assertEquals(Arrays.asList("五年级数学提高班 3人", "六年级数学培优班 2人", "初中数学-初二 1人", "高中物理-高一 1人"), groups);
        assertEquals(Arrays.asList("陈爸爸", "林妈妈", "黄妈妈"), parents(list, 0));
        // Group 2 is the first one-to-one group, going by the expected order above.
        assertEquals(Arrays.asList("刘洋妈妈"), parents(list, 2));
    }

    @Test
    public void aMessageSentToAParentIsStoredShownAndHeldByTheServerAndTheParentsReplyShowsOnTheOtherSide()
            throws Exception {
        logIn("zhangli", "123456");
        DialogueActivity dialogue = openConversation(0, 0);
        assertEquals("陈爸爸", text(dialogue, R.id.tvTopTitle));
        send(dialogue, "陈一鸣今天的作业完成得很好。");
        // Sending finishes asynchronously, so the test waits for the row before reading the
        // conversation.
        waitFor(() -> messages(dialogue).size() == 1);
        assertEquals(Arrays.asList("老师：陈一鸣今天的作业完成得很好。"), messages(dialogue));
        // A successful send clears the input box. A refused send keeps the text, as the refusal
        // test checks.
        assertEquals("", text(dialogue, R.id.dialogue_message));
        // The server keeps the message with the teacher's id and the parent's member id, which
        // ties it to this conversation.
        JsonObject held = server.list("parentMessages").get(0).getAsJsonObject();
        assertEquals("T1001", held.get("teacherId").getAsString());
        assertEquals("1f3a9c2e-0101", held.get("parentMemberId").getAsString());
        assertEquals("陈一鸣今天的作业完成得很好。", held.get("message").getAsString());

        pushFromParent("谢谢老师！");
        // The reply reaches the conversation that is already open, with no need to reopen it.
        waitFor(() -> messages(dialogue).size() == 2);
        // Opened again, the conversation comes from the local database.
        DialogueActivity again = openConversation(0, 0);
        // Both sides come back in the order they were sent, teacher first.
        assertEquals(Arrays.asList("老师：陈一鸣今天的作业完成得很好。", "家长：谢谢老师！"), messages(again));
    }

    @Test
    public void aPushedMessageShowsInTheContactsListWithItsPointAndInTheConversation() throws Exception {
        logIn("zhangli", "123456");
        pushFromParent("老师好，孩子明天请假一天。");
        // The broadcast's work has to land before the contacts screen is built, or the screen
        // would have no row to read.
        settle();

        MessageActivity contacts = Robolectric.buildActivity(MessageActivity.class).setup().get();
        ListView list = (ListView) contacts.findViewById(R.id.message_contact_list);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("陈爸爸", text(row, R.id.contact_name));
        assertEquals("老师好，孩子明天请假一天。", text(row, R.id.last_message));
        // A visible point marks the contact's latest message as unread.
        assertEquals(View.VISIBLE, row.findViewById(R.id.message_contact_point_tv).getVisibility());

        list.performItemClick(row, 0, 0);
        // The item click starts the conversation, and its intent is popped here to build that
        // screen.
        Intent opened = shadowOf(app).getNextStartedActivity();
        DialogueActivity dialogue = Robolectric.buildActivity(DialogueActivity.class, opened).setup().get();
        assertEquals("陈爸爸", text(dialogue, R.id.tvTopTitle));
        assertEquals(Arrays.asList("家长：老师好，孩子明天请假一天。"), messages(dialogue));
        // Read now: the contacts list shows no point for it.
        MessageActivity later = Robolectric.buildActivity(MessageActivity.class).setup().get();
        ListView laterList = (ListView) later.findViewById(R.id.message_contact_list);
        View laterRow = laterList.getAdapter().getView(0, null, laterList);
        // Opening the conversation marks it read, so a fresh contacts screen hides the point.
        assertEquals(View.GONE, laterRow.findViewById(R.id.message_contact_point_tv).getVisibility());
    }

    @Test
    public void aSendTheServerRefusesShowsItsMessageAndKeepsNothing() throws Exception {
        logIn("zhangli", "123456");
        // 林妈妈 has no account: her member id is empty.
        DialogueActivity dialogue = openConversation(0, 1);
        assertEquals("林妈妈", text(dialogue, R.id.tvTopTitle));
        send(dialogue, "请提醒孩子带练习册。");
        // The server's refusal message reaches the teacher as a toast, so the test waits for that
        // text.
        waitFor(() -> "该家长尚未开通账号，无法发送消息".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, messages(dialogue).size());
        // Unlike a successful send, the typed text stays in the box so it can be sent again.
        assertEquals("请提醒孩子带练习册。", text(dialogue, R.id.dialogue_message));
        assertEquals(0, server.list("parentMessages").size());
        // Nothing is kept locally either: reopening the same conversation shows no rows.
        assertEquals(0, messages(openConversation(0, 1)).size());
    }

    @Test
    public void aPictureFromAParentOpensInTheImageViewer() throws Exception {
        logIn("zhangli", "123456");
        // The push carries an imageUrl extra. Its sender id is upper case while the stored member
        // id is lower case, yet the message must still land in the first parent's conversation.
        app.sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).addCategory(app.getPackageName())
                .putExtra(JPushInterface.EXTRA_MESSAGE, "pic").putExtra(JPushInterface.EXTRA_MSG_ID, "M1")
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"senderId\":\"1F3A9C2E-0101\",\"senderName\":\"陈爸爸\","
                        + "\"imageUrl\":\"http://s.school.example/api/app/advert/image?id=AD01\"}"));
        settle();
        ListView list = (ListView) openConversation(0, 0).findViewById(R.id.dialogue_list);
        ImageView picture = (ImageView) list.getAdapter().getView(0, null, list).findViewById(R.id.message_image);
        // The picture loads asynchronously, so the drawable is null until it arrives.
        waitFor(() -> picture.getDrawable() != null);
        picture.performClick();
        assertEquals(ShowImageActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    private ExpandableListView openParents() {
        HomeConnectionActivity parents = Robolectric.buildActivity(HomeConnectionActivity.class).setup().get();
        ExpandableListView list = (ExpandableListView) parents.findViewById(R.id.list);
        // The adapter is set only once the parents have loaded, so a null adapter means the list
        // is not ready yet.
        waitFor(() -> list.getExpandableListAdapter() != null);
        return list;
    }

    /**
     * The parent names under one group, read from fresh child views in adapter order.
     */
    private static List<String> parents(ExpandableListView list, int group) {
        List<String> names = new ArrayList<String>();
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        for (int c = 0; c < adapter.getChildrenCount(group); c++) {
            names.add(text(adapter.getChildView(group, c, false, null, list), R.id.tvName));
        }
        return names;
    }

    /** Taps a parent in the class parents list and opens the conversation it starts. */
    private DialogueActivity openConversation(int group, int child) {
        ExpandableListView list = openParents();
        // Clicking a fresh child view starts the conversation. The following call pops that
        // intent, so each call consumes exactly one started activity.
        list.getExpandableListAdapter().getChildView(group, child, false, null, list).performClick();
        Intent opened = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(DialogueActivity.class, opened).setup().get();
    }

    private static void send(DialogueActivity dialogue, String words) {
        ((TextView) dialogue.findViewById(R.id.dialogue_message)).setText(words);
        dialogue.findViewById(R.id.send_message_btn).performClick();
    }

    /** The push service's part: a chat message from 陈爸爸 (ST001's parent, liuyang's account). */
    private void pushFromParent(String words) {
        // A fresh message id each call, via System.nanoTime, so two pushes in one test never share
        // an id.
        app.sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).addCategory(app.getPackageName())
                .putExtra(JPushInterface.EXTRA_MESSAGE, words)
                .putExtra(JPushInterface.EXTRA_MSG_ID, "M" + System.nanoTime())
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"senderId\":\"1F3A9C2E-0101\",\"senderName\":\"陈爸爸\"}"));
    }

    /** The conversation's messages, each marked by its side: the teacher's on the right. */
    private static List<String> messages(DialogueActivity dialogue) {
        ListView list = (ListView) dialogue.findViewById(R.id.dialogue_list);
        List<String> messages = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            View head = row.findViewById(R.id.headPortrait);
            // The side is taken from the row layout. If the head portrait is its parent's first
            // child, the row is the parent's ("家長：" side); in the teacher's row it comes after the
            // message, so its index is above 0 and the row is marked "老师：".
            boolean parentsSide = ((ViewGroup) head.getParent()).indexOfChild(head) == 0;
            messages.add((parentsSide ? "家长：" : "老师：") + text(row, R.id.message));
        }
        return messages;
    }
}
