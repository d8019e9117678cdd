/*
 * Serves the IM commands through the one /im route: it refuses a caller whose userId is not among
 * the users, parses params as JSON and dispatches on cmd to one handler, and an unknown cmd gets a
 * failure. Each handler reads or edits the server's lists in place and answers with Reply.ok or
 * Reply.fail. Friendship is the check most handlers share: isFriend scans the friends list on each
 * call, and requests, direct adds, recommendations, group invitations and private chats all depend
 * on it. Accepting a request or adding directly writes two mirrored friend records through
 * addRoster, and sending a message stores it before the conversation is listed, so the reply
 * includes it.
 */
package stub;

import static stub.TimetablePaths.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The IM server: the session posts each command to /im as a form {cmd, cmdId, broadcast,
 * appId, userId (the session's user), params (JSON)}; the reply is the cn.com.do1 side's
 * {code, desc, data}. Friends, friend requests, the groups made through the session and the
 * conversations' messages.
 * <p>
 * The seed's keys (data.json):
 * <ul>
 * <li>"friends" (MyPaths): id, userId, friendId and remarkName, one record each way round.</li>
 * <li>"rosterApplys": id, userId (who asks), focusId (who is asked), userMsg, agree ("9" waiting,
 * "0" agreed, "1" refused, "2" ignored), day (days from today) and at ("HH:mm").</li>
 * <li>"chatGroups": groupId, groupName, groupType ("1" a class group, which is neither joined,
 * left, renamed nor dissolved; "2" a group anyone may find and join), members: userId,
 * memberType ("1" the owner, "2" an admin, "3" a member), memo (the name used in the group, ""
 * for the own nickname) and isDnd ("1" alerts off).</li>
 * <li>"chatMessages": id, chatId (the groupId, or the two users' ids in order joined by "_"),
 * fromId, content, day and at.</li>
 * </ul>
 * Users, their names (nickname), pictures (icon) and phone numbers (phoneNo) come from "users".
 */
class ImPaths {

    static void register(SchoolServer server) {
        server.route("/im", request -> {
            String userId = request.get("userId");
            if (server.find("users", "userId", userId) == null) {
                return Reply.fail("请先登录");
            }
            JsonObject params = JsonParser.parseString(request.get("params")).getAsJsonObject();
            switch (request.get("cmd")) {
                case "SEARCH_USER_BY_NAME":
                    return searchUsers(server, text(params, "personName"));
                case "APPLY_ROSTER":
                    return apply(server, userId, text(params, "focusId"), text(params, "userMsg"));
                case "LIST_ROSTER_APPLY":
                    return applies(server, userId);
                case "HANDLE_APPLY_ROSTER":
                    return handle(server, userId, text(params, "applyId"), text(params, "agree"));
                case "RECOMMEND_ROSTER":
                    return recommend(server, userId, params.getAsJsonArray("mobiles"));
                case "ADD_ROSTER":
                    return add(server, userId, text(params, "focusId"));
                case "LIST_ROSTER":
                    return friends(server, userId);
                case "CREATE_GROUP":
                    return createGroup(server, userId, text(params, "groupName"), params.getAsJsonArray("userIds"));
                case "ADD_GROUP_MEMBER":
                    return addMembers(server, userId, text(params, "groupId"), params.getAsJsonArray("userIds"));
                case "LIST_MESSAGE":
                case "SEND_MESSAGE":
                    return chat(server, userId, request.get("cmd"), params);
                default:
                    return Reply.fail("不支持的命令");
            }
        });
    }

    private static Reply searchUsers(SchoolServer server, String name) {
        JsonArray rows = new JsonArray();
        for (JsonElement element : server.list("users")) {
            JsonObject user = element.getAsJsonObject();
            if (user.get("nickname").getAsString().contains(name) || user.get("userName").getAsString().contains(name)) {
                rows.add(person(server, user.get("userId").getAsString()));
            }
        }
        return Reply.ok(rows);
    }

    private static Reply apply(SchoolServer server, String userId, String focusId, String userMsg) {
        Reply refused = refuseFriend(server, userId, focusId);
        if (refused != null) {
            return refused;
        }
        JsonObject apply = null;
        for (JsonElement element : server.list("rosterApplys")) {
            JsonObject one = element.getAsJsonObject();
            if (one.get("userId").getAsString().equals(userId) && one.get("focusId").getAsString().equals(focusId)
                    && "9".equals(one.get("agree").getAsString())) {
                apply = one;
            }
        }
        if (apply == null) {
            apply = new JsonObject();
            apply.addProperty("id", TopicPaths.nextId(server, "rosterApplys", "id", "RA"));
            apply.addProperty("userId", userId);
            apply.addProperty("focusId", focusId);
            apply.addProperty("agree", "9");
            server.list("rosterApplys").add(apply);
        }
        apply.addProperty("userMsg", userMsg);
        TopicPaths.now(apply);
        return Reply.ok(new JsonObject(), "好友申请已发送，请等待对方验证");
    }

    /** The requests the user sent (myApplys) and received (rosterApplys), the newest first. */
    private static Reply applies(SchoolServer server, String userId) {
        JsonArray mine = new JsonArray();
        JsonArray received = new JsonArray();
        JsonArray all = server.list("rosterApplys");
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject apply = all.get(i).getAsJsonObject();
            if (apply.get("userId").getAsString().equals(userId)) {
                mine.add(applyRow(server, apply, apply.get("focusId").getAsString()));
            } else if (apply.get("focusId").getAsString().equals(userId)) {
                received.add(applyRow(server, apply, apply.get("userId").getAsString()));
            }
        }
        JsonObject data = new JsonObject();
        data.add("myApplys", mine);
        data.add("rosterApplys", received);
        return Reply.ok(data);
    }

    private static Reply handle(SchoolServer server, String userId, String applyId, String agree) {
        JsonObject apply = server.find("rosterApplys", "id", applyId);
        if (apply == null || !apply.get("focusId").getAsString().equals(userId)) {
            return Reply.fail("该好友申请不存在");
        }
        if (!"9".equals(apply.get("agree").getAsString())) {
            return Reply.fail("该好友申请已处理");
        }
        if (!"0".equals(agree) && !"1".equals(agree) && !"2".equals(agree)) {
            return Reply.fail("处理方式不正确");
        }
        apply.addProperty("agree", agree);
        if ("0".equals(agree) && !isFriend(server, userId, apply.get("userId").getAsString())) {
            addRoster(server, userId, apply.get("userId").getAsString());
        }
        JsonObject data = new JsonObject();
        data.add("rosterApply", applyRow(server, apply, apply.get("userId").getAsString()));
        return Reply.ok(data, "处理成功");
    }

    private static Reply recommend(SchoolServer server, String userId, JsonArray mobiles) {
        JsonArray rows = new JsonArray();
        for (JsonElement element : server.list("users")) {
            String id = element.getAsJsonObject().get("userId").getAsString();
            if (mobiles.contains(element.getAsJsonObject().get("phoneNo")) && !id.equals(userId)
                    && !isFriend(server, userId, id)) {
                rows.add(person(server, id));
            }
        }
        JsonObject data = new JsonObject();
        data.add("recommendRosters", rows);
        return Reply.ok(data);
    }

    private static Reply add(SchoolServer server, String userId, String focusId) {
        Reply refused = refuseFriend(server, userId, focusId);
        if (refused != null) {
            return refused;
        }
        addRoster(server, userId, focusId);
        return Reply.ok(new JsonObject(), "添加好友成功");
    }

    private static Reply friends(SchoolServer server, String userId) {
        JsonArray rows = new JsonArray();
        for (String friendId : friendIds(server, userId)) {
            rows.add(person(server, friendId));
        }
        return Reply.ok(rows);
    }

    private static Reply createGroup(SchoolServer server, String userId, String groupName, JsonArray userIds) {
        if (!"1".equals(server.find("users", "userId", userId).get("userType").getAsString())) {
            return Reply.fail("您没有创建群组的权限");
        }
        if (groupName.isEmpty()) {
            return Reply.fail("请输入群名称");
        }
        JsonObject group = new JsonObject();
        group.addProperty("groupId", TopicPaths.nextId(server, "chatGroups", "groupId", "G"));
        group.addProperty("groupName", groupName);
        group.addProperty("groupType", "2");
        group.add("members", new JsonArray());
        GroupPaths.addMember(group, userId, "1");
        Reply refused = joinFriends(server, userId, group, userIds);
        if (refused != null) {
            return refused;
        }
        server.list("chatGroups").add(group);
        return Reply.ok(groupRow(group), "创建群组成功");
    }

    private static Reply addMembers(SchoolServer server, String userId, String groupId, JsonArray userIds) {
        JsonObject group = server.find("chatGroups", "groupId", groupId);
        if (group == null) {
            return Reply.fail("该群组不存在");
        }
        JsonObject me = GroupPaths.member(group, userId);
        if (me == null || "3".equals(me.get("memberType").getAsString())) {
            return Reply.fail("只有群主和管理员才能添加成员");
        }
        Reply refused = joinFriends(server, userId, group, userIds);
        return refused != null ? refused : Reply.ok(groupRow(group), "添加成员成功");
    }

    /** Adds the user's friends userIds to group as members; none when one is no friend. */
    private static Reply joinFriends(SchoolServer server, String userId, JsonObject group, JsonArray userIds) {
        for (JsonElement id : userIds) {
            if (!isFriend(server, userId, id.getAsString())) {
                return Reply.fail("只能邀请好友入群");
            }
        }
        for (JsonElement id : userIds) {
            if (GroupPaths.member(group, id.getAsString()) == null) {
                GroupPaths.addMember(group, id.getAsString(), "3");
            }
        }
        return null;
    }

    /** A conversation's messages, after the new one when cmd is SEND_MESSAGE. */
    private static Reply chat(SchoolServer server, String userId, String cmd, JsonObject params) {
        String targetId = text(params, "targetId");
        String chatId;
        if ("1".equals(text(params, "isGroupChat"))) {
            JsonObject group = server.find("chatGroups", "groupId", targetId);
            if (group == null || GroupPaths.member(group, userId) == null) {
                return Reply.fail("您不是该群成员");
            }
            chatId = targetId;
        } else {
            if (!isFriend(server, userId, targetId)) {
                return Reply.fail("对方还不是您的好友");
            }
            chatId = userId.compareTo(targetId) < 0 ? userId + "_" + targetId : targetId + "_" + userId;
        }
        String desc = "成功";
        if ("SEND_MESSAGE".equals(cmd)) {
            if (text(params, "content").isEmpty()) {
                return Reply.fail("消息内容不能为空");
            }
            JsonObject message = new JsonObject();
            message.addProperty("id", TopicPaths.nextId(server, "chatMessages", "id", "CM"));
            message.addProperty("chatId", chatId);
            message.addProperty("fromId", userId);
            message.addProperty("content", text(params, "content"));
            TopicPaths.now(message);
            server.list("chatMessages").add(message);
            desc = "发送成功";
        }
        JsonArray messages = new JsonArray();
        for (JsonElement element : server.list("chatMessages")) {
            JsonObject message = element.getAsJsonObject();
            if (message.get("chatId").getAsString().equals(chatId)) {
                JsonObject row = new JsonObject();
                row.add("id", message.get("id"));
                row.add("userId", message.get("fromId"));
                row.addProperty("personName", TopicPaths.nickname(server, message.get("fromId").getAsString()));
                row.add("content", message.get("content"));
                row.addProperty("time", minute(message));
                messages.add(row);
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("chatId", chatId);
        data.addProperty("targetId", targetId);
        data.add("messages", messages);
        return Reply.ok(data, desc);
    }

    /** Why userId may not befriend focusId, or null. */
    private static Reply refuseFriend(SchoolServer server, String userId, String focusId) {
        if (server.find("users", "userId", focusId) == null) {
            return Reply.fail("该用户不存在");
        }
        if (focusId.equals(userId)) {
            return Reply.fail("不能添加自己为好友");
        }
        if (isFriend(server, userId, focusId)) {
            return Reply.fail("对方已经是您的好友");
        }
        return null;
    }

    /** Makes the two users friends: a record each way round, with no remark name yet. */
    private static void addRoster(SchoolServer server, String userId, String friendId) {
        for (String[] pair : new String[][] {{userId, friendId}, {friendId, userId}}) {
            JsonObject friend = new JsonObject();
            friend.addProperty("id", TopicPaths.nextId(server, "friends", "id", "FR"));
            friend.addProperty("userId", pair[0]);
            friend.addProperty("friendId", pair[1]);
            friend.addProperty("remarkName", "");
            server.list("friends").add(friend);
        }
    }

    private static List<String> friendIds(SchoolServer server, String userId) {
        List<String> ids = new ArrayList<String>();
        for (JsonElement element : server.list("friends")) {
            JsonObject friend = element.getAsJsonObject();
            if (friend.get("userId").getAsString().equals(userId)) {
                ids.add(friend.get("friendId").getAsString());
            }
        }
        return ids;
    }

    private static boolean isFriend(SchoolServer server, String userId, String otherId) {
        return friendIds(server, userId).contains(otherId);
    }

    /** A user as the IM screens list them. */
    static JsonObject person(SchoolServer server, String userId) {
        JsonObject user = server.find("users", "userId", userId);
        JsonObject row = new JsonObject();
        row.addProperty("userId", userId);
        row.add("personName", user.get("nickname"));
        row.add("picPath", user.get("icon"));
        row.add("mobile", user.get("phoneNo"));
        return row;
    }

    /** A request as the request list shows it, with the other user's name and picture. */
    private static JsonObject applyRow(SchoolServer server, JsonObject apply, String otherId) {
        JsonObject row = new JsonObject();
        for (String key : new String[] { "id", "userId", "focusId", "userMsg", "agree" }) {
            row.add(key, apply.get(key));
        }
        row.addProperty("applyPersonName", TopicPaths.nickname(server, apply.get("userId").getAsString()));
        row.addProperty("focusPersonName", TopicPaths.nickname(server, apply.get("focusId").getAsString()));
        row.add("picPath", person(server, otherId).get("picPath"));
        row.addProperty("time", minute(apply));
        return row;
    }

    private static JsonObject groupRow(JsonObject group) {
        JsonObject row = new JsonObject();
        row.add("groupId", group.get("groupId"));
        row.add("groupName", group.get("groupName"));
        return row;
    }

    /** The item's time, "yyyy-MM-dd HH:mm". */
    private static String minute(JsonObject item) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(SchoolServer.millis(item, "at")));
    }
}
