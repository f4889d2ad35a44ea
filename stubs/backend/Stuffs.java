// Part of the backend stand-in (see BackendServer): items ("stuff") and their lists/search, categories,
// tags, comments, admin moderation, Facebook publishing, photo uploads and the image server.
// Collections: stuffs {name,description,price,ownerId,images[{path}],categories[],quantity,variations[],
// promotion,processingDuration,createdDate,editorsPick,popular,hidden,deleted,sold,tags[]}, categories
// {name,label,order,children[]}, tags {_id=name}, comments {stuff,user,message,mentions[]}, files (uploads:
// {path,type,contentType,data=base64}), config {_id:"points", earnEvery, redeemValue} (see Orders).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Stuffs {
    private final BackendServer s;

    Stuffs(BackendServer s) {
        this.s = s;
        s.on("GET", "/category/list", r -> categories());
        s.on("GET", "/v2/stuff/categories/find", r -> list(r, filter(r.str("category"), false), 30, "recent"));
        s.on("GET", "/stuff/categories/find", r -> list(r, filter(r.str("category"), false), 30, "recent"));
        s.on("GET", "/v2/stuff/categories/popular", r -> list(r, filter(r.str("category"), false), 30, "popular"));
        s.on("GET", "/stuff/categories/popular", r -> list(r, filter(r.str("category"), false), 30, "popular"));
        s.on("GET", "/v2/editorsPicks/list/stuffs", r -> list(r, filter(r.str("categories"), true), 30, "recent"));
        s.on("GET", "/v2/stuff/promotion/list", r -> list(r, promotions(r.str("categories")), 0, "recent"));
        s.on("GET", "/v2/stuff/relate", this::related);
        s.on("GET", "/stuff/following", this::following);
        s.on("GET", "/v2/stuff/search/advance", this::search);
        s.on("GET", "/stuff/keyword", this::search);
        s.on("GET", "/stuff/view", r -> {
            JsonObject st = visible(r.need("id"));
            st.addProperty("view", J.i(st, "view") + 1);
            return view(s, st, r.userId());
        });
        s.on("POST", "/stuff/token/create", this::create);
        s.on("PUT", "/stuff/v2/update", this::update);
        s.on("DELETE", "/stuff", r -> {
            JsonObject st = own(r, r.need("stuffId"));
            st.addProperty("deleted", true);
            return view(s, st, r.userId());
        });
        s.on("GET", "/stuff/owner", r -> list(r, byOwner(r), 0, "recent"));
        s.on("GET", "/stuff/owner/count", r -> J.el(byOwner(r).size()));
        s.on("GET", "/stuff/point", r -> {
            JsonObject st = visible(r.need("stuffId"));
            return J.el(Orders.earn(s, unitPrice(st, r.str("label"))));
        });
        s.on("PUT", "/stuff/popular/add", r -> admin(r, "popular", true));
        s.on("PUT", "/stuff/popular/remove", r -> admin(r, "popular", false));
        s.on("PUT", "/stuff/adminDelete", r -> admin(r, "hidden", true));
        s.on("GET", "/stuff/comment/count", r -> J.el(comments(r.need("stuff")).size()));
        s.on("GET", "/stuff/comment/get", r -> commentViews(comments(r.need("stuff"))));
        s.on("POST", "/stuff/comment/create", this::comment);
        s.on("POST", "/stuff/comment/delete", this::deleteComment);
        s.on("GET", "/stuff/publish/facebook", r -> publish(r, "me/feed", r.need("fbToken")));
        s.on("POST", "/stuff/publish/facebook/page", r -> publish(r, r.need("pageId") + "/feed", r.need("token")));
        s.on("GET", "/tag/list", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject t : s.all("tags")) if (r.str("keyword") == null || J.contains(J.s(t, "name"), r.str("keyword"))) out.add(t);
            return J.arr(r.page(out, 0));
        });
        s.on("POST", "/tmp/photo/upload", this::upload);
        s.onPrefix("GET", "/img/", this::image);
    }

    // ---- the item object ----

    /** The superset Stuff object as seen by viewer (may be null). */
    static JsonObject view(BackendServer s, JsonObject st, String viewer) {
        if (st == null) return null;
        JsonObject v = st.deepCopy();
        String id = J.s(st, "_id"), ownerId = J.s(st, "ownerId");
        JsonObject owner = Users.view(s, s.get("users", ownerId));
        v.add("owner", owner != null ? owner : J.obj("_id", ownerId));
        JsonArray images = J.a(st, "images");
        v.add("images", images);
        v.addProperty("path", images.size() > 0 ? J.s(images.get(0).getAsJsonObject(), "path") : "");
        JsonArray cats = J.a(st, "categories"), path = new JsonArray();
        // The app reads categories as the path from the main category down to the stored one.
        for (String c : J.strs(cats)) {
            String main = mainOf(s, c);
            if (main != null && !path.contains(new com.google.gson.JsonPrimitive(main))) path.add(main);
            path.add(c);
        }
        v.add("categories", path);
        v.addProperty("category", cats.size() > 0 ? cats.get(0).getAsString() : "");
        List<String> wishes = new ArrayList<>();
        for (JsonObject w : s.all("wishes")) if (id.equals(J.s(w, "stuff"))) wishes.add(J.s(w, "user"));
        v.add("wishes", J.arr(wishes));
        v.addProperty("wishCount", wishes.size());
        v.addProperty("wishStatus", viewer != null && wishes.contains(viewer));
        v.add("likes", new JsonArray());
        v.addProperty("likeCount", 0);
        v.addProperty("likeStatus", false);
        int senders = 0;
        for (JsonObject g : s.all("groups")) if ("offer_stuff".equals(J.s(g, "type")) && id.equals(J.s(g, "stuff"))) senders++;
        v.addProperty("senderCount", senders);
        int sum = sumQuantity(st);
        v.addProperty("quantity", J.i(st, "quantity"));
        v.addProperty("sumQuantity", sum);
        v.addProperty("soldOut", sum <= 0);
        v.addProperty("sold", J.b(st, "sold"));
        v.addProperty("deleted", J.b(st, "deleted"));
        v.addProperty("view", J.i(st, "view"));
        v.addProperty("repostCount", 0);
        v.addProperty("processingDuration", J.i(st, "processingDuration"));
        v.add("variations", J.a(st, "variations"));
        v.add("tags", J.a(st, "tags"));
        v.add("markets", J.a(st, "markets"));
        if (!v.has("market")) v.addProperty("market", "");
        if (!v.has("type")) v.addProperty("type", "normal");
        v.addProperty("createdDate", J.l(st, "createdDate"));
        v.addProperty("timeDiff", J.timeDiff(J.l(st, "createdDate")));
        v.remove("size");
        return v;
    }

    static int sumQuantity(JsonObject st) {
        JsonArray vars = J.a(st, "variations");
        if (vars.size() == 0) return J.i(st, "quantity");
        int sum = 0;
        for (JsonElement x : vars) sum += J.i(x.getAsJsonObject(), "quantity");
        return sum;
    }

    static JsonObject variation(JsonObject st, String label) {
        for (JsonElement x : J.a(st, "variations")) if (label != null && label.equals(J.s(x.getAsJsonObject(), "label"))) return x.getAsJsonObject();
        return null;
    }

    /** Units available for the chosen variation (or the item when it has none). */
    static int stock(JsonObject st, String label) {
        JsonObject v = variation(st, label);
        if (v != null) return J.i(v, "quantity");
        return J.a(st, "variations").size() > 0 ? 0 : J.i(st, "quantity");
    }

    static void takeStock(JsonObject st, String label, int n) {
        JsonObject v = variation(st, label);
        JsonObject target = v != null ? v : st;
        target.addProperty("quantity", J.i(target, "quantity") - n);
    }

    /** The price one unit sells at: the variation's or item's price, or when a promotion is enabled its
     *  original price less its discountPrice (the amount off, as the app's item card reads it). */
    static double unitPrice(JsonObject st, String label) {
        JsonObject v = variation(st, label);
        JsonObject owner = v != null ? v : st;
        JsonObject promo = J.o(owner, "promotion");
        if (promo != null && J.b(promo, "enabled") && J.d(promo, "discountPrice") > 0) return J.d(promo, "originalPrice") - J.d(promo, "discountPrice");
        return J.d(owner, "price");
    }

    static boolean hasPromotion(JsonObject st) {
        if (J.b(J.o(st, "promotion"), "enabled")) return true;
        for (JsonElement x : J.a(st, "variations")) if (J.b(J.o(x.getAsJsonObject(), "promotion"), "enabled")) return true;
        return false;
    }

    // ---- lists ----

    private boolean listed(JsonObject st) {
        return !J.b(st, "deleted") && !J.b(st, "hidden");
    }

    private JsonObject visible(String id) {
        JsonObject st = s.get("stuffs", id);
        if (st == null || !listed(st)) throw BackendServer.fail(1000, 404, "Item not found");
        return st;
    }

    /** Main category of a sub-category name (null when name is itself a main or unknown). */
    static String mainOf(BackendServer s, String sub) {
        for (JsonObject c : s.all("categories")) {
            for (JsonElement ch : J.a(c, "children")) if (sub.equals(J.s(ch.getAsJsonObject(), "name"))) return J.s(c, "name");
        }
        return null;
    }

    private boolean inCategory(JsonObject st, String cat) {
        if (cat == null || cat.equals("all")) return true;
        for (String c : J.strs(J.a(st, "categories"))) if (c.equals(cat) || cat.equals(mainOf(s, c))) return true;
        return false;
    }

    private List<JsonObject> filter(String cat, boolean editorsPick) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject st : s.all("stuffs")) {
            if (listed(st) && !J.b(st, "sold") && inCategory(st, cat) && (!editorsPick || J.b(st, "editorsPick"))) out.add(st);
        }
        return out;
    }

    private List<JsonObject> promotions(String cat) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject st : filter(cat, false)) if (hasPromotion(st)) out.add(st);
        return out;
    }

    private JsonArray list(Req r, List<JsonObject> items, int defLimit, String sort) {
        sort(items, sort, "asc".equals(r.str("order")));
        JsonArray a = new JsonArray();
        for (JsonObject st : r.page(items, defLimit)) a.add(view(s, st, r.userId()));
        return a;
    }

    private void sort(List<JsonObject> items, String sort, final boolean asc) {
        Comparator<JsonObject> c;
        if ("price".equals(sort)) {
            c = (a, b) -> Double.compare(unitPrice(a, null), unitPrice(b, null));
        } else if ("popular".equals(sort)) {
            c = (a, b) -> J.b(a, "popular") != J.b(b, "popular") ? (J.b(a, "popular") ? 1 : -1)
                    : Integer.compare(wishCount(a), wishCount(b));
        } else {
            c = (a, b) -> Long.compare(J.l(a, "createdDate"), J.l(b, "createdDate"));
        }
        items.sort(asc ? c : c.reversed());
    }

    private int wishCount(JsonObject st) {
        int n = 0;
        for (JsonObject w : s.all("wishes")) if (J.s(st, "_id").equals(J.s(w, "stuff"))) n++;
        return n;
    }

    private Object related(Req r) {
        JsonObject st = visible(r.need("stuffId"));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject x : filter(null, false)) {
            if (x == st) continue;
            for (String c : J.strs(J.a(st, "categories"))) if (inCategory(x, c)) {
                out.add(x);
                break;
            }
        }
        return list(r, out, 10, "recent");
    }

    private Object following(Req r) {
        String me = J.s(r.user(), "_id");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject st : filter(null, false)) if (s.get("follows", me + ":" + J.s(st, "ownerId")) != null) out.add(st);
        return list(r, out, 20, "recent");
    }

    /** v2/stuff/search/advance (and stuff/keyword): keyword over name, description and tags, plus filters. */
    private Object search(Req r) {
        String keyword = r.str("keyword"), sub = r.str("subCategory"), owner = r.str("owner");
        List<String> mains = r.strs("mainCategory"), ranges = r.strs("price");
        double from = r.num("fromPrice", -1), to = r.num("toPrice", -1);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject st : filter(sub, false)) {
            double p = unitPrice(st, null);
            if (keyword != null && !J.contains(J.s(st, "name"), keyword) && !J.contains(J.s(st, "description"), keyword)
                    && !J.strs(J.a(st, "tags")).contains(keyword.replace("#", "").toLowerCase())) continue;
            if (owner != null && !owner.equals(J.s(st, "ownerId"))) continue;
            if (r.bool("containPromotion") && !hasPromotion(st)) continue;
            if ((from >= 0 && p < from) || (to >= 0 && p > to)) continue;
            boolean mainOk = mains.isEmpty();
            for (String m : mains) mainOk |= inCategory(st, m);
            boolean rangeOk = ranges.isEmpty();
            for (String range : ranges) {
                String[] b = range.split("-");
                rangeOk |= b.length == 2 && p >= Double.parseDouble(b[0]) && p <= Double.parseDouble(b[1]);
            }
            if (mainOk && rangeOk) out.add(st);
        }
        return list(r, out, 36, r.str("sort", "recent"));
    }

    /** stuff/owner: type selling (not sold), inStock (not sold, units left) or sold; excludeStuffId. */
    private List<JsonObject> byOwner(Req r) {
        String owner = r.need("ownerId"), type = r.str("type", "selling"), exclude = r.str("excludeStuffId");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject st : s.all("stuffs")) {
            if (!listed(st) || !owner.equals(J.s(st, "ownerId")) || J.s(st, "_id").equals(exclude)) continue;
            boolean sold = J.b(st, "sold") || sumQuantity(st) <= 0;
            if (type.equals("sold") ? sold : type.equals("inStock") ? !sold : !J.b(st, "sold")) out.add(st);
        }
        return out;
    }

    // ---- selling ----

    private Object create(Req r) {
        JsonObject me = r.user();
        JsonObject st = J.obj("ownerId", J.s(me, "_id"), "createdDate", System.currentTimeMillis(), "type", "normal");
        fill(r, st, new JsonArray());
        s.insert("stuffs", st);
        return view(s, st, J.s(me, "_id"));
    }

    private Object update(Req r) {
        JsonObject st = own(r, r.need("id"));
        fill(r, st, J.a(st, "images"));
        st.addProperty("updatedDate", System.currentTimeMillis());
        return view(s, st, r.userId());
    }

    /** Shared create/update fields; tokens: file id = new image, "_" = keep existing image i, "rm" = drop it. */
    private void fill(Req r, JsonObject st, JsonArray oldImages) {
        st.addProperty("name", r.need("name"));
        st.addProperty("description", r.str("description", ""));
        st.addProperty("price", r.num("price", 0));
        st.addProperty("quantity", r.integer("quantity", 0));
        st.addProperty("processingDuration", r.integer("processingDuration", 0));
        st.add("categories", J.arr(r.strs("categories")));
        JsonElement vars = r.json("variations");
        st.add("variations", vars != null && vars.isJsonArray() ? vars : new JsonArray());
        st.add("promotion", r.json("promotion"));
        List<String> tokens = r.strs("tokens");
        JsonArray images = new JsonArray();
        for (int i = 0; i < Math.max(tokens.size(), oldImages.size()); i++) {
            String t = i < tokens.size() ? tokens.get(i) : "_";
            if (t.equals("_") && i < oldImages.size()) images.add(oldImages.get(i));
            else if (!t.equals("rm") && !t.equals("_")) {
                JsonObject f = Users.found(s.get("files", t));
                images.add(J.obj("_id", t, "path", J.s(f, "path")));
            }
        }
        st.add("images", images);
        List<String> tags = new ArrayList<>();
        Matcher m = Pattern.compile("#([\\p{L}\\p{N}_]+)").matcher(J.s(st, "description"));
        while (m.find()) {
            String tag = m.group(1).toLowerCase();
            tags.add(tag);
            if (s.get("tags", tag) == null) s.insert("tags", J.obj("_id", tag, "name", tag));
        }
        st.add("tags", J.arr(tags));
    }

    private JsonObject own(Req r, String id) {
        JsonObject st = visible(id);
        if (!J.s(r.user(), "_id").equals(J.s(st, "ownerId"))) throw BackendServer.fail(1000, 403, "Not your item");
        return st;
    }

    private Object admin(Req r, String flag, boolean value) {
        if (!"admin".equals(J.s(r.user(), "type"))) throw BackendServer.fail(1000, 403, "Admins only");
        JsonObject st = visible(r.need("stuffId"));
        st.addProperty(flag, value);
        return view(s, st, r.userId());
    }

    /** Posts the item to the Facebook stand-in's Graph (recorded in facebookPosts). */
    private Object publish(Req r, String graphPath, String token) {
        JsonObject me = r.user();
        JsonObject st = visible(r.need("stuff"));
        if (External.facebookAccountByToken(s, token) == null && !External.pageToken(s, token)) {
            throw BackendServer.fail(2000, 2040, "Facebook token is not valid");
        }
        s.insert("facebookPosts", J.obj("path", graphPath, "access_token", token, "stuff", J.s(st, "_id"),
                "user", J.s(me, "_id"), "message", r.str("detail", J.s(st, "name")),
                "link", s.baseUrl() + "/stuff/" + J.s(st, "_id"), "createdDate", System.currentTimeMillis()));
        return view(s, st, J.s(me, "_id"));
    }

    // ---- categories & comments ----

    private JsonArray categories() {
        List<JsonObject> cats = s.all("categories");
        cats.sort((a, b) -> Integer.compare(J.i(a, "order"), J.i(b, "order")));
        JsonArray out = new JsonArray();
        for (JsonObject c : cats) {
            JsonObject v = c.deepCopy();
            v.add("children", J.a(c, "children"));
            out.add(v);
        }
        return out;
    }

    private List<JsonObject> comments(String stuffId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : s.all("comments")) if (stuffId.equals(J.s(c, "stuff"))) out.add(c);
        out.sort(J.newest("createdDate").reversed());
        return out;
    }

    private JsonArray commentViews(List<JsonObject> comments) {
        JsonArray a = new JsonArray();
        for (JsonObject c : comments) {
            JsonObject v = c.deepCopy();
            v.addProperty("commentId", J.s(c, "_id"));
            v.add("user", Users.view(s, s.get("users", J.s(c, "user"))));
            v.add("mentions", J.a(c, "mentions"));
            v.addProperty("timeDiff", J.timeDiff(J.l(c, "createdDate")));
            a.add(v);
        }
        return a;
    }

    private Object comment(Req r) {
        JsonObject me = r.user();
        JsonObject st = visible(r.need("stuff"));
        String meId = J.s(me, "_id");
        List<String> mentions = r.strs("mentions");
        JsonObject c = s.insert("comments", J.obj("stuff", J.s(st, "_id"), "user", meId, "message", r.need("message"),
                "mentions", mentions, "createdDate", System.currentTimeMillis()));
        JsonObject target = J.obj("stuffTarget", J.s(st, "_id"));
        if (!meId.equals(J.s(st, "ownerId"))) {
            Inbox.alert(s, J.s(st, "ownerId"), meId, "comment_stuff", Users.displayName(me) + " commented on your item", target);
        }
        for (JsonObject u : s.all("users")) {
            if (mentions.contains(J.s(u, "username"))) {
                Inbox.alert(s, J.s(u, "_id"), meId, "comment_mention", Users.displayName(me) + " mentioned you", target);
            }
        }
        List<JsonObject> one = new ArrayList<>();
        one.add(c);
        return commentViews(one).get(0);
    }

    private Object deleteComment(Req r) {
        String me = J.s(r.user(), "_id");
        JsonObject c = Users.found(s.get("comments", r.need("comment")));
        JsonObject st = s.get("stuffs", J.s(c, "stuff"));
        if (!me.equals(J.s(c, "user")) && !me.equals(J.s(st, "ownerId"))) throw BackendServer.fail(1000, 403, "Not your comment");
        s.delete("comments", J.s(c, "_id"));
        return J.obj("_id", J.s(c, "_id"), "user", J.s(c, "user"), "stuff", J.s(c, "stuff"), "message", J.s(c, "message"),
                "timeDiff", J.timeDiff(J.l(c, "createdDate")), "timestamp", System.currentTimeMillis(), "deleted", true);
    }

    // ---- uploads & images ----

    /** Stores uploaded bytes; returns the path ("/img/<id>", served by GET and made absolute in responses). */
    static String store(BackendServer s, Req.Part part, String type) {
        String id = s.newId();
        String path = "/img/" + id;
        s.insert("files", J.obj("_id", id, "path", path, "type", type, "filename", part.filename,
                "contentType", part.contentType == null || part.contentType.startsWith("multipart") ? "image/jpeg" : part.contentType,
                "data", Base64.getEncoder().encodeToString(part.data), "createdDate", System.currentTimeMillis()));
        return path;
    }

    private Object upload(Req r) {
        Req.Part file = r.files.get("file");
        if (file == null) throw BackendServer.fail(1000, 400, "file is required");
        String type = r.str("typeImage", "fileTmp");
        String path = store(s, file, type);
        String id = path.substring(5);
        return J.obj("_id", id, "path", path, "createdDate", System.currentTimeMillis(), "size", J.obj("type", type));
    }

    /** GET /img/<id> and the thumbnail URLs the app derives from it (/img/<id>_<w>x<h>). */
    private Object image(Req r) {
        String id = r.path.substring(5).replaceAll("_\\d+x\\d+$", "");
        JsonObject f = s.get("files", id);
        if (f == null || J.s(f, "data") == null) return new BackendServer.Raw(404, "text/plain", new byte[0]);
        return new BackendServer.Raw(200, J.s(f, "contentType") == null ? "image/jpeg" : J.s(f, "contentType"),
                Base64.getDecoder().decode(J.s(f, "data")));
    }
}
