/*
 * Registers the teacher app's attendance routes on a SchoolServer, answering from its "classes",
 * "lessons", "students" and "attendance" lists, with lessons ordered by begin time. The window
 * from 10 minutes before a lesson's begin to 15 minutes after decides both which lesson is current
 * and whether marks may be submitted. A student with no stored mark is shown with a mark built on
 * the spot (attendState 1, checkInState 0); that mark gets the id "A-" plus class, lesson and
 * student numbers and joins the "attendance" list only when submitted. Submission checks every
 * item, student in the class and state 0 to 4, before writing any mark, so one bad item leaves all
 * marks unchanged.
 */
package stub;

import static stub.TimetablePaths.text;
import static stub.TimetablePaths.where;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Attendance: the teacher's current lesson with its students' marks, saving the marks, and
 * the history, class -> lesson -> students. A class is a seeded class (subjectsClassID is its
 * classNo), a lesson a seeded lesson of that class (lessonNo, its number within the class); a
 * student's mark of a lesson is an "attendance" record (checkInState 1 present, 2 late, 3 on
 * leave, 4 absent, 0 not marked; attendState the school's own state of the student for that
 * lesson, 1 when there is no record).
 */
class AttendancePaths {
    /** Attendance is taken from 10 minutes before a lesson begins to 15 minutes after. */
    private static final long BEFORE = 10 * 60 * 1000L;
    private static final long AFTER = 15 * 60 * 1000L;

    static void register(SchoolServer server) {
        // The lesson to take attendance of: 1 one in its time now, 2 today's last past one (with
        // the next lesson), 0 none today yet (the next lesson).
        server.route("/api/teacher_app/getLessonStudentState", request -> {
            List<JsonObject> lessons = teacherLessons(server, request.get("teacherId"));
            long now = System.currentTimeMillis();
            JsonObject current = null;
            JsonObject pastToday = null;
            JsonObject next = null;
            for (JsonObject lesson : lessons) {
                long begin = SchoolServer.millis(lesson, "begin");
                if (now >= begin - BEFORE && now <= begin + AFTER) {
                    if (current == null || Math.abs(begin - now) < Math.abs(SchoolServer.millis(current, "begin") - now)) {
                        current = lesson;
                    }
                } else if (begin + AFTER < now && SchoolServer.day(lesson).equals(LocalDate.now())) {
                    pastToday = lesson;
                } else if (begin - BEFORE > now && next == null) {
                    next = lesson;
                }
            }
            JsonObject data = new JsonObject();
            JsonObject shown;
            if (current != null) {
                data.addProperty("canAttendance", 1);
                shown = current;
                data.add("nextSubjectsClass", JsonNull.INSTANCE);
            } else if (pastToday != null) {
                data.addProperty("canAttendance", 2);
                shown = pastToday;
                data.add("nextSubjectsClass", next == null ? JsonNull.INSTANCE : subjectsClass(server, next));
            } else if (next != null) {
                data.addProperty("canAttendance", 0);
                shown = next;
                data.add("nextSubjectsClass", JsonNull.INSTANCE);
            } else {
                return Reply.failure("您暂时没有需要考勤的课程");
            }
            JsonArray students = new JsonArray();
            for (JsonObject student : classStudents(server, shown.get("classNo").getAsString())) {
                students.add(studentItem(student, mark(server, shown, student), "studentFullName"));
            }
            data.addProperty("attendanceCount", students.size());
            data.add("subjectsClass", subjectsClass(server, shown));
            data.add("studentList", students);
            return Reply.success(data);
        });
        // Saves the marks of a lesson in its time, for its class's teacher.
        server.route("/api/teacher_app/submitAttendanceData", request -> {
            JsonObject form;
            try {
                form = JsonParser.parseString(request.get("data")).getAsJsonObject();
            } catch (RuntimeException e) {
                return Reply.failure("考勤数据格式不正确");
            }
            JsonObject lesson = lessonOf(server, text(form, "subjectsClassID"), text(form, "lessonNo"));
            if (lesson == null) {
                return Reply.failure("没有找到该课次");
            }
            JsonObject theClass = server.find("classes", "classNo", text(form, "subjectsClassID"));
            if (!theClass.get("stmsTeacherNo").getAsString().equals(text(form, "teacherId"))) {
                return Reply.failure("您不是该班级的任课老师");
            }
            long begin = SchoolServer.millis(lesson, "begin");
            long now = System.currentTimeMillis();
            if (now < begin - BEFORE || now > begin + AFTER) {
                return Reply.failure("不在考勤时间内，请在上课前10分钟至上课后15分钟内提交考勤！");
            }
            List<JsonObject> inClass = classStudents(server, theClass.get("classNo").getAsString());
            JsonArray marks = form.has("students") ? form.getAsJsonArray("students") : new JsonArray();
            for (JsonElement element : marks) {
                JsonObject item = element.getAsJsonObject();
                if (studentOf(inClass, text(item, "studentID")) == null) {
                    return Reply.failure("学生" + text(item, "studentID") + "不在该班级");
                }
                int state = item.get("checkInState").getAsInt();
                if (state < 0 || state > 4) {
                    return Reply.failure("考勤状态不正确");
                }
            }
            for (JsonElement element : marks) {
                JsonObject item = element.getAsJsonObject();
                JsonObject student = studentOf(inClass, text(item, "studentID"));
                JsonObject mark = mark(server, lesson, student);
                if (!mark.has("id")) {
                    mark.addProperty("id", markId(lesson, student));
                    server.list("attendance").add(mark);
                }
                mark.addProperty("checkInState", item.get("checkInState").getAsInt());
                mark.addProperty("remark", text(item, "remark"));
            }
            return Reply.success(null);
        });
        // The teacher's classes of a semester, each with its latest lesson begun (or its first).
        server.route("/api/teacher_app/getMyClassList", request -> {
            JsonObject semester = server.find("semesters", "semesterID", request.get("semesterId"));
            if (semester == null) {
                return Reply.failure("没有找到该学期");
            }
            boolean needDevice = "1".equals(request.get("checkAnswerDevice"));
            long now = System.currentTimeMillis();
            JsonArray classes = new JsonArray();
            for (JsonElement element : server.list("classes")) {
                JsonObject theClass = element.getAsJsonObject();
                String classNo = theClass.get("classNo").getAsString();
                List<JsonObject> lessons = classLessons(server, classNo);
                if (!theClass.get("stmsTeacherNo").getAsString().equals(request.get("teacherId"))
                        || !semester.get("semesterID").equals(theClass.get("semesterID")) || lessons.isEmpty()
                        || needDevice && withoutDevice(server, classNo) == 0) {
                    continue;
                }
                JsonObject latest = null;
                for (JsonObject lesson : lessons) {
                    if (SchoolServer.millis(lesson, "begin") <= now) {
                        latest = lesson;
                    }
                }
                JsonObject timed = latest == null ? lessons.get(0) : latest;
                JsonObject item = new JsonObject();
                item.addProperty("subjectsClassID", classNo);
                item.addProperty("subjectsClassName", theClass.get("className").getAsString());
                item.addProperty("gradeName", theClass.get("gradeName").getAsString());
                item.addProperty("trainingCenterName", theClass.get("trainingCenterName").getAsString());
                item.add("lessonNo", latest == null ? JsonNull.INSTANCE : latest.get("lessonNo"));
                item.addProperty("beginLessonDateTime", SchoolServer.millis(timed, "begin"));
                item.addProperty("endLessonDateTime", SchoolServer.millis(timed, "end"));
                classes.add(item);
            }
            return Reply.success(classes);
        });
        // The lessons of one of the teacher's classes; a lesson is finished once it has ended.
        server.route("/api/teacher_app/getMyClassLessonList", request -> {
            JsonObject theClass = teacherClass(server, request.get("teacherId"), request.get("subjectsClassId"));
            if (theClass == null) {
                return Reply.failure("没有找到该班级");
            }
            int needBind = withoutDevice(server, theClass.get("classNo").getAsString());
            JsonArray lessons = new JsonArray();
            if ("1".equals(request.get("checkAnswerDevice")) && needBind == 0) {
                return Reply.success(lessons);
            }
            long now = System.currentTimeMillis();
            for (JsonObject lesson : classLessons(server, theClass.get("classNo").getAsString())) {
                JsonObject item = new JsonObject();
                item.addProperty("subjectsClassID", lesson.get("classNo").getAsString());
                item.addProperty("lessonNo", lesson.get("lessonNo").getAsString());
                item.addProperty("isFinish", SchoolServer.millis(lesson, "end") < now);
                item.addProperty("beginLessonDateTime", SchoolServer.millis(lesson, "begin"));
                item.addProperty("endLessonDateTime", SchoolServer.millis(lesson, "end"));
                item.addProperty("needBindDeviceCount", needBind);
                lessons.add(item);
            }
            return Reply.success(lessons);
        });
        // The students of one lesson of the teacher's class, with their marks.
        server.route("/api/teacher_app/getAttendanceHistory", request -> {
            JsonObject theClass = teacherClass(server, request.get("teacherId"), request.get("subjectsClassId"));
            if (theClass == null) {
                return Reply.failure("没有找到该班级");
            }
            JsonObject lesson = lessonOf(server, theClass.get("classNo").getAsString(), request.get("lessonNo"));
            if (lesson == null) {
                return Reply.failure("没有找到该课次");
            }
            JsonArray students = new JsonArray();
            for (JsonObject student : classStudents(server, theClass.get("classNo").getAsString())) {
                JsonObject item = studentItem(student, mark(server, lesson, student), "studentName");
                item.addProperty("answerDevice", text(student, "answerDevice"));
                students.add(item);
            }
            return Reply.success(students);
        });
    }

    /** The lesson as the attendance screen reads it. */
    private static JsonObject subjectsClass(SchoolServer server, JsonObject lesson) {
        JsonObject theClass = server.find("classes", "classNo", lesson.get("classNo").getAsString());
        boolean checkedIn = false;
        for (JsonObject student : classStudents(server, theClass.get("classNo").getAsString())) {
            checkedIn |= mark(server, lesson, student).get("checkInState").getAsInt() > 0;
        }
        JsonObject item = new JsonObject();
        item.addProperty("lessonNo", lesson.get("lessonNo").getAsString());
        item.addProperty("subjectsClassID", theClass.get("classNo").getAsString());
        item.addProperty("subjectsClassName", theClass.get("className").getAsString());
        item.addProperty("trainingCenterName", theClass.get("trainingCenterName").getAsString());
        item.addProperty("classRoomName", theClass.get("classRoomName").getAsString());
        item.addProperty("gradeName", theClass.get("gradeName").getAsString());
        item.addProperty("beginLessonTime", SchoolServer.millis(lesson, "begin"));
        item.addProperty("endLessonTime", SchoolServer.millis(lesson, "end"));
        item.addProperty("isCheckIn", checkedIn);
        return item;
    }

    /** A student with the mark of a lesson, the name under nameKey. */
    private static JsonObject studentItem(JsonObject student, JsonObject mark, String nameKey) {
        JsonObject item = new JsonObject();
        item.addProperty("studentID", student.get("studentNo").getAsString());
        item.addProperty(nameKey, student.get("studentName").getAsString());
        item.addProperty("sex", student.get("sex").getAsString());
        item.addProperty("mobilePhone", student.get("mobilePhone").getAsString());
        item.addProperty("resourceSchoolName", student.get("schoolName").getAsString());
        item.addProperty("attendState", mark.get("attendState").getAsInt());
        item.addProperty("checkInState", mark.get("checkInState").getAsInt());
        return item;
    }

    /** The student's attendance record of the lesson; a new one, not yet kept (no id), when there is none. */
    private static JsonObject mark(SchoolServer server, JsonObject lesson, JsonObject student) {
        JsonObject mark = server.find("attendance", "id", markId(lesson, student));
        if (mark == null) {
            mark = new JsonObject();
            mark.addProperty("classNo", lesson.get("classNo").getAsString());
            mark.addProperty("lessonNo", lesson.get("lessonNo").getAsString());
            mark.addProperty("studentNo", student.get("studentNo").getAsString());
            mark.addProperty("attendState", 1);
            mark.addProperty("checkInState", 0);
        }
        return mark;
    }

    private static String markId(JsonObject lesson, JsonObject student) {
        return "A-" + lesson.get("classNo").getAsString() + "-" + lesson.get("lessonNo").getAsString() + "-"
                + student.get("studentNo").getAsString();
    }

    /** The lesson of that number in the class, else null. */
    private static JsonObject lessonOf(SchoolServer server, String classNo, String lessonNo) {
        for (JsonObject lesson : classLessons(server, classNo)) {
            if (lesson.get("lessonNo").getAsString().equals(lessonNo)) {
                return lesson;
            }
        }
        return null;
    }

    /** The class of that classNo when the teacher teaches it, else null. */
    private static JsonObject teacherClass(SchoolServer server, String teacherId, String classNo) {
        JsonObject theClass = server.find("classes", "classNo", classNo);
        return theClass != null && theClass.get("stmsTeacherNo").getAsString().equals(teacherId) ? theClass : null;
    }

    /** The lessons of the teacher's classes, earliest first. */
    private static List<JsonObject> teacherLessons(SchoolServer server, String teacherId) {
        List<JsonObject> lessons = new ArrayList<JsonObject>();
        for (JsonElement element : server.list("classes")) {
            JsonObject theClass = element.getAsJsonObject();
            if (theClass.get("stmsTeacherNo").getAsString().equals(teacherId)) {
                lessons.addAll(classLessons(server, theClass.get("classNo").getAsString()));
            }
        }
        lessons.sort(Comparator.comparingLong(lesson -> SchoolServer.millis(lesson, "begin")));
        return lessons;
    }

    /** The lessons of a class, earliest first. */
    static List<JsonObject> classLessons(SchoolServer server, String classNo) {
        List<JsonObject> lessons = where(server, "lessons", "classNo", classNo);
        lessons.sort(Comparator.comparingLong(lesson -> SchoolServer.millis(lesson, "begin")));
        return lessons;
    }

    /** The students whose classNos hold the class. */
    static List<JsonObject> classStudents(SchoolServer server, String classNo) {
        List<JsonObject> students = new ArrayList<JsonObject>();
        for (JsonElement element : server.list("students")) {
            JsonObject student = element.getAsJsonObject();
            for (JsonElement no : student.getAsJsonArray("classNos")) {
                if (no.getAsString().equals(classNo)) {
                    students.add(student);
                }
            }
        }
        return students;
    }

    /** How many of the class's students have no answer device. */
    private static int withoutDevice(SchoolServer server, String classNo) {
        int count = 0;
        for (JsonObject student : classStudents(server, classNo)) {
            if (text(student, "answerDevice").isEmpty()) {
                count++;
            }
        }
        return count;
    }

    static JsonObject studentOf(List<JsonObject> students, String studentNo) {
        for (JsonObject student : students) {
            if (student.get("studentNo").getAsString().equals(studentNo)) {
                return student;
            }
        }
        return null;
    }
}
