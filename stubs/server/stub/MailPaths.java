package stub;

import static stub.TopicPaths.rows;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The headmaster mailbox. A headmaster is a member ("headmasters", masterId = the member's
 * userId) heading a campus; "mails" are the parents' mails to a headmaster, read or not, and
 * "masterMessages" the headmasters' replies to them. A headmaster sees the unread count, the mails
 * received and the replies sent, and sets the e-mail address that new mails are notified to; a
 * parent writes to one or more headmasters and sees the mails sent.
 */
class MailPaths {
    private static final String API = "/api/app/mail";
    private static final DateTimeFormatter MINUTE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    static void register(SchoolServer server) {
        server.route(API + "/unread", request -> {
            if (server.find("users", "userId", request.get("userId")) == null) {
                return Reply.fail("请先登录");
            }
            int unread = 0;
            for (JsonObject mail : newest(server, "mails", "masterId", request.get("userId"))) {
                if ("0".equals(mail.get("isRead").getAsString())) {
                    unread++;
                }
            }
            JsonObject data = new JsonObject();
            data.addProperty("unread", unread);
            return Reply.ok(data);
        });
        // The mails parents sent to the headmaster, newest first.
        server.route(API + "/received", request -> {
            if (server.find("users", "userId", request.get("userId")) == null) {
                return Reply.fail("请先登录");
            }
            JsonArray list = new JsonArray();
            for (JsonObject mail : newest(server, "mails", "masterId", request.get("userId"))) {
                list.add(row(mail, "mailboxId", "userName", mail.get("userName").getAsString()));
            }
            return Reply.ok(rows(list));
        });
        // A headmaster's replies, each with the parent it went to; a parent's mails, each with the
        // headmaster it went to.
        server.route(API + "/sent", request -> {
            JsonObject user = server.find("users", "userId", request.get("userId"));
            if (user == null) {
                return Reply.fail("请先登录");
            }
            JsonArray list = new JsonArray();
            if ("1".equals(user.get("userType").getAsString())) {
                for (JsonObject message : newest(server, "masterMessages", "masterId", request.get("userId"))) {
                    list.add(row(message, "mastermessageId", "userName", message.get("userName").getAsString()));
                }
            } else {
                for (JsonObject mail : newest(server, "mails", "sendUser", request.get("userId"))) {
                    list.add(row(mail, "mailboxId", "headmasterName", headmaster(server, mail).get("rectorName").getAsString()));
                }
            }
            return Reply.ok(rows(list));
        });
        server.route(API + "/headmasters", request -> {
            if (server.find("users", "userId", request.get("userId")) == null) {
                return Reply.fail("请先登录");
            }
            JsonArray list = new JsonArray();
            for (JsonElement element : server.list("headmasters")) {
                JsonObject headmaster = element.getAsJsonObject();
                JsonObject item = new JsonObject();
                for (String key : new String[] {"masterId", "rectorName", "campusId", "campusName"}) {
                    item.add(key, headmaster.get(key));
                }
                list.add(item);
            }
            return Reply.ok(rows(list));
        });
        // A parent's new mail, and a parent's reply to a headmaster's mail: one mail to each
        // headmaster of the "headmaster" list, found by masterId.
        server.route(API + "/write", request -> write(server, request));
        server.route(API + "/reply", request -> write(server, request));

        // A received mail, which reading marks read; the sender is its userName.
        server.route(API + "/view", request -> {
            JsonObject mail = server.find("mails", "mailboxId", request.get("mailboxId"));
            if (mail == null) {
                return Reply.fail("该邮件不存在");
            }
            mail.addProperty("isRead", "1");
            return detail(server, mail, mail, mail.get("userName").getAsString());
        });
        // A parent's sent mail; its userName is the headmaster it went to.
        server.route(API + "/view/sent", request -> {
            JsonObject mail = server.find("mails", "mailboxId", request.get("mailboxId"));
            if (mail == null) {
                return Reply.fail("该邮件不存在");
            }
            return detail(server, mail, mail, headmaster(server, mail).get("rectorName").getAsString());
        });
        // A headmaster's sent reply; its userName is the parent it went to.
        server.route(API + "/view/received", request -> {
            JsonObject message = server.find("masterMessages", "mastermessageId", request.get("mastermessageId"));
            if (message == null) {
                return Reply.fail("该邮件不存在");
            }
            JsonObject mail = server.find("mails", "mailboxId", message.get("mailboxId").getAsString());
            return detail(server, message, mail, message.get("userName").getAsString());
        });
        // The headmaster (masterId, the replying member) answers the parent's mail.
        server.route(API + "/reply/master", request -> {
            JsonObject mail = server.find("mails", "mailboxId", request.get("mailboxId"));
            if (mail == null) {
                return Reply.fail("该邮件不存在");
            }
            if (!mail.get("masterId").getAsString().equals(request.get("masterId"))) {
                return Reply.fail("您不是该邮件的收信校长，不能回复");
            }
            if (request.get("body").trim().isEmpty()) {
                return Reply.fail("回复内容不能为空");
            }
            JsonObject message = sent(server, "masterMessages", "mastermessageId", "MM", request.get("body"));
            message.add("mailboxId", mail.get("mailboxId"));
            message.add("masterId", mail.get("masterId"));
            message.add("userId", mail.get("sendUser"));
            message.add("userName", mail.get("userName"));
            return Reply.ok(new JsonObject());
        });

        server.route(API + "/notify", request -> {
            JsonObject headmaster = server.find("headmasters", "masterId", request.get("userId"));
            if (headmaster == null) {
                return Reply.fail("您不是校长，不能设置收信提醒");
            }
            JsonObject data = new JsonObject();
            data.add("notify-email", headmaster.get("notifyEmail"));
            data.add("notify-state", headmaster.get("notifyState"));
            return Reply.ok(data);
        });
        server.route(API + "/notify/setup", request -> {
            JsonObject headmaster = server.find("headmasters", "masterId", request.get("userId"));
            if (headmaster == null) {
                return Reply.fail("您不是校长，不能设置收信提醒");
            }
            if (!request.get("email").matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                return Reply.fail("邮箱地址格式不正确");
            }
            if (!"0".equals(request.get("state")) && !"1".equals(request.get("state"))) {
                return Reply.fail("提醒状态不正确");
            }
            headmaster.addProperty("notifyEmail", request.get("email"));
            headmaster.addProperty("notifyState", request.get("state"));
            return Reply.ok(new JsonObject());
        });
    }

    /** The logged-in member's mail to each headmaster of the request's "headmaster" list. */
    private static Reply write(SchoolServer server, Request request) {
        JsonObject user = server.find("users", "userId", request.get("userId"));
        if (user == null) {
            return Reply.fail("请先登录");
        }
        JsonElement headmasters = request.json.get("headmaster");
        if (headmasters == null || !headmasters.isJsonArray() || headmasters.getAsJsonArray().size() == 0) {
            return Reply.fail("请选择收信的校长");
        }
        if (request.get("body").trim().isEmpty()) {
            return Reply.fail("邮件内容不能为空");
        }
        for (JsonElement element : headmasters.getAsJsonArray()) {
            if (server.find("headmasters", "masterId", TimetablePaths.text(element.getAsJsonObject(), "masterId")) == null) {
                return Reply.fail("收信的校长不存在");
            }
        }
        for (JsonElement element : headmasters.getAsJsonArray()) {
            JsonObject mail = sent(server, "mails", "mailboxId", "MB", request.get("body"));
            mail.add("masterId", element.getAsJsonObject().get("masterId"));
            mail.add("sendUser", user.get("userId"));
            mail.add("userName", user.get("nickname"));
            mail.addProperty("isRead", "0");
        }
        return Reply.ok(new JsonObject());
    }

    /** A new record of list, sent now with body, under the next id of prefix. */
    private static JsonObject sent(SchoolServer server, String list, String idKey, String prefix, String body) {
        int last = 0;
        for (JsonElement element : server.list(list)) {
            last = Math.max(last, Integer.parseInt(element.getAsJsonObject().get(idKey).getAsString().substring(prefix.length())));
        }
        LocalDateTime now = LocalDateTime.now();
        JsonObject record = new JsonObject();
        record.addProperty(idKey, String.format("%s%02d", prefix, last + 1));
        record.addProperty("day", 0);
        record.addProperty("at", now.format(DateTimeFormatter.ofPattern("HH:mm")));
        record.addProperty("body", body);
        server.list(list).add(record);
        return record;
    }

    /** The records of list whose key is value, newest first (the later of a minute first). */
    private static List<JsonObject> newest(SchoolServer server, String list, String key, String value) {
        List<JsonObject> records = new ArrayList<JsonObject>();
        for (JsonElement element : server.list(list)) {
            JsonObject record = element.getAsJsonObject();
            if (record.get(key).getAsString().equals(value)) {
                records.add(0, record);
            }
        }
        records.sort(Comparator.comparingLong((JsonObject record) -> SchoolServer.millis(record, "at")).reversed());
        return records;
    }

    /** A list row: the record's id, the name of the other side under nameKey, the time and the text. */
    private static JsonObject row(JsonObject record, String idKey, String nameKey, String name) {
        JsonObject row = new JsonObject();
        row.add(idKey, record.get(idKey));
        row.addProperty(nameKey, name);
        row.addProperty("sendTime", sendTime(record));
        row.add("body", record.get("body"));
        return row;
    }

    /**
     * The reply of a detail: record (a mail or a reply) as data.pageData, with the mail it belongs
     * to, its headmaster and campus, and userName the other side's name.
     */
    private static Reply detail(SchoolServer server, JsonObject record, JsonObject mail, String userName) {
        JsonObject headmaster = headmaster(server, mail);
        JsonObject pageData = new JsonObject();
        pageData.add("mailboxId", mail.get("mailboxId"));
        pageData.add("body", record.get("body"));
        pageData.addProperty("sendTime", sendTime(record));
        pageData.add("sendUser", mail.get("sendUser"));
        pageData.addProperty("userName", userName);
        pageData.add("campusId", headmaster.get("campusId"));
        pageData.add("campusName", headmaster.get("campusName"));
        pageData.add("masterId", headmaster.get("masterId"));
        pageData.add("masgerName", headmaster.get("rectorName"));
        pageData.add("headmasterName", headmaster.get("rectorName"));
        JsonObject data = new JsonObject();
        data.add("pageData", pageData);
        return Reply.ok(data);
    }

    private static JsonObject headmaster(SchoolServer server, JsonObject mail) {
        return server.find("headmasters", "masterId", mail.get("masterId").getAsString());
    }

    private static String sendTime(JsonObject record) {
        return LocalDateTime.ofInstant(Instant.ofEpochMilli(SchoolServer.millis(record, "at")), ZoneId.systemDefault())
                .format(MINUTE);
    }
}
