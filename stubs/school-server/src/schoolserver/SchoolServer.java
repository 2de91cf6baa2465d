/*
 * Stand-in for the school's HTTP API, which can't be had here: answers computed
 * from the seed data in school-seed.json. Only the endpoints the app's jobs call.
 */
package schoolserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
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
                default:
                    if (route.startsWith("GET /api/plugins/vip/vip_levels/")) {
                        vipLevel(ex, route.substring(route.lastIndexOf('/') + 1));
                    } else if (seed.getAsJsonObject("pages").has(ex.getRequestURI().getPath())) {
                        page(ex);
                    } else {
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
            sendError(ex, 401, 4040117, "登录已过期，请重新登录");
        } else {
            sendJson(ex, 200, publicUser(user).toString());
        }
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
        JsonObject level = findById(seed.getAsJsonArray("vipLevels"), id);
        if (level == null) {
            notFound(ex);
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
            sendError(ex, 401, 4040117, "登录已过期，请重新登录");
            return;
        }
        JsonArray rows = new JsonArray();
        for (JsonElement element : seed.getAsJsonArray(list)) {
            JsonObject row = element.getAsJsonObject();
            if (row.get("userId").getAsInt() == user.get("id").getAsInt()) {
                rows.add(refKey == null ? row : findById(seed.getAsJsonArray(refList), row.get(refKey).getAsString()));
            }
        }
        Map<String, String> query = query(ex);
        int offset = Integer.parseInt(query.getOrDefault("offset", "0"));
        int limit = Integer.parseInt(query.getOrDefault("limit", "10"));
        JsonArray page = new JsonArray();
        for (int i = offset; i < Math.min(rows.size(), offset + limit); i++) {
            page.add(rows.get(i));
        }
        JsonObject paging = new JsonObject();
        paging.addProperty("total", rows.size());
        paging.addProperty("offset", offset);
        paging.addProperty("limit", limit);
        JsonObject body = new JsonObject();
        body.add("data", page);
        body.add("paging", paging);
        sendJson(ex, 200, body.toString());
    }

    private static JsonObject findById(JsonArray items, String id) {
        for (JsonElement element : items) {
            if (element.getAsJsonObject().get("id").getAsString().equals(id)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private static Map<String, String> query(HttpExchange ex) throws IOException {
        return parsePairs(ex.getRequestURI().getRawQuery());
    }

    /** Forgets the login token sent in the "token" header. */
    private void logout(HttpExchange ex) throws IOException {
        logins.remove(ex.getRequestHeaders().getFirst("token"));
        sendJson(ex, 200, "true");
    }

    /** A plain HTML page from the seed's pages, by path. */
    private void page(HttpExchange ex) throws IOException {
        JsonObject page = seed.getAsJsonObject("pages").getAsJsonObject(ex.getRequestURI().getPath());
        String title = page.get("title").getAsString();
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head>"
                + "<body><h1>" + title + "</h1><p>" + page.get("body").getAsString() + "</p></body></html>";
        send(ex, 200, "text/html; charset=utf-8", html);
    }

    private JsonObject loggedInUser(HttpExchange ex) {
        String token = ex.getRequestHeaders().getFirst("X-Auth-Token");
        Integer userId = token == null ? null : logins.get(token);
        if (userId != null) {
            for (JsonElement element : seed.getAsJsonArray("users")) {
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

    private void notFound(HttpExchange ex) throws IOException {
        sendError(ex, 404, 404, "Not found");
    }

    private static void sendJson(HttpExchange ex, int status, String json) throws IOException {
        send(ex, status, "application/json; charset=utf-8", json);
    }

    private static void send(HttpExchange ex, int status, String contentType, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", contentType);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
