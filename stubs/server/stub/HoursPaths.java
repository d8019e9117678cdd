package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.Duration;
import java.time.LocalTime;
import java.time.YearMonth;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Lesson hours per month and their detail: a tutoring teacher's lessons of the month by grade
 * and class type, a grade's by training centre, and a one-to-one teacher's hours by grade and course
 * with each student's planned and used hours. Counted from the seeded lessons that fall in the month.
 */
class HoursPaths {
    static void register(SchoolServer server) {
        server.route("/api/teacher_app/getLessonInfoStatistics", request -> statistics(server, request, null));
        server.route("/api/teacher_app/getLessonInfoDetailStatistics",
                request -> statistics(server, request, request.get("gradeCode")));
        // The one-to-one courses' hours of the month, one row a grade and course, with each
        // student's planned hours (all the month's lessons) and used hours (those already over).
        server.route("/teaching/one2one/coursetime_app/list", request -> {
            YearMonth month = month(request.get("time"));
            if (month == null) {
                return Reply.failure("查询月份有误");
            }
            if (!isTeacher(server, "vipTeacherNo", request.get("teacherNo"))) {
                return Reply.failure("一对一教师编号不存在");
            }
            Map<String, JsonObject> rows = new LinkedHashMap<String, JsonObject>();
            for (JsonElement element : server.list("vipCourses")) {
                JsonObject course = element.getAsJsonObject();
                if (!course.get("vipTeacherNo").getAsString().equals(request.get("teacherNo"))) {
                    continue;
                }
                BigDecimal planned = BigDecimal.ZERO;
                BigDecimal used = BigDecimal.ZERO;
                for (JsonElement lessonElement : course.getAsJsonArray("lessons")) {
                    JsonObject lesson = lessonElement.getAsJsonObject();
                    if (YearMonth.from(SchoolServer.day(lesson)).equals(month)) {
                        planned = planned.add(hours(lesson));
                        if (SchoolServer.millis(lesson, "end") <= System.currentTimeMillis()) {
                            used = used.add(hours(lesson));
                        }
                    }
                }
                if (planned.signum() == 0) {
                    continue;
                }
                String key = course.get("gradeName").getAsString() + "/" + course.get("topCourseName").getAsString();
                JsonObject row = rows.get(key);
                if (row == null) {
                    row = new JsonObject();
                    row.addProperty("gradeName", course.get("gradeName").getAsString());
                    row.addProperty("classTypeName", course.get("topCourseName").getAsString());
                    row.addProperty("courseType", course.get("topCourseName").getAsString());
                    row.addProperty("courseTimeCount", "0");
                    row.add("one2OneDetailList", new JsonArray());
                    rows.put(key, row);
                }
                row.addProperty("courseTimeCount", text(new BigDecimal(row.get("courseTimeCount").getAsString()).add(planned)));
                JsonObject detail = new JsonObject();
                detail.addProperty("studentName", course.get("studentName").getAsString());
                detail.addProperty("schoolAreaName", course.get("schoolAreaName").getAsString());
                detail.addProperty("planCourseTime", text(planned));
                detail.addProperty("expendCourseTime", text(used));
                row.getAsJsonArray("one2OneDetailList").add(detail);
            }
            return Reply.success(array(rows));
        });
    }

    /**
     * The tutoring teacher's lessons of the month asked: without a grade, one row a grade and class
     * type; for a grade, one row a training centre.
     */
    private static Reply statistics(SchoolServer server, Request request, String gradeCode) {
        YearMonth month = month(request.get("year") + "-" + request.get("month"));
        if (month == null) {
            return Reply.failure("查询月份有误");
        }
        if (!isTeacher(server, "stmsTeacherNo", request.get("teacherId"))) {
            return Reply.failure("教师编号不存在");
        }
        Map<String, JsonObject> rows = new LinkedHashMap<String, JsonObject>();
        for (JsonElement element : server.list("classes")) {
            JsonObject theClass = element.getAsJsonObject();
            if (!theClass.get("stmsTeacherNo").getAsString().equals(request.get("teacherId"))
                    || gradeCode != null && !theClass.get("gradeCode").getAsString().equals(gradeCode)) {
                continue;
            }
            String[] fields = gradeCode == null ? new String[]{"categoryID", "categoryName", "gradeCode", "gradeName"}
                    : new String[]{"trainingCenterName"};
            StringBuilder key = new StringBuilder();
            JsonObject heading = new JsonObject();
            for (String field : fields) {
                key.append(theClass.get(field).getAsString()).append('/');
                heading.addProperty(field, theClass.get(field).getAsString());
            }
            JsonObject row = rows.containsKey(key.toString()) ? rows.get(key.toString()) : heading;
            if (addLessons(server, row, theClass, month)) {
                rows.put(key.toString(), row);
            }
        }
        return Reply.success(array(rows));
    }

    /** The month of "yyyy-MM" (the month may have one digit), or null. */
    static YearMonth month(String text) {
        String[] parts = text.split("-");
        try {
            return parts.length == 2 ? YearMonth.of(Integer.parseInt(parts[0]), Integer.parseInt(parts[1])) : null;
        } catch (NumberFormatException | java.time.DateTimeException e) {
            return null;
        }
    }

    /** Whether a teacher has that number ("0" is no number). */
    static boolean isTeacher(SchoolServer server, String field, String number) {
        return ContactPaths.teacher(server, field, number) != null;
    }

    /**
     * Adds the class's lessons of the month to the row's lesson count, hours and attendances (each
     * lesson counts the class's students); false when the class has none that month.
     */
    private static boolean addLessons(SchoolServer server, JsonObject row, JsonObject theClass, YearMonth month) {
        String classNo = theClass.get("classNo").getAsString();
        int students = 0;
        for (JsonElement element : server.list("students")) {
            for (JsonElement no : element.getAsJsonObject().getAsJsonArray("classNos")) {
                if (no.getAsString().equals(classNo)) {
                    students++;
                }
            }
        }
        int lessons = row.has("lessonNoCount") ? row.get("lessonNoCount").getAsInt() : 0;
        BigDecimal hours = row.has("lessonTimeCount") ? new BigDecimal(row.get("lessonTimeCount").getAsString()) : BigDecimal.ZERO;
        int people = row.has("peopleCount") ? row.get("peopleCount").getAsInt() : 0;
        boolean found = false;
        for (JsonElement element : server.list("lessons")) {
            JsonObject lesson = element.getAsJsonObject();
            if (lesson.get("classNo").getAsString().equals(classNo) && YearMonth.from(SchoolServer.day(lesson)).equals(month)) {
                lessons++;
                hours = hours.add(hours(lesson));
                people += students;
                found = true;
            }
        }
        row.addProperty("lessonNoCount", String.valueOf(lessons));
        row.addProperty("lessonTimeCount", text(hours));
        row.addProperty("peopleCount", String.valueOf(people));
        return found;
    }

    /** The lesson's length in hours, from its "begin" and "end" ("HH:mm"). */
    static BigDecimal hours(JsonObject lesson) {
        long minutes = Duration.between(LocalTime.parse(lesson.get("begin").getAsString()),
                LocalTime.parse(lesson.get("end").getAsString())).toMinutes();
        return BigDecimal.valueOf(minutes).divide(BigDecimal.valueOf(60), 2, RoundingMode.HALF_UP);
    }

    /** Hours as shown: "4", "1.5". */
    private static String text(BigDecimal hours) {
        return hours.signum() == 0 ? "0" : hours.stripTrailingZeros().toPlainString();
    }

    private static JsonArray array(Map<String, JsonObject> rows) {
        JsonArray array = new JsonArray();
        for (JsonObject row : rows.values()) {
            array.add(row);
        }
        return array;
    }
}
