package stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The older login's own paths: the app's update check and its package, changing the
 * password, the teacher's feedback and applying for an account. Its login is LoginPaths'.
 */
class OlderPaths {
    private static final String UPDATE = "/zywx_mini/front/appMan";

    static void register(SchoolServer server) {
        // A newer version of the app asked for than the client's: its number, notes and package.
        server.route(UPDATE + "/checkUpdate", request -> {
            JsonObject app = server.find("apps", "id", request.get("appsName"));
            JsonObject reply = new JsonObject();
            if (app == null) {
                reply.addProperty("success", false);
                reply.addProperty("message", "未找到该应用");
            } else if (compare(app.get("version").getAsString(), request.get("clientVersion")) > 0) {
                reply.addProperty("success", true);
                reply.addProperty("version", app.get("version").getAsString());
                reply.addProperty("url", "http://update.example" + UPDATE + "/download?appsName="
                        + app.get("id").getAsString() + "&version=" + app.get("version").getAsString());
                reply.addProperty("updateContent", app.get("updateContent").getAsString());
            } else {
                reply.addProperty("success", false);
                reply.addProperty("message", "当前已是最新版本");
            }
            return Reply.file("application/json; charset=UTF-8", reply.toString().getBytes(StandardCharsets.UTF_8));
        });
        // The package of that version.
        server.route(UPDATE + "/download", request -> {
            JsonObject app = server.find("apps", "id", request.get("appsName"));
            if (app == null || !app.get("version").getAsString().equals(request.get("version"))) {
                return Reply.notFound();
            }
            return apk(app.get("id").getAsString(), app.get("version").getAsString());
        });
        // The teacher's own password, when the old one is right; the login then takes the new one.
        server.route("/api/teacher_app/modify_password", request -> {
            JsonObject user = server.find("users", "userName", request.get("username"));
            if (user == null || !user.has("teacherInfo")
                    || !user.getAsJsonObject("teacherInfo").get("id").getAsString().equals(request.get("teacherId"))) {
                return Reply.failure("用户不存在");
            }
            if (!user.get("password").getAsString().equals(request.get("password"))) {
                return Reply.failure("原密码错误");
            }
            String newPassword = request.get("newpassword");
            if (newPassword.length() < 6 || newPassword.length() > 16) {
                return Reply.failure("新密码应为6-16位");
            }
            user.addProperty("password", newPassword);
            user.getAsJsonObject("teacherInfo").addProperty("password", newPassword);
            return Reply.success(null);
        });
        // A teacher's feedback on the app, kept with the teacher and the time.
        server.route("/front/attendance/teacher!submitFeedback.do", request -> {
            if (ContactPaths.teacher(server, "id", request.get("teacherId")) == null) {
                return Reply.failure("教师不存在");
            }
            if (request.get("content").trim().isEmpty()) {
                return Reply.failure("反馈内容不能为空");
            }
            JsonObject suggestion = new JsonObject();
            suggestion.addProperty("id", String.valueOf(server.list("suggestions").size() + 1));
            for (String field : new String[] {"teacherId", "content", "type", "phone", "app"}) {
                suggestion.addProperty(field, request.get(field));
            }
            suggestion.addProperty("time", System.currentTimeMillis());
            server.list("suggestions").add(suggestion);
            return Reply.success(null);
        });
        // A new teacher account: the mobile number is its login name; one account a number.
        server.route("/api/teacher_app/receive_account", request -> {
            String name = request.get("name").trim();
            String mobile = request.get("mobile");
            String password = request.get("password");
            if (name.isEmpty() || !mobile.matches("1\\d{10}") || password.length() < 6 || password.length() > 16) {
                return Reply.failure("请填写姓名、11位手机号和6-16位密码");
            }
            for (JsonElement element : server.list("users")) {
                JsonObject user = element.getAsJsonObject();
                if (user.get("userName").getAsString().equals(mobile) || user.get("phoneNo").getAsString().equals(mobile)) {
                    return Reply.failure("该手机号已申请过账号");
                }
            }
            int number = 1;
            while (ContactPaths.teacher(server, "id", "T" + (2000 + number)) != null) {
                number++;
            }
            JsonObject teacherInfo = new JsonObject();
            teacherInfo.addProperty("id", "T" + (2000 + number));
            teacherInfo.addProperty("account", mobile);
            teacherInfo.addProperty("name", name);
            teacherInfo.addProperty("password", password);
            teacherInfo.addProperty("stmsTeacherNo", "0");
            teacherInfo.addProperty("vipTeacherNo", "0");
            teacherInfo.addProperty("teacherCategory", "1");
            JsonObject user = new JsonObject();
            user.addProperty("userId", "apply-" + mobile);
            user.addProperty("userName", mobile);
            user.addProperty("password", password);
            user.addProperty("userType", "1");
            user.addProperty("status", "1");
            user.addProperty("nickname", name);
            user.addProperty("icon", "");
            user.addProperty("phoneNo", mobile);
            user.addProperty("location", "");
            user.add("teacherInfo", teacherInfo);
            server.list("users").add(user);
            return Reply.success(teacherInfo);
        });
    }

    /** An app's package: a zip holding its name and version. */
    static Reply apk(String name, String version) throws IOException {
        // In this stub the package is a zip holding only a version.txt entry with the app's name
        // and version, so an Android device cannot install it, unlike a real APK, which must also
        // carry the app's manifest and compiled code.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("version.txt"));
            zip.write((name + " " + version).getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return Reply.file("application/vnd.android.package-archive", bytes.toByteArray());
    }

    /** Compares two dotted version numbers part by part: 1.10 is after 1.9. */
    private static int compare(String version, String other) {
        String[] parts = version.split("\\.");
        String[] otherParts = other.isEmpty() ? new String[0] : other.split("\\.");
        for (int i = 0; i < Math.max(parts.length, otherParts.length); i++) {
            int part = i < parts.length ? Integer.parseInt(parts[i]) : 0;
            int otherPart = i < otherParts.length ? Integer.parseInt(otherParts[i]) : 0;
            if (part != otherPart) {
                return Integer.compare(part, otherPart);
            }
        }
        return 0;
    }
}
