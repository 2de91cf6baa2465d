/*
 * Stand-in for the school's HTTP API, which can't be had here: answers computed
 * from the seed data in school-seed.json. Only the endpoints the app calls.
 */
package schoolserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SchoolServer {
    private final HttpServer server;
    private final ExecutorService executor;
    private final JsonObject seed;
    private final Set<String> apiTokens = Collections.synchronizedSet(new HashSet<String>());
    /** Login tokens issued to users: token → user id. */
    private final Map<String, Integer> logins = Collections.synchronizedMap(new HashMap<String, Integer>());

    private SchoolServer(HttpServer server, ExecutorService executor, JsonObject seed) {
        this.server = server;
        this.executor = executor;
        this.seed = seed;
    }

    public static SchoolServer start(int port) throws IOException {
        JsonObject seed = loadSeed();
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        ExecutorService executor = Executors.newFixedThreadPool(4);
        final SchoolServer school = new SchoolServer(http, executor, seed);
        http.createContext("/", ex -> school.handle(ex));
        http.setExecutor(executor);
        http.start();
        return school;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws Exception {
        SchoolServer school = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(school.url());
        Thread.currentThread().join();
    }

    private static JsonObject loadSeed() throws IOException {
        InputStream in = SchoolServer.class.getResourceAsStream("/school-seed.json");
        if (in == null) throw new IOException("school-seed.json not found on classpath");
        try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return new JsonParser().parse(r).getAsJsonObject();
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String route = ex.getRequestMethod() + " " + ex.getRequestURI().getPath();
            switch (route) {
                case "GET /api/mobileschools/token":
                case "GET /api/app/push_token":
                    newToken(ex);
                    break;
                case "POST /mapi_v2/User/login":
                    login(ex);
                    break;
                case "GET /api/me":
                    me(ex);
                    break;
                case "GET /api/settings":
                    schoolSettings(ex);
                    break;
                case "GET /api/settings/vip":
                    sendJson(ex, 200, seed.getAsJsonObject("settings").get("vip").toString());
                    break;
                case "GET /api/settings/hasPluginInstalled":
                    pluginsInstalled(ex);
                    break;
                case "GET /api/plugins/vip/vip_levels":
                    sendJson(ex, 200, seed.get("vipLevels").toString());
                    break;
                case "GET /api/me/favorite_course_sets":
                    myRows(ex, "favorites", "courseSetId", "courseSets");
                    break;
                case "GET /api/me/orders":
                    myRows(ex, "orders", null, null);
                    break;
                case "POST /mapi_v2/User/logout":
                    logout(ex);
                    break;
                case "GET /api/pages/apps/discoveries":
                    discoveries(ex);
                    break;
                default:
                    if (route.startsWith("GET /api/plugins/vip/vip_levels/")) {
                        vipLevel(ex, route.substring(route.lastIndexOf('/') + 1));
                    } else if (seed.getAsJsonObject("pages").has(ex.getRequestURI().getPath())
                            || seed.getAsJsonObject("h5Pages").has(ex.getRequestURI().getPath())) {
                        page(ex);
                    } else if (!studyRoute(ex, route) && !learnRoute(ex, route) && !qaRoute(ex, route)
                            && !homeworkRoute(ex, route) && !itemRoute(ex, route) && !cacheRoute(ex, route)) {
                        notFound(ex);
                    }
            }
        } finally {
            ex.close();
        }
    }

    private void newToken(HttpExchange ex) throws IOException {
        String token = UUID.randomUUID().toString().replace("-", "");
        apiTokens.add(token);
        JsonObject body = new JsonObject();
        body.addProperty("token", token);
        sendJson(ex, 200, body.toString());
    }

    /** Checks the password of the account and issues a login token. */
    private void login(HttpExchange ex) throws IOException {
        Map<String, String> form = readForm(ex);
        for (JsonElement element : seed.getAsJsonArray("users")) {
            JsonObject user = element.getAsJsonObject();
            if (user.get("username").getAsString().equals(form.get("_username"))
                    && user.get("password").getAsString().equals(form.get("_password"))) {
                String token = UUID.randomUUID().toString().replace("-", "");
                logins.put(token, user.get("id").getAsInt());
                JsonObject body = new JsonObject();
                body.addProperty("token", token);
                body.add("user", publicUser(user));
                sendJson(ex, 200, body.toString());
                return;
            }
        }
        sendError(ex, 400, 1001, "用户名或密码错误");
    }

    /** The user of the login token, or 401 for a token the server did not issue. */
    private void me(HttpExchange ex) throws IOException {
        JsonObject user = loggedInUser(ex);
        if (user == null) {
            loginExpired(ex);
        } else {
            sendJson(ex, 200, publicUser(user).toString());
        }
    }

    /** The school's site settings: its study center switches. */
    private void schoolSettings(HttpExchange ex) throws IOException {
        JsonObject site = new JsonObject();
        site.add("studyCenter", seed.getAsJsonObject("settings").get("studyCenter"));
        sendJson(ex, 200, site.toString());
    }

    /** The installed state of each plugin code asked about (comma separated). */
    private void pluginsInstalled(HttpExchange ex) throws IOException {
        JsonObject installed = new JsonObject();
        for (String code : query(ex).getOrDefault("pluginCodes", "").split(",")) {
            JsonElement state = seed.getAsJsonObject("plugins").get(code);
            installed.addProperty(code, state != null && state.getAsBoolean());
        }
        sendJson(ex, 200, installed.toString());
    }

    private void vipLevel(HttpExchange ex, String id) throws IOException {
        JsonObject level = byId("vipLevels", Integer.parseInt(id));
        if (level == null) {
            sendError(ex, 404, 404, "会员等级不存在");
        } else {
            sendJson(ex, 200, level.toString());
        }
    }

    /**
     * A page (offset, limit) of the logged-in user's rows of a seed list; with a reference key,
     * each row is replaced by the item it names in another seed list.
     */
    private void myRows(HttpExchange ex, String list, String refKey, String refList) throws IOException {
        JsonObject user = loggedInUser(ex);
        if (user == null) {
            loginExpired(ex);
            return;
        }
        JsonArray rows = new JsonArray();
        for (JsonElement element : seed.getAsJsonArray(list)) {
            JsonObject row = element.getAsJsonObject();
            if (row.get("userId").getAsInt() == user.get("id").getAsInt()) {
                rows.add(refKey == null ? row : byId(refList, row.get(refKey).getAsInt()));
            }
        }
        Map<String, String> query = query(ex);
        sendPage(ex, rows, Integer.parseInt(query.getOrDefault("offset", "0")), Integer.parseInt(query.getOrDefault("limit", "10")));
    }

    /** A page (offset, limit) of the items with the paging: total, offset and limit. */
    private static void sendPage(HttpExchange ex, JsonArray items, int offset, int limit) throws IOException {
        JsonObject paging = new JsonObject();
        paging.addProperty("total", items.size());
        paging.addProperty("offset", offset);
        paging.addProperty("limit", limit);
        JsonObject body = new JsonObject();
        body.add("data", page(items, offset, limit));
        body.add("paging", paging);
        sendJson(ex, 200, body.toString());
    }

    // ---- Study: the user's courses, classrooms and lives; courses, tasks and classrooms by id ----

    private static final Pattern STUDY_ROUTE = Pattern.compile(
            "(GET|DELETE) /api/me/(courses|classrooms|live_course_sets|lives|course_members/(\\d+)|classroom_members/(\\d+))"
                    + "|GET /api/courses/(\\d+)(/tasks/(\\d+))?|GET /api/classrooms/(\\d+)|POST /api/classroom/(\\d+)/im_conversations");

    /** Answers the study routes; false when the route is none of them. */
    private boolean studyRoute(HttpExchange ex, String route) throws IOException {
        Matcher m = STUDY_ROUTE.matcher(route);
        if (!m.matches()) {
            return false;
        }
        if (m.group(5) != null) {
            JsonObject course = byId("courses", Integer.parseInt(m.group(5)));
            JsonObject task = course == null || m.group(7) == null ? null : task(course, Integer.parseInt(m.group(7)));
            if (course == null || (m.group(7) != null && task == null)) {
                sendError(ex, 404, 404, "课程或任务不存在");
            } else {
                JsonObject user = loggedInUser(ex);
                if (task != null && user != null) {
                    addResult(task, user.get("id").getAsInt());
                }
                sendJson(ex, 200, (task != null ? task : courseProject(course)).toString());
            }
            return true;
        }
        if (m.group(8) != null) {
            sendItem(ex, "classrooms", Integer.parseInt(m.group(8)), "班级不存在", this::classroom);
            return true;
        }
        JsonObject user = loggedInUser(ex);
        if (user == null) {
            loginExpired(ex);
            return true;
        }
        int userId = user.get("id").getAsInt();
        if (m.group(9) != null) {
            classroomConversation(ex, Integer.parseInt(m.group(9)));
        } else if (m.group(3) != null) {
            int courseId = Integer.parseInt(m.group(3));
            if (m.group(1).equals("DELETE")) {
                sendSuccess(ex, removeMember(userId, "courseId", courseId));
            } else {
                sendJson(ex, 200, courseMember(user, courseId).toString());
            }
        } else if (m.group(4) != null && m.group(1).equals("DELETE")) {
            sendSuccess(ex, removeMember(userId, "classroomId", Integer.parseInt(m.group(4))));
        } else if (m.group(1).equals("GET") && m.group(4) == null) {
            myStudyList(ex, userId, m.group(2));
        } else {
            notFound(ex);
        }
        return true;
    }

    /** The user's courses (paged), classrooms, live course sets or the lives starting in a range. */
    private void myStudyList(HttpExchange ex, int userId, String list) throws IOException {
        Map<String, String> query = query(ex);
        int offset = Integer.parseInt(query.getOrDefault("offset", "0"));
        int limit = Integer.parseInt(query.getOrDefault("limit", "10"));
        JsonArray items = new JsonArray();
        if (list.equals("courses")) {
            for (JsonObject member : members(userId, "courseId")) {
                JsonObject course = byId("courses", member.get("courseId").getAsInt());
                JsonObject item = courseProject(course);
                item.addProperty("learnedNum", member.get("learnedNum").getAsInt());
                items.add(item);
            }
            sendPage(ex, items, offset, limit);
            return;
        }
        if (list.equals("classrooms")) {
            for (JsonObject member : members(userId, "classroomId")) {
                items.add(classroom(byId("classrooms", member.get("classroomId").getAsInt())));
            }
        } else if (list.equals("live_course_sets")) {
            for (JsonElement element : seed.getAsJsonArray("courseSets")) {
                JsonObject courseSet = element.getAsJsonObject();
                if (courseSet.get("type").getAsString().equals("live")) {
                    for (JsonObject member : members(userId, "courseId")) {
                        if (byId("courses", member.get("courseId").getAsInt()).get("courseSet").getAsInt() == courseSet.get("id").getAsInt()) {
                            items.add(courseSetOf(courseSet));
                            break;
                        }
                    }
                }
            }
        } else {
            long start = seconds(query.get("startTime"));
            long end = seconds(query.get("endTime"));
            for (JsonElement element : seed.getAsJsonArray("lives")) {
                JsonObject live = element.getAsJsonObject();
                long startTime = liveStart(live);
                JsonObject classroom = learnsCourse(userId, live.get("courseId").getAsInt());
                if (startTime >= start && startTime <= end && classroom != null) {
                    items.add(myLive(live, classroom.has("title") ? classroom : null));
                }
            }
            sendJson(ex, 200, items.toString());
            return;
        }
        sendJson(ex, 200, page(items, offset, limit).toString());
    }

    /** A live of the user's lives list: the task with its course and, if joined through one, classroom. */
    private JsonObject myLive(JsonObject live, JsonObject classroom) {
        JsonObject courseSeed = byId("courses", live.get("courseId").getAsInt());
        JsonObject course = new JsonObject();
        course.addProperty("id", courseSeed.get("id").getAsInt());
        course.addProperty("title", courseSeed.get("title").getAsString());
        course.addProperty("courseSetTitle", byId("courseSets", courseSeed.get("courseSet").getAsInt()).get("title").getAsString());
        course.addProperty("displayedTitle", courseSeed.get("title").getAsString());
        JsonObject item = task(courseSeed, live.get("id").getAsInt());
        item.addProperty("startTime", String.valueOf(liveStart(live)));
        item.addProperty("endTime", String.valueOf(liveStart(live) + live.get("lengthMinutes").getAsInt() * 60L));
        item.remove("activity");
        item.add("course", course);
        if (classroom != null) {
            item.add("classroom", classroom(classroom));
        }
        return item;
    }

    /** A task of the course, from its tasks or the seed's lives, with courseId set. */
    private JsonObject task(JsonObject course, int taskId) {
        for (JsonElement element : course.getAsJsonArray("tasks")) {
            if (element.getAsJsonObject().get("id").getAsInt() == taskId) {
                JsonObject task = element.getAsJsonObject().deepCopy();
                task.addProperty("courseId", course.get("id").getAsInt());
                task.addProperty("mode", "lesson");
                JsonObject activity = new JsonObject();
                activity.addProperty("id", String.valueOf(taskId));
                activity.addProperty("title", task.get("title").getAsString());
                activity.addProperty("mediaId", task.has("mediaId") ? task.get("mediaId").getAsInt() : 0);
                task.add("activity", activity);
                return task;
            }
        }
        JsonObject live = byId("lives", taskId);
        if (live == null || live.get("courseId").getAsInt() != course.get("id").getAsInt()) {
            return null;
        }
        long startTime = liveStart(live);
        long endTime = startTime + live.get("lengthMinutes").getAsInt() * 60L;
        JsonObject task = new JsonObject();
        task.addProperty("id", taskId);
        task.addProperty("courseId", course.get("id").getAsInt());
        task.addProperty("title", live.get("title").getAsString());
        task.addProperty("type", "live");
        task.addProperty("mode", "lesson");
        task.addProperty("status", "published");
        task.addProperty("mediaSource", "self");
        task.add("number", live.get("number"));
        task.add("seq", live.get("seq"));
        task.addProperty("isFree", 0);
        task.addProperty("length", live.get("lengthMinutes").getAsInt());
        task.addProperty("startTime", startTime);
        task.addProperty("endTime", endTime);
        JsonObject activity = new JsonObject();
        activity.addProperty("id", String.valueOf(taskId));
        activity.addProperty("title", live.get("title").getAsString());
        activity.addProperty("startTime", startTime);
        activity.addProperty("endTime", String.valueOf(endTime));
        boolean replays = seed.getAsJsonObject("liveReplays").has(String.valueOf(taskId));
        activity.addProperty("replayStatus", endTime < System.currentTimeMillis() / 1000 ? (replays ? "generated" : "videoGenerated") : "ungenerated");
        task.add("activity", activity);
        return task;
    }

    // ---- Learning a task: its media, live tickets and replays, finishing it, study history ----

    private static final Pattern LEARN_ROUTE = Pattern.compile(
            "GET /api/lessons/(\\d+)|POST /api/lessons/(\\d+)/live_tickets|GET /api/lessons/(\\d+)/live_tickets/([\\w-]+)"
                    + "|GET /api/lessons/(\\d+)/replay|POST /api/courses/(\\d+)/tasks/(\\d+)/events/finish|POST /api/me/study_histories");

    /** Live tickets issued: ticket number → times its info was asked for. */
    private final Map<String, Integer> liveTickets = Collections.synchronizedMap(new HashMap<String, Integer>());

    /** Answers the routes of learning a task; false when the route is none of them. */
    private boolean learnRoute(HttpExchange ex, String route) throws IOException {
        Matcher m = LEARN_ROUTE.matcher(route);
        if (!m.matches()) {
            return false;
        }
        if (m.group(1) != null) {
            JsonObject task = anyTask(Integer.parseInt(m.group(1)));
            if (task == null) {
                sendError(ex, 404, 404, "课时不存在");
            } else {
                JsonObject lesson = lessonItem(task, "http://" + ex.getRequestHeaders().getFirst("Host"));
                lesson.add("content", seed.getAsJsonObject("lessonContents").get(m.group(1)));
                sendJson(ex, 200, lesson.toString());
            }
            return true;
        }
        JsonObject user = loggedInUser(ex);
        if (user == null) {
            loginExpired(ex);
            return true;
        }
        if (m.group(2) != null || m.group(3) != null || m.group(5) != null) {
            int liveId = Integer.parseInt(m.group(2) != null ? m.group(2) : m.group(3) != null ? m.group(3) : m.group(5));
            if (byId("lives", liveId) == null) {
                sendError(ex, 404, 404, "直播不存在");
            } else if (m.group(2) != null) {
                String no = liveId + "-" + UUID.randomUUID().toString().substring(0, 8);
                liveTickets.put(no, 0);
                JsonObject ticket = new JsonObject();
                ticket.addProperty("no", no);
                sendJson(ex, 200, ticket.toString());
            } else if (m.group(3) != null) {
                liveTicketInfo(ex, user, liveId, m.group(4));
            } else {
                sendJson(ex, 200, liveReplay(liveId).toString());
            }
        } else if (m.group(6) != null) {
            finishTask(ex, user.get("id").getAsInt(), Integer.parseInt(m.group(6)), Integer.parseInt(m.group(7)));
        } else {
            JsonObject history = new JsonObject();
            history.addProperty("userId", user.get("id").getAsInt());
            history.addProperty("taskId", Integer.parseInt(readForm(ex).get("taskId")));
            synchronized (seed) {
                seed.getAsJsonArray("studyHistories").add(history);
            }
            sendSuccess(ex, true);
        }
        return true;
    }

    /** A task of any course by id, with its course id. */
    private JsonObject anyTask(int taskId) {
        for (JsonElement course : seed.getAsJsonArray("courses")) {
            JsonObject task = task(course.getAsJsonObject(), taskId);
            if (task != null) {
                return task;
            }
        }
        return null;
    }

    /**
     * The lesson of a task with its media: where it is played from and its address; a self-hosted
     * lesson's address is its play list (PPT: its page list) on this server, its media id its own.
     */
    private static JsonObject lessonItem(JsonObject task, String base) {
        JsonObject lesson = new JsonObject();
        for (String key : new String[]{"id", "courseId", "title", "type", "mediaSource"}) {
            lesson.add(key, task.get(key));
        }
        String media = mediaPath(task);
        lesson.addProperty("mediaId", task.has("mediaId") ? task.get("mediaId").getAsInt() : media != null ? task.get("id").getAsInt() : 0);
        lesson.addProperty("mediaUri", task.has("mediaUri") ? task.get("mediaUri").getAsString() : media != null ? base + media : "");
        return lesson;
    }

    /** The path of a self-hosted lesson's media on this server, or null. */
    private static String mediaPath(JsonObject task) {
        String type = task.get("type").getAsString();
        if (type.equals("ppt")) {
            return "/media/ppt/" + task.get("id").getAsInt() + "/pages";
        }
        boolean self = task.has("mediaSource") && task.get("mediaSource").getAsString().equals("self");
        return self && (type.equals("video") || type.equals("audio") || type.equals("live")) ? "/media/hls/" + task.get("id").getAsInt() + "/playlist.m3u8" : null;
    }

    // ---- Offline cache: course catalogue and lesson media ----

    private static final Pattern CACHE_ROUTE = Pattern.compile("GET /api/courses/(\\d+)/item_with_lessons"
            + "|GET /media/hls/(\\d+)/(playlist\\.m3u8|key|piece-(\\d+)\\.ts)|GET /media/ppt/(\\d+)/(pages|page-(\\d+)\\.png)");

    /** Answers a course's catalogue and the media of its lessons; false when the route is none of them. */
    private boolean cacheRoute(HttpExchange ex, String route) throws IOException {
        Matcher m = CACHE_ROUTE.matcher(route);
        if (!m.matches()) {
            return false;
        }
        if (m.group(1) != null) {
            sendItem(ex, "courses", Integer.parseInt(m.group(1)), "课程不存在", this::catalogue);
            return true;
        }
        JsonObject task = anyTask(Integer.parseInt(m.group(2) != null ? m.group(2) : m.group(5)));
        String path = task == null ? null : mediaPath(task);
        JsonObject settings = seed.getAsJsonObject("lessonMedia");
        if (path == null || !path.startsWith(m.group(2) != null ? "/media/hls/" : "/media/ppt/")) {
            notFound(ex);
            return true;
        }
        int taskId = task.get("id").getAsInt();
        if (m.group(3) != null && m.group(3).equals("playlist.m3u8")) {
            send(ex, 200, "application/vnd.apple.mpegurl", LessonMedia.playList(task, settings));
        } else if (m.group(3) != null && m.group(3).equals("key")) {
            sendBytes(ex, 200, "application/octet-stream", LessonMedia.key(taskId));
        } else if (m.group(4) != null && Integer.parseInt(m.group(4)) < LessonMedia.pieceCount(task, settings)) {
            sendBytes(ex, 200, "video/mp2t", LessonMedia.piece(taskId, Integer.parseInt(m.group(4))));
        } else {
            JsonElement pages = settings.getAsJsonObject("pptPages").get(String.valueOf(taskId));
            int count = pages == null ? 0 : pages.getAsInt();
            if (m.group(6) != null && m.group(6).equals("pages")) {
                sendJson(ex, 200, LessonMedia.pages("http://" + ex.getRequestHeaders().getFirst("Host"), taskId, count).toString());
            } else if (m.group(7) != null && Integer.parseInt(m.group(7)) < count) {
                sendBytes(ex, 200, "image/png", LessonMedia.pageImage(taskId, Integer.parseInt(m.group(7))));
            } else {
                notFound(ex);
            }
        }
        return true;
    }

    /**
     * A course's catalogue as a tree: a root holding one chapter (the course) whose lessons each
     * carry their task; a self-hosted task is stored in the cloud.
     */
    private JsonArray catalogue(JsonObject course) {
        JsonArray lessons = new JsonArray();
        for (JsonElement element : course.getAsJsonArray("tasks")) {
            JsonObject task = task(course, element.getAsJsonObject().get("id").getAsInt());
            task.getAsJsonObject("activity").addProperty("mediaStorage", mediaPath(task) != null ? "cloud" : "");
            JsonArray tasks = new JsonArray();
            tasks.add(task);
            JsonObject lesson = catalogueItem(task.get("id").getAsInt(), "lesson", task.get("title").getAsString(), 0, Integer.parseInt(task.get("number").getAsString()));
            lesson.add("tasks", tasks);
            lessons.add(lesson);
        }
        JsonObject chapter = catalogueItem(course.get("id").getAsInt(), "chapter", course.get("title").getAsString(), 1, 1);
        chapter.add("children", lessons);
        JsonArray chapters = new JsonArray();
        chapters.add(chapter);
        JsonObject root = catalogueItem(0, "chapter", course.get("title").getAsString(), 0, 0);
        root.add("children", chapters);
        JsonArray tree = new JsonArray();
        tree.add(root);
        return tree;
    }

    private static JsonObject catalogueItem(int id, String type, String title, int isExist, int number) {
        JsonObject item = new JsonObject();
        item.addProperty("id", id);
        item.addProperty("type", type);
        item.addProperty("title", title);
        item.addProperty("isExist", isExist);
        item.addProperty("number", number);
        return item;
    }

    /** A live ticket's room data: ready ("extra" and "user") from its second asking on. */
    private void liveTicketInfo(HttpExchange ex, JsonObject user, int liveId, String no) throws IOException {
        Integer asked = liveTickets.get(no);
        if (asked == null || !no.startsWith(liveId + "-")) {
            sendError(ex, 404, 404, "直播票据不存在");
            return;
        }
        liveTickets.put(no, asked + 1);
        JsonObject info = new JsonObject();
        info.addProperty("no", no);
        if (asked + 1 >= 2) {
            JsonObject extra = new JsonObject();
            extra.addProperty("roomId", "live-" + liveId);
            extra.addProperty("title", byId("lives", liveId).get("title").getAsString());
            info.add("extra", extra);
            info.add("user", publicUser(user));
        }
        sendJson(ex, 200, info.toString());
    }

    /** A live's replay: its one recording, the list of several, or why there is none. */
    private JsonObject liveReplay(int liveId) {
        JsonObject replays = seed.getAsJsonObject("liveReplays").getAsJsonObject(String.valueOf(liveId));
        if (replays == null) {
            JsonObject nonsupport = new JsonObject();
            nonsupport.addProperty("nonsupport", true);
            return nonsupport;
        }
        if (replays.has("replays") && replays.getAsJsonArray("replays").size() == 1) {
            return replays.getAsJsonArray("replays").get(0).getAsJsonObject();
        }
        return replays;
    }

    /** Marks the task finished for the user and answers its result. */
    private void finishTask(HttpExchange ex, int userId, int courseId, int taskId) throws IOException {
        JsonObject course = byId("courses", courseId);
        JsonObject task = course == null ? null : task(course, taskId);
        if (task == null) {
            sendError(ex, 404, 404, "课程或任务不存在");
            return;
        }
        JsonObject result = new JsonObject();
        result.addProperty("userId", userId);
        result.addProperty("taskId", taskId);
        result.addProperty("status", "finish");
        synchronized (seed) {
            seed.getAsJsonArray("taskResults").add(result);
        }
        addResult(task, userId);
        JsonObject event = new JsonObject();
        event.add("result", task.get("result"));
        sendJson(ex, 200, event.toString());
    }

    /** Adds the user's result on the task, if any. */
    private void addResult(JsonObject task, int userId) {
        int taskId = task.get("id").getAsInt();
        synchronized (seed) {
            JsonArray results = seed.getAsJsonArray("taskResults");
            for (int i = 0; i < results.size(); i++) {
                JsonObject result = results.get(i).getAsJsonObject();
                if (result.get("userId").getAsInt() == userId && result.get("taskId").getAsInt() == taskId) {
                    JsonObject copy = new JsonObject();
                    copy.addProperty("id", i + 1);
                    copy.add("status", result.get("status"));
                    task.add("result", copy);
                }
            }
        }
    }

    // ---- Questions and answers: the user's questions and replies, a course's questions ----

    private static final Pattern QA_ROUTE = Pattern.compile(
            "GET /api/(chaos_threads)/getThreads|GET /api/chaos_threads_posts/getThreadPosts|GET /api/courses/(\\d+)/threads");

    /**
     * Answers the question routes, paged by offset and limit; false when the route is none of
     * them. The user's questions and replies come as a bare list, a course's questions as a page.
     */
    private boolean qaRoute(HttpExchange ex, String route) throws IOException {
        Matcher m = QA_ROUTE.matcher(route);
        if (!m.matches()) {
            return false;
        }
        Map<String, String> query = query(ex);
        int offset = Integer.parseInt(query.getOrDefault("offset", "0"));
        int limit = Integer.parseInt(query.getOrDefault("limit", "10"));
        JsonArray items = new JsonArray();
        if (m.group(2) != null) {
            int courseId = Integer.parseInt(m.group(2));
            if (byId("courses", courseId) == null) {
                sendError(ex, 404, 404, "课程不存在");
                return true;
            }
            for (JsonElement thread : seed.getAsJsonArray("threads")) {
                if (thread.getAsJsonObject().get("courseId").getAsInt() == courseId) {
                    items.add(question(thread.getAsJsonObject()));
                }
            }
            sendPage(ex, items, offset, limit);
            return true;
        }
        JsonObject user = loggedInUser(ex);
        if (user == null) {
            loginExpired(ex);
            return true;
        }
        int userId = user.get("id").getAsInt();
        for (JsonElement element : seed.getAsJsonArray("threads")) {
            JsonObject thread = element.getAsJsonObject();
            if (m.group(1) != null) {
                if (thread.get("userId").getAsInt() == userId) {
                    items.add(question(thread));
                }
                continue;
            }
            for (JsonElement post : thread.getAsJsonArray("posts")) {
                if (post.getAsJsonObject().get("userId").getAsInt() == userId) {
                    JsonObject reply = post.getAsJsonObject().deepCopy();
                    reply.add("threadId", thread.get("id"));
                    reply.add("title", thread.get("title"));
                    items.add(reply);
                }
            }
        }
        sendJson(ex, 200, page(items, offset, limit).toString());
        return true;
    }

    /** A question without its replies, with their number. */
    private static JsonObject question(JsonObject thread) {
        JsonObject copy = thread.deepCopy();
        copy.remove("posts");
        copy.addProperty("postNum", thread.getAsJsonArray("posts").size());
        return copy;
    }

    // ---- Exercises and homework: task summaries, exercise results graded against the seed, homework status ----

    private static final Pattern HOMEWORK_ROUTE = Pattern.compile(
            "GET /api/courses/(\\d+)/task_medias/(\\d+)|POST /api/exercises/(\\d+)/results"
                    + "|(GET|PUT) /api/exercises/(\\d+)/results/(\\d+)|GET /api/homework/(\\d+)");

    private static final Pattern ANSWER_FIELD = Pattern.compile("data\\[(\\d+)\\]\\[(\\d+)\\]");

    /** Answers the exercise and homework routes; false when the route is none of them. */
    private boolean homeworkRoute(HttpExchange ex, String route) throws IOException {
        Matcher m = HOMEWORK_ROUTE.matcher(route);
        if (!m.matches()) {
            return false;
        }
        if (m.group(1) != null) {
            taskSummary(ex, Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)));
            return true;
        }
        JsonObject user = loggedInUser(ex);
        if (user == null) {
            loginExpired(ex);
            return true;
        }
        int userId = user.get("id").getAsInt();
        if (m.group(7) != null) {
            JsonObject homework = byId("homeworks", Integer.parseInt(m.group(7)));
            if (homework == null) {
                sendError(ex, 404, 404, "作业不存在");
                return true;
            }
            JsonObject result = null;
            for (JsonElement element : seed.getAsJsonArray("homeworkResults")) {
                JsonObject homeworkResult = element.getAsJsonObject();
                if (homeworkResult.get("userId").getAsInt() == userId && homeworkResult.get("homeworkId").getAsInt() == homework.get("id").getAsInt()) {
                    result = homeworkResult;
                }
            }
            JsonObject body = paper(homework, null);
            body.addProperty("status", result == null ? "none" : result.get("status").getAsString());
            sendJson(ex, 200, body.toString());
            return true;
        }
        int exerciseId = Integer.parseInt(m.group(3) != null ? m.group(3) : m.group(5));
        JsonObject exercise = byId("exercises", exerciseId);
        if (exercise == null) {
            sendError(ex, 404, 404, "练习不存在");
            return true;
        }
        JsonObject result;
        synchronized (seed) {
            JsonArray results = seed.getAsJsonArray("exerciseResults");
            if (m.group(3) != null) {
                Map<String, String> form = readForm(ex);
                result = new JsonObject();
                result.addProperty("id", results.size() + 1);
                result.addProperty("exerciseId", exerciseId);
                result.addProperty("userId", userId);
                result.addProperty("targetType", form.get("targetType"));
                result.addProperty("targetId", form.get("targetId"));
                result.addProperty("status", "doing");
                results.add(result);
            } else {
                int resultId = Integer.parseInt(m.group(6));
                result = resultId < 1 || resultId > results.size() ? null : results.get(resultId - 1).getAsJsonObject();
            }
        }
        if (result == null || result.get("userId").getAsInt() != userId || result.get("exerciseId").getAsInt() != exerciseId) {
            sendError(ex, 404, 404, "练习结果不存在");
        } else if (!m.group(0).startsWith("PUT")) {
            sendJson(ex, 200, paper(exercise, result).toString());
        } else if (result.get("status").getAsString().equals("finished")) {
            sendError(ex, 400, 400, "练习已提交");
        } else {
            grade(exercise, result, readForm(ex));
            JsonObject body = new JsonObject();
            body.add("id", result.get("id"));
            body.add("status", result.get("status"));
            body.add("rightCount", result.get("rightCount"));
            sendJson(ex, 200, body.toString());
        }
        return true;
    }

    /** A task's summary: the task with the title, description and question count of its exercise or homework. */
    private void taskSummary(HttpExchange ex, int courseId, int taskId) throws IOException {
        JsonObject course = byId("courses", courseId);
        JsonObject task = course == null ? null : task(course, taskId);
        String type = task == null ? "" : task.get("type").getAsString();
        JsonObject media = (type.equals("homework") || type.equals("exercise")) && task.has("mediaId")
                ? byId(type.equals("homework") ? "homeworks" : "exercises", task.get("mediaId").getAsInt()) : null;
        if (media == null) {
            sendError(ex, 404, 404, "任务不存在");
            return;
        }
        JsonObject info = new JsonObject();
        info.add("id", task.get("id"));
        info.add("title", task.get("title"));
        info.addProperty("type", type);
        info.add("mediaId", media.get("id"));
        info.add("name", media.get("title"));
        info.add("description", media.get("description"));
        info.addProperty("itemCount", media.getAsJsonArray("items").size());
        JsonObject body = new JsonObject();
        body.add("taskInfo", info);
        sendJson(ex, 200, body.toString());
    }

    /**
     * An exercise or homework with its questions, without the right answers; with a result, its
     * id and status, and each question's answer and, once graded, whether it was right.
     */
    private static JsonObject paper(JsonObject media, JsonObject result) {
        JsonObject body = new JsonObject();
        body.add("id", media.get("id"));
        body.add("title", media.get("title"));
        JsonArray items = new JsonArray();
        for (JsonElement element : media.getAsJsonArray("items")) {
            JsonObject item = element.getAsJsonObject().deepCopy();
            item.remove("answer");
            String id = item.get("id").getAsString();
            if (result != null && result.has("answers")) {
                item.add("answer", result.getAsJsonObject("answers").get(id));
                JsonObject status = new JsonObject();
                status.add("status", result.getAsJsonObject("statuses").get(id));
                item.add("result", status);
            }
            items.add(item);
        }
        body.add("items", items);
        if (result != null) {
            body.add("resultId", result.get("id"));
            body.add("status", result.get("status"));
        }
        return body;
    }

    /**
     * Keeps the posted answers (data[questionId][index] = choice) on the result and grades each
     * question: right when the chosen set is the right set, noAnswer when nothing was chosen.
     */
    private void grade(JsonObject exercise, JsonObject result, Map<String, String> form) {
        Map<String, List<String>> posted = new HashMap<>();
        for (Map.Entry<String, String> field : form.entrySet()) {
            Matcher m = ANSWER_FIELD.matcher(field.getKey());
            if (m.matches() && !field.getValue().isEmpty()) {
                posted.computeIfAbsent(m.group(1), k -> new ArrayList<>()).add(field.getValue());
            }
        }
        JsonObject answers = new JsonObject();
        JsonObject statuses = new JsonObject();
        int right = 0;
        for (JsonElement element : exercise.getAsJsonArray("items")) {
            JsonObject item = element.getAsJsonObject();
            String id = item.get("id").getAsString();
            List<String> answer = posted.getOrDefault(id, new ArrayList<>());
            Collections.sort(answer);
            List<String> expected = new ArrayList<>();
            for (JsonElement choice : item.getAsJsonArray("answer")) {
                expected.add(choice.getAsString());
            }
            Collections.sort(expected);
            String status = answer.isEmpty() ? "noAnswer" : answer.equals(expected) ? "right" : "wrong";
            right += status.equals("right") ? 1 : 0;
            JsonArray kept = new JsonArray();
            answer.forEach(kept::add);
            answers.add(id, kept);
            statuses.addProperty(id, status);
        }
        synchronized (seed) {
            result.add("answers", answers);
            result.add("statuses", statuses);
            result.addProperty("rightCount", right);
            result.addProperty("status", "finished");
        }
    }

    /** A course (teaching plan) with its course set and counts. */
    private JsonObject courseProject(JsonObject course) {
        JsonObject courseSet = byId("courseSets", course.get("courseSet").getAsInt());
        JsonObject project = course.deepCopy();
        project.remove("tasks");
        int published = seedLives(course.get("id").getAsInt());
        for (JsonElement task : course.getAsJsonArray("tasks")) {
            if (task.getAsJsonObject().get("status").getAsString().equals("published")) {
                published++;
            }
        }
        project.addProperty("publishedTaskNum", published);
        project.addProperty("courseSetTitle", courseSet.get("title").getAsString());
        project.add("courseSet", courseSetOf(courseSet));
        return project;
    }

    private JsonObject courseSetOf(JsonObject courseSet) {
        JsonObject copy = courseSet.deepCopy();
        copy.remove("courses");
        return copy;
    }

    /** A classroom with its number of courses: the courses of its course sets. */
    private JsonObject classroom(JsonObject classroom) {
        JsonObject copy = classroom.deepCopy();
        int courseNum = 0;
        for (JsonElement courseSetId : classroom.getAsJsonArray("courseSetIds")) {
            courseNum += byId("courseSets", courseSetId.getAsInt()).getAsJsonArray("courses").size();
        }
        copy.addProperty("courseNum", courseNum);
        return copy;
    }

    /** The user's membership of a course with its access code; no user when not a member. */
    private JsonObject courseMember(JsonObject user, int courseId) {
        JsonObject member = new JsonObject();
        JsonObject access = new JsonObject();
        JsonObject classroom = byId("courses", courseId) == null ? null : learnsCourse(user.get("id").getAsInt(), courseId);
        if (classroom == null) {
            access.addProperty("code", "member.not_found");
            access.addProperty("msg", "你还不是该课程的学员");
        } else {
            long deadline = 0;
            for (JsonObject membership : members(user.get("id").getAsInt(), "courseId")) {
                if (membership.get("courseId").getAsInt() == courseId && membership.has("deadline")) {
                    deadline = membership.get("deadline").getAsLong();
                }
            }
            boolean expired = deadline > 0 && deadline < System.currentTimeMillis() / 1000;
            member.addProperty("courseId", courseId);
            member.addProperty("role", "student");
            member.addProperty("deadline", String.valueOf(deadline));
            member.add("user", publicUser(user));
            access.addProperty("code", expired ? "member.expired" : "success");
            access.addProperty("msg", expired ? "学习有效期已过" : "");
        }
        member.add("access", access);
        return member;
    }

    /** The chat conversation of a classroom, with the classroom's id, title and cover. */
    private void classroomConversation(HttpExchange ex, int classroomId) throws IOException {
        JsonObject classroom = byId("classrooms", classroomId);
        if (classroom == null) {
            sendError(ex, 404, 404, "班级不存在");
            return;
        }
        JsonObject brief = new JsonObject();
        brief.add("id", classroom.get("id"));
        brief.add("title", classroom.get("title"));
        brief.add("cover", classroom.get("cover"));
        JsonObject body = new JsonObject();
        body.addProperty("convNo", "classroom-" + classroomId);
        body.add("classroom", brief);
        sendJson(ex, 200, body.toString());
    }

    /**
     * How the user learns the course: the joined classroom holding it, an empty object when a
     * direct member, or null when neither.
     */
    private JsonObject learnsCourse(int userId, int courseId) {
        int courseSetId = byId("courses", courseId).get("courseSet").getAsInt();
        for (JsonObject member : members(userId, "classroomId")) {
            JsonObject classroom = byId("classrooms", member.get("classroomId").getAsInt());
            for (JsonElement id : classroom.getAsJsonArray("courseSetIds")) {
                if (id.getAsInt() == courseSetId) {
                    return classroom;
                }
            }
        }
        for (JsonObject member : members(userId, "courseId")) {
            if (member.get("courseId").getAsInt() == courseId) {
                return new JsonObject();
            }
        }
        return null;
    }

    private List<JsonObject> members(int userId, String key) {
        List<JsonObject> list = new ArrayList<>();
        synchronized (seed) {
            for (JsonElement element : seed.getAsJsonArray("members")) {
                JsonObject member = element.getAsJsonObject();
                if (member.get("userId").getAsInt() == userId && member.has(key)) {
                    list.add(member);
                }
            }
        }
        return list;
    }

    /** Removes the user's membership of a course or classroom; false when there was none. */
    private boolean removeMember(int userId, String key, int id) {
        synchronized (seed) {
            JsonArray members = seed.getAsJsonArray("members");
            for (int i = 0; i < members.size(); i++) {
                JsonObject member = members.get(i).getAsJsonObject();
                if (member.get("userId").getAsInt() == userId && member.has(key) && member.get(key).getAsInt() == id) {
                    members.remove(i);
                    return true;
                }
            }
        }
        return false;
    }

    private int seedLives(int courseId) {
        int n = 0;
        for (JsonElement live : seed.getAsJsonArray("lives")) {
            if (live.getAsJsonObject().get("courseId").getAsInt() == courseId) {
                n++;
            }
        }
        return n;
    }

    /** A live's start in seconds: its day relative to today, at its minute of that day. */
    private static long liveStart(JsonObject live) {
        long midnight = LocalDate.now().plusDays(live.get("dayOffset").getAsInt())
                .atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
        return midnight + live.get("startMinutes").getAsInt() * 60L;
    }

    /** A time parameter in seconds; milliseconds are turned into seconds. */
    private static long seconds(String value) {
        long time = value == null || value.isEmpty() ? 0 : Long.parseLong(value);
        return time > 100000000000L ? time / 1000 : time;
    }

    private static JsonArray page(JsonArray items, int offset, int limit) {
        JsonArray page = new JsonArray();
        for (int i = offset; i < Math.min(items.size(), offset + limit); i++) {
            page.add(items.get(i));
        }
        return page;
    }

    /**
     * The discover page as a list of modules ("type" and its "data"), built from the seed's
     * discoveries: banner and poster links point at seed course sets, classrooms and VIP levels;
     * course and classroom lists show the first "limit" course sets (each by its first course)
     * and classrooms.
     */
    private void discoveries(HttpExchange ex) throws IOException {
        JsonArray modules = new JsonArray();
        for (JsonElement element : seed.getAsJsonArray("discoveries")) {
            JsonObject module = element.getAsJsonObject();
            String type = module.get("type").getAsString();
            JsonElement data = JsonNull.INSTANCE;
            if (type.equals("slide_show")) {
                JsonArray banners = new JsonArray();
                for (JsonElement seedBanner : module.getAsJsonArray("banners")) {
                    JsonObject banner = new JsonObject();
                    banner.addProperty("title", seedBanner.getAsJsonObject().get("title").getAsString());
                    banner.add("image", image(seedBanner.getAsJsonObject()));
                    banner.add("link", link(seedBanner.getAsJsonObject().getAsJsonObject("link")));
                    banners.add(banner);
                }
                data = banners;
            } else if (type.equals("course_list") || type.equals("classroom_list")) {
                JsonObject list = new JsonObject();
                list.addProperty("type", type);
                list.add("title", module.get("title"));
                list.add("displayStyle", module.get("displayStyle"));
                list.add("limit", module.get("limit"));
                JsonArray items = new JsonArray();
                JsonArray source = seed.getAsJsonArray(type.equals("course_list") ? "courseSets" : "classrooms");
                for (int i = 0; i < Math.min(module.get("limit").getAsInt(), source.size()); i++) {
                    items.add(type.equals("course_list") ? courseCard(source.get(i).getAsJsonObject()) : source.get(i).deepCopy());
                }
                list.add("items", items);
                data = list;
            } else if (type.equals("coupon")) {
                JsonObject coupon = new JsonObject();
                coupon.add("titleShow", module.get("titleShow"));
                JsonArray items = new JsonArray();
                JsonObject user = loggedInUser(ex);
                synchronized (seed) {
                    for (JsonElement seedCoupon : seed.getAsJsonArray("coupons")) {
                        JsonObject item = seedCoupon.getAsJsonObject().deepCopy();
                        item.addProperty("unreceivedNum", item.get("generatedNum").getAsInt() - item.get("receivedNum").getAsInt());
                        item.add("currentUserCoupon", user == null ? null : userCoupon(user.get("id").getAsInt(), item.get("id").getAsInt()));
                        items.add(item);
                    }
                }
                coupon.add("items", items);
                data = coupon;
            } else if (type.equals("poster")) {
                JsonObject poster = new JsonObject();
                poster.add("image", image(module));
                poster.add("link", link(module.getAsJsonObject("link")));
                data = poster;
            } else if (type.equals("vip")) {
                JsonObject vip = new JsonObject();
                vip.add("titleShow", module.get("titleShow"));
                vip.add("items", seed.getAsJsonArray("vipLevels").deepCopy());
                data = vip;
            }
            JsonObject out = new JsonObject();
            out.addProperty("type", type);
            out.add("moduleType", module.get("moduleType"));
            out.add("data", data);
            modules.add(out);
        }
        sendJson(ex, 200, modules.toString());
    }

    private static JsonObject image(JsonObject holder) {
        JsonObject image = new JsonObject();
        image.add("uri", holder.get("image"));
        return image;
    }

    /** A link of the seed as the app reads it: ids in "target", as strings. */
    private JsonObject link(JsonObject seedLink) {
        JsonObject link = new JsonObject();
        String type = seedLink.get("type").getAsString();
        link.addProperty("type", type);
        JsonObject target = new JsonObject();
        if (type.equals("course")) {
            JsonObject courseSet = byId("courseSets", seedLink.get("courseSetId").getAsInt());
            target.addProperty("courseSetId", courseSet.get("id").getAsString());
            target.addProperty("id", courseSet.getAsJsonArray("courses").get(0).getAsJsonObject().get("id").getAsString());
        } else if (type.equals("classroom")) {
            target.addProperty("id", byId("classrooms", seedLink.get("classroomId").getAsInt()).get("id").getAsString());
        } else if (type.equals("vip")) {
            target.addProperty("id", byId("vipLevels", seedLink.get("vipLevelId").getAsInt()).get("id").getAsString());
        } else {
            link.add("url", seedLink.get("url"));
        }
        link.add("target", target);
        return link;
    }

    /** A course set's card: its first course, with the course set inside. */
    private JsonObject courseCard(JsonObject courseSet) {
        JsonObject course = courseSet.getAsJsonArray("courses").get(0).getAsJsonObject().deepCopy();
        JsonObject set = courseSetOf(courseSet);
        course.addProperty("studentNum", set.get("studentNum").getAsInt());
        course.add("courseSet", set);
        return course;
    }

    // ---- Items opened by id and collected: course sets, coupons ----

    private static final Pattern ITEM_ROUTE = Pattern.compile("GET /api/course_sets/(\\d+)|POST /api/me/coupons");

    /** Answers a course set by id and collecting a coupon; false when the route is neither. */
    private boolean itemRoute(HttpExchange ex, String route) throws IOException {
        Matcher m = ITEM_ROUTE.matcher(route);
        if (!m.matches()) {
            return false;
        }
        if (m.group(1) != null) {
            sendItem(ex, "courseSets", Integer.parseInt(m.group(1)), "课程不存在", this::courseSetOf);
            return true;
        }
        JsonObject user = loggedInUser(ex);
        if (user == null) {
            loginExpired(ex);
        } else {
            collectCoupon(ex, user.get("id").getAsInt(), readForm(ex).get("token"));
        }
        return true;
    }

    /** Gives the user one of the coupon with the token, while any are left and the user has none. */
    private void collectCoupon(HttpExchange ex, int userId, String token) throws IOException {
        synchronized (seed) {
            for (JsonElement element : seed.getAsJsonArray("coupons")) {
                JsonObject coupon = element.getAsJsonObject();
                if (!coupon.get("token").getAsString().equals(token)) {
                    continue;
                }
                int received = coupon.get("receivedNum").getAsInt();
                if (userCoupon(userId, coupon.get("id").getAsInt()) != null) {
                    sendError(ex, 400, 1002, "你已领取过该优惠券");
                } else if (received >= coupon.get("generatedNum").getAsInt()) {
                    sendError(ex, 400, 1003, "优惠券已领完");
                } else {
                    coupon.addProperty("receivedNum", received + 1);
                    JsonObject mine = new JsonObject();
                    mine.addProperty("id", seed.getAsJsonArray("userCoupons").size() + 1);
                    mine.addProperty("userId", userId);
                    mine.add("couponId", coupon.get("id"));
                    mine.addProperty("code", token + "-" + userId);
                    mine.addProperty("status", "receive");
                    seed.getAsJsonArray("userCoupons").add(mine);
                    sendJson(ex, 200, mine.toString());
                }
                return;
            }
        }
        sendError(ex, 404, 404, "优惠券不存在");
    }

    /** The user's coupon of a seed coupon, or null when the user has not collected it. */
    private JsonObject userCoupon(int userId, int couponId) {
        synchronized (seed) {
            for (JsonElement element : seed.getAsJsonArray("userCoupons")) {
                JsonObject mine = element.getAsJsonObject();
                if (mine.get("userId").getAsInt() == userId && mine.get("couponId").getAsInt() == couponId) {
                    return mine;
                }
            }
        }
        return null;
    }

    private JsonObject byId(String key, int id) {
        for (JsonElement element : seed.getAsJsonArray(key)) {
            if (element.getAsJsonObject().get("id").getAsInt() == id) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    /** The seed item of the list with the id, answered as the function makes it, or a 404 with the message. */
    private void sendItem(HttpExchange ex, String list, int id, String missing, Function<JsonObject, JsonElement> answer) throws IOException {
        JsonObject item = byId(list, id);
        if (item == null) {
            sendError(ex, 404, 404, missing);
        } else {
            sendJson(ex, 200, answer.apply(item).toString());
        }
    }

    private static Map<String, String> query(HttpExchange ex) throws IOException {
        return parsePairs(ex.getRequestURI().getRawQuery());
    }

    /** Forgets the login token sent in the "token" header. */
    private void logout(HttpExchange ex) throws IOException {
        logins.remove(ex.getRequestHeaders().getFirst("token"));
        sendJson(ex, 200, "true");
    }

    /** A plain HTML page from the seed's pages or H5 pages, by path. */
    private void page(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        JsonObject page = seed.getAsJsonObject(seed.getAsJsonObject("pages").has(path) ? "pages" : "h5Pages").getAsJsonObject(path);
        String title = page.get("title").getAsString();
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head>"
                + "<body><h1>" + title + "</h1><p>" + page.get("body").getAsString() + "</p></body></html>";
        send(ex, 200, "text/html; charset=utf-8", html);
    }

    private static void sendSuccess(HttpExchange ex, boolean success) throws IOException {
        JsonObject body = new JsonObject();
        body.addProperty("success", success);
        sendJson(ex, 200, body.toString());
    }

    private JsonObject loggedInUser(HttpExchange ex) {
        String token = ex.getRequestHeaders().getFirst("X-Auth-Token");
        Integer userId = token == null ? null : logins.get(token);
        return userId == null ? null : byId("users", userId);
    }

    private static JsonObject publicUser(JsonObject user) {
        JsonObject copy = user.deepCopy();
        copy.remove("password");
        return copy;
    }

    private static Map<String, String> readForm(HttpExchange ex) throws IOException {
        StringBuilder body = new StringBuilder();
        try (Reader r = new InputStreamReader(ex.getRequestBody(), StandardCharsets.UTF_8)) {
            char[] buf = new char[1024];
            for (int n; (n = r.read(buf)) > 0; ) body.append(buf, 0, n);
        }
        return parsePairs(body.toString());
    }

    /** name=value pairs joined by '&', URL-encoded (a form body or a query string). */
    private static Map<String, String> parsePairs(String raw) throws IOException {
        Map<String, String> pairs = new HashMap<>();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                pairs.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return pairs;
    }

    private static void sendError(HttpExchange ex, int status, int code, String message) throws IOException {
        JsonObject error = new JsonObject();
        error.addProperty("code", code);
        error.addProperty("message", message);
        JsonObject body = new JsonObject();
        body.add("error", error);
        sendJson(ex, status, body.toString());
    }

    private static void loginExpired(HttpExchange ex) throws IOException {
        sendError(ex, 401, 4040117, "登录已过期，请重新登录");
    }

    private void notFound(HttpExchange ex) throws IOException {
        sendError(ex, 404, 404, "Not found");
    }

    private static void sendJson(HttpExchange ex, int status, String json) throws IOException {
        send(ex, status, "application/json; charset=utf-8", json);
    }

    private static void send(HttpExchange ex, int status, String contentType, String text) throws IOException {
        sendBytes(ex, status, contentType, text.getBytes(StandardCharsets.UTF_8));
    }

    private static void sendBytes(HttpExchange ex, int status, String contentType, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", contentType);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
