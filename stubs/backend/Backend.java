// Stand-in for the browser app's backend server, which can't be had: a small JDK-only HTTP server on
// 127.0.0.1 that serves the endpoints the app's tasks and pages call, computed from the files in its data dir,
// and stores what the app reports (error logs, statistics, feedback with pictures, news hits) in its store dir.
// Run: java stubs/backend/Backend.java [port=8013] [dataDir=stubs/backend/data] [storeDir=<dataDir>/store]
package backend;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import java.io.*;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public class Backend {
    /** Constant.MY_KEY of the app: DES key bytes = its UTF-8 bytes. */
    static final String KEY = "YOUR_KEY";
    static final String TIPS_REGEX = "\"([^\"]*)\"";
    static final int MAX_BODY = 20 << 20;
    static final Set<String> API = Set.of("/app/config", "/app/update", "/app/log", "/user/feedback", "/site/recommend",
            "/news/channel", "/news/list", "/news/hit", "/weather/today", "/app/statistical", "/app/search");
    static final String HTML = "text/html; charset=utf-8";
    static final String HEAD = "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
            + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1\"><title>";

    private final HttpServer server;
    private final ExecutorService pool;
    private final File data;
    private final File store;
    private final int port;
    private long seq;

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8013;
        File data = new File(args.length > 1 ? args[1] : "stubs/backend/data");
        File store = args.length > 2 ? new File(args[2]) : new File(data, "store");
        start(port, data, store);
        System.out.println("backend: http://127.0.0.1:" + port + "  data " + data + "  store " + store);
    }

    public static Backend start(int port, File dataDir, File storeDir) throws IOException {
        return new Backend(port, dataDir, storeDir);
    }

    private Backend(int port, File dataDir, File storeDir) throws IOException {
        this.port = port;
        data = dataDir;
        store = storeDir;
        store.mkdirs();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "backend");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(pool);
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    /** A failure answered with HTTP 400 (or the given code) and {"code":0,"tips":...}. */
    static class Bad extends RuntimeException {
        final int status;

        Bad(int status, String tips) {
            super(tips);
            this.status = status;
        }

        Bad(String tips) {
            this(400, tips);
        }
    }

    record Part(String filename, byte[] bytes) {
    }

    private void handle(HttpExchange ex) {
        try {
            String path = ex.getRequestURI().getPath();
            String origin = origin(ex);
            Map<String, String> q = new LinkedHashMap<>();
            form(ex.getRequestURI().getRawQuery(), q);
            if (!API.contains(path)) {
                page(ex, path, q, origin);
                return;
            }
            List<Part> files = new ArrayList<>();
            params(ex, q, files);
            Object result = switch (path) {
                case "/app/config" -> config(q, origin);
                case "/app/update" -> update(q, origin);
                case "/app/log" -> log(q);
                case "/user/feedback" -> feedback(q, files);
                case "/site/recommend" -> sites(origin);
                case "/news/channel" -> channels();
                case "/news/list" -> newsList(q, origin);
                case "/news/hit" -> hit(q);
                case "/weather/today" -> weather(q);
                case "/app/statistical" -> statistical(q);
                default -> search(q);
            };
            send(ex, 200, "application/json; charset=utf-8", json(result).getBytes(UTF_8));
        } catch (Bad b) {
            fail(ex, b.status, b.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            fail(ex, 500, "服务器内部错误");
        } finally {
            ex.close();
        }
    }

    private void fail(HttpExchange ex, int status, String tips) {
        try {
            send(ex, status, "application/json; charset=utf-8",
                    json(obj("code", 0, "tips", tips)).getBytes(UTF_8));
        } catch (IOException ignored) {
            // 客户端已断开
        }
    }

    // ---------------------------------------------------------------- JSON endpoints

    private Object config(Map<String, String> p, String origin) throws IOException {
        String appKey = p.getOrDefault("appKey", "");
        return obj("APP_KEY", appKey.isEmpty() ? "hzbrowser" : appKey,
                "WEATHER_URL", origin, "TOUTIAO_URL", origin, "WEATHER_H5_URL", origin + "/weather/h5",
                "TONGJI_URL", origin, "ShareAPP", origin + "/download/" + newestRelease().get("file"),
                "AdvertFilterVersion", sha1(Files.readAllBytes(file("filters.txt").toPath())),
                "AdvertFilterUrl", origin + "/adblock/filters.txt", "TIPS_REGEX", TIPS_REGEX);
    }

    private Object update(Map<String, String> p, String origin) throws IOException {
        int client = intParam(p, "versionCode", -1);
        if (client < 0) {
            throw new Bad("版本号无效");
        }
        Map<String, Object> r = newestRelease();
        int code = num(r.get("appVersionCode"));
        boolean has = client < code;
        return obj("hasUpdate", has, "appVersion", r.get("appVersion"), "appVersionCode", code,
                "appUpdateDesc", r.get("appUpdateDesc"), "appUpdateShortDesc", r.get("appUpdateShortDesc"),
                "appDownUrl", origin + "/download/" + r.get("file"),
                "bForceUpdate", has && client < num(r.get("minVersionCode")));
    }

    private Map<String, Object> newestRelease() throws IOException {
        Map<String, Object> best = null;
        for (Map<String, Object> r : list("releases.json")) {
            if (best == null || num(r.get("appVersionCode")) > num(best.get("appVersionCode"))) {
                best = r;
            }
        }
        if (best == null) {
            throw new Bad("暂无版本信息");
        }
        return best;
    }

    private Object log(Map<String, String> p) throws IOException {
        if (p.getOrDefault("errorMsg", "").trim().isEmpty()) {
            throw new Bad("错误信息为空");
        }
        append("errors.jsonl", new LinkedHashMap<>(p));
        return obj("code", 1, "tips", "已记录");
    }

    private Object feedback(Map<String, String> p, List<Part> files) throws IOException {
        String content = p.getOrDefault("content", "").trim();
        if (content.isEmpty()) {
            throw new Bad("请填写反馈内容");
        }
        if (content.codePointCount(0, content.length()) < 10) {
            throw new Bad("反馈内容不能少于10个字");
        }
        File dir = new File(store, "feedback");
        dir.mkdirs();
        String id = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + "-" + next();
        List<Object> saved = new ArrayList<>();
        for (Part f : files) {
            if (f.bytes().length == 0 && f.filename().isEmpty()) {
                continue; // 表单里未选文件
            }
            String safe = new File(f.filename()).getName().replaceAll("[^\\p{L}\\p{N}_.\\-]", "_");
            File out = new File(dir, id + "_" + saved.size() + "_" + (safe.isEmpty() ? "file" : safe));
            Files.write(out.toPath(), f.bytes());
            saved.add(obj("filename", f.filename(), "saved", "feedback/" + out.getName(), "size", f.bytes().length));
        }
        Map<String, Object> row = new LinkedHashMap<>(p);
        row.put("id", id);
        row.put("files", saved);
        append("feedback.jsonl", row);
        return obj("code", 1, "tips", "提交成功");
    }

    private Object sites(String origin) throws IOException {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> s : list("sites.json")) {
            out.add(obj("SiteName", s.get("SiteName"), "App_Icon", abs(origin, s.get("App_Icon")),
                    "Navigation_Url", abs(origin, s.get("Navigation_Url"))));
        }
        return out;
    }

    private Object channels() throws IOException {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> c : list("channels.json")) {
            out.add(obj("id", String.valueOf(c.get("CategoryID")), "CategoryID", c.get("CategoryID"),
                    "CategoryName", c.get("CategoryName"), "TypeID", c.get("TypeID"),
                    "isDefault", Boolean.TRUE.equals(c.get("isDefault"))));
        }
        return out;
    }

    private Map<String, Object> channel(String id) throws IOException {
        for (Map<String, Object> c : list("channels.json")) {
            if (String.valueOf(c.get("CategoryID")).equals(id.trim())) {
                return c;
            }
        }
        return null;
    }

    /** Articles of a channel (all of them for a channel marked "all"), newest first. */
    private List<Map<String, Object>> articles(Map<String, Object> channel) throws IOException {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> n : list("news.json")) {
            if (Boolean.TRUE.equals(channel.get("all")) || num(n.get("CategoryID")) == num(channel.get("CategoryID"))) {
                out.add(n);
            }
        }
        out.sort((a, b) -> String.valueOf(b.get("PublishTime")).compareTo(String.valueOf(a.get("PublishTime"))));
        return out;
    }

    private Object newsList(Map<String, String> p, String origin) throws IOException {
        Map<String, Object> ch = channel(p.getOrDefault("channelId", ""));
        if (ch == null) {
            throw new Bad("频道不存在");
        }
        int page = intParam(p, "page", 1);
        int size = intParam(p, "pageSize", 10);
        if (page < 1 || size < 1 || size > 50) {
            throw new Bad("分页参数无效");
        }
        List<Map<String, Object>> all = articles(ch);
        List<Object> out = new ArrayList<>();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
            Map<String, Object> n = all.get(i);
            List<Object> images = new ArrayList<>();
            for (Object u : (List<?>) n.get("ImageList")) {
                images.add(abs(origin, u));
            }
            out.add(obj("NewsID", n.get("NewsID"), "Title", n.get("Title"), "Source", n.get("Source"),
                    "SourceUrl", origin + "/news/article/" + n.get("NewsID"), "CategoryID", n.get("CategoryID"),
                    "PublishTime", n.get("PublishTime"), "ImageList", images));
        }
        return out;
    }

    private Object hit(Map<String, String> p) throws IOException {
        Set<String> known = new HashSet<>();
        for (Map<String, Object> n : list("news.json")) {
            known.add(String.valueOf(n.get("NewsID")));
        }
        int count = 0;
        for (String id : p.getOrDefault("newsIds", "").split("\\|")) {
            if (known.contains(id.trim())) {
                append("hits.jsonl", obj("newsId", id.trim()));
                count++;
            }
        }
        if (count == 0) {
            throw new Bad("没有可记录的新闻");
        }
        return obj("code", 1, "tips", "已记录" + count + "条");
    }

    /** The city whose AreaNameEn (or AreaName) is given; the first row of weather.json otherwise. */
    private Map<String, Object> city(String area) throws IOException {
        List<Map<String, Object>> all = list("weather.json");
        for (Map<String, Object> w : all) {
            if (area.trim().equalsIgnoreCase(String.valueOf(w.get("AreaNameEn"))) || area.trim().equals(w.get("AreaName"))) {
                return w;
            }
        }
        if (all.isEmpty()) {
            throw new Bad("暂无天气数据");
        }
        return all.get(0);
    }

    private Object weather(Map<String, String> p) throws IOException {
        Map<String, Object> w = city(p.getOrDefault("area", ""));
        Map<String, Object> out = new LinkedHashMap<>();
        for (String k : new String[]{"AreaName", "AreaNameEn", "CurrentTemp", "DayWeather", "DayWeatherCode", "AQI", "AQIText"}) {
            out.put(k, String.valueOf(w.get(k)));
        }
        return out;
    }

    private Object statistical(Map<String, String> p) throws IOException {
        String type = p.getOrDefault("type", "");
        if (!type.equals("0") && !type.equals("1")) {
            throw new Bad("统计类型无效");
        }
        append("stats.jsonl", new LinkedHashMap<>(p));
        return obj("code", 1, "tips", "已记录");
    }

    /** No keyword field: the tips config; else words and news titles starting with (first) or containing it, at most 10. */
    private Object search(Map<String, String> p) throws IOException {
        if (!p.containsKey("keyword")) {
            return obj("TIPS_REGEX", TIPS_REGEX);
        }
        String key = p.get("keyword").trim().toLowerCase(Locale.ROOT);
        if (key.isEmpty()) {
            return new ArrayList<String>();
        }
        List<String> words = new ArrayList<>();
        for (String w : Files.readAllLines(file("words.txt").toPath(), UTF_8)) {
            if (!w.trim().isEmpty()) {
                words.add(w.trim());
            }
        }
        for (Map<String, Object> n : list("news.json")) {
            words.add(String.valueOf(n.get("Title")));
        }
        Set<String> first = new LinkedHashSet<>();
        Set<String> then = new LinkedHashSet<>();
        for (String w : words) {
            String lw = w.toLowerCase(Locale.ROOT);
            if (lw.startsWith(key)) {
                first.add(w);
            } else if (lw.contains(key)) {
                then.add(w);
            }
        }
        first.addAll(then);
        return new ArrayList<>(first).subList(0, Math.min(10, first.size()));
    }

    // ---------------------------------------------------------------- pages and files

    private void page(HttpExchange ex, String path, Map<String, String> q, String origin) throws IOException {
        Matcher m;
        if (path.contains("..")) {
            throw new Bad(404, "页面不存在");
        } else if (path.equals("/")) {
            html(ex, HEAD + "本地站点</title></head><body><h2>本地站点</h2></body></html>");
        } else if (path.equals("/favicon.ico")) {
            serve(ex, file("static/favicon.ico"), "image/x-icon", false);
        } else if (path.equals("/adblock/filters.txt")) {
            serve(ex, file("filters.txt"), "text/plain; charset=utf-8", false);
        } else if (path.startsWith("/static/")) {
            File f = file(path.substring(1));
            serve(ex, f, f.getName().endsWith(".png") ? "image/png" : "application/octet-stream", false);
        } else if ((m = Pattern.compile("/download/([\\w.\\-]+)").matcher(path)).matches()) {
            String n = m.group(1);
            serve(ex, file("download/" + n), n.endsWith(".apk") ? "application/vnd.android.package-archive"
                    : n.endsWith(".txt") ? "text/plain; charset=utf-8" : "application/octet-stream", true);
        } else if (path.matches("/[\\w\\-]+\\.html")) {
            serve(ex, file(path.substring(1)), HTML, false);
        } else if ((m = Pattern.compile("/news/article/(\\w+)").matcher(path)).matches()) {
            html(ex, article(m.group(1), origin));
        } else if (path.startsWith("/site/")) {
            html(ex, site(path));
        } else if (path.equals("/weather/h5")) {
            html(ex, weatherPage(q.getOrDefault("area", "")));
        } else {
            throw new Bad(404, "页面不存在");
        }
    }

    private String article(String id, String origin) throws IOException {
        for (Map<String, Object> n : list("news.json")) {
            if (id.equals(n.get("NewsID"))) {
                Map<String, Object> ch = channel(String.valueOf(n.get("CategoryID")));
                StringBuilder b = new StringBuilder(HEAD).append(esc(n.get("Title"))).append("</title></head><body>")
                        .append("<h2>").append(esc(n.get("Title"))).append("</h2><p>").append(esc(n.get("Source")))
                        .append(" · ").append(esc(n.get("PublishTime")))
                        .append(ch == null ? "" : " · " + esc(ch.get("CategoryName"))).append("</p>");
                for (Object u : (List<?>) n.get("ImageList")) {
                    b.append("<p><img src=\"").append(esc(abs(origin, u))).append("\" width=\"240\"></p>");
                }
                return b.append("<p>").append(esc(n.get("Title"))).append("。本文由").append(esc(n.get("Source")))
                        .append("报道，页面由本地替身服务器生成，供浏览器离线测试使用。</p></body></html>").toString();
            }
        }
        throw new Bad(404, "新闻不存在");
    }

    private String site(String path) throws IOException {
        List<Map<String, Object>> all = list("sites.json");
        for (Map<String, Object> s : all) {
            if (path.equals(s.get("Navigation_Url"))) {
                StringBuilder b = new StringBuilder(HEAD).append(esc(s.get("SiteName"))).append("</title></head><body><h2>")
                        .append(esc(s.get("SiteName"))).append("</h2><p>本地站点页面，供浏览器离线测试使用。</p><ul>");
                for (Map<String, Object> o : all) {
                    b.append("<li><a href=\"").append(esc(o.get("Navigation_Url"))).append("\">")
                            .append(esc(o.get("SiteName"))).append("</a></li>");
                }
                return b.append("</ul></body></html>").toString();
            }
        }
        throw new Bad(404, "页面不存在");
    }

    /** City picker: each link reports the city to the app, then reloads this page for it. */
    private String weatherPage(String area) throws IOException {
        Map<String, Object> now = city(area);
        StringBuilder b = new StringBuilder(HEAD).append("天气</title><style>a{display:block;padding:10px;")
                .append("border-bottom:1px solid #ddd;color:#333;text-decoration:none}</style></head><body><h2>")
                .append(esc(now.get("AreaName"))).append(' ').append(esc(now.get("CurrentTemp"))).append(' ')
                .append(esc(now.get("DayWeather"))).append("</h2><p>空气质量 ").append(esc(now.get("AQI"))).append(' ')
                .append(esc(now.get("AQIText"))).append("</p><h3>选择城市</h3>");
        for (Map<String, Object> w : list("weather.json")) {
            String en = String.valueOf(w.get("AreaNameEn")).replaceAll("[^\\w]", "");
            b.append("<a href=\"?area=").append(URLEncoder.encode(String.valueOf(w.get("AreaName")), UTF_8))
                    .append("\" onclick=\"if(window.android)window.android.dg_369_get_area_callback('").append(en)
                    .append("')\">").append(esc(w.get("AreaName"))).append(' ').append(esc(w.get("DayWeather")))
                    .append(' ').append(esc(w.get("CurrentTemp"))).append("</a>");
        }
        return b.append("</body></html>").toString();
    }

    private void html(HttpExchange ex, String page) throws IOException {
        send(ex, 200, HTML, page.getBytes(UTF_8));
    }

    /** A file with Content-Length, HEAD and single-range (bytes=a-b, a-, -n) support. */
    private void serve(HttpExchange ex, File f, String type, boolean attachment) throws IOException {
        if (!f.isFile()) {
            throw new Bad(404, "文件不存在");
        }
        Headers h = ex.getResponseHeaders();
        h.set("Content-Type", type);
        h.set("Accept-Ranges", "bytes");
        if (attachment) {
            h.set("Content-Disposition", "attachment; filename=\"" + f.getName() + "\"");
        }
        long len = f.length();
        long from = 0;
        long to = len - 1;
        int status = 200;
        String range = ex.getRequestHeaders().getFirst("Range");
        Matcher m = range == null ? null : Pattern.compile("bytes=(\\d*)-(\\d*)").matcher(range.trim());
        if (m != null && m.matches() && !(m.group(1).isEmpty() && m.group(2).isEmpty())) {
            if (m.group(1).isEmpty()) {
                from = Math.max(0, len - Long.parseLong(m.group(2)));
            } else {
                from = Long.parseLong(m.group(1));
                to = m.group(2).isEmpty() ? to : Math.min(to, Long.parseLong(m.group(2)));
            }
            if (from > to) {
                h.set("Content-Range", "bytes */" + len);
                ex.sendResponseHeaders(416, -1);
                return;
            }
            status = 206;
            h.set("Content-Range", "bytes " + from + "-" + to + "/" + len);
        }
        long n = to - from + 1;
        if (ex.getRequestMethod().equals("HEAD")) {
            h.set("Content-Length", String.valueOf(n));
            ex.sendResponseHeaders(status, -1);
            return;
        }
        ex.sendResponseHeaders(status, n == 0 ? -1 : n);
        try (RandomAccessFile in = new RandomAccessFile(f, "r"); OutputStream out = ex.getResponseBody()) {
            in.seek(from);
            byte[] buf = new byte[8192];
            for (int r; n > 0 && (r = in.read(buf, 0, (int) Math.min(buf.length, n))) > 0; n -= r) {
                out.write(buf, 0, r);
            }
        }
    }

    private void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        if (ex.getRequestMethod().equals("HEAD")) {
            ex.getResponseHeaders().set("Content-Length", String.valueOf(body.length));
            ex.sendResponseHeaders(status, -1);
            return;
        }
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    // ---------------------------------------------------------------- requests

    /** Adds the POST fields (form or multipart) to p, then the decoded fields of `json`. */
    private static void params(HttpExchange ex, Map<String, String> p, List<Part> files) throws IOException {
        if (ex.getRequestMethod().equals("POST")) {
            byte[] body = ex.getRequestBody().readNBytes(MAX_BODY + 1);
            if (body.length > MAX_BODY) {
                throw new Bad("请求内容过大");
            }
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            Matcher m = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
            if (type.startsWith("multipart/form-data") && m.find()) {
                multipart(body, m.group(1), p, files);
            } else {
                form(new String(body, UTF_8), p);
            }
        }
        String json = p.remove("json");
        if (json != null && !json.isEmpty()) {
            p.putAll(decode(json));
        }
    }

    /** The `json` field: URL-decoded once more, Base64, DES/ECB/PKCS5Padding, a flat JSON object. */
    static Map<String, String> decode(String value) {
        Object o;
        try {
            String v = value.contains("%") ? URLDecoder.decode(value, UTF_8) : value;
            byte[] raw = Base64.getMimeDecoder().decode(v.replace(' ', '+'));
            Cipher c = Cipher.getInstance("DES/ECB/PKCS5Padding");
            c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY.getBytes(UTF_8), "DES"));
            o = new JsonReader(new String(c.doFinal(raw), UTF_8)).value();
        } catch (Exception e) {
            throw new Bad("参数解析失败");
        }
        if (!(o instanceof Map)) {
            throw new Bad("参数解析失败");
        }
        Map<String, String> out = new LinkedHashMap<>();
        ((Map<?, ?>) o).forEach((k, v) -> out.put(String.valueOf(k), v == null ? "" : String.valueOf(v)));
        return out;
    }

    private static void form(String s, Map<String, String> p) {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String kv : s.split("&")) {
            int e = kv.indexOf('=');
            String k = urlDecode(e < 0 ? kv : kv.substring(0, e));
            if (!k.isEmpty()) {
                p.put(k, e < 0 ? "" : urlDecode(kv.substring(e + 1)));
            }
        }
    }

    private static String urlDecode(String s) {
        try {
            return URLDecoder.decode(s, UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    private static void multipart(byte[] b, String boundary, Map<String, String> p, List<Part> files) {
        byte[] delim = ("\r\n--" + boundary).getBytes(ISO_8859_1);
        byte[] crlf2 = "\r\n\r\n".getBytes(ISO_8859_1);
        int pos = indexOf(b, Arrays.copyOfRange(delim, 2, delim.length), 0) - 2; // the first delimiter has no CRLF
        while (pos >= -2) {
            int start = pos + delim.length;
            if (start + 2 > b.length || b[start] == '-') {
                break;
            }
            int headEnd = indexOf(b, crlf2, start);
            int next = indexOf(b, delim, Math.max(start, headEnd));
            if (headEnd < 0 || next < 0) {
                break;
            }
            String head = new String(b, start + 2, Math.max(0, headEnd - start - 2), UTF_8);
            String name = attr(head, "name");
            String filename = attr(head, "filename");
            byte[] body = Arrays.copyOfRange(b, headEnd + 4, next);
            if (filename != null) {
                files.add(new Part(filename, body));
            } else if (name != null) {
                p.put(name, new String(body, UTF_8));
            }
            pos = next;
        }
    }

    private static String attr(String head, String key) {
        Matcher m = Pattern.compile("(?i)[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] b, byte[] x, int from) {
        outer:
        for (int i = Math.max(0, from); i <= b.length - x.length; i++) {
            for (int j = 0; j < x.length; j++) {
                if (b[i + j] != x[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private String origin(HttpExchange ex) {
        String host = ex.getRequestHeaders().getFirst("Host");
        return "http://" + (host != null && host.matches("[\\w.\\-:\\[\\]]+") ? host : "127.0.0.1:" + port);
    }

    private static int intParam(Map<String, String> p, String key, int def) {
        String v = p.getOrDefault(key, "").trim();
        try {
            return v.isEmpty() ? def : Integer.parseInt(v);
        } catch (NumberFormatException e) {
            throw new Bad(key + " 无效");
        }
    }

    // ---------------------------------------------------------------- data and store

    private File file(String relative) throws IOException {
        File f = new File(data, relative);
        if (!f.getCanonicalPath().startsWith(data.getCanonicalPath() + File.separator)) {
            throw new Bad(404, "文件不存在");
        }
        return f;
    }

    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> list(String name) throws IOException {
        return (List<Map<String, Object>>) new JsonReader(Files.readString(file(name).toPath())).value();
    }

    private synchronized long next() {
        return ++seq;
    }

    /** Appends one JSON line (with the server time) to a store file. */
    private synchronized void append(String name, Map<String, Object> row) throws IOException {
        row.put("serverTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        try (FileOutputStream out = new FileOutputStream(new File(store, name), true)) {
            out.write((json(row) + "\n").getBytes(UTF_8));
        }
    }

    private static String abs(String origin, Object url) {
        String u = String.valueOf(url);
        return u.startsWith("/") ? origin + u : u;
    }

    private static int num(Object o) {
        return o instanceof Number ? ((Number) o).intValue() : Integer.parseInt(String.valueOf(o));
    }

    private static String sha1(byte[] bytes) throws IOException {
        try {
            StringBuilder b = new StringBuilder();
            for (byte x : MessageDigest.getInstance("SHA-1").digest(bytes)) {
                b.append(String.format("%02x", x));
            }
            return b.toString();
        } catch (Exception e) {
            throw new IOException(e);
        }
    }

    private static String esc(Object o) {
        return String.valueOf(o).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("'", "&#39;");
    }

    // ---------------------------------------------------------------- tiny JSON

    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    static String json(Object o) {
        StringBuilder b = new StringBuilder();
        write(b, o);
        return b.toString();
    }

    private static void write(StringBuilder b, Object o) {
        if (o == null || o instanceof Number || o instanceof Boolean) {
            b.append(o);
        } else if (o instanceof Map) {
            String sep = "{";
            for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
                b.append(sep);
                write(b, String.valueOf(e.getKey()));
                b.append(':');
                write(b, e.getValue());
                sep = ",";
            }
            b.append(sep.equals("{") ? "{}" : "}");
        } else if (o instanceof Collection) {
            String sep = "[";
            for (Object x : (Collection<?>) o) {
                b.append(sep);
                write(b, x);
                sep = ",";
            }
            b.append(sep.equals("[") ? "[]" : "]");
        } else {
            b.append('"');
            for (char c : o.toString().toCharArray()) {
                if (c == '"' || c == '\\') {
                    b.append('\\').append(c);
                } else if (c == '\n') {
                    b.append("\\n");
                } else if (c == '\r') {
                    b.append("\\r");
                } else if (c == '\t') {
                    b.append("\\t");
                } else if (c < 0x20) {
                    b.append(String.format("\\u%04x", (int) c));
                } else {
                    b.append(c);
                }
            }
            b.append('"');
        }
    }

    /** Reads JSON values; lenient about raw control characters inside strings (the app does not escape them). */
    static final class JsonReader {
        private final String s;
        private int i;

        JsonReader(String s) {
            this.s = s;
        }

        Object value() {
            skip();
            char c = s.charAt(i);
            if (c == '{') {
                i++;
                Map<String, Object> m = new LinkedHashMap<>();
                if (!end('}')) {
                    do {
                        skip();
                        String k = string();
                        skip();
                        expect(':');
                        m.put(k, value());
                    } while (more('}'));
                }
                return m;
            }
            if (c == '[') {
                i++;
                List<Object> l = new ArrayList<>();
                if (!end(']')) {
                    do {
                        l.add(value());
                    } while (more(']'));
                }
                return l;
            }
            if (c == '"') {
                return string();
            }
            int st = i;
            while (i < s.length() && ",}] \t\r\n".indexOf(s.charAt(i)) < 0) {
                i++;
            }
            String t = s.substring(st, i);
            switch (t) {
                case "true": return true;
                case "false": return false;
                case "null": return null;
                default: return t.matches("-?\\d+") ? (Object) Long.parseLong(t) : (Object) Double.parseDouble(t);
            }
        }

        private String string() {
            expect('"');
            StringBuilder b = new StringBuilder();
            for (char c; (c = s.charAt(i++)) != '"'; ) {
                if (c != '\\') {
                    b.append(c);
                    continue;
                }
                char e = s.charAt(i++);
                switch (e) {
                    case 'n': b.append('\n'); break;
                    case 'r': b.append('\r'); break;
                    case 't': b.append('\t'); break;
                    case 'b': b.append('\b'); break;
                    case 'f': b.append('\f'); break;
                    case 'u': b.append((char) Integer.parseInt(s.substring(i, i + 4), 16)); i += 4; break;
                    default: b.append(e);
                }
            }
            return b.toString();
        }

        private void skip() {
            while (i < s.length() && Character.isWhitespace(s.charAt(i))) {
                i++;
            }
        }

        private void expect(char c) {
            skip();
            if (s.charAt(i++) != c) {
                throw new IllegalArgumentException("JSON: '" + c + "' expected at " + (i - 1));
            }
        }

        private boolean end(char close) {
            skip();
            if (s.charAt(i) == close) {
                i++;
                return true;
            }
            return false;
        }

        /** After a member: true on ',', false on the closing bracket. */
        private boolean more(char close) {
            skip();
            char c = s.charAt(i++);
            if (c == ',') {
                return true;
            }
            if (c != close) {
                throw new IllegalArgumentException("JSON: ',' or '" + close + "' expected at " + (i - 1));
            }
            return false;
        }
    }
}
