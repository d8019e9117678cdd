package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Students' answer devices: binding device IDs to students. A student's device is the
 * "answerDevice" of the seeded student ("" or absent when none); the classes, lessons and students
 * to bind are served by {@link AttendancePaths} with checkAnswerDevice=1.
 */
class DevicePaths {

    static void register(SchoolServer server) {
        // Binds each listed student to its device (an empty deviceId unbinds), all or none: a device
        // that another student holds, or would hold after this save, is refused.
        server.route("/api/teacher_app/bindStudentDevice", request -> {
            JsonArray binds;
            try {
                binds = JsonParser.parseString(request.get("bindData")).getAsJsonArray();
            } catch (RuntimeException e) {
                return Reply.failure("绑定数据格式不正确");
            }
            Map<String, String> devices = new LinkedHashMap<String, String>();
            for (JsonElement element : binds) {
                JsonObject bind = element.getAsJsonObject();
                String studentNo = TimetablePaths.text(bind, "studentId");
                if (server.find("students", "studentNo", studentNo) == null) {
                    return Reply.failure("没有找到学生" + studentNo);
                }
                devices.put(studentNo, TimetablePaths.text(bind, "deviceId"));
            }
            for (Map.Entry<String, String> bind : devices.entrySet()) {
                for (JsonElement element : server.list("students")) {
                    JsonObject other = element.getAsJsonObject();
                    String studentNo = other.get("studentNo").getAsString();
                    String device = devices.containsKey(studentNo) ? devices.get(studentNo)
                            : TimetablePaths.text(other, "answerDevice");
                    if (!bind.getValue().isEmpty() && !studentNo.equals(bind.getKey()) && device.equals(bind.getValue())) {
                        return Reply.failure("答题器ID" + bind.getValue() + "已绑定学生"
                                + other.get("studentName").getAsString() + "，请换一个答题器ID");
                    }
                }
            }
            for (Map.Entry<String, String> bind : devices.entrySet()) {
                server.find("students", "studentNo", bind.getKey()).addProperty("answerDevice", bind.getValue());
            }
            return Reply.success(null);
        });
    }
}
