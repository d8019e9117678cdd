package stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

/**
 * Scan a QR code: a teacher's phone logs the web in on a school computer by scanning the
 * computer's code (its MAC address); the login is recorded on the seeded device.
 */
class ScanPaths {
    static void register(SchoolServer server) {
        server.route("/api/teacher_app/loginByQRCode", request -> {
            JsonObject teacher = null;
            for (JsonElement user : server.list("users")) {
                JsonObject info = user.getAsJsonObject().getAsJsonObject("teacherInfo");
                if (info != null && info.get("id").getAsString().equals(request.get("bizTeacherId"))) {
                    teacher = info;
                }
            }
            if (teacher == null) {
                return Reply.failure("教师不存在");
            }
            JsonObject device = null;
            for (JsonElement element : server.list("devices")) {
                if (element.getAsJsonObject().get("mac").getAsString().equalsIgnoreCase(request.get("mac"))) {
                    device = element.getAsJsonObject();
                }
            }
            if (device == null) {
                return Reply.failure("未找到该设备，请扫描电脑上的登录二维码");
            }
            device.addProperty("loginTeacherId", teacher.get("id").getAsString());
            device.addProperty("loginTime",
                    LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
            return Reply.success(null);
        });
    }
}
