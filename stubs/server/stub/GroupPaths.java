package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * The groups' API calls on the member host, each a JSON body with the user's userId, over
 * the "chatGroups" of the seed (see {@link ImPaths}): the search, a group's page and members,
 * joining, leaving or dissolving, renaming, the admins, the own name in the group, the alerts,
 * taking a member out, and whether the user may create groups.
 */
class GroupPaths {
    private static final String API = "/api/app/group";

    static void register(SchoolServer server) {
        // The groups the user is in (myGroup) and those the user may join (allowableGroup), by name.
        server.route(API + "/search", request -> {
            JsonArray mine = new JsonArray();
            JsonArray others = new JsonArray();
            for (JsonElement element : server.list("chatGroups")) {
                JsonObject group = element.getAsJsonObject();
                if (!group.get("groupName").getAsString().contains(request.get("keyword"))) {
                    continue;
                }
                if (member(group, request.get("userId")) != null) {
                    mine.add(searchRow(group));
                } else if ("2".equals(group.get("groupType").getAsString())) {
                    others.add(searchRow(group));
                }
            }
            JsonObject data = new JsonObject();
            data.add("myGroup", mine);
            data.add("allowableGroup", others);
            return Reply.ok(data);
        });
        server.route(API + "/info", request -> {
            JsonObject group = server.find("chatGroups", "groupId", request.get("groupId"));
            JsonObject me = me(server, request);
            if (me == null) {
                return Reply.fail("您不是该群成员");
            }
            String memo = me.get("memo").getAsString();
            JsonObject data = new JsonObject();
            data.add("groupName", group.get("groupName"));
            data.addProperty("groupNickname", memo.isEmpty() ? TopicPaths.nickname(server, request.get("userId")) : memo);
            data.add("groupType", group.get("groupType"));
            data.addProperty("groupCount", String.valueOf(members(group).size()));
            data.addProperty("ponCount", String.valueOf(members(group).size()));
            data.add("isDnd", me.get("isDnd"));
            data.add("memberList", memberRows(server, group));
            return Reply.ok(data);
        });
        server.route(API + "/members", request -> {
            JsonObject group = server.find("chatGroups", "groupId", request.get("groupId"));
            if (me(server, request) == null) {
                return Reply.fail("您不是该群成员");
            }
            JsonObject data = new JsonObject();
            data.add("memberList", memberRows(server, group));
            return Reply.ok(data);
        });
        // A page of the members (pageNo from 0): {pageData, maxPage}.
        server.route(API + "/members/view", request -> {
            JsonObject group = server.find("chatGroups", "groupId", request.get("groupId"));
            if (me(server, request) == null) {
                return Reply.fail("您不是该群成员");
            }
            List<JsonObject> rows = new ArrayList<JsonObject>();
            for (JsonElement row : memberRows(server, group)) {
                rows.add(row.getAsJsonObject());
            }
            return Reply.ok(TopicPaths.page(rows, request));
        });
        // The owner makes userIds (at most 5) the admins; the other members are members again.
        server.route(API + "/admin", request -> {
            JsonObject group = owned(server, request);
            if (group == null) {
                return Reply.fail("只有群主才能设置管理员");
            }
            JsonArray userIds = JsonParser.parseString(request.get("userIds")).getAsJsonArray();
            if (userIds.size() > 5) {
                return Reply.fail("管理员至多5人");
            }
            for (JsonObject member : members(group)) {
                if (!"1".equals(member.get("memberType").getAsString())) {
                    member.addProperty("memberType", userIds.contains(member.get("userId")) ? "2" : "3");
                }
            }
            return Reply.ok(new JsonObject(), "设置管理员成功");
        });
        server.route(API + "/join", request -> {
            JsonObject group = server.find("chatGroups", "groupId", request.get("groupId"));
            if (group == null || !"2".equals(group.get("groupType").getAsString())) {
                return Reply.fail("该群组不能加入");
            }
            if (member(group, request.get("userId")) != null) {
                return Reply.fail("您已经是该群成员");
            }
            addMember(group, request.get("userId"), "3");
            return Reply.ok(new JsonObject(), "加入群组成功");
        });
        server.route(API + "/memo", request -> {
            JsonObject me = me(server, request);
            if (me == null) {
                return Reply.fail("您不是该群成员");
            }
            if (request.get("memo").trim().isEmpty()) {
                return Reply.fail("请输入群昵称");
            }
            me.addProperty("memo", request.get("memo").trim());
            return Reply.ok(new JsonObject(), "修改群昵称成功");
        });
        server.route(API + "/tips", request -> {
            JsonObject me = me(server, request);
            if (me == null) {
                return Reply.fail("您不是该群成员");
            }
            boolean dnd = "1".equals(request.get("isDnd"));
            me.addProperty("isDnd", dnd ? "1" : "0");
            return Reply.ok(new JsonObject(), dnd ? "已开启消息免打扰" : "已关闭消息免打扰");
        });
        // A member leaves; the owner dissolves the group. Class groups stay as they are.
        server.route(API + "/quit", request -> {
            JsonObject group = server.find("chatGroups", "groupId", request.get("groupId"));
            JsonObject me = me(server, request);
            if (me == null) {
                return Reply.fail("您不是该群成员");
            }
            boolean owner = "1".equals(me.get("memberType").getAsString());
            if ("1".equals(group.get("groupType").getAsString())) {
                return Reply.fail(owner ? "卓越班级群不可以解散" : "卓越班级群不可以退出");
            }
            if (owner) {
                server.list("chatGroups").remove(group);
                return Reply.ok(new JsonObject(), "解散群组成功");
            }
            group.getAsJsonArray("members").remove(me);
            return Reply.ok(new JsonObject(), "退出群组成功");
        });
        server.route(API + "/name", request -> {
            JsonObject group = owned(server, request);
            if (group == null) {
                return Reply.fail("只有群主才有权限修改群名称");
            }
            if ("1".equals(group.get("groupType").getAsString())) {
                return Reply.fail("卓越班级群群名称不能够修改");
            }
            if (request.get("groupName").trim().isEmpty()) {
                return Reply.fail("请输入群名称");
            }
            group.addProperty("groupName", request.get("groupName").trim());
            return Reply.ok(new JsonObject(), "修改群名称成功");
        });
        server.route(API + "/permission", request -> "1".equals(request.get("clientType"))
                ? Reply.ok(new JsonObject()) : Reply.fail("您没有创建群组的权限"));
        // The owner takes out anyone else, an admin takes out members.
        server.route(API + "/member/delete", request -> {
            JsonObject group = server.find("chatGroups", "groupId", request.get("groupId"));
            JsonObject me = me(server, request);
            JsonObject target = group == null ? null : member(group, request.get("memberId"));
            if (me == null || target == null || me == target
                    || me.get("memberType").getAsString().compareTo(target.get("memberType").getAsString()) >= 0) {
                return Reply.fail("您没有权限移除该成员");
            }
            group.getAsJsonArray("members").remove(target);
            return Reply.ok(new JsonObject(), "移除成员成功");
        });
    }

    /** The group of the request when the user owns it, or null. */
    private static JsonObject owned(SchoolServer server, Request request) {
        JsonObject me = me(server, request);
        return me != null && "1".equals(me.get("memberType").getAsString())
                ? server.find("chatGroups", "groupId", request.get("groupId")) : null;
    }

    /** The user's entry among the members of the request's group, or null. */
    private static JsonObject me(SchoolServer server, Request request) {
        JsonObject group = server.find("chatGroups", "groupId", request.get("groupId"));
        return group == null ? null : member(group, request.get("userId"));
    }

    /** The user's entry among the group's members, or null. */
    static JsonObject member(JsonObject group, String userId) {
        for (JsonObject member : members(group)) {
            if (member.get("userId").getAsString().equals(userId)) {
                return member;
            }
        }
        return null;
    }

    static void addMember(JsonObject group, String userId, String memberType) {
        JsonObject member = new JsonObject();
        member.addProperty("userId", userId);
        member.addProperty("memberType", memberType);
        member.addProperty("memo", "");
        member.addProperty("isDnd", "0");
        group.getAsJsonArray("members").add(member);
    }

    private static List<JsonObject> members(JsonObject group) {
        List<JsonObject> members = new ArrayList<JsonObject>();
        for (JsonElement member : group.getAsJsonArray("members")) {
            members.add(member.getAsJsonObject());
        }
        return members;
    }

    private static JsonArray memberRows(SchoolServer server, JsonObject group) {
        JsonArray rows = new JsonArray();
        for (JsonObject member : members(group)) {
            JsonObject row = ImPaths.person(server, member.get("userId").getAsString());
            row.add("memberType", member.get("memberType"));
            rows.add(row);
        }
        return rows;
    }

    private static JsonObject searchRow(JsonObject group) {
        JsonObject row = new JsonObject();
        row.add("groupId", group.get("groupId"));
        row.add("groupName", group.get("groupName"));
        row.addProperty("ponCount", String.valueOf(members(group).size()));
        return row;
    }
}
