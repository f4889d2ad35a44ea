// Part of the backend stand-in (see BackendServer): the third-party services the app (or its SDK
// stand-ins) reaches through the dranotra.backend rewrite — AfterShip trackings, the Instagram legacy
// API, the blog Atom feeds, the Facebook login/Graph contract of the Facebook SDK stand-in, and the
// Omise internet-banking authorize page and card vault (POST /omise/tokens, reached only when a test set the
// Omise stand-in paid, so its tokens charge successfully).
// Collections: trackings (AfterShip: {tracking_number,slug,checkpoints[],...}), shipments {_id=tracking
// number, slug, tag, checkpoints[]} (what the courier reports), igUsers {id,username,...,access_token},
// igMedia {id,user{id},images,caption}, articles {_id=slug,title,link,summary,content,published,updated
// (epoch ms),author}, facebookAccounts {_id=Facebook user id,token,permissions[],loggingIn,name,email,
// first_name,last_name,gender}, facebookGraph {_id=Graph path, ...response JSON}, facebookPosts (recorded).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

final class External {
    private final BackendServer s;

    External(BackendServer s) {
        this.s = s;
        s.on("POST", "/v4/trackings", this::createTracking);
        s.onPrefix("GET", "/v4/trackings/", this::getTracking);
        s.on("GET", "/v1/users/self", r -> ig(200, J.o(igUser(r), "profile")));
        s.on("GET", "/v1/users/self/media/recent", this::igMedia);
        s.on("GET", "/feed/atom", r -> atom(s.all("articles")));
        s.onPrefix("GET", "/ss-article/", this::articleFeed);
        s.on("GET", "/facebook/login", this::facebookLogin);
        s.onPrefix("GET", "/facebook/graph/", this::graph);
        s.onPrefix("POST", "/facebook/graph/", this::graph);
        s.on("POST", "/omise/tokens", r -> {
            // Only a "number" parameter is read, and any digits are accepted. Every token is
            // stored to charge successfully. Omise itself checks the card fields, including name,
            // expiry and the number's check digit. In test mode, Omise decides the charge result
            // by which test card number is used.
            String digits = r.need("number").replaceAll("\\D", "");
            JsonObject t = s.insert("omiseTokens", J.obj("_id", "tokn_" + s.newId(), "lastDigits",
                    digits.substring(Math.max(0, digits.length() - 4)), "chargeStatus", "successful"));
            return BackendServer.Raw.json(200, J.obj("object", "token", "id", J.s(t, "_id"), "card", J.obj("last_digits", J.s(t, "lastDigits"))));
        });
        s.onPrefix("GET", "/omise/authorize/", r -> {
            JsonObject c = s.get("charges", r.path.substring("/omise/authorize/".length()));
            if (c == null) return new BackendServer.Raw(404, "text/plain", new byte[0]);
            // The redirect back to returnUri happens at once and leaves the stored charge status
            // as it was, so it stays pending until a test seeds it. Omise's real authorize page
            // first lets the payer complete or fail the payment at the bank.
            BackendServer.Raw raw = new BackendServer.Raw(302, "text/plain", new byte[0]);
            raw.headers.put("Location", J.s(c, "returnUri") + "?chargeId=" + J.s(c, "_id"));
            return raw;
        });
    }

    // ---- AfterShip (bare {meta, data} answers) ----

    private static String iso(long ms) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date(ms));
    }

    private BackendServer.Raw aftership(int status, int code, String message, JsonObject tracking) {
        // Every answer at 300 or above is typed BadRequest here. AfterShip gives 401 and 404
        // answers their own meta types, Unauthorized and NotFound.
        JsonObject meta = J.obj("code", code, "message", message, "type", status < 300 ? "Success" : "BadRequest");
        return BackendServer.Raw.json(status, s.out(J.obj("meta", meta, "data", tracking == null ? new JsonObject()
                : J.obj("tracking", trackingView(tracking))), false));
    }

    /** The stored tracking with what the courier currently reports (shipments) merged in. */
    private JsonObject trackingView(JsonObject t) {
        JsonObject v = t.deepCopy();
        v.add("id", v.remove("_id"));
        JsonObject ship = s.get("shipments", J.s(t, "tracking_number"));
        if (ship != null) {
            for (String k : new String[]{"slug", "tag", "checkpoints"}) if (ship.has(k)) v.add(k, ship.get(k));
        }
        if (!v.has("checkpoints")) v.add("checkpoints", new JsonArray());
        return v;
    }

    private Object createTracking(Req r) {
        // Any non-empty aftership-api-key header is accepted, and only a missing header gives 401.
        // AfterShip itself also rejects a key it does not know.
        if (r.headers.get("aftership-api-key") == null) return aftership(401, 401, "Invalid API key.", null);
        JsonObject in = r.body == null ? null : J.o(r.body, "tracking");
        String number = J.s(in, "tracking_number");
        if (number == null || number.trim().isEmpty()) return aftership(400, 4005, "The value of `tracking_number` is invalid.", null);
        for (JsonObject t : s.all("trackings")) {
            if (number.equals(J.s(t, "tracking_number"))) return aftership(400, 4003, "Tracking already exists.", t);
        }
        String now = iso(System.currentTimeMillis());
        JsonObject ship = s.get("shipments", number);
        JsonObject t = s.insert("trackings", J.obj("tracking_number", number, "slug", ship != null ? J.s(ship, "slug") : J.s(in, "slug"),
                "created_at", now, "updated_at", now, "active", true, "tag", "Pending", "checkpoints", new JsonArray()));
        return aftership(201, 201, "Created", t);
    }

    private Object getTracking(Req r) {
        if (r.headers.get("aftership-api-key") == null) return aftership(401, 401, "Invalid API key.", null);
        JsonObject t = s.get("trackings", r.path.substring("/v4/trackings/".length()).replaceAll("/$", ""));
        if (t == null) return aftership(404, 4004, "Tracking does not exist.", null);
        return aftership(200, 200, "", t);
    }

    // ---- Instagram legacy API ({data, pagination}) ----

    private static BackendServer.Raw ig(int status, JsonElement data) {
        return BackendServer.Raw.json(status, J.obj("meta", J.obj("code", status), "data", data));
    }

    /** The igUsers entry owning access_token, as {"profile": user without the token}; 400 otherwise. */
    private JsonObject igUser(Req r) {
        String token = r.str("access_token");
        for (JsonObject u : s.all("igUsers")) {
            if (token != null && token.equals(J.s(u, "access_token"))) {
                JsonObject v = u.deepCopy();
                v.remove("access_token");
                v.remove("_id");
                if (!v.has("id")) v.addProperty("id", J.s(u, "_id"));
                return J.obj("profile", s.out(v, false));
            }
        }
        throw new BackendServer.ApiError(400, 0, 400, "The access_token provided is invalid.");
    }

    private Object igMedia(Req r) {
        JsonObject user = J.o(igUser(r), "profile");
        String maxId = r.str("max_id");
        int count = r.integer("count", 20);
        List<JsonObject> mine = new ArrayList<>();
        boolean started = maxId == null;
        for (JsonObject m : s.all("igMedia")) {
            String owner = J.o(m, "user") != null ? J.s(J.o(m, "user"), "id") : J.s(m, "userId");
            if (!J.s(user, "id").equals(owner)) continue;
            if (started) mine.add(m);
            if (!started && maxId.equals(J.s(m, "id"))) started = true;
        }
        JsonArray data = new JsonArray();
        for (JsonObject m : mine.subList(0, Math.min(count, mine.size()))) {
            JsonObject v = m.deepCopy();
            v.remove("_id");
            if (!v.has("user")) v.add("user", user);
            data.add(s.out(v, false));
        }
        JsonObject pagination = new JsonObject();
        if (mine.size() > count) pagination.addProperty("next_max_id", J.s(mine.get(count - 1), "id"));
        JsonObject body = J.obj("meta", J.obj("code", 200), "data", data, "pagination", pagination);
        return BackendServer.Raw.json(200, body);
    }

    // ---- blog Atom feeds ----

    private Object articleFeed(Req r) {
        String slug = r.path.substring("/ss-article/".length()).split("/")[0];
        List<JsonObject> one = new ArrayList<>();
        if (s.get("articles", slug) != null) one.add(s.get("articles", slug));
        return atom(one);
    }

    private static String xml(String t) {
        return t == null ? "" : t.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** Article HTML with stored image paths ("/img/...") made absolute. */
    private String html(String h) {
        return h == null ? null : h.replace("\"/img/", "\"" + s.baseUrl() + "/img/").replace("'/img/", "'" + s.baseUrl() + "/img/");
    }

    /** Atom XML of the articles, newest first (the FeedParser reads id, title, link, summary, content, dates). */
    private BackendServer.Raw atom(List<JsonObject> articles) {
        articles.sort(J.newest("published"));
        StringBuilder x = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<feed xmlns=\"http://www.w3.org/2005/Atom\">\n");
        x.append("<title>Articles</title><id>").append(xml(s.baseUrl())).append("/feed/atom</id><updated>")
                .append(iso(articles.isEmpty() ? 0 : J.l(articles.get(0), "published"))).append("</updated>\n");
        for (JsonObject a : articles) {
            long published = J.l(a, "published");
            long updated = J.l(a, "updated") > 0 ? J.l(a, "updated") : published;
            String link = J.s(a, "link") != null ? s.absolute(J.s(a, "link")) : s.baseUrl() + "/ss-article/" + J.s(a, "_id") + "/";
            x.append("<entry><id>").append(xml(link)).append("</id><title type=\"html\">").append(xml(J.s(a, "title")))
                    .append("</title><link rel=\"alternate\" type=\"text/html\" href=\"").append(xml(link)).append("\"/>")
                    .append("<author><name>").append(xml(J.s(a, "author"))).append("</name></author>")
                    .append("<published>").append(iso(published)).append("</published><updated>").append(iso(updated)).append("</updated>")
                    .append("<summary type=\"html\">").append(xml(html(J.s(a, "summary")))).append("</summary>")
                    .append("<content type=\"html\">").append(xml(html(J.s(a, "content")))).append("</content></entry>\n");
        }
        x.append("</feed>\n");
        return new BackendServer.Raw(200, "application/atom+xml; charset=UTF-8", x.toString().getBytes(StandardCharsets.UTF_8));
    }

    // ---- Facebook stand-in contract ----

    static JsonObject facebookAccountByToken(BackendServer s, String token) {
        for (JsonObject a : s.all("facebookAccounts")) if (token != null && token.equals(J.s(a, "token"))) return a;
        return null;
    }

    /** A page access token listed in some seeded Graph answer (e.g. me/accounts data[].access_token). */
    static boolean pageToken(BackendServer s, String token) {
        for (JsonObject g : s.all("facebookGraph")) {
            for (JsonElement e : J.a(g, "data")) {
                if (e.isJsonObject() && token != null && token.equals(J.s(e.getAsJsonObject(), "access_token"))) return true;
            }
        }
        return false;
    }

    private static BackendServer.Raw graphError(int code, String message) {
        return BackendServer.Raw.json(400, J.obj("error", J.obj("code", code, "message", message, "type", "OAuthException")));
    }

    private Object facebookLogin(Req r) {
        for (JsonObject a : s.all("facebookAccounts")) {
            if (!J.b(a, "loggingIn")) continue;
            JsonArray granted = a.has("permissions") ? J.a(a, "permissions") : J.arr(r.strs("permissions"));
            return BackendServer.Raw.json(200, J.obj("token", J.s(a, "token"), "userId", J.s(a, "_id"), "permissions", granted));
        }
        return graphError(404, "No Facebook account is logging in");
    }

    /** GET: the seeded answer for the path (me falls back to the token's account); POST: recorded, {"id"}. */
    private Object graph(Req r) {
        String path = r.path.substring("/facebook/graph/".length()).replaceAll("^/+|/+$", "").replaceFirst("^v\\d+\\.\\d+/", "");
        String token = r.str("access_token");
        JsonObject acc = facebookAccountByToken(s, token);
        if (acc == null && !pageToken(s, token)) return graphError(190, "Invalid OAuth access token.");
        if (r.method.equals("POST")) {
            JsonObject post = J.obj("path", path, "createdDate", System.currentTimeMillis());
            for (String k : r.params.keySet()) post.addProperty(k, r.str(k));
            s.insert("facebookPosts", post);
            // The id's prefix is the literal first path segment, so a POST to me/feed answers
            // "me_<id>". The Graph API puts the numeric id of the posting user or page there
            // instead.
            return BackendServer.Raw.json(200, J.obj("id", path.split("/")[0] + "_" + J.s(post, "_id")));
        }
        JsonObject answer = s.get("facebookGraph", path);
        if (answer == null && path.equals("me") && acc != null) {
            answer = acc.deepCopy();
            answer.add("id", answer.remove("_id"));
            for (String k : new String[]{"token", "permissions", "loggingIn"}) answer.remove(k);
        } else if (answer == null) {
            return graphError(803, "Unknown path components: /" + path);
        } else {
            answer = answer.deepCopy();
            answer.remove("_id");
        }
        return BackendServer.Raw.json(200, s.out(page(answer, r), false));
    }

    /** Cursor paging over a "data" array: limit and after (the cursor is the next index). */
    private static JsonObject page(JsonObject answer, Req r) {
        JsonArray data = J.a(answer, "data");
        int limit = r.integer("limit", 0);
        if (!answer.has("data") || limit <= 0) return answer;
        int from = Math.min(data.size(), r.integer("after", 0));
        JsonArray slice = new JsonArray();
        for (int i = from; i < Math.min(data.size(), from + limit); i++) slice.add(data.get(i));
        answer.add("data", slice);
        // Cursors here are plain list indexes, such as before "20" and after "25" for a page of 5
        // starting at 20. The Graph API returns opaque cursor strings.
        JsonObject paging = J.obj("cursors", J.obj("before", String.valueOf(from), "after", String.valueOf(from + slice.size())));
        // "next" is only a query fragment such as "after=25". In the Graph API, paging.next is a
        // full request URL.
        if (from + limit < data.size()) paging.addProperty("next", "after=" + (from + limit));
        answer.add("paging", paging);
        return answer;
    }
}
