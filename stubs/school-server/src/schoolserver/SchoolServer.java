/*
 * Stand-in for the school's HTTP API, which can't be had here: answers computed
 * from the seed data in school-seed.json. Only the endpoints the app's jobs call.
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
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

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
        final SchoolServer s = new SchoolServer(http, executor, seed);
        http.createContext("/", ex -> s.handle(ex));
        http.setExecutor(executor);
        http.start();
        return s;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws Exception {
        SchoolServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(s.url());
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
                case "GET /api/pages/apps/discoveries":
                    discoveries(ex);
                    break;
                default:
                    notFound(ex);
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
        for (com.google.gson.JsonElement element : seed.getAsJsonArray("users")) {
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
            sendError(ex, 401, 4040117, "登录已过期，请重新登录");
        } else {
            sendJson(ex, 200, publicUser(user).toString());
        }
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
                for (JsonElement b : module.getAsJsonArray("banners")) {
                    JsonObject banner = new JsonObject();
                    banner.addProperty("title", b.getAsJsonObject().get("title").getAsString());
                    banner.add("image", image(b.getAsJsonObject()));
                    banner.add("link", link(b.getAsJsonObject().getAsJsonObject("link")));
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
                for (JsonElement c : seed.getAsJsonArray("coupons")) {
                    JsonObject item = c.getAsJsonObject().deepCopy();
                    item.addProperty("unreceivedNum", item.get("generatedNum").getAsInt() - item.get("receivedNum").getAsInt());
                    items.add(item);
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
            JsonObject courseSet = findById("courseSets", seedLink.get("courseSetId").getAsInt());
            target.addProperty("courseSetId", courseSet.get("id").getAsString());
            target.addProperty("id", courseSet.getAsJsonArray("courses").get(0).getAsJsonObject().get("id").getAsString());
        } else if (type.equals("classroom")) {
            target.addProperty("id", findById("classrooms", seedLink.get("classroomId").getAsInt()).get("id").getAsString());
        } else if (type.equals("vip")) {
            target.addProperty("id", findById("vipLevels", seedLink.get("vipLevelId").getAsInt()).get("id").getAsString());
        } else {
            link.add("url", seedLink.get("url"));
        }
        link.add("target", target);
        return link;
    }

    /** A course set's card: its first course, with the course set inside. */
    private static JsonObject courseCard(JsonObject courseSet) {
        JsonObject course = courseSet.getAsJsonArray("courses").get(0).getAsJsonObject().deepCopy();
        JsonObject set = courseSet.deepCopy();
        set.remove("courses");
        course.addProperty("studentNum", set.get("studentNum").getAsInt());
        course.add("courseSet", set);
        return course;
    }

    private JsonObject findById(String key, int id) {
        for (JsonElement element : seed.getAsJsonArray(key)) {
            if (element.getAsJsonObject().get("id").getAsInt() == id) {
                return element.getAsJsonObject();
            }
        }
        throw new IllegalArgumentException(key + " has no id " + id);
    }

    private JsonObject loggedInUser(HttpExchange ex) {
        String token = ex.getRequestHeaders().getFirst("X-Auth-Token");
        Integer userId = token == null ? null : logins.get(token);
        if (userId != null) {
            for (com.google.gson.JsonElement element : seed.getAsJsonArray("users")) {
                if (element.getAsJsonObject().get("id").getAsInt() == userId) {
                    return element.getAsJsonObject();
                }
            }
        }
        return null;
    }

    private static JsonObject publicUser(JsonObject user) {
        JsonObject copy = user.deepCopy();
        copy.remove("password");
        return copy;
    }

    private static Map<String, String> readForm(HttpExchange ex) throws IOException {
        Map<String, String> form = new HashMap<>();
        StringBuilder body = new StringBuilder();
        try (Reader r = new InputStreamReader(ex.getRequestBody(), StandardCharsets.UTF_8)) {
            char[] buf = new char[1024];
            for (int n; (n = r.read(buf)) > 0; ) body.append(buf, 0, n);
        }
        for (String pair : body.toString().split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    private static void sendError(HttpExchange ex, int status, int code, String message) throws IOException {
        JsonObject error = new JsonObject();
        error.addProperty("code", code);
        error.addProperty("message", message);
        JsonObject body = new JsonObject();
        body.add("error", error);
        sendJson(ex, status, body.toString());
    }

    private void notFound(HttpExchange ex) throws IOException {
        sendError(ex, 404, 404, "Not found");
    }

    private static void sendJson(HttpExchange ex, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
