package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

/**
 * One-to-one course feedback: the teacher's held lessons of the seed's vipCourses with each
 * student's feedback state, the teacher's courses, a course's history, a feedback and its submit,
 * which changes the state that the lists then show. The state lives on each lesson
 * (feedbackStatus, evaluateStatus, feedbackContent, imgUrl).
 */
class FeedbackPaths {
    private static final String BASE = "/teaching/one2one/classroomfeedback_app";

    static void register(SchoolServer server) {
        // The lessons already held, newest first, one row each with its student.
        server.route(BASE + "/index/list", request -> {
            String teacherNo = request.get("vipTeacherNo");
            if (teacherNo.isEmpty()) {
                return Reply.failure("缺少一对一老师编号");
            }
            List<JsonObject[]> held = new ArrayList<JsonObject[]>();
            for (JsonObject course : courses(server, teacherNo)) {
                for (JsonElement lesson : course.getAsJsonArray("lessons")) {
                    if (held(lesson.getAsJsonObject())) {
                        held.add(new JsonObject[] {course, lesson.getAsJsonObject()});
                    }
                }
            }
            held.sort((a, b) -> Long.compare(SchoolServer.millis(b[1], "begin"), SchoolServer.millis(a[1], "begin")));
            JsonArray data = new JsonArray();
            for (JsonObject[] pair : held) {
                JsonObject item = lessonItem(pair[0], pair[1]);
                item.addProperty("gradeName", pair[0].get("gradeName").getAsString());
                item.addProperty("gradeNo", pair[0].get("gradeNo").getAsString());
                item.addProperty("topCourseNo", pair[0].get("topCourseNo").getAsString());
                item.addProperty("topCourseName", pair[0].get("topCourseName").getAsString());
                item.addProperty("schoolInfo", pair[0].get("schoolAreaName").getAsString());
                data.add(item);
            }
            return Reply.success(data);
        });
        server.route(BASE + "/teacher/course/list", request -> {
            String teacherNo = request.get("vipTeacherNo");
            if (teacherNo.isEmpty()) {
                return Reply.failure("缺少一对一老师编号");
            }
            JsonArray data = new JsonArray();
            for (JsonObject course : courses(server, teacherNo)) {
                JsonObject item = new JsonObject();
                item.addProperty("gradeNo", course.get("gradeNo").getAsString());
                item.addProperty("gradeName", course.get("gradeName").getAsString());
                item.addProperty("topCourseNo", course.get("topCourseNo").getAsString());
                item.addProperty("topCourseName", course.get("topCourseName").getAsString());
                item.addProperty("vipStudentNo", course.get("studentNo").getAsString());
                item.addProperty("studentName", course.get("studentName").getAsString());
                item.addProperty("schoolInfo", course.get("schoolAreaName").getAsString());
                data.add(item);
            }
            return Reply.success(data);
        });
        // One course's lessons already held, newest first.
        server.route(BASE + "/history/list", request -> {
            JsonObject found = null;
            for (JsonObject course : courses(server, request.get("vipTeacherNo"))) {
                if (course.get("studentNo").getAsString().equals(request.get("vipStudentNo"))
                        && course.get("topCourseNo").getAsString().equals(request.get("topCourseNo"))
                        && course.get("gradeNo").getAsString().equals(request.get("gradeNo"))) {
                    found = course;
                }
            }
            if (found == null) {
                return Reply.failure("未找到该一对一课程");
            }
            List<JsonObject> held = new ArrayList<JsonObject>();
            for (JsonElement lesson : found.getAsJsonArray("lessons")) {
                if (held(lesson.getAsJsonObject())) {
                    held.add(lesson.getAsJsonObject());
                }
            }
            held.sort((a, b) -> Long.compare(SchoolServer.millis(b, "begin"), SchoolServer.millis(a, "begin")));
            JsonArray data = new JsonArray();
            for (JsonObject lesson : held) {
                data.add(lessonItem(found, lesson));
            }
            return Reply.success(data);
        });
        server.route(BASE + "/view", request -> {
            JsonObject[] found = lesson(server, request);
            if (found == null) {
                return Reply.failure("未找到该课次");
            }
            JsonObject data = new JsonObject();
            data.addProperty("lessonNo", found[1].get("lessonNo").getAsString());
            data.addProperty("studentNo", found[0].get("studentNo").getAsString());
            data.addProperty("studentName", found[0].get("studentName").getAsString());
            for (String key : new String[] {"feedbackStatus", "evaluateStatus", "feedbackContent", "imgUrl"}) {
                data.addProperty(key, found[1].get(key).getAsString());
            }
            return Reply.success(data);
        });
        // A held lesson's feedback, written once; the picture comes as the file field fileData.
        server.route(BASE + "/submit", request -> {
            JsonObject[] found = lesson(server, request);
            if (found == null) {
                return Reply.failure("未找到该课次");
            }
            JsonObject lesson = found[1];
            if (!held(lesson)) {
                return Reply.failure("该课次尚未上完，不能填写反馈");
            }
            if ("1".equals(lesson.get("feedbackStatus").getAsString())) {
                return Reply.failure("该课次已填写反馈，不能重复提交");
            }
            String content = request.get("feedbackContent").trim();
            if (content.isEmpty()) {
                return Reply.failure("反馈内容不能为空");
            }
            lesson.addProperty("feedbackStatus", "1");
            lesson.addProperty("feedbackContent", content);
            byte[] picture = request.files.get("fileData");
            if (picture != null) {
                lesson.addProperty("imgData", Base64.getEncoder().encodeToString(picture));
                lesson.addProperty("imgUrl", server.data.getAsJsonObject("hosts").get("teacher").getAsString()
                        + BASE + "/image?lessonNo=" + lesson.get("lessonNo").getAsString());
            }
            return Reply.success(null);
        });
        // The picture sent with a feedback, at the imgUrl that the submit gave it.
        server.route(BASE + "/image", request -> {
            for (JsonElement course : server.list("vipCourses")) {
                for (JsonElement lesson : course.getAsJsonObject().getAsJsonArray("lessons")) {
                    JsonObject item = lesson.getAsJsonObject();
                    if (item.get("lessonNo").getAsString().equals(request.get("lessonNo")) && item.has("imgData")) {
                        return Reply.file("image/jpeg", Base64.getDecoder().decode(item.get("imgData").getAsString()));
                    }
                }
            }
            return Reply.notFound();
        });
    }

    /** The one-to-one courses of the teacher numbered teacherNo. */
    private static List<JsonObject> courses(SchoolServer server, String teacherNo) {
        List<JsonObject> courses = new ArrayList<JsonObject>();
        for (JsonElement course : server.list("vipCourses")) {
            if (course.getAsJsonObject().get("vipTeacherNo").getAsString().equals(teacherNo)) {
                courses.add(course.getAsJsonObject());
            }
        }
        return courses;
    }

    /** The course and the lesson that the request's vipTeacherNo, studentNo and lessonNo name, or null. */
    private static JsonObject[] lesson(SchoolServer server, Request request) {
        for (JsonObject course : courses(server, request.get("vipTeacherNo"))) {
            if (!course.get("studentNo").getAsString().equals(request.get("studentNo"))) {
                continue;
            }
            for (JsonElement lesson : course.getAsJsonArray("lessons")) {
                if (lesson.getAsJsonObject().get("lessonNo").getAsString().equals(request.get("lessonNo"))) {
                    return new JsonObject[] {course, lesson.getAsJsonObject()};
                }
            }
        }
        return null;
    }

    /** A lesson is held once its end has passed. */
    private static boolean held(JsonObject lesson) {
        return SchoolServer.millis(lesson, "end") <= System.currentTimeMillis();
    }

    /** A lesson's time, its hours and its student's feedback state. */
    private static JsonObject lessonItem(JsonObject course, JsonObject lesson) {
        JsonObject item = new JsonObject();
        long begin = SchoolServer.millis(lesson, "begin");
        long end = SchoolServer.millis(lesson, "end");
        item.addProperty("lessonNo", lesson.get("lessonNo").getAsString());
        item.addProperty("startDate", String.valueOf(begin));
        item.addProperty("endDate", String.valueOf(end));
        item.addProperty("lessonHour", BigDecimal.valueOf(end - begin)
                .divide(BigDecimal.valueOf(3600000L), 1, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString());
        JsonObject student = new JsonObject();
        student.addProperty("studentName", course.get("studentName").getAsString());
        student.addProperty("studentNo", course.get("studentNo").getAsString());
        student.addProperty("lessonNo", lesson.get("lessonNo").getAsString());
        student.addProperty("feedbackStatus", lesson.get("feedbackStatus").getAsString());
        student.addProperty("evaluateStatus", lesson.get("evaluateStatus").getAsString());
        JsonArray students = new JsonArray();
        students.add(student);
        item.add("studentCourseFeedBackList", students);
        return item;
    }
}
