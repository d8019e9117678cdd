package stub;

import static stub.TopicPaths.rows;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * The home tab: the gadgets of a user type, the user's notifications with their read state and
 * the page that plays their audio or video, the articles, the columns with the user's follow
 * state, and the visitors' adverts.
 */
class HomePaths {
    private static final String API = "/api/app";

    static void register(SchoolServer server) {
        // The gadgets of the user type asked for, in their order; the home page shows the first ones.
        server.route(API + "/gadgets", request -> Reply.ok(rows(gadgets(server, request.get("userType")))));
        // The My tab: all the gadgets of the logged-in user's type.
        server.route(API + "/gadgets/my", request -> {
            JsonObject user = server.find("users", "userId", request.get("userId"));
            if (user == null) {
                return Reply.fail("请先登录");
            }
            return Reply.ok(rows(gadgets(server, user.get("userType").getAsString())));
        });

        // The user's notifications, newest first, a page of them (pageIndex counts from 1).
        server.route(API + "/message/list", request -> {
            List<JsonObject> messages = new ArrayList<JsonObject>();
            for (JsonElement element : server.list("messages")) {
                JsonObject message = element.getAsJsonObject();
                if (message.get("userId").getAsString().equals(request.get("userId"))) {
                    messages.add(message);
                }
            }
            messages.sort(Comparator.comparingLong((JsonObject message) -> SchoolServer.millis(message, "at")).reversed());
            int pageIndex = Integer.parseInt(request.get("pageIndex"));
            int pageSize = Integer.parseInt(request.get("pageSize"));
            JsonArray list = new JsonArray();
            for (int i = (pageIndex - 1) * pageSize; i < Math.min(messages.size(), pageIndex * pageSize); i++) {
                JsonObject message = messages.get(i);
                JsonObject row = new JsonObject();
                row.add("id", message.get("id"));
                row.add("title", message.get("title"));
                row.addProperty("createTime", SchoolServer.millis(message, "at"));
                row.add("isRead", message.get("isRead"));
                list.add(row);
            }
            JsonObject data = new JsonObject();
            data.add("list", list);
            data.addProperty("totalPage", (messages.size() + pageSize - 1) / pageSize);
            return Reply.ok(data);
        });
        // One of the user's notifications; reading it marks it read.
        server.route(API + "/message/detail", request -> {
            JsonObject message = server.find("messages", "id", request.get("messageId"));
            if (message == null || !message.get("userId").getAsString().equals(request.get("userId"))) {
                return Reply.fail("该消息不存在");
            }
            message.addProperty("isRead", "1");
            JsonObject params = new JsonObject();
            params.add("url", message.get("url"));
            JsonObject data = new JsonObject();
            data.add("id", message.get("id"));
            data.add("title", message.get("title"));
            data.add("content", message.get("content"));
            data.addProperty("createTime", SchoolServer.millis(message, "at"));
            data.add("params", params);
            return Reply.ok(data);
        });
        // The document that a notification links to.
        server.route(API + "/message/file", request -> {
            JsonObject message = server.find("messages", "fileName", request.get("name"));
            if (message == null) {
                return Reply.notFound();
            }
            return Reply.file("text/plain; charset=UTF-8", message.get("fileText").getAsString().getBytes(StandardCharsets.UTF_8));
        });
        // The page that plays a notification's audio (.mp3) or video file, given as url.
        server.route("/fmc/audioVideoView", request -> {
            String tag = request.get("url").endsWith(".mp3") ? "audio" : "video";
            return Reply.html("<html><head><meta charset=\"UTF-8\"></head><body><" + tag + " src=\""
                    + request.get("url") + "\" controls autoplay></" + tag + "></body></html>");
        });

        // The new articles, newest first, or those of one column.
        server.route(API + "/article/list", request -> {
            String columnId = request.get("columnId");
            if (!columnId.isEmpty() && server.find("columns", "id", columnId) == null) {
                return Reply.fail("该栏目不存在");
            }
            List<JsonObject> articles = new ArrayList<JsonObject>();
            for (JsonElement element : server.list("articles")) {
                JsonObject article = element.getAsJsonObject();
                if (columnId.isEmpty() || article.get("columnId").getAsString().equals(columnId)) {
                    articles.add(article);
                }
            }
            articles.sort(Comparator.comparingLong((JsonObject article) -> SchoolServer.millis(article, "at")).reversed());
            JsonArray list = new JsonArray();
            for (JsonObject article : articles) {
                JsonObject row = new JsonObject();
                row.add("id", article.get("id"));
                row.add("title", article.get("title"));
                row.add("columnId", article.get("columnId"));
                row.add("columnName", server.find("columns", "id", article.get("columnId").getAsString()).get("columnName"));
                list.add(row);
            }
            return Reply.ok(rows(list));
        });
        // An article as the page the app shows.
        server.route(API + "/article/detail", request -> {
            JsonObject article = server.find("articles", "id", request.get("id"));
            if (article == null) {
                return Reply.html("<html><body><p>文章不存在</p></body></html>");
            }
            return Reply.html("<html><head><meta charset=\"UTF-8\"><title>" + article.get("title").getAsString()
                    + "</title></head><body><h3>" + article.get("title").getAsString() + "</h3><p>"
                    + article.get("content").getAsString() + "</p></body></html>");
        });

        // The home page's columns: those the user follows, or the recommended ones while none is.
        server.route(API + "/column/list", request -> {
            String userId = request.get("userId");
            JsonArray followed = new JsonArray();
            JsonArray recommended = new JsonArray();
            for (JsonElement element : server.list("columns")) {
                JsonObject column = element.getAsJsonObject();
                if (follows(column, userId)) {
                    followed.add(column(column, userId));
                } else if (column.get("recommend").getAsBoolean()) {
                    recommended.add(column(column, userId));
                }
            }
            return Reply.ok(rows(followed.size() > 0 ? followed : recommended));
        });
        // All the columns, a page of them (pageNo counts from 0), with the user's follow state.
        server.route(API + "/column/all", request -> {
            JsonArray columns = server.list("columns");
            int pageNo = Integer.parseInt(request.get("pageNo"));
            int pageSize = Integer.parseInt(request.get("pageSize"));
            JsonArray list = new JsonArray();
            for (int i = pageNo * pageSize; i < Math.min(columns.size(), (pageNo + 1) * pageSize); i++) {
                list.add(column(columns.get(i).getAsJsonObject(), request.get("userid")));
            }
            JsonObject data = new JsonObject();
            data.add("list", list);
            data.addProperty("totalPage", (columns.size() + pageSize - 1) / pageSize);
            return Reply.ok(data);
        });
        server.route(API + "/column/concern", request -> {
            String userId = request.get("userId");
            JsonObject column = server.find("columns", "id", request.get("columnId"));
            if (server.find("users", "userId", userId) == null) {
                return Reply.fail("请先登录");
            }
            if (column == null) {
                return Reply.fail("该栏目不存在");
            }
            if (follows(column, userId)) {
                return Reply.fail("已关注该栏目");
            }
            column.getAsJsonArray("followers").add(userId);
            return Reply.ok(new JsonObject());
        });
        server.route(API + "/column/unconcern", request -> {
            String userId = request.get("userId");
            JsonObject column = server.find("columns", "id", request.get("columnId"));
            if (server.find("users", "userId", userId) == null) {
                return Reply.fail("请先登录");
            }
            if (column == null || !follows(column, userId)) {
                return Reply.fail("未关注该栏目");
            }
            column.getAsJsonArray("followers").remove(new JsonPrimitive(userId));
            return Reply.ok(new JsonObject());
        });

        // The adverts of the visitors' banner, each with its picture on this server.
        server.route(API + "/advert/list", request -> {
            JsonArray list = new JsonArray();
            for (JsonElement element : server.list("adverts")) {
                JsonObject advert = element.getAsJsonObject();
                JsonObject row = new JsonObject();
                row.add("title", advert.get("title"));
                row.add("content", advert.get("content"));
                row.addProperty("litimg", server.data.getAsJsonObject("hosts").get("member").getAsString()
                        + API + "/advert/image?id=" + advert.get("id").getAsString());
                list.add(row);
            }
            return Reply.ok(rows(list));
        });
        // An advert's picture: a banner of its colour.
        server.route(API + "/advert/image", request -> {
            JsonObject advert = server.find("adverts", "id", request.get("id"));
            if (advert == null) {
                return Reply.notFound();
            }
            return picture(640, 240, advert.get("color").getAsString());
        });
    }

    /** A picture of the given size in one colour ("RRGGBB"), as PNG. */
    static Reply picture(int width, int height, String color) throws IOException {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setColor(new Color(Integer.parseInt(color, 16)));
        graphics.fillRect(0, 0, width, height);
        graphics.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return Reply.file("image/png", png.toByteArray());
    }

    private static JsonArray gadgets(SchoolServer server, String userType) {
        JsonArray gadgets = new JsonArray();
        for (JsonElement element : server.list("gadgets")) {
            JsonObject gadget = element.getAsJsonObject();
            if (gadget.get("userType").getAsString().equals(userType)) {
                JsonObject row = new JsonObject();
                row.add("gadgetsId", gadget.get("gadgetsId"));
                row.add("name", gadget.get("name"));
                row.add("icon", gadget.get("icon"));
                gadgets.add(row);
            }
        }
        return gadgets;
    }

    private static boolean follows(JsonObject column, String userId) {
        return column.getAsJsonArray("followers").contains(new JsonPrimitive(userId));
    }

    /** A column as the lists show it, with whether userId follows it ("1") or not ("0"). */
    private static JsonObject column(JsonObject column, String userId) {
        JsonObject row = new JsonObject();
        row.add("id", column.get("id"));
        row.add("columnName", column.get("columnName"));
        row.addProperty("isConcern", follows(column, userId) ? "1" : "0");
        return row;
    }
}
