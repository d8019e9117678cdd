package stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the school's servers (the API hosts that core/Config.java and AppConfig name, the
 * host lookup and the IM server): an HTTP server on 127.0.0.1:80 over the seed data in
 * stubs/server/data.json. Every reply is computed from the data and the request; writes change
 * the data that later reads return. stubs/hosts points the code's host names here.
 */
public class SchoolServer {
    public static final int PORT = 80;
    private static final String DATA = "stubs/server/data.json";
    private static SchoolServer running;

    private final HttpServer http;
    private final Map<String, Route> routes = new HashMap<String, Route>();
    /** The live data: the seed, as later requests have changed it. */
    public JsonObject data;

    /** Answers one path. */
    public interface Route {
        Reply handle(Request request) throws Exception;
    }

    private SchoolServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 50);
        http.createContext("/", this::serve);
        http.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
        // Each group of paths registers its own routes.
        LoginPaths.register(this);
        HomePaths.register(this);
        AttendancePaths.register(this);
        TimetablePaths.register(this);
        FeedbackPaths.register(this);
        RemedialPaths.register(this);
        HoursPaths.register(this);
        PhotoPaths.register(this);
        ScanPaths.register(this);
        OrderPaths.register(this);
        ContinueStudyPaths.register(this);
        CorrectingPaths.register(this);
        DevicePaths.register(this);
        PreLessonPaths.register(this);
        ContactPaths.register(this);
        HomeworkPaths.register(this);
        TopicPaths.register(this);
        MyPaths.register(this);
        MailPaths.register(this);
        OlderPaths.register(this);
        ImPaths.register(this);
        GroupPaths.register(this);
        http.start();
    }

    /** The running server, started on first use, with the seed data loaded afresh. */
    public static synchronized SchoolServer start() throws IOException {
        if (running == null) {
            running = new SchoolServer();
        }
        running.reset();
        return running;
    }

    /** Loads the seed data again, dropping every change. */
    public synchronized void reset() throws IOException {
        try (Reader reader = Files.newBufferedReader(Paths.get(DATA), StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(reader).getAsJsonObject();
        }
    }

    public void route(String path, Route route) {
        routes.put(path, route);
    }

    private void serve(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            Request request = new Request(exchange);
            Route route = routes.get(request.path);
            if (route == null) {
                reply = Reply.notFound();
            } else {
                synchronized (this) {
                    reply = route.handle(request);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            reply = Reply.error(e.toString());
        }
        exchange.getResponseHeaders().add("Content-Type", reply.contentType);
        for (Map.Entry<String, String> header : reply.headers.entrySet()) {
            exchange.getResponseHeaders().add(header.getKey(), header.getValue());
        }
        exchange.sendResponseHeaders(reply.status, reply.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.body);
        }
    }

    /** The named array of the data, e.g. "users". */
    public com.google.gson.JsonArray list(String name) {
        return data.getAsJsonArray(name);
    }

    /** The first object of list whose key equals value, or null. */
    public JsonObject find(String list, String key, String value) {
        for (JsonElement element : list(list)) {
            JsonObject object = element.getAsJsonObject();
            if (object.has(key) && !object.get(key).isJsonNull() && object.get(key).getAsString().equals(value)) {
                return object;
            }
        }
        return null;
    }

    /**
     * The date of a seeded item: its "day" is counted from today, so that the seed's lessons fall
     * in this week whenever it runs.
     */
    public static LocalDate day(JsonObject item) {
        return LocalDate.now().plusDays(item.get("day").getAsInt());
    }

    /** The moment, in ms, of the item's clock time field ("HH:mm") on its day. */
    public static long millis(JsonObject item, String field) {
        return day(item).atTime(LocalTime.parse(item.get(field).getAsString()))
                .atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    static byte[] readAll(InputStream in) throws IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
