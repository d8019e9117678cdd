package stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * A reply of the stand-in server, in either side's convention: the cn.com.do1 side's
 * {"code":"0","desc":..,"data":..} (ok/fail) and the com.zy.cowa side's
 * {"success":true,"msg":..,"data":..} (success/failure).
 */
public class Reply {
    final int status;
    final String contentType;
    final byte[] body;
    final Map<String, String> headers = new HashMap<String, String>();

    Reply(int status, String contentType, byte[] body) {
        this.status = status;
        this.contentType = contentType;
        this.body = body;
    }

    private static Reply json(JsonObject json) {
        return new Reply(200, "application/json; charset=UTF-8", json.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** cn.com.do1 side: success with data. */
    public static Reply ok(JsonElement data) {
        return ok(data, "成功");
    }

    /** cn.com.do1 side: success with data and the description the screen shows. */
    public static Reply ok(JsonElement data, String desc) {
        JsonObject json = new JsonObject();
        json.addProperty("code", "0");
        json.addProperty("desc", desc);
        json.add("data", data == null ? JsonNull.INSTANCE : data);
        return json(json);
    }

    /** cn.com.do1 side: a refusal with its description. */
    public static Reply fail(String desc) {
        JsonObject json = new JsonObject();
        json.addProperty("code", "1");
        json.addProperty("desc", desc);
        json.add("data", new JsonObject());
        return json(json);
    }

    /** com.zy.cowa side: success with data. */
    public static Reply success(JsonElement data) {
        JsonObject json = new JsonObject();
        json.addProperty("success", true);
        json.addProperty("msg", "操作成功");
        json.add("data", data == null ? JsonNull.INSTANCE : data);
        return json(json);
    }

    /** com.zy.cowa side: a refusal with its message. */
    public static Reply failure(String msg) {
        JsonObject json = new JsonObject();
        json.addProperty("success", false);
        json.addProperty("msg", msg);
        return json(json);
    }

    public static Reply html(String html) {
        return new Reply(200, "text/html; charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
    }

    public static Reply file(String contentType, byte[] bytes) {
        return new Reply(200, contentType, bytes);
    }

    static Reply notFound() {
        return new Reply(404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
    }

    static Reply error(String message) {
        return new Reply(500, "text/plain", message.getBytes(StandardCharsets.UTF_8));
    }

    public Reply header(String name, String value) {
        headers.put(name, value);
        return this;
    }
}
