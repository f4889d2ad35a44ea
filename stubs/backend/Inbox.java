// Part of the backend stand-in (see BackendServer): alerts, private messages, offer conversations, a
// seller's bank accounts and the bank list.
// Collections: alerts {to,from,type,title,message,read,createdDate,userTarget,stuffTarget,orderTarget,
// groupOrderTarget,target}, systemAlerts {country,...} (config/alert), groups (conversations: {type
// user_message|offer_stuff, source, target (user id) | stuff, stuffOwner, message, image, updateDate, unread[]}),
// messages {group,from,to,message,image,tag,createDate,read}, banks {user,bank,number,name}, bankList {label,name}.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers its routes on the shared BackendServer when constructed. The handlers read and change
 * the server's in-memory collections directly, so later requests see each change at once. A user's
 * alerts are picked out by "to" and sorted newest first before paging. The static alert helper
 * lets other handlers record an alert, and it skips anyone alerting themselves. Conversations are
 * group objects found by type and membership: sending a message creates one when needed, but
 * listing messages only looks one up. Posting inserts the message, overwrites the group's last
 * text, image and update time, sets unread to just the other party, and then alerts them. Listing
 * removes the reader from unread and marks the others' messages in that group as read, including
 * ones outside the requested time window.
 */
final class Inbox {
    private final BackendServer s;

    Inbox(BackendServer s) {
        this.s = s;
        s.on("GET", "/alerts/total/unread", r -> {
            int n = 0;
            for (JsonObject a : mine(r)) if (!J.b(a, "read")) n++;
            return J.el(n);
        });
        s.on("GET", "/v3/alerts/group", this::alerts);
        s.on("GET", "/config/alert", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject a : s.all("systemAlerts")) if (r.str("country") == null || J.s(a, "country") == null || r.str("country").equals(J.s(a, "country"))) out.add(a);
            return J.arr(out);
        });
        s.on("POST", "/alerts/read", r -> {
            for (JsonObject a : mine(r)) a.addProperty("read", true);
            return J.el(true);
        });
        s.on("GET", "/message/inbox/list", this::conversations);
        s.on("GET", "/message/list", r -> messages(r, false));
        s.on("GET", "/message/list/desc", r -> messages(r, true));
        s.on("POST", "/message/send", this::send);
        s.on("POST", "/offer", this::offer);
        s.on("GET", "/offer/sender/list", r -> {
            String me = J.s(r.user(), "_id");
            JsonArray a = new JsonArray();
            for (JsonObject g : groups()) {
                if (r.need("stuff").equals(J.s(g, "stuff")) && me.equals(J.s(g, "stuffOwner"))) a.add(groupView(g, me));
            }
            return a;
        });
        s.on("GET", "/user/bank", r -> banks(r.need("id")));
        s.on("POST", "/user/bank", r -> {
            String me = J.s(r.user(), "_id");
            s.insert("banks", J.obj("user", me, "bank", r.need("bank"), "number", r.need("number"), "name", r.need("name")));
            return banks(me);
        });
        s.on("POST", "/user/bank/remove", r -> {
            String me = J.s(r.user(), "_id");
            JsonObject b = s.get("banks", r.need("id"));
            if (b != null && me.equals(J.s(b, "user"))) s.delete("banks", J.s(b, "_id"));
            return banks(me);
        });
        s.on("GET", "/bank/list", r -> J.arr(s.all("bankList")));
    }

    /** Records an alert for user "to" (no alert to oneself). targets: userTarget/stuffTarget/orderTarget/groupOrderTarget ids. */
    static void alert(BackendServer s, String to, String from, String type, String message, JsonObject targets) {
        if (to == null || to.equals(from)) return;
        JsonObject a = J.obj("to", to, "from", from, "type", type, "title", message, "message", message,
                "read", false, "createdDate", System.currentTimeMillis());
        for (String k : targets.keySet()) a.add(k, targets.get(k));
        s.insert("alerts", a);
    }

    private List<JsonObject> mine(Req r) {
        String me = J.s(r.user(), "_id");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : s.all("alerts")) if (me.equals(J.s(a, "to"))) out.add(a);
        out.sort(J.newest("createdDate"));
        return out;
    }

    private Object alerts(Req r) {
        JsonArray out = new JsonArray();
        String me = J.s(r.user(), "_id");
        for (JsonObject a : r.page(mine(r), 20)) {
            String stuff = J.s(a, "stuffTarget"), user = J.s(a, "userTarget");
            String order = J.s(a, "orderTarget"), group = J.s(a, "groupOrderTarget");
            String target = J.s(a, "target") != null ? J.s(a, "target") : stuff != null ? stuff : order != null ? order
                    : group != null ? group : user != null ? user : J.s(a, "from");
            out.add(J.obj("groupAlert", J.s(a, "_id"), "from", Users.view(s, s.get("users", J.s(a, "from"))),
                    "to", Users.view(s, s.get("users", me)), "type", J.s(a, "type"), "title", J.s(a, "title"),
                    "message", J.s(a, "message"), "timeDiff", J.timeDiff(J.l(a, "createdDate")), "target", target,
                    "userTarget", Users.view(s, s.get("users", user)), "stuffTarget", Stuffs.view(s, s.get("stuffs", stuff), me),
                    "orderTransactionTarget", Orders.orderView(s, s.get("orders", order)),
                    "groupOrderTransactionTarget", Orders.groupView(s, s.get("groupOrders", group)), "read", J.b(a, "read")));
        }
        return out;
    }

    // ---- conversations ----

    private List<JsonObject> groups() {
        List<JsonObject> out = s.all("groups");
        out.sort(J.newest("updateDate"));
        return out;
    }

    private static boolean member(JsonObject g, String user) {
        return user.equals(J.s(g, "source")) || user.equals(J.s(g, "target")) || user.equals(J.s(g, "stuffOwner"));
    }

    /** The other party of a conversation for user. */
    private static String other(JsonObject g, String user) {
        String second = "offer_stuff".equals(J.s(g, "type")) ? J.s(g, "stuffOwner") : J.s(g, "target");
        return user.equals(J.s(g, "source")) ? second : J.s(g, "source");
    }

    /** An offer's source is the viewer's other party (the app reads no user target on offers). */
    private JsonObject groupView(JsonObject g, String viewer) {
        boolean offer = "offer_stuff".equals(J.s(g, "type"));
        return J.obj("_id", J.s(g, "_id"), "type", J.s(g, "type"), "message", J.s(g, "message"), "image", J.s(g, "image"),
                "source", Users.view(s, s.get("users", offer ? other(g, viewer) : J.s(g, "source"))),
                "target", offer ? Stuffs.view(s, s.get("stuffs", J.s(g, "stuff")), viewer) : Users.view(s, s.get("users", J.s(g, "target"))),
                "stuffOwner", offer ? Users.view(s, s.get("users", J.s(g, "stuffOwner"))) : null,
                "createDate", J.l(g, "createDate"), "updateDate", J.l(g, "updateDate"), "delete", false,
                "bought", J.b(g, "bought"), "newMessage", J.has(J.a(g, "unread"), viewer),
                "timeDiff", J.timeDiff(J.l(g, "updateDate")));
    }

    private Object conversations(Req r) {
        String me = J.s(r.user(), "_id");
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject g : groups()) if (member(g, me)) mine.add(g);
        JsonArray a = new JsonArray();
        for (JsonObject g : r.page(mine, 20)) a.add(groupView(g, me));
        return a;
    }

    private JsonObject privateGroup(String me, String other, boolean create) {
        for (JsonObject g : s.all("groups")) {
            if ("user_message".equals(J.s(g, "type")) && member(g, me) && member(g, other)) return g;
        }
        if (!create) return null;
        Users.found(s.get("users", other));
        long now = System.currentTimeMillis();
        return s.insert("groups", J.obj("type", "user_message", "source", me, "target", other, "createDate", now, "updateDate", now));
    }

    private JsonObject offerGroup(String buyer, JsonObject stuff, boolean create) {
        for (JsonObject g : s.all("groups")) {
            if ("offer_stuff".equals(J.s(g, "type")) && J.s(stuff, "_id").equals(J.s(g, "stuff")) && buyer.equals(J.s(g, "source"))) return g;
        }
        if (!create) return null;
        long now = System.currentTimeMillis();
        return s.insert("groups", J.obj("type", "offer_stuff", "source", buyer, "stuff", J.s(stuff, "_id"),
                "stuffOwner", J.s(stuff, "ownerId"), "createDate", now, "updateDate", now));
    }

    /** Adds a message (text or photo) to a conversation, flags it unread for the other party and alerts them. */
    private Object post(Req r, JsonObject g, String to) {
        JsonObject me = r.user();
        String meId = J.s(me, "_id");
        Req.Part photo = r.files.get("image");
        String image = photo == null ? null : Stuffs.store(s, photo, "message");
        String text = r.str("message", "");
        if (image == null && text.isEmpty()) throw BackendServer.fail(1000, 400, "message is required");
        long now = System.currentTimeMillis();
        JsonObject m = s.insert("messages", J.obj("group", J.s(g, "_id"), "from", meId, "to", to, "message", text,
                "image", image == null ? "" : image, "tag", r.str("tag", ""), "createDate", now, "read", false));
        String other = other(g, meId);
        g.addProperty("message", text);
        g.addProperty("image", image);
        g.addProperty("updateDate", now);
        g.add("unread", J.arr(java.util.Collections.singletonList(other)));
        boolean offer = "offer_stuff".equals(J.s(g, "type"));
        alert(s, other, meId, offer ? "offer_stuff" : "user_message", text.isEmpty() ? "sent a photo" : text,
                offer ? J.obj("stuffTarget", J.s(g, "stuff"), "target", J.s(g, "_id")) : J.obj("userTarget", meId, "target", meId));
        return messageView(m);
    }

    private Object send(Req r) {
        String me = J.s(r.user(), "_id");
        String to = r.need("to");
        return post(r, privateGroup(me, to, true), to);
    }

    private Object offer(Req r) {
        String me = J.s(r.user(), "_id");
        JsonObject stuff = Users.found(s.get("stuffs", r.need("stuff")));
        JsonObject g = r.str("offer") != null ? Users.found(s.get("groups", r.str("offer"))) : offerGroup(me, stuff, true);
        if (!member(g, me)) throw BackendServer.fail(1000, 403, "Not your conversation");
        return post(r, g, J.s(g, "_id"));
    }

    private JsonObject messageView(JsonObject m) {
        JsonObject v = m.deepCopy();
        v.add("from", Users.view(s, s.get("users", J.s(m, "from"))));
        v.addProperty("timeDiff", J.timeDiff(J.l(m, "createDate")));
        return v;
    }

    /**
     * message/list (oldest first, after begin) and message/list/desc (newest first, before begin, after end).
     * The conversation is group, or for an item (target = stuff id) the offer of buyer "from" (default me;
     * the item's owner as "from" means the buyer is me), or the private conversation with user target. Reading
     * clears my unread flag.
     */
    private Object messages(Req r, boolean desc) {
        String me = J.s(r.user(), "_id");
        String groupId = r.str("group"), target = r.str("target");
        JsonObject g = groupId != null ? s.get("groups", groupId) : null;
        if (g == null && target != null) {
            JsonObject stuff = s.get("stuffs", target);
            String buyer = r.str("from", me).equals(J.s(stuff, "ownerId")) ? me : r.str("from", me);
            g = stuff != null ? offerGroup(buyer, stuff, false) : privateGroup(me, target, false);
        }
        JsonArray out = new JsonArray();
        if (g == null) return out;
        if (!member(g, me)) throw BackendServer.fail(1000, 403, "Not your conversation");
        List<String> unread = J.strs(J.a(g, "unread"));
        unread.remove(me);
        g.add("unread", J.arr(unread));
        long begin = (long) r.num("begin", desc ? Long.MAX_VALUE : 0), end = (long) r.num("end", 0);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject m : s.all("messages")) {
            if (!J.s(g, "_id").equals(J.s(m, "group"))) continue;
            long t = J.l(m, "createDate");
            if (desc ? (t < begin && t > end) : t > begin) list.add(m);
            if (!me.equals(J.s(m, "from"))) m.addProperty("read", true);
        }
        list.sort(desc ? J.newest("createDate") : J.newest("createDate").reversed());
        int limit = r.integer("limit", 0);
        for (JsonObject m : limit > 0 && list.size() > limit ? list.subList(0, limit) : list) out.add(messageView(m));
        return out;
    }

    private JsonArray banks(String userId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject b : s.all("banks")) if (userId.equals(J.s(b, "user"))) out.add(b);
        return J.arr(out);
    }
}
