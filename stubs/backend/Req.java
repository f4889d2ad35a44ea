// Part of the backend stand-in (see BackendServer): one parsed request — query string, form body,
// multipart parts or JSON body merged into one parameter map, plus the cookie session.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Req {

    static final class Part {
        final String filename;
        final String contentType;
        final byte[] data;

        Part(String filename, String contentType, byte[] data) {
            this.filename = filename;
            this.contentType = contentType;
            this.data = data;
        }
    }

    final BackendServer server;
    final String method;
    final String path;
    final Map<String, String> headers = new HashMap<>();
    final Map<String, List<String>> params = new LinkedHashMap<>();
    final Map<String, Part> files = new LinkedHashMap<>();
    JsonObject body;
    String session;
    String setCookie;

    Req(BackendServer server, HttpExchange ex) throws IOException {
        this.server = server;
        method = ex.getRequestMethod();
        path = ex.getRequestURI().getRawPath();
        for (Map.Entry<String, List<String>> h : ex.getRequestHeaders().entrySet()) {
            headers.put(h.getKey().toLowerCase(), h.getValue().get(0));
        }
        parseForm(ex.getRequestURI().getRawQuery());
        byte[] data = readAll(ex.getRequestBody());
        String type = headers.containsKey("content-type") ? headers.get("content-type") : "";
        String lower = type.toLowerCase();
        if (data.length > 0) {
            if (lower.startsWith("multipart/")) parseMultipart(data, type);
            else if (lower.contains("json")) parseJson(new String(data, StandardCharsets.UTF_8));
            else parseForm(new String(data, StandardCharsets.UTF_8));
        }
        String cookies = headers.get("cookie");
        if (cookies != null) {
            for (String c : cookies.split(";")) {
                String[] kv = c.trim().split("=", 2);
                if (kv.length == 2 && kv[0].equals("cwid")) session = kv[1];
            }
        }
    }

    // ---- parameters ("null" and "" count as absent) ----

    String str(String k) {
        List<String> v = params.get(k);
        if (v == null || v.isEmpty()) return null;
        String s = v.get(0);
        return s == null || s.isEmpty() || s.equals("null") ? null : s;
    }

    String str(String k, String def) {
        String s = str(k);
        return s == null ? def : s;
    }

    String need(String k) {
        String s = str(k);
        if (s == null) throw BackendServer.fail(1000, 400, k + " is required");
        return s;
    }

    /** Repeated keys (status=a&status=b); a single comma-separated value is split too. */
    List<String> strs(String k) {
        List<String> out = new ArrayList<>();
        if (body != null && body.has(k) && body.get(k).isJsonArray()) return J.strs(body.getAsJsonArray(k));
        List<String> v = params.get(k);
        if (v == null) return out;
        for (String s : v) {
            if (s == null) continue;
            for (String x : s.split(",")) if (!x.trim().isEmpty() && !x.equals("null")) out.add(x.trim());
        }
        return out;
    }

    double num(String k, double def) {
        String s = str(k);
        return s == null ? def : Double.parseDouble(s);
    }

    int integer(String k, int def) {
        String s = str(k);
        return s == null ? def : (int) Double.parseDouble(s);
    }

    boolean bool(String k) {
        return "true".equalsIgnoreCase(str(k));
    }

    /** A parameter holding JSON (form field with JSON text, or a JSON body member). */
    JsonElement json(String k) {
        if (body != null && body.has(k) && !body.get(k).isJsonPrimitive()) return body.get(k);
        String s = str(k);
        return s == null ? null : JsonParser.parseString(s);
    }

    /** List paging: page is 0-based. */
    <T> List<T> page(List<T> all, int defLimit) {
        int limit = integer("limit", defLimit);
        int page = integer("page", 0);
        if (limit <= 0) return all;
        int from = Math.min(all.size(), page * limit);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + limit)));
    }

    // ---- session ----

    String userId() {
        return session == null ? null : server.sessions.get(session);
    }

    JsonObject userOrNull() {
        return server.get("users", userId());
    }

    /** The session user; without one the app gets 403, which it reads as "session invalid". */
    JsonObject user() {
        JsonObject u = userOrNull();
        if (u == null) throw new BackendServer.ApiError(403, 0, 403, "Session invalid");
        return u;
    }

    void login(String userId) {
        session = server.newId() + server.newId();
        server.sessions.put(session, userId);
        setCookie = "cwid=" + session + "; Path=/; HttpOnly";
    }

    void logout() {
        if (session != null) server.sessions.remove(session);
        setCookie = "cwid=; Path=/; Max-Age=0; HttpOnly";
    }

    // ---- parsing ----

    private void add(String k, String v) {
        List<String> l = params.get(k);
        if (l == null) params.put(k, l = new ArrayList<>());
        l.add(v);
    }

    private void parseForm(String s) throws IOException {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            String[] kv = pair.split("=", 2);
            add(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
    }

    private void parseJson(String s) {
        JsonElement e = JsonParser.parseString(s);
        if (!e.isJsonObject()) return;
        body = e.getAsJsonObject();
        for (Map.Entry<String, JsonElement> m : body.entrySet()) {
            JsonElement v = m.getValue();
            add(m.getKey(), v.isJsonNull() ? null : v.isJsonPrimitive() ? v.getAsString() : v.toString());
        }
    }

    private void parseMultipart(byte[] data, String type) {
        int b = type.toLowerCase().indexOf("boundary=");
        if (b < 0) return;
        String boundary = type.substring(b + 9).split(";")[0].trim().replace("\"", "");
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(data, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < data.length && data[start] == '-' && data[start + 1] == '-') break;
            start += 2; // CRLF after the boundary
            int next = indexOf(data, delim, start);
            if (next < 0) break;
            int headerEnd = indexOf(data, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headerEnd < 0 || headerEnd > next) break;
            String head = new String(data, start, headerEnd - start, StandardCharsets.UTF_8);
            int bodyEnd = next - 2; // CRLF before the boundary
            byte[] content = new byte[Math.max(0, bodyEnd - headerEnd - 4)];
            System.arraycopy(data, headerEnd + 4, content, 0, content.length);
            String name = headerValue(head, "name");
            String filename = headerValue(head, "filename");
            String ctype = null;
            for (String line : head.split("\r\n")) {
                if (line.toLowerCase().startsWith("content-type:")) ctype = line.substring(13).trim();
            }
            if (name != null) {
                if (filename != null) files.put(name, new Part(filename, ctype, content));
                else add(name, new String(content, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static String headerValue(String head, String key) {
        int i = head.indexOf("; " + key + "=\"");
        if (i < 0) i = head.indexOf(";" + key + "=\"");
        if (i < 0) return null;
        int s = head.indexOf('"', i) + 1;
        return head.substring(s, head.indexOf('"', s));
    }

    private static int indexOf(byte[] data, byte[] pat, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pat.length; i++) {
            for (int j = 0; j < pat.length; j++) if (data[i + j] != pat[j]) continue outer;
            return i;
        }
        return -1;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
