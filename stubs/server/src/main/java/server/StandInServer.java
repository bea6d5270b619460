package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BiFunction;

/**
 * Stand-in for the app's backend (the server behind Constants.apiUrl), which can't be had: a small
 * HTTP server on this machine. It answers the app's {"action": ..., "data": {...}} POSTs and its
 * ?action=... GETs from what the app sent before and from its start data (data/*.json beside this
 * file's resources), and serves a placeholder picture for country flags. Each area of the app adds
 * its actions (Users, DocumentSync ...). It keeps what it stores in memory for as long as it runs.
 *
 * Start: mvn -q -f stubs/server/pom.xml compile exec:java [-Dexec.args=PORT] (default 8080), then
 * point the app at it with -Dapi.url=http://127.0.0.1:PORT/
 */
public class StandInServer {
    public final Map<String, BiFunction<JsonObject, HttpExchange, JsonObject>> actions = new HashMap<>();
    public final HttpServer http;
    public final Users users;
    public final DocumentSync documentSync;
    public final Quiz quiz;
    public final Rooms rooms;
    public final Home home;
    public final Community community;
    public final MediaPosts mediaPosts;
    public final Statuses statuses;

    public StandInServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        users = new Users(this);
        documentSync = new DocumentSync(this);
        quiz = new Quiz(this);
        rooms = new Rooms(this);
        home = new Home(this);
        community = new Community(this);
        mediaPosts = new MediaPosts(this);
        statuses = new Statuses(this);
    }

    /** Starts a server on the port (0: a free one). */
    public static StandInServer start(int port) throws IOException {
        StandInServer server = new StandInServer(port);
        server.http.start();
        return server;
    }

    /** The address to give the app as api.url. */
    public String apiUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        StandInServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Stand-in server: run the app with -Dapi.url=" + server.apiUrl());
    }

    public static JsonObject reply(boolean status, String msg, JsonElement data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", status);
        reply.addProperty("msg", msg);
        if (data != null) {
            reply.add("data", data);
        }
        return reply;
    }

    /** The data files that the server starts with. */
    public static JsonElement startData(String name) {
        try (InputStream in = StandInServer.class.getResourceAsStream("/data/" + name)) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(name, e);
        }
    }

    /** The absolute address of a file that this server serves, as the app reached it. */
    public static String fileUrl(HttpExchange exchange, String path) {
        return "http://" + exchange.getRequestHeaders().getFirst("Host") + "/" + path;
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith("/flags/")) {
                try (InputStream in = StandInServer.class.getResourceAsStream("/data/flag.png")) {
                    send(exchange, 200, "image/png", in.readAllBytes());
                }
                return;
            }
            JsonObject data = new JsonObject();
            String action;
            if ("GET".equals(exchange.getRequestMethod())) {
                Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
                action = query.remove("action");
                query.forEach(data::addProperty);
            } else {
                JsonObject body = JsonParser.parseString(
                        new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
                action = body.has("action") ? body.get("action").getAsString() : null;
                if (body.has("data") && body.get("data").isJsonObject()) {
                    data = body.getAsJsonObject("data");
                }
                if (body.has("action_type")) {
                    data.add("action_type", body.get("action_type"));
                }
            }
            BiFunction<JsonObject, HttpExchange, JsonObject> handler = actions.get(action);
            if (handler == null) {
                sendJson(exchange, 404, reply(false, "Unknown action: " + action, null));
            } else {
                sendJson(exchange, 200, handler.apply(data, exchange));
            }
        } catch (SecurityException e) {
            sendJson(exchange, 401, reply(false, e.getMessage(), null));
        } catch (RuntimeException e) {
            sendJson(exchange, 400, reply(false, "Bad request: " + e.getMessage(), null));
        }
    }

    static Map<String, String> query(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                String[] parts = pair.split("=", 2);
                query.put(URLDecoder.decode(parts[0], StandardCharsets.UTF_8),
                        parts.length > 1 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : "");
            }
        }
        return query;
    }

    static void sendJson(HttpExchange exchange, int code, JsonObject reply) throws IOException {
        send(exchange, code, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
