// Part of the backend stand-in (see BackendServer): session & account (user/login, register, view,
// update, devices, Facebook link), follows, people to follow, following activity, wish list, shipping addresses and saved cards.
// Collections: users, follows {from,to}, wishes {user,stuff}, addresses {user,...}, cards {user,lastDigits,
// isDefault,chargeStatus}, omiseTokens {_id=token id,lastDigits,chargeStatus}, devices {user,token,device},
// mails {to,type}, facebookAccounts (see External); users' inviteToken/invitedBy/inviteDevice (invite codes).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class Users {
    private final BackendServer s;

    Users(BackendServer s) {
        this.s = s;
        s.on("POST", "/user/login", this::login);
        s.on("GET", "/user/logout", this::logout);
        s.on("POST", "/user/register", this::register);
        s.on("GET", "/user/username/check", r -> new com.google.gson.JsonPrimitive(byUsername(r.need("username")) != null));
        s.on("POST", "/user/password/request", this::passwordRequest);
        s.on("POST", "/user/device/add", this::deviceAdd);
        s.on("POST", "/user/device/remove", this::deviceRemove);
        s.on("POST", "/user/update/lastSeen", r -> {
            JsonObject u = r.user();
            u.addProperty("lastSeen", (long) r.num("times", System.currentTimeMillis()));
            return view(s, u);
        });
        s.on("GET", "/user/view", this::viewUser);
        s.on("GET", "/v2/user/view", r -> view(s, r.user()));
        s.on("GET", "/user/username/view", r -> view(s, found(byUsername(r.need("username")))));
        s.on("POST", "/user/update", this::update);
        // As with password reset, the verification request only adds a row to mails and sends
        // nothing.
        s.on("GET", "/user/verifyemail/request", r -> {
            s.insert("mails", J.obj("to", J.s(r.user(), "email"), "type", "verify_email", "createdDate", now()));
            return J.el(true);
        });
        s.on("GET", "/user/facebook/link", this::facebookLink);
        s.on("GET", "/user/facebook/unlink", this::facebookUnlink);
        s.on("GET", "/user/point", r -> J.el(J.i(r.user(), "point")));
        s.on("GET", "/user/token/invite", r -> J.el(inviteToken(found(s.get("users", r.need("id"))))));
        s.on("PUT", "/user/inviteToken/add", this::inviteTokenAdd);
        // follows
        s.on("GET", "/user/follow/status", r -> J.el(r.userId() != null && follows(r.userId(), r.need("id"))));
        s.on("POST", "/user/follow", r -> follow(r, true));
        s.on("POST", "/user/unfollow", r -> follow(r, false));
        s.on("GET", "/user/follow/count", r -> J.el(followIds(r.str("type"), r.need("id")).size()));
        s.on("GET", "/user/follow/list", this::followList);
        s.on("GET", "/user/list", this::search);
        s.on("GET", "/user/list/ids", r -> views(r.page(usersByIds(r.strs("userIds")), 0)));
        // people to follow and the following activity feed
        s.on("GET", "/user/suggested/list", this::suggested);
        s.on("GET", "/user/popular", this::popular);
        s.on("GET", "/user/activity", this::activity);
        // wishes
        s.on("POST", "/user/wish/add", r -> wish(r, true));
        s.on("POST", "/user/wish/remove", r -> wish(r, false));
        s.on("GET", "/user/wish/count", r -> J.el(wishesOf(r.need("id")).size()));
        s.on("GET", "/user/wish/list", this::wishList);
        // addresses & cards
        s.on("GET", "/user/address", r -> addresses(r.user()));
        s.on("POST", "/user/address", this::addAddress);
        s.on("POST", "/user/address/remove", r -> {
            JsonObject a = mine(r, "addresses", r.need("id"));
            s.delete("addresses", J.s(a, "_id"));
            return addresses(r.user());
        });
        s.on("GET", "/user/payment/card", r -> cards(r.user()));
        s.on("POST", "/user/payment/card/token", this::addCard);
        s.on("PUT", "/user/payment/card/default", r -> {
            JsonObject c = mine(r, "cards", r.need("cardId"));
            for (JsonObject x : s.all("cards")) if (J.s(x, "user").equals(J.s(c, "user"))) x.addProperty("isDefault", x == c);
            return cards(r.user());
        });
        s.on("DELETE", "/user/payment/card", r -> {
            s.delete("cards", J.s(mine(r, "cards", r.need("cardId")), "_id"));
            return view(s, r.user());
        });
    }

    static long now() {
        return System.currentTimeMillis();
    }

    // ---- views ----

    /** The superset User/UserEntity object; never exposes the password or tokens. */
    static JsonObject view(BackendServer s, JsonObject u) {
        if (u == null) return null;
        JsonObject v = u.deepCopy();
        v.remove("password");
        if (!v.has("country")) v.addProperty("country", "");
        if (!v.has("detail")) v.addProperty("detail", "");
        if (!v.has("push")) v.add("push", defaultPush());
        v.addProperty("havePassword", u.has("password"));
        v.addProperty("isShop", J.o(u, "shop") != null);
        v.addProperty("verifyEmail", J.b(u, "verifyEmail"));
        v.addProperty("point", J.i(u, "point"));
        v.addProperty("view", J.i(u, "view"));
        JsonObject fb = J.o(v, "facebookDetail");
        if (fb != null) fb.remove("token");
        JsonObject shop = J.o(v, "shop");
        if (shop != null) {
            shop.remove("logistics");
            shop.addProperty("userId", J.s(u, "_id"));
        }
        List<String> devices = new ArrayList<>();
        for (JsonObject d : s.all("devices")) if (J.s(u, "_id").equals(J.s(d, "user"))) devices.add(J.s(d, "token"));
        v.add("access", J.obj("createdDate", J.l(u, "createdDate"), "updatedDate", J.l(u, "updatedDate"),
                "devices", devices));
        return v;
    }

    static JsonArray views(BackendServer s, List<JsonObject> users) {
        JsonArray a = new JsonArray();
        for (JsonObject u : users) a.add(view(s, u));
        return a;
    }

    private JsonArray views(List<JsonObject> users) {
        return views(s, users);
    }

    /** Seller/shop summary used in carts and orders: {_id,name,logo,email,avatar,tel,prettyUrl}. */
    static JsonObject brief(BackendServer s, String userId) {
        JsonObject u = s.get("users", userId);
        JsonObject shop = J.o(u, "shop");
        String name = shop != null && J.s(shop, "name") != null ? J.s(shop, "name") : displayName(u);
        String logo = shop != null && J.s(shop, "logo") != null ? J.s(shop, "logo") : J.s(u, "avatar");
        return J.obj("_id", userId, "name", name, "logo", logo, "email", J.s(u, "email"), "avatar", J.s(u, "avatar"),
                "tel", shop != null && J.s(shop, "tel") != null ? J.s(shop, "tel") : J.s(u, "tel"),
                "prettyUrl", shop == null ? null : J.s(shop, "prettyUrl"));
    }

    static String displayName(JsonObject u) {
        if (u == null) return null;
        String f = J.s(u, "firstname"), l = J.s(u, "lastname");
        if (f != null || l != null) return ((f == null ? "" : f) + " " + (l == null ? "" : l)).trim();
        return J.s(u, "username");
    }

    static JsonObject defaultPush() {
        JsonObject p = new JsonObject();
        for (String k : new String[]{"user_message", "wish_stuff", "follow_user", "comment_stuff"}) {
            p.add(k, J.obj("android", true, "email", true, "iphone", true));
        }
        return p;
    }

    // ---- session & account ----

    private Object login(Req r) {
        String fbToken = r.str("facebook");
        if (fbToken != null) return facebookLogin(r, fbToken);
        String email = r.str("email"), password = r.str("password");
        JsonObject u = email == null ? null : byEmail(email);
        if (u == null) u = email == null ? null : byUsername(email);
        if (u == null || password == null || !password.equals(J.s(u, "password"))) {
            throw BackendServer.fail(2000, 1003, "Email or password is incorrect");
        }
        r.login(J.s(u, "_id"));
        return view(s, u);
    }

    /** Known Facebook account: its linked user, else the signed-in user, else a new user made from the profile. */
    private Object facebookLogin(Req r, String token) {
        JsonObject acc = External.facebookAccountByToken(s, token);
        if (acc == null) throw BackendServer.fail(2000, 2040, "Facebook token is not valid");
        String fbId = J.s(acc, "_id");
        JsonObject u = null;
        for (JsonObject x : s.all("users")) if (fbId.equals(J.s(J.o(x, "facebookDetail"), "id"))) u = x;
        if (u == null) u = r.userOrNull();
        if (u == null && J.s(acc, "email") != null) u = byEmail(J.s(acc, "email"));
        if (u == null) {
            u = s.insert("users", J.obj("email", J.s(acc, "email"), "firstname", J.s(acc, "first_name"),
                    "lastname", J.s(acc, "last_name"), "gender", J.s(acc, "gender"), "createdDate", now(),
                    "push", defaultPush(), "facebookDetail", facebookDetail(acc, token)));
        }
        r.login(J.s(u, "_id"));
        return view(s, u);
    }

    private static JsonObject facebookDetail(JsonObject acc, String token) {
        return J.obj("id", J.s(acc, "_id"), "email", J.s(acc, "email"), "token", token, "enable", true);
    }

    private Object logout(Req r) {
        JsonObject u = r.userOrNull();
        r.logout();
        return u == null ? new JsonObject() : view(s, u);
    }

    private Object register(Req r) {
        String email = r.str("email"), username = r.str("username"), password = r.str("password");
        JsonObject fb = r.json("facebook") == null ? null : r.json("facebook").getAsJsonObject();
        if (username != null && byUsername(username) != null) throw BackendServer.fail(2000, 1000, "Username already exists");
        if (email == null) throw BackendServer.fail(2000, 1002, "Email is required");
        if (byEmail(email) != null) throw BackendServer.fail(2000, 1001, "Email already exists");
        if (password == null && fb == null) throw BackendServer.fail(2000, 1004, "Password is required");
        if (password != null && !password.equals(r.str("confirm", password))) {
            throw BackendServer.fail(2000, 1005, "Passwords do not match");
        }
        JsonObject u = J.obj("username", username, "firstname", r.str("firstname"), "lastname", r.str("lastname"),
                "email", email, "country", r.str("country", ""), "detail", "", "gender", r.str("gender"),
                "avatar", r.str("avatar"), "reference", r.str("reference"), "deviceId", r.str("deviceId"),
                "createdDate", now(), "push", defaultPush());
        if (password != null) u.addProperty("password", password);
        if (fb != null) {
            JsonObject acc = External.facebookAccountByToken(s, J.s(fb, "token"));
            if (acc != null) u.add("facebookDetail", facebookDetail(acc, J.s(fb, "token")));
        }
        return view(s, s.insert("users", u));
    }

    private Object passwordRequest(Req r) {
        JsonObject u = byEmail(r.need("email"));
        if (u == null) throw BackendServer.fail(2000, 1006, "No account uses this email");
        // No mail is sent here: the reset request is only recorded as a row in mails, although the
        // reply says a link was sent.
        s.insert("mails", J.obj("to", J.s(u, "email"), "type", "password_reset", "createdDate", now()));
        return J.el("A password reset link was sent to " + J.s(u, "email"));
    }

    private Object deviceAdd(Req r) {
        JsonObject u = r.user();
        String token = r.need("token");
        s.insert("devices", J.obj("_id", token, "user", J.s(u, "_id"), "token", token, "device", r.str("device"), "session", r.session));
        return view(s, u);
    }

    private Object deviceRemove(Req r) {
        JsonObject u = r.userOrNull();
        String token = r.str("token");
        if (token != null) s.delete("devices", token);
        // The app sends its session cookie's value as the token ("" when it can't read it): the devices added in that session go.
        String session = token != null ? token : r.session;
        for (JsonObject d : s.all("devices")) if (session != null && session.equals(J.s(d, "session"))) s.delete("devices", J.s(d, "_id"));
        return u == null ? new JsonObject() : view(s, u);
    }

    private Object viewUser(Req r) {
        String id = r.str("id");
        return view(s, id == null ? r.user() : found(s.get("users", id)));
    }

    private Object update(Req r) {
        JsonObject u = r.user();
        Req.Part avatar = r.files.get("avatar");
        if (avatar != null) u.addProperty("avatar", Stuffs.store(s, avatar, "user"));
        String username = r.str("username"), email = r.str("email"), password = r.str("password");
        if (username != null && byUsername(username) != null && byUsername(username) != u) {
            throw BackendServer.fail(2000, 1000, "Username already exists");
        }
        if (email != null && byEmail(email) != null && byEmail(email) != u) throw BackendServer.fail(2000, 1001, "Email already exists");
        if (password != null) {
            if (!password.equals(r.str("confirm"))) throw BackendServer.fail(2000, 1005, "Passwords do not match");
            u.addProperty("password", password);
        }
        for (String k : new String[]{"country", "detail", "firstname", "lastname", "username", "email", "gender"}) {
            if (r.params.containsKey(k) && !"null".equals(r.params.get(k).get(0))) u.addProperty(k, r.params.get(k).get(0));
        }
        if (r.json("push") != null) u.add("push", r.json("push"));
        u.addProperty("updatedDate", now());
        return view(s, u);
    }

    private Object facebookLink(Req r) {
        JsonObject u = r.user();
        String token = r.need("token");
        JsonObject acc = External.facebookAccountByToken(s, token);
        if (acc == null) throw BackendServer.fail(2000, 2040, "Facebook token is not valid");
        for (JsonObject x : s.all("users")) {
            if (x != u && J.s(acc, "_id").equals(J.s(J.o(x, "facebookDetail"), "id"))) {
                throw BackendServer.fail(2000, 2041, "This Facebook account is linked to another user");
            }
        }
        u.add("facebookDetail", facebookDetail(acc, token));
        return view(s, u);
    }

    private Object facebookUnlink(Req r) {
        JsonObject u = r.user();
        if (!u.has("password")) throw BackendServer.fail(2000, 2042, "Set a password before unlinking Facebook");
        u.remove("facebookDetail");
        return view(s, u);
    }

    /** The user's invite code, made on the first ask. */
    private String inviteToken(JsonObject u) {
        if (J.s(u, "inviteToken") == null) {
            String id = s.newId();
            u.addProperty("inviteToken", id.substring(id.length() - 6).toUpperCase());
        }
        return J.s(u, "inviteToken");
    }

    /** A friend's code, once per user and device: both get config points.invitePoint (0 unless seeded). */
    private Object inviteTokenAdd(Req r) {
        JsonObject me = r.user();
        String code = r.need("inviteToken"), device = r.str("deviceId");
        JsonObject friend = null;
        for (JsonObject u : s.all("users")) if (code.equalsIgnoreCase(J.s(u, "inviteToken"))) friend = u;
        if (friend == null || friend == me) throw BackendServer.fail(2000, 3001, "This invite code is not valid");
        for (JsonObject u : s.all("users")) {
            if (u.has("invitedBy") && (u == me || (device != null && device.equals(J.s(u, "inviteDevice"))))) {
                throw BackendServer.fail(2000, 3002, "An invite code was already used");
            }
        }
        me.addProperty("invitedBy", J.s(friend, "_id"));
        if (device != null) me.addProperty("inviteDevice", device);
        int points = (int) J.d(s.get("config", "points"), "invitePoint");
        for (JsonObject u : new JsonObject[]{me, friend}) {
            u.addProperty("point", J.i(u, "point") + points);
            s.insert("pointHistory", J.obj("user", J.s(u, "_id"), "type", "invite", "point", points, "createdDate", now()));
        }
        return view(s, me);
    }

    // ---- follows ----

    boolean follows(String from, String to) {
        return s.get("follows", from + ":" + to) != null;
    }

    /** followers of id, or the users id follows. */
    private List<String> followIds(String type, String id) {
        List<String> out = new ArrayList<>();
        for (JsonObject f : s.all("follows")) {
            if ("following".equals(type) && id.equals(J.s(f, "from"))) out.add(J.s(f, "to"));
            if (!"following".equals(type) && id.equals(J.s(f, "to"))) out.add(J.s(f, "from"));
        }
        return out;
    }

    private Object follow(Req r, boolean on) {
        JsonObject me = r.user();
        List<String> ids = r.strs("ids");
        for (String id : ids) {
            JsonObject other = found(s.get("users", id));
            String key = J.s(me, "_id") + ":" + id;
            if (on && s.get("follows", key) == null) {
                s.insert("follows", J.obj("_id", key, "from", J.s(me, "_id"), "to", id, "createdDate", now()));
                Inbox.alert(s, id, J.s(me, "_id"), J.o(other, "shop") != null ? "follow_shop" : "follow_user",
                        displayName(me) + " started following you", J.obj("userTarget", J.s(me, "_id")));
            }
            if (!on) s.delete("follows", key);
        }
        return J.arr(ids);
    }

    private Object followList(Req r) {
        String type = r.str("type"), id = r.need("id");
        List<String> ids = new ArrayList<>();
        if ("wish".equals(type)) {
            for (JsonObject w : s.all("wishes")) if (id.equals(J.s(w, "stuff"))) ids.add(J.s(w, "user"));
        } else {
            ids = followIds(type, id);
        }
        return views(r.page(usersByIds(ids), 0));
    }

    private Object search(Req r) {
        String k = r.str("keyword");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject u : s.all("users")) {
            JsonObject shop = J.o(u, "shop");
            if (k == null || J.contains(J.s(u, "username"), k) || J.contains(displayName(u), k)
                    || (shop != null && J.contains(J.s(shop, "name"), k))) out.add(u);
        }
        return views(r.page(out, 0));
    }

    /** Users the viewer doesn't follow yet, of the asked gender, shops for type "shop" else people, most followed first. */
    private Object suggested(Req r) {
        String me = r.userId(), gender = r.str("forGender");
        boolean shops = "shop".equals(r.str("type"));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject u : byFollowers()) {
            String id = J.s(u, "_id");
            if (id.equals(me) || (me != null && follows(me, id)) || (J.o(u, "shop") != null) != shops) continue;
            if (gender == null || gender.equals(J.s(u, "gender"))) out.add(u);
        }
        return views(r.page(out, 0));
    }

    /** Sellers {countFollowers,user}, most followed first. */
    private Object popular(Req r) {
        JsonArray a = new JsonArray();
        for (JsonObject u : r.page(byFollowers(), 0)) {
            a.add(J.obj("countFollowers", followIds("followers", J.s(u, "_id")).size(), "user", view(s, u)));
        }
        return a;
    }

    private List<JsonObject> byFollowers() {
        List<JsonObject> all = new ArrayList<>(s.all("users"));
        all.sort((a, b) -> followIds("followers", J.s(b, "_id")).size() - followIds("followers", J.s(a, "_id")).size());
        return all;
    }

    /** What the users I follow did, newest first: items they saved and users they followed. */
    private Object activity(Req r) {
        String me = J.s(r.user(), "_id");
        List<String> followed = followIds("following", me);
        List<JsonObject> feed = new ArrayList<>();
        for (JsonObject w : s.all("wishes")) {
            JsonObject stuff = s.get("stuffs", J.s(w, "stuff"));
            if (stuff == null || !followed.contains(J.s(w, "user"))) continue;
            JsonArray target = new JsonArray();
            target.add(Stuffs.view(s, stuff, me));
            feed.add(J.obj("to", J.s(stuff, "ownerId"), "from", view(s, s.get("users", J.s(w, "user"))), "type", "wish_stuff",
                    "message", J.s(stuff, "name"), "timestamp", J.l(w, "createdDate"), "target", target));
        }
        for (JsonObject f : s.all("follows")) {
            if (!followed.contains(J.s(f, "from")) || s.get("users", J.s(f, "to")) == null) continue;
            feed.add(J.obj("to", J.s(f, "to"), "from", view(s, s.get("users", J.s(f, "from"))), "type", "follow_user",
                    "message", displayName(s.get("users", J.s(f, "to"))), "timestamp", J.l(f, "createdDate"), "target", new JsonArray()));
        }
        feed.sort(J.newest("timestamp"));
        JsonArray a = new JsonArray();
        for (JsonObject x : r.page(feed, 20)) a.add(x);
        return a;
    }

    // ---- wishes ----

    List<JsonObject> wishesOf(String userId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject w : s.all("wishes")) if (userId.equals(J.s(w, "user")) && s.get("stuffs", J.s(w, "stuff")) != null) out.add(w);
        out.sort(J.newest("createdDate"));
        return out;
    }

    private JsonObject wishView(JsonObject w, String viewer) {
        long t = J.l(w, "createdDate");
        return J.obj("stuff", Stuffs.view(s, s.get("stuffs", J.s(w, "stuff")), viewer), "createdDate", t,
                "createDate", t, "timeDiff", J.timeDiff(t));
    }

    private Object wish(Req r, boolean on) {
        JsonObject me = r.user();
        JsonObject stuff = found(s.get("stuffs", r.need("stuff")));
        String key = J.s(me, "_id") + ":" + J.s(stuff, "_id");
        JsonObject w = s.get("wishes", key);
        if (on && w == null) {
            w = s.insert("wishes", J.obj("_id", key, "user", J.s(me, "_id"), "stuff", J.s(stuff, "_id"), "createdDate", now()));
            Inbox.alert(s, J.s(stuff, "ownerId"), J.s(me, "_id"), "wish_stuff", displayName(me) + " saved your item",
                    J.obj("stuffTarget", J.s(stuff, "_id")));
        }
        if (!on && w != null) s.delete("wishes", key);
        return wishView(w != null ? w : J.obj("stuff", J.s(stuff, "_id"), "createdDate", now()), J.s(me, "_id"));
    }

    private Object wishList(Req r) {
        JsonArray a = new JsonArray();
        for (JsonObject w : r.page(wishesOf(r.need("id")), 15)) a.add(wishView(w, r.userId()));
        return a;
    }

    // ---- addresses & cards ----

    private JsonArray addresses(JsonObject u) {
        JsonArray a = new JsonArray();
        for (JsonObject x : s.all("addresses")) {
            if (J.s(u, "_id").equals(J.s(x, "user"))) {
                JsonObject v = x.deepCopy();
                v.remove("user");
                a.add(v);
            }
        }
        return a;
    }

    private Object addAddress(Req r) {
        JsonObject u = r.user();
        JsonObject a = J.obj("user", J.s(u, "_id"));
        for (String k : new String[]{"Name", "Address", "City", "PostalCode", "Email", "Tel"}) {
            String key = Character.toLowerCase(k.charAt(0)) + k.substring(1);
            a.addProperty(key, r.need("shipping" + k));
        }
        s.insert("addresses", a);
        return addresses(u);
    }

    private JsonArray cards(JsonObject u) {
        JsonArray a = new JsonArray();
        for (JsonObject c : s.all("cards")) {
            if (J.s(u, "_id").equals(J.s(c, "user"))) {
                a.add(J.obj("cardId", J.s(c, "_id"), "lastDigits", J.s(c, "lastDigits"), "isDefault", J.b(c, "isDefault")));
            }
        }
        return a;
    }

    /** Saves the card behind an Omise token (tokens are seeded in omiseTokens, since tokenization is client-side). */
    private Object addCard(Req r) {
        JsonObject u = r.user();
        JsonObject tok = s.get("omiseTokens", r.need("token"));
        if (tok == null || J.b(tok, "used")) throw BackendServer.fail(4000, 1001, "Card token is not valid");
        tok.addProperty("used", true);
        boolean first = cards(u).size() == 0;
        s.insert("cards", J.obj("user", J.s(u, "_id"), "lastDigits", J.s(tok, "lastDigits"), "isDefault", first,
                "chargeStatus", J.s(tok, "chargeStatus")));
        return cards(u);
    }

    // ---- lookups ----

    JsonObject byEmail(String email) {
        for (JsonObject u : s.all("users")) if (email.equalsIgnoreCase(J.s(u, "email"))) return u;
        return null;
    }

    JsonObject byUsername(String username) {
        for (JsonObject u : s.all("users")) if (username.equalsIgnoreCase(J.s(u, "username"))) return u;
        return null;
    }

    private List<JsonObject> usersByIds(List<String> ids) {
        List<JsonObject> out = new ArrayList<>();
        for (String id : ids) if (s.get("users", id) != null) out.add(s.get("users", id));
        return out;
    }

    private JsonObject mine(Req r, String collection, String id) {
        String me = J.s(r.user(), "_id");
        JsonObject x = s.get(collection, id);
        if (x == null || !me.equals(J.s(x, "user"))) throw BackendServer.fail(1000, 404, "Not found");
        return x;
    }

    static JsonObject found(JsonObject o) {
        if (o == null) throw BackendServer.fail(1000, 404, "Not found");
        return o;
    }
}
