/*
 * Serves the notice and home-school contact routes from the server's JSON lists by wiring four
 * handlers in register: notices sorted newest first by their "at" time, each linking to the
 * noticeinfo page that renders it as HTML or as a not-found page; a teacher's classes and
 * one-to-one courses, each grouped with its students' parents; and sending a message to a parent.
 * The teacher and parent helpers search "users". Blank or "0" numbers match no teacher, and parent
 * ids match regardless of case. A message needs a known teacher, a parent account, non-empty text,
 * and a file when the text is "pic". It is then appended to "parentMessages" with an id counted
 * from that list's size, so four stored messages give "PM005".
 */
package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Notices and home-school contact: the notice list and each notice's page; a
 * teacher's classes and one-to-one courses with their students' parents; a message the teacher
 * sends to a parent, kept in "parentMessages" for that parent.
 */
class ContactPaths {
    /** The page of a notice, which the list gives as the notice's content. */
    private static final String NOTICE_PAGE = "http://t.school.example/api/teacher_app/noticeinfo?id=";

    static void register(SchoolServer server) {
        // Every notice, newest first; createDate in ms as text.
        server.route("/api/teacher_app/noticelist", request -> {
            List<JsonObject> notices = new ArrayList<JsonObject>();
            for (JsonElement element : server.list("notices")) {
                notices.add(element.getAsJsonObject());
            }
            notices.sort(Comparator.comparingLong((JsonObject notice) -> SchoolServer.millis(notice, "at")).reversed());
            JsonArray content = new JsonArray();
            for (JsonObject notice : notices) {
                JsonObject row = new JsonObject();
                row.add("title", notice.get("title"));
                row.add("summary", notice.get("summary"));
                row.addProperty("content", NOTICE_PAGE + notice.get("id").getAsString());
                row.add("picUrl", notice.get("picUrl"));
                row.addProperty("createDate", String.valueOf(SchoolServer.millis(notice, "at")));
                content.add(row);
            }
            JsonObject data = new JsonObject();
            data.add("content", content);
            return Reply.success(data);
        });
        server.route("/api/teacher_app/noticeinfo", request -> {
            JsonObject notice = server.find("notices", "id", request.get("id"));
            if (notice == null) {
                return Reply.html("<html><body><p>公告不存在</p></body></html>");
            }
            return Reply.html("<html><head><meta charset=\"UTF-8\"><title>" + notice.get("title").getAsString()
                    + "</title></head><body><h3>" + notice.get("title").getAsString() + "</h3><p>"
                    + notice.get("body").getAsString() + "</p></body></html>");
        });

        // The teacher's classes, then one-to-one courses, each with its students' parents.
        server.route("/api/teacher_app/class_parent_list", request -> {
            String stmsTeacherNo = request.get("stmsTeacherNo");
            String vipTeacherNo = request.get("vipTeacherNo");
            if (teacher(server, "stmsTeacherNo", stmsTeacherNo) == null
                    && teacher(server, "vipTeacherNo", vipTeacherNo) == null) {
                return Reply.failure("教师编号不正确");
            }
            JsonArray data = new JsonArray();
            for (JsonElement element : server.list("classes")) {
                JsonObject schoolClass = element.getAsJsonObject();
                if (!schoolClass.get("stmsTeacherNo").getAsString().equals(stmsTeacherNo)) {
                    continue;
                }
                JsonArray members = new JsonArray();
                for (JsonElement studentElement : server.list("students")) {
                    JsonObject student = studentElement.getAsJsonObject();
                    if (student.getAsJsonArray("classNos").contains(schoolClass.get("classNo"))) {
                        members.add(member(server, student.get("parentName").getAsString(),
                                student.get("mobilePhone").getAsString(), student.get("parentMemberId").getAsString()));
                    }
                }
                // The class name tells its grade already.
                data.add(group(schoolClass.get("className").getAsString(), JsonNull.INSTANCE, members));
            }
            for (JsonElement element : server.list("vipCourses")) {
                JsonObject course = element.getAsJsonObject();
                if (!course.get("vipTeacherNo").getAsString().equals(vipTeacherNo)) {
                    continue;
                }
                String parentMemberId = course.get("parentMemberId").getAsString();
                JsonObject parent = parent(server, parentMemberId);
                JsonArray members = new JsonArray();
                members.add(member(server, course.get("parentName").getAsString(),
                        parent == null ? "" : parent.get("phoneNo").getAsString(), parentMemberId));
                data.add(group(course.get("topCourseName").getAsString(), course.get("gradeName"), members));
            }
            return Reply.success(data);
        });

        // A text, or a picture (message "pic" with the file), to a parent who has an account.
        server.route("/api/teacher_app/send_parent_message", request -> {
            JsonObject teacher = teacher(server, "id", request.get("teacherId"));
            if (teacher == null) {
                return refused("教师不存在");
            }
            JsonObject parent = parent(server, request.get("parentMemberId"));
            if (parent == null) {
                return refused("该家长尚未开通账号，无法发送消息");
            }
            String message = request.get("message");
            if (message.isEmpty()) {
                return refused("消息内容不能为空");
            }
            if ("pic".equals(message) && !request.files.containsKey("file")) {
                return refused("没有收到图片");
            }
            JsonArray messages = server.list("parentMessages");
            JsonObject record = new JsonObject();
            record.addProperty("id", String.format("PM%03d", messages.size() + 1));
            record.addProperty("teacherId", teacher.get("id").getAsString());
            record.addProperty("parentMemberId", parent.get("userId").getAsString());
            record.addProperty("message", message);
            if (request.files.containsKey("file")) {
                record.addProperty("picture", request.fileNames.get("file"));
            }
            record.addProperty("time", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
            messages.add(record);
            return Reply.success(record);
        });
    }

    /** The teacherInfo whose field is value, or null; "0" and "" name no teacher. */
    static JsonObject teacher(SchoolServer server, String field, String value) {
        if ("".equals(value) || "0".equals(value)) {
            return null;
        }
        for (JsonElement element : server.list("users")) {
            JsonObject user = element.getAsJsonObject();
            if (user.has("teacherInfo") && user.getAsJsonObject("teacherInfo").get(field).getAsString().equals(value)) {
                return user.getAsJsonObject("teacherInfo");
            }
        }
        return null;
    }

    /** The parent user of that id (in any case, as the app upper-cases ids), or null. */
    private static JsonObject parent(SchoolServer server, String userId) {
        for (JsonElement element : server.list("users")) {
            JsonObject user = element.getAsJsonObject();
            if ("2".equals(user.get("userType").getAsString()) && user.get("userId").getAsString().equalsIgnoreCase(userId)) {
                return user;
            }
        }
        return null;
    }

    private static JsonObject member(SchoolServer server, String parentName, String parentMobile, String parentMemberId) {
        JsonObject parent = parent(server, parentMemberId);
        JsonObject member = new JsonObject();
        member.addProperty("parentName", parentName);
        member.addProperty("parentMobile", parentMobile);
        member.addProperty("parentHeadImage", parent == null ? "" : parent.get("icon").getAsString());
        member.addProperty("parentMemberId", parentMemberId);
        return member;
    }

    private static JsonObject group(String classCourseName, JsonElement gradeName, JsonArray members) {
        JsonObject group = new JsonObject();
        group.addProperty("classCourseName", classCourseName);
        group.add("gradeName", gradeName);
        group.addProperty("count", members.size());
        group.add("msgMemberList", members);
        return group;
    }

    /** A refusal as the chat's helper reads it: success false and the reason under "message". */
    private static Reply refused(String message) {
        JsonObject json = new JsonObject();
        json.addProperty("success", false);
        json.addProperty("message", message);
        return new Reply(200, "application/json; charset=UTF-8", json.toString().getBytes(StandardCharsets.UTF_8));
    }
}
