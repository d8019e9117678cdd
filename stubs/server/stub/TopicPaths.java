package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * The topic tab: today's topic, the topics a user joined and the recommended ones, a
 * topic's posts, a post with its comments, likes, collections, reports and blocks, the search and
 * the application for a new topic, and the new comments on a user's posts.
 * <p>
 * The seed's keys (data.json), which the My tab's lists read too:
 * <ul>
 * <li>"topics": topicId, topicName, topicDesc, isStick ("1": today's topic), recommend (shown
 * among the recommended ones), status ("1" open, "0" applied for and not yet open), applicant
 * (the userId who applied), members (the userIds who joined).</li>
 * <li>"posts": postsId, topicId, userId (the author; "admin" for the school's own posts), isStick
 * ("1": the topic's pinned post), isAdmin ("1": the school's post), body, images (ids of
 * "postImages", in order), day (days from today) and at ("HH:mm" or "HH:mm:ss"), and the userIds
 * who liked (likes), collected (collectors), reported (reports), blocked (shields: the post is
 * hidden from their lists) and shared it (shares).</li>
 * <li>"comments": commentsId, postsId, userId, body, replyTo (the commentsId answered, "" for a
 * comment on the post), day and at, isRead ("0" until the post's author has seen it).</li>
 * <li>"postImages": id, and either color (a seeded picture, drawn in that colour) or jpeg (an
 * uploaded picture, base64).</li>
 * </ul>
 * A user's name and icon come from "users"; a post by "admin" is shown as 管理员.
 */
class TopicPaths {
    private static final String API = "/api/app";

    static void register(SchoolServer server) {
        // Whether the user's posts have comments by others that the user has not seen.
        server.route(API + "/topic/status", request -> {
            JsonObject data = new JsonObject();
            data.addProperty("status", newComments(server, request.get("userId"), false).isEmpty() ? 0 : 1);
            return Reply.ok(data);
        });
        // The posts of today's topic, the pinned one first, then the newest.
        server.route(API + "/topic/now", request -> {
            String userId = request.get("userId");
            JsonArray list = new JsonArray();
            for (JsonObject topic : openTopics(server)) {
                if ("1".equals(topic.get("isStick").getAsString())) {
                    for (JsonObject post : topicPosts(server, topic.get("topicId").getAsString(), userId)) {
                        JsonObject row = new JsonObject();
                        row.add("postsId", post.get("postsId"));
                        row.add("isStick", post.get("isStick"));
                        row.add("body", post.get("body"));
                        String body = post.get("body").getAsString();
                        row.addProperty("bodyDesc", body.length() > 60 ? body.substring(0, 60) + "…" : body);
                        row.addProperty("postsImg", postsImg(server, post));
                        row.addProperty("nickname", nickname(server, post.get("userId").getAsString()));
                        row.addProperty("commentsCount", String.valueOf(comments(server, post).size()));
                        // The user's own like and share, as the tab shows them.
                        row.addProperty("likeCount", has(post, "likes", userId) ? "1" : "0");
                        row.addProperty("shareCount", has(post, "shares", userId) ? "1" : "0");
                        list.add(row);
                    }
                }
            }
            return Reply.ok(rows(list));
        });
        // The open topics the user joined.
        server.route(API + "/topic/joined", request -> {
            JsonArray list = new JsonArray();
            for (JsonObject topic : openTopics(server)) {
                if (has(topic, "members", request.get("userId"))) {
                    JsonObject row = new JsonObject();
                    row.add("topicId", topic.get("topicId"));
                    row.add("topicName", topic.get("topicName"));
                    row.add("isStick", topic.get("isStick"));
                    list.add(row);
                }
            }
            return Reply.ok(rows(list));
        });
        // The recommended open topics, each with whether the user joined it.
        server.route(API + "/topic/recommend", request -> {
            JsonArray list = new JsonArray();
            for (JsonObject topic : openTopics(server)) {
                if (topic.get("recommend").getAsBoolean()) {
                    list.add(topicRow(topic, request.get("userId")));
                }
            }
            return Reply.ok(rows(list));
        });
        // Joins the topic, or leaves it when the user is in it.
        SchoolServer.Route join = request -> {
            String userId = request.get("userId");
            JsonObject topic = server.find("topics", "topicId", request.get("topicId"));
            if (server.find("users", "userId", userId) == null) {
                return Reply.fail("请先登录");
            }
            if (topic == null || !isOpen(topic)) {
                return Reply.fail("该话题不存在");
            }
            JsonArray members = topic.getAsJsonArray("members");
            if (members.remove(new JsonPrimitive(userId))) {
                return Reply.ok(new JsonObject(), "已退出话题");
            }
            members.add(userId);
            return Reply.ok(new JsonObject(), "加入话题成功");
        };
        server.route(API + "/topic/join", join);
        server.route(API + "/topic/concern", join);
        // A topic's posts that the user has not blocked, a page of them (pageNo counts from 0).
        server.route(API + "/topic/posts", request -> {
            String userId = request.get("userId");
            if (server.find("topics", "topicId", request.get("topicId")) == null) {
                return Reply.fail("该话题不存在");
            }
            List<JsonObject> rows = new ArrayList<JsonObject>();
            for (JsonObject post : topicPosts(server, request.get("topicId"), userId)) {
                rows.add(postRow(server, post));
            }
            return Reply.ok(page(rows, request));
        });
        // The open topics whose name holds the words searched for, a page of them.
        server.route(API + "/topic/search", request -> {
            List<JsonObject> rows = new ArrayList<JsonObject>();
            for (JsonObject topic : openTopics(server)) {
                if (topic.get("topicName").getAsString().contains(request.get("topicName").trim())) {
                    rows.add(topicRow(topic, request.get("userId")));
                }
            }
            return Reply.ok(page(rows, request));
        });
        // A new topic, applied for: it opens once the school has reviewed it.
        server.route(API + "/topic/apply", request -> {
            String userId = request.get("userId");
            String topicName = request.get("topicName").trim();
            if (server.find("users", "userId", userId) == null) {
                return Reply.fail("请先登录");
            }
            if (topicName.isEmpty()) {
                return Reply.fail("请输入话题名称");
            }
            if (server.find("topics", "topicName", topicName) != null) {
                return Reply.fail("该话题已存在");
            }
            JsonObject topic = new JsonObject();
            topic.addProperty("topicId", nextId(server, "topics", "topicId", "TP"));
            topic.addProperty("topicName", topicName);
            topic.addProperty("topicDesc", request.get("topicDesc").trim());
            topic.addProperty("isStick", "0");
            topic.addProperty("recommend", false);
            topic.addProperty("status", "0");
            topic.addProperty("applicant", userId);
            JsonArray members = new JsonArray();
            members.add(userId);
            topic.add("members", members);
            server.list("topics").add(topic);
            return Reply.ok(new JsonObject(), "申请已提交，请等待审核");
        });

        // A new post of the user in a topic the user joined, with its pictures (base64 JPEGs).
        server.route(API + "/posts/insert", request -> {
            String userId = request.get("userId");
            JsonObject topic = server.find("topics", "topicId", request.get("topicId"));
            String body = request.get("body").trim();
            if (server.find("users", "userId", userId) == null) {
                return Reply.fail("请先登录");
            }
            if (topic == null || !isOpen(topic)) {
                return Reply.fail("该话题不存在");
            }
            if (!has(topic, "members", userId)) {
                return Reply.fail("加入话题才可发表帖子");
            }
            if (body.isEmpty()) {
                return Reply.fail("帖子内容不能为空");
            }
            JsonArray images = new JsonArray();
            if (request.json.has("imgs")) {
                for (JsonElement jpeg : request.json.getAsJsonArray("imgs")) {
                    JsonObject image = new JsonObject();
                    image.addProperty("id", nextId(server, "postImages", "id", "IMG"));
                    image.add("jpeg", jpeg);
                    server.list("postImages").add(image);
                    images.add(image.get("id"));
                }
            }
            JsonObject post = new JsonObject();
            post.addProperty("postsId", nextId(server, "posts", "postsId", "P"));
            post.add("topicId", topic.get("topicId"));
            post.addProperty("userId", userId);
            post.addProperty("isStick", "0");
            post.addProperty("isAdmin", "0");
            post.addProperty("body", body);
            post.add("images", images);
            now(post);
            for (String users : new String[] {"likes", "collectors", "reports", "shields", "shares"}) {
                post.add(users, new JsonArray());
            }
            server.list("posts").add(post);
            return Reply.ok(new JsonObject(), "发表成功");
        });
        // A post's picture.
        server.route(API + "/posts/image", request -> {
            JsonObject image = server.find("postImages", "id", request.get("id"));
            if (image == null) {
                return Reply.notFound();
            }
            if (image.has("jpeg")) {
                return Reply.file("image/jpeg", Base64.getDecoder().decode(image.get("jpeg").getAsString()));
            }
            return HomePaths.picture(480, 320, image.get("color").getAsString());
        });
        // A post as its page shows it: its likers, the user's like and collection, its comments in
        // order (no pdList while there is none).
        server.route(API + "/posts/detail", request -> {
            String userId = request.get("userId");
            JsonObject post = server.find("posts", "postsId", request.get("postsId"));
            if (post == null) {
                return Reply.fail("该帖子不存在");
            }
            JsonObject data = new JsonObject();
            data.add("postsId", post.get("postsId"));
            data.add("userId", post.get("userId"));
            data.addProperty("nickname", nickname(server, post.get("userId").getAsString()));
            icon(server, data, post.get("userId").getAsString());
            data.addProperty("creTime", creTime(post));
            data.add("body", post.get("body"));
            data.addProperty("postsImg", postsImg(server, post));
            data.add("isStick", post.get("isStick"));
            data.add("isAdmin", post.get("isAdmin"));
            data.addProperty("isLike", has(post, "likes", userId) ? "1" : "0");
            data.addProperty("isCollect", has(post, "collectors", userId) ? "1" : "0");
            data.add("like", likers(server, post));
            List<JsonObject> comments = comments(server, post);
            if (!comments.isEmpty()) {
                JsonArray pdList = new JsonArray();
                for (JsonObject comment : comments) {
                    pdList.add(commentRow(server, comment));
                }
                data.add("pdList", pdList);
            }
            return Reply.ok(data);
        });
        // A comment on the post.
        server.route(API + "/posts/comment", request -> {
            JsonObject post = server.find("posts", "postsId", request.get("postsId"));
            if (post == null) {
                return Reply.fail("该帖子不存在");
            }
            return addComment(server, request, post, "");
        });
        // A reply to a comment, under the same post.
        server.route(API + "/posts/reply", request -> {
            JsonObject comment = server.find("comments", "commentsId", request.get("commentsId"));
            if (comment == null) {
                return Reply.fail("该评论不存在");
            }
            return addComment(server, request, server.find("posts", "postsId", comment.get("postsId").getAsString()),
                    comment.get("commentsId").getAsString());
        });
        // The comments by others on the user's posts, newest first; they count as seen from now on.
        server.route(API + "/posts/comments/new", request -> {
            JsonArray list = new JsonArray();
            for (JsonObject comment : newComments(server, request.get("userId"), true)) {
                comment.addProperty("isRead", "1");
                list.add(commentRow(server, comment));
            }
            return Reply.ok(rows(list));
        });
        // Likes the post, or takes the like back.
        server.route(API + "/posts/like", request -> {
            String userId = request.get("userId");
            JsonObject post = server.find("posts", "postsId", request.get("postsId"));
            Reply refused = refused(server, userId, post);
            if (refused != null) {
                return refused;
            }
            if (post.getAsJsonArray("likes").remove(new JsonPrimitive(userId))) {
                return Reply.ok(new JsonObject(), "已取消点赞");
            }
            post.getAsJsonArray("likes").add(userId);
            return Reply.ok(new JsonObject(), "点赞成功");
        });
        server.route(API + "/posts/share", request -> mark(server, request, "shares", null, "分享成功"));
        server.route(API + "/posts/collect", request -> mark(server, request, "collectors", "您已收藏过该帖子", "收藏成功"));
        server.route(API + "/posts/report", request -> mark(server, request, "reports", "您已举报过该帖子", "举报成功"));
        server.route(API + "/posts/shield", request -> mark(server, request, "shields", null, "屏蔽成功"));
        server.route(API + "/posts/uncollect", request -> {
            String userId = request.get("userId");
            JsonObject post = server.find("posts", "postsId", request.get("postsId"));
            Reply refused = refused(server, userId, post);
            if (refused != null) {
                return refused;
            }
            if (!post.getAsJsonArray("collectors").remove(new JsonPrimitive(userId))) {
                return Reply.fail("您还没有收藏该帖子");
            }
            return Reply.ok(new JsonObject(), "已取消收藏");
        });
    }

    /** A post as the lists of posts show it, with its pictures and likers. */
    static JsonObject postRow(SchoolServer server, JsonObject post) {
        JsonObject row = new JsonObject();
        row.add("postsId", post.get("postsId"));
        row.add("topicId", post.get("topicId"));
        row.add("userId", post.get("userId"));
        row.addProperty("nickname", nickname(server, post.get("userId").getAsString()));
        icon(server, row, post.get("userId").getAsString());
        row.add("body", post.get("body"));
        row.addProperty("creTime", creTime(post));
        row.add("isStick", post.get("isStick"));
        row.addProperty("commentsCount", String.valueOf(comments(server, post).size()));
        JsonArray imgList = new JsonArray();
        for (JsonElement id : post.getAsJsonArray("images")) {
            JsonObject img = new JsonObject();
            img.addProperty("imgUrl", imageUrl(server, id.getAsString()));
            imgList.add(img);
        }
        row.add("imgList", imgList);
        row.add("likeUserList", likers(server, post));
        return row;
    }

    /** A page of rows (pageNo counts from 0): {"pageData": [...], "maxPage": pages}. */
    static JsonObject page(List<JsonObject> rows, Request request) {
        int pageNo = Integer.parseInt(request.get("pageNo"));
        int pageSize = Integer.parseInt(request.get("pageSize"));
        JsonArray pageData = new JsonArray();
        for (int i = pageNo * pageSize; i < Math.min(rows.size(), (pageNo + 1) * pageSize); i++) {
            pageData.add(rows.get(i));
        }
        JsonObject data = new JsonObject();
        data.add("pageData", pageData);
        data.addProperty("maxPage", (rows.size() + pageSize - 1) / pageSize);
        return data;
    }

    /** The user's name: the nickname, or 管理员 for the school's own posts. */
    static String nickname(SchoolServer server, String userId) {
        JsonObject user = server.find("users", "userId", userId);
        return user == null ? "管理员" : user.get("nickname").getAsString();
    }

    /** The post's time, "yyyy-MM-dd HH:mm:ss". */
    static String creTime(JsonObject item) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(SchoolServer.millis(item, "at")));
    }

    /** The comments of the post, oldest first. */
    static List<JsonObject> comments(SchoolServer server, JsonObject post) {
        List<JsonObject> comments = new ArrayList<JsonObject>();
        for (JsonElement element : server.list("comments")) {
            JsonObject comment = element.getAsJsonObject();
            if (comment.get("postsId").equals(post.get("postsId"))) {
                comments.add(comment);
            }
        }
        comments.sort(Comparator.comparingLong(comment -> SchoolServer.millis(comment, "at")));
        return comments;
    }

    private static boolean isOpen(JsonObject topic) {
        return "1".equals(topic.get("status").getAsString());
    }

    /** The topics that are open, in their order. */
    private static List<JsonObject> openTopics(SchoolServer server) {
        List<JsonObject> topics = new ArrayList<JsonObject>();
        for (JsonElement element : server.list("topics")) {
            if (isOpen(element.getAsJsonObject())) {
                topics.add(element.getAsJsonObject());
            }
        }
        return topics;
    }

    static boolean has(JsonObject item, String users, String userId) {
        return item.getAsJsonArray(users).contains(new JsonPrimitive(userId));
    }

    /** The topic's posts that userId has not blocked: the pinned ones first, then the newest. */
    private static List<JsonObject> topicPosts(SchoolServer server, String topicId, String userId) {
        List<JsonObject> posts = new ArrayList<JsonObject>();
        for (JsonElement element : server.list("posts")) {
            JsonObject post = element.getAsJsonObject();
            if (post.get("topicId").getAsString().equals(topicId) && !has(post, "shields", userId)) {
                posts.add(post);
            }
        }
        posts.sort(Comparator.comparing((JsonObject post) -> post.get("isStick").getAsString()).reversed()
                .thenComparing(Comparator.comparingLong((JsonObject post) -> SchoolServer.millis(post, "at")).reversed()));
        return posts;
    }

    /** A topic as the recommended and searched lists show it; recUser and isJoin: "1" when joined. */
    private static JsonObject topicRow(JsonObject topic, String userId) {
        String joined = has(topic, "members", userId) ? "1" : "0";
        JsonObject row = new JsonObject();
        row.add("topicId", topic.get("topicId"));
        row.add("topicName", topic.get("topicName"));
        row.addProperty("recUser", joined);
        row.addProperty("isJoin", joined);
        return row;
    }

    /** The comments by others on userId's posts, newest first: all of them, or those not yet seen. */
    private static List<JsonObject> newComments(SchoolServer server, String userId, boolean all) {
        List<JsonObject> comments = new ArrayList<JsonObject>();
        for (JsonElement element : server.list("comments")) {
            JsonObject comment = element.getAsJsonObject();
            JsonObject post = server.find("posts", "postsId", comment.get("postsId").getAsString());
            if (post != null && post.get("userId").getAsString().equals(userId)
                    && !comment.get("userId").getAsString().equals(userId)
                    && (all || "0".equals(comment.get("isRead").getAsString()))) {
                comments.add(comment);
            }
        }
        comments.sort(Comparator.comparingLong((JsonObject comment) -> SchoolServer.millis(comment, "at")).reversed());
        return comments;
    }

    /** A comment as PageData: a reply's body names the one answered. */
    private static JsonObject commentRow(SchoolServer server, JsonObject comment) {
        JsonObject row = new JsonObject();
        row.add("commentsId", comment.get("commentsId"));
        row.add("postsId", comment.get("postsId"));
        row.add("userId", comment.get("userId"));
        row.addProperty("userBibi", nickname(server, comment.get("userId").getAsString()));
        icon(server, row, comment.get("userId").getAsString());
        String body = comment.get("body").getAsString();
        String replyTo = comment.get("replyTo").getAsString();
        if (!replyTo.isEmpty()) {
            body = "回复" + nickname(server, server.find("comments", "commentsId", replyTo).get("userId").getAsString())
                    + "：" + body;
        }
        row.addProperty("body", body);
        row.addProperty("creTime", creTime(comment));
        return row;
    }

    private static Reply addComment(SchoolServer server, Request request, JsonObject post, String replyTo) {
        String userId = request.get("userId");
        String body = request.get("body").trim();
        if (server.find("users", "userId", userId) == null) {
            return Reply.fail("请先登录");
        }
        if (body.isEmpty()) {
            return Reply.fail("评论内容不能为空");
        }
        JsonObject comment = new JsonObject();
        comment.addProperty("commentsId", nextId(server, "comments", "commentsId", "C"));
        comment.add("postsId", post.get("postsId"));
        comment.addProperty("userId", userId);
        comment.addProperty("body", body);
        comment.addProperty("replyTo", replyTo);
        now(comment);
        comment.addProperty("isRead", post.get("userId").getAsString().equals(userId) ? "1" : "0");
        server.list("comments").add(comment);
        return Reply.ok(new JsonObject(), "评论成功");
    }

    /** Adds the user to the post's list of users; twice is refused with again, or taken as once. */
    private static Reply mark(SchoolServer server, Request request, String users, String again, String done) {
        String userId = request.get("userId");
        JsonObject post = server.find("posts", "postsId", request.get("postsId"));
        Reply refused = refused(server, userId, post);
        if (refused != null) {
            return refused;
        }
        if (has(post, users, userId)) {
            return again == null ? Reply.ok(new JsonObject(), done) : Reply.fail(again);
        }
        post.getAsJsonArray(users).add(userId);
        return Reply.ok(new JsonObject(), done);
    }

    /** The refusal when nobody is logged in or the post does not exist, else null. */
    private static Reply refused(SchoolServer server, String userId, JsonObject post) {
        if (server.find("users", "userId", userId) == null) {
            return Reply.fail("请先登录");
        }
        return post == null ? Reply.fail("该帖子不存在") : null;
    }

    /** The users who liked the post: userId and userIcon. */
    private static JsonArray likers(SchoolServer server, JsonObject post) {
        JsonArray likers = new JsonArray();
        for (JsonElement userId : post.getAsJsonArray("likes")) {
            JsonObject liker = new JsonObject();
            liker.add("userId", userId);
            icon(server, liker, userId.getAsString());
            likers.add(liker);
        }
        return likers;
    }

    /** Puts the user's icon into row as userIcon, when the user has one. */
    private static void icon(SchoolServer server, JsonObject row, String userId) {
        JsonObject user = server.find("users", "userId", userId);
        if (user != null && !user.get("icon").getAsString().isEmpty()) {
            row.add("userIcon", user.get("icon"));
        }
    }

    /** The addresses of the post's pictures, comma-separated. */
    private static String postsImg(SchoolServer server, JsonObject post) {
        List<String> urls = new ArrayList<String>();
        for (JsonElement id : post.getAsJsonArray("images")) {
            urls.add(imageUrl(server, id.getAsString()));
        }
        return String.join(",", urls);
    }

    private static String imageUrl(SchoolServer server, String id) {
        return server.data.getAsJsonObject("hosts").get("member").getAsString() + API + "/posts/image?id=" + id;
    }

    /**
     * The list's next id: prefix and one more than the highest number among its ids, as many digits
     * as theirs (P006 -> P007).
     */
    static String nextId(SchoolServer server, String list, String key, String prefix) {
        int highest = 0;
        int digits = 1;
        for (JsonElement element : server.list(list)) {
            String number = element.getAsJsonObject().get(key).getAsString().substring(prefix.length());
            highest = Math.max(highest, Integer.parseInt(number));
            digits = Math.max(digits, number.length());
        }
        return prefix + String.format("%0" + digits + "d", highest + 1);
    }

    /** Dates the new item now: today (day 0) at this time. */
    static void now(JsonObject item) {
        item.addProperty("day", 0);
        item.addProperty("at", LocalTime.now().withNano(0).toString());
    }

    /** A list reply's data: {"list": list}. */
    static JsonObject rows(JsonArray list) {
        JsonObject data = new JsonObject();
        data.add("list", list);
        return data;
    }
}
