package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.UUID;

/**
 * The start: the host lookup, both sides' logins, the version check and its package.
 */
class LoginPaths {
    static void register(SchoolServer server) {
        // The hosts of the city asked for ("广州市" is 广州); before a city is chosen, the default ones.
        server.route("/api/app/hosts", request -> {
            JsonObject hosts = server.data.getAsJsonObject("hosts");
            if (!request.get("city").isEmpty()) {
                hosts = null;
                for (JsonElement city : server.list("cities")) {
                    if (request.get("city").contains(city.getAsJsonObject().get("city").getAsString())) {
                        hosts = city.getAsJsonObject().getAsJsonObject("hosts");
                    }
                }
                if (hosts == null) {
                    return Reply.fail("该城市暂未开通服务");
                }
            }
            JsonObject data = new JsonObject();
            data.add("urls", hosts);
            return Reply.ok(data);
        });
        // Step one, the common login: the user of that name, type and password.
        server.route("/api/app/login", request -> {
            JsonObject user = server.find("users", "userName", request.get("userName"));
            if (user == null || !user.get("password").getAsString().equals(request.get("password"))
                    || !user.get("userType").getAsString().equals(request.get("userType"))) {
                return Reply.fail("用户名或密码错误!");
            }
            JsonObject userInfo = user.deepCopy();
            userInfo.remove("teacherInfo");
            JsonObject data = new JsonObject();
            data.add("userInfo", userInfo);
            return Reply.ok(data).header("Set-Cookie", "JSESSIONID=" + UUID.randomUUID() + "; Path=/");
        });
        // Step two, the teacher login, and the older login of the same API.
        server.route("/api/teacher_app/login", request -> {
            JsonObject user = server.find("users", "userName", request.get("username"));
            if (user == null || !user.has("teacherInfo")
                    || !user.get("password").getAsString().equals(request.get("password"))) {
                return Reply.failure("用户名或密码错误!");
            }
            JsonObject data = new JsonObject();
            data.add("teacherInfo", user.get("teacherInfo"));
            data.add("semesterList", server.list("semesters"));
            return Reply.success(data);
        });
        // The current version and the notice, whatever version asks.
        server.route("/api/app/version/check", request -> Reply.ok(server.data.getAsJsonObject("version")));
        // The package of the current version; any other version asked for is refused.
        server.route("/api/app/version/download", request -> {
            String current = server.data.getAsJsonObject("version").get("versionNo").getAsString();
            return current.equals(request.get("versionNo")) ? OlderPaths.apk("cowa", current) : Reply.notFound();
        });
    }
}
