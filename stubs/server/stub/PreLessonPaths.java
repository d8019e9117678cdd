package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.ZoneId;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Pre-lesson: the teacher's class courses by semester, a course's lectures with their
 * resources (resType 0) or homework (resType 1) grouped by kind, liking a resource, counting its
 * views, the teacher's liked resources, and a resource's preview. A class course is a seeded class
 * (classCourseNo is its classNo), a lecture one of its lessons; a resource (prelessonResources)
 * belongs to a lesson, holds its view count, the STMS numbers of the teachers who like it
 * (likedBy) and, for an image, its picture (content, a PNG in base64). A lecture's tests (exams)
 * are its homework of the kind 课后测试.
 */
class PreLessonPaths {
    private static final String PREVIEW = "/api/teacher_app/attach/preview";
    private static final String TESTS = "课后测试";

    static void register(SchoolServer server) {
        // The semesters, each with the teacher's class courses in it.
        server.route("/api/teacher_app/preparation/getClassList", request -> {
            String teacherNo = request.get("stmsTeacherNo");
            if (!HoursPaths.isTeacher(server, "stmsTeacherNo", teacherNo)) {
                return Reply.failure("未找到该老师");
            }
            JsonArray data = new JsonArray();
            for (JsonElement element : server.list("semesters")) {
                JsonObject semester = element.getAsJsonObject();
                String semesterName = semester.get("semesterName").getAsString();
                JsonArray courses = new JsonArray();
                for (JsonElement each : server.list("classes")) {
                    JsonObject theClass = each.getAsJsonObject();
                    if (theClass.get("stmsTeacherNo").getAsString().equals(teacherNo)
                            && theClass.get("semesterID").getAsInt() == semester.get("semesterID").getAsInt()) {
                        courses.add(course(server, theClass, semesterName));
                    }
                }
                JsonObject item = new JsonObject();
                item.addProperty("periodName", semesterName);
                item.add("courseList", courses);
                data.add(item);
            }
            return Reply.success(data);
        });
        // A class course's lectures, each with its resources or homework by kind.
        server.route("/api/teacher_app/preparation/stms/getResources", request -> {
            String teacherNo = request.get("stmsTeacherNo");
            JsonObject theClass = server.find("classes", "classNo", request.get("classCourseNo"));
            if (theClass == null || !theClass.get("stmsTeacherNo").getAsString().equals(teacherNo)) {
                return Reply.failure("未找到该班级课程");
            }
            String resType = request.get("resType");
            if (!"0".equals(resType) && !"1".equals(resType)) {
                return Reply.failure("资源类型有误");
            }
            JsonArray lectures = new JsonArray();
            for (JsonObject lesson : AttendancePaths.classLessons(server, theClass.get("classNo").getAsString())) {
                Map<String, JsonArray> kinds = new LinkedHashMap<String, JsonArray>();
                if ("1".equals(resType)) {
                    for (JsonElement element : server.list("exams")) {
                        JsonObject exam = element.getAsJsonObject();
                        if (sameLesson(exam, lesson)) {
                            kinds.computeIfAbsent(TESTS, kind -> new JsonArray()).add(examRow(exam));
                        }
                    }
                }
                for (JsonElement element : server.list("prelessonResources")) {
                    JsonObject resource = element.getAsJsonObject();
                    if (sameLesson(resource, lesson) && resource.get("resType").getAsString().equals(resType)) {
                        kinds.computeIfAbsent(resource.get("resTypeName").getAsString(), kind -> new JsonArray())
                                .add(row(server, resource, teacherNo));
                    }
                }
                JsonObject lecture = new JsonObject();
                lecture.addProperty("lectureName", lesson.get("lectureName").getAsString());
                lecture.addProperty("startDate", String.valueOf(SchoolServer.millis(lesson, "begin")));
                lecture.addProperty("endDate", String.valueOf(SchoolServer.millis(lesson, "end")));
                // A lecture with nothing of the kind asked for comes without resTypeList.
                if (!kinds.isEmpty()) {
                    JsonArray resTypeList = new JsonArray();
                    for (Map.Entry<String, JsonArray> kind : kinds.entrySet()) {
                        JsonObject type = new JsonObject();
                        type.addProperty("resTypeName", kind.getKey());
                        type.add("resList", kind.getValue());
                        resTypeList.add(type);
                    }
                    lecture.add("resTypeList", resTypeList);
                }
                lectures.add(lecture);
            }
            JsonObject data = new JsonObject();
            data.addProperty("gradeName", theClass.get("gradeName").getAsString());
            data.addProperty("classCourseName", theClass.get("className").getAsString());
            data.addProperty("classCourseNo", theClass.get("classNo").getAsString());
            data.addProperty("schoolAreaName", theClass.get("schoolZoneName").getAsString());
            data.add("lectureResList", lectures);
            return Reply.success(data);
        });
        // Likes (optFlag 1) or unlikes (0) a resource for the teacher.
        server.route("/api/teacher_app/attach/favOpt", request -> {
            JsonObject resource = server.find("prelessonResources", "id", request.get("attachmentId"));
            if (resource == null) {
                return Reply.failure("资源不存在");
            }
            String teacherNo = request.get("stmsTeacherNo");
            if (!HoursPaths.isTeacher(server, "stmsTeacherNo", teacherNo)) {
                return Reply.failure("未找到该老师");
            }
            JsonArray likedBy = resource.getAsJsonArray("likedBy");
            JsonPrimitive teacher = new JsonPrimitive(teacherNo);
            if ("1".equals(request.get("optFlag"))) {
                if (!likedBy.contains(teacher)) {
                    likedBy.add(teacher);
                }
            } else if ("0".equals(request.get("optFlag"))) {
                likedBy.remove(teacher);
            } else {
                return Reply.failure("操作类型有误");
            }
            return Reply.success(null);
        });
        // One more view of a resource.
        server.route("/api/teacher_app/attach/updateViewCount", request -> {
            JsonObject resource = server.find("prelessonResources", "id", request.get("attachmentId"));
            if (resource == null) {
                return Reply.failure("资源不存在");
            }
            resource.addProperty("viewCount", resource.get("viewCount").getAsInt() + 1);
            return Reply.success(null);
        });
        // The resources the teacher likes.
        server.route("/api/teacher_app/prelesson/favList", request -> {
            String teacherNo = request.get("stmsTeacherNo");
            if (!HoursPaths.isTeacher(server, "stmsTeacherNo", teacherNo)) {
                return Reply.failure("未找到该老师");
            }
            JsonArray data = new JsonArray();
            for (JsonElement element : server.list("prelessonResources")) {
                JsonObject resource = element.getAsJsonObject();
                if (resource.getAsJsonArray("likedBy").contains(new JsonPrimitive(teacherNo))) {
                    data.add(row(server, resource, teacherNo));
                }
            }
            return Reply.success(data);
        });
        // A resource to look at: an image as its picture, anything else as a page.
        server.route(PREVIEW, request -> {
            JsonObject resource = server.find("prelessonResources", "id", request.get("attachmentId"));
            if (resource == null) {
                return Reply.notFound();
            }
            if (resource.has("content")) {
                return Reply.file("image/png", Base64.getDecoder().decode(resource.get("content").getAsString()));
            }
            return Reply.html("<h3>" + resource.get("attachmentName").getAsString() + "</h3><p>"
                    + resource.get("resTypeName").getAsString() + " · " + resource.get("creatorName").getAsString() + "</p>");
        });
    }

    /** A class as a course of the pre-lesson list. */
    private static JsonObject course(SchoolServer server, JsonObject theClass, String semesterName) {
        List<JsonObject> lessons = AttendancePaths.classLessons(server, theClass.get("classNo").getAsString());
        JsonObject course = new JsonObject();
        course.addProperty("classCourseNo", theClass.get("classNo").getAsString());
        course.addProperty("classCourseName", theClass.get("className").getAsString());
        course.addProperty("gradeName", theClass.get("gradeName").getAsString());
        course.addProperty("gradeCode", theClass.get("gradeCode").getAsString());
        course.addProperty("schoolAreaName", theClass.get("schoolZoneName").getAsString());
        course.addProperty("classTypeNo", theClass.get("categoryID").getAsString());
        course.addProperty("classTypeName", theClass.get("categoryName").getAsString());
        course.addProperty("topCourseName", theClass.get("topCourseName").getAsString());
        course.addProperty("periodNo", theClass.get("periodNo").getAsString());
        course.addProperty("periodName", semesterName);
        course.addProperty("lectureNo", String.valueOf(lessons.size()));
        if (!lessons.isEmpty()) {
            course.addProperty("startDate", String.valueOf(SchoolServer.millis(lessons.get(0), "begin")));
            course.addProperty("endDate", String.valueOf(SchoolServer.millis(lessons.get(lessons.size() - 1), "end")));
        }
        return course;
    }

    /** A resource as the lists show it, liked or not by the teacher. */
    private static JsonObject row(SchoolServer server, JsonObject resource, String teacherNo) {
        String preview = server.data.getAsJsonObject("hosts").get("teacher").getAsString() + PREVIEW
                + "?attachmentId=" + resource.get("id").getAsString();
        JsonObject row = new JsonObject();
        row.addProperty("attachmentId", resource.get("id").getAsString());
        row.addProperty("attachmentName", resource.get("attachmentName").getAsString());
        row.addProperty("creatorName", resource.get("creatorName").getAsString());
        row.addProperty("resTypeName", resource.get("resTypeName").getAsString());
        row.addProperty("resTagName", resource.get("resTagName").getAsString());
        row.addProperty("createDate", String.valueOf(SchoolServer.day(resource)
                .atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli()));
        row.addProperty("lectureNo", resource.get("lessonNo").getAsString());
        row.addProperty("type", "资源");
        row.addProperty("isFavorite", resource.getAsJsonArray("likedBy").contains(new JsonPrimitive(teacherNo)));
        row.addProperty("viewCount", resource.get("viewCount").getAsInt());
        row.addProperty("localPreviewUrl", preview);
        row.addProperty("webPreviewUrl", preview);
        return row;
    }

    /** A lecture's test as a homework item. */
    private static JsonObject examRow(JsonObject exam) {
        JsonObject row = new JsonObject();
        row.addProperty("examId", exam.get("id").getAsString());
        row.addProperty("examName", exam.get("examName").getAsString());
        row.addProperty("examType", exam.get("examTypeId").getAsString());
        row.addProperty("lectureNo", exam.get("lessonNo").getAsString());
        row.addProperty("type", "试题");
        return row;
    }

    private static boolean sameLesson(JsonObject item, JsonObject lesson) {
        return item.get("classNo").getAsString().equals(lesson.get("classNo").getAsString())
                && item.get("lessonNo").getAsString().equals(lesson.get("lessonNo").getAsString());
    }
}
