package stub;

import static stub.TimetablePaths.text;
import static stub.TimetablePaths.where;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Continue-study (re-enrolment) rates, counted from the data when asked. Remedial classes: a
 * class's student continues when he has enrolled for the class's course in a later period of the
 * class's area, in the next one (顺期续读) or in one after it (跨期续读); the periods of the
 * teacher's areas, a period's rates by class, a class's students and the teachers' rank by grade
 * section. One-to-one courses: a student is on the books in a month when he has lessons in it.
 */
class ContinueStudyPaths {
    /** The rank's lists, one a grade section, and the highest gradeCode of each. */
    private static final String[] SECTIONS = {"smallList", "middleList", "highList"};
    private static final int[] SECTION_ENDS = {6, 9, 12};
    private static final String WHOLE_YEAR = "全年";

    static void register(SchoolServer server) {
        // The areas the teacher has classes in, each with its periods begun, the newest first.
        server.route("/api/teacher_app/getAreaIdAndPeriods", request -> {
            String teacherNo = request.get("stmsTeacherNo");
            if (!HoursPaths.isTeacher(server, "stmsTeacherNo", teacherNo)) {
                return Reply.failure("教师编号不存在");
            }
            JsonArray areas = new JsonArray();
            for (JsonElement element : server.list("areas")) {
                JsonObject area = element.getAsJsonObject();
                List<JsonObject> periods = new ArrayList<JsonObject>();
                boolean teaches = false;
                for (JsonElement periodElement : area.getAsJsonArray("periods")) {
                    JsonObject period = periodElement.getAsJsonObject();
                    teaches |= !classes(server, teacherNo, text(period, "bizNo")).isEmpty();
                    if (!SchoolServer.day(period).isAfter(LocalDate.now())) {
                        JsonObject item = new JsonObject();
                        item.addProperty("bizNo", text(period, "bizNo"));
                        item.addProperty("name", text(period, "name"));
                        periods.add(item);
                    }
                }
                if (!teaches) {
                    continue;
                }
                Collections.reverse(periods);
                JsonObject item = new JsonObject();
                copy(item, area, "areaNo", "areaNo", "areaName", "areaName", "aredId", "aredId");
                JsonArray periodArray = new JsonArray();
                periods.forEach(periodArray::add);
                item.add("periods", periodArray);
                areas.add(item);
            }
            return Reply.success(areas);
        });
        // The teachers with classes in the period ranked by their classes' continue rate, one list
        // a grade section; the asking teacher is "我".
        server.route("/api/teacher_app/getContinueRank", request -> {
            String teacherNo = request.get("stmsTeacherNo");
            String bizNo = request.get("periodNo");
            if (!HoursPaths.isTeacher(server, "stmsTeacherNo", teacherNo)) {
                return Reply.failure("教师编号不存在");
            }
            if (period(server, bizNo) == null) {
                return Reply.failure("期数不存在");
            }
            JsonObject data = new JsonObject();
            for (int section = 0; section < SECTIONS.length; section++) {
                // Per teacher: students, continued, subjects.
                Map<String, int[]> counts = new LinkedHashMap<String, int[]>();
                Map<String, List<String>> subjects = new LinkedHashMap<String, List<String>>();
                for (JsonObject theClass : where(server, "classes", "periodNo", bizNo)) {
                    int gradeCode = Integer.parseInt(text(theClass, "gradeCode"));
                    if (gradeCode > SECTION_ENDS[section] || section > 0 && gradeCode <= SECTION_ENDS[section - 1]) {
                        continue;
                    }
                    String no = text(theClass, "stmsTeacherNo");
                    int[] count = counts.computeIfAbsent(no, key -> new int[2]);
                    for (JsonObject student : AttendancePaths.classStudents(server, text(theClass, "classNo"))) {
                        count[0]++;
                        if (continuedInto(server, student, theClass) >= 0) {
                            count[1]++;
                        }
                    }
                    List<String> courses = subjects.computeIfAbsent(no, key -> new ArrayList<String>());
                    if (!courses.contains(text(theClass, "courseName"))) {
                        courses.add(text(theClass, "courseName"));
                    }
                }
                List<String> teachers = new ArrayList<String>(counts.keySet());
                teachers.sort((a, b) -> {
                    long order = (long) counts.get(b)[1] * counts.get(a)[0] - (long) counts.get(a)[1] * counts.get(b)[0];
                    return order != 0 ? Long.signum(order) : a.compareTo(b);
                });
                JsonArray rows = new JsonArray();
                for (String no : teachers) {
                    JsonObject row = new JsonObject();
                    row.addProperty("rank", rows.size() + 1);
                    row.addProperty("teacherName", no.equals(teacherNo) ? "我" : teacherName(server, no));
                    row.addProperty("teacherTypeName", String.join("、", subjects.get(no)));
                    row.addProperty("rankRemark", "续读率" + percent(counts.get(no)[1], counts.get(no)[0]));
                    rows.add(row);
                }
                data.add(SECTIONS[section], rows);
            }
            return Reply.success(data);
        });
        // The teacher's classes of the period, each with its continue figures, and their sums.
        server.route("/teaching/tutorial/continue_app/list", request -> {
            String teacherNo = request.get("teacherNo");
            JsonObject period = period(server, request.get("bizNo"));
            if (!HoursPaths.isTeacher(server, "stmsTeacherNo", teacherNo)) {
                return Reply.failure("教师编号不存在");
            }
            if (period == null) {
                return Reply.failure("期数不存在");
            }
            int[] sums = new int[3];
            JsonArray detailList = new JsonArray();
            for (JsonObject theClass : classes(server, teacherNo, text(period, "bizNo"))) {
                int[] counts = new int[3];
                for (JsonObject student : AttendancePaths.classStudents(server, text(theClass, "classNo"))) {
                    counts[0]++;
                    int later = continuedInto(server, student, theClass);
                    if (later >= 0) {
                        counts[later == 0 ? 1 : 2]++;
                    }
                }
                JsonObject row = new JsonObject();
                row.addProperty("periodName", text(period, "name"));
                copy(row, theClass, "schoolAreaName", "schoolZoneName", "gradeName", "gradeName", "gradeSection", "gradeCode",
                        "courseName", "courseName", "classCourseName", "className", "classCourseNo", "classNo");
                row.addProperty("teacherName", teacherName(server, teacherNo));
                row.addProperty("studentNum", String.valueOf(counts[0]));
                row.addProperty("continueRate", percent(counts[1] + counts[2], counts[0]));
                row.addProperty("orderContinueNum", String.valueOf(counts[1]));
                row.addProperty("orderContinueRate", percent(counts[1], counts[0]));
                row.addProperty("interruptContinueNum", String.valueOf(counts[2]));
                row.addProperty("interruptContinueRate", percent(counts[2], counts[0]));
                detailList.add(row);
                for (int i = 0; i < sums.length; i++) {
                    sums[i] += counts[i];
                }
            }
            JsonObject data = new JsonObject();
            data.addProperty("studentSum", String.valueOf(sums[0]));
            data.addProperty("continueRateSum", percent(sums[1] + sums[2], sums[0]));
            data.addProperty("orderContinueSum", String.valueOf(sums[1]));
            data.addProperty("interruptContinueSum", String.valueOf(sums[2]));
            data.add("detailList", detailList);
            return Reply.success(data);
        });
        // A class's students, each with the period he continued into, in order or after a gap.
        server.route("/teaching/tutorial/continue_app/student/list", request -> {
            JsonObject theClass = server.find("classes", "classNo", request.get("classCourseNo"));
            if (theClass == null || "".equals(request.get("teacherNo"))
                    || !text(theClass, "stmsTeacherNo").equals(request.get("teacherNo"))) {
                return Reply.failure("班级不存在");
            }
            List<JsonObject> later = laterPeriods(server, text(theClass, "periodNo"));
            JsonArray students = new JsonArray();
            for (JsonObject student : AttendancePaths.classStudents(server, text(theClass, "classNo"))) {
                int index = continuedInto(server, student, theClass);
                JsonObject row = new JsonObject();
                copy(row, student, "name", "studentName", "sex", "sex", "mobile", "mobilePhone", "schoolName", "schoolName");
                row.addProperty("orderContinueStatus", index == 0 ? text(later.get(0), "name") : "");
                row.addProperty("interruptContinueStatus", index > 0 ? text(later.get(index), "name") : "");
                students.add(row);
            }
            return Reply.success(students);
        });
        // One-to-one: the months from startDate to endDate against the month before them.
        server.route("/api/teacher_app/processContinueRate", request -> {
            YearMonth start = HoursPaths.month(request.get("startDate"));
            YearMonth end = HoursPaths.month(request.get("endDate"));
            if (start == null || end == null) {
                return Reply.failure("查询月份有误");
            }
            if (start.isAfter(end)) {
                return Reply.failure("开始月份不能晚于结束月份");
            }
            return vipRate(server, request.get("vipTeacherNo"), Collections.singletonList(new YearMonth[] {start, end}));
        });
        // One-to-one, month by month: the month asked, or each month of the year begun so far,
        // against the month before it.
        server.route("/api/teacher_app/standardContinueRate", request -> {
            List<YearMonth[]> spans = new ArrayList<YearMonth[]>();
            String year = request.get("year");
            String month = request.get("month");
            for (int i = 1; i <= 12; i++) {
                YearMonth one = HoursPaths.month(year + "-" + (WHOLE_YEAR.equals(month) ? i : month));
                if (one == null || year.length() != 4) {
                    return Reply.failure("查询月份有误");
                }
                if (!one.isAfter(YearMonth.now())) {
                    spans.add(new YearMonth[] {one, one});
                }
                if (!WHOLE_YEAR.equals(month)) {
                    break;
                }
            }
            return vipRate(server, request.get("vipTeacherNo"), spans);
        });
    }

    /**
     * The one-to-one students of the teacher summed over the spans: on the books the month before a
     * span (上月在册), reading in its last month (末月在读), new in it (first lesson in the span),
     * and kept (on the books before and reading at the end), whose share of those on the books is
     * the rate; a row a student with his lessons in those months.
     */
    private static Reply vipRate(SchoolServer server, String vipTeacherNo, List<YearMonth[]> spans) {
        if (!HoursPaths.isTeacher(server, "vipTeacherNo", vipTeacherNo)) {
            return Reply.failure("一对一教师编号不存在");
        }
        Map<String, List<JsonObject>> courses = new LinkedHashMap<String, List<JsonObject>>();
        for (JsonObject course : where(server, "vipCourses", "vipTeacherNo", vipTeacherNo)) {
            courses.computeIfAbsent(text(course, "studentNo"), key -> new ArrayList<JsonObject>()).add(course);
        }
        // Students: reading, on the books before, new, kept.
        int[] sums = new int[4];
        JsonArray details = new JsonArray();
        for (List<JsonObject> studentCourses : courses.values()) {
            List<LocalDate> days = new ArrayList<LocalDate>();
            for (JsonObject course : studentCourses) {
                for (JsonElement lesson : course.getAsJsonArray("lessons")) {
                    days.add(SchoolServer.day(lesson.getAsJsonObject()));
                }
            }
            if (days.isEmpty()) {
                continue;
            }
            YearMonth first = YearMonth.from(Collections.min(days));
            // Lessons: in the last month, in the month before, in the span when new; months kept.
            int[] lessons = new int[4];
            int[] counted = new int[4];
            for (YearMonth[] span : spans) {
                int atEnd = lessons(days, span[1], span[1]);
                int before = lessons(days, span[0].minusMonths(1), span[0].minusMonths(1));
                boolean isNew = !first.isBefore(span[0]) && !first.isAfter(span[1]);
                lessons[0] += atEnd;
                lessons[1] += before;
                lessons[2] += isNew ? lessons(days, span[0], span[1]) : 0;
                counted[0] += atEnd > 0 ? 1 : 0;
                counted[1] += before > 0 ? 1 : 0;
                counted[2] += isNew ? 1 : 0;
                counted[3] += atEnd > 0 && before > 0 ? 1 : 0;
            }
            if (counted[0] + counted[1] + counted[2] == 0) {
                continue;
            }
            for (int i = 0; i < sums.length; i++) {
                sums[i] += counted[i];
            }
            JsonObject course = studentCourses.get(0);
            JsonObject row = new JsonObject();
            copy(row, course, "studentName", "studentName", "gradeName", "gradeName", "schoolInfo", "schoolAreaName",
                    "topCourseName", "topCourseName", "classTeacher", "classTeacherName", "mobile", "mobile");
            row.addProperty("notExamineStatus", counted[1] > 0 ? "是" : "否");
            row.addProperty("weekStatusName", counted[3] > 0 ? "续读" : counted[1] > 0 ? "流失" : counted[2] > 0 ? "新接" : "在读");
            row.addProperty("monthCourseCount", String.valueOf(lessons[0]));
            row.addProperty("weekEndCourseCount", String.valueOf(lessons[1]));
            row.addProperty("weekNewCourseCount", String.valueOf(lessons[2]));
            details.add(row);
        }
        JsonObject data = new JsonObject();
        data.addProperty("monthStudyCount", String.valueOf(sums[0]));
        data.addProperty("lastMonthStudyCount", String.valueOf(sums[1]));
        data.addProperty("monthNewStudyCount", String.valueOf(sums[2]));
        data.addProperty("rate", percent(sums[3], sums[1]));
        data.addProperty("rateStr", sums[3] + "/" + sums[1]);
        data.add("continueRateDetailList", details);
        return Reply.success(data);
    }

    /** How many of days fall in the months from first to last. */
    private static int lessons(List<LocalDate> days, YearMonth first, YearMonth last) {
        int count = 0;
        for (LocalDate day : days) {
            YearMonth month = YearMonth.from(day);
            if (!month.isBefore(first) && !month.isAfter(last)) {
                count++;
            }
        }
        return count;
    }

    /** The teacher's classes of the period. */
    private static List<JsonObject> classes(SchoolServer server, String stmsTeacherNo, String bizNo) {
        List<JsonObject> classes = where(server, "classes", "stmsTeacherNo", stmsTeacherNo);
        classes.removeIf(theClass -> !text(theClass, "periodNo").equals(bizNo));
        return classes;
    }

    /** The period of that number, or null. */
    private static JsonObject period(SchoolServer server, String bizNo) {
        for (JsonElement area : server.list("areas")) {
            for (JsonElement period : area.getAsJsonObject().getAsJsonArray("periods")) {
                if (text(period.getAsJsonObject(), "bizNo").equals(bizNo)) {
                    return period.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /** The periods of the area that come after the period, in their order. */
    private static List<JsonObject> laterPeriods(SchoolServer server, String bizNo) {
        List<JsonObject> later = new ArrayList<JsonObject>();
        for (JsonElement area : server.list("areas")) {
            boolean after = false;
            for (JsonElement period : area.getAsJsonObject().getAsJsonArray("periods")) {
                if (after) {
                    later.add(period.getAsJsonObject());
                }
                after |= text(period.getAsJsonObject(), "bizNo").equals(bizNo);
            }
        }
        return later;
    }

    /**
     * The index, among the periods after the class's, of the first the student enrolled in for the
     * class's course: 0 is the next period; -1 when he did not continue.
     */
    private static int continuedInto(SchoolServer server, JsonObject student, JsonObject theClass) {
        List<JsonObject> later = laterPeriods(server, text(theClass, "periodNo"));
        for (int i = 0; i < later.size(); i++) {
            for (JsonObject enrolment : where(server, "enrolments", "studentNo", text(student, "studentNo"))) {
                if (text(enrolment, "periodNo").equals(text(later.get(i), "bizNo"))
                        && text(enrolment, "courseName").equals(text(theClass, "courseName"))) {
                    return i;
                }
            }
        }
        return -1;
    }

    /** Sets each reply key of the pairs (reply key, then the data's key) to the data's text. */
    private static void copy(JsonObject row, JsonObject from, String... pairs) {
        for (int i = 0; i < pairs.length; i += 2) {
            row.addProperty(pairs[i], text(from, pairs[i + 1]));
        }
    }

    /** The name of the teacher with that STMS number. */
    private static String teacherName(SchoolServer server, String stmsTeacherNo) {
        for (JsonElement element : server.list("users")) {
            JsonObject teacher = element.getAsJsonObject().getAsJsonObject("teacherInfo");
            if (teacher != null && text(teacher, "stmsTeacherNo").equals(stmsTeacherNo)) {
                return text(teacher, "name");
            }
        }
        return "";
    }

    /** part of whole as a percentage with at most one decimal: "60%", "66.7%"; "0%" of nobody. */
    private static String percent(int part, int whole) {
        if (whole == 0) {
            return "0%";
        }
        return BigDecimal.valueOf(part * 100L).divide(BigDecimal.valueOf(whole), 1, RoundingMode.HALF_UP)
                .stripTrailingZeros().toPlainString() + "%";
    }
}
