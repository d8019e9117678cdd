package stub;

import static stub.TopicPaths.has;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;

/**
 * The My tab: a user's profile and its changes (nickname, address, picture, password,
 * remark names), the collected articles and posts, a user's posts and their deletion, the account
 * link by SMS code, the member centre's login and the suggestions.
 * <p>
 * The seed's keys (data.json) it reads and writes besides the topic tab's posts:
 * <ul>
 * <li>"users": identity ("5" linked to children's accounts, "6" not yet) and identityDesc.</li>
 * <li>"students": a child's account is linked to the user whose userId is its parentMemberId; its
 * mobilePhone is the number the link is made with.</li>
 * <li>"articles": collectors, the userIds who collected the article.</li>
 * <li>"friends": id, userId, friendId and the remarkName under which userId sees friendId.</li>
 * <li>"smsCodes": id (the mobile number), the code last sent to it and whether it was validated.</li>
 * <li>"userIcons": id (the userId) and the user's uploaded picture (jpeg, base64).</li>
 * </ul>
 */
class MyPaths {
    private static final String API = "/api/app";
    private static final SecureRandom RANDOM = new SecureRandom();

    static void register(SchoolServer server) {
        // A user's profile; with loginUserId, as that user sees it (friend flag, remark name).
        server.route(API + "/user/info", request -> {
            JsonObject user = server.find("users", "userId", request.get("userId"));
            if (user == null) {
                return Reply.fail("用户不存在");
            }
            String viewer = request.get("loginUserId").isEmpty() ? request.get("userId") : request.get("loginUserId");
            return Reply.ok(info(server, user, viewer));
        });
        server.route(API + "/user/nickname", request -> change(server, request, "nickname", "昵称不能为空", "修改昵称成功"));
        server.route(API + "/user/location", request -> change(server, request, "location", "地址不能为空", "修改地址成功"));
        // The user's new picture; the profile then gives its address.
        server.route(API + "/user/icon", request -> {
            JsonObject user = server.find("users", "userId", request.get("userId"));
            if (user == null) {
                return Reply.fail("请先登录");
            }
            if (request.get("icon").isEmpty()) {
                return Reply.fail("请选择头像图片");
            }
            JsonObject icon = server.find("userIcons", "id", request.get("userId"));
            if (icon == null) {
                icon = new JsonObject();
                icon.addProperty("id", request.get("userId"));
                server.list("userIcons").add(icon);
            }
            icon.addProperty("jpeg", request.get("icon"));
            user.addProperty("icon", iconUrl(server, request.get("userId")) + "&v=" + System.currentTimeMillis());
            return Reply.ok(new JsonObject(), "头像修改成功");
        });
        // The user's uploaded picture, or a plain one while there is none.
        server.route(API + "/user/icon/image", request -> {
            JsonObject icon = server.find("userIcons", "id", request.get("userId"));
            if (icon == null) {
                return HomePaths.picture(120, 120, "90A4AE");
            }
            return Reply.file("image/jpeg", Base64.getDecoder().decode(icon.get("jpeg").getAsString()));
        });
        // A new password, given the old one.
        server.route(API + "/user/password", request -> {
            JsonObject user = server.find("users", "userId", request.get("userId"));
            String password = request.get("password");
            if (user == null) {
                return Reply.fail("请先登录");
            }
            if (!user.get("password").getAsString().equals(request.get("oldPassword"))) {
                return Reply.fail("旧密码错误");
            }
            if (password.length() < 6 || password.length() > 16) {
                return Reply.fail("请输入6-16位新密码");
            }
            if (!password.equals(request.get("rePassword"))) {
                return Reply.fail("两次输入密码不一致");
            }
            user.addProperty("password", password);
            if (user.has("teacherInfo")) {
                user.getAsJsonObject("teacherInfo").addProperty("password", password);
            }
            return Reply.ok(new JsonObject(), "修改密码成功");
        });
        // The name under which the user sees a friend.
        server.route(API + "/user/remark", request -> {
            JsonObject friend = friend(server, request.get("userId"), request.get("friendId"));
            if (friend == null) {
                return Reply.fail("对方还不是您的好友");
            }
            friend.addProperty("remarkName", request.get("remarkName").trim());
            return Reply.ok(new JsonObject(), "设置好友备注名成功");
        });
        server.route(API + "/suggest", request -> {
            String content = request.get("content").trim();
            if (server.find("users", "userId", request.get("userId")) == null) {
                return Reply.fail("请先登录");
            }
            if (content.isEmpty() || content.length() > 200) {
                return Reply.fail("请输入200字以内的意见");
            }
            JsonObject suggestion = new JsonObject();
            suggestion.addProperty("id", String.valueOf(server.list("suggestions").size() + 1));
            suggestion.addProperty("userId", request.get("userId"));
            suggestion.addProperty("content", content);
            suggestion.addProperty("phone", request.get("mobile"));
            suggestion.addProperty("time", System.currentTimeMillis());
            server.list("suggestions").add(suggestion);
            return Reply.ok(new JsonObject(), "感谢您的宝贵意见");
        });

        // The articles the user collected, the newest first, a page of them.
        server.route(API + "/collect/articles", request -> {
            List<JsonObject> articles = new ArrayList<JsonObject>();
            for (JsonElement element : server.list("articles")) {
                if (element.getAsJsonObject().getAsJsonArray("collectors").contains(new JsonPrimitive(request.get("userid")))) {
                    articles.add(element.getAsJsonObject());
                }
            }
            articles.sort(Comparator.comparingLong((JsonObject article) -> SchoolServer.millis(article, "at")).reversed());
            List<JsonObject> rows = new ArrayList<JsonObject>();
            for (JsonObject article : articles) {
                JsonObject row = new JsonObject();
                row.add("id", article.get("id"));
                row.add("title", article.get("title"));
                row.add("columnId", article.get("columnId"));
                row.add("columnName", server.find("columns", "id", article.get("columnId").getAsString()).get("columnName"));
                rows.add(row);
            }
            return Reply.ok(TopicPaths.page(rows, request));
        });
        // The posts the user collected, the newest first, a page of them.
        server.route(API + "/collect/posts", request -> {
            List<JsonObject> rows = new ArrayList<JsonObject>();
            for (JsonObject post : newestPosts(server)) {
                if (has(post, "collectors", request.get("userId"))) {
                    rows.add(TopicPaths.postRow(server, post));
                }
            }
            return Reply.ok(TopicPaths.page(rows, request));
        });
        // A user's posts, the newest first, each with whether the viewer (loginUserId) collected it.
        server.route(API + "/posts/mine", request -> {
            if (server.find("users", "userId", request.get("viewUserId")) == null) {
                return Reply.fail("用户不存在");
            }
            List<JsonObject> rows = new ArrayList<JsonObject>();
            for (JsonObject post : newestPosts(server)) {
                if (post.get("userId").getAsString().equals(request.get("viewUserId"))) {
                    JsonObject row = TopicPaths.postRow(server, post);
                    row.addProperty("isCollect", has(post, "collectors", request.get("loginUserId")) ? "1" : "0");
                    rows.add(row);
                }
            }
            JsonObject page = TopicPaths.page(rows, request);
            JsonObject data = new JsonObject();
            data.add("postsList", page.get("pageData"));
            data.add("maxPage", page.get("maxPage"));
            return Reply.ok(data);
        });
        // Deletes the user's own post with its comments.
        server.route(API + "/posts/delete", request -> {
            JsonObject post = server.find("posts", "postsId", request.get("postsId"));
            if (post == null) {
                return Reply.fail("该帖子不存在");
            }
            if (!post.get("userId").getAsString().equals(request.get("userId"))) {
                return Reply.fail("只能删除自己的帖子");
            }
            server.list("posts").remove(post);
            for (JsonObject comment : TopicPaths.comments(server, post)) {
                server.list("comments").remove(comment);
            }
            return Reply.ok(new JsonObject(), "帖子删除成功");
        });

        // A new six-digit code for the number, kept to check what the user enters.
        server.route(API + "/sms/send", request -> {
            String phoneNo = request.get("phoneNo");
            if (!phoneNo.matches("1\\d{10}")) {
                return Reply.fail("手机号码输入不正确");
            }
            JsonObject sms = server.find("smsCodes", "id", phoneNo);
            if (sms == null) {
                sms = new JsonObject();
                sms.addProperty("id", phoneNo);
                server.list("smsCodes").add(sms);
            }
            sms.addProperty("code", String.format("%06d", RANDOM.nextInt(1000000)));
            sms.addProperty("validated", false);
            return Reply.ok(new JsonObject(), "验证码已发送，请注意查收");
        });
        server.route(API + "/sms/validate", request -> {
            JsonObject sms = server.find("smsCodes", "id", request.get("phoneNo"));
            if (sms == null || !sms.get("code").getAsString().equals(request.get("smsid"))) {
                return Reply.fail("验证码错误");
            }
            sms.addProperty("validated", true);
            return Reply.ok(new JsonObject(), "验证成功");
        });
        // Links the children's accounts registered with the validated number to the user.
        server.route(API + "/account/activate", request -> {
            JsonObject user = server.find("users", "userId", request.get("userId"));
            JsonObject sms = server.find("smsCodes", "id", request.get("phoneNo"));
            if (user == null) {
                return Reply.fail("请先登录");
            }
            if (sms == null || !sms.get("validated").getAsBoolean()) {
                return Reply.fail("请先验证手机号码");
            }
            boolean linked = false;
            for (JsonElement element : server.list("students")) {
                JsonObject student = element.getAsJsonObject();
                if (student.get("mobilePhone").getAsString().equals(request.get("phoneNo"))
                        && student.get("parentMemberId").getAsString().isEmpty()) {
                    student.addProperty("parentMemberId", request.get("userId"));
                    linked = true;
                }
            }
            if (!linked) {
                return Reply.fail("该手机号码没有可关联的卓越账号");
            }
            server.list("smsCodes").remove(sms);
            user.addProperty("identity", "5");
            JsonObject data = new JsonObject();
            data.add("childList", children(server, request.get("userId")));
            return Reply.ok(data, "激活成功");
        });
        // The member centre's login: the user of that name and password.
        server.route("/fmc/login", request -> {
            JsonObject user = server.find("users", "userName", request.get("username"));
            if (user == null || !user.get("password").getAsString().equals(request.get("password"))) {
                return Reply.failure("用户名或密码错误!");
            }
            return Reply.success(info(server, user, user.get("userId").getAsString()));
        });
    }

    /** Sets the user's field to the request's value of that name, which may not be blank. */
    private static Reply change(SchoolServer server, Request request, String field, String blank, String done) {
        JsonObject user = server.find("users", "userId", request.get("userId"));
        String value = request.get(field).trim();
        if (user == null) {
            return Reply.fail("请先登录");
        }
        if (value.isEmpty()) {
            return Reply.fail(blank);
        }
        user.addProperty(field, value);
        return Reply.ok(new JsonObject(), done);
    }

    /**
     * The user's profile as viewer sees it: one's own holds the password that the app keeps, another
     * user's the friend flag and viewer's remark name for that user.
     */
    private static JsonObject info(SchoolServer server, JsonObject user, String viewer) {
        String userId = user.get("userId").getAsString();
        JsonObject info = new JsonObject();
        for (String field : new String[] {"userId", "userName", "userType", "status", "nickname", "phoneNo",
                "location", "identity", "identityDesc"}) {
            info.add(field, user.get(field));
        }
        info.addProperty("icon", user.get("icon").getAsString().isEmpty() ? iconUrl(server, userId) : user.get("icon").getAsString());
        JsonArray childList = children(server, userId);
        info.add("childList", childList);
        info.addProperty("childGradeDesc", childList.size() == 0 ? ""
                : childList.get(0).getAsJsonObject().get("gradeName").getAsString());
        int postsCount = 0;
        for (JsonElement post : server.list("posts")) {
            postsCount += post.getAsJsonObject().get("userId").getAsString().equals(userId) ? 1 : 0;
        }
        info.addProperty("postsCount", String.valueOf(postsCount));
        if (viewer.equals(userId)) {
            info.add("password", user.get("password"));
        } else {
            JsonObject friend = friend(server, viewer, userId);
            info.addProperty("friendFlag", friend == null ? "0" : "1");
            info.addProperty("remarkName", friend == null ? "" : friend.get("remarkName").getAsString());
        }
        return info;
    }

    /** The address of the user's picture. */
    private static String iconUrl(SchoolServer server, String userId) {
        return server.data.getAsJsonObject("hosts").get("member").getAsString() + API + "/user/icon/image?userId=" + userId;
    }

    /** The children's accounts linked to the user: name, campus and grade of the child's first class. */
    private static JsonArray children(SchoolServer server, String userId) {
        JsonArray children = new JsonArray();
        for (JsonElement element : server.list("students")) {
            JsonObject student = element.getAsJsonObject();
            if (student.get("parentMemberId").getAsString().equals(userId)) {
                JsonObject theClass = server.find("classes", "classNo",
                        student.getAsJsonArray("classNos").get(0).getAsString());
                JsonObject child = new JsonObject();
                child.add("childName", student.get("studentName"));
                child.add("campusName", theClass.get("schoolZoneName"));
                child.add("gradeName", theClass.get("gradeName"));
                children.add(child);
            }
        }
        return children;
    }

    /** The friendship of userId with friendId, or null when they are no friends. */
    private static JsonObject friend(SchoolServer server, String userId, String friendId) {
        for (JsonElement element : server.list("friends")) {
            JsonObject friend = element.getAsJsonObject();
            if (friend.get("userId").getAsString().equals(userId) && friend.get("friendId").getAsString().equals(friendId)) {
                return friend;
            }
        }
        return null;
    }

    /** All posts, the newest first. */
    private static List<JsonObject> newestPosts(SchoolServer server) {
        List<JsonObject> posts = new ArrayList<JsonObject>();
        for (JsonElement element : server.list("posts")) {
            posts.add(element.getAsJsonObject());
        }
        posts.sort(Comparator.comparingLong((JsonObject post) -> SchoolServer.millis(post, "at")).reversed());
        return posts;
    }
}
