/*
 * Stands in for the vendor servers the app calls (config, account, pay, ad strategy, recommend, feedback,
 * agreement, update, video, stats). It is NOT a copy of any of them: a small HTTP server on 127.0.0.1 whose
 * answers are computed from the request and from what earlier requests stored.
 *
 * How to start it
 *  - In a test:  StubServer server = StubServer.start();   // free port on 127.0.0.1
 *                ... server.baseUrl() ...                   // also put into the system property
 *                server.stop();                             // com.ralbetec.jalnoren.network.ServerSetting.PROPERTY
 *    start() sets the system property "jalnoren.server.url" to its base URL, so every base URL of the app
 *    (read through com.ralbetec.jalnoren.network.ServerSetting) points at this server.
 *  - Standalone (after `mvn -B -o -q -DskipTests package`; it needs only the app's classes and Gson):
 *        java -cp app/target/classes:$HOME/.m2/repository/com/google/code/gson/gson/2.10.1/gson-2.10.1.jar \
 *             com.jalnoren.stubserver.StubServer 18080 [aes-key]
 *    and run the app with -Djalnoren.server.url=http://127.0.0.1:18080/ (or env JALNOREN_SERVER_URL).
 *    18080 is also the setting's default, so an unconfigured run talks to this server and to nothing else.
 *
 * How to add endpoints (one class per area)
 *  - Write `com.jalnoren.stubserver.<Area>Endpoints implements StubServer.Endpoints` in stubs/ and register
 *    its routes in register(server):  server.on("POST", "PayClient/SearchOrder", req -> {...});
 *    The path is matched without leading slash and case-insensitively; a trailing "*" matches a prefix;
 *    method "*" matches any method. Return any object (sent as JSON with Gson) or a StubServer.Reply.
 *  - Add its simple name to AREAS below (one line). Names already listed are picked up as soon as the class
 *    exists, so PayEndpoints, AdEndpoints, AccountEndpoints, ... need no edit here.
 *  - Keep state in req.store() (shared by all areas of one server); never answer canned data.
 *  - Requests whose header dynamic-header names BusinessXXTeaHeader carry an AES body (the app's
 *    EncryptionInterceptor): the server decrypts them with aesKey() and encrypts the answer the same way.
 *  - GET/POST _stub/store?key=..&value=.. reads/writes the store by hand (for a run started by hand).
 *  - Files for downloads: server.putFile("res/a.png", bytes) serves them at that path (with Range).
 */
package com.jalnoren.stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class StubServer {

    /** The one place where the areas are registered: add your class's simple name (one line). */
    static final String[] AREAS = {
            "ConfigEndpoints",
            "AnalyticsEndpoints",
            "PayEndpoints",
            "AdEndpoints",
            "AccountEndpoints",
            "LoginEndpoints",
            "FeedbackEndpoints",
            "PcEndpoints",
            "RecommendEndpoints",
            "VideoEndpoints",
            "GoodsEndpoints",
            "MemberCenterEndpoints",
            "RestEndpoints",
            "UpdateEndpoints",
    };

    public static final String PROPERTY = "jalnoren.server.url";
    public static final String ENCRYPT_HEADER_VALUE = "com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader";

    /** One area's endpoints. */
    public interface Endpoints {
        void register(StubServer server);
    }

    /** Computes the answer of one endpoint. */
    public interface Handler {
        Object handle(Request req) throws Exception;
    }

    /** A raw answer: status, content type and body (sent as is, encrypted when the request was). */
    public static class Reply {
        public final int status;
        public final String contentType;
        public final byte[] body;

        public Reply(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        public static Reply text(int status, String text) {
            return new Reply(status, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
        }
    }

    /** One request as the endpoints see it (body already decrypted). */
    public static class Request {
        public final String method;
        public final String path;
        public final Map<String, String> query;
        public final Map<String, List<String>> headers;
        public final String body;
        public final boolean encrypted;
        /** Query, form fields and the top-level fields of a JSON object body, in that order (later wins). */
        public final Map<String, String> params = new LinkedHashMap<>();
        public final JsonObject json;
        private final StubServer server;

        Request(StubServer server, String method, String path, Map<String, String> query,
                Map<String, List<String>> headers, String body, boolean encrypted) {
            this.server = server;
            this.method = method;
            this.path = path;
            this.query = query;
            this.headers = headers;
            this.body = body;
            this.encrypted = encrypted;
            params.putAll(query);
            String type = header("Content-Type");
            if (type != null && type.contains("application/x-www-form-urlencoded")) {
                params.putAll(parseQuery(body));
            }
            JsonObject parsed = null;
            try {
                JsonElement el = body == null || body.isEmpty() ? null : JsonParser.parseString(body);
                if (el != null && el.isJsonObject()) {
                    parsed = el.getAsJsonObject();
                    for (Map.Entry<String, JsonElement> e : parsed.entrySet()) {
                        JsonElement v = e.getValue();
                        params.put(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
                    }
                }
            } catch (RuntimeException ignored) {
                // not JSON: the endpoints read body or params
            }
            this.json = parsed;
        }

        public String header(String name) {
            for (Map.Entry<String, List<String>> e : headers.entrySet()) {
                if (e.getKey() != null && e.getKey().equalsIgnoreCase(name) && !e.getValue().isEmpty()) {
                    return e.getValue().get(0);
                }
            }
            return null;
        }

        public String param(String name) {
            return params.get(name);
        }

        public String param(String name, String fallback) {
            String v = params.get(name);
            return v == null || v.isEmpty() ? fallback : v;
        }

        public Store store() {
            return server.store;
        }

        public StubServer server() {
            return server;
        }
    }

    /** What the server keeps between requests: values by key, lists by key, and every request seen. */
    public static class Store {
        private final Map<String, Object> values = new ConcurrentHashMap<>();
        private final Map<String, List<Object>> lists = new ConcurrentHashMap<>();
        final List<Request> requests = new CopyOnWriteArrayList<>();

        public Object get(String key) {
            return values.get(key);
        }

        public String getString(String key, String fallback) {
            Object v = values.get(key);
            return v == null ? fallback : String.valueOf(v);
        }

        public void put(String key, Object value) {
            if (value == null) {
                values.remove(key);
            } else {
                values.put(key, value);
            }
        }

        /** The stored keys that start with prefix. */
        public List<String> keys(String prefix) {
            List<String> out = new ArrayList<>();
            for (String key : values.keySet()) {
                if (key.startsWith(prefix)) {
                    out.add(key);
                }
            }
            Collections.sort(out);
            return out;
        }

        /** Adds a value to the list under key and returns the list's new size. */
        public int add(String key, Object value) {
            List<Object> list = lists.computeIfAbsent(key, k -> new CopyOnWriteArrayList<>());
            list.add(value);
            return list.size();
        }

        public List<Object> list(String key) {
            List<Object> list = lists.get(key);
            return list == null ? Collections.emptyList() : Collections.unmodifiableList(list);
        }

        /** Increments the counter under key and returns its new value. */
        public synchronized long next(String key) {
            Object v = values.get(key);
            long n = v instanceof Number ? ((Number) v).longValue() + 1 : 1;
            values.put(key, n);
            return n;
        }

        /** Every request the server received, oldest first. */
        public List<Request> requests() {
            return Collections.unmodifiableList(requests);
        }

        /** The requests whose path matched (case-insensitive, no leading slash). */
        public List<Request> requests(String path) {
            List<Request> out = new ArrayList<>();
            String p = normalize(path);
            for (Request r : requests) {
                if (r.path.equalsIgnoreCase(p)) {
                    out.add(r);
                }
            }
            return out;
        }
    }

    private static final class Route {
        final String method;
        final String path;
        final Handler handler;

        Route(String method, String path, Handler handler) {
            this.method = method;
            this.path = path;
            this.handler = handler;
        }

        boolean matches(String m, String p) {
            if (!"*".equals(method) && !method.equalsIgnoreCase(m)) {
                return false;
            }
            if (path.endsWith("*")) {
                return p.toLowerCase(Locale.ROOT).startsWith(path.substring(0, path.length() - 1).toLowerCase(Locale.ROOT));
            }
            return p.equalsIgnoreCase(path);
        }
    }

    public static final Gson GSON = new Gson();

    private final List<Route> routes = new CopyOnWriteArrayList<>();
    private final Store store = new Store();
    private volatile String aesKey;
    private HttpServer http;

    /** Starts a server with every area registered, on 127.0.0.1 at a free port, and points the app at it. */
    public static StubServer start() throws IOException {
        return start(0);
    }

    public static StubServer start(int port) throws IOException {
        StubServer server = new StubServer();
        server.registerAreas();
        server.listen(port);
        System.setProperty(PROPERTY, server.baseUrl());
        return server;
    }

    public static void main(String[] args) throws IOException {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 18080);
        if (args.length > 1) {
            server.setAesKey(args[1]);
        }
        System.out.println("stub server on " + server.baseUrl());
    }

    void registerAreas() {
        on("*", "_stub/store", req -> {
            String key = req.param("key");
            if (key == null) {
                return Reply.text(400, "key missing");
            }
            if (req.params.containsKey("value")) {
                store.put(key, req.param("value"));
            }
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("key", key);
            out.put("value", store.get(key));
            return out;
        });
        for (String area : AREAS) {
            try {
                Class<?> c = Class.forName(StubServer.class.getPackage().getName() + "." + area);
                ((Endpoints) c.getDeclaredConstructor().newInstance()).register(this);
            } catch (ClassNotFoundException notYetWritten) {
                // that area has not written its endpoints yet
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot register " + area, e);
            }
        }
    }

    private void listen(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        }));
        http.start();
    }

    public void stop() {
        if (http != null) {
            http.stop(0);
            http = null;
        }
        if (baseUrlOrNull() != null && baseUrlOrNull().equals(System.getProperty(PROPERTY))) {
            System.clearProperty(PROPERTY);
        }
    }

    private String baseUrlOrNull() {
        return http == null ? null : baseUrl();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public Store store() {
        return store;
    }

    /** The AES key shared with the app (its secured server key); null leaves bodies as they are. */
    public void setAesKey(String aesKey) {
        this.aesKey = aesKey;
    }

    public String aesKey() {
        return aesKey;
    }

    /** Registers one route; later registrations of the same method and path come first. */
    public void on(String method, String path, Handler handler) {
        routes.add(0, new Route(method, normalize(path), handler));
    }

    static String normalize(String path) {
        String p = path == null ? "" : path.replaceAll("/+", "/");
        while (p.startsWith("/")) {
            p = p.substring(1);
        }
        return p;
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String method = ex.getRequestMethod();
            String path = normalize(ex.getRequestURI().getRawPath());
            path = URLDecoder.decode(path, "UTF-8");
            Map<String, String> query = parseQuery(ex.getRequestURI().getRawQuery());
            String raw = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
            String dyn = ex.getRequestHeaders().getFirst("dynamic-header");
            boolean encrypted = ENCRYPT_HEADER_VALUE.equals(dyn) && aesKey != null;
            String body = raw;
            if (encrypted && !raw.isEmpty()) {
                String plain = aesDecrypt(raw, aesKey);
                body = plain == null ? raw : plain;
            }
            Request req = new Request(this, method, path, query, ex.getRequestHeaders(), body, encrypted);
            store.requests.add(req);

            Route route = null;
            for (Route r : routes) {
                if (r.matches(method, path)) {
                    route = r;
                    break;
                }
            }
            Reply reply;
            Object file = route == null ? store.get("file:" + path.toLowerCase(Locale.ROOT)) : null;
            if (file != null) {
                reply = fileReply(file instanceof byte[] ? (byte[]) file : String.valueOf(file).getBytes(StandardCharsets.UTF_8),
                        ex.getRequestHeaders().getFirst("Range"));
            } else if (route == null) {
                Map<String, Object> out = new LinkedHashMap<>();
                out.put("status", "404");
                out.put("info", "no endpoint for " + method + " " + path);
                reply = new Reply(404, "application/json; charset=utf-8", GSON.toJson(out).getBytes(StandardCharsets.UTF_8));
            } else {
                Object answer = route.handler.handle(req);
                if (answer instanceof Reply) {
                    reply = (Reply) answer;
                } else {
                    String text = answer instanceof String ? (String) answer : GSON.toJson(answer);
                    reply = new Reply(200, "application/json; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
                }
            }
            byte[] out = reply.body == null ? new byte[0] : reply.body;
            if (encrypted && out.length > 0 && reply.status / 100 == 2) {
                out = aesEncrypt(new String(out, StandardCharsets.UTF_8), aesKey).getBytes(StandardCharsets.UTF_8);
            }
            ex.getResponseHeaders().set("Content-Type", reply.contentType);
            ex.sendResponseHeaders(reply.status, out.length == 0 ? -1 : out.length);
            if (out.length > 0) {
                try (OutputStream os = ex.getResponseBody()) {
                    os.write(out);
                }
            }
        } catch (Exception e) {
            byte[] msg = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(500, msg.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(msg);
            }
        } finally {
            ex.close();
        }
    }

    /** Serves bytes stored with putFile at that path (GET), answering "Range: bytes=n-" with 206. */
    public void putFile(String path, byte[] bytes) {
        store.put("file:" + normalize(path).toLowerCase(Locale.ROOT), bytes);
    }

    private static Reply fileReply(byte[] bytes, String range) {
        if (range != null && range.startsWith("bytes=") && range.endsWith("-")) {
            try {
                int from = Integer.parseInt(range.substring(6, range.length() - 1));
                if (from > 0 && from < bytes.length) {
                    byte[] part = new byte[bytes.length - from];
                    System.arraycopy(bytes, from, part, 0, part.length);
                    return new Reply(206, "application/octet-stream", part);
                }
            } catch (NumberFormatException ignored) {
                // unreadable range: the whole file
            }
        }
        return new Reply(200, "application/octet-stream", bytes);
    }

    static Map<String, String> parseQuery(String raw) {
        Map<String, String> out = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return out;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            try {
                String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                out.put(k, v);
            } catch (Exception ignored) {
                // malformed escape: skip the pair
            }
        }
        return out;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            bos.write(buf, 0, n);
        }
        return bos.toByteArray();
    }

    // AES as the app's EncryptHelper does it: AES/ECB/PKCS5Padding, key = UTF-8 bytes padded/cut to 16, Base64.
    private static SecretKeySpec key(String key) {
        byte[] k = new byte[16];
        byte[] src = key.getBytes(StandardCharsets.UTF_8);
        System.arraycopy(src, 0, k, 0, Math.min(16, src.length));
        return new SecretKeySpec(k, "AES");
    }

    public static String aesEncrypt(String plain, String key) {
        try {
            Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
            c.init(Cipher.ENCRYPT_MODE, key(key));
            return Base64.getEncoder().encodeToString(c.doFinal(plain.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static String aesDecrypt(String cipherText, String key) {
        try {
            Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
            c.init(Cipher.DECRYPT_MODE, key(key));
            return new String(c.doFinal(Base64.getDecoder().decode(cipherText.trim())), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }
}
