/*
 * Stand-in for the app's backend HTTP API (RetrofitClient.BASE_URL, routes of app/api/ApiService.java that the app
 * calls), for the TV sign-in service (the phone that scans the TV's QR code opens the QR's URL) and for the file
 * host of images, lesson videos, game pages and the update APK. Every answer is computed from data.json (loaded from
 * the class path beside this class) and the request. Bound on 127.0.0.1. Run alone (port 0 = any free port):
 *   mvn -q test-compile && java -cp target/test-classes:$HOME/.m2/repository/com/google/code/gson/gson/2.8.9/gson-2.8.9.jar \
 *       stub.server.StubServer 8080
 */
package stub.server;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import javax.imageio.ImageIO;

/**
 * Answers every request from one synchronized handler over in-memory state that load() builds from
 * data.json, moving its relative hours and minutes onto the current clock. Paths under files/ get
 * generated PNGs, placeholder MP4s, game pages or zipped APKs; others go to the first route whose
 * method and regex match, with path groups, decoded query and the TvSSToken user passed in a Req.
 * Replies carry code, message and data, code 10000 on success, while a Fail sets its own codes,
 * mostly with HTTP 200. Sign-in takes qrcode/{mac}, then tv/confirm/{key}, then login/{mac} for
 * the token.
 */
public class StubServer {
    static final int OK = 10000, NONE = 0, OPTIONAL = 1, USER = 2;
    static final long MIN = 60_000L, HOUR = 60 * MIN;
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    // data.json
    static class User { int id, weight; String nickName, avatar; }
    static class Dict { String label, value; int sort; }
    static class Step { String name; int duration; }
    static class Course { int id, type, support, level, learnCount, favCount; String name, info, cover; List<List<Step>> days; }
    static class Activity { int id, top, sort, maxUsers, startHour, hours, signStartHour, signHours; Integer type;
        String name, rules, award, cover; List<String> details; long start, end, signStart, signEnd; }
    static class Link { int userId, courseId, activityId, momentId; }
    static class Record { String id; int userId, type, number, duration, calorie, hoursAgo; String mac; long startTime; }
    static class Game { int id; String name, cover; }
    static class Moment { int id, userId, minutesAgo; Integer topicId; String topicName, content; List<String> images; long at; }
    static class Comment { int id, momentId, userId, minutesAgo; String content; long at; }
    static class Release { String updateId, channel, versionName, name, info; int versionCode, mode, download, install, activate; byte[] apk; }
    static class Data { int loginUserId, qrExpire; List<User> users; Map<String, List<Dict>> dict; List<Course> courses;
        List<Link> favs, joins, likes; List<Activity> activities; List<Record> records; List<Game> games;
        List<Moment> moments; List<Comment> comments; List<Release> releases; }
    // server-side state
    static class UserCourse { Set<Integer> learned = new TreeSet<>(); boolean fav; long learnAt, favAt; }
    static class Session { String key; long expireAt; Integer userId; }
    static class Report { Integer type, number, duration, calorie; String mac, startTime; }
    static class Fail extends RuntimeException { final int http, code;
        Fail(int http, int code, String msg) { super(msg); this.http = http; this.code = code; } }
    interface Handler { Object on(Req r) throws Exception; }
    static class Route { String method; Pattern path; int auth; Handler h; }
    static class Req { List<String> p = new ArrayList<>(); Map<String, String> q = new HashMap<>(); Integer user; byte[] body;
        int pi(int i) { try { return Integer.parseInt(p.get(i)); } catch (NumberFormatException e) { throw fail(40000, "bad id " + p.get(i)); } }
        Integer qi(String k) { String v = q.get(k); return v == null || v.isEmpty() ? null : Integer.valueOf(v); }
        int qi(String k, int def) { Integer v = qi(k); return v == null ? def : v; } }

    final Gson gson = new Gson();
    final List<Route> routes = new ArrayList<>();
    final Map<String, Integer> tokens = new HashMap<>();
    final Map<String, Session> sessions = new HashMap<>();
    final Map<String, UserCourse> userCourses = new HashMap<>();
    final Map<Integer, Long> lastOnline = new HashMap<>();
    HttpServer server;
    Data d;
    String base;
    long seq;

    public static void main(String[] args) throws Exception {
        StubServer s = new StubServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("Stub server at " + s.baseUrl());
    }

    public StubServer start(int port) throws IOException {
        load();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext("/", this::handle);
        server.start();
        base = "http://127.0.0.1:" + getPort() + "/";
        return this;
    }

    public int getPort() { return server.getAddress().getPort(); }

    public String baseUrl() { return base; }

    public void stop() { server.stop(0); }

    public void load() throws IOException {
        try (InputStream in = StubServer.class.getResourceAsStream("data.json")) {
            d = gson.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Data.class);
        }
        userCourses.clear();   // learned/fav state is data too: a reload starts it afresh
        long now = System.currentTimeMillis(), h0 = now / HOUR * HOUR;
        for (Activity a : d.activities) {
            a.start = h0 + a.startHour * HOUR;
            a.end = a.start + a.hours * HOUR;
            a.signStart = h0 + a.signStartHour * HOUR;
            a.signEnd = a.signStart + a.signHours * HOUR;
        }
        for (Record x : d.records) { x.id = "r" + ++seq; x.startTime = now - x.hoursAgo * HOUR; }
        for (Moment m : d.moments) m.at = now - m.minutesAgo * MIN;
        for (Comment c : d.comments) { c.id = (int) ++seq; c.at = now - c.minutesAgo * MIN; }
        for (Link f : d.favs) fav(f.userId, course(f.courseId), true);
        for (Release x : d.releases) x.apk = apk(x);
        routes();
    }

    void routes() {
        on("GET", "api/tv/qrcode/{mac}", NONE, r -> {
            Session s = new Session();
            s.key = UUID.randomUUID().toString().replace("-", "");
            s.expireAt = System.currentTimeMillis() + d.qrExpire * 1000L;
            sessions.put(r.p.get(0), s);
            return map("qr", base + "tv/confirm/" + s.key, "expire", d.qrExpire);
        });
        on("GET", "tv/confirm/{key}", NONE, r -> {   // what the phone scanning the QR opens
            for (Session s : sessions.values()) {
                if (!s.key.equals(r.p.get(0))) continue;
                if (System.currentTimeMillis() >= s.expireAt) throw fail(20002, "QR code expired");
                s.userId = d.loginUserId;
                return "confirmed for " + user(s.userId).nickName;
            }
            throw fail(20004, "Unknown QR code");
        });
        on("GET", "api/tv/login/{mac}", NONE, r -> {
            Session s = sessions.get(r.p.get(0));
            if (s == null) throw fail(20001, "No QR code was requested for this TV");
            if (System.currentTimeMillis() >= s.expireAt) { sessions.remove(r.p.get(0)); throw fail(20002, "QR code expired"); }
            if (s.userId == null) throw fail(20003, "Waiting for the phone to confirm");
            sessions.remove(r.p.get(0));
            String token = UUID.randomUUID().toString();
            tokens.put(token, s.userId);
            return map("token", token, "user", userJson(s.userId));
        });
        on("GET", "api/users/info", USER, r -> userJson(r.user));
        on("POST", "api/users/online", USER, r -> {
            lastOnline.put(r.user, System.currentTimeMillis());
            return fmt(lastOnline.get(r.user));
        });
        on("GET", "api/common/dict/data/dictType/{type}", NONE,
                r -> whole(d.dict.getOrDefault(r.p.get(0), Collections.emptyList())));
        on("GET", "api/common/games", NONE, r -> page(d.games.stream().map(g -> map("id", g.id, "name", g.name,
                "coverImg", map("url", img(g.cover)), "link", base + "files/game/" + g.id + ".html")).collect(Collectors.toList()), r));

        on("GET", "api/common/courses/list", NONE, r -> {
            Integer type = r.qi("type"), support = r.qi("support");
            return page(d.courses.stream().filter(c -> (type == null || c.type == type) && (support == null || c.support == support))
                    .map(c -> courseJson(c, null)).collect(Collectors.toList()), r);
        });
        on("GET", "api/common/courses/{id}", NONE, r -> courseJson(course(r.pi(0)), null));
        on("GET", "api/common/courses/{id}/detail", NONE, r -> progress(course(r.pi(0)), null));
        on("GET", "api/courses/{id}/detail", USER, r -> progress(course(r.pi(0)), r.user));
        on("POST", "api/courses/{id}/learn/{step}", USER, r -> {
            Course c = course(r.pi(0));
            int lesson = r.pi(1);
            if (lesson < 1 || lesson > c.days.size()) throw fail(40002, "No lesson " + lesson + " in course " + c.id);
            UserCourse uc = userCourse(r.user, c.id);
            if (uc.learned.isEmpty()) c.learnCount++;
            uc.learned.add(lesson);
            uc.learnAt = ++seq;
            return "ok";
        });
        on("GET", "api/courses/(learn|fav)", USER, r -> {
            boolean learn = r.p.get(0).equals("learn");
            Integer support = r.qi("support");
            return page(d.courses.stream().filter(c -> {
                UserCourse uc = userCourses.get(r.user + ":" + c.id);
                return uc != null && (learn ? !uc.learned.isEmpty() : uc.fav) && (support == null || c.support == support);
            }).sorted(Comparator.comparingLong(c -> {
                UserCourse uc = userCourses.get(r.user + ":" + c.id);
                return -(learn ? uc.learnAt : uc.favAt);
            })).map(c -> courseJson(c, r.user)).collect(Collectors.toList()), r);
        });

        on("POST", "api/report", USER, r -> {
            Report rp = gson.fromJson(new String(r.body, StandardCharsets.UTF_8), Report.class);
            if (rp == null || rp.type == null || rp.startTime == null || rp.number == null || rp.duration == null || rp.calorie == null)
                throw fail(40001, "type, startTime, number, duration and calorie are required");
            Record x = new Record();
            try {
                x.startTime = LocalDateTime.parse(rp.startTime, TIME).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
            } catch (RuntimeException e) {
                throw fail(40001, "startTime must be yyyy-MM-dd HH:mm:ss");
            }
            x.id = "r" + ++seq;
            x.userId = r.user;
            x.type = rp.type;
            x.mac = rp.mac;
            x.number = rp.number;
            x.duration = rp.duration;
            x.calorie = rp.calorie;
            d.records.add(x);
            return x.id;
        });
        on("GET", "api/records/summary", USER, r -> {
            int duration = 0, calorie = 0, continuous = 0;
            List<Record> mine = records(r.user);
            Set<LocalDate> days = new HashSet<>();
            for (Record x : mine) { duration += x.duration; calorie += x.calorie; days.add(date(x.startTime)); }
            LocalDate day = LocalDate.now();
            if (!days.contains(day)) day = day.minusDays(1);
            for (; days.contains(day); day = day.minusDays(1)) continuous++;
            return map("duration", duration, "calorie", calorie, "times", mine.size(), "totalDays", days.size(), "continuousDays", continuous);
        });
        on("GET", "api/records/last3days", USER, r -> {
            List<Object> out = new ArrayList<>();
            for (int k = 0; k < 3; k++) {
                LocalDate day = LocalDate.now().minusDays(k);
                List<Record> list = records(r.user).stream().filter(x -> date(x.startTime).equals(day)).collect(Collectors.toList());
                if (list.isEmpty()) continue;
                out.add(map("date", map("date", day.toString(), "calorie", list.stream().mapToInt(x -> x.calorie).sum(),
                        "duration", list.stream().mapToInt(x -> x.duration).sum(), "number", list.stream().mapToInt(x -> x.number).sum(),
                        "times", list.size()), "list", list.stream().map(this::recordJson).collect(Collectors.toList())));
            }
            return whole(out);
        });

        on("GET", "api/common/activity/list", NONE, r -> activities(r, null));
        on("GET", "api/activity", USER, r -> activities(r, r.user));
        on("GET", "api/common/activity/{id}", NONE, r -> activityJson(activity(r.pi(0))));
        on("GET", "api/activity/{id}/isJoined", USER, r -> joined(r.pi(0), r.user));
        on("POST", "api/activity/{id}/join", USER, r -> {
            Activity a = activity(r.pi(0));
            long now = System.currentTimeMillis();
            if (joined(a.id, r.user)) throw fail(30001, "You have already signed up");
            if (status(a) == 2) throw fail(30002, "The event has ended");
            if (now < a.signStart || now >= a.signEnd) throw fail(30003, "Sign-up is not open");
            if (amount(a) >= a.maxUsers) throw fail(30004, "The event is full");
            Link j = new Link();
            j.activityId = a.id;
            j.userId = r.user;
            d.joins.add(j);
            return "ok";
        });
        on("DELETE", "api/activity/{id}/cancel", USER, r -> {
            int id = activity(r.pi(0)).id;
            if (!d.joins.removeIf(j -> j.activityId == id && j.userId == r.user)) throw fail(30005, "You have not signed up");
            return "ok";
        });
        on("GET", "api/activity/{id}/rank/list", USER, r -> page(ranks(activity(r.pi(0))), r));
        on("GET", "api/activity/{id}/rank", USER, r -> ranks(activity(r.pi(0))).stream()
                .filter(row -> row.get("userId").equals(String.valueOf(r.user))).findFirst().orElse(null));

        on("GET", "api/(common/)?moments/list", OPTIONAL, r -> {
            Integer topic = r.qi("topicId");
            Integer user = r.p.get(0) == null ? r.user : null;
            return page(d.moments.stream().filter(m -> topic == null || topic.equals(m.topicId))
                    .sorted(Comparator.comparingLong(m -> -m.at)).map(m -> momentJson(m, user)).collect(Collectors.toList()), r);
        });
        on("GET", "api/moments/{id}/comments", OPTIONAL, r -> {
            int id = moment(r.pi(0)).id;
            return page(d.comments.stream().filter(c -> c.momentId == id).sorted(Comparator.comparingLong(c -> c.at))
                    .map(c -> map("id", c.id, "momentId", c.momentId, "userId", String.valueOf(c.userId), "nickName", user(c.userId).nickName,
                            "avatarUrl", img(user(c.userId).avatar), "content", c.content, "createTime", fmt(c.at))).collect(Collectors.toList()), r);
        });
        on("GET", "api/moments/{id}/likes", OPTIONAL, r -> {
            int id = moment(r.pi(0)).id;
            List<Object> list = d.likes.stream().filter(l -> l.momentId == id).map(l -> map("userId", String.valueOf(l.userId),
                    "nickName", user(l.userId).nickName, "avatarUrl", img(user(l.userId).avatar))).collect(Collectors.toList());
            return map("list", list, "total", list.size());
        });

        on("GET", "api/common/update/tv", NONE, r -> {
            int verCode = r.qi("verCode", 0);
            String channel = r.q.get("channel");
            Release best = null;
            for (Release x : d.releases)
                if (x.versionCode > verCode && (channel == null || x.channel == null || channel.equals(x.channel))
                        && (best == null || x.versionCode > best.versionCode)) best = x;
            return best == null ? null : map("updateId", best.updateId, "mode", best.mode, "name", best.name, "versionCode", best.versionCode,
                    "versionName", best.versionName, "url", base + "files/apk/" + best.updateId + ".apk", "md5", md5(best.apk),
                    "size", best.apk.length, "info", best.info);
        });
        on("POST", "api/update/{id}/(download|install|activate)", NONE, r -> {
            Release x = release(r.p.get(0));
            int n = r.p.get(1).equals("download") ? ++x.download : r.p.get(1).equals("install") ? ++x.install : ++x.activate;
            return String.valueOf(n);
        });
    }

    void on(String method, String path, int auth, Handler h) {
        Route rt = new Route();
        rt.method = method;
        rt.path = Pattern.compile(path.replaceAll("\\{\\w+}", "([^/]+)"));
        rt.auth = auth;
        rt.h = h;
        routes.add(rt);
    }

    synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
        try {
            if (path.startsWith("files/")) {
                byte[] body = file(path.substring(6));
                String ext = path.substring(path.lastIndexOf('.') + 1);
                send(ex, 200, ext.equals("png") ? "image/png" : ext.equals("mp4") ? "video/mp4" : ext.equals("html")
                        ? "text/html; charset=utf-8" : "application/vnd.android.package-archive", body);
                return;
            }
            for (Route rt : routes) {
                Matcher m = rt.path.matcher(path);
                if (!rt.method.equals(ex.getRequestMethod()) || !m.matches()) continue;
                Req r = new Req();
                for (int i = 1; i <= m.groupCount(); i++) r.p.add(m.group(i));
                String raw = ex.getRequestURI().getRawQuery();
                if (raw != null) for (String kv : raw.split("&")) {
                    String[] p = kv.split("=", 2);
                    r.q.put(URLDecoder.decode(p[0], "UTF-8"), p.length > 1 ? URLDecoder.decode(p[1], "UTF-8") : "");
                }
                String auth = ex.getRequestHeaders().getFirst("TvSSToken");
                r.user = auth == null ? null : tokens.get(auth.replaceFirst("^Bearer ", ""));
                if (rt.auth == USER && r.user == null) throw new Fail(401, 401, "Token missing or invalid");
                r.body = readAll(ex.getRequestBody());
                sendJson(ex, 200, OK, "success", rt.h.on(r));
                return;
            }
            throw new Fail(404, 404, "No route " + ex.getRequestMethod() + " /" + path);
        } catch (Fail f) {
            sendJson(ex, f.http, f.code, f.getMessage(), null);
        } catch (Exception e) {
            sendJson(ex, 500, 500, e.toString(), null);
        }
    }

    void sendJson(HttpExchange ex, int http, int code, String message, Object data) throws IOException {
        send(ex, http, "application/json; charset=utf-8",
                gson.toJson(map("code", code, "message", message, "data", data)).getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange ex, int http, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(http, body.length);   // fixed length: Content-Length is sent
        ex.getResponseBody().write(body);
        ex.close();
    }

    byte[] file(String p) throws IOException {
        Matcher m;
        if ((m = Pattern.compile("img/([\\w-]+)\\.png").matcher(p)).matches()) {
            BufferedImage im = new BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB);
            for (int i = 0; i < 32 * 32; i++) im.setRGB(i % 32, i / 32, m.group(1).hashCode());
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(im, "png", out);
            return out.toByteArray();
        }
        if ((m = Pattern.compile("video/c(\\d+)_(\\d+)_(\\d+)\\.mp4").matcher(p)).matches()) {
            List<List<Step>> days = course(Integer.parseInt(m.group(1))).days;
            int lesson = Integer.parseInt(m.group(2)), step = Integer.parseInt(m.group(3));
            if (lesson >= 1 && lesson <= days.size() && step >= 1 && step <= days.get(lesson - 1).size())
                return mp4(days.get(lesson - 1).get(step - 1).duration);
        }
        if ((m = Pattern.compile("apk/(.+)\\.apk").matcher(p)).matches()) return release(m.group(1)).apk;
        if ((m = Pattern.compile("game/(\\d+)\\.html").matcher(p)).matches()) {
            for (Game g : d.games) if (g.id == Integer.parseInt(m.group(1))) return ("<!DOCTYPE html><html><body><h1>" + g.name
                    + "</h1><p id='s'></p><script>function show(t){document.getElementById('s').textContent=t}"
                    + "function syncUserData(id,name,from){show('Player '+name)}function notifyDeviceData(a,b,c){show(a+' '+b+' '+c)}"
                    + "function notifyDeviceStatus(x){show(x?'Device on':'Device off')}</script></body></html>").getBytes(StandardCharsets.UTF_8);
        }
        throw new Fail(404, 404, "No file " + p);
    }

    // ---- views
    Map<String, Object> userJson(int id) {
        User u = user(id);
        return map("id", u.id, "nickName", u.nickName, "avatarUrl", img(u.avatar), "weight", u.weight);
    }

    Map<String, Object> courseJson(Course c, Integer user) {
        UserCourse uc = user == null ? null : userCourses.get(user + ":" + c.id);
        int duration = c.days.stream().flatMap(List::stream).mapToInt(s -> s.duration).sum();
        return map("id", c.id, "name", c.name, "type", c.type, "support", c.support, "level", c.level, "duration", duration,
                "lessons", c.days.size(), "learnCount", c.learnCount, "favCount", c.favCount, "info", c.info,
                "covers", urls(Collections.singletonList(c.cover)), "fav", uc != null && uc.fav);
    }

    Map<String, Object> progress(Course c, Integer user) {
        UserCourse uc = user == null ? null : userCourses.get(user + ":" + c.id);
        List<Object> days = new ArrayList<>();
        for (int l = 1; l <= c.days.size(); l++) {
            List<Object> steps = new ArrayList<>();
            List<Step> day = c.days.get(l - 1);
            for (int s = 1; s <= day.size(); s++) {
                String name = "c" + c.id + "_" + l + "_" + s;
                byte[] video = mp4(day.get(s - 1).duration);
                steps.add(map("step", s, "name", day.get(s - 1).name, "duration", day.get(s - 1).duration, "resourceId", c.id * 10000 + l * 100 + s,
                        "resource", map("url", base + "files/video/" + name + ".mp4", "preview", img(name), "md5", md5(video),
                                "size", video.length, "fileName", name + ".mp4"), "exist", 0));
            }
            days.add(map("lesson", l, "duration", day.stream().mapToInt(s -> s.duration).sum(),
                    "learned", uc != null && uc.learned.contains(l), "lessons", steps));
        }
        return whole(days);
    }

    Map<String, Object> recordJson(Record x) {
        return map("id", x.id, "userId", String.valueOf(x.userId), "type", x.type, "mac", x.mac, "startTime", x.startTime,
                "date", date(x.startTime).toString(), "number", x.number, "duration", x.duration, "calorie", x.calorie, "times", 1);
    }

    Map<String, Object> activities(Req r, Integer joinedBy) {
        Integer status = r.qi("status"), type = r.qi("type");
        String keywords = r.q.get("keywords");
        return page(d.activities.stream().filter(a -> (status == null || status(a) == status) && (type == null || type.equals(a.type))
                && (keywords == null || a.name.contains(keywords)) && (joinedBy == null || joined(a.id, joinedBy)))
                .sorted(Comparator.comparingInt(a -> -a.top)).map(this::activityJson).collect(Collectors.toList()), r);
    }

    Map<String, Object> activityJson(Activity a) {
        return map("id", a.id, "name", a.name, "top", a.top, "type", a.type, "sort", a.sort, "status", status(a),
                "startTime", fmt(a.start), "endTime", fmt(a.end), "signStartTime", fmt(a.signStart), "signEndTime", fmt(a.signEnd),
                "rules", a.rules, "award", a.award, "maxUsers", a.maxUsers, "amount", amount(a),
                "coverImages", urls(Collections.singletonList(a.cover)), "detailImages", urls(a.details));
    }

    List<Map<String, Object>> ranks(Activity a) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Link j : d.joins) {
            if (j.activityId != a.id) continue;
            int value = 0;
            for (Record x : d.records)
                if (x.userId == j.userId && x.startTime >= a.start && x.startTime <= a.end && (a.type == null || a.type == x.type))
                    value += a.sort == 1 ? x.number : a.sort == 2 ? x.calorie : x.duration;
            User u = user(j.userId);
            rows.add(map("userId", String.valueOf(u.id), "nickName", u.nickName, "avatarUrl", img(u.avatar), "value", value,
                    "sort", a.sort, "type", a.type));
        }
        rows.sort(Comparator.comparingInt(row -> -(Integer) row.get("value")));   // stable: ties keep the join order
        for (int i = 0; i < rows.size(); i++) rows.get(i).put("rank", i + 1);
        return rows;
    }

    Map<String, Object> momentJson(Moment m, Integer user) {
        return map("id", m.id, "userId", String.valueOf(m.userId), "nickName", user(m.userId).nickName, "avatarUrl", img(user(m.userId).avatar),
                "topicId", m.topicId, "topicName", m.topicName, "content", m.content, "attachments", urls(m.images), "createTime", fmt(m.at),
                "likes", d.likes.stream().filter(l -> l.momentId == m.id).count(),
                "comments", d.comments.stream().filter(c -> c.momentId == m.id).count(),
                "liked", user == null ? null : d.likes.stream().anyMatch(l -> l.momentId == m.id && l.userId == user));
    }

    // ---- rules and look-ups
    int status(Activity a) {
        long now = System.currentTimeMillis();
        return now < a.start ? 0 : now < a.end ? 1 : 2;
    }

    int amount(Activity a) { return (int) d.joins.stream().filter(j -> j.activityId == a.id).count(); }

    boolean joined(int activityId, int user) {
        return d.joins.stream().anyMatch(j -> j.activityId == activityId && j.userId == user);
    }

    List<Record> records(int user) {
        return d.records.stream().filter(x -> x.userId == user).sorted(Comparator.comparingLong(x -> -x.startTime)).collect(Collectors.toList());
    }

    UserCourse userCourse(int user, int course) { return userCourses.computeIfAbsent(user + ":" + course, k -> new UserCourse()); }

    void fav(int user, Course c, boolean on) {
        UserCourse uc = userCourse(user, c.id);
        if (uc.fav == on) return;
        uc.fav = on;
        uc.favAt = ++seq;
        c.favCount += on ? 1 : -1;
    }

    User user(int id) { return d.users.stream().filter(u -> u.id == id).findFirst().orElseThrow(() -> fail(40400, "No user " + id)); }

    Course course(int id) { return d.courses.stream().filter(c -> c.id == id).findFirst().orElseThrow(() -> fail(40400, "No course " + id)); }

    Activity activity(int id) { return d.activities.stream().filter(a -> a.id == id).findFirst().orElseThrow(() -> fail(40400, "No event " + id)); }

    Moment moment(int id) { return d.moments.stream().filter(m -> m.id == id).findFirst().orElseThrow(() -> fail(40400, "No moment " + id)); }

    Release release(String id) { return d.releases.stream().filter(x -> x.updateId.equals(id)).findFirst().orElseThrow(() -> fail(40400, "No release " + id)); }

    // ---- helpers
    static Fail fail(int code, String message) { return new Fail(200, code, message); }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static Map<String, Object> page(List<?> all, Req r) {
        int num = Math.max(1, r.qi("pageNum", 1)), size = r.qi("pageSize", 10), total = all.size();
        if (size < 1) size = 10;
        int from = (int) Math.min(total, (long) (num - 1) * size), to = (int) Math.min(total, (long) num * size);
        return map("pageNum", num, "pageSize", size, "total", total, "pages", (total + size - 1) / size, "list", all.subList(from, to));
    }

    static Map<String, Object> whole(List<?> all) {
        return map("pageNum", 1, "pageSize", all.size(), "total", all.size(), "pages", 1, "list", all);
    }

    String img(String name) { return base + "files/img/" + name + ".png"; }

    List<Object> urls(List<String> names) { return names.stream().map(n -> map("url", img(n))).collect(Collectors.toList()); }

    static String fmt(long t) { return TIME.format(Instant.ofEpochMilli(t).atZone(ZoneId.systemDefault())); }

    static LocalDate date(long t) { return Instant.ofEpochMilli(t).atZone(ZoneId.systemDefault()).toLocalDate(); }

    static String md5(byte[] b) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(b)));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** A placeholder MP4 of the given length: ftyp and a movie header without tracks. */
    static byte[] mp4(int seconds) {
        ByteBuffer b = ByteBuffer.allocate(140);
        b.putInt(24).put("ftypisom".getBytes(StandardCharsets.US_ASCII)).putInt(0x200).put("isommp41".getBytes(StandardCharsets.US_ASCII));
        b.putInt(116).put("moov".getBytes(StandardCharsets.US_ASCII)).putInt(108).put("mvhd".getBytes(StandardCharsets.US_ASCII));
        b.putInt(0).putInt(0).putInt(0).putInt(1000).putInt(seconds * 1000).putInt(0x10000).putShort((short) 0x100).put(new byte[10]);
        for (int v : new int[]{0x10000, 0, 0, 0, 0x10000, 0, 0, 0, 0x40000000}) b.putInt(v);
        return b.put(new byte[24]).putInt(1).array();
    }

    /** A placeholder APK (a zip naming the release); its md5 and size are what the update check reports. */
    static byte[] apk(Release x) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            ZipEntry e = new ZipEntry("assets/release.txt");
            e.setTime(0);
            zip.putNextEntry(e);
            zip.write((x.name + " " + x.versionName + " (" + x.versionCode + ")").getBytes(StandardCharsets.UTF_8));
        }
        return out.toByteArray();
    }
}
