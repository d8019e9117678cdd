package stub;

import static stub.TimetablePaths.text;
import static stub.TimetablePaths.where;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

/**
 * Homework correcting, the older screens. A lecture's homework is a "homeworks" record (a
 * lesson of a class, the handout lecture it comes from, its name); each student's copy of it a
 * "homeworkSubmissions" record, whose id is the studentClassHomeworkId: its status (未提交, 未批改
 * once handed in with its photos, 已批改 once scored), the score, the teacher's correcting photos
 * and comment. The lists count from these records, so a correction or a remark shows in them.
 */
class HomeworkPaths {
    private static final String BASE = "/api/teacher_app/homework";
    private static final String NOT_HANDED_IN = "未提交";
    private static final String TO_CORRECT = "未批改";
    private static final String CORRECTED = "已批改";

    static void register(SchoolServer server) {
        // The teacher's classes of the period, each with its current lecture (the latest whose day
        // has come): type 0 with its homework's counts, 2 when the lecture has no homework, 4
        // while the first lesson is still ahead (the row then names that one).
        server.route(BASE + "/getHomeworkList", request -> classRows(server, request, (item, theClass, lessons, held) -> {
            if (lessons.isEmpty()) {
                return false;
            }
            JsonObject lesson = held.isEmpty() ? lessons.get(0) : held.get(held.size() - 1);
            JsonObject homework = homework(server, theClass, text(lesson, "lessonNo"));
            item.addProperty("classCourseNo", text(theClass, "classNo"));
            item.addProperty("currentLectureName", text(lesson, "lectureName"));
            item.addProperty("lectureNo", text(lesson, "lessonNo"));
            item.addProperty("lectureCourseId", text(lesson, "id"));
            item.addProperty("lectureStartTime", String.valueOf(SchoolServer.millis(lesson, "begin")));
            item.addProperty("lectureEndTime", String.valueOf(SchoolServer.millis(lesson, "end")));
            if (held.isEmpty()) {
                item.addProperty("type", "4");
            } else if (homework == null) {
                item.addProperty("type", "2");
            } else {
                List<JsonObject> copies = where(server, "homeworkSubmissions", "homeworkId", text(homework, "id"));
                item.addProperty("type", "0");
                item.addProperty("lectureId", text(homework, "lectureId"));
                item.addProperty("studentNum", String.valueOf(copies.size()));
                item.addProperty("hasFinishNum", String.valueOf(copies.size() - count(copies, NOT_HANDED_IN)));
                item.addProperty("noCorrectNum", String.valueOf(count(copies, TO_CORRECT)));
            }
            return true;
        }));
        // The teacher's classes of the period, with what the class screen is asked with.
        server.route(BASE + "/getHomeworkHistory", request -> classRows(server, request, (item, theClass, lessons, held) -> {
            item.addProperty("periodNo", text(theClass, "periodNo"));
            item.addProperty("gradeNo", text(theClass, "gradeCode"));
            item.addProperty("bizClassNo", text(theClass, "classNo"));
            item.addProperty("bizClassTypeNo", text(theClass, "categoryID"));
            item.addProperty("bizSubjectId", text(theClass, "subjectId"));
            return true;
        }));
        // A class's held lectures that have homework: 需批改 while a handed-in copy is unscored.
        server.route(BASE + "/getHomeworkClass", request -> {
            JsonObject theClass = server.find("classes", "classNo", request.get("bizClassNo"));
            if (theClass == null || !text(theClass, "stmsTeacherNo").equals(request.get("stmsTeacherNo"))
                    || !text(theClass, "periodNo").equals(request.get("periodNo"))
                    || !text(theClass, "gradeCode").equals(request.get("gradeNo"))
                    || !text(theClass, "categoryID").equals(request.get("bizClassTypeNo"))
                    || !text(theClass, "subjectId").equals(request.get("bizSubjectId"))) {
                return Reply.failure("未找到该班级");
            }
            JsonArray data = new JsonArray();
            for (JsonObject lesson : held(AttendancePaths.classLessons(server, text(theClass, "classNo")))) {
                JsonObject homework = homework(server, theClass, text(lesson, "lessonNo"));
                if (homework == null) {
                    continue;
                }
                List<JsonObject> copies = where(server, "homeworkSubmissions", "homeworkId", text(homework, "id"));
                JsonObject item = new JsonObject();
                item.addProperty("classCourseNo", text(theClass, "classNo"));
                item.addProperty("lectureNo", text(lesson, "lessonNo"));
                item.addProperty("lectureName", text(lesson, "lectureName"));
                item.addProperty("lectureId", text(homework, "lectureId"));
                item.addProperty("lectureCourseId", text(lesson, "id"));
                item.addProperty("status", count(copies, TO_CORRECT) > 0 ? "需批改" : "批改完");
                data.add(item);
            }
            return Reply.success(data);
        });
        // A lecture's homework, a row a student: type 0 to correct, 1 not handed in, 2 corrected.
        server.route(BASE + "/getHomeworkDetail", request -> {
            JsonObject theClass = server.find("classes", "classNo", request.get("classCourseNo"));
            JsonObject lesson = theClass == null ? null : server.find("lessons", "id", request.get("lectureCourseId"));
            JsonObject homework = lesson == null ? null : homework(server, theClass, request.get("lectureNo"));
            if (homework == null || !text(lesson, "classNo").equals(text(theClass, "classNo"))
                    || !text(lesson, "lessonNo").equals(request.get("lectureNo"))
                    || !text(homework, "lectureId").equals(request.get("lectureId"))) {
                return Reply.failure("未找到该讲次的作业");
            }
            JsonArray data = new JsonArray();
            for (JsonObject copy : where(server, "homeworkSubmissions", "homeworkId", text(homework, "id"))) {
                String status = text(copy, "status");
                JsonObject item = new JsonObject();
                item.addProperty("studentClassHomeworkId", text(copy, "id"));
                item.addProperty("studentName", text(server.find("students", "studentNo", text(copy, "studentNo")), "studentName"));
                item.addProperty("homeworkName", text(homework, "homeworkName"));
                item.addProperty("status", status);
                item.addProperty("type", TO_CORRECT.equals(status) ? "0" : NOT_HANDED_IN.equals(status) ? "1" : "2");
                data.add(item);
            }
            return Reply.success(data);
        });
        // Scores a handed-in copy (0 to 100); photos file1, file2... replace its correcting photos.
        server.route(BASE + "/saveHomeworkCorrect", request -> {
            JsonObject copy = server.find("homeworkSubmissions", "id", request.get("id"));
            Reply refused = refusalUnlessHandedIn(copy);
            if (refused != null) {
                return refused;
            }
            BigDecimal score;
            try {
                score = new BigDecimal(request.get("score").trim());
            } catch (NumberFormatException e) {
                score = null;
            }
            if (score == null || score.signum() < 0 || score.compareTo(BigDecimal.valueOf(100)) > 0) {
                return Reply.failure("分数“" + request.get("score") + "”无效，分数应在0到100之间");
            }
            if (request.files.containsKey("file1")) {
                JsonArray photos = new JsonArray();
                for (int i = 1; request.files.containsKey("file" + i); i++) {
                    photos.add(Base64.getEncoder().encodeToString(request.files.get("file" + i)));
                }
                copy.add("correctPhotos", photos);
            }
            copy.addProperty("score", score.stripTrailingZeros().toPlainString());
            copy.addProperty("status", CORRECTED);
            return Reply.success(null);
        });
        // The teacher's comment on a handed-in copy, which may be empty.
        server.route(BASE + "/saveHomeworkRemark", request -> {
            JsonObject copy = server.find("homeworkSubmissions", "id", request.get("studentClassHomeworkId"));
            Reply refused = refusalUnlessHandedIn(copy);
            if (refused != null) {
                return refused;
            }
            copy.addProperty("comment", request.get("comment").trim());
            return Reply.success(null);
        });
        // A student's homework as a page: its state, score and comment, his photos and the
        // teacher's correcting photos.
        server.route(BASE + "/homework_detail", request -> {
            JsonObject copy = server.find("homeworkSubmissions", "id", request.get("studentClassHomeworkId"));
            if (copy == null) {
                return Reply.html("<html><body><p>作业不存在</p></body></html>");
            }
            JsonObject homework = server.find("homeworks", "id", text(copy, "homeworkId"));
            JsonObject student = server.find("students", "studentNo", text(copy, "studentNo"));
            StringBuilder html = new StringBuilder("<html><head><meta charset=\"UTF-8\"><title>")
                    .append(text(homework, "homeworkName")).append("</title></head><body><h3>")
                    .append(text(homework, "homeworkName")).append("</h3><p>学生：").append(text(student, "studentName"))
                    .append("</p><p>状态：").append(text(copy, "status")).append("</p><p>分数：").append(text(copy, "score"))
                    .append("</p><p>评语：").append(text(copy, "comment")).append("</p>");
            for (String list : new String[] {"photos", "correctPhotos"}) {
                html.append("<div>");
                for (int i = 0; i < copy.getAsJsonArray(list).size(); i++) {
                    html.append("<img width=\"100%\" src=\"photo?studentClassHomeworkId=").append(text(copy, "id"))
                            .append("&list=").append(list).append("&index=").append(i).append("\"/>");
                }
                html.append("</div>");
            }
            return Reply.html(html.append("</body></html>").toString());
        });
        // A photo of a copy, at the address its page gives.
        server.route(BASE + "/photo", request -> {
            JsonObject copy = server.find("homeworkSubmissions", "id", request.get("studentClassHomeworkId"));
            String list = request.get("list");
            if (copy != null && ("photos".equals(list) || "correctPhotos".equals(list))
                    && request.get("index").matches("\\d+")
                    && Integer.parseInt(request.get("index")) < copy.getAsJsonArray(list).size()) {
                byte[] photo = Base64.getDecoder().decode(copy.getAsJsonArray(list).get(Integer.parseInt(request.get("index"))).getAsString());
                return Reply.file(photo[0] == (byte) 0x89 ? "image/png" : "image/jpeg", photo);
            }
            return Reply.notFound();
        });
    }

    /** The refusal of a list asked for by a teacher number or a period that does not exist. */
    private static Reply refusal(SchoolServer server, Request request) {
        if (!HoursPaths.isTeacher(server, "stmsTeacherNo", request.get("stmsTeacherNo"))) {
            return Reply.failure("教师编号不存在");
        }
        return period(server, request) == null ? Reply.failure("期数不存在") : null;
    }

    /**
     * The period asked for; "0", which the screens send before the period list has come, is the
     * latest period begun. Null when there is no such period.
     */
    private static String period(SchoolServer server, Request request) {
        String latest = null;
        int latestDay = Integer.MIN_VALUE;
        for (JsonElement area : server.list("areas")) {
            for (JsonElement element : area.getAsJsonObject().getAsJsonArray("periods")) {
                JsonObject period = element.getAsJsonObject();
                if (text(period, "bizNo").equals(request.get("periodNo"))) {
                    return request.get("periodNo");
                }
                int day = period.get("day").getAsInt();
                if (day <= 0 && day > latestDay) {
                    latestDay = day;
                    latest = text(period, "bizNo");
                }
            }
        }
        return "0".equals(request.get("periodNo")) ? latest : null;
    }

    /** The teacher's classes of the period. */
    private static List<JsonObject> classes(SchoolServer server, Request request) {
        List<JsonObject> classes = new ArrayList<JsonObject>();
        for (JsonObject theClass : where(server, "classes", "stmsTeacherNo", request.get("stmsTeacherNo"))) {
            if (text(theClass, "periodNo").equals(period(server, request))) {
                classes.add(theClass);
            }
        }
        return classes;
    }

    /** Fills in a class's row of a list; false leaves the class out. */
    private interface Row {
        boolean fill(JsonObject item, JsonObject theClass, List<JsonObject> lessons, List<JsonObject> held);
    }

    /**
     * The teacher's classes of the period, a row each with the course, grade, school and lecture
     * counts that both lists show, filled in by row; or the refusal of the teacher or period.
     */
    private static Reply classRows(SchoolServer server, Request request, Row row) {
        Reply refused = refusal(server, request);
        if (refused != null) {
            return refused;
        }
        JsonArray data = new JsonArray();
        for (JsonObject theClass : classes(server, request)) {
            List<JsonObject> lessons = AttendancePaths.classLessons(server, text(theClass, "classNo"));
            List<JsonObject> held = held(lessons);
            JsonObject item = new JsonObject();
            item.addProperty("courseName", text(theClass, "courseName"));
            item.addProperty("gradeName", text(theClass, "gradeName"));
            item.addProperty("schoolAreaName", text(theClass, "schoolZoneName"));
            item.addProperty("lectureCount", String.valueOf(lessons.size()));
            item.addProperty("remainLecture", String.valueOf(lessons.size() - held.size()));
            if (row.fill(item, theClass, lessons, held)) {
                data.add(item);
            }
        }
        return Reply.success(data);
    }

    /** The lessons whose day has come, earliest first. */
    private static List<JsonObject> held(List<JsonObject> lessons) {
        List<JsonObject> held = new ArrayList<JsonObject>();
        for (JsonObject lesson : lessons) {
            if (!SchoolServer.day(lesson).isAfter(LocalDate.now())) {
                held.add(lesson);
            }
        }
        return held;
    }

    /** The homework of the class's lesson lessonNo, or null. */
    private static JsonObject homework(SchoolServer server, JsonObject theClass, String lessonNo) {
        for (JsonObject homework : where(server, "homeworks", "classNo", text(theClass, "classNo"))) {
            if (text(homework, "lessonNo").equals(lessonNo)) {
                return homework;
            }
        }
        return null;
    }

    private static int count(List<JsonObject> copies, String status) {
        int count = 0;
        for (JsonObject copy : copies) {
            count += status.equals(text(copy, "status")) ? 1 : 0;
        }
        return count;
    }

    /** The refusal of a correction or remark of a copy that does not exist or is not handed in. */
    private static Reply refusalUnlessHandedIn(JsonObject copy) {
        if (copy == null) {
            return Reply.failure("未找到该学生的作业");
        }
        return NOT_HANDED_IN.equals(text(copy, "status")) ? Reply.failure("该学生未提交作业") : null;
    }
}
