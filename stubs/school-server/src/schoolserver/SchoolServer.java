/*
 * Stand-in for the school's HTTP API, which can't be had here: answers computed
 * from the seed data in school-seed.json. Only the endpoints the app's jobs call.
 */
package schoolserver;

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
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SchoolServer {
    private final HttpServer server;
    private final ExecutorService executor;
    private final JsonObject seed;
    private final Set<String> apiTokens = Collections.synchronizedSet(new HashSet<String>());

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

    private void notFound(HttpExchange ex) throws IOException {
        sendJson(ex, 404, "{\"error\":{\"code\":404,\"message\":\"Not found\"}}");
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
