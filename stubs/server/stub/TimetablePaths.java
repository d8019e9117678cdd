/*
 * Registers teacher-timetable routes on the SchoolServer and builds each reply from its seeded
 * lists: the teacher is the users entry whose teacherInfo matches StmsTeacherNo, and courses come
 * from classes (by stmsTeacherNo) and vipCourses (by vipTeacherNo). A class's lessons are the
 * lessons entries with its classNo, while a one-to-one course carries its own lessons array. A
 * lesson's lectureCount or lessonNo is its 1-based index in that list, and itemList sorts every
 * list by startDate, treating a missing one as 0. The curriculum range parses days as y-M-d and
 * keeps lessons from startDate's midnight up to, but not including, the midnight after endDate,
 * both in the system zone, so 2026-3-5 to 2026-3-5 covers that whole day.
 */
package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The timetables: a teacher's lessons between two days, the teacher's courses and their
 * lessons, and the class detail (a class's students and parents, a one-to-one student and parent).
 * A class's lessons are its remedial classes (businessType remedialClasses), a one-to-one course's
 * lessons individual counseling (individualCounseling); a lesson's lecture is its place among its
 * course's lessons, 1 for the first.
 */
class TimetablePaths {
    private static final String REMEDIAL = "remedialClasses";
    private static final String ONE_TO_ONE = "individualCounseling";
    /** "2026-3-5" and "2026-03-05" alike. */
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("y-M-d");

    static void register(SchoolServer server) {
        // The teacher's lessons from startDate to endDate, both days whole.
        server.route("/api/teacher_app/curriculum", request -> {
            LocalDate startDate = parse(request.get("startDate"));
            LocalDate endDate = parse(request.get("endDate"));
            if (startDate == null || endDate == null || endDate.isBefore(startDate)) {
                return Reply.failure("查询日期不正确");
            }
            JsonObject teacher = teacher(server, request);
            if (teacher == null) {
                return Reply.failure("没有该教师的课表");
            }
            long from = millis(startDate);
            long to = millis(endDate.plusDays(1));
            List<JsonObject> items = new ArrayList<JsonObject>();
            for (JsonObject item : lessons(server, teacher, request.get("vipTeacherNo"))) {
                long start = item.get("startDate").getAsLong();
                if (start >= from && start < to) {
                    items.add(item);
                }
            }
            return itemList(items);
        });
        // The teacher's courses: the classes, then the one-to-one courses.
        server.route("/api/teacher_app/curriculum_course_list", request -> {
            JsonObject teacher = teacher(server, request);
            if (teacher == null) {
                return Reply.failure("没有该教师的课程");
            }
            List<JsonObject> items = new ArrayList<JsonObject>();
            for (JsonObject course : classes(server, teacher)) {
                items.add(course(REMEDIAL, course, text(course, "classNo"), text(course, "courseName"),
                        text(course, "schoolZoneName")));
            }
            for (JsonObject course : vipCourses(server, request.get("vipTeacherNo"))) {
                items.add(course(ONE_TO_ONE, course, text(course, "courseNo"), text(course, "topCourseName"),
                        text(course, "schoolAreaName")));
            }
            return itemList(items);
        });
        // The lessons of one of the teacher's classes.
        server.route("/api/teacher_app/curriculum_class_course_info", request -> {
            JsonObject teacher = teacher(server, request);
            String classNo = request.get("classCourseNo");
            for (JsonObject course : teacher == null ? new ArrayList<JsonObject>() : classes(server, teacher)) {
                if (text(course, "classNo").equals(classNo)) {
                    return itemList(courseInfo(classLessons(server, course), text(course, "classNo"),
                            text(course, "schoolZoneName"), text(course, "classRoomName"), course));
                }
            }
            return Reply.failure("没有该班级课程");
        });
        // The lessons of one of the teacher's one-to-one courses.
        server.route("/api/teacher_app/curriculum_grade_course_info", request -> {
            for (JsonObject course : vipCourses(server, request.get("vipTeacherNo"))) {
                if (text(course, "courseNo").equals(request.get("classCourseNo"))
                        && text(course, "studentNo").equals(request.get("studentNo"))) {
                    return itemList(courseInfo(objects(course.getAsJsonArray("lessons")), text(course, "courseNo"),
                            text(course, "schoolAreaName"), text(course, "lessonRoom"), course));
                }
            }
            return Reply.failure("没有该一对一课程");
        });
        // A class's students and their parents, with the registered counts.
        server.route("/api/teacher_app/getClassCourseStudentInfo", request -> {
            JsonObject course = server.find("classes", "classNo", request.get("classCourseNo"));
            if (course == null) {
                return Reply.failure("没有该班级");
            }
            if (!request.get("lectureNo").matches("[1-9][0-9]*")
                    || Integer.parseInt(request.get("lectureNo")) > classLessons(server, course).size()) {
                return Reply.failure("没有该讲次");
            }
            JsonArray studentList = new JsonArray();
            JsonArray parentList = new JsonArray();
            int regStudentCount = 0;
            int regParentCount = 0;
            for (JsonObject student : objects(server.list("students"))) {
                if (!student.getAsJsonArray("classNos").contains(course.get("classNo"))) {
                    continue;
                }
                JsonObject studentItem = new JsonObject();
                studentItem.addProperty("studentNo", text(student, "studentNo"));
                studentItem.addProperty("studentName", text(student, "studentName"));
                studentItem.addProperty("userName", text(student, "userName"));
                studentItem.addProperty("bizMemberId", "");
                studentItem.addProperty("headImageUrl", "");
                studentList.add(studentItem);
                regStudentCount += text(student, "userName").isEmpty() ? 0 : 1;

                JsonObject parent = member(server, text(student, "parentMemberId"));
                JsonObject parentItem = new JsonObject();
                parentItem.addProperty("parentName", text(student, "parentName"));
                parentItem.addProperty("userName", parent == null ? "" : text(parent, "userName"));
                parentItem.addProperty("bizMemberId", text(student, "parentMemberId"));
                parentItem.addProperty("headImageUrl", parent == null ? "" : text(parent, "icon"));
                parentList.add(parentItem);
                regParentCount += parent == null ? 0 : 1;
            }
            JsonObject data = new JsonObject();
            data.add("studentList", studentList);
            data.add("parentList", parentList);
            data.addProperty("totalStudentCount", studentList.size());
            data.addProperty("regStudentCount", regStudentCount);
            data.addProperty("notRegStudentCount", studentList.size() - regStudentCount);
            data.addProperty("totalParentCount", parentList.size());
            data.addProperty("regParentCount", regParentCount);
            data.addProperty("notRegParentCount", parentList.size() - regParentCount);
            return Reply.success(data);
        });
        // A one-to-one student and the student's parent.
        server.route("/api/teacher_app/getVipStudentInfo", request -> {
            JsonObject course = server.find("vipCourses", "studentNo", request.get("studentNo"));
            if (course == null) {
                return Reply.failure("没有该学员");
            }
            JsonObject parent = member(server, text(course, "parentMemberId"));
            JsonObject data = new JsonObject();
            data.addProperty("studentName", text(course, "studentName"));
            data.addProperty("studentBizMemberId", "");
            data.addProperty("studentUserName", text(course, "studentUserName"));
            data.addProperty("studentHeadImageUrl", "");
            data.addProperty("parentName", text(course, "parentName"));
            data.addProperty("parentBizMemberId", text(course, "parentMemberId"));
            data.addProperty("parentUserName", parent == null ? "" : text(parent, "userName"));
            data.addProperty("parentHeadImageUrl", parent == null ? "" : text(parent, "icon"));
            return Reply.success(data);
        });
    }

    /** A course of the course list; a class has no student, a one-to-one course no period. */
    private static JsonObject course(String businessType, JsonObject course, String classCourseNo,
            String classCourseName, String schoolAreaName) {
        JsonObject item = new JsonObject();
        item.addProperty("businessType", businessType);
        item.addProperty("classCourseNo", classCourseNo);
        item.addProperty("classCourseName", classCourseName);
        item.addProperty("schoolAreaName", schoolAreaName);
        for (String key : new String[] {"gradeName", "gradeCode", "periodName", "topCourseName", "studentNo", "studentName"}) {
            item.addProperty(key, text(course, key));
        }
        return item;
    }

    /** The teacher whose STMS number the request names, or null. */
    private static JsonObject teacher(SchoolServer server, Request request) {
        for (JsonObject user : objects(server.list("users"))) {
            if (user.has("teacherInfo")
                    && text(user.getAsJsonObject("teacherInfo"), "stmsTeacherNo").equals(request.get("StmsTeacherNo"))) {
                return user.getAsJsonObject("teacherInfo");
            }
        }
        return null;
    }

    private static List<JsonObject> classes(SchoolServer server, JsonObject teacher) {
        return where(server, "classes", "stmsTeacherNo", text(teacher, "stmsTeacherNo"));
    }

    /** The one-to-one courses of vipTeacherNo ("0" is a teacher without any). */
    private static List<JsonObject> vipCourses(SchoolServer server, String vipTeacherNo) {
        return where(server, "vipCourses", "vipTeacherNo", vipTeacherNo);
    }

    private static List<JsonObject> classLessons(SchoolServer server, JsonObject course) {
        return where(server, "lessons", "classNo", text(course, "classNo"));
    }

    /** The objects of the named list whose key equals value, in the list's order. */
    static List<JsonObject> where(SchoolServer server, String list, String key, String value) {
        List<JsonObject> objects = new ArrayList<JsonObject>();
        for (JsonObject object : objects(server.list(list))) {
            if (text(object, key).equals(value)) {
                objects.add(object);
            }
        }
        return objects;
    }

    /** Every lesson of the teacher's classes and one-to-one courses, as the curriculum lists it. */
    private static List<JsonObject> lessons(SchoolServer server, JsonObject teacher, String vipTeacherNo) {
        List<JsonObject> items = new ArrayList<JsonObject>();
        for (JsonObject course : classes(server, teacher)) {
            items.addAll(lessons(classLessons(server, course), REMEDIAL, teacher, course, text(course, "className"),
                    text(course, "schoolZoneName"), text(course, "classRoomName"), "", "", text(course, "classNo")));
        }
        for (JsonObject course : vipCourses(server, vipTeacherNo)) {
            items.addAll(lessons(objects(course.getAsJsonArray("lessons")), ONE_TO_ONE, teacher, course,
                    text(course, "topCourseName"), text(course, "schoolAreaName"), text(course, "lessonRoom"),
                    text(course, "studentName"), text(course, "studentNo"), text(course, "courseNo")));
        }
        return items;
    }

    /** The lessons of one course, each with its lecture: its place in the course, 1 for the first. */
    private static List<JsonObject> lessons(List<JsonObject> lessons, String businessType, JsonObject teacher,
            JsonObject course, String courseName, String schoolAreaName, String lessonRoom, String studentName,
            String studentNo, String classCourseNo) {
        List<JsonObject> items = new ArrayList<JsonObject>();
        for (int i = 0; i < lessons.size(); i++) {
            JsonObject lesson = lessons.get(i);
            JsonObject item = new JsonObject();
            item.addProperty("courseName", courseName);
            item.addProperty("gradeName", text(course, "gradeName"));
            item.addProperty("seatNo", text(lesson, "seatNo"));
            item.addProperty("schoolAreaName", schoolAreaName);
            item.addProperty("lessonRoom", lessonRoom);
            item.addProperty("teacherName", text(teacher, "name"));
            item.addProperty("classTeacherName", text(course, "classTeacherName"));
            item.addProperty("startDate", SchoolServer.millis(lesson, "begin"));
            item.addProperty("endDate", SchoolServer.millis(lesson, "end"));
            item.addProperty("businessType", businessType);
            item.addProperty("lectureCount", i + 1);
            item.addProperty("lessonHour", hours(lesson));
            item.addProperty("studentName", studentName);
            item.addProperty("studentNo", studentNo);
            item.addProperty("classCourseNo", classCourseNo);
            item.addProperty("isCourseWare", !lesson.has("isCourseWare") || lesson.get("isCourseWare").getAsBoolean());
            items.add(item);
        }
        return items;
    }

    /** A course's lessons as its lesson list shows them. */
    private static List<JsonObject> courseInfo(List<JsonObject> lessons, String courseNo, String schoolAreaName,
            String classroomName, JsonObject course) {
        List<JsonObject> items = new ArrayList<JsonObject>();
        for (int i = 0; i < lessons.size(); i++) {
            JsonObject lesson = lessons.get(i);
            JsonObject item = new JsonObject();
            item.addProperty("lessonNo", i + 1);
            item.addProperty("lessonHour", hours(lesson));
            item.addProperty("startDate", SchoolServer.millis(lesson, "begin"));
            item.addProperty("endDate", SchoolServer.millis(lesson, "end"));
            item.addProperty("courseNo", courseNo);
            item.addProperty("schoolAreaName", schoolAreaName);
            item.addProperty("classroomName", classroomName);
            item.addProperty("seatNo", text(lesson, "seatNo"));
            item.addProperty("classTeacherName", text(course, "classTeacherName"));
            items.add(item);
        }
        return items;
    }

    /** The items by their start, in the curriculum's reply. */
    private static Reply itemList(List<JsonObject> items) {
        items.sort(Comparator.comparingLong(item -> item.has("startDate") ? item.get("startDate").getAsLong() : 0));
        JsonArray itemList = new JsonArray();
        for (JsonObject item : items) {
            itemList.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("itemList", itemList);
        return Reply.success(data);
    }

    /** A lesson's length in hours, e.g. 2 or 1.5. */
    private static Number hours(JsonObject lesson) {
        long minutes = ChronoUnit.MINUTES.between(LocalTime.parse(text(lesson, "begin")), LocalTime.parse(text(lesson, "end")));
        return minutes % 60 == 0 ? (Number) (minutes / 60) : (Number) (minutes / 60.0);
    }

    private static JsonObject member(SchoolServer server, String userId) {
        return userId.isEmpty() ? null : server.find("users", "userId", userId);
    }

    private static LocalDate parse(String day) {
        try {
            return LocalDate.parse(day, DAY);
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    private static long millis(LocalDate day) {
        return day.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    static String text(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static List<JsonObject> objects(JsonArray array) {
        List<JsonObject> objects = new ArrayList<JsonObject>();
        for (JsonElement element : array) {
            objects.add(element.getAsJsonObject());
        }
        return objects;
    }
}
