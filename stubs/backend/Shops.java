// Part of the backend stand-in (see BackendServer): shops (users[].shop), shop verification, delivery
// ("logistic") methods, the brand directory and the "feature" recommendations.
// Collections: logisticProviders {name,label,price,options{nextItemPrice,freeQuantity,freePrice}} (base list);
// a shop's own settings live in users[].shop.logistics [{name,price,nextItemPrice,freeQuantity,freePrice,enabled}];
// features {name,title,type,categories[],tags[],stuffs[],order,createdDate,...}.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class Shops {
    private final BackendServer s;

    Shops(BackendServer s) {
        this.s = s;
        s.on("GET", "/shop", r -> Users.view(s, Users.found(byUrl(r.need("url")))));
        s.on("PUT", "/shop", this::update);
        s.on("POST", "/user/shop/apply", this::apply);
        s.on("GET", "/logisticProvider/list", r -> J.arr(s.all("logisticProviders")));
        s.on("GET", "/shop/logistic/list", r -> methods(r.need("userId"), false));
        s.on("GET", "/shop/logistic/list/enabled", r -> methods(r.need("userId"), true));
        s.on("PUT", "/shop/logistic", this::updateLogistics);
        s.on("GET", "/v2/brand/list/new", r -> brands(r, null));
        s.on("GET", "/v2/brand/list", r -> brands(r, r.need("character")));
        s.on("GET", "/feature/list", r -> features(r, "categories", r.strs("categories"), 0));
        s.on("GET", "/feature/list/tag", r -> features(r, "tags", r.strs("tag"), 0));
        s.on("GET", "/feature/list/names", r -> features(r, "name", r.strs("featureNames"), 0));
        s.on("GET", "/feature/view", r -> Users.found(s.get("features", r.need("id"))));
        s.on("GET", "/feature/stuff", r -> {
            JsonArray a = new JsonArray();
            for (String id : r.page(J.strs(J.a(Users.found(s.get("features", r.need("featureId"))), "stuffs")), 0)) {
                JsonObject st = s.get("stuffs", id);
                if (st != null && !J.b(st, "deleted") && !J.b(st, "hidden")) a.add(Stuffs.view(s, st, r.userId()));
            }
            return a;
        });
    }

    private JsonObject byUrl(String url) {
        for (JsonObject u : s.all("users")) {
            JsonObject shop = J.o(u, "shop");
            if (shop != null && (url.equalsIgnoreCase(J.s(shop, "prettyUrl")) || url.equalsIgnoreCase(J.s(shop, "name")))) return u;
        }
        return null;
    }

    private static JsonObject shopOf(JsonObject u) {
        JsonObject shop = J.o(u, "shop");
        if (shop == null) u.add("shop", shop = J.obj("status", "unverified", "createdDate", System.currentTimeMillis()));
        return shop;
    }

    /** PUT shop: only the fields sent change; logo/cover are uploaded file ids, brands a comma list of image paths. */
    private Object update(Req r) {
        JsonObject u = r.user();
        JsonObject shop = shopOf(u);
        for (String k : new String[]{"name", "tel", "facebook", "instagram", "line", "website", "address", "welcomeMessage",
                "headline", "brandStory", "paymentPolicy", "shippingPolicy", "refundPolicy"}) {
            if (r.str(k) != null) shop.addProperty(k, r.str(k));
        }
        for (String k : new String[]{"logo", "cover"}) {
            if (r.str(k) != null) shop.addProperty(k, J.s(Users.found(s.get("files", r.str(k))), "path"));
        }
        if (r.str("brands") != null) {
            JsonArray images = new JsonArray();
            for (String p : r.strs("brands")) images.add(J.obj("path", p));
            shop.add("brandImages", images);
        }
        return Users.view(s, u);
    }

    private Object apply(Req r) {
        JsonObject u = r.user();
        Req.Part file = r.files.get("file");
        if (file == null) throw BackendServer.fail(1000, 400, "An ID card photo is required");
        JsonObject shop = shopOf(u);
        shop.addProperty("name", r.need("name"));
        shop.addProperty("tel", r.need("tel"));
        shop.addProperty("idCard", Stuffs.store(s, file, "idCard"));
        shop.addProperty("status", "pending");
        return Users.view(s, u);
    }

    /** The base methods merged with the shop's own settings. */
    static JsonArray methods(BackendServer s, String userId, boolean enabledOnly) {
        JsonArray own = J.a(J.o(s.get("users", userId), "shop"), "logistics");
        JsonArray out = new JsonArray();
        for (JsonObject base : s.all("logisticProviders")) {
            JsonObject m = base.deepCopy();
            JsonObject o = J.o(m, "options") != null ? J.o(m, "options") : new JsonObject();
            m.addProperty("enabled", false);
            for (JsonElement e : own) {
                JsonObject x = e.getAsJsonObject();
                if (!J.s(base, "name").equals(J.s(x, "name"))) continue;
                if (x.has("price")) m.addProperty("price", J.d(x, "price"));
                for (String k : new String[]{"nextItemPrice", "freeQuantity", "freePrice"}) if (x.has(k)) o.add(k, x.get(k));
                m.addProperty("enabled", J.b(x, "enabled"));
            }
            m.add("options", o);
            if (!enabledOnly || J.b(m, "enabled")) out.add(m);
        }
        return out;
    }

    private JsonArray methods(String userId, boolean enabledOnly) {
        return methods(s, userId, enabledOnly);
    }

    /** logisticProviders=[{name,price,nextPrice|nextItemPrice,freeQuantity,freePrice,enabled}] upserted by name. */
    private Object updateLogistics(Req r) {
        JsonObject u = r.user();
        JsonObject shop = J.o(u, "shop");
        if (shop == null) throw BackendServer.fail(1000, 403, "Open a shop first");
        JsonArray own = J.a(shop, "logistics");
        for (JsonElement e : r.json("logisticProviders").getAsJsonArray()) {
            JsonObject in = e.getAsJsonObject().deepCopy();
            if (in.has("nextPrice")) in.add("nextItemPrice", in.remove("nextPrice"));
            JsonObject target = null;
            for (JsonElement x : own) if (J.s(in, "name").equals(J.s(x.getAsJsonObject(), "name"))) target = x.getAsJsonObject();
            if (target == null) own.add(target = new JsonObject());
            for (String k : in.keySet()) target.add(k, in.get(k));
        }
        shop.add("logistics", own);
        return Users.view(s, u);
    }

    /** Guarantee shops, newest first, or by first character of the name ('#' = not a letter). */
    private Object brands(Req r, String character) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject u : s.all("users")) {
            JsonObject shop = J.o(u, "shop");
            if (shop == null || !J.b(shop, "guarantee")) continue;
            String name = J.s(shop, "name") == null ? "" : J.s(shop, "name").toLowerCase();
            char first = name.isEmpty() ? ' ' : name.charAt(0);
            if (character != null && !(character.equals("#") ? !(first >= 'a' && first <= 'z') : name.startsWith(character.toLowerCase()))) continue;
            out.add(u);
        }
        if (character == null) out.sort(J.newest("createdDate"));
        else out.sort((a, b) -> J.s(J.o(a, "shop"), "name").compareToIgnoreCase(J.s(J.o(b, "shop"), "name")));
        JsonArray a = new JsonArray();
        for (JsonObject u : r.page(out, 0)) a.add(J.o(Users.view(s, u), "shop"));
        return a;
    }

    /** Features whose member (array or string) matches any of the values; ordered by "order" then newest. */
    private Object features(Req r, String member, List<String> values, int defLimit) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject f : s.all("features")) {
            JsonElement m = f.get(member);
            List<String> have = m == null ? new ArrayList<String>() : m.isJsonArray() ? J.strs(m.getAsJsonArray()) : J.strs(J.arr(java.util.Collections.singletonList(m.getAsString())));
            for (String v : values) if (have.contains(v)) {
                out.add(f);
                break;
            }
        }
        out.sort((a, b) -> J.i(a, "order") != J.i(b, "order") ? Integer.compare(J.i(a, "order"), J.i(b, "order"))
                : Long.compare(J.l(b, "createdDate"), J.l(a, "createdDate")));
        return J.arr(r.page(out, defLimit));
    }
}
