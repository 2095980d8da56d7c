// Stand-in for the Envista air data server, written for this project: a small HTTP server on the
// loopback address serving only the endpoints the app calls, from the JSON files in its data folder
// (system property envista.data, default stubs/envista). Every request needs HTTP Basic credentials
// listed in users.json; others get 401 with no body.
package stubs.envista;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One handler on a pool of four threads answers every path: it rereads users.json to check the
 * credentials, picks a reply by method and exact path (404 with a JSON string otherwise), and
 * closes the exchange in a finally block even when reading a data file throws. Each data file is
 * reread per request, so edits take effect without a restart. Notification bodies that parse as
 * JSON objects are kept in arrival order in a synchronized list. The advisory date filter compares
 * yyyy-MM-dd strings, so from and to are both inclusive. /v1/time reports the current second in
 * the envista.zone offset, +03:00 by default.
 */
public class EnvistaServer {

    private final HttpServer server;
    private final ExecutorService executor = Executors.newFixedThreadPool(4);
    private final String dataDir = System.getProperty("envista.data", "stubs/envista");
    private final ZoneId zone = ZoneId.of(System.getProperty("envista.zone", "+03:00"));
    private final List<String> notifications = Collections.synchronizedList(new ArrayList<>());

    private EnvistaServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(executor);
        server.start();
    }

    /** Starts the server; port 0 takes any free port. */
    public static EnvistaServer start(int port) throws IOException {
        return new EnvistaServer(port);
    }

    /** "http://127.0.0.1:PORT/" */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** Bodies of POST /v1/envista/Notification, in order. */
    public List<String> notifications() {
        return new ArrayList<>(notifications);
    }

    public static void main(String[] args) throws IOException {
        EnvistaServer envista = start(Integer.getInteger("envista.port", 8089));
        System.out.println("Envista stand-in server at " + envista.url());
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            if (!authorized(exchange.getRequestHeaders().getFirst("Authorization"))) {
                exchange.getResponseHeaders().set("WWW-Authenticate", "Basic realm=\"Envista\"");
                exchange.sendResponseHeaders(401, -1);
                return;
            }
            String method = exchange.getRequestMethod();
            String path = exchange.getRequestURI().getPath();
            if (method.equals("GET") && path.equals("/v1/time")) {
                JsonObject time = new JsonObject();
                time.addProperty("time", OffsetDateTime.now(zone).truncatedTo(ChronoUnit.SECONDS)
                        .format(DateTimeFormatter.ISO_OFFSET_DATE_TIME));
                send(exchange, 200, time);
            } else if (method.equals("GET") && path.equals("/v1/envista/advisory")) {
                send(exchange, 200, advisory(queryValue(exchange, "date")));
            } else if (method.equals("GET") && path.equals("/v1/envista/regions")) {
                send(exchange, 200, readData("regions.json"));
            } else if (method.equals("GET") && path.equals("/v1/envista/Factors")) {
                send(exchange, 200, readData("factors.json"));
            } else if (method.equals("POST") && path.equals("/v1/envista/Notification")) {
                notification(exchange);
            } else {
                send(exchange, 404, new Gson().toJsonTree("No endpoint " + method + " " + path));
            }
        } finally {
            exchange.close();
        }
    }

    private boolean authorized(String header) throws IOException {
        if (header == null || !header.startsWith("Basic ")) return false;
        String decoded;
        try {
            decoded = new String(Base64.getDecoder().decode(header.substring(6).trim()), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return false;
        }
        int colon = decoded.indexOf(':');
        if (colon < 0) return false;
        JsonElement password = readData("users.json").getAsJsonObject().get(decoded.substring(0, colon));
        return password != null && password.getAsString().equals(decoded.substring(colon + 1));
    }

    /** All advisories, or with a date (yyyy-MM-dd, a time may follow) those active on that day. */
    private JsonObject advisory(String date) throws IOException {
        JsonObject all = readData("advisory.json").getAsJsonObject();
        if (date == null || date.length() < 10) return all;
        String day = date.substring(0, 10);
        JsonArray active = new JsonArray();
        for (JsonElement element : all.getAsJsonArray("advisories")) {
            JsonObject item = element.getAsJsonObject();
            if (item.get("from").getAsString().compareTo(day) <= 0 && day.compareTo(item.get("to").getAsString()) <= 0) {
                active.add(item);
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("advisories", active);
        return answer;
    }

    /** Records the body; answers with a JSON string. */
    private void notification(HttpExchange exchange) throws IOException {
        String body;
        try (InputStream in = exchange.getRequestBody()) {
            body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        JsonObject message;
        try {
            message = new JsonParser().parse(body).getAsJsonObject();
        } catch (RuntimeException e) {
            send(exchange, 400, new Gson().toJsonTree("Body is not a JSON object"));
            return;
        }
        notifications.add(body);
        JsonElement to = message.get("to");
        String target = to == null || to.isJsonNull() ? "all users" : to.getAsString();
        send(exchange, 200, new Gson().toJsonTree("Notification " + notifications.size() + " sent to " + target));
    }

    private String queryValue(HttpExchange exchange, String name) {
        String query = exchange.getRequestURI().getRawQuery();
        if (query == null) return null;
        for (String pair : query.split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0 && URLDecoder.decode(pair.substring(0, equals), StandardCharsets.UTF_8).equals(name)) {
                return URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8);
            }
        }
        return null;
    }

    private JsonElement readData(String file) throws IOException {
        return new JsonParser().parse(new String(Files.readAllBytes(Paths.get(dataDir, file)), StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, JsonElement json) throws IOException {
        byte[] bytes = new Gson().toJson(json).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
