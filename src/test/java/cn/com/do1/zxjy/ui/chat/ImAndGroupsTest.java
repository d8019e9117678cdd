/*
 * Exercises the instant-messaging screens under Robolectric against the test server, switching
 * seeded accounts with logInAs so one test can play both sides of a friend request, a group join
 * or a conversation. Every screen is built through controller, which records it in opened so
 * closeScreens can tear it down after the test. The started helper takes the next recorded
 * activity start and checks its class, and each test then builds that screen from the intent.
 * Lists are read by inflating each adapter row afresh and collecting its texts, while server state
 * is checked through server.find.
 */
package cn.com.do1.zxjy.ui.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TabHost;

import cn.com.do1.zxjy.common.Constants;
import cn.com.do1.zxjy.ui.group.GroupAdminSetActivity;
import cn.com.do1.zxjy.ui.group.GroupInformationActivity;
import cn.com.do1.zxjy.ui.group.GroupInformationAddGroupChatActivity;
import cn.com.do1.zxjy.ui.group.NewGroupActivity;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zy.cowa.AppTest;
import com.zy.cowa.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Friends and their requests, the user search, groups and a conversation. Nothing in the
 * program opens these screens (another version's): each test starts its first as Android would.
 */
public class ImAndGroupsTest extends AppTest {
    /**
     * User ids of the seeded accounts logged in as zhangli and wangqiang, matched against group
     * members' userId fields and passed as userid or targetId extras.
     */
    private static final String ZHANG = "1f3a9c2e-0001";
    private static final String WANG = "1f3a9c2e-0002";
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Controllers of every screen built in the current test, in build order.
     */
    private final List<ActivityController<?>> opened = new ArrayList<ActivityController<?>>();

    @After
    public void closeScreens() {
        // Every screen hears the session's replies while it lives.
        for (ActivityController<?> screen : opened) {
            // Runs each screen down to destroy in lifecycle order, so no screen of one test stays
            // alive into the next.
            screen.pause().stop().destroy();
        }
    }

    @Test
    public void aFriendRequestSentFromAProfileIsAcceptedAndBothAreFriends() throws Exception {
        logInAs("zhangli", "123456");
        // As the add-friend button of the other user's profile (PersonalDataActivity) opens it.
        FriendsAddActivity add = open(FriendsAddActivity.class, new Intent(app, FriendsAddActivity.class).putExtra("userid", WANG));
        // Logged in as zhangli, the message box is prefilled with text containing her display
        // name.
        assertEquals("我是张丽", text(add, R.id.message));
        add.findViewById(R.id.btn_ok).performClick();
        waitFor(add::isFinishing);
        assertEquals("好友申请已发送，请等待对方验证", ShadowToast.getTextOfLatestToast());

        logInAs("wangqiang", "654321");
        ActivityController<MyFriendsActivity> friends = controller(MyFriendsActivity.class, null);
        // Kept as a controller so it can be paused and resumed later; the visible nullText is
        // awaited as the sign that the list has loaded empty.
        waitFor(() -> friends.get().findViewById(R.id.nullText).getVisibility() == View.VISIBLE);
        friends.get().findViewById(R.id.new_friends).performClick();
        IMFriendsActivity requests = open(IMFriendsActivity.class, started(IMFriendsActivity.class));
        ListView list = requests.findViewById(R.id.listview);
        waitFor(() -> list.getAdapter() != null);
        View row = row(list, 0);
        // The first two texts of the request row are the requester's name and the message sent
        // with it.
        assertEquals(Arrays.asList("张丽", "我是张丽"), texts(row).subList(0, 2));
        row.findViewById(R.id.btnAgree).performClick();
        // Row 0 is inflated anew on each poll so the check reads the adapter's current data, not
        // the view built before the click.
        waitFor(() -> "已同意".equals(text(row(list, 0), R.id.status)));

        // Pausing and resuming the still-open friends screen makes it reload, which is how the
        // accepted friend appears.
        friends.pause().resume();
        waitFor(() -> names(friends.get()).equals(Arrays.asList("张丽")));
        logInAs("zhangli", "123456");
        MyFriendsActivity mine = open(MyFriendsActivity.class, null);
        // From zhangli's side the list holds her earlier friend and the new one, in this order.
        waitFor(() -> names(mine).equals(Arrays.asList("刘洋妈妈", "王强")));
    }

    @Test
    public void aGroupIsSearchedAndJoinedOnce() throws Exception {
        logInAs("zhangli", "123456");
        SearchGroupActivity search = open(SearchGroupActivity.class, null);
        ListView mine = search.findViewById(R.id.listView_mygroup);
        ListView others = search.findViewById(R.id.listView_maybe_add_group);
        waitFor(() -> others.getAdapter() != null);
        // rows flattens every row's texts, so each group contributes its name and then its member
        // count.
        assertEquals(Arrays.asList("101班家长群", "2人", "数学学习交流群", "3人"), rows(mine));
        assertEquals(Arrays.asList("家庭教育交流群", "2人"), rows(others));

        others.performItemClick(row(others, 0), 0, 0);
        Intent join = started(GroupInformationAddGroupChatActivity.class);
        GroupInformationAddGroupChatActivity page = open(GroupInformationAddGroupChatActivity.class, join);
        assertEquals(Arrays.asList("家庭教育交流群", "群成员：2人"), Arrays.asList(
                text(page, R.id.textView_name), text(page, R.id.textView1)));
        page.findViewById(R.id.button_add).performClick();
        waitFor(page::isFinishing);
        assertEquals("加入群组成功", ShadowToast.getTextOfLatestToast());
        // The join page's result is handed to the search screen by hand; it then reloads, and the
        // joined group leaves the suggestions and becomes the third of the user's groups.
        shadowOf(search).receiveResult(join, shadowOf(page).getResultCode(), null);
        waitFor(() -> others.getAdapter().getCount() == 0);
        assertEquals("家庭教育交流群", text(row(mine, 2), R.id.groupName));

        // The same intent reopens the join page for that group; the server now refuses with the
        // already-a-member toast and the page stays open.
        GroupInformationAddGroupChatActivity again = open(GroupInformationAddGroupChatActivity.class, join);
        again.findViewById(R.id.button_add).performClick();
        waitFor(() -> "您已经是该群成员".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(again.isFinishing());
    }

    @Test
    public void aGroupMessageIsSentAndShownToTheOtherMembers() throws Exception {
        logInAs("zhangli", "123456");
        MyGroupsActivity groups = open(MyGroupsActivity.class, null);
        ListView list = groups.findViewById(R.id.listview);
        waitFor(() -> list.getAdapter() != null);
        // Row 1 is the user's second group, whose name the conversation then shows as its title.
        list.performItemClick(row(list, 1), 1, 1);
        Intent conversation = started(IMChatActivity.class);
        IMChatActivity chat = open(IMChatActivity.class, conversation);
        assertEquals("数学学习交流群", text(chat, R.id.btn_title));
        // Sending with an empty input is refused with a toast before the real message is typed.
        chat.findViewById(R.id.btn_send).performClick();
        waitFor(() -> "消息内容不能为空".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) chat.findViewById(R.id.chat_msg)).setText("明天的练习题已经发到群里了");
        chat.findViewById(R.id.btn_send).performClick();
        ListView messages = chat.findViewById(R.id.listview);
        waitFor(() -> messages.getAdapter() != null && messages.getAdapter().getCount() == 1);
        assertEquals(Arrays.asList("张丽", "明天的练习题已经发到群里了"), Arrays.asList(
                text(row(messages, 0), R.id.name), text(row(messages, 0), R.id.content)));
        // The input is cleared after a successful send.
        assertEquals("", text(chat, R.id.chat_msg));

        // The recent-conversations screen lists the group with its latest message.
        ListView recent = open(IMIndexActivity.class, null).findViewById(R.id.listview);
        assertEquals(Arrays.asList("数学学习交流群", "明天的练习题已经发到群里了"),
                Arrays.asList(text(row(recent, 0), R.id.name), text(row(recent, 0), R.id.content)));

        logInAs("wangqiang", "654321");
        // wangqiang, another member of the group, opens the same conversation intent and sees
        // zhangli's message.
        ListView seen = open(IMChatActivity.class, conversation).findViewById(R.id.listview);
        waitFor(() -> seen.getAdapter() != null);
        assertEquals("明天的练习题已经发到群里了", text(row(seen, 0), R.id.content));
        // A one-to-one chat with zhangli, who is not wangqiang's friend in this test, is refused
        // with a toast.
        open(IMChatActivity.class, new Intent(app, IMChatActivity.class).putExtra("targetId", ZHANG)
                .putExtra("name", "张丽").putExtra("isGroupChat", "0"));
        waitFor(() -> "对方还不是您的好友".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The tabs and their user search open profiles (PersonalDataActivity, the My tab's) by class. */
    @Test
    public void theTabsMenusFindOtherUsersAndCreateAGroupWhoseConversationOpens() throws Exception {
        Class<? extends Activity> tabs = MyChatActivity.class;
        logInAs("zhangli", "123456");
        Activity chat = open(tabs, null);
        TabHost host = chat.findViewById(android.R.id.tabhost);
        // Tab 1's add menu offers the friend search; tab 2's offers group creation, whose entry is
        // waited on until it becomes visible.
        host.setCurrentTab(1);
        chat.findViewById(R.id.head_add).performClick();
        // The add button shows a popup window, and the menu entries live in its content view.
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.pop_search_friend).performClick();
        Activity search = open(IMFriendSearchActivity.class, shadowOf(app).getNextStartedActivity());
        EditText name = search.findViewById(R.id.edit_search);
        name.setText("张");
        search.findViewById(R.id.imageView).performClick();
        // The user is never among the users found.
        waitFor(() -> "没有找到符合搜索条件的好友".equals(ShadowToast.getTextOfLatestToast()));
        name.setText("王");
        search.findViewById(R.id.imageView).performClick();
        // Searching for 王 finds wangqiang alone.
        waitFor(() -> names(search).equals(Arrays.asList("王强")));

        host.setCurrentTab(2);
        chat.findViewById(R.id.head_add).performClick();
        View create = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.pop_create_group);
        waitFor(() -> create.getVisibility() == View.VISIBLE);
        create.performClick();
        Intent make = started(NewGroupActivity.class);
        NewGroupActivity group = open(NewGroupActivity.class, make);
        ListView friends = group.findViewById(R.id.listView_new_group);
        // Only one friend is offered as a member; it is ticked, and creating without a name is
        // refused first.
        waitFor(() -> friends.getAdapter().getCount() == 1);
        friends.performItemClick(row(friends, 0), 0, 0);
        group.findViewById(R.id.button1).performClick();
        waitFor(() -> "请输入群名称".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) group.findViewById(R.id.groupName)).setText("101班家校沟通群");
        group.findViewById(R.id.button1).performClick();
        waitFor(group::isFinishing);
        // Two members, though only one friend was ticked, so the creator counts among them.
        assertEquals(2, server.find("chatGroups", "groupName", "101班家校沟通群").getAsJsonArray("members").size());
        // Feeding the creation's result back to the tabs screen makes it start the new group's
        // conversation.
        shadowOf(chat).receiveResult(make, Activity.RESULT_OK, shadowOf(group).getResultIntent());
        assertEquals("101班家校沟通群", started(IMChatActivity.class).getStringExtra("name"));
    }

    /** As the tabs, the group's page opens users' profiles by class: it runs when both are built. */
    @Test
    public void aGroupsPageShowsItsMembersAndTheOwnerSetsAnAdminRenamesItAndAMemberLeaves() throws Exception {
        Class<? extends Activity> info = GroupInformationActivity.class;
        logInAs("zhangli", "123456");
        IMChatActivity chat = open(IMChatActivity.class, new Intent(app, IMChatActivity.class).putExtra("targetId", "G002")
                .putExtra("name", "数学学习交流群").putExtra("isGroupChat", "1"));
        chat.findViewById(R.id.rightImage).performClick();
        // The group page is started for a result, so its intent is taken from the chat screen's
        // shadow rather than the application's.
        Intent opened = shadowOf(chat).getNextStartedActivityForResult().intent;
        Activity page = open(info, opened);
        // The group name is filled only once the page's data has loaded, so it is the signal to go
        // on.
        waitFor(() -> text(page, R.id.groupname).length() > 0);
        // The user first, the others in the group's order, then the add button.
        assertEquals(Arrays.asList("张丽", "王强", "刘洋妈妈"), rows(page.findViewById(R.id.gridView_group)));
        // As owner, zhangli gets the dissolve-group button rather than the leave-group one.
        assertEquals(Arrays.asList("查看全部成员（3）", "解散群组"), Arrays.asList(text(page, R.id.groupNum), text(page, R.id.exit_group)));
        ((CompoundButton) page.findViewById(R.id.msgSwitch)).setChecked(true);
        // Turning the message switch on is saved at once: zhangli's isDnd on the server becomes 1.
        waitFor(() -> "1".equals(member(ZHANG).get("isDnd").getAsString()));

        page.findViewById(R.id.set_admin).performClick();
        Intent admins = started(GroupAdminSetActivity.class);
        GroupAdminSetActivity set = open(GroupAdminSetActivity.class, admins);
        ListView members = set.findViewById(R.id.listView_new_group);
        waitFor(() -> members.getAdapter() != null);
        // Row 1 is wangqiang; ticking him updates the selected count, and on confirm his
        // memberType becomes 2.
        members.performItemClick(row(members, 1), 1, 1);
        assertEquals("已选1人", text(set, R.id.textView_had_select));
        set.findViewById(R.id.button1).performClick();
        waitFor(set::isFinishing);
        assertEquals("2", member(WANG).get("memberType").getAsString());
        // The admin screen's result is delivered back to the group page by hand.
        shadowOf(page).receiveResult(admins, Activity.RESULT_OK, null);

        // Tapping the group name opens a dialog whose content field takes the new name.
        page.findViewById(R.id.groupname).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.content)).setText("数学教研交流群");
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        waitFor(() -> "数学教研交流群".equals(server.find("chatGroups", "groupId", "G002").get("groupName").getAsString()));
        // Result code 102 with the page's result intent makes the chat retitle itself with the new
        // name.
        shadowOf(chat).receiveResult(opened, 102, shadowOf(page).getResultIntent());
        assertEquals("数学教研交流群", text(chat, R.id.btn_title));

        logInAs("wangqiang", "654321");
        // Reopened with the same intent as wangqiang, a plain member, the page offers leaving;
        // confirming removes him from G002's members.
        Activity left = open(info, opened);
        waitFor(() -> text(left, R.id.groupname).length() > 0);
        left.findViewById(R.id.exit_group).performClick();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals(Arrays.asList("亲，您确定要退出该群组？", "退出群组", "我点错了"), texts(prompt.getWindow().getDecorView()));
        prompt.findViewById(R.id.btn_ok).performClick();
        waitFor(left::isFinishing);
        assertEquals("退出群组成功", ShadowToast.getTextOfLatestToast());
        assertNull(member(WANG));
    }

    /** Logs the user in as the login screen does, then opens the IM session as the main tabs do. */
    private void logInAs(String userName, String password) throws Exception {
        // The cast needs the application to be a Constants; initConnect comes after logIn so the
        // session opens for the user just logged in.
        logIn(userName, password);
        ((Constants) app).initConnect();
    }

    /** The user's entry among the members of group G002 on the server, or null. */
    private JsonObject member(String userId) {
        // Scans G002's members in order; an absent userId gives null, which is how a departed
        // member is detected.
        for (JsonElement member : server.find("chatGroups", "groupId", "G002").getAsJsonArray("members")) {
            if (member.getAsJsonObject().get("userId").getAsString().equals(userId)) {
                return member.getAsJsonObject();
            }
        }
        return null;
    }

    private <T extends Activity> ActivityController<T> controller(Class<T> screen, Intent intent) {
        // setup carries the screen through create, start and resume and makes it visible;
        // recording the controller is what lets closeScreens destroy it.
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        opened.add(controller);
        return controller;
    }

    private <T extends Activity> T open(Class<T> screen, Intent intent) {
        return controller(screen, intent).get();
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


    /** The names that the screen's list shows. */
    private static List<String> names(Activity screen) {
        ListView list = screen.findViewById(R.id.listview);
        // A list with no adapter yet reads as empty, so waits on names can poll before loading
        // finishes.
        return list.getAdapter() == null ? new ArrayList<String>() : rows(list);
    }

    private static List<String> rows(AdapterView<?> list) {
        List<String> texts = new ArrayList<String>();
        // Texts of all rows are joined in row order, with no separator between rows.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            texts.addAll(texts(row(list, i)));
        }
        return texts;
    }

    private static View row(AdapterView<?> list, int position) {
        // Inflates a new view with nothing to recycle, so it reflects the adapter's data at the
        // time of the call rather than the row on screen.
        return list.getAdapter().getView(position, null, list);
    }
}
