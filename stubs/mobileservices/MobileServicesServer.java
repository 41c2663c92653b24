// Stand-in for the mobile back end the foundation services call, which can't be had. A small
// HTTP server on localhost (JDK HttpServer, for runs on the JVM such as tests) that keeps its state
// in memory: the signed-in user and the registered users (GET user, POST user/logout,
// DELETE registration), the client policies with the passcode policy (GET settings/user,
// settings/device, settings/sharedDevice), app configurations found by email address
// (GET discovery/{appId}?emailAddress=...), uploaded logs (POST mobileservices/logs/upload/{appId})
// push registrations (PUT/DELETE mobileservices/push/applications/{appId}/devices/{deviceId})
// and app themes (GET theme/{appId}/colors; no logos);
// with basic credentials set, the application resource (GET odata/applications/v4/{appId}) asks for them;
// with a message code set, every answer carries it as X-Message-Code (e.g. REG_BLOCKED: the registration is blocked).
package mobileservices;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class MobileServicesServer implements AutoCloseable {
    private final HttpServer server;
    private final Map<String, String[]> users = new ConcurrentHashMap<>();        // id -> name, email
    private final Map<String, Boolean> registered = new ConcurrentHashMap<>();    // registered user ids
    private final Map<String, String> policies = new ConcurrentHashMap<>();       // target -> policies JSON
    private final Map<String, String> configurations = new ConcurrentHashMap<>(); // appId + email -> config JSON
    private final Map<String, String> pushRegistrations = new ConcurrentHashMap<>(); // appId/deviceId -> body
    private final Map<String, String> themes = new ConcurrentHashMap<>();          // appId -> colours JSON
    private final List<String> logUploads = Collections.synchronizedList(new ArrayList<>());
    private volatile String currentUser;
    private volatile String basicCredentials;
    private volatile String messageCode;

    public MobileServicesServer() throws IOException {
        this(0);
    }

    /** A server on [port] of this machine (0: any free port). */
    public MobileServicesServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/user", this::user);
        server.createContext("/registration", this::registration);
        server.createContext("/settings/", this::settings);
        server.createContext("/discovery/", this::discovery);
        server.createContext("/mobileservices/logs/upload/", this::logUpload);
        server.createContext("/mobileservices/push/applications/", this::push);
        server.createContext("/odata/applications/v4/", this::application);
        server.createContext("/theme/", this::theme);
        server.start();
    }

    /** The back-end URL to give the settings, e.g. {@code http://127.0.0.1:port}. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Registers [id] and makes it the signed-in user. */
    public void signIn(String id, String name, String email) {
        users.put(id, new String[]{name, email});
        registered.put(id, true);
        currentUser = id;
    }

    public boolean isRegistered(String id) {
        return registered.containsKey(id);
    }

    /** Sets the JSON answered by {@code GET settings/{target}} (target: user, device, sharedDevice). */
    public void setPolicies(String target, String json) {
        policies.put(target, json);
    }

    public void addConfiguration(String appId, String emailAddress, String json) {
        configurations.put(appId + "|" + emailAddress, json);
    }

    public List<String> logUploads() {
        return new ArrayList<>(logUploads);
    }

    public Map<String, String> pushRegistrations() {
        return new LinkedHashMap<>(pushRegistrations);
    }

    /** Makes the application resource ask for basic authentication with [user] and [password]. */
    public void setBasicCredentials(String user, String password) {
        basicCredentials = "Basic " + java.util.Base64.getEncoder().encodeToString((user + ":" + password).getBytes(StandardCharsets.UTF_8));
    }

    /** Makes every answer carry the header X-Message-Code: [code], as for a blocked or wiped registration (null: none). */
    public void setMessageCode(String code) {
        messageCode = code;
    }

    /** Sets the colours JSON answered by {@code GET theme/{appId}/colors}; the app has no logos. */
    public void setTheme(String appId, String colorsJson) {
        themes.put(appId, colorsJson);
    }

    private void theme(HttpExchange ex) throws IOException {
        String[] parts = ex.getRequestURI().getPath().substring("/theme/".length()).split("/");
        String json = parts.length == 2 && parts[1].equals("colors") ? themes.get(parts[0]) : null;
        if (json == null) send(ex, 404, "");
        else send(ex, 200, json);
    }

    private void application(HttpExchange ex) throws IOException {
        String expected = basicCredentials;
        if (expected != null && !expected.equals(ex.getRequestHeaders().getFirst("Authorization"))) {
            ex.getResponseHeaders().set("WWW-Authenticate", "Basic realm=\"mobile\"");
            send(ex, 401, "");
        } else {
            send(ex, 200, "{}");
        }
    }

    private void user(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String user = currentUser;
        if (path.equals("/user") && "GET".equals(ex.getRequestMethod())) {
            if (user == null) { send(ex, 401, "{\"error\":\"not signed in\"}"); return; }
            String[] record = users.get(user);
            send(ex, 200, "{\"id\":" + quote(user) + ",\"name\":" + quote(record[0]) + ",\"email\":" + quote(record[1]) + "}");
        } else if (path.equals("/user/logout") && "POST".equals(ex.getRequestMethod())) {
            String id = fields(ex).getOrDefault("userId", user);
            if (id == null || !users.containsKey(id)) { send(ex, 404, ""); return; }
            if (id.equals(currentUser)) currentUser = null;
            send(ex, 200, "");
        } else {
            send(ex, 404, "");
        }
    }

    private void registration(HttpExchange ex) throws IOException {
        if (!"DELETE".equals(ex.getRequestMethod())) { send(ex, 405, ""); return; }
        String id = fields(ex).getOrDefault("userId", currentUser);
        if (id == null || registered.remove(id) == null) { send(ex, 404, ""); return; }
        if (id.equals(currentUser)) currentUser = null;
        send(ex, 200, "");
    }

    private void settings(HttpExchange ex) throws IOException {
        String json = policies.get(ex.getRequestURI().getPath().substring("/settings/".length()));
        if (!"GET".equals(ex.getRequestMethod())) send(ex, 405, "");
        else if (json == null) send(ex, 404, "");
        else send(ex, 200, json);
    }

    private void discovery(HttpExchange ex) throws IOException {
        String appId = ex.getRequestURI().getPath().substring("/discovery/".length());
        String json = configurations.get(appId + "|" + fields(ex).get("emailAddress"));
        if (json == null) send(ex, 404, "");
        else send(ex, 200, json);
    }

    private void logUpload(HttpExchange ex) throws IOException {
        if (!"POST".equals(ex.getRequestMethod())) { send(ex, 405, ""); return; }
        logUploads.add(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        send(ex, 201, "");
    }

    private void push(HttpExchange ex) throws IOException {
        String key = ex.getRequestURI().getPath().substring("/mobileservices/push/applications/".length());
        if (!key.matches("[^/]+/devices/[^/]+")) { send(ex, 404, ""); return; }
        key = key.replace("/devices/", "/");
        switch (ex.getRequestMethod()) {
            case "PUT":
                pushRegistrations.put(key, new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                send(ex, 201, "");
                break;
            case "DELETE":
                send(ex, pushRegistrations.remove(key) == null ? 404 : 200, "");
                break;
            default:
                send(ex, 405, "");
        }
    }

    /** The query fields and, for a form body, its fields. */
    private static Map<String, String> fields(HttpExchange ex) throws IOException {
        Map<String, String> out = new LinkedHashMap<>();
        parse(ex.getRequestURI().getRawQuery(), out);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), out);
        }
        return out;
    }

    private static void parse(String raw, Map<String, String> out) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), StandardCharsets.UTF_8);
            out.put(k, i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
        }
    }

    private static String quote(String s) {
        return s == null ? "null" : "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    private void send(HttpExchange ex, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json");
        if (messageCode != null) ex.getResponseHeaders().set("X-Message-Code", messageCode);
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) try (OutputStream out = ex.getResponseBody()) { out.write(bytes); }
        ex.close();
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
