// Stand-in for the OData service that the online provider talks to, which can't be had.
// A small HTTP server on localhost (JDK HttpServer, for runs on the JVM such as tests): it serves
// the $metadata document it is given and holds the entities of the entity sets registered with
// it (JSON objects with an entity tag). It answers queries with $filter (comparisons joined by
// "and"), $orderby, $top, $skip and $count, reads by key, create (POST), update (PATCH/PUT, with
// If-Match), delete, the CSRF token fetch (change requests need the token), and the client
// registration resource (which needs no token).
package odata;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

public final class ODataServiceServer implements AutoCloseable {
    private final HttpServer server;
    private final String metadata;
    private final String rootPath;
    private final Map<String, String> keyNames = new LinkedHashMap<>();
    private final Map<String, Map<String, JSONObject>> sets = new LinkedHashMap<>();
    private final String csrfToken = UUID.randomUUID().toString();
    private final AtomicLong versions = new AtomicLong();
    private volatile String clientInstanceId;

    public ODataServiceServer(String metadata) throws IOException {
        this(metadata, "/service/");
    }

    /** A service under another root path (starting and ending with "/"). */
    public ODataServiceServer(String metadata, String rootPath) throws IOException {
        this.metadata = metadata;
        this.rootPath = rootPath;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext(rootPath, this::handle);
        server.start();
    }

    /** The service root URL, ending with "/". */
    public String getServiceRoot() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + rootPath;
    }

    /** Registers an entity set and the name of its (single) key property. */
    public ODataServiceServer withEntitySet(String name, String keyName) {
        keyNames.put(name, keyName);
        sets.put(name, new LinkedHashMap<>());
        return this;
    }

    /** Adds an entity to a set. */
    public synchronized void put(String set, JSONObject entity) throws JSONException {
        entity.put("@odata.etag", "W/\"" + versions.incrementAndGet() + "\"");
        sets.get(set).put(String.valueOf(entity.get(keyNames.get(set))), entity);
    }

    @Override
    public void close() {
        server.stop(0);
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath().substring(rootPath.length());
            String query = ex.getRequestURI().getRawQuery();
            String method = ex.getRequestMethod();
            // The client registration resource is reached without a token (its callers fetch none).
            if (!method.equals("GET") && !path.equals("$clientRegistration")
                    && !csrfToken.equals(ex.getRequestHeaders().getFirst("X-CSRF-Token"))) {
                send(ex, 403, error("CSRF token required"));
                return;
            }
            if (path.equals("$metadata")) {
                send(ex, 200, "application/xml", metadata);
            } else if (path.isEmpty()) {
                if ("Fetch".equalsIgnoreCase(ex.getRequestHeaders().getFirst("X-CSRF-Token"))) {
                    ex.getResponseHeaders().set("X-CSRF-Token", csrfToken);
                }
                JSONArray names = new JSONArray();
                for (String name : sets.keySet()) {
                    names.put(new JSONObject().put("name", name).put("url", name));
                }
                send(ex, 200, new JSONObject().put("value", names).toString());
            } else if (path.equals("$clientRegistration")) {
                clientRegistration(ex, method);
            } else {
                // Every other path, $batch included, is looked up as an entity set, so a batch
                // request gets 404 (or 403 without the token), whereas OData services accept
                // $batch.
                entities(ex, method, URLDecoder.decode(path, "UTF-8"), query);
            }
        } catch (JSONException | RuntimeException e) {
            send(ex, 400, error(String.valueOf(e.getMessage())));
        }
    }

    private void clientRegistration(HttpExchange ex, String method) throws IOException, JSONException {
        if (method.equals("POST")) {
            clientInstanceId = UUID.randomUUID().toString();
            send(ex, 201, new JSONObject().put("ClientInstanceID", clientInstanceId).toString());
        } else if (clientInstanceId == null) {
            send(ex, 404, error("Client not registered"));
        } else if (method.equals("DELETE")) {
            clientInstanceId = null;
            send(ex, 204, "");
        } else {
            send(ex, 200, new JSONObject().put("ClientInstanceID", clientInstanceId).toString());
        }
    }

    private void entities(HttpExchange ex, String method, String path, String query) throws IOException, JSONException {
        int paren = path.indexOf('(');
        // Only "Set" and "Set(key)" are understood: a segment after the set, such as Set/$count or
        // a navigation property, makes the whole path an unknown set name and gets 404, unlike
        // OData, which serves those resources.
        String setName = paren == -1 ? path : path.substring(0, paren);
        Map<String, JSONObject> set = sets.get(setName);
        if (set == null) {
            send(ex, 404, error("Resource not found: " + setName));
            return;
        }
        // Only a single key is read: a composite key such as (A=1,B=2) becomes the text "1,B=2",
        // which matches no stored key, while OData addresses entities by all their key properties.
        String key = paren == -1 ? null : keyText(path.substring(paren + 1, path.lastIndexOf(')')));
        if (key == null) {
            if (method.equals("GET")) {
                query(ex, set, query);
            } else if (method.equals("POST")) {
                JSONObject entity = new JSONObject(body(ex));
                if (set.containsKey(String.valueOf(entity.opt(keyNames.get(setName))))) {
                    send(ex, 409, error("Entity exists"));
                    return;
                }
                put(setName, entity);
                ex.getResponseHeaders().set("ETag", entity.getString("@odata.etag"));
                send(ex, 201, entity.toString());
            } else {
                send(ex, 405, error("Method not allowed"));
            }
            return;
        }
        JSONObject entity = set.get(key);
        if (entity == null) {
            send(ex, 404, error("Entity not found: " + path));
            return;
        }
        String ifMatch = ex.getRequestHeaders().getFirst("If-Match");
        if (!method.equals("GET") && ifMatch != null && !ifMatch.equals("*") && !ifMatch.equals(entity.getString("@odata.etag"))) {
            send(ex, 412, error("Entity tag does not match"));
            return;
        }
        switch (method) {
            case "GET":
                ex.getResponseHeaders().set("ETag", entity.getString("@odata.etag"));
                send(ex, 200, entity.toString());
                break;
            case "PATCH":
            case "MERGE":
            case "PUT": {
                JSONObject changes = new JSONObject(body(ex));
                JSONObject updated = method.equals("PUT") ? new JSONObject() : entity;
                for (java.util.Iterator<String> it = changes.keys(); it.hasNext(); ) {
                    String name = it.next();
                    if (!name.startsWith("@")) {
                        updated.put(name, changes.get(name));
                    }
                }
                updated.put(keyNames.get(setName), entity.get(keyNames.get(setName)));
                put(setName, updated);
                ex.getResponseHeaders().set("ETag", updated.getString("@odata.etag"));
                send(ex, 204, "");
                break;
            }
            case "DELETE":
                set.remove(key);
                send(ex, 204, "");
                break;
            default:
                send(ex, 405, error("Method not allowed"));
        }
    }

    private static String keyText(String key) {
        int eq = key.indexOf('=');
        if (eq != -1) {
            key = key.substring(eq + 1);
        }
        if (key.startsWith("'") && key.endsWith("'")) {
            key = key.substring(1, key.length() - 1).replace("''", "'");
        }
        if (key.endsWith("L")) {
            key = key.substring(0, key.length() - 1);
        }
        return key;
    }

    private void query(HttpExchange ex, Map<String, JSONObject> set, String rawQuery) throws IOException, JSONException {
        Map<String, String> options = new LinkedHashMap<>();
        if (rawQuery != null) {
            for (String part : rawQuery.split("&")) {
                int eq = part.indexOf('=');
                options.put(URLDecoder.decode(eq == -1 ? part : part.substring(0, eq), "UTF-8"),
                    eq == -1 ? "" : URLDecoder.decode(part.substring(eq + 1), "UTF-8"));
            }
        }
        // $select and $expand are not read here, so every row comes back with all its properties
        // and no related entities, unlike OData, which trims and expands the result accordingly.
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject entity : set.values()) {
            if (!options.containsKey("$filter") || matches(entity, options.get("$filter"))) {
                rows.add(entity);
            }
        }
        if (options.containsKey("$orderby")) {
            Comparator<JSONObject> order = null;
            for (String item : options.get("$orderby").split(",")) {
                String[] words = item.trim().split("\\s+");
                String name = words[0];
                Comparator<JSONObject> c = (a, b) -> compare(a.opt(name), b.opt(name));
                if (words.length > 1 && words[1].equalsIgnoreCase("desc")) {
                    c = c.reversed();
                }
                order = order == null ? c : order.thenComparing(c);
            }
            rows.sort(order);
        }
        int total = rows.size();
        int skip = options.containsKey("$skip") ? Integer.parseInt(options.get("$skip")) : 0;
        int top = options.containsKey("$top") ? Integer.parseInt(options.get("$top")) : Integer.MAX_VALUE;
        JSONArray value = new JSONArray();
        for (int i = skip; i < rows.size() && i - skip < top; i++) {
            value.put(rows.get(i));
        }
        JSONObject result = new JSONObject().put("value", value);
        if ("true".equals(options.get("$count"))) {
            result.put("@odata.count", total);
        }
        send(ex, 200, result.toString());
    }

    /** "Name op literal" conditions joined by "and" (op: eq ne gt ge lt le). */
    private static boolean matches(JSONObject entity, String filter) {
        // Only comparisons joined by "and" are understood: "or", "not" and functions such as
        // contains throw and give 400, and a string literal that contains " and " is split apart;
        // OData services accept all of these.
        for (String condition : filter.split("\\s+and\\s+")) {
            String c = condition.trim();
            while (c.startsWith("(") && c.endsWith(")")) {
                c = c.substring(1, c.length() - 1).trim();
            }
            String[] parts = c.split("\\s+", 3);
            if (parts.length != 3) {
                throw new IllegalArgumentException("Unsupported filter: " + condition);
            }
            // A literal that does not start with a quote is parsed as a number, so typed literals
            // such as guid'…' or datetime'…' throw and give 400, where OData compares them as
            // their types.
            Object literal = parts[2].startsWith("'") ? parts[2].substring(1, parts[2].length() - 1).replace("''", "'")
                : parts[2].equals("null") ? null : Double.valueOf(parts[2].replaceAll("[LMmDd]$", ""));
            int cmp = compare(entity.opt(parts[0]), literal);
            boolean ok;
            switch (parts[1]) {
                case "eq": ok = cmp == 0; break;
                case "ne": ok = cmp != 0; break;
                case "gt": ok = cmp > 0; break;
                case "ge": ok = cmp >= 0; break;
                case "lt": ok = cmp < 0; break;
                case "le": ok = cmp <= 0; break;
                default: throw new IllegalArgumentException("Unsupported operator: " + parts[1]);
            }
            if (!ok) {
                return false;
            }
        }
        return true;
    }

    private static int compare(Object a, Object b) {
        if (a == null || a == JSONObject.NULL || b == null || b == JSONObject.NULL) {
            boolean an = a == null || a == JSONObject.NULL;
            boolean bn = b == null || b == JSONObject.NULL;
            return an == bn ? 0 : an ? -1 : 1;
        }
        if (a instanceof Number && b instanceof Number) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        return a.toString().compareTo(b.toString());
    }

    private static String body(HttpExchange ex) throws IOException {
        try (InputStream in = ex.getRequestBody()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static String error(String message) {
        try {
            return new JSONObject().put("error", new JSONObject().put("code", "stub").put("message", message)).toString();
        } catch (JSONException e) {
            return "{}";
        }
    }

    private static void send(HttpExchange ex, int status, String json) throws IOException {
        send(ex, status, "application/json", json);
    }

    private static void send(HttpExchange ex, int status, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        if (status == 204 || bytes.length == 0) {
            ex.sendResponseHeaders(status, -1);
        } else {
            ex.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        }
        ex.close();
    }
}
