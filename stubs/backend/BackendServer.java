// Stand-in for the app's remote backend (api.market.example and its sibling hosts), plus the third-party
// HTTP services the app or its SDK stand-ins reach through the dranotra.backend rewrite (AfterShip,
// Instagram legacy API, blog Atom feeds, Facebook login/Graph, Omise authorize page).
// Plain JDK HttpServer on 127.0.0.1, data in memory as collections of JSON objects keyed by "_id".
// Nothing is canned: a test seeds it (seed(...)) or main() loads a seed file.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class BackendServer {

    /** A route body; returns a JsonElement (sent in the {action, output, error} envelope) or a Raw. */
    interface Handler {
        Object handle(Req r) throws Exception;
    }

    /** A response sent as is (images, XML, third-party JSON, redirects). */
    static final class Raw {
        final int status;
        final String contentType;
        final byte[] body;
        final Map<String, String> headers = new HashMap<>();

        Raw(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        static Raw json(int status, JsonElement e) {
            return new Raw(status, "application/json; charset=utf-8", e.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    /** A business error (HTTP 200, action:false) or, with status 401/403/404, a transport-level one. */
    static final class ApiError extends RuntimeException {
        final int status;
        final int domain;
        final int code;

        ApiError(int status, int domain, int code, String message) {
            super(message);
            this.status = status;
            this.domain = domain;
            this.code = code;
        }
    }

    static ApiError fail(int domain, int code, String message) {
        return new ApiError(200, domain, code, message);
    }

    private final HttpServer http;
    private final Map<String, LinkedHashMap<String, JsonObject>> db = new HashMap<>();
    final Map<String, String> sessions = new HashMap<>();
    private final Map<String, Handler> routes = new HashMap<>();
    private final List<Object[]> prefixRoutes = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();
    private long sequence;

    private BackendServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        new Users(this);
        new Stuffs(this);
        new Shops(this);
        new Inbox(this);
        new Orders(this);
        new External(this);
    }

    public static BackendServer start(int port) {
        try {
            BackendServer s = new BackendServer(port);
            s.http.start();
            return s;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        http.stop(0);
    }

    /** java backend.BackendServer [--port N] [--seed seed.json]; prints the base URL. */
    public static void main(String[] args) throws IOException {
        int port = 0;
        String seedFile = null;
        for (int i = 0; i + 1 < args.length; i += 2) {
            if ("--port".equals(args[i])) port = Integer.parseInt(args[i + 1]);
            if ("--seed".equals(args[i])) seedFile = args[i + 1];
        }
        BackendServer s = start(port);
        if (seedFile != null) {
            try (Reader in = new InputStreamReader(new java.io.FileInputStream(seedFile), StandardCharsets.UTF_8)) {
                s.seed(JsonParser.parseReader(in).getAsJsonObject());
            }
        }
        System.out.println(s.baseUrl());
    }

    // ---- data ----

    /** Seed file shape: {"users":[{...}], "stuffs":[...], ...}; each object goes through seed(collection, o). */
    public synchronized void seed(JsonObject collections) {
        for (Map.Entry<String, JsonElement> e : collections.entrySet()) {
            for (JsonElement o : e.getValue().getAsJsonArray()) seed(e.getKey(), o.getAsJsonObject());
        }
    }

    /** Upserts: an object with a known _id has its top-level members replaced; a missing _id is generated. */
    public synchronized JsonObject seed(String collection, JsonObject o) {
        JsonObject old = o.has("_id") ? get(collection, J.s(o, "_id")) : null;
        if (old == null) return insert(collection, o.deepCopy());
        for (Map.Entry<String, JsonElement> e : o.entrySet()) old.add(e.getKey(), e.getValue().deepCopy());
        return old;
    }

    public synchronized JsonObject get(String collection, String id) {
        return id == null ? null : coll(collection).get(id);
    }

    public synchronized List<JsonObject> all(String collection) {
        return new ArrayList<>(coll(collection).values());
    }

    synchronized JsonObject insert(String collection, JsonObject o) {
        if (!o.has("_id")) o.addProperty("_id", newId());
        coll(collection).put(J.s(o, "_id"), o);
        return o;
    }

    synchronized void delete(String collection, String id) {
        coll(collection).remove(id);
    }

    private LinkedHashMap<String, JsonObject> coll(String name) {
        LinkedHashMap<String, JsonObject> c = db.get(name);
        if (c == null) db.put(name, c = new LinkedHashMap<>());
        return c;
    }

    /** 24 hex digits, the id shape the app's deep links expect. */
    synchronized String newId() {
        byte[] b = new byte[12];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    synchronized long nextNumber() {
        return ++sequence;
    }

    // ---- routing ----

    void on(String method, String path, Handler h) {
        routes.put(method + " " + path, h);
    }

    void onPrefix(String method, String prefix, Handler h) {
        prefixRoutes.add(new Object[]{method, prefix, h});
    }

    private void serve(HttpExchange ex) throws IOException {
        Object result;
        Req r = null;
        try {
            synchronized (this) {
                r = new Req(this, ex);
                Handler h = route(r.method, r.path);
                if (h == null) throw new ApiError(404, 0, 404, "Not found: " + r.method + " " + r.path);
                result = h.handle(r);
            }
        } catch (ApiError e) {
            JsonObject err = J.obj("domain", e.domain, "code", e.code, "message", e.getMessage(),
                    "reference", null, "fields", null, "tag", null);
            result = Raw.json(e.status, out(J.obj("action", false, "output", null, "error", err), true));
        } catch (Exception e) {
            e.printStackTrace();
            JsonObject err = J.obj("domain", 0, "code", 500, "message", String.valueOf(e));
            result = Raw.json(500, J.obj("action", false, "output", null, "error", err));
        }
        Raw raw = result instanceof Raw ? (Raw) result
                : Raw.json(200, out(J.obj("action", true, "output", result, "error", null), true));
        if (r != null && r.setCookie != null) ex.getResponseHeaders().add("Set-Cookie", r.setCookie);
        for (Map.Entry<String, String> h : raw.headers.entrySet()) ex.getResponseHeaders().add(h.getKey(), h.getValue());
        ex.getResponseHeaders().set("Content-Type", raw.contentType);
        ex.sendResponseHeaders(raw.status, raw.body.length == 0 ? -1 : raw.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(raw.body);
        }
    }

    private Handler route(String method, String path) {
        String p = path.length() > 1 && path.endsWith("/") ? path.substring(0, path.length() - 1) : path;
        Handler h = routes.get(method + " " + p);
        if (h != null) return h;
        for (Object[] pr : prefixRoutes) {
            if (pr[0].equals(method) && p.startsWith((String) pr[1])) return (Handler) pr[2];
        }
        return null;
    }

    /**
     * Prepares strings for the app's decoding Gson (every string goes through URL-decoding): strings with
     * '+' or '%' are URL-encoded the way the app encodes (space as %20) when urlEncode is set, and stored
     * image paths "/img/..." become absolute URLs on this server.
     */
    JsonElement out(JsonElement e, boolean urlEncode) {
        if (e == null || e.isJsonNull()) return e;
        if (e.isJsonObject()) {
            JsonObject out = new JsonObject();
            for (Map.Entry<String, JsonElement> m : e.getAsJsonObject().entrySet()) out.add(m.getKey(), out(m.getValue(), urlEncode));
            return out;
        }
        if (e.isJsonArray()) {
            JsonArray out = new JsonArray();
            for (JsonElement x : e.getAsJsonArray()) out.add(out(x, urlEncode));
            return out;
        }
        JsonPrimitive p = e.getAsJsonPrimitive();
        if (!p.isString()) return p;
        String v = absolute(p.getAsString());
        return new JsonPrimitive(urlEncode ? encodeString(v) : v);
    }

    String absolute(String s) {
        return s.startsWith("/img/") ? baseUrl() + s : s;
    }

    static String encodeString(String s) {
        if (s.indexOf('+') < 0 && s.indexOf('%') < 0) return s;
        try {
            return URLEncoder.encode(s, "UTF-8").replace("+", "%20");
        } catch (java.io.UnsupportedEncodingException e) {
            return s;
        }
    }
}
