/*
 * Serves the online-test correcting routes from the server's lists (classes, exams, examSubjects,
 * examSittings, examAnswers), working out each status, score, average and score rate when a
 * request asks rather than reading stored figures. A question's score, full marks and marked state
 * recurse through its parts, and a sitting counts as corrected only when every top question is
 * marked. The two save routes write studentScore and comment onto the answer objects that
 * server.find returns.
 */
package stub;

import static stub.TimetablePaths.where;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * Online-test correcting: the teacher's classes of the current period, a class's lectures
 * with their tests, a test's students, a student's answers, the commits of scores and comments, and
 * the class's analysis of a test. The current period is the latest of the areas' periods begun. A test (exams) belongs to a lesson; its questions (examSubjects) hold the full marks,
 * the right answer of an objective one and, for a multi-part one, its parts (parentId). A sitting
 * (examSittings) is a student's handed-in test, its answers (examAnswers) the text and, once the
 * teacher has marked a subjective one, its studentScore and comment. Objective answers are marked
 * at hand-in: full marks when they equal the right answer.
 */
class CorrectingPaths {
    private static final String BASE = "/api/teacher_app/correct";
    private static final String MATERIAL = "/api/courseMaterial_app";
    private static final String PAGES = "/lectureTestOnline";
    /** The question types (commonSubjectTypeId) that the teacher marks. */
    private static final List<String> SUBJECTIVE = Arrays.asList("4", "6", "7", "8", "9");

    static void register(SchoolServer server) {
        server.route(BASE + "/getClassList", request -> {
            String teacherNo = request.get("stmsTeacherNo");
            if (teacherNo.isEmpty()) {
                return Reply.failure("缺少老师编号");
            }
            String periodNo = currentPeriod(server);
            long now = System.currentTimeMillis();
            JsonArray classes = new JsonArray();
            for (JsonObject theClass : where(server, "classes", "stmsTeacherNo", teacherNo)) {
                if (!theClass.get("periodNo").getAsString().equals(periodNo)) {
                    continue;
                }
                String classNo = theClass.get("classNo").getAsString();
                List<JsonObject> lessons = AttendancePaths.classLessons(server, classNo);
                JsonObject next = null;
                int remain = 0;
                for (JsonObject lesson : lessons) {
                    if (SchoolServer.millis(lesson, "begin") > now) {
                        remain++;
                        next = next == null ? lesson : next;
                    }
                }
                int needCorrect = 0;
                for (JsonObject exam : where(server, "exams", "classNo", classNo)) {
                    needCorrect += count(server, exam, "1");
                }
                JsonObject item = new JsonObject();
                item.addProperty("classNo", Integer.parseInt(classNo));
                item.addProperty("className", theClass.get("className").getAsString());
                item.addProperty("gradeNo", theClass.get("gradeCode").getAsString());
                item.addProperty("gradeName", theClass.get("gradeName").getAsString());
                item.addProperty("schoolZoneName", theClass.get("schoolZoneName").getAsString());
                item.addProperty("totalLectureCount", lessons.size());
                item.addProperty("remainLectureCount", remain);
                item.addProperty("needCorrectCount", needCorrect);
                item.addProperty("nextLecture", next == null ? "" : next.get("lectureName").getAsString());
                item.addProperty("nextLectureStartDate", next == null ? "" : String.valueOf(SchoolServer.millis(next, "begin")));
                item.addProperty("nextLectureEndDate", next == null ? "" : String.valueOf(SchoolServer.millis(next, "end")));
                classes.add(item);
            }
            JsonObject data = new JsonObject();
            data.addProperty("periodNo", Integer.parseInt(periodNo));
            data.add("classes", classes);
            return Reply.success(data);
        });
        // The class's lectures, each with its tests and how far their correcting has come.
        server.route(BASE + "/getLectureList", request -> {
            JsonObject theClass = periodClass(server, request);
            if (theClass == null) {
                return Reply.failure("未找到该班级");
            }
            JsonArray data = new JsonArray();
            for (JsonObject lesson : AttendancePaths.classLessons(server, theClass.get("classNo").getAsString())) {
                JsonArray exams = new JsonArray();
                for (JsonObject exam : where(server, "exams", "classNo", lesson.get("classNo").getAsString())) {
                    if (exam.get("lessonNo").getAsString().equals(lesson.get("lessonNo").getAsString())) {
                        int handedIn = sittings(server, exam).size();
                        int needCorrect = count(server, exam, "1");
                        JsonObject item = new JsonObject();
                        item.addProperty("examId", exam.get("id").getAsString());
                        item.addProperty("examName", exam.get("examName").getAsString());
                        item.addProperty("examTypeId", exam.get("examTypeId").getAsInt());
                        item.addProperty("hadSuccess", handedIn);
                        item.addProperty("needCorrect", needCorrect);
                        item.addProperty("status", handedIn == 0 ? "0" : needCorrect > 0 ? "1" : "2");
                        exams.add(item);
                    }
                }
                JsonObject item = new JsonObject();
                item.addProperty("lectureNo", lesson.get("lessonNo").getAsInt());
                item.addProperty("lectureName", lesson.get("lectureName").getAsString());
                item.addProperty("startDate", SchoolServer.millis(lesson, "begin"));
                item.addProperty("endDate", SchoolServer.millis(lesson, "end"));
                item.add("exams", exams);
                data.add(item);
            }
            return Reply.success(data);
        });
        // The class's students with their state: 0 not handed in, 1 to correct, 2 corrected.
        server.route(BASE + "/getStudentList", request -> {
            JsonObject exam = exam(server, request, "classNo");
            if (exam == null) {
                return Reply.failure("未找到该测验");
            }
            JsonArray students = new JsonArray();
            int handedIn = 0;
            for (JsonObject student : AttendancePaths.classStudents(server, exam.get("classNo").getAsString())) {
                JsonObject sitting = sitting(server, exam, student.get("studentNo").getAsString());
                String status = status(server, sitting);
                handedIn += sitting == null ? 0 : 1;
                JsonObject item = new JsonObject();
                item.addProperty("stmsStudentNo", student.get("studentNo").getAsString());
                item.addProperty("studentName", student.get("studentName").getAsString());
                item.addProperty("status", status);
                item.addProperty("score", "2".equals(status) ? text(total(server, sitting)) : "");
                item.addProperty("wechatFlag", sitting == null ? "0" : sitting.get("wechatFlag").getAsString());
                item.addProperty("reportViewFlag", sitting == null ? "0" : sitting.get("reportViewFlag").getAsString());
                students.add(item);
            }
            JsonObject data = new JsonObject();
            data.addProperty("finishCount", String.valueOf(handedIn));
            data.addProperty("notFinishCount", String.valueOf(students.size() - handedIn));
            data.addProperty("needCorrectCount", String.valueOf(count(server, exam, "1")));
            data.addProperty("avgScore", average(server, exam));
            data.add("students", students);
            return Reply.success(data);
        });
        // A student's answers, question by question, a multi-part one with its parts.
        server.route(MATERIAL + "/getExamAnswerSubjects", request -> {
            JsonObject exam = exam(server, request, "courseNo");
            if (exam == null) {
                return Reply.failure("未找到该测验");
            }
            JsonObject sitting = sitting(server, exam, request.get("stmsStudentId"));
            if (sitting == null) {
                return Reply.failure("该学生还未完成测试");
            }
            JsonArray data = new JsonArray();
            for (JsonObject subject : subjects(server, exam.get("id").getAsString(), "")) {
                data.add(resultItem(server, sitting, subject));
            }
            return Reply.success(data);
        });
        // The score and comment of one question without parts.
        server.route(BASE + "/saveScoreComment", request -> {
            JsonObject answer = answer(server, request.get("test_online_student_id"),
                    request.get("test_online_student_detail_id"), request.get("stmsStudentNo"));
            if (answer == null) {
                return Reply.failure("未找到该学生的答卷，请刷新后再批改");
            }
            JsonObject subject = server.find("examSubjects", "id", answer.get("subjectId").getAsString());
            if (!parts(server, subject).isEmpty()) {
                return Reply.failure("该题有小题，请给每个小题打分");
            }
            String refused = refusal(subject, request.get("score"));
            if (refused != null) {
                return Reply.failure(refused);
            }
            mark(answer, request.get("score"), request.get("comment"));
            return Reply.success(null);
        });
        // The scores of a multi-part question's subjective parts, in their order, with one comment.
        server.route(BASE + "/saveScoreCommentV2", request -> {
            JsonArray list = JsonParser.parseString(request.get("scoreCommentList").isEmpty() ? "[]"
                    : request.get("scoreCommentList")).getAsJsonArray();
            if (list.size() == 0) {
                return Reply.failure("没有要提交的得分");
            }
            JsonObject first = list.get(0).getAsJsonObject();
            JsonObject answer = answer(server, first.get("test_online_student_id").getAsString(),
                    first.get("test_online_student_detail_id").getAsString(), first.get("stmsStudentNo").getAsString());
            if (answer == null) {
                return Reply.failure("未找到该学生的答卷，请刷新后再批改");
            }
            List<JsonObject> marked = new ArrayList<JsonObject>();
            for (JsonObject part : parts(server, server.find("examSubjects", "id", answer.get("subjectId").getAsString()))) {
                if (SUBJECTIVE.contains(part.get("commonSubjectTypeId").getAsString())) {
                    marked.add(part);
                }
            }
            if (marked.size() != list.size()) {
                return Reply.failure("小题得分的个数与试题不符");
            }
            for (int i = 0; i < list.size(); i++) {
                String refused = refusal(marked.get(i), list.get(i).getAsJsonObject().get("score").getAsString());
                if (refused != null) {
                    return Reply.failure(refused);
                }
            }
            String comment = first.get("comment").getAsString();
            JsonObject sitting = server.find("examSittings", "id", answer.get("sittingId").getAsString());
            for (int i = 0; i < list.size(); i++) {
                mark(partAnswer(server, sitting, marked.get(i)), list.get(i).getAsJsonObject().get("score").getAsString(), comment);
            }
            answer.addProperty("comment", comment);
            return Reply.success(null);
        });
        // The class's analysis of a test: its average and each question's score rate.
        server.route(BASE + "/getAnalysis", request -> {
            JsonObject exam = exam(server, request, "classNo");
            if (exam == null) {
                return Reply.failure("未找到该测验");
            }
            JsonArray subjectList = new JsonArray();
            for (JsonObject subject : subjects(server, exam.get("id").getAsString(), "")) {
                subjectList.add(analysisItem(server, exam, subject));
            }
            JsonObject data = new JsonObject();
            data.addProperty("avgScore", average(server, exam));
            data.add("subjectList", subjectList);
            return Reply.success(data);
        });
        // A test's objective questions, as a pre-lesson test shows them.
        server.route(MATERIAL + "/getExamSubjects", request -> {
            JsonObject exam = server.find("exams", "id", request.get("examId"));
            if (exam == null) {
                return Reply.failure("未找到该测验");
            }
            JsonArray objective = new JsonArray();
            for (JsonObject subject : subjects(server, exam.get("id").getAsString(), "")) {
                if (!SUBJECTIVE.contains(subject.get("commonSubjectTypeId").getAsString())) {
                    JsonObject item = new JsonObject();
                    item.addProperty("subject_type_id", subject.get("commonSubjectTypeId").getAsString());
                    item.addProperty("contentUrl", page(server, "/subjectContent?subjectId=" + subject.get("id").getAsString()));
                    item.addProperty("score", text(full(server, subject)));
                    item.addProperty("orderNo", subject.get("orderNo").getAsString());
                    item.add("childSubjects", new JsonArray());
                    objective.add(item);
                }
            }
            JsonObject data = new JsonObject();
            data.add("objectiveSubjects", objective);
            return Reply.success(data);
        });
        // The page of a question (subjectId) or of a student's answer to it (detailId).
        server.route(PAGES + "/subjectContent", request -> {
            JsonObject answer = server.find("examAnswers", "id", request.get("detailId"));
            JsonObject subject = server.find("examSubjects", "id",
                    answer == null ? request.get("subjectId") : answer.get("subjectId").getAsString());
            if (subject == null) {
                return Reply.notFound();
            }
            StringBuilder html = new StringBuilder("<p>" + subject.get("content").getAsString() + "</p>");
            if (answer != null) {
                html.append("<p>学生答案：").append(answer.get("answer").getAsString()).append("</p>");
            }
            return Reply.html(html.toString());
        });
        server.route(PAGES + "/subjectAnalysis", request -> {
            JsonObject subject = server.find("examSubjects", "id", request.get("subjectId"));
            if (subject == null) {
                return Reply.notFound();
            }
            JsonObject exam = server.find("exams", "id", subject.get("examId").getAsString());
            return Reply.html("<p>" + subject.get("content").getAsString() + "</p><p>正确答案："
                    + subject.get("answer").getAsString() + "</p><p>得分率：" + scoreRate(server, exam, subject) + "</p>");
        });
    }

    /** A question as the correcting screen reads it, with the student's answer and its marking. */
    private static JsonObject resultItem(SchoolServer server, JsonObject sitting, JsonObject subject) {
        JsonObject answer = partAnswer(server, sitting, subject);
        String code = subject.get("commonSubjectTypeId").getAsString();
        JsonObject item = new JsonObject();
        item.addProperty("subject_id", subject.get("id").getAsString());
        item.addProperty("subject_type_id", Integer.parseInt(code));
        item.addProperty("commonSubjectTypeId", code);
        item.addProperty("subject_type_name", subject.get("subjectTypeName").getAsString());
        item.addProperty("orderNo", subject.get("orderNo").getAsString());
        item.addProperty("content", subject.get("content").getAsString());
        item.addProperty("contentUrl", page(server, "/subjectContent?detailId=" + answer.get("id").getAsString()));
        item.addProperty("test_online_student_id", sitting.get("id").getAsString());
        item.addProperty("test_online_student_detail_id", answer.get("id").getAsString());
        item.addProperty("comment", answer.get("comment").getAsString());
        item.addProperty("answerTimeLimit", subject.get("answerTimeLimit").getAsInt());
        item.addProperty("student_time", answer.get("studentTime").getAsInt());
        BigDecimal full = full(server, subject);
        BigDecimal score = score(server, sitting, subject);
        boolean marked = marked(server, sitting, subject);
        JsonArray children = new JsonArray();
        for (JsonObject part : parts(server, subject)) {
            children.add(resultItem(server, sitting, part));
        }
        item.add("childSubjects", children);
        item.addProperty("score", full);
        item.addProperty("studentScore", score);
        item.addProperty("isCorrect", marked ? 1 : 0);
        item.addProperty("is_right", marked && score.compareTo(full) == 0 ? 1 : 0);
        if (marked && score.signum() > 0) {
            item.addProperty("qtState", score.compareTo(full) == 0 ? 2 : 1);
        }
        return item;
    }

    /** A question of the class's analysis, with its parts. */
    private static JsonObject analysisItem(SchoolServer server, JsonObject exam, JsonObject subject) {
        JsonObject item = new JsonObject();
        item.addProperty("subjectId", subject.get("id").getAsString());
        item.addProperty("subjectNo", subject.get("orderNo").getAsString());
        item.addProperty("orderNo", subject.get("orderNo").getAsString());
        item.addProperty("subjectTypeName", subject.get("subjectTypeName").getAsString());
        item.addProperty("knowledgeNames", subject.get("knowledgeNames").getAsString());
        item.addProperty("scoreRate", scoreRate(server, exam, subject));
        item.addProperty("analysisUrl", page(server, "/subjectAnalysis?examId=" + exam.get("id").getAsString()));
        JsonArray children = new JsonArray();
        for (JsonObject part : parts(server, subject)) {
            children.add(analysisItem(server, exam, part));
        }
        item.add("childSubjects", children);
        return item;
    }

    /** The share of the full marks that the marked answers got, as "75%"; "0%" before any. */
    private static String scoreRate(SchoolServer server, JsonObject exam, JsonObject subject) {
        BigDecimal got = BigDecimal.ZERO;
        BigDecimal possible = BigDecimal.ZERO;
        for (JsonObject sitting : sittings(server, exam)) {
            if (marked(server, sitting, subject)) {
                got = got.add(score(server, sitting, subject));
                possible = possible.add(full(server, subject));
            }
        }
        if (possible.signum() == 0) {
            return "0%";
        }
        return got.multiply(BigDecimal.valueOf(100)).divide(possible, 0, RoundingMode.HALF_UP) + "%";
    }

    /** The average total of the corrected students, to one decimal; "0" before any. */
    private static String average(SchoolServer server, JsonObject exam) {
        BigDecimal sum = BigDecimal.ZERO;
        int corrected = 0;
        for (JsonObject sitting : sittings(server, exam)) {
            if ("2".equals(status(server, sitting))) {
                sum = sum.add(total(server, sitting));
                corrected++;
            }
        }
        return corrected == 0 ? "0" : text(sum.divide(BigDecimal.valueOf(corrected), 1, RoundingMode.HALF_UP));
    }

    /** How many of the test's sittings have that status. */
    private static int count(SchoolServer server, JsonObject exam, String status) {
        int count = 0;
        for (JsonObject sitting : sittings(server, exam)) {
            if (status.equals(status(server, sitting))) {
                count++;
            }
        }
        return count;
    }

    /** 0 not handed in, 1 handed in with answers to mark, 2 every answer marked. */
    private static String status(SchoolServer server, JsonObject sitting) {
        if (sitting == null) {
            return "0";
        }
        JsonObject exam = server.find("exams", "id", sitting.get("examId").getAsString());
        for (JsonObject subject : subjects(server, exam.get("id").getAsString(), "")) {
            if (!marked(server, sitting, subject)) {
                return "1";
            }
        }
        return "2";
    }

    private static BigDecimal total(SchoolServer server, JsonObject sitting) {
        BigDecimal total = BigDecimal.ZERO;
        for (JsonObject subject : subjects(server, sitting.get("examId").getAsString(), "")) {
            total = total.add(score(server, sitting, subject));
        }
        return total;
    }

    /** Marked: an objective answer always; a subjective one once scored; a multi-part one when all parts are. */
    private static boolean marked(SchoolServer server, JsonObject sitting, JsonObject subject) {
        List<JsonObject> parts = parts(server, subject);
        if (parts.isEmpty()) {
            return !SUBJECTIVE.contains(subject.get("commonSubjectTypeId").getAsString())
                    || partAnswer(server, sitting, subject).has("studentScore");
        }
        for (JsonObject part : parts) {
            if (!marked(server, sitting, part)) {
                return false;
            }
        }
        return true;
    }

    /** The student's score of a question: the teacher's, the objective marking, or the parts' sum. */
    private static BigDecimal score(SchoolServer server, JsonObject sitting, JsonObject subject) {
        List<JsonObject> parts = parts(server, subject);
        if (parts.isEmpty()) {
            JsonObject answer = partAnswer(server, sitting, subject);
            if (answer.has("studentScore")) {
                return answer.get("studentScore").getAsBigDecimal();
            }
            boolean right = !SUBJECTIVE.contains(subject.get("commonSubjectTypeId").getAsString())
                    && answer.get("answer").getAsString().equals(subject.get("answer").getAsString());
            return right ? full(server, subject) : BigDecimal.ZERO;
        }
        BigDecimal sum = BigDecimal.ZERO;
        for (JsonObject part : parts) {
            sum = sum.add(score(server, sitting, part));
        }
        return sum;
    }

    /** The full marks of a question, a multi-part one's the sum of its parts'. */
    private static BigDecimal full(SchoolServer server, JsonObject subject) {
        List<JsonObject> parts = parts(server, subject);
        if (parts.isEmpty()) {
            return subject.get("score").getAsBigDecimal();
        }
        BigDecimal sum = BigDecimal.ZERO;
        for (JsonObject part : parts) {
            sum = sum.add(full(server, part));
        }
        return sum;
    }

    /** Why the score may not be given to the question, or null when it may. */
    private static String refusal(JsonObject subject, String score) {
        BigDecimal value;
        try {
            value = new BigDecimal(score);
        } catch (NumberFormatException e) {
            return "得分格式不正确";
        }
        BigDecimal full = subject.get("score").getAsBigDecimal();
        if (value.signum() < 0 || value.compareTo(full) > 0) {
            return "得分应在0到" + text(full) + "分之间";
        }
        return null;
    }

    private static void mark(JsonObject answer, String score, String comment) {
        answer.addProperty("studentScore", new BigDecimal(score));
        answer.addProperty("comment", comment);
    }

    /** The answer of that id when it is of that sitting of that student, else null. */
    private static JsonObject answer(SchoolServer server, String sittingId, String detailId, String studentNo) {
        JsonObject sitting = server.find("examSittings", "id", sittingId);
        JsonObject answer = server.find("examAnswers", "id", detailId);
        if (sitting == null || answer == null || !sitting.get("studentNo").getAsString().equals(studentNo)
                || !answer.get("sittingId").getAsString().equals(sittingId)) {
            return null;
        }
        return answer;
    }

    /** The sitting's answer to a question (a part too). */
    private static JsonObject partAnswer(SchoolServer server, JsonObject sitting, JsonObject subject) {
        for (JsonObject answer : where(server, "examAnswers", "sittingId", sitting.get("id").getAsString())) {
            if (answer.get("subjectId").getAsString().equals(subject.get("id").getAsString())) {
                return answer;
            }
        }
        throw new IllegalStateException("no answer of " + sitting.get("id") + " to " + subject.get("id"));
    }

    /** The class of the request's classNo in its periodNo, else null. */
    private static JsonObject periodClass(SchoolServer server, Request request) {
        JsonObject theClass = server.find("classes", "classNo", request.get("classNo"));
        return theClass != null && theClass.get("periodNo").getAsString().equals(request.get("periodNo")) ? theClass : null;
    }

    /** The number of the latest period that has begun. */
    private static String currentPeriod(SchoolServer server) {
        String current = null;
        int latest = Integer.MIN_VALUE;
        for (JsonElement area : server.list("areas")) {
            for (JsonElement period : area.getAsJsonObject().getAsJsonArray("periods")) {
                int day = period.getAsJsonObject().get("day").getAsInt();
                if (day <= 0 && day > latest) {
                    latest = day;
                    current = period.getAsJsonObject().get("bizNo").getAsString();
                }
            }
        }
        return current;
    }

    /** The request's test (examId) when it is of the class (under classKey) and lecture (lectureNo) asked for. */
    private static JsonObject exam(SchoolServer server, Request request, String classKey) {
        JsonObject exam = server.find("exams", "id", request.get("examId"));
        return exam != null && exam.get("classNo").getAsString().equals(request.get(classKey))
                && exam.get("lessonNo").getAsString().equals(request.get("lectureNo")) ? exam : null;
    }

    private static List<JsonObject> sittings(SchoolServer server, JsonObject exam) {
        return where(server, "examSittings", "examId", exam.get("id").getAsString());
    }

    private static JsonObject sitting(SchoolServer server, JsonObject exam, String studentNo) {
        for (JsonObject sitting : sittings(server, exam)) {
            if (sitting.get("studentNo").getAsString().equals(studentNo)) {
                return sitting;
            }
        }
        return null;
    }

    /** The test's questions under parentId ("" for the top ones), in their order. */
    private static List<JsonObject> subjects(SchoolServer server, String examId, String parentId) {
        List<JsonObject> subjects = new ArrayList<JsonObject>();
        for (JsonObject subject : where(server, "examSubjects", "examId", examId)) {
            if (subject.get("parentId").getAsString().equals(parentId)) {
                subjects.add(subject);
            }
        }
        subjects.sort(Comparator.comparingInt(subject -> subject.get("orderNo").getAsInt()));
        return subjects;
    }

    private static List<JsonObject> parts(SchoolServer server, JsonObject subject) {
        return subjects(server, subject.get("examId").getAsString(), subject.get("id").getAsString());
    }

    /** A page on the answer host (API_HOST_1). */
    private static String page(SchoolServer server, String path) {
        return server.data.getAsJsonObject("hosts").get("member").getAsString() + PAGES + path;
    }

    /** A number as the app shows it: "13", "15.5". */
    private static String text(BigDecimal number) {
        return number.stripTrailingZeros().toPlainString();
    }
}
