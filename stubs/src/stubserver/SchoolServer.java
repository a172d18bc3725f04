/*
 * Stand-in for the school's server, which cannot be had: a small HTTP server (JDK com.sun.net.httpserver)
 * that answers every call of com.alneno.cplayedu.net.ApiUtil from its own data file (stubs/data/school.json)
 * in the app's ResponseBase format {"code":200,"msg":"...","data":...}, serves the app update file, and keeps
 * what the app uploads under a store dir: joins.jsonl, experiences.jsonl, photos.jsonl (one JSON per line)
 * and photos/<file name>.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

public class SchoolServer {

    /** ResponseBase.code of a success; failures use the codes below */
    static final int OK = 200, BAD_LOGIN = 401, NOT_FOUND = 404;

    private final HttpServer server;
    private final JsonObject data;
    private final File storeDir;
    private final int port;

    private SchoolServer(int port, File dataFile, File storeDir) throws IOException {
        this.port = port;
        this.storeDir = storeDir;
        try (InputStreamReader reader = new InputStreamReader(new FileInputStream(dataFile), StandardCharsets.UTF_8)) {
            data = new JsonParser().parse(reader).getAsJsonObject();
        }
        new File(storeDir, "photos").mkdirs();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
    }

    /** Starts a server on 127.0.0.1:port answering from dataFile and keeping uploads under storeDir. */
    public static SchoolServer start(int port, File dataFile, File storeDir) throws IOException {
        SchoolServer s = new SchoolServer(port, dataFile, storeDir);
        s.server.start();
        return s;
    }

    public void stop() {
        server.stop(0);
    }

    /** What was received so far: kind "joins", "experiences" or "photos", one JSON string per upload. */
    public List<String> received(String kind) throws IOException {
        File f = new File(storeDir, kind + ".jsonl");
        return f.exists() ? Files.readAllLines(f.toPath(), StandardCharsets.UTF_8) : Collections.<String>emptyList();
    }

    /** A received photo, by the file name the app sent. */
    public File photo(String name) {
        return new File(new File(storeDir, "photos"), name);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
        File dataFile = new File(args.length > 1 ? args[1] : "stubs/data/school.json");
        File storeDir = new File(args.length > 2 ? args[2] : "target/stub-server");
        start(port, dataFile, storeDir);
        System.out.println("School server listening on http://127.0.0.1:" + port + "/ (data " + dataFile
                + ", uploads kept in " + storeDir.getAbsolutePath() + ")");
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/download/")) {
                send(ex, 200, "application/vnd.android.package-archive", updateFile());
                return;
            }
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            byte[] body = readAll(ex.getRequestBody());
            Map<String, String> form = new HashMap<>();
            Map<String, byte[]> files = new HashMap<>();
            if (type != null && type.startsWith("multipart/")) {
                parseMultipart(body, type.substring(type.indexOf("boundary=") + 9), form, files);
            } else {
                parseForm(new String(body, StandardCharsets.UTF_8), form);
            }
            JsonObject answer;
            switch (path) {
                case "/api/login": answer = login(form); break;
                case "/api/appversion": answer = appVersion(ex); break;
                case "/api/activities": answer = activities(form); break;
                case "/api/games": answer = games(form); break;
                case "/api/gamejoin": answer = keep("joins", form.get("data")); break;
                case "/api/experience": answer = keep("experiences", form.get("data")); break;
                case "/api/experience/photo": answer = photo(form, files); break;
                default: answer = result(NOT_FOUND, "没有这个接口：" + path, null);
            }
            send(ex, 200, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private JsonObject login(Map<String, String> form) {
        for (JsonElement e : data.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            if (u.get("username").getAsString().equals(form.get("username"))
                    && u.get("password").getAsString().equals(form.get("password"))) {
                JsonObject account = new JsonObject();
                for (String key : new String[]{"useid", "realname", "school", "area"}) account.add(key, u.get(key));
                return result(OK, "登录成功", account);
            }
        }
        return result(BAD_LOGIN, "用户名或密码错误", null);
    }

    private JsonObject appVersion(HttpExchange ex) {
        JsonObject v = data.getAsJsonObject("version").deepCopy();
        v.addProperty("downurl", "http://127.0.0.1:" + port + "/download/" + v.remove("file").getAsString());
        return result(OK, "", v);
    }

    /** The user's activities of the form's type, with relative times turned into epoch seconds. */
    private JsonObject activities(Map<String, String> form) {
        JsonArray list = new JsonArray();
        for (JsonObject a : activitiesOf(form)) {
            JsonObject r = a.deepCopy();
            r.remove("useid");
            r.addProperty("starttime", seconds(r.remove("start").getAsString()));
            r.addProperty("endtime", seconds(r.remove("end").getAsString()));
            r.addProperty("activitydate", seconds(r.get("activitydate").getAsInt() + " 00:00"));
            list.add(r);
        }
        return result(OK, "", list);
    }

    /** The games of the user's activities of the form's type. */
    private JsonObject games(Map<String, String> form) {
        Set<Long> ids = new HashSet<>();
        for (JsonObject a : activitiesOf(form)) ids.add(a.get("activity_id").getAsLong());
        JsonArray list = new JsonArray();
        for (JsonElement g : data.getAsJsonArray("games")) {
            if (ids.contains(g.getAsJsonObject().get("activity_id").getAsLong())) list.add(g);
        }
        return result(OK, "", list);
    }

    private List<JsonObject> activitiesOf(Map<String, String> form) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("activities")) {
            JsonObject a = e.getAsJsonObject();
            if (a.get("useid").getAsString().equals(form.get("useid")) && a.get("type").getAsString().equals(form.get("type"))) {
                list.add(a);
            }
        }
        return list;
    }

    /** "-1 08:00" = yesterday at 08:00, in epoch seconds of this machine's time zone. */
    private static long seconds(String relative) {
        String[] p = relative.trim().split("\\s+");
        return LocalDate.now().plusDays(Integer.parseInt(p[0])).atTime(LocalTime.parse(p[1]))
                .atZone(ZoneId.systemDefault()).toEpochSecond();
    }

    /** Appends a received JSON document as one line of kind.jsonl. */
    private JsonObject keep(String kind, String json) {
        if (json == null) return result(400, "缺少 data", null);
        append(kind, new JsonParser().parse(json).toString());
        return result(OK, "上传成功", new JsonArray());
    }

    private JsonObject photo(Map<String, String> form, Map<String, byte[]> files) {
        if (files.isEmpty()) return result(400, "缺少图片", null);
        Map.Entry<String, byte[]> file = files.entrySet().iterator().next();
        try (OutputStream out = new FileOutputStream(photo(file.getKey()))) {
            out.write(file.getValue());
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        form.put("file", file.getKey());
        append("photos", new Gson().toJson(form));
        return result(OK, "上传成功", new JsonPrimitive("photos/" + file.getKey()));
    }

    private synchronized void append(String kind, String line) {
        try {
            Files.write(new File(storeDir, kind + ".jsonl").toPath(), (line + "\n").getBytes(StandardCharsets.UTF_8),
                    StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    private static JsonObject result(int code, String msg, JsonElement data) {
        JsonObject r = new JsonObject();
        r.addProperty("code", code);
        r.addProperty("msg", msg);
        r.add("data", data);
        return r;
    }

    /** The update "APK": 64 KB of plain bytes, enough for the download to report progress. */
    private byte[] updateFile() {
        byte[] bytes = new byte[64 * 1024];
        byte[] head = ("stand-in update package " + data.getAsJsonObject("version").get("version").getAsString())
                .getBytes(StandardCharsets.UTF_8);
        System.arraycopy(head, 0, bytes, 0, head.length);
        return bytes;
    }

    private static void parseForm(String body, Map<String, String> form) throws UnsupportedEncodingException {
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    /** Text parts go to form, file parts (with a filename) to files by file name. */
    private static void parseMultipart(byte[] body, String boundary, Map<String, String> form, Map<String, byte[]> files) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String headers = part.substring(0, split);
            String content = part.substring(split + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            String name = attribute(headers, "name");
            String fileName = attribute(headers, "filename");
            if (fileName != null) {
                files.put(new File(new String(fileName.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8)).getName(),
                        content.getBytes(StandardCharsets.ISO_8859_1));
            } else if (name != null) {
                form.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    private static String attribute(String headers, String key) {
        int i = headers.indexOf(" " + key + "=\"");
        if (i < 0) return null;
        int start = i + key.length() + 3;
        return headers.substring(start, headers.indexOf('"', start));
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) != -1; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
