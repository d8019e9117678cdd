package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Remedial-class feedback and praise. A class is a seeded class, its lectures are its
 * lessons (lectureNo is a lesson's lessonNo), its students those whose classNos hold it. A
 * student's feedback of a lecture is a "lessonFeedbacks" record (text, photos and voice, the files
 * kept in the record and served back at the URLs the reply gives), a parent's evaluation an
 * "evaluations" record, a written term report a "termReports" record, a student's scores of a
 * lecture a "scores" record and a praise (an award of PRAISE_IDS given to a student in a lecture)
 * a "praises" record. Saves change what the lists then show.
 */
class RemedialPaths {
    private static final String BASE = "/api/teacher_app/remedialClassFeedback";
    /** The awards: board digit then type digit (课堂小测/课后作业 进步/优秀, 续读之星). */
    private static final List<String> PRAISE_IDS = Arrays.asList("00", "01", "10", "11", "22");

    static void register(SchoolServer server) {
        // The teacher's classes, grouped by their period.
        server.route(BASE + "/getClassListV2", request -> {
            String teacherNo = request.get("stmsTeacherNo");
            if (teacherNo.isEmpty() || "0".equals(teacherNo)) {
                return Reply.failure("缺少辅导班老师编号");
            }
            Map<String, JsonArray> periods = new LinkedHashMap<String, JsonArray>();
            for (JsonElement element : server.list("classes")) {
                JsonObject theClass = element.getAsJsonObject();
                if (theClass.get("stmsTeacherNo").getAsString().equals(teacherNo)) {
                    JsonObject course = new JsonObject();
                    for (String key : new String[] {"classNo", "className", "gradeName", "schoolZoneName"}) {
                        course.addProperty(key, theClass.get(key).getAsString());
                    }
                    periods.computeIfAbsent(theClass.get("periodName").getAsString(), name -> new JsonArray()).add(course);
                }
            }
            JsonArray data = new JsonArray();
            for (Map.Entry<String, JsonArray> period : periods.entrySet()) {
                JsonObject item = new JsonObject();
                item.addProperty("periodName", period.getKey());
                item.add("courseList", period.getValue());
                data.add(item);
            }
            return Reply.success(data);
        });
        // A class's lectures in their order, marked when parents have evaluated them.
        server.route(BASE + "/getLectureList", request -> {
            JsonObject theClass = server.find("classes", "classNo", request.get("classNo"));
            if (theClass == null) {
                return Reply.failure("未找到该班级");
            }
            JsonArray data = new JsonArray();
            for (JsonObject lesson : lessons(server, theClass)) {
                JsonObject item = new JsonObject();
                item.addProperty("lectureNo", lesson.get("lessonNo").getAsString());
                item.addProperty("lectureName", lesson.get("lectureName").getAsString());
                item.addProperty("evaluateState", evaluations(server, lesson).isEmpty() ? "0" : "1");
                item.addProperty("startDate", String.valueOf(SchoolServer.millis(lesson, "begin")));
                item.addProperty("endDate", String.valueOf(SchoolServer.millis(lesson, "end")));
                item.addProperty("gradeName", theClass.get("gradeName").getAsString());
                item.addProperty("className", theClass.get("className").getAsString());
                data.add(item);
            }
            return Reply.success(data);
        });
        // A student's feedback of a lecture; data null while none is written.
        server.route(BASE + "/getStudentFeedback", request -> {
            JsonObject[] found = lessonAndStudent(server, request);
            if (found == null) {
                return Reply.failure("未找到该学生的讲次");
            }
            JsonObject feedback = server.find("lessonFeedbacks", "id", recordId("F", found[0], found[1].get("studentNo").getAsString()));
            if (feedback == null) {
                return Reply.success(null);
            }
            String url = server.data.getAsJsonObject("hosts").get("teacher").getAsString() + BASE + "/file?id="
                    + feedback.get("id").getAsString() + "&name=";
            JsonObject data = new JsonObject();
            data.addProperty("feedbackContent", feedback.get("feedbackContent").getAsString());
            JsonArray images = feedback.getAsJsonArray("images");
            String[] keys = {"imgUrl", "imgUrl2", "imgUrl3"};
            for (int i = 0; i < keys.length; i++) {
                data.addProperty(keys[i], i < images.size() ? url + "file" + (i + 1) : "");
            }
            boolean voice = !feedback.get("record").getAsString().isEmpty();
            data.addProperty("recordUrl", voice ? url + "record" : "");
            data.addProperty("recordTime", voice ? feedback.get("recordTime").getAsString() : "");
            return Reply.success(data);
        });
        // A student's feedback of a held lecture, written once: the text, photos file1-file3 and
        // the voice as record, with its length recordTime in seconds.
        server.route(BASE + "/saveStudentFeedback", request -> {
            JsonObject[] found = lessonAndStudent(server, request);
            Reply refused = refusal(server, request, found == null ? null : found[0]);
            if (refused != null) {
                return refused;
            }
            String id = recordId("F", found[0], found[1].get("studentNo").getAsString());
            if (server.find("lessonFeedbacks", "id", id) != null) {
                return Reply.failure("该学生本讲的反馈已提交");
            }
            String content = request.get("feedbackContent").trim();
            if (content.isEmpty()) {
                return Reply.failure("反馈内容不能为空");
            }
            JsonObject feedback = record(id, found[0], found[1].get("studentNo").getAsString());
            feedback.addProperty("stmsTeacherNo", request.get("stmsTeacherNo"));
            feedback.addProperty("feedbackContent", content);
            JsonArray images = new JsonArray();
            for (int i = 1; request.files.containsKey("file" + i); i++) {
                images.add(Base64.getEncoder().encodeToString(request.files.get("file" + i)));
            }
            feedback.add("images", images);
            byte[] voice = request.files.get("record");
            feedback.addProperty("record", voice == null ? "" : Base64.getEncoder().encodeToString(voice));
            feedback.addProperty("recordTime", voice == null ? "" : request.get("recordTime"));
            server.list("lessonFeedbacks").add(feedback);
            return Reply.success(null);
        });
        // A photo (file1-file3) or the voice (record) of a feedback, at the URL its reply gave.
        server.route(BASE + "/file", request -> {
            JsonObject feedback = server.find("lessonFeedbacks", "id", request.get("id"));
            String name = request.get("name");
            if (feedback != null && "record".equals(name) && !feedback.get("record").getAsString().isEmpty()) {
                return Reply.file("audio/amr", Base64.getDecoder().decode(feedback.get("record").getAsString()));
            }
            if (feedback != null && name.matches("file[1-3]")) {
                JsonArray images = feedback.getAsJsonArray("images");
                int index = name.charAt(4) - '1';
                if (index < images.size()) {
                    return Reply.file("image/jpeg", Base64.getDecoder().decode(images.get(index).getAsString()));
                }
            }
            return Reply.notFound();
        });
        // The parents' evaluations of a lecture, newest first.
        server.route("/api/teacher_app/remedialClass/getEvaluateList", request -> {
            JsonObject lesson = lessonOf(server, request.get("classNo"), request.get("lectureNo"));
            if (lesson == null) {
                return Reply.failure("未找到该讲次");
            }
            List<JsonObject> evaluations = evaluations(server, lesson);
            evaluations.sort(Comparator.comparingLong((JsonObject item) -> SchoolServer.millis(item, "at")).reversed());
            JsonArray data = new JsonArray();
            for (JsonObject evaluation : evaluations) {
                JsonObject item = new JsonObject();
                JsonObject student = server.find("students", "studentNo", evaluation.get("studentNo").getAsString());
                item.addProperty("studentName", student.get("studentName").getAsString());
                item.addProperty("createDate", SchoolServer.millis(evaluation, "at"));
                item.add("score", evaluation.get("score"));
                item.add("progressInfo", evaluation.get("progressInfo"));
                item.addProperty("evaluation", evaluation.get("evaluation").getAsString());
                data.add(item);
            }
            return Reply.success(data);
        });
        // The class's students, each with whether the term report is written.
        server.route("/api/teacher_app/remedialClass/getClassStudentReportList", request -> {
            JsonObject theClass = server.find("classes", "classNo", request.get("classNo"));
            if (theClass == null) {
                return Reply.failure("未找到该班级");
            }
            JsonArray data = new JsonArray();
            for (JsonObject student : students(server, theClass.get("classNo").getAsString())) {
                String studentNo = student.get("studentNo").getAsString();
                JsonObject item = studentItem(student);
                boolean written = server.find("termReports", "id", "R-" + theClass.get("classNo").getAsString() + "-" + studentNo) != null;
                item.addProperty("isReport", written ? "1" : "0");
                data.add(item);
            }
            return Reply.success(data);
        });
        // A lecture's students with their attendance, scores and whether their feedback is written.
        server.route(BASE + "/getLectureStudentScoreList", request -> {
            JsonObject lesson = lessonOf(server, request.get("classNo"), request.get("lectureNo"));
            if (lesson == null) {
                return Reply.failure("未找到该讲次");
            }
            JsonArray data = new JsonArray();
            for (JsonObject student : students(server, lesson.get("classNo").getAsString())) {
                String studentNo = student.get("studentNo").getAsString();
                JsonObject score = server.find("scores", "id", recordId("S", lesson, studentNo));
                JsonObject mark = server.find("attendance", "id", recordId("A", lesson, studentNo));
                JsonObject item = studentItem(student);
                item.addProperty("scoreId", score == null ? "" : score.get("id").getAsString());
                item.addProperty("attendState", mark == null ? "1" : mark.get("attendState").getAsString());
                item.addProperty("checkInState", mark == null ? "0" : mark.get("checkInState").getAsString());
                item.addProperty("classroomQuizScore", score == null ? "" : score.get("classroomQuizScore").getAsString());
                item.addProperty("homeworkScore", score == null ? "" : score.get("homeworkScore").getAsString());
                boolean written = server.find("lessonFeedbacks", "id", recordId("F", lesson, studentNo)) != null;
                item.addProperty("isFeedback", String.valueOf(written));
                data.add(item);
            }
            return Reply.success(data);
        });
        // The lecture's scores: scoreList [{studentNo, classroomQuizScore, homeworkScore}], a
        // score 0-100; "null" clears it, "" (a column not entered) leaves it as it was.
        server.route(BASE + "/saveLectureStudentScoreList", request -> {
            JsonObject lesson = lessonOf(server, request.get("classNo"), request.get("lectureNo"));
            Reply refused = refusal(server, request, lesson);
            if (refused != null) {
                return refused;
            }
            JsonArray list = JsonParser.parseString(request.get("scoreList")).getAsJsonArray();
            if (list.size() == 0) {
                return Reply.failure("该讲次没有学生，无法录入成绩");
            }
            List<JsonObject> students = students(server, lesson.get("classNo").getAsString());
            for (JsonElement element : list) {
                JsonObject entry = element.getAsJsonObject();
                JsonObject student = AttendancePaths.studentOf(students, entry.get("studentNo").getAsString());
                if (student == null) {
                    return Reply.failure("学生" + entry.get("studentNo").getAsString() + "不在该班级");
                }
                for (String key : new String[] {"classroomQuizScore", "homeworkScore"}) {
                    String value = entry.get(key).getAsString();
                    if (!value.isEmpty() && !"null".equals(value) && !isScore(value)) {
                        return Reply.failure(student.get("studentName").getAsString() + "的成绩“" + value + "”无效，成绩应在0到100之间");
                    }
                }
            }
            for (JsonElement element : list) {
                JsonObject entry = element.getAsJsonObject();
                String id = recordId("S", lesson, entry.get("studentNo").getAsString());
                JsonObject score = server.find("scores", "id", id);
                if (score == null) {
                    score = record(id, lesson, entry.get("studentNo").getAsString());
                    score.addProperty("classroomQuizScore", "");
                    score.addProperty("homeworkScore", "");
                    server.list("scores").add(score);
                }
                for (String key : new String[] {"classroomQuizScore", "homeworkScore"}) {
                    String value = entry.get(key).getAsString();
                    if (!value.isEmpty()) {
                        score.addProperty(key, "null".equals(value) ? "" : value);
                    }
                }
            }
            return Reply.success(null);
        });
        // The class's lectures begun so far, the latest first.
        server.route("/api/teacher_app/getLectureListByCalssNo", request -> {
            JsonObject theClass = server.find("classes", "classNo", request.get("classNo"));
            if (theClass == null) {
                return Reply.failure("未找到该班级");
            }
            List<JsonObject> begun = new ArrayList<JsonObject>();
            for (JsonObject lesson : lessons(server, theClass)) {
                if (begun(lesson)) {
                    begun.add(0, lesson);
                }
            }
            JsonArray data = new JsonArray();
            for (JsonObject lesson : begun) {
                JsonObject item = new JsonObject();
                item.addProperty("lectureNo", lesson.get("lessonNo").getAsString());
                for (String key : new String[] {"schoolZoneName", "gradeName", "topCourseName", "className"}) {
                    item.addProperty(key, theClass.get(key).getAsString());
                }
                data.add(item);
            }
            return Reply.success(data);
        });
        // A lecture's students, each with the awards given to them in it.
        server.route(BASE + "/getLectureStudentPraiseList", request -> {
            JsonObject lesson = lessonOf(server, request.get("classNo"), request.get("lectureNo"));
            if (lesson == null) {
                return Reply.failure("未找到该讲次");
            }
            JsonArray students = new JsonArray();
            for (JsonObject student : students(server, lesson.get("classNo").getAsString())) {
                String studentNo = student.get("studentNo").getAsString();
                JsonArray awards = new JsonArray();
                for (String praiseId : PRAISE_IDS) {
                    if (server.find("praises", "id", praiseRecordId(lesson, studentNo, praiseId)) != null) {
                        JsonObject award = new JsonObject();
                        award.addProperty("praiseId", praiseId);
                        awards.add(award);
                    }
                }
                JsonObject item = studentItem(student);
                item.addProperty("isPraise", awards.size() > 0 ? "1" : "0");
                item.add("studentPraiseDTOList", awards);
                students.add(item);
            }
            JsonObject data = new JsonObject();
            data.addProperty("classNo", lesson.get("classNo").getAsString());
            data.add("lectureStudentPraiseDTOList", students);
            return Reply.success(data);
        });
        // One student's awards of a begun lecture become praiseIds ("00,11,").
        server.route(BASE + "/savePraiseBaseOnStudent", request -> {
            JsonObject[] found = lessonAndStudent(server, request);
            Reply refused = refusal(server, request, found == null ? null : found[0]);
            if (refused != null) {
                return refused;
            }
            List<String> awards = new ArrayList<String>();
            for (String praiseId : request.get("praiseIds").split(",")) {
                if (!praiseId.isEmpty() && !PRAISE_IDS.contains(praiseId)) {
                    return Reply.failure("未知的奖项：" + praiseId);
                } else if (!praiseId.isEmpty()) {
                    awards.add(praiseId);
                }
            }
            if (awards.isEmpty()) {
                return Reply.failure("请选择奖项");
            }
            String studentNo = found[1].get("studentNo").getAsString();
            for (String praiseId : PRAISE_IDS) {
                setPraised(server, found[0], studentNo, praiseId, awards.contains(praiseId));
            }
            return Reply.success(null);
        });
        // The class's students, each marked when the lecture's award praiseId is theirs.
        server.route(BASE + "/getLecturePraiseStudentList", request -> {
            JsonObject lesson = lessonOf(server, request.get("classNo"), request.get("lectureNo"));
            if (lesson == null) {
                return Reply.failure("未找到该讲次");
            }
            if (!PRAISE_IDS.contains(request.get("praiseId"))) {
                return Reply.failure("未知的奖项：" + request.get("praiseId"));
            }
            JsonArray data = new JsonArray();
            for (JsonObject student : students(server, lesson.get("classNo").getAsString())) {
                String studentNo = student.get("studentNo").getAsString();
                JsonObject item = studentItem(student);
                boolean praised = server.find("praises", "id", praiseRecordId(lesson, studentNo, request.get("praiseId"))) != null;
                item.addProperty("isPraise", praised ? "1" : "0");
                data.add(item);
            }
            return Reply.success(data);
        });
        // The lecture's award praiseId goes to exactly the students studentNos ("ST001,ST003").
        server.route(BASE + "/savePraiseBaseOnAward", request -> {
            JsonObject lesson = lessonOf(server, request.get("classNo"), request.get("lectureNo"));
            Reply refused = refusal(server, request, lesson);
            if (refused != null) {
                return refused;
            }
            String praiseId = request.get("praiseId");
            if (!PRAISE_IDS.contains(praiseId)) {
                return Reply.failure("未知的奖项：" + praiseId);
            }
            List<JsonObject> students = students(server, lesson.get("classNo").getAsString());
            List<String> chosen = request.get("studentNos").isEmpty() ? new ArrayList<String>()
                    : Arrays.asList(request.get("studentNos").split(","));
            if (chosen.isEmpty()) {
                return Reply.failure("请选择学生");
            }
            for (String studentNo : chosen) {
                if (AttendancePaths.studentOf(students, studentNo) == null) {
                    return Reply.failure("学生" + studentNo + "不在该班级");
                }
            }
            for (JsonObject student : students) {
                String studentNo = student.get("studentNo").getAsString();
                setPraised(server, lesson, studentNo, praiseId, chosen.contains(studentNo));
            }
            return Reply.success(null);
        });
    }

    /**
     * Why a save by the request's stmsTeacherNo on the lesson is refused (no such lesson or
     * student, not the class's teacher, or the lecture not begun yet), else null.
     */
    private static Reply refusal(SchoolServer server, Request request, JsonObject lesson) {
        if (lesson == null) {
            return Reply.failure("未找到该讲次或学生");
        }
        JsonObject theClass = server.find("classes", "classNo", lesson.get("classNo").getAsString());
        if (!theClass.get("stmsTeacherNo").getAsString().equals(request.get("stmsTeacherNo"))) {
            return Reply.failure("您不是该班级的老师");
        }
        if (!begun(lesson)) {
            return Reply.failure("该讲次尚未上课");
        }
        return null;
    }

    /** A lesson has begun once its day has come. */
    private static boolean begun(JsonObject lesson) {
        return !SchoolServer.day(lesson).isAfter(LocalDate.now());
    }

    /** The class's lessons, in their order. */
    private static List<JsonObject> lessons(SchoolServer server, JsonObject theClass) {
        List<JsonObject> lessons = new ArrayList<JsonObject>();
        for (JsonElement element : server.list("lessons")) {
            if (element.getAsJsonObject().get("classNo").getAsString().equals(theClass.get("classNo").getAsString())) {
                lessons.add(element.getAsJsonObject());
            }
        }
        lessons.sort(Comparator.comparingInt(lesson -> lesson.get("lessonNo").getAsInt()));
        return lessons;
    }

    /** The lesson numbered lectureNo of the class, else null. */
    private static JsonObject lessonOf(SchoolServer server, String classNo, String lectureNo) {
        return server.find("lessons", "id", classNo + "-" + lectureNo);
    }

    /** The lesson and the student that the request's classNo, lectureNo and studentNo name, else null. */
    private static JsonObject[] lessonAndStudent(SchoolServer server, Request request) {
        JsonObject lesson = lessonOf(server, request.get("classNo"), request.get("lectureNo"));
        JsonObject student = lesson == null ? null
                : AttendancePaths.studentOf(students(server, lesson.get("classNo").getAsString()), request.get("studentNo"));
        return student == null ? null : new JsonObject[] {lesson, student};
    }

    /** The students whose classNos hold the class. */
    private static List<JsonObject> students(SchoolServer server, String classNo) {
        List<JsonObject> students = new ArrayList<JsonObject>();
        for (JsonElement element : server.list("students")) {
            for (JsonElement no : element.getAsJsonObject().getAsJsonArray("classNos")) {
                if (no.getAsString().equals(classNo)) {
                    students.add(element.getAsJsonObject());
                }
            }
        }
        return students;
    }

    /** A reply item of the student: studentNo and studentName. */
    private static JsonObject studentItem(JsonObject student) {
        JsonObject item = new JsonObject();
        item.addProperty("studentNo", student.get("studentNo").getAsString());
        item.addProperty("studentName", student.get("studentName").getAsString());
        return item;
    }

    /** The parents' evaluations of the lesson. */
    private static List<JsonObject> evaluations(SchoolServer server, JsonObject lesson) {
        List<JsonObject> evaluations = new ArrayList<JsonObject>();
        for (JsonElement element : server.list("evaluations")) {
            JsonObject evaluation = element.getAsJsonObject();
            if (evaluation.get("classNo").getAsString().equals(lesson.get("classNo").getAsString())
                    && evaluation.get("lectureNo").getAsString().equals(lesson.get("lessonNo").getAsString())) {
                evaluations.add(evaluation);
            }
        }
        return evaluations;
    }

    /** The id of a student's record of a lesson: prefix, class, lecture, student ("S-101-3-ST001"). */
    private static String recordId(String prefix, JsonObject lesson, String studentNo) {
        return prefix + "-" + lesson.get("classNo").getAsString() + "-" + lesson.get("lessonNo").getAsString() + "-" + studentNo;
    }

    private static String praiseRecordId(JsonObject lesson, String studentNo, String praiseId) {
        return recordId("PR", lesson, studentNo) + "-" + praiseId;
    }

    /** A new record of a student's lesson, not yet kept. */
    private static JsonObject record(String id, JsonObject lesson, String studentNo) {
        JsonObject record = new JsonObject();
        record.addProperty("id", id);
        record.addProperty("classNo", lesson.get("classNo").getAsString());
        record.addProperty("lectureNo", lesson.get("lessonNo").getAsString());
        record.addProperty("studentNo", studentNo);
        return record;
    }

    /** Gives the student the lesson's award, or takes it back. */
    private static void setPraised(SchoolServer server, JsonObject lesson, String studentNo, String praiseId, boolean praised) {
        String id = praiseRecordId(lesson, studentNo, praiseId);
        JsonObject praise = server.find("praises", "id", id);
        if (praised && praise == null) {
            praise = record(id, lesson, studentNo);
            praise.addProperty("praiseId", praiseId);
            server.list("praises").add(praise);
        } else if (!praised && praise != null) {
            server.list("praises").remove(praise);
        }
    }

    /** A score is a number from 0 to 100. */
    private static boolean isScore(String value) {
        try {
            BigDecimal score = new BigDecimal(value);
            return score.signum() >= 0 && score.compareTo(BigDecimal.valueOf(100)) <= 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
