package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * The photo gallery: a teacher's photos by month, the classes and lectures a photo can be
 * saved for, saving an uploaded photo, removing one, and serving a photo's file and thumbnail.
 * Photos are the "photos" of the data; an uploaded file is kept in its record (base64).
 */
class PhotoPaths {
    private static final String FILE_PATH = "/upload/teacherImage";
    private static final int THUMB_SIDE = 120;
    private static final DateTimeFormatter MINUTE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    static void register(SchoolServer server) {
        server.route("/api/teacher_app/getGalleryImageList", request -> {
            String teacherNo = request.get("stmsTeacherNo");
            if (!HoursPaths.isTeacher(server, "stmsTeacherNo", teacherNo)) {
                return Reply.failure("教师不存在");
            }
            int year;
            int month;
            int pageNo;
            int pageSize;
            try {
                year = Integer.parseInt(request.get("year"));
                month = Integer.parseInt(request.get("month"));
                pageNo = Integer.parseInt(request.get("pageNo"));
                pageSize = Integer.parseInt(request.get("pageSize"));
            } catch (NumberFormatException e) {
                return Reply.failure("查询条件有误");
            }
            List<JsonObject> photos = new ArrayList<JsonObject>();
            for (JsonElement element : server.list("photos")) {
                JsonObject photo = element.getAsJsonObject();
                LocalDate date = Instant.ofEpochMilli(createDate(photo)).atZone(ZoneId.systemDefault()).toLocalDate();
                if (teacherNo.equals(photo.get("stmsTeacherNo").getAsString()) && date.getYear() == year
                        && date.getMonthValue() == month) {
                    photos.add(photo);
                }
            }
            photos.sort(Comparator.comparingLong(PhotoPaths::createDate).reversed());
            // pageNo counts from 0.
            JsonArray dataList = new JsonArray();
            for (int i = pageNo * pageSize; i < Math.min(photos.size(), (pageNo + 1) * pageSize); i++) {
                JsonObject photo = photos.get(i);
                String id = photo.get("id").getAsString();
                JsonObject item = new JsonObject();
                item.addProperty("id", id);
                item.addProperty("name", photo.get("name").getAsString());
                item.addProperty("filePath", FILE_PATH + "?id=" + id);
                item.addProperty("thumbPath", FILE_PATH + "?id=" + id + "&thumb=1");
                item.addProperty("isFromApp", photo.get("isFromApp").getAsString());
                item.addProperty("createDate", String.valueOf(createDate(photo)));
                dataList.add(item);
            }
            JsonObject data = new JsonObject();
            data.add("dataList", dataList);
            data.addProperty("totalCount", photos.size());
            return Reply.success(data);
        });
        // The teacher's classes with their lectures; the current one is today's lesson that has not
        // ended yet, else today's last, else none (null).
        server.route("/api/teacher_app/getTeacherClassList", request -> {
            String teacherNo = request.get("stmsTeacherNo");
            if (!HoursPaths.isTeacher(server, "stmsTeacherNo", teacherNo)) {
                return Reply.failure("教师不存在");
            }
            // Today's lessons of the teacher; a lesson's lecture number is its lessonNo in its class.
            List<JsonObject> today = new ArrayList<JsonObject>();
            JsonArray dataList = new JsonArray();
            for (JsonElement element : server.list("classes")) {
                JsonObject clazz = element.getAsJsonObject();
                if (!teacherNo.equals(clazz.get("stmsTeacherNo").getAsString())) {
                    continue;
                }
                String classNo = clazz.get("classNo").getAsString();
                List<JsonObject> lessons = lessons(server, classNo);
                JsonArray lectureList = new JsonArray();
                for (JsonObject lesson : lessons) {
                    JsonObject lecture = new JsonObject();
                    lecture.addProperty("classCourseName", clazz.get("className").getAsString());
                    lecture.addProperty("lectureNumber", lesson.get("lessonNo").getAsString());
                    lecture.addProperty("startDate", minute(SchoolServer.millis(lesson, "begin")));
                    lecture.addProperty("endDate", minute(SchoolServer.millis(lesson, "end")));
                    lecture.addProperty("classroomName", clazz.get("classRoomName").getAsString());
                    lectureList.add(lecture);
                    if (SchoolServer.day(lesson).equals(LocalDate.now())) {
                        today.add(lesson);
                    }
                }
                JsonObject item = new JsonObject();
                item.addProperty("periodNo", clazz.get("periodNo").getAsString());
                item.addProperty("periodName", clazz.get("periodName").getAsString());
                item.addProperty("gradeCode", clazz.get("gradeCode").getAsString());
                item.addProperty("gradeName", clazz.get("gradeName").getAsString());
                item.addProperty("classCourseNo", classNo);
                item.addProperty("classCourseName", clazz.get("className").getAsString());
                item.addProperty("schoolAreaName", clazz.get("schoolZoneName").getAsString());
                item.add("lectureList", lectureList);
                dataList.add(item);
            }
            today.sort(Comparator.comparingLong(lesson -> SchoolServer.millis(lesson, "begin")));
            JsonObject current = today.isEmpty() ? null : today.get(today.size() - 1);
            for (JsonObject lesson : today) {
                if (SchoolServer.millis(lesson, "end") > System.currentTimeMillis()) {
                    current = lesson;
                    break;
                }
            }
            JsonObject data = new JsonObject();
            data.add("currentClassCourseNo", current == null ? JsonNull.INSTANCE : current.get("classNo"));
            data.add("currentLectureNo", current == null ? JsonNull.INSTANCE : current.get("lessonNo"));
            data.add("dataList", dataList);
            return Reply.success(data);
        });
        // useType 1 keeps the photo for a lesson (classCourseNo, lectureNo), 0 in the gallery.
        server.route("/api/teacher_app/saveTeacherImage", request -> {
            String teacherNo = request.get("stmsTeacherNo");
            if (!HoursPaths.isTeacher(server, "stmsTeacherNo", teacherNo)) {
                return Reply.failure("教师不存在");
            }
            byte[] file = request.files.get("imgData");
            if (file == null || file.length == 0) {
                return Reply.failure("请选择要上传的图片");
            }
            String name = request.get("imgName").trim();
            if (name.isEmpty()) {
                return Reply.failure("图片名称不能为空");
            }
            String useType = request.get("useType");
            JsonObject photo = new JsonObject();
            if ("1".equals(useType)) {
                JsonObject clazz = server.find("classes", "classNo", request.get("classCourseNo"));
                if (clazz == null || !teacherNo.equals(clazz.get("stmsTeacherNo").getAsString())) {
                    return Reply.failure("班级不存在");
                }
                JsonObject lecture = null;
                for (JsonObject lesson : lessons(server, clazz.get("classNo").getAsString())) {
                    if (lesson.get("lessonNo").getAsString().equals(request.get("lectureNo"))) {
                        lecture = lesson;
                    }
                }
                if (lecture == null) {
                    return Reply.failure("讲次不存在");
                }
                photo.addProperty("classCourseNo", clazz.get("classNo").getAsString());
                photo.addProperty("lessonNo", lecture.get("lessonNo").getAsString());
            } else if (!"0".equals(useType)) {
                return Reply.failure("图片用途有误");
            }
            String id = TopicPaths.nextId(server, "photos", "id", "P");
            photo.addProperty("id", id);
            photo.addProperty("stmsTeacherNo", teacherNo);
            photo.addProperty("name", name);
            photo.addProperty("remark", request.get("imgRemark"));
            photo.addProperty("useType", useType);
            photo.addProperty("isFromApp", String.valueOf("1".equals(request.get("mt"))));
            photo.addProperty("createDate", System.currentTimeMillis());
            photo.addProperty("fileName", request.fileNames.get("imgData"));
            photo.addProperty("content", Base64.getEncoder().encodeToString(file));
            server.list("photos").add(photo);
            JsonObject data = new JsonObject();
            data.addProperty("id", id);
            return Reply.success(data);
        });
        server.route("/api/teacher_app/removeTeacherImage", request -> {
            JsonObject photo = server.find("photos", "id", request.get("id"));
            if (photo == null || !photo.get("stmsTeacherNo").getAsString().equals(request.get("stmsTeacherNo"))) {
                return Reply.failure("图片不存在");
            }
            server.list("photos").remove(photo);
            return Reply.success(null);
        });
        // A photo's file, or with thumb its picture shrunk to THUMB_SIDE px at the longest side.
        server.route(FILE_PATH, request -> {
            JsonObject photo = server.find("photos", "id", request.get("id"));
            if (photo == null) {
                return Reply.notFound();
            }
            byte[] file = Base64.getDecoder().decode(photo.get("content").getAsString());
            String format = photo.get("fileName").getAsString().toLowerCase().matches(".*\\.jpe?g") ? "jpeg" : "png";
            BufferedImage image = ImageIO.read(new ByteArrayInputStream(file));
            if (!request.get("thumb").isEmpty() && image != null) {
                double scale = Math.min(1.0, (double) THUMB_SIDE / Math.max(image.getWidth(), image.getHeight()));
                int width = Math.max(1, (int) (image.getWidth() * scale));
                int height = Math.max(1, (int) (image.getHeight() * scale));
                BufferedImage thumb = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
                thumb.getGraphics().drawImage(image.getScaledInstance(width, height, Image.SCALE_SMOOTH), 0, 0, null);
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                ImageIO.write(thumb, format, out);
                file = out.toByteArray();
            }
            return Reply.file("image/" + format, file);
        });
    }

    /** The class's lessons in their order. */
    private static List<JsonObject> lessons(SchoolServer server, String classNo) {
        List<JsonObject> lessons = new ArrayList<JsonObject>();
        for (JsonElement element : server.list("lessons")) {
            if (classNo.equals(element.getAsJsonObject().get("classNo").getAsString())) {
                lessons.add(element.getAsJsonObject());
            }
        }
        lessons.sort(Comparator.comparingLong(lesson -> SchoolServer.millis(lesson, "begin")));
        return lessons;
    }

    /** When the photo was taken: an upload's time, or a seeded photo's day and time. */
    private static long createDate(JsonObject photo) {
        return photo.has("createDate") ? photo.get("createDate").getAsLong() : SchoolServer.millis(photo, "time");
    }

    private static String minute(long millis) {
        return LocalDateTime.ofInstant(Instant.ofEpochMilli(millis), ZoneId.systemDefault()).format(MINUTE);
    }
}
