package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.List;

/**
 * My orders: a one-to-one teacher's orders by category, and an order with its lessons.
 * An order belongs to a one-to-one course of "vipCourses"; its "lessons" name the course's
 * lessons arranged for it, each with whether it was confirmed.
 */
class OrderPaths {
    /** The categories of the order list, selectType "1" to "7"; "全部" takes every state. */
    private static final List<String> CATEGORIES = Arrays.asList("全部", "待排课", "待付款", "进行中", "续读提醒", "已结束", "取消订单");
    private static final int PAGE_SIZE = 10;

    static void register(SchoolServer server) {
        server.route("/api/teacher_app/getOrderList", request -> {
            String teacherNid = request.get("teacherNid");
            if (!isVipTeacher(server, teacherNid)) {
                return Reply.failure("该老师不是一对一老师，没有订单");
            }
            String selectType = request.get("selectType");
            if (!selectType.matches("[1-7]")) {
                return Reply.failure("订单类型不正确");
            }
            if (!request.get("pageIndex").matches("[1-9]\\d{0,5}")) {
                return Reply.failure("页码不正确");
            }
            String category = CATEGORIES.get(Integer.parseInt(selectType) - 1);
            int pageIndex = Integer.parseInt(request.get("pageIndex"));
            JsonArray selected = new JsonArray();
            for (JsonElement element : server.list("orders")) {
                JsonObject order = element.getAsJsonObject();
                if (order.get("teacherNid").getAsString().equals(teacherNid)
                        && ("全部".equals(category) || order.get("orderState").getAsString().equals(category))) {
                    selected.add(order);
                }
            }
            JsonArray orderList = new JsonArray();
            for (int i = (pageIndex - 1) * PAGE_SIZE; i < selected.size() && i < pageIndex * PAGE_SIZE; i++) {
                JsonObject order = reply(selected.get(i).getAsJsonObject());
                order.addProperty("totalRowsCount", String.valueOf(selected.size()));
                orderList.add(order);
            }
            JsonObject data = new JsonObject();
            data.addProperty("totalRowsCount", String.valueOf(selected.size()));
            data.add("orderList", orderList);
            return Reply.success(data);
        });
        server.route("/api/teacher_app/getOrderDetail", request -> {
            JsonObject order = server.find("orders", "agreementCodeNO", request.get("agreementCodeNO"));
            if (order == null || !order.get("teacherNid").getAsString().equals(request.get("teacherNid"))) {
                return Reply.failure("订单不存在");
            }
            JsonObject course = server.find("vipCourses", "courseNo", order.get("courseNo").getAsString());
            JsonArray arrangement = new JsonArray();
            for (JsonElement element : order.getAsJsonArray("lessons")) {
                JsonObject arranged = element.getAsJsonObject();
                JsonObject lesson = lessonOf(course, arranged.get("lessonNo").getAsString());
                JsonObject item = new JsonObject();
                item.addProperty("trainingCenterName", course.get("schoolAreaName").getAsString());
                item.addProperty("classRoomName", course.get("lessonRoom").getAsString());
                item.addProperty("isSubmit", arranged.get("isSubmit").getAsString());
                item.addProperty("lessionCount", hours(lesson));
                item.addProperty("timeFrom", String.valueOf(SchoolServer.millis(lesson, "begin")));
                item.addProperty("timeTo", String.valueOf(SchoolServer.millis(lesson, "end")));
                arrangement.add(item);
            }
            JsonObject data = new JsonObject();
            data.add("order", reply(order));
            data.add("arrangement", arrangement);
            return Reply.success(data);
        });
    }

    /** Whether a teacher's one-to-one number is teacherNid ("0" is none). */
    private static boolean isVipTeacher(SchoolServer server, String teacherNid) {
        if ("".equals(teacherNid) || "0".equals(teacherNid)) {
            return false;
        }
        for (JsonElement element : server.list("users")) {
            JsonObject user = element.getAsJsonObject();
            if (user.has("teacherInfo")
                    && user.getAsJsonObject("teacherInfo").get("vipTeacherNo").getAsString().equals(teacherNid)) {
                return true;
            }
        }
        return false;
    }

    /** The order as the app reads it: its own fields without the server's links. */
    private static JsonObject reply(JsonObject order) {
        JsonObject copy = order.deepCopy();
        copy.remove("id");
        copy.remove("courseNo");
        copy.remove("lessons");
        return copy;
    }

    private static JsonObject lessonOf(JsonObject course, String lessonNo) {
        for (JsonElement element : course.getAsJsonArray("lessons")) {
            if (element.getAsJsonObject().get("lessonNo").getAsString().equals(lessonNo)) {
                return element.getAsJsonObject();
            }
        }
        throw new IllegalStateException("no lesson " + lessonNo + " in " + course.get("courseNo"));
    }

    /** The lesson's length in hours, e.g. "2" or "1.5". */
    private static String hours(JsonObject lesson) {
        return HoursPaths.hours(lesson).stripTrailingZeros().toPlainString();
    }
}
