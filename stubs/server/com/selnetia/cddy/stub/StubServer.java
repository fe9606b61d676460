/*
 * Answers the app's HTTP calls on loopback. start() reloads the data set, then opens an HttpServer
 * on each port in PORTS; all of them share one daemon thread pool and one handler. If any port
 * fails to bind, it stops the ones already open and throws. Each exchange is read into a Req, and
 * route() dispatches it first by path suffix (.png, .pdf, .html, .m3u8), then by exact login path,
 * then by the part after /api/. Any exception becomes a JSON 500 reply. Sessions and changed
 * passwords live only in memory and are shared by all ports, so stop() followed by start() clears
 * them.
 */
package com.selnetia.cddy.stub;

// Stand-in for the app's back end, which can't be had: the data service (port 65000, paths
// /api/live/... and /api/forecast/...), the login and permission service (65001: /app/login,
// /app/token, /app/exit, /permissions/app/getTourist, /user/updateUserPassWord, menu icons), the
// venue pages (65003, 8005), the image hosts (65010, 8082) and the radar/satellite frame host
// (8000), all on 127.0.0.1 (the app reaches them through WebConstants.url and -Dcddy.host).
// Test class path only, never in the app. Tests call StubServer.start() / stop(); by hand:
//   java -cp target/test-classes:<test class path> com.selnetia.cddy.stub.StubServer
// Every answer is computed from stub-data.txt and StubWeather for the request and the current
// hour. Images are generated PNGs (one disc, colour from a hash of the URL), documents a
// generated one-page PDF, pages a small HTML page.

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Calendar;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import static com.selnetia.cddy.stub.StubWeather.ELEMENTS;
import static com.selnetia.cddy.stub.StubWeather.HOUR;
import static com.selnetia.cddy.stub.StubWeather.MISSING;

public final class StubServer {

    /** Data service, login service, venue page, image host, splash host, frame host, new venue page. */
    public static final int[] PORTS = {65000, 65001, 65003, 65010, 8082, 8000, 8005};
    private static final String COOKIE = "SESSION";
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final String[][] WARN_TYPES = {{"BY", "暴雨"}, {"DF", "大风"}, {"LD", "雷电"}, {"GW", "高温"},
            {"GH", "干旱"}, {"DW", "大雾"}, {"HC", "寒潮"}, {"BB", "冰雹"}, {"BX", "暴雪"}, {"SD", "霜冻"},
            {"SB", "沙尘暴"}, {"HZ", "霾"}, {"DB", "道路结冰"}, {"HX", "森林（草原）火险天气"}};
    private static final String[][] WARN_LEVELS = {{"BL", "蓝色"}, {"YE", "黄色"}, {"OR", "橙色"}, {"RD", "红色"}};
    /** Radar site the echo frames are centred on. */
    private static final double RADAR_LAT = 30.58, RADAR_LON = 103.98;

    /** Set while running, so a copy of this class in another class loader (a test sandbox) does not start twice. */
    private static final String RUNNING = "cddy.stub.running";
    private static final List<HttpServer> servers = new ArrayList<>();
    private static final Map<String, String> sessions = new ConcurrentHashMap<>();
    private static ExecutorService pool;
    private static volatile StubData data;

    private StubServer() {
    }

    /** Starts every port (a call while running does nothing); state starts fresh from the data file. */
    public static synchronized void start() {
        if (!servers.isEmpty() || System.getProperty(RUNNING) != null) {
            return;
        }
        data = StubData.load();
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        try {
            for (int port : PORTS) {
                HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
                s.createContext("/", StubServer::handle);
                s.setExecutor(pool);
                s.start();
                servers.add(s);
            }
        } catch (IOException e) {
            stop();
            throw new UncheckedIOException(e);
        }
        System.setProperty(RUNNING, Arrays.toString(PORTS));
    }

    /** Stops every port and forgets sessions and changed passwords. */
    public static synchronized void stop() {
        if (!servers.isEmpty()) {
            System.clearProperty(RUNNING);
        }
        for (HttpServer s : servers) {
            s.stop(0);
        }
        servers.clear();
        sessions.clear();
        if (pool != null) {
            pool.shutdownNow();
            pool = null;
        }
    }

    public static void main(String[] args) throws InterruptedException {
        start();
        System.out.println("cddy stand-in back end on 127.0.0.1, ports " + Arrays.toString(PORTS));
        Thread.currentThread().join();
    }

    // ---------------------------------------------------------------- plumbing

    private static final class Req {
        final String path, host, body;
        final Map<String, String> query = new HashMap<>();
        final Map<String, String> cookies = new HashMap<>();

        Req(HttpExchange ex) throws IOException {
            path = ex.getRequestURI().getPath();
            String h = ex.getRequestHeaders().getFirst("Host");
            host = h == null || h.isEmpty() ? "127.0.0.1" : h.replaceFirst(":\\d+$", "");
            String raw = ex.getRequestURI().getRawQuery();
            if (raw != null) {
                for (String pair : raw.split("&")) {
                    int i = pair.indexOf('=');
                    String k = i < 0 ? pair : pair.substring(0, i);
                    query.put(decode(k), i < 0 ? "" : decode(pair.substring(i + 1)));
                }
            }
            String c = ex.getRequestHeaders().getFirst("Cookie");
            if (c != null) {
                for (String part : c.split(";")) {
                    int i = part.indexOf('=');
                    if (i > 0) {
                        cookies.put(part.substring(0, i).trim(), part.substring(i + 1).trim());
                    }
                }
            }
            try (InputStream in = ex.getRequestBody()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
                body = new String(out.toByteArray(), StandardCharsets.UTF_8);
            }
        }

        String q(String key) {
            String v = query.get(key);
            return v == null ? "" : v.trim();
        }

        Map<String, Object> json() {
            Map<String, Object> m = body.trim().isEmpty() ? null
                    : GSON.fromJson(body, new TypeToken<Map<String, Object>>() { }.getType());
            return m == null ? new HashMap<>() : m;
        }
    }

    private static final class Reply {
        final int status;
        final String type;
        final byte[] body;

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    private static void handle(HttpExchange ex) {
        Reply reply;
        try {
            reply = route(new Req(ex));
        } catch (Exception e) {
            reply = json(500, obj("code", 500, "msg", String.valueOf(e)));
        }
        try {
            ex.getResponseHeaders().set("Content-Type", reply.type);
            ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(reply.body);
            }
        } catch (IOException ignored) {
            // the client went away
        } finally {
            ex.close();
        }
    }

    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    private static Reply json(int status, Object o) {
        return new Reply(status, "application/json;charset=UTF-8", GSON.toJson(o).getBytes(StandardCharsets.UTF_8));
    }

    /** The data service's envelope: the screens read resultData only. */
    private static Reply result(Object resultData) {
        return json(200, obj("code", 200, "msg", "success", "resultData", resultData));
    }

    // ---------------------------------------------------------------- routes

    private static Reply route(Req r) throws Exception {
        String p = r.path;
        if (p.endsWith(".png") || p.endsWith("/live/surfHourData/getGeoJson")) {
            if (notYetMade(p)) {
                return json(404, obj("code", 404, "msg", "not found"));
            }
            String key = p + (r.query.isEmpty() ? "" : "?" + new TreeMap<>(r.query));
            return new Reply(200, "image/png", png(key, 64));
        }
        if (p.endsWith(".pdf")) {
            return new Reply(200, "application/pdf", pdf(p));
        }
        if (p.endsWith(".html") || p.equals("/")) {
            return new Reply(200, "text/html;charset=UTF-8", html(p).getBytes(StandardCharsets.UTF_8));
        }
        if (p.endsWith(".m3u8")) {
            String list = "#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:10\n#EXT-X-ENDLIST\n";
            return new Reply(200, "application/vnd.apple.mpegurl", list.getBytes(StandardCharsets.UTF_8));
        }
        switch (p) {
            case "/app/login":
                return login(r);
            case "/app/token":
                return token(r);
            case "/app/exit":
                return exit(r);
            case "/permissions/app/getTourist":
                return json(200, obj("code", 100, "message", "成功", "data", tree(data.tree, "T", r.host)));
            case "/user/updateUserPassWord":
                return updatePassword(r);
            default:
        }
        if (!p.startsWith("/api/")) {
            return json(404, obj("code", 404, "msg", "not found"));
        }
        String a = p.substring(5);
        if (a.matches("live/surf(Hour|Day)Data/timeRangeStatistic")) {
            return result(statistic(a.contains("Day"), r.json()));
        }
        if (a.matches("live/surf(Hour|Day)Data/statisticText")) {
            return result(statisticText(a.contains("Day"), r.json()));
        }
        switch (a) {
            case "live/surfHourData/getNewestData":
                return result(newestData(r));
            case "live/surfHourData/getNowWeather":
                return result(nowWeather(r));
            case "forecast/forecastData24h/7dayForecast":
                return result(dayForecast(r));
            case "live/live/getSunRiseSunSet":
                return result(sunriseSunset(r));
            case "forecast/gridForecast/hourForecast":
                return result(hourForecast(r));
            case "forecast/gridForecast/preForecast":
                return result(preForecast(r));
            case "live/radar/stationPubRadar":
                return result(radar(r));
            case "live/satellite/list":
                return result(satellite(r));
            case "forecast/earlyWarningSignal/newestList":
            case "forecast/earlyWarning/newestList":
                return result(warnings(r, true));
            case "forecast/earlyWarningSignal/list":
                return result(warnings(r, false));
            case "live/surfHourData/getMaxValDatasForAreas":
                return result(maxValues(r));
            case "live/surfHourData/getHourdDatasByStationNos":
                return result(byStationNos(r));
            case "live/surfHourData/getHourdDatasByAreaCode":
                return result(byAreaCode(r.json()));
            case "live/surfHourData/getTimingDiagram":
                return result(timingDiagram(r));
            case "live/envirHourData/getNewestData":
                return result(envirNewest(r));
            case "live/envirHourData/getHourDatas":
                return result(envirHour(r));
            case "live/lightning/list":
                return result(lightning(r));
            case "live/liveGrid/getLiveGridImage":
                return result(gridImage(r));
            case "live/weatherSituationImage/getWeatherImageByTime":
                return result(weatherImages(r));
            case "live/meteorologicalScience/menus":
                return result(scienceMenus());
            case "live/meteorologicalScience/images":
                return result(scienceImages(r));
            case "live/video/getLiveVideos":
                return result(videos(r));
            case "forecast/weatherSummary/lastestDatas":
                return result(summaries(r));
            case "live/guideForecastProduct/getLastestProduct":
                return result(guideProducts(r));
            case "live/forecastProduct/getForecastTypes":
                return result(productTypes(r.q("professionalTypeId"), 2));
            case "live/forecastProduct/getForecastTypesByPermission":
                return result(productTypes(r.q("permissionId"), 0));
            case "live/forecastProduct/getPermissions":
                return result(productPermissions(r.q("userId")));
            case "live/forecastProduct/getLastestProduct":
                return result(products(r, null));
            case "live/forecastProduct/getLastestProductByPermission":
                return result(products(r, r.q("permissionId")));
            default:
                return json(404, obj("code", 404, "msg", "not found"));
        }
    }

    // ---------------------------------------------------------------- login and permissions

    private static String base64(String s) {
        try {
            return new String(Base64.getDecoder().decode(s.replace(' ', '+')), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** POST /app/login?username=&password=Base64: checks the account, opens a session. */
    private static Reply login(Req r) {
        StubData.User u = data.users.get(r.q("username"));
        String password = base64(r.q("password"));
        if (u == null) {
            return json(200, obj("code", 101, "message", "用户不存在"));
        }
        if (!u.password.equals(password)) {
            return json(200, obj("code", 102, "message", "账号或密码错误"));
        }
        String value = UUID.randomUUID().toString().replace("-", "");
        sessions.put(value, u.account);
        return json(200, obj("code", 100, "message", "登录成功", "data", obj("name", COOKIE, "value", value)));
    }

    private static StubData.User sessionUser(Req r) {
        String value = r.cookies.get(COOKIE);
        String account = value == null ? null : sessions.get(value);
        return account == null ? null : data.users.get(account);
    }

    /** GET /app/token: the session's user with its permission tree, or no data without a session. */
    private static Reply token(Req r) {
        StubData.User u = sessionUser(r);
        if (u == null) {
            return json(200, obj("code", 401, "message", "未登录"));
        }
        return json(200, obj("code", 100, "message", "成功", "data", obj(
                "userName", u.account, "realName", u.realName, "dept", u.dept,
                "professionalUserTypes", Arrays.asList(obj("id", u.typeId, "typeName", u.typeName)),
                "roleInfos", Arrays.asList(obj("guid", u.roleGuid, "roleName", u.roleName)),
                "permissions", tree(data.tree, u.tree, r.host))));
    }

    /** GET /app/exit: ends the session of the Cookie header. */
    private static Reply exit(Req r) {
        String value = r.cookies.get(COOKIE);
        boolean ended = value != null && sessions.remove(value) != null;
        return json(200, obj("code", 100, "data", ended ? "退出成功" : "当前未登录"));
    }

    /** POST /user/updateUserPassWord?account=&password=Base64: sets the account's password. */
    private static Reply updatePassword(Req r) {
        StubData.User u = data.users.get(r.q("account"));
        String password = base64(r.q("password"));
        if (u == null) {
            return json(200, obj("code", 101, "data", "账号不存在"));
        }
        if (password == null || password.isEmpty()) {
            return json(200, obj("code", 102, "data", "密码格式错误"));
        }
        u.password = password;
        return json(200, obj("code", 100, "data", "密码修改成功"));
    }

    /** The nodes of one tree (letter T, A, G, ...) with every field the menus read; ids as strings. */
    private static List<Object> tree(List<StubData.Node> nodes, String letter, String host) {
        List<Object> out = new ArrayList<>();
        int seq = 1;
        for (StubData.Node n : nodes) {
            if (!n.trees.contains(letter)) {
                continue;
            }
            out.add(obj("guid", n.guid, "nodeId", n.guid, "seq", String.valueOf(seq++),
                    "permissionsCode", n.code, "permissionsName", n.name, "englishName", n.english,
                    "imgUrl", n.imgUrl, "remark", n.remark.replace("{host}", host),
                    "menuChilds", tree(n.kids, letter, host)));
        }
        return out;
    }

    // ---------------------------------------------------------------- times

    static long nowHour() {
        return System.currentTimeMillis() / HOUR;
    }

    static String fmt(long millis, String pattern) {
        return new SimpleDateFormat(pattern).format(millis);
    }

    /** Epoch hour of a time given as yyyyMMdd[HH[mm[ss]]] in any punctuation; -1 if none. */
    static long parseHour(String s) {
        String d = s == null ? "" : s.replaceAll("\\D", "");
        if (d.length() < 8) {
            return -1;
        }
        d = (d + "00").substring(0, 10);
        try {
            return new SimpleDateFormat("yyyyMMddHH").parse(d).getTime() / HOUR;
        } catch (ParseException e) {
            return -1;
        }
    }

    /** Epoch hour of the local midnight starting the day of hour h, plus days. */
    static long dayStart(long h, int days) {
        Calendar c = StubWeather.cal(h * HOUR);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        c.add(Calendar.DAY_OF_MONTH, days);
        return c.getTimeInMillis() / HOUR;
    }

    static int hourOfDay(long h) {
        return StubWeather.cal(h * HOUR).get(Calendar.HOUR_OF_DAY);
    }

    static String time(long h) {
        return fmt(h * HOUR, "yyyy-MM-dd HH:mm:ss");
    }

    private static double num(String s, double dflt) {
        try {
            return Double.parseDouble(s);
        } catch (NumberFormatException | NullPointerException e) {
            return dflt;
        }
    }

    private static String str(Map<String, Object> m, String key) {
        Object v = m.get(key);
        return v == null ? "" : String.valueOf(v).trim();
    }

    /** Issue hours (newest first) in (from, to] whose hour of day is in the comma list. */
    static List<Long> issues(String hours, long from, long to, int max) {
        Set<Integer> set = new LinkedHashSet<>();
        for (String h : hours.split(",")) {
            set.add(Integer.parseInt(h.trim()));
        }
        List<Long> out = new ArrayList<>();
        for (long h = to; h > from && out.size() < max; h--) {
            if (set.contains(hourOfDay(h))) {
                out.add(h);
            }
        }
        return out;
    }

    // ---------------------------------------------------------------- stations and observations

    static boolean typeOk(String types, String type) {
        return types.isEmpty() || Arrays.asList(types.split(",")).contains(type);
    }

    static String areaName(String code) {
        StubData.Area a = data.areas.get(code);
        return a == null ? "" : a.name;
    }

    /** One station's hourly record: identity, position, time, every element, weather "code_name". */
    static Map<String, Object> row(StubData.Station s, long h, double[] v) {
        Map<String, Object> m = obj("stationNo", s.no, "stationName", s.name, "showName", s.name,
                "stationType", s.type, "areaCode", s.areaCode, "areaName", areaName(s.areaCode),
                "lat", s.lat, "lon", s.lon, "alt", s.alt, "dateTime", time(h));
        for (int i = 0; i < ELEMENTS.length; i++) {
            m.put(ELEMENTS[i], v[i]);
        }
        int code = StubWeather.weatherCode(v[0], v[18], h);
        m.put("weather", code + "_" + StubWeather.weatherName(code));
        return m;
    }

    private static StubData.Station nearestNation(Req r) {
        return StubData.nearest(data.ofType("nation"), num(r.q("lat"), 30.67), num(r.q("lon"), 104.06));
    }

    /** Latest hour of the nation station nearest to lat/lon. */
    private static Object newestData(Req r) {
        StubData.Station s = nearestNation(r);
        long h = nowHour();
        Map<String, Object> m = row(s, h, StubWeather.obs(s, h));
        m.put("pre", m.get("pre1h"));
        return m;
    }

    /** A sentence on the weather now at the nearest nation station. */
    private static Object nowWeather(Req r) {
        StubData.Station s = nearestNation(r);
        long h = nowHour();
        double[] v = StubWeather.obs(s, h);
        return String.format("%s站：%s，气温%.1f℃，相对湿度%d%%，%s风%d级，%s", s.name,
                StubWeather.weatherName(StubWeather.weatherCode(v[0], v[18], h)), v[5], (int) v[8],
                StubWeather.windName(v[11]), StubWeather.windLevel(v[10]),
                v[0] > 0 ? "过去1小时降雨" + v[0] + "毫米" : "过去1小时无降水");
    }

    /** Latest hour, per county: the station holding the max (MAX/Max) or min (Min) of the element. */
    private static Object maxValues(Req r) {
        String element = r.q("element");
        int idx = StubWeather.index(element);
        List<Object> out = new ArrayList<>();
        if (idx < 0) {
            return out;
        }
        boolean min = r.q("function").toLowerCase().startsWith("min");
        long h = nowHour();
        for (StubData.Area a : data.areas.values()) {
            Map<String, Object> best = null;
            double bestV = 0;
            for (StubData.Station s : data.stations) {
                if (!s.areaCode.equals(a.code)) {
                    continue;
                }
                double[] v = StubWeather.obs(s, h);
                if (v[idx] != MISSING && (best == null || (min ? v[idx] < bestV : v[idx] > bestV))) {
                    best = row(s, h, v);
                    bestV = v[idx];
                }
            }
            if (best != null) {
                out.add(best);
            }
        }
        return out;
    }

    /** Stations by number or name (stationNos), types, hour (default latest), sorted by element. */
    private static Object byStationNos(Req r) {
        long h = r.q("time").isEmpty() ? nowHour() : parseHour(r.q("time"));
        List<Map<String, Object>> out = new ArrayList<>();
        if (h < 0 || h > nowHour()) {
            return out;
        }
        String nos = r.q("stationNos");
        for (StubData.Station s : data.stations) {
            boolean match = nos.isEmpty();
            for (String t : nos.split(",")) {
                t = t.trim();
                match |= !t.isEmpty() && (s.no.equals(t) || s.name.contains(t));
            }
            if (match && typeOk(r.q("stationType"), s.type)) {
                out.add(row(s, h, StubWeather.obs(s, h)));
            }
        }
        sort(out, r.q("element"), r.q("sort"));
        return out;
    }

    /** Sorts rows by a numeric field, asc or desc; missing values last. */
    static void sort(List<Map<String, Object>> rows, String field, String order) {
        if (field.isEmpty() || !(order.equalsIgnoreCase("asc") || order.equalsIgnoreCase("desc"))) {
            return;
        }
        boolean desc = order.equalsIgnoreCase("desc");
        rows.sort(Comparator.comparingDouble((Map<String, Object> m) -> {
            Object v = m.get(field);
            double d = v instanceof Number ? ((Number) v).doubleValue() : MISSING;
            return d >= MISSING ? Double.MAX_VALUE : desc ? -d : d;
        }));
    }

    /**
     * POST getHourdDatasByAreaCode: stations in the area codes (areaCode or areaCodes) and types;
     * single: the hour startTime (none: latest); multiple: every element over startTime..endTime by
     * its own rule, the requested element by the requested function (SUM, AVG, MAX, MIN).
     */
    private static Object byAreaCode(Map<String, Object> b) {
        String codes = b.containsKey("areaCodes") ? str(b, "areaCodes") : str(b, "areaCode");
        String types = str(b, "stationType");
        List<Object> out = new ArrayList<>();
        long now = nowHour();
        boolean multiple = "multiple".equals(str(b, "timeType"));
        long start = str(b, "startTime").isEmpty() ? now : parseHour(str(b, "startTime"));
        long end = multiple ? Math.min(parseHour(str(b, "endTime")), now) : start;
        if (start < 0 || start > end || start > now || end - start > 24 * 62) {
            return out;
        }
        int idx = StubWeather.index(str(b, "element"));
        String function = str(b, "function");
        for (StubData.Station s : data.stations) {
            if (!StubData.inAreas(s.areaCode, codes) || !typeOk(types, s.type)) {
                continue;
            }
            if (!multiple) {
                out.add(row(s, start, StubWeather.obs(s, start)));
                continue;
            }
            double[][] series = new double[(int) (end - start + 1)][];
            for (long h = start; h <= end; h++) {
                series[(int) (h - start)] = StubWeather.obs(s, h);
            }
            double[] v = new double[ELEMENTS.length];
            for (int i = 0; i < ELEMENTS.length; i++) {
                v[i] = aggregate(series, i, i == idx && !function.isEmpty() ? function : naturalFunction(i));
            }
            out.add(row(s, end, v));
        }
        return out;
    }

    static String naturalFunction(int i) {
        String e = ELEMENTS[i];
        if (e.equals("pre1h")) return "SUM";
        if (e.startsWith("pre") || e.startsWith("windDirect")) return "LAST";
        if (e.endsWith("Max") || e.endsWith("MaxInst")) return "MAX";
        if (e.endsWith("Min")) return "MIN";
        return "AVG";
    }

    /** The function (SUM, AVG/MEAN, MAX, MIN, LAST) of one element over the hours; missing values skipped. */
    static double aggregate(double[][] series, int i, String function) {
        String f = function.toUpperCase();
        double acc = f.equals("MIN") ? Double.MAX_VALUE : f.equals("MAX") ? -Double.MAX_VALUE : 0;
        int n = 0;
        for (double[] v : series) {
            double x = v[i];
            if (x == MISSING) {
                continue;
            }
            n++;
            acc = f.equals("MIN") ? Math.min(acc, x) : f.equals("MAX") ? Math.max(acc, x) : f.equals("LAST") ? x : acc + x;
        }
        if (n == 0) {
            return MISSING;
        }
        return Math.round((f.equals("AVG") || f.equals("MEAN") ? acc / n : acc) * 10) / 10.0;
    }

    /** Today 00:00 to now live, then forecast to the end of tomorrow, for one station and element. */
    private static Object timingDiagram(Req r) {
        List<Object> out = new ArrayList<>();
        int idx = StubWeather.index(r.q("element"));
        if (idx < 0) {
            return out;
        }
        StubData.Station s = data.station(r.q("stationNo"));
        if (s == null) {
            s = nearestNation(r);
        }
        int dir = ELEMENTS[idx].startsWith("windSpeed") ? StubWeather.index(ELEMENTS[idx].replace("Speed", "Direct")) : -1;
        long now = nowHour(), day0 = dayStart(now, 0);
        for (long h = day0; h < day0 + 48; h++) {
            double[] v = h <= now ? StubWeather.obs(s, h) : StubWeather.forecast(s, now, h);
            if (v[idx] == MISSING) {
                continue;
            }
            Map<String, Object> m = obj("type", h <= now ? "live" : "forecast", "dateTime", time(h), "val", v[idx],
                    "stationNo", s.no);
            if (dir >= 0) {
                m.put("valDirect", v[dir]);
            }
            out.add(m);
        }
        return out;
    }

    /**
     * Strikes near stations whose hourly rain is convective (over 3 mm), and around the storm cells
     * of the data set in their hour, between startTime and endTime (yyyyMMddHH).
     */
    private static Object lightning(Req r) {
        List<Object> out = new ArrayList<>();
        long start = parseHour(r.q("startTime")), end = Math.min(parseHour(r.q("endTime")), nowHour());
        if (start < 0 || end - start > 72) {
            return out;
        }
        for (long h = start; h <= end; h++) {
            double season = StubWeather.season(StubWeather.cal(h * HOUR));
            for (StubData.Station s : data.stations) {
                double pre = StubWeather.pre1h(s.lat, s.lon, s.alt, h, season);
                long seed = StubWeather.seed(s);
                for (int k = 0; k < (int) Math.min(8, pre - 2); k++) {
                    double sign = StubWeather.rnd(seed, h, 100 + k) < 0.85 ? -1 : 1;
                    out.add(obj("lat", Math.round((s.lat + (StubWeather.rnd(seed, h, 200 + k) - 0.5) * 0.2) * 1e4) / 1e4,
                            "lon", Math.round((s.lon + (StubWeather.rnd(seed, h, 300 + k) - 0.5) * 0.2) * 1e4) / 1e4,
                            "litCurrent", sign * Math.round(50 + 550 * StubWeather.rnd(seed, h, 400 + k)) / 10.0,
                            "time", fmt((h - 1) * HOUR + (long) (StubWeather.rnd(seed, h, 500 + k) * HOUR), "yyyy-MM-dd HH:mm:ss")));
                }
            }
            for (String[] f : data.rows("storms")) {
                double lat = Double.parseDouble(f[0]), lon = Double.parseDouble(f[1]);
                long seed = Arrays.hashCode(f);
                for (int k = 0; h == nowHour() - Long.parseLong(f[2]) && k < Integer.parseInt(f[3]); k++) {
                    double sign = StubWeather.rnd(seed, h, 100 + k) < 0.85 ? -1 : 1;
                    out.add(obj("lat", Math.round((lat + (StubWeather.rnd(seed, h, 200 + k) - 0.5) * 0.3) * 1e4) / 1e4,
                            "lon", Math.round((lon + (StubWeather.rnd(seed, h, 300 + k) - 0.5) * 0.3) * 1e4) / 1e4,
                            "litCurrent", sign * Math.round(50 + 550 * StubWeather.rnd(seed, h, 400 + k)) / 10.0,
                            "time", fmt((h - 1) * HOUR + (long) (StubWeather.rnd(seed, h, 500 + k) * HOUR), "yyyy-MM-dd HH:mm:ss")));
                }
            }
        }
        return out;
    }

    // ---------------------------------------------------------------- statistics (DataSearch)

    /**
     * Per station over the period: rain (element containing "pre") total, largest hourly (day
     * mode: daily, 08-08 or 20-20 days) amount and its time; else lowest, highest, mean
     * temperature. Sorted by orderField / orderType.
     */
    private static List<Map<String, Object>> statistic(boolean day, Map<String, Object> b) {
        String element = str(b, "element");
        boolean rain = element.contains("pre");
        int dayEnd = rain && !element.contains("2020") ? 8 : 20;
        long from, to;
        if (day) {
            from = dayStart(parseHour(str(b, "startTime")), -1) + dayEnd + 1;
            to = dayStart(parseHour(str(b, "endTime")), 0) + dayEnd;
        } else {
            from = parseHour(str(b, "startTime"));
            to = parseHour(str(b, "endTime"));
        }
        to = Math.min(to, nowHour());
        List<Map<String, Object>> out = new ArrayList<>();
        if (parseHour(str(b, "startTime")) < 0 || from > to || to - from > 24 * 62) {
            return out;
        }
        for (StubData.Station s : data.stations) {
            if (!StubData.inAreas(s.areaCode, str(b, "areaCodes")) || !typeOk(str(b, "stationType"), s.type)) {
                continue;
            }
            Map<String, Object> m = obj("stationNo", s.no, "stationName", s.name, "showName", s.name,
                    "areaCode", s.areaCode, "lat", s.lat, "lon", s.lon);
            if (rain) {
                double sum = 0, max = -1, part = 0;
                long maxAt = to;
                for (long h = from; h <= to; h++) {
                    double p = StubWeather.pre1h(s.lat, s.lon, s.alt, h, StubWeather.season(StubWeather.cal(h * HOUR)));
                    sum += p;
                    part += p;
                    if (!day || hourOfDay(h) == dayEnd || h == to) {
                        if (part > max) {
                            max = part;
                            maxAt = h;
                        }
                        part = 0;
                    }
                }
                m.put("preSum", Math.round(sum * 10) / 10.0);
                m.put("preMax", Math.round(max * 10) / 10.0);
                m.put("preMaxTime", time(maxAt));
            } else {
                double lo = Double.MAX_VALUE, hi = -Double.MAX_VALUE, total = 0;
                for (long h = from; h <= to; h++) {
                    double[] v = StubWeather.obs(s, h);
                    lo = Math.min(lo, v[7]);
                    hi = Math.max(hi, v[6]);
                    total += v[5];
                }
                m.put("temMin", lo);
                m.put("temMax", hi);
                m.put("temAvg", Math.round(total / (to - from + 1) * 10) / 10.0);
            }
            out.add(m);
        }
        sort(out, str(b, "orderField"), str(b, "orderType"));
        return out;
    }

    /** One sentence summing up statistic() for the same request. */
    private static String statisticText(boolean day, Map<String, Object> b) {
        List<Map<String, Object>> rows = statistic(day, b);
        if (rows.isEmpty()) {
            return "";
        }
        String pattern = day ? "M月d日" : "M月d日H时";
        String period = fmt(parseHour(str(b, "startTime")) * HOUR, pattern) + "至"
                + fmt(Math.min(parseHour(str(b, "endTime")), nowHour()) * HOUR, pattern) + "，所选区域" + rows.size() + "个站";
        if (str(b, "element").contains("pre")) {
            Map<String, Object> wettest = best(rows, "preSum", true), heaviest = best(rows, "preMax", true);
            long wet = rows.stream().filter(m -> ((Number) m.get("preSum")).doubleValue() > 0).count();
            if (wet == 0) {
                return period + "均无降水。";
            }
            return period + "中有" + wet + "个站出现降水，累计雨量最大为" + wettest.get("stationName") + "站"
                    + wettest.get("preSum") + "毫米，" + (day ? "最大日雨量" : "最大小时雨强") + "为"
                    + heaviest.get("stationName") + "站" + heaviest.get("preMax") + "毫米（"
                    + fmt(parseHour((String) heaviest.get("preMaxTime")) * HOUR, pattern) + "）。";
        }
        Map<String, Object> hot = best(rows, "temMax", true), cold = best(rows, "temMin", false);
        double mean = rows.stream().mapToDouble(m -> ((Number) m.get("temAvg")).doubleValue()).average().orElse(0);
        return period + "中最高气温为" + hot.get("stationName") + "站" + hot.get("temMax") + "℃，最低气温为"
                + cold.get("stationName") + "站" + cold.get("temMin") + "℃，平均气温" + Math.round(mean * 10) / 10.0 + "℃。";
    }

    private static Map<String, Object> best(List<Map<String, Object>> rows, String field, boolean max) {
        Map<String, Object> best = rows.get(0);
        for (Map<String, Object> m : rows) {
            double v = ((Number) m.get(field)).doubleValue(), b = ((Number) best.get(field)).doubleValue();
            if (max ? v > b : v < b) {
                best = m;
            }
        }
        return best;
    }

    // ---------------------------------------------------------------- forecasts

    private static StubData.Station gridPoint(Req r) {
        return StubWeather.gridPoint(data.stations, num(r.q("lat"), 30.67), num(r.q("lon"), 104.06));
    }

    /** Seven days from today at the grid point: issued today 08:00, valid day = issue + hour. */
    private static Object dayForecast(Req r) {
        StubData.Station p = gridPoint(r);
        long day0 = dayStart(nowHour(), 0), issue = day0 + 8;
        List<Object> out = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            long d = dayStart(nowHour(), i);
            double hi = -Double.MAX_VALUE, lo = Double.MAX_VALUE, wind = -1, windDir = 0;
            int dayCode = 0, nightCode = 0;
            for (long h = d; h < d + 32; h++) {
                double[] v = StubWeather.forecast(p, issue, h);
                int code = StubWeather.weatherCode(v[0], v[18], h);
                if (h < d + 24) {
                    hi = Math.max(hi, v[6]);
                    lo = Math.min(lo, v[7]);
                    if (v[10] > wind) {
                        wind = v[10];
                        windDir = v[11];
                    }
                }
                if (h >= d + 8 && h < d + 20 && StubWeather.severity(code) > StubWeather.severity(dayCode)) {
                    dayCode = code;
                }
                if (h >= d + 20 && StubWeather.severity(code) > StubWeather.severity(nightCode)) {
                    nightCode = code;
                }
            }
            out.add(obj("dateTime", fmt(issue * HOUR, "yyyyMMddHHmm"), "hour", (int) (d - day0),
                    "date", fmt(d * HOUR, "yyyy-MM-dd"), "temMax", String.valueOf(hi), "temMin", String.valueOf(lo),
                    "weather24", dayCode + "_" + nightCode, "windSpeed", StubWeather.windLevel(wind),
                    "windDirect", StubWeather.windName(windDir), "lat", p.lat, "lon", p.lon));
        }
        return out;
    }

    /** Hourly temperature and weather code at the grid point for 72 hours from the last 08/20 issue. */
    private static Object hourForecast(Req r) {
        StubData.Station p = gridPoint(r);
        long issue = issues("08,20", nowHour() - 13, nowHour(), 1).get(0);
        List<Object> tmp = new ArrayList<>(), wp = new ArrayList<>();
        for (long h = issue; h < issue + 72; h++) {
            double[] v = StubWeather.forecast(p, issue, h);
            tmp.add(v[5]);
            wp.add(StubWeather.weatherCode(v[0], v[18], h));
        }
        return obj("forecastTime", issue * HOUR, "lat", p.lat, "lon", p.lon,
                "data", obj("TMP", Arrays.asList(tmp), "WP", Arrays.asList(wp)));
    }

    /** Rain expected in the next two hours at the grid point, or "" when none. */
    private static Object preForecast(Req r) {
        StubData.Station p = gridPoint(r);
        long now = nowHour();
        double sum = 0;
        for (long h = now + 1; h <= now + 2; h++) {
            sum += StubWeather.forecast(p, now, h)[0];
        }
        if (sum <= 0) {
            return "";
        }
        String area = areaName(nearestNation(r).areaCode);
        return "预计未来2小时" + area + "将出现降水，累计雨量约" + Math.round(sum * 10) / 10.0 + "毫米，请注意出行安全。";
    }

    /** Sunrise and sunset ("HH:mm") at the point for the date (yyyy-MM-dd, default today). */
    private static Object sunriseSunset(Req r) {
        long h = parseHour(r.q("time"));
        double lat = num(r.q("lat"), 30.67), lon = num(r.q("lon"), 104.06);
        long[] sun = StubWeather.sun(lat, lon, dayStart(h < 0 ? nowHour() : h, 0) * HOUR);
        return obj("lat", lat, "lon", lon, "time", fmt(dayStart(h < 0 ? nowHour() : h, 0) * HOUR, "yyyy-MM-dd"),
                "result", obj("sunrise", fmt(sun[0], "HH:mm"), "sunset", fmt(sun[1], "HH:mm")));
    }

    // ---------------------------------------------------------------- images and frames

    /** Radar frames every 6 minutes in startTime..endTime for the range (km), bounds from the range. */
    private static Object radar(Req r) {
        Map<String, Object> b = r.json();
        String range = str(b, "range").isEmpty() ? "230" : str(b, "range");
        double km = num(range, 230);
        double dLat = km / 111.0, dLon = km / (111.0 * Math.cos(Math.toRadians(RADAR_LAT)));
        List<Object> out = new ArrayList<>();
        long step = 6 * 60_000L;
        long start = millis(str(b, "startTime")), end = Math.min(millis(str(b, "endTime")), System.currentTimeMillis());
        if (start < 0 || end - start > 24 * HOUR) {
            return out;
        }
        for (long t = (start + step - 1) / step * step; t <= end; t += step) {
            String stamp = fmt(t, "yyyyMMddHHmmss");
            out.add(obj("time", fmt(t, "yyyy-MM-dd HH:mm:ss"), "range", range,
                    "url", "http://" + r.host + ":8000/api/live/images/radar/" + range + "/" + stamp + ".png",
                    "minLat", round4(RADAR_LAT - dLat), "minLon", round4(RADAR_LON - dLon),
                    "maxLat", round4(RADAR_LAT + dLat), "maxLon", round4(RADAR_LON + dLon)));
        }
        return out;
    }

    private static double round4(double v) {
        return Math.round(v * 1e4) / 1e4;
    }

    /** Millis of yyyyMMddHHmmss (or shorter), -1 if none. */
    private static long millis(String s) {
        String d = s.replaceAll("\\D", "");
        if (d.length() < 8) {
            return -1;
        }
        try {
            return new SimpleDateFormat("yyyyMMddHHmmss").parse((d + "000000").substring(0, 14)).getTime();
        } catch (ParseException e) {
            return -1;
        }
    }

    /** Satellite frames every 30 minutes in startTime..endTime (sateName, channel default FY4A, C012). */
    private static Object satellite(Req r) {
        String sate = r.q("sateName").isEmpty() ? "FY4A" : r.q("sateName");
        String channel = r.q("channel").isEmpty() ? "C012" : r.q("channel");
        List<Object> out = new ArrayList<>();
        long step = 30 * 60_000L;
        long start = millis(r.q("startTime")), end = Math.min(millis(r.q("endTime")), System.currentTimeMillis());
        if (start < 0 || end - start > 48 * HOUR) {
            return out;
        }
        for (long t = (start + step - 1) / step * step; t <= end; t += step) {
            out.add(obj("time", fmt(t, "yyyy-MM-dd HH:mm:ss"), "sateName", sate, "channel", channel,
                    "url", "http://" + r.host + ":8000/api/live/images/satellite/" + sate + "/" + channel + "/"
                            + fmt(t, "yyyyMMddHHmmss") + ".png"));
        }
        return out;
    }

    /** The grid image of the element for the hour, or null for a future hour. */
    private static Object gridImage(Req r) {
        long h = parseHour(r.q("time"));
        if (h < 0 || h > nowHour() || r.q("element").isEmpty()) {
            return null;
        }
        return obj("element", r.q("element"), "time", time(h),
                "path", "http://" + r.host + ":65000/api/live/images/grid/" + r.q("element") + "/" + fmt(h * HOUR, "yyyyMMddHH") + ".png");
    }

    /** Weather charts of the day (yyyy-MM-dd), each type at its hours up to now. */
    private static Object weatherImages(Req r) {
        List<Object> out = new ArrayList<>();
        long h = parseHour(r.q("time"));
        if (h < 0) {
            return out;
        }
        long d = dayStart(h, 0);
        for (String[] f : data.rows("weatherimage")) {
            for (long t : issues(f[2], d - 1, Math.min(d + 23, nowHour()), 24)) {
                out.add(obj("type", f[0], "time", time(t),
                        "imagePath", "/images/weatherSituation/" + f[1] + "/" + fmt(t * HOUR, "yyyyMMddHH") + ".png"));
            }
        }
        out.sort(Comparator.comparing((Object m) -> (String) ((Map<?, ?>) m).get("time")));
        return out;
    }

    // ---------------------------------------------------------------- air quality

    static Map<String, Object> envRow(StubData.Station e, long h) {
        double[] c = StubWeather.pollutants(e, h);
        int aqi = 0, primary = 0;
        for (int i = 0; i < c.length; i++) {
            int v = StubWeather.iaqi(i, c[i]);
            if (v > aqi) {
                aqi = v;
                primary = i;
            }
        }
        Map<String, Object> m = obj("stationNo", e.no, "stationName", e.name, "areaCode", e.areaCode,
                "areaName", areaName(e.areaCode), "lat", e.lat, "lon", e.lon, "dateTime", time(h));
        for (int i = 0; i < c.length; i++) {
            m.put(StubWeather.POLLUTANTS[i], c[i]);
        }
        m.put("aqi", aqi);
        m.put("aqiText", StubWeather.aqiText(aqi));
        m.put("primaryPollutant", aqi > 50 ? StubWeather.POLLUTANTS[primary] : "");
        return m;
    }

    /** The last hourSize hours (newest first) of the air-quality site nearest to lat/lon. */
    private static Object envirNewest(Req r) {
        StubData.Station e = StubData.nearest(data.envStations, num(r.q("lat"), 30.67), num(r.q("lon"), 104.06));
        int size = (int) Math.max(1, Math.min(72, num(r.q("hourSize"), 12)));
        List<Object> out = new ArrayList<>();
        for (long h = nowHour(); out.size() < size; h--) {
            out.add(envRow(e, h));
        }
        return out;
    }

    /** Every air-quality site at the hour (empty: latest). */
    private static Object envirHour(Req r) {
        long h = r.q("time").isEmpty() ? nowHour() : parseHour(r.q("time"));
        List<Object> out = new ArrayList<>();
        if (h >= 0 && h <= nowHour()) {
            for (StubData.Station e : data.envStations) {
                out.add(envRow(e, h));
            }
        }
        return out;
    }

    // ---------------------------------------------------------------- warnings

    private static String name(String[][] table, String code) {
        for (String[] t : table) {
            if (t[0].equals(code)) {
                return t[1];
            }
        }
        return code;
    }

    /**
     * The warnings of the data set placed relative to now; newest: those in force, else filtered
     * by dept, deptType (BF city, BX county), startTime..endTime of issue, ifRelieve (1 relieved,
     * 0 in force), level and type codes. Newest first.
     */
    private static Object warnings(Req r, boolean newest) {
        long now = System.currentTimeMillis();
        long from = r.q("startTime").isEmpty() ? 0 : millis(r.q("startTime"));
        long to = r.q("endTime").isEmpty() ? Long.MAX_VALUE : millis(r.q("endTime")) + 999;
        List<Map<String, Object>> out = new ArrayList<>();
        List<String[]> rows = data.rows("warnings");
        for (int i = 0; i < rows.size(); i++) {
            String[] f = rows.get(i);
            long issue = (nowHour() - Long.parseLong(f[3])) * HOUR + (i * 17 % 60) * 60_000L;
            boolean inForce = now < issue + Long.parseLong(f[4]) * HOUR;
            StubData.Area a = data.areas.get(f[2]);
            String type = name(WARN_TYPES, f[0]), level = name(WARN_LEVELS, f[1]);
            String deptType = f[2].equals("510100") ? "BF" : "BX";
            if (newest ? !inForce
                    : !r.q("deptType").isEmpty() && !r.q("deptType").equals(deptType)
                    || !r.q("dept").isEmpty() && !a.name.contains(r.q("dept"))
                    || issue < from || issue > to
                    || r.q("ifRelieve").equals("1") && inForce || r.q("ifRelieve").equals("0") && !inForce
                    || !r.q("level").isEmpty() && !r.q("level").equals(f[1])
                    || !r.q("type").isEmpty() && !r.q("type").equals(f[0])) {
                continue;
            }
            String id = fmt(issue, "yyyyMMddHHmm") + i;
            out.add(obj("id", id, "type", type, "level", level, "typeCode", f[0], "levelCode", f[1],
                    "dept", a.name, "deptType", deptType, "areaCode", f[2], "latlon", a.lat + "_" + a.lon,
                    "createTime", fmt(issue, "yyyy-MM-dd HH:mm:ss"), "status", inForce ? "发布" : "解除",
                    "ifRelieve", inForce ? "0" : "1",
                    "signContent", a.name + "气象台" + fmt(issue, "M月d日H时m分") + "发布" + type + level + "预警信号：" + f[5],
                    "filePath", "/" + fmt(issue, "yyyyMMdd") + "/" + id + ".pdf"));
        }
        out.sort(Comparator.comparing((Map<String, Object> m) -> (String) m.get("createTime")).reversed());
        return out;
    }

    // ---------------------------------------------------------------- products, science, cameras

    /** The latest count weather summaries. */
    private static Object summaries(Req r) {
        int count = (int) num(r.q("count"), 10);
        List<Object> out = new ArrayList<>();
        for (String[] f : data.rows("summary")) {
            for (long t : issues(f[0], nowHour() - 24 * 30, nowHour(), count)) {
                out.add(obj("name", "天气综述" + fmt(t * HOUR, "yyyy年MM月dd日HH时") + ".pdf", "time", time(t),
                        "path", "/products/summary/" + fmt(t * HOUR, "yyyyMMddHH") + ".pdf"));
            }
        }
        out.sort(Comparator.comparing((Object m) -> (String) ((Map<?, ?>) m).get("time")).reversed());
        return out.subList(0, Math.min(count, out.size()));
    }

    /** Guidance forecasts of the type issued in the last `days` days up to `time` (default now). */
    private static Object guideProducts(Req r) {
        long to = r.q("time").isEmpty() ? nowHour() : Math.min(nowHour(), dayStart(parseHour(r.q("time")), 1) - 1);
        int days = (int) num(r.q("days"), 7);
        List<Object> out = new ArrayList<>();
        for (String[] f : data.rows("guide")) {
            if (!f[0].equals(r.q("type"))) {
                continue;
            }
            for (long t : issues(f[2], to - 24L * days, to, 100)) {
                out.add(obj("name", f[1] + fmt(t * HOUR, "yyyy年MM月dd日HH时") + ".pdf", "type", f[0], "time", time(t),
                        "path", "/products/guide/" + f[0] + "/" + fmt(t * HOUR, "yyyyMMddHH") + ".pdf"));
            }
        }
        return out;
    }

    /** Product type names of a category guid (column 0) or of a professional type id (column 2). */
    private static Object productTypes(String key, int column) {
        Set<String> types = new LinkedHashSet<>();
        for (String[] f : data.rows("products")) {
            if (Arrays.asList(f[column].split(",")).contains(key)) {
                types.add(f[4]);
            }
        }
        return new ArrayList<>(types);
    }

    /** The product categories the role (userId = role guid) may see. */
    private static Object productPermissions(String role) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (String[] f : data.rows("products")) {
            if (Arrays.asList(f[3].split(",")).contains(role)) {
                out.putIfAbsent(f[0], obj("permissionsName", f[1], "guid", f[0]));
            }
        }
        return new ArrayList<>(out.values());
    }

    /** The latest count issues of the product type (in the category when given), up to time. */
    private static Object products(Req r, String category) {
        int count = (int) num(r.q("count"), 1);
        long to = r.q("time").isEmpty() ? nowHour() : Math.min(nowHour(), dayStart(parseHour(r.q("time")), 1) - 1);
        List<Object> out = new ArrayList<>();
        List<String[]> rows = data.rows("products");
        for (int i = 0; i < rows.size(); i++) {
            String[] f = rows.get(i);
            if (!f[4].equals(r.q("type")) || category != null && !f[0].equals(category)) {
                continue;
            }
            for (long t : issues(f[5], to - 24 * 40, to, count)) {
                out.add(obj("name", f[4] + fmt(t * HOUR, "yyyy年MM月dd日HH时") + ".pdf", "type", f[4], "time", time(t),
                        "path", "/products/" + f[0] + "/" + i + "/" + fmt(t * HOUR, "yyyyMMddHH") + ".pdf"));
            }
            break;
        }
        return out;
    }

    /** A model run's image or a station chart asked for before its hour (run or chart time ahead of now): not made yet. */
    private static boolean notYetMade(String p) {
        String t = p.matches(".*/numericalImage/.*_\\d{8}\\.png") ? "20" + p.replaceFirst(".*_(\\d{8})\\.png$", "$1")
                : p.matches(".*/blownuppic/.*_\\d{14}_product\\.png") ? p.replaceFirst(".*_(\\d{10})0000_product\\.png$", "$1") : null;
        return t != null && parseHour(t) > nowHour();
    }

    private static Object scienceMenus() {
        List<Object> out = new ArrayList<>();
        for (String[] f : data.rows("science")) {
            out.add(obj("name", f[0], "imagePath", "/images/qxkp/" + f[1] + ".png", "filePath", "/qxkp/" + f[1]));
        }
        return out;
    }

    /** The pages of the science card whose filePath is `path`. */
    private static Object scienceImages(Req r) {
        List<Object> out = new ArrayList<>();
        for (String[] f : data.rows("science")) {
            if (("/qxkp/" + f[1]).equals(r.q("path"))) {
                for (int i = 1; i <= Integer.parseInt(f[2]); i++) {
                    out.add(obj("name", f[0] + "（" + i + "）", "imagePath", "/images/qxkp/" + f[1] + "/" + i + ".png"));
                }
            }
        }
        return out;
    }

    private static Object videos(Req r) {
        List<Object> out = new ArrayList<>();
        for (String[] f : data.rows("videos")) {
            out.add(obj("location", f[0], "facilityUrlApp", "http://" + r.host + ":65000/api/live/video/stream/" + f[1] + ".m3u8"));
        }
        return out;
    }

    // ---------------------------------------------------------------- generated files

    /** A size x size RGBA PNG: one disc on transparent ground, colour from the key's hash. */
    static byte[] png(String key, int size) throws IOException {
        int rgb = hue((key.hashCode() & 0xFFFF) / 65536.0);
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        double c = (size - 1) / 2.0, r2 = size * 0.42 * size * 0.42;
        for (int y = 0; y < size; y++) {
            raw.write(0);
            for (int x = 0; x < size; x++) {
                boolean in = (x - c) * (x - c) + (y - c) * (y - c) <= r2;
                raw.write(rgb >> 16 & 0xFF);
                raw.write(rgb >> 8 & 0xFF);
                raw.write(rgb & 0xFF);
                raw.write(in ? 0xFF : 0);
            }
        }
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        try (DeflaterOutputStream d = new DeflaterOutputStream(z)) {
            d.write(raw.toByteArray());
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
        chunk(out, "IHDR", new byte[]{0, 0, 0, (byte) size, 0, 0, 0, (byte) size, 8, 6, 0, 0, 0});
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    /** Saturated colour (saturation 0.65, brightness 0.85) of the hue 0..1, as 0xRRGGBB. */
    private static int hue(double h) {
        double v = 0.85, lo = v * (1 - 0.65), f = h * 6 - Math.floor(h * 6);
        double[][] sector = {{v, lo + (v - lo) * f, lo}, {v - (v - lo) * f, v, lo}, {lo, v, lo + (v - lo) * f},
                {lo, v - (v - lo) * f, v}, {lo + (v - lo) * f, lo, v}, {v, lo, v - (v - lo) * f}};
        double[] c = sector[(int) (h * 6) % 6];
        return (int) Math.round(c[0] * 255) << 16 | (int) Math.round(c[1] * 255) << 8 | (int) Math.round(c[2] * 255);
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] body) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        int n = body.length;
        out.write(new byte[]{(byte) (n >>> 24), (byte) (n >>> 16), (byte) (n >>> 8), (byte) n});
        out.write(t);
        out.write(body);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(body);
        long v = crc.getValue();
        out.write(new byte[]{(byte) (v >>> 24), (byte) (v >>> 16), (byte) (v >>> 8), (byte) v});
    }

    /** A one-page PDF naming the document (its path, ASCII) and when it was made, with a correct xref. */
    static byte[] pdf(String path) throws IOException {
        String name = URLEncoder.encode(path, "UTF-8").replace("%2F", "/").replaceAll("[()\\\\]", "");
        String text = "BT /F1 16 Tf 60 780 Td (Chengdu Meteorological Service) Tj 0 -28 Td /F1 9 Tf (" + name
                + ") Tj 0 -20 Td (" + fmt(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss") + ") Tj ET";
        String[] objs = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream"};
        StringBuilder sb = new StringBuilder("%PDF-1.4\n");
        int[] offsets = new int[objs.length];
        for (int i = 0; i < objs.length; i++) {
            offsets[i] = sb.length();
            sb.append(i + 1).append(" 0 obj\n").append(objs[i]).append("\nendobj\n");
        }
        int xref = sb.length();
        sb.append("xref\n0 ").append(objs.length + 1).append("\n0000000000 65535 f \n");
        for (int off : offsets) {
            sb.append(String.format("%010d 00000 n \n", off));
        }
        sb.append("trailer\n<< /Size ").append(objs.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return sb.toString().getBytes(StandardCharsets.US_ASCII);
    }

    /** A small page: the privacy policy, the Universiade pages or the venue forecast ("/"). */
    static String html(String path) {
        String file = path.substring(path.lastIndexOf('/') + 1);
        String title = file.equals("privacy_policy.html") ? "隐私政策" : file.equals("introduction.html") ? "大运介绍"
                : file.equals("announcement.html") ? "赛事公告" : file.isEmpty() ? "场馆预报" : file;
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1><p>成都气象 · " + title + "</p><p>" + fmt(System.currentTimeMillis(), "yyyy-MM-dd HH:mm")
                + "</p></body></html>";
    }
}
