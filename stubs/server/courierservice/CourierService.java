// Stand-in for the app's courier service (index.php, courier.php, label.php, comment.php and
// login_weibo.php under /app/). It does the real work on its data in memory: the JSON data file is
// read once at start and never written back.
package courierservice;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.*;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.zip.*;

import static java.nio.charset.StandardCharsets.UTF_8;

public class CourierService {
    private final HttpServer server;
    private final JsonObject data, version;
    private final byte[] apk;
    private final Map<String, JsonObject> couriers = new LinkedHashMap<>();
    private final Map<String, JsonArray> labels = new HashMap<>();
    private final Map<String, List<JsonObject>> comments = new HashMap<>();
    private final Map<String, Integer> shownum = new HashMap<>(), telnum = new HashMap<>();
    private final Map<String, String> shareUids = new HashMap<>();  // platform + uid -> share_uid
    private final Map<String, JsonObject> users = new HashMap<>();   // share_uid -> {name, img}
    private final List<String> advice = new ArrayList<>();
    private int setupCount, nextLabelId = 1;

    private CourierService(String dataFile, int port) throws IOException {
        try (Reader r = Files.newBufferedReader(Paths.get(dataFile), UTF_8)) {
            data = JsonParser.parseReader(r).getAsJsonObject();
        }
        version = data.getAsJsonObject("version");
        for (JsonElement e : data.getAsJsonArray("couriers")) {
            JsonObject c = e.getAsJsonObject().deepCopy();
            String bm = str(c, "bm");
            JsonArray ls = new JsonArray();
            if (c.has("labels")) for (JsonElement l : c.remove("labels").getAsJsonArray())
                ls.add(obj("label_id", String.valueOf(nextLabelId++), "label", str(l, "label"), "count", str(l, "count")));
            List<JsonObject> cs = new ArrayList<>();
            if (c.has("comments")) for (JsonElement m : c.remove("comments").getAsJsonArray()) cs.add(m.getAsJsonObject());
            cs.sort((a, b) -> str(b, "pubtime").compareTo(str(a, "pubtime")));
            if (!c.has("rate")) c.addProperty("rate", "0");
            couriers.put(bm, c);
            labels.put(bm, ls);
            comments.put(bm, cs);
            updateRate(bm);
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
            zip.write(("<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" package=\"com.fendanex.searchexps\""
                    + " android:versionCode=\"" + str(version, "vercode") + "\" />\n").getBytes(UTF_8));
        }
        apk = bytes.toByteArray();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/app/", this::handle);
        server.start();
    }

    public static CourierService start(String dataFile) throws IOException { return new CourierService(dataFile, 0); }

    /** Args: port (default 8080), data file (default stubs/server/courier-data.json). */
    public static void main(String[] args) throws IOException {
        CourierService s = new CourierService(args.length > 1 ? args[1] : "stubs/server/courier-data.json",
                args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Courier service on " + s.url(""));
    }

    public int getPort() { return server.getAddress().getPort(); }
    public String url(String file) { return "http://127.0.0.1:" + getPort() + "/app/" + file; }
    public void stop() { server.stop(0); }

    public synchronized int setupCount() { return setupCount; }
    public synchronized int shownum(String bm) { return shownum.getOrDefault(bm, 0); }
    public synchronized int telnum(String bm) { return telnum.getOrDefault(bm, 0); }
    public synchronized List<String> advice() { return new ArrayList<>(advice); }

    private synchronized void handle(HttpExchange ex) throws IOException {
        try (ex) {
            String path = ex.getRequestURI().getPath();
            if (path.equals("/app/download/" + str(version, "apk"))) {
                send(ex, 200, "application/vnd.android.package-archive", apk);
                return;
            }
            String code = "1";
            JsonElement msg;
            try {
                Map<String, String> p = new HashMap<>();
                String q = ex.getRequestURI().getRawQuery();
                if (q != null) for (String pair : q.split("&")) {
                    int i = pair.indexOf('=');
                    if (i > 0) p.put(URLDecoder.decode(pair.substring(0, i), UTF_8), URLDecoder.decode(pair.substring(i + 1), UTF_8));
                }
                String action = arg(p, "action");
                switch (path) {
                    case "/app/index.php": msg = index(action, p, ex); break;
                    case "/app/courier.php": msg = courier(action, p); break;
                    case "/app/label.php": msg = label(action, p); break;
                    case "/app/comment.php": msg = comment(action, p); break;
                    case "/app/login_weibo.php": msg = login(p); break;
                    default: send(ex, 404, "text/plain; charset=utf-8", "Not Found".getBytes(UTF_8)); return;
                }
            } catch (IllegalArgumentException e) {
                code = "0";
                msg = new JsonPrimitive(e.getMessage());
            } catch (RuntimeException e) {
                code = "0";
                msg = new JsonPrimitive("服务器错误");
            }
            JsonObject r = obj("resultCode", code);
            r.add("resultMsg", msg);
            send(ex, 200, "application/json; charset=utf-8", r.toString().getBytes(UTF_8));
        }
    }

    private JsonElement index(String action, Map<String, String> p, HttpExchange ex) {
        switch (action) {
            case "setup":
                setupCount++;
                return new JsonPrimitive("ok");
            case "update":
                String host = ex.getRequestHeaders().getFirst("Host");
                if (host == null || host.isEmpty()) host = "127.0.0.1:" + getPort();
                return obj("vercode", str(version, "vercode"), "adMsg", str(version, "adMsg"),
                        "url", "http://" + host + "/app/download/" + str(version, "apk"), "description", str(version, "description"));
            case "shownum":
            case "telnum":
                Map<String, Integer> m = action.equals("shownum") ? shownum : telnum;
                return new JsonPrimitive(String.valueOf(m.merge(str(courierOf(p), "bm"), 1, Integer::sum)));
            case "advice":
                if (arg(p, "content").isEmpty()) throw fail("请输入您的意见");
                advice.add(arg(p, "content"));
                return new JsonPrimitive("感谢您的建议");
            default: throw fail("未知的请求");
        }
    }

    private JsonElement courier(String action, Map<String, String> p) {
        if (!action.equals("list")) throw fail("未知的请求");
        String city = arg(p, "city"), district = arg(p, "district"), map = arg(p, "map");
        if (city.isEmpty()) throw fail("请选择城市");
        double[] at = map.isEmpty() ? null : point(map);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject c : couriers.values()) {
            if (!city.equals(str(c, "city")) || !district.isEmpty() && !district.equals(str(c, "district"))) continue;
            JsonObject o = c.deepCopy();
            o.addProperty("shownum", String.valueOf(shownum.getOrDefault(str(c, "bm"), 0)));
            o.addProperty("distance", at == null ? "" : String.valueOf(Math.round(haversine(at, point(str(c, "position"))))));
            o.addProperty("inPolygon", at != null && inPolygon(at, str(c, "scope")) ? "1" : "0");
            found.add(o);
        }
        if (at != null) found.sort(Comparator.comparingLong(o -> Long.parseLong(str(o, "distance"))));
        JsonArray arr = new JsonArray();
        found.forEach(arr::add);
        JsonObject r = obj("title", "共找到" + found.size() + "位快递员");
        r.add("courier", arr);
        return r;
    }

    private JsonElement label(String action, Map<String, String> p) {
        switch (action) {
            case "list": return labels.get(str(courierOf(p), "bm")).deepCopy();
            case "add":
                JsonArray ls = labels.get(str(courierOf(p), "bm"));
                String text = arg(p, "label");
                if (text.isEmpty()) throw fail("请输入印象");
                for (JsonElement l : ls) if (text.equals(str(l, "label"))) return bump(l.getAsJsonObject());
                JsonObject l = obj("label_id", String.valueOf(nextLabelId++), "label", text, "count", "1");
                ls.add(l);
                return l.deepCopy();
            case "count":
                for (JsonArray all : labels.values())
                    for (JsonElement e : all) if (str(e, "label_id").equals(arg(p, "label_id"))) return bump(e.getAsJsonObject());
                throw fail("该印象不存在");
            default: throw fail("未知的请求");
        }
    }

    private JsonElement comment(String action, Map<String, String> p) {
        switch (action) {
            case "list":
                JsonArray arr = new JsonArray();
                comments.get(str(courierOf(p), "bm")).forEach(c -> arr.add(c.deepCopy()));
                return arr;
            case "add":
                String bm = str(courierOf(p), "bm"), text = arg(p, "comment"), rate = arg(p, "rate");
                if (text.isEmpty()) throw fail("请输入评论内容");
                if (!rate.matches("[0-5]")) throw fail("评分有误");
                JsonObject user = users.getOrDefault(arg(p, "userid"), obj("name", "", "img", ""));
                JsonObject c = obj("nice", str(user, "name").isEmpty() ? "匿名用户" : str(user, "name"), "comment", text,
                        "pubtime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()), "headimg", str(user, "img"), "rate", rate);
                comments.get(bm).add(0, c);
                updateRate(bm);
                return c.deepCopy();
            default: throw fail("未知的请求");
        }
    }

    private JsonElement login(Map<String, String> p) {
        String uid = arg(p, "uid"), platform = arg(p, "platform");
        if (uid.isEmpty()) throw fail("登录失败，缺少用户标识");
        String id = shareUids.computeIfAbsent(platform + "\n" + uid, k -> String.valueOf(shareUids.size() + 1));
        JsonObject u = users.computeIfAbsent(id, k -> obj("name", "", "img", ""));
        if (p.containsKey("name")) u.addProperty("name", arg(p, "name"));
        if (p.containsKey("img")) u.addProperty("img", arg(p, "img"));
        return obj("share_uid", id, "isQQ", "QZone".equals(platform) ? "1" : "0",
                "share_text", str(data, "share_text"), "share_img", str(data, "share_img"));
    }

    private JsonObject courierOf(Map<String, String> p) {
        JsonObject c = couriers.get(arg(p, "courier_bm"));
        if (c == null) throw fail("该快递员不存在");
        return c;
    }

    private static JsonObject bump(JsonObject l) {
        l.addProperty("count", String.valueOf(Integer.parseInt(str(l, "count")) + 1));
        return l.deepCopy();
    }

    private void updateRate(String bm) {
        List<JsonObject> cs = comments.get(bm);
        if (cs.isEmpty()) return;
        double sum = 0;
        for (JsonObject c : cs) sum += Integer.parseInt(str(c, "rate"));
        couriers.get(bm).addProperty("rate", String.valueOf(Math.round(sum / cs.size())));
    }

    private static double[] point(String s) {
        String[] a = s.split(",");
        try {
            if (a.length == 2) return new double[] {Double.parseDouble(a[0].trim()), Double.parseDouble(a[1].trim())};
        } catch (NumberFormatException ignored) { }
        throw fail("位置信息有误");
    }

    /** Great-circle distance in metres between two lng,lat points. */
    private static double haversine(double[] a, double[] b) {
        double h = Math.pow(Math.sin(Math.toRadians(b[1] - a[1]) / 2), 2) + Math.cos(Math.toRadians(a[1]))
                * Math.cos(Math.toRadians(b[1])) * Math.pow(Math.sin(Math.toRadians(b[0] - a[0]) / 2), 2);
        return 2 * 6371000 * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    /** Ray casting over the "lng,lat;lng,lat;…" scope polygon. */
    private static boolean inPolygon(double[] pt, String scope) {
        List<double[]> poly = new ArrayList<>();
        for (String s : scope.split(";")) if (!s.isBlank()) poly.add(point(s));
        boolean in = false;
        for (int i = 0, j = poly.size() - 1; i < poly.size(); j = i++) {
            double[] a = poly.get(i), b = poly.get(j);
            if ((a[1] > pt[1]) != (b[1] > pt[1]) && pt[0] < (b[0] - a[0]) * (pt[1] - a[1]) / (b[1] - a[1]) + a[0]) in = !in;
        }
        return in;
    }

    private static RuntimeException fail(String msg) { return new IllegalArgumentException(msg); }

    private static String arg(Map<String, String> p, String key) { return p.getOrDefault(key, "").trim(); }

    private static String str(JsonElement o, String key) {
        JsonElement e = o.getAsJsonObject().get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static JsonObject obj(String... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.addProperty(kv[i], kv[i + 1]);
        return o;
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        ex.getResponseBody().write(body);
    }
}
