// Part of the backend stand-in (see BackendServer): carts, points, campaign codes, group orders and their
// payment (cash + receipt upload, saved card, Omise token, internet banking with charge polling), order
// history, received/tracking updates, and coupons.
// Collections: carts {userId,stuffId,label,quantity,createdDate}, campaignCodes {code,name,type,rule{amount,
// minimumPrice,maximumPrice},startDate,endDate,selfPickup,disabled}, groupOrders, orders, charges
// {groupOrderId,bank,returnUri,status pending|successful|failed,failureCode,failureMessage}, pointHistory,
// coupons {title,description,point,covers[],available,sponsor}, redemptions, config {_id:"points",
// earnEvery (price per earned point), redeemValue (discount per redeemed point)}.
// Payments stay unpaid unless the test says otherwise: a card/token is charged only when its seeded
// chargeStatus is "successful"; an internet-banking charge stays "pending" until a test seeds its status.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Orders {
    private final BackendServer s;

    Orders(BackendServer s) {
        this.s = s;
        s.on("GET", "/cart/count", r -> J.el(carts(r, null).size()));
        s.on("GET", "/v3/cart/list", this::cartSummary);
        s.on("POST", "/v3/cart", this::addToCart);
        s.on("PUT", "/v3/cart", this::updateCart);
        s.on("PUT", "/v2/cart/delete", r -> {
            List<String> ids = new ArrayList<>();
            for (JsonObject c : carts(r, r.strs("cartIds"))) {
                s.delete("carts", J.s(c, "_id"));
                ids.add(J.s(c, "_id"));
            }
            return J.arr(ids);
        });
        // legacy purchase order of an offer conversation: purchaseOrders {offer, stuff, quantity, shippingFee,
        // discount, price, amount, shipping, logistic}
        s.on("POST", "/purchase", r -> purchase(r, null));
        s.on("PUT", "/purchase", r -> purchase(r, Users.found(s.get("purchaseOrders", r.need("orderId")))));
        s.on("GET", "/v2/cart/point/redeem", r -> {
            double total = 0;
            for (JsonObject c : carts(r, r.strs("cartIds"))) total += J.d(cartView(s, c), "totalPrice");
            int value = redeemable(r.user(), total - r.num("discount", 0));
            return J.obj("value", value, "discount", value * redeemValue());
        });
        s.on("GET", "/v2/point/history", this::pointHistory);
        s.on("GET", "/campaignCode", r -> campaignView(campaign(r.need("code"))));
        s.on("POST", "/v3/grouptransaction", this::create);
        s.on("POST", "/v3/grouptransaction/payment/cash", r -> {
            JsonObject g = unpaidGroup(r);
            setMethod(g, "cash_transfer");
            Inbox.alert(s, J.s(g, "userId"), null, "group_order_customer_transfer_pending", "Please transfer "
                    + J.d(g, "netPrice") + " and upload the receipt", J.obj("groupOrderTarget", J.s(g, "_id")));
            return J.obj("_id", J.s(g, "_id"));
        });
        s.on("POST", "/v3/grouptransaction/payment/omise", r -> {
            JsonObject card = s.get("cards", r.need("cardId"));
            if (card == null || !J.s(r.user(), "_id").equals(J.s(card, "user"))) throw BackendServer.fail(4000, 1001, "Card not found");
            return charge(unpaidGroup(r), card);
        });
        s.on("POST", "/v3/grouptransaction/payment/omise/token", r -> {
            JsonObject g = unpaidGroup(r);
            JsonObject tok = s.get("omiseTokens", r.need("token"));
            if (tok == null || J.b(tok, "used")) throw BackendServer.fail(4000, 1001, "Card token is not valid");
            tok.addProperty("used", true);
            return charge(g, tok);
        });
        s.on("POST", "/v3/grouptransaction/payment/omise/internetbanking", this::internetBanking);
        s.on("GET", "/v3/grouptransaction/payment/omise/internetbanking", r -> {
            JsonObject c = Users.found(s.get("charges", r.need("chargeId")));
            JsonObject g = group(r, J.s(c, "groupOrderId"));
            if ("successful".equals(J.s(c, "status")) && "unpaid".equals(J.s(g, "groupOrderTransactionStatus"))) markPaid(g, "internet_banking");
            return chargeView(c);
        });
        s.on("GET", "/v3/grouptransaction", r -> groupView(s, group(r, r.need("groupOrderId"))));
        s.on("GET", "/v3/grouptransaction/list", this::groupList);
        s.on("GET", "/v3/transaction/customer/list", r -> orderList(r, "customerId"));
        s.on("GET", "/v3/transaction/seller/list", r -> orderList(r, "sellerId"));
        s.on("GET", "/v2/transaction", r -> orderView(s, order(r, r.need("orderId"), null)));
        s.on("PUT", "/v2/transaction/received", this::received);
        s.on("PUT", "/transaction/logistic", this::tracking);
        s.on("PUT", "/v3/grouptransaction/receipt", this::receipt);
        s.on("GET", "/coupon/list", r -> {
            JsonArray a = new JsonArray();
            for (JsonObject c : r.page(s.all("coupons"), 0)) a.add(couponView(c, r.userId()));
            return a;
        });
        s.on("GET", "/coupon/view", r -> couponView(Users.found(s.get("coupons", r.need("couponId"))), r.userId()));
        s.on("POST", "/coupon/redeem", this::redeemCoupon);
    }

    // ---- points ----

    private static double config(BackendServer s, String k) {
        return J.d(s.get("config", "points"), k);
    }

    /** Points earned for spending price (0 unless config points.earnEvery is seeded). */
    static int earn(BackendServer s, double price) {
        double every = config(s, "earnEvery");
        return every > 0 ? (int) Math.floor(price / every) : 0;
    }

    private double redeemValue() {
        return config(s, "redeemValue");
    }

    private int redeemable(JsonObject user, double amount) {
        double v = redeemValue();
        return v > 0 ? (int) Math.max(0, Math.min(J.i(user, "point"), Math.floor(amount / v))) : 0;
    }

    private void addPoints(JsonObject user, int points, String type, String orderId) {
        if (points == 0) return;
        user.addProperty("point", J.i(user, "point") + points);
        s.insert("pointHistory", J.obj("user", J.s(user, "_id"), "type", type, "point", points, "orderId", orderId,
                "createdDate", System.currentTimeMillis()));
    }

    private Object pointHistory(Req r) {
        String me = J.s(r.user(), "_id");
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject p : s.all("pointHistory")) if (me.equals(J.s(p, "user"))) mine.add(p);
        mine.sort(J.newest("createdDate"));
        JsonArray a = new JsonArray();
        for (JsonObject p : r.page(mine, 20)) {
            JsonObject o = s.get("orders", J.s(p, "orderId"));
            a.add(J.obj("_id", J.s(p, "_id"), "type", J.s(p, "type"), "point", J.i(p, "point"), "createdDate", J.l(p, "createdDate"),
                    "orderTransaction", o == null ? null : J.obj("_id", J.s(o, "_id"), "id", J.s(o, "id"), "createdDate",
                            J.l(o, "createdDate"), "remark", J.s(o, "remark"), "seller", Users.brief(s, J.s(o, "sellerId")))));
        }
        return a;
    }

    // ---- cart ----

    /** My cart lines (all, or those with the given ids). */
    private List<JsonObject> carts(Req r, List<String> ids) {
        String me = J.s(r.user(), "_id");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : s.all("carts")) if (me.equals(J.s(c, "userId")) && (ids == null || ids.contains(J.s(c, "_id")))) out.add(c);
        return out;
    }

    private static String firstImage(JsonObject st) {
        JsonArray images = J.a(st, "images");
        return images.size() > 0 ? J.s(images.get(0).getAsJsonObject(), "path") : "";
    }

    static JsonObject cartView(BackendServer s, JsonObject c) {
        JsonObject st = s.get("stuffs", J.s(c, "stuffId"));
        String label = J.s(c, "label");
        boolean gone = st == null || J.b(st, "deleted") || J.b(st, "hidden") || J.b(st, "sold");
        JsonObject v = Stuffs.variation(st, label);
        JsonObject promo = J.o(v != null ? v : st, "promotion");
        double price = st == null ? 0 : Stuffs.unitPrice(st, label);
        int qty = J.i(c, "quantity");
        return J.obj("_id", J.s(c, "_id"), "userId", J.s(c, "userId"), "seller", Users.brief(s, J.s(st, "ownerId")),
                "stuff", J.obj("_id", J.s(c, "stuffId"), "name", J.s(st, "name"), "path", firstImage(st), "market", "",
                        "quantity", gone ? 0 : Stuffs.stock(st, label), "promotion", promo),
                "label", label, "quantity", qty, "availableQuantity", gone ? 0 : Stuffs.stock(st, label), "price", price,
                "status", gone ? "unavailable" : "active", "createdDate", J.l(c, "createdDate"), "totalPrice", price * qty,
                "point", earn(s, price) * qty);
    }

    private Object cartSummary(Req r) {
        Map<String, JsonArray> bySeller = new LinkedHashMap<>();
        List<JsonObject> mine = carts(r, null);
        mine.sort(J.newest("createdDate"));
        for (JsonObject c : mine) {
            JsonObject v = cartView(s, c);
            String seller = J.s(J.o(v, "seller"), "_id");
            if (!bySeller.containsKey(seller)) bySeller.put(seller, new JsonArray());
            bySeller.get(seller).add(v);
        }
        JsonArray out = new JsonArray();
        for (Map.Entry<String, JsonArray> e : bySeller.entrySet()) {
            JsonObject b = Users.brief(s, e.getKey());
            out.add(J.obj("carts", e.getValue(), "seller", J.obj("_id", e.getKey(), "name", J.s(b, "name"), "logo", J.s(b, "logo")),
                    "enabledLogistics", Shops.methods(s, e.getKey(), true)));
        }
        return out;
    }

    private Object addToCart(Req r) {
        JsonObject me = r.user();
        JsonObject st = s.get("stuffs", r.need("stuffId"));
        if (st == null || J.b(st, "deleted") || J.b(st, "hidden") || J.b(st, "sold")) throw BackendServer.fail(150000, 5004, "This item is not available");
        if (J.s(me, "_id").equals(J.s(st, "ownerId"))) throw BackendServer.fail(150000, 5005, "You cannot buy your own item");
        String label = r.str("label");
        if (J.a(st, "variations").size() > 0 && Stuffs.variation(st, label) == null) throw BackendServer.fail(150000, 5006, "Choose an option");
        int qty = r.integer("quantity", 1);
        JsonObject c = null;
        for (JsonObject x : carts(r, null)) {
            if (J.s(st, "_id").equals(J.s(x, "stuffId")) && String.valueOf(label).equals(String.valueOf(J.s(x, "label")))) c = x;
        }
        int total = qty + (c == null ? 0 : J.i(c, "quantity"));
        if (qty < 1 || total > Stuffs.stock(st, label)) throw BackendServer.fail(150000, 5004, "Not enough stock");
        if (c == null) {
            c = s.insert("carts", J.obj("userId", J.s(me, "_id"), "stuffId", J.s(st, "_id"), "label", label,
                    "createdDate", System.currentTimeMillis()));
        }
        c.addProperty("quantity", total);
        return cartView(s, c);
    }

    private Object updateCart(Req r) {
        List<JsonObject> found = carts(r, r.strs("cartId"));
        if (found.isEmpty()) throw BackendServer.fail(150000, 404, "Cart not found");
        JsonObject c = found.get(0);
        int qty = r.integer("quantity", 1);
        JsonObject st = s.get("stuffs", J.s(c, "stuffId"));
        if (qty < 1 || st == null || qty > Stuffs.stock(st, J.s(c, "label"))) throw BackendServer.fail(150000, 5004, "Not enough stock");
        c.addProperty("quantity", qty);
        return cartView(s, c);
    }

    // ---- campaign codes ----

    private JsonObject campaign(String code) {
        for (JsonObject c : s.all("campaignCodes")) if (code.equalsIgnoreCase(J.s(c, "code"))) return c;
        throw BackendServer.fail(3000, 404, "Code " + code.toUpperCase() + " is not valid");
    }

    private static boolean valid(JsonObject c) {
        long now = System.currentTimeMillis();
        return !J.b(c, "disabled") && (J.l(c, "startDate") == 0 || J.l(c, "startDate") <= now)
                && (J.l(c, "endDate") == 0 || now <= J.l(c, "endDate"));
    }

    private static JsonObject campaignView(JsonObject c) {
        JsonObject v = c.deepCopy();
        v.addProperty("valid", valid(c));
        v.addProperty("selfPickup", J.b(c, "selfPickup"));
        return v;
    }

    /** Same rules as the app: bounds <= 0 are unset; percentage is floored; fixed is the amount. */
    private static double campaignDiscount(JsonObject c, double total) {
        JsonObject rule = J.o(c, "rule");
        double min = J.d(rule, "minimumPrice"), max = J.d(rule, "maximumPrice");
        if (rule == null || !valid(c) || (min > 0 && total < min) || (max > 0 && total > max)) {
            throw BackendServer.fail(3000, 3001, "Code " + J.s(c, "code") + " cannot be used for this order");
        }
        double d = "percentage_discount".equals(J.s(c, "type")) ? Math.floor(total * J.d(rule, "amount") / 100)
                : "fixed_discount".equals(J.s(c, "type")) ? J.d(rule, "amount") : 0;
        return Math.min(d, total);
    }

    // ---- orders ----

    /** Fee of a delivery method for quantity/total, as the app computes it. */
    private static double fee(JsonObject m, int qty, double total) {
        JsonObject o = J.o(m, "options");
        int freeQty = J.i(o, "freeQuantity");
        double freePrice = J.d(o, "freePrice");
        if (freeQty >= 1 && freeQty <= qty) return 0;
        if (freePrice > 0 && total >= freePrice) return 0;
        return J.d(m, "price") + J.d(o, "nextItemPrice") * (qty - 1);
    }

    private Object create(Req r) {
        JsonObject me = r.user();
        JsonObject body = r.body == null ? new JsonObject() : r.body;
        JsonArray groupCarts = J.a(body, "groupCarts");
        JsonObject shipping = J.o(body, "shipping");
        if (groupCarts.size() == 0) throw BackendServer.fail(3000, 400, "Nothing to order");
        if (shipping == null) throw BackendServer.fail(3000, 400, "Choose a shipping address");
        List<JsonObject> drafts = new ArrayList<>();
        double total = 0;
        for (JsonElement e : groupCarts) {
            JsonObject gc = e.getAsJsonObject();
            String seller = J.s(gc, "sellerId");
            List<JsonObject> lines = carts(r, J.strs(J.a(gc, "cartIds")));
            if (lines.isEmpty()) throw BackendServer.fail(3000, 400, "Cart not found");
            JsonArray stuffs = new JsonArray();
            double subtotal = 0;
            int qty = 0, earned = 0;
            for (JsonObject c : lines) {
                JsonObject v = cartView(s, c);
                JsonObject st = J.o(v, "stuff");
                if (!seller.equals(J.s(J.o(v, "seller"), "_id"))) throw BackendServer.fail(3000, 400, "Cart does not belong to this shop");
                if (J.i(v, "quantity") > J.i(v, "availableQuantity")) throw BackendServer.fail(150000, 5004, J.s(st, "name") + " is out of stock");
                stuffs.add(J.obj("_id", J.s(st, "_id"), "name", J.s(st, "name"), "path", J.s(st, "path"), "quantity", J.i(v, "quantity"),
                        "price", J.d(v, "price"), "totalPriceEachCart", J.d(v, "totalPrice"), "ownerId", seller, "market", "",
                        "label", J.s(v, "label"), "promotion", J.o(st, "promotion")));
                subtotal += J.d(v, "totalPrice");
                qty += J.i(v, "quantity");
                earned += J.i(v, "point");
            }
            String provider = J.s(J.o(gc, "logistic"), "provider");
            JsonObject method = null;
            for (JsonElement m : Shops.methods(s, seller, true)) if (J.s(m.getAsJsonObject(), "name").equals(provider)) method = m.getAsJsonObject();
            if (method == null) throw BackendServer.fail(3000, 3030, "The shop does not ship by " + provider);
            drafts.add(J.obj("sellerId", seller, "customerId", J.s(me, "_id"), "stuffs", stuffs, "cartIds", J.a(gc, "cartIds"),
                    "logistic", J.obj("provider", provider, "label", J.s(method, "label"), "fee", fee(method, qty, subtotal)),
                    "netQuantity", qty, "subtotal", subtotal, "remark", J.s(gc, "remark"), "shipping", shipping,
                    "earnedPoint", J.obj("type", "order_transaction", "point", earned)));
            total += subtotal;
        }
        JsonObject code = J.s(body, "code") == null ? null : campaign(J.s(body, "code"));
        double codeDiscount = code == null ? 0 : campaignDiscount(code, total);
        int points = J.b(body, "usePoint") ? redeemable(me, total - codeDiscount) : 0;
        double pointDiscount = points * redeemValue();
        String groupId = s.newId();
        long now = System.currentTimeMillis();
        List<String> orderIds = new ArrayList<>();
        double net = 0, codeLeft = codeDiscount, pointLeft = pointDiscount;
        int pointsLeft = points;
        for (int i = 0; i < drafts.size(); i++) {
            JsonObject o = drafts.get(i);
            boolean last = i == drafts.size() - 1;
            double share = total > 0 ? J.d(o, "subtotal") / total : 0;
            double cd = last ? codeLeft : Math.floor(codeDiscount * share), pd = last ? pointLeft : Math.floor(pointDiscount * share);
            int pts = last ? pointsLeft : (int) Math.floor(points * share);
            codeLeft -= cd;
            pointLeft -= pd;
            pointsLeft -= pts;
            double orderNet = J.d(o, "subtotal") + J.d(J.o(o, "logistic"), "fee") - cd - pd;
            net += orderNet;
            o.addProperty("id", String.format("%08d", s.nextNumber()));
            o.addProperty("groupOrderId", groupId);
            o.addProperty("netPrice", orderNet);
            o.addProperty("orderStatus", "unpaid");
            o.addProperty("createdDate", now);
            o.addProperty("updatedDate", now);
            o.addProperty("totalDiscount", cd + pd);
            o.add("discountDetail", J.obj("campaignCode", cd, "redeemedPoint", pd));
            o.add("redeemedPoint", J.obj("type", "order_transaction", "point", pts));
            if (code != null) o.addProperty("campaignCodeId", J.s(code, "_id"));
            s.insert("orders", o);
            orderIds.add(J.s(o, "_id"));
            addPoints(me, -pts, "order_transaction", J.s(o, "_id"));
            for (JsonElement x : J.a(o, "stuffs")) {
                JsonObject line = x.getAsJsonObject();
                Stuffs.takeStock(s.get("stuffs", J.s(line, "_id")), J.s(line, "label"), J.i(line, "quantity"));
            }
            for (String c : J.strs(J.a(o, "cartIds"))) s.delete("carts", c);
        }
        s.insert("groupOrders", J.obj("_id", groupId, "refId", "G" + String.format("%08d", s.nextNumber()), "userId", J.s(me, "_id"),
                "orderIds", orderIds, "groupOrderTransactionStatus", "unpaid", "netPrice", net, "createdDate", now,
                "updatedDate", now, "campaignCodeId", code == null ? null : J.s(code, "_id")));
        return J.obj("_id", groupId);
    }

    private List<JsonObject> ordersOf(JsonObject g) {
        List<JsonObject> out = new ArrayList<>();
        for (String id : J.strs(J.a(g, "orderIds"))) if (s.get("orders", id) != null) out.add(s.get("orders", id));
        return out;
    }

    private JsonObject group(Req r, String id) {
        JsonObject g = s.get("groupOrders", id);
        if (g == null || !J.s(r.user(), "_id").equals(J.s(g, "userId"))) throw BackendServer.fail(3000, 404, "Order not found");
        return g;
    }

    private JsonObject unpaidGroup(Req r) {
        JsonObject g = group(r, r.need("groupOrderId"));
        if (!"unpaid".equals(J.s(g, "groupOrderTransactionStatus"))) throw BackendServer.fail(3000, 3002, "This order is not awaiting payment");
        return g;
    }

    /** An order I bought (or sold, unless role says otherwise). */
    private JsonObject order(Req r, String id, String role) {
        String me = J.s(r.user(), "_id");
        JsonObject o = s.get("orders", id);
        boolean ok = o != null && (role == null ? me.equals(J.s(o, "customerId")) || me.equals(J.s(o, "sellerId")) : me.equals(J.s(o, role)));
        if (!ok) throw BackendServer.fail(3000, 404, "Order not found");
        return o;
    }

    private void setMethod(JsonObject g, String method) {
        g.addProperty("paymentMethod", method);
        for (JsonObject o : ordersOf(g)) o.addProperty("paymentMethod", method);
    }

    private void markPaid(JsonObject g, String method) {
        long now = System.currentTimeMillis();
        setMethod(g, method);
        g.addProperty("groupOrderTransactionStatus", "paid");
        g.addProperty("paymentDate", now);
        g.addProperty("updatedDate", now);
        for (JsonObject o : ordersOf(g)) {
            o.addProperty("orderStatus", "paid");
            o.addProperty("paymentDate", now);
            o.addProperty("updatedDate", now);
            Inbox.alert(s, J.s(o, "sellerId"), J.s(o, "customerId"), "order_confirm_paid", "Order " + J.s(o, "id") + " was paid",
                    J.obj("orderTarget", J.s(o, "_id")));
        }
    }

    /** Card payment: charged only when the card (or token) carries chargeStatus "successful". */
    private Object charge(JsonObject g, JsonObject card) {
        setMethod(g, "credit_card");
        if (!"successful".equals(J.s(card, "chargeStatus"))) throw BackendServer.fail(4000, 1002, "The card payment was declined");
        markPaid(g, "credit_card");
        return J.obj("_id", J.s(g, "_id"));
    }

    private Object internetBanking(Req r) {
        JsonObject g = unpaidGroup(r);
        setMethod(g, "internet_banking");
        String id = "chrg_" + s.newId();
        JsonObject c = s.insert("charges", J.obj("_id", id, "groupOrderId", J.s(g, "_id"), "bank", r.need("bank"),
                "returnUri", r.str("returnUri"), "amount", J.d(g, "netPrice"), "status", "pending",
                "authorizeUri", s.baseUrl() + "/omise/authorize/" + id, "createdDate", System.currentTimeMillis()));
        return chargeView(c);
    }

    private static JsonObject chargeView(JsonObject c) {
        return J.obj("id", J.s(c, "_id"), "groupOrderId", J.s(c, "groupOrderId"), "returnUri", J.s(c, "returnUri"),
                "authorizeUri", J.s(c, "authorizeUri"), "failureCode", J.s(c, "failureCode"),
                "failureMessage", J.s(c, "failureMessage"), "status", J.s(c, "status"));
    }

    private Object receipt(Req r) {
        JsonObject g = group(r, r.need("groupOrderId"));
        String status = J.s(g, "groupOrderTransactionStatus");
        if (!"unpaid".equals(status) && !"pending".equals(status)) throw BackendServer.fail(3000, 3002, "This order is already paid");
        JsonObject file = Users.found(s.get("files", r.need("token")));
        setMethod(g, "cash_transfer");
        g.add("receipt", J.obj("path", J.s(file, "path"), "fromBankId", r.need("fromBankId"), "fromBankAccount", r.str("fromBankAccount"),
                "toBankId", r.need("toBankId"), "amount", r.num("netPrice", J.d(g, "netPrice")), "transferDate", (long) r.num("transferDate", 0)));
        g.addProperty("groupOrderTransactionStatus", "pending");
        g.addProperty("updatedDate", System.currentTimeMillis());
        for (JsonObject o : ordersOf(g)) o.addProperty("orderStatus", "pending");
        return groupView(s, g);
    }

    private Object received(Req r) {
        JsonObject o = order(r, r.need("orderId"), "customerId");
        String status = J.s(o, "orderStatus");
        if (!"paid".equals(status) && !"order_shipped".equals(status)) throw BackendServer.fail(3000, 3003, "This order cannot be confirmed");
        long now = System.currentTimeMillis();
        o.addProperty("orderStatus", "customer_receive_item");
        o.addProperty("confirmDate", now);
        o.addProperty("updatedDate", now);
        addPoints(r.user(), J.i(J.o(o, "earnedPoint"), "point"), "order_transaction", J.s(o, "_id"));
        Inbox.alert(s, J.s(o, "sellerId"), J.s(o, "customerId"), "order_confirm_item_receive",
                "Order " + J.s(o, "id") + " was received", J.obj("orderTarget", J.s(o, "_id")));
        return orderView(s, o);
    }

    private Object tracking(Req r) {
        JsonObject o = order(r, r.need("orderId"), "sellerId");
        if (!"paid".equals(J.s(o, "orderStatus"))) throw BackendServer.fail(3000, 3004, "Tracking can be added to paid orders only");
        JsonObject l = J.o(o, "logistic");
        l.addProperty("trackingNumber", r.need("trackingNumber"));
        l.addProperty("aftershipId", r.str("aftershipId"));
        l.addProperty("slug", r.str("slug"));
        l.addProperty("shippingDate", System.currentTimeMillis());
        o.addProperty("orderStatus", "order_shipped");
        o.addProperty("updatedDate", System.currentTimeMillis());
        Inbox.alert(s, J.s(o, "customerId"), J.s(o, "sellerId"), "order_customer_confirm_pending",
                "Order " + J.s(o, "id") + " was shipped", J.obj("orderTarget", J.s(o, "_id")));
        return orderView(s, o);
    }

    private Object groupList(Req r) {
        String me = J.s(r.user(), "_id");
        List<String> statuses = r.strs("status");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject g : s.all("groupOrders")) {
            if (me.equals(J.s(g, "userId")) && (statuses.isEmpty() || statuses.contains(J.s(g, "groupOrderTransactionStatus")))) out.add(g);
        }
        out.sort(J.newest("createdDate"));
        JsonArray a = new JsonArray();
        for (JsonObject g : r.page(out, 21)) a.add(groupView(s, g));
        return a;
    }

    private Object orderList(Req r, String role) {
        String me = J.s(r.user(), "_id");
        List<String> statuses = r.strs("status");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : s.all("orders")) {
            if (me.equals(J.s(o, role)) && (statuses.isEmpty() || statuses.contains(J.s(o, "orderStatus")))) out.add(o);
        }
        out.sort(J.newest("createdDate"));
        JsonArray a = new JsonArray();
        for (JsonObject o : r.page(out, 21)) a.add(orderView(s, o));
        return a;
    }

    static JsonObject orderView(BackendServer s, JsonObject o) {
        if (o == null) return null;
        JsonObject v = o.deepCopy();
        JsonObject cu = s.get("users", J.s(o, "customerId"));
        v.add("seller", Users.brief(s, J.s(o, "sellerId")));
        v.add("customer", J.obj("_id", J.s(o, "customerId"), "name", Users.displayName(cu), "avatar", J.s(cu, "avatar"),
                "shipping", J.o(o, "shipping")));
        JsonObject g = s.get("groupOrders", J.s(o, "groupOrderId"));
        v.add("receipt", J.o(g, "receipt"));
        JsonObject code = s.get("campaignCodes", J.s(o, "campaignCodeId"));
        v.add("campaignCode", code == null ? null : J.obj("_id", J.s(code, "_id"), "name", J.s(code, "name"), "code", J.s(code, "code")));
        v.addProperty("discount", J.d(o, "totalDiscount"));
        return v;
    }

    static JsonObject groupView(BackendServer s, JsonObject g) {
        if (g == null) return null;
        JsonObject v = g.deepCopy();
        JsonArray orders = new JsonArray();
        for (String id : J.strs(J.a(g, "orderIds"))) if (s.get("orders", id) != null) orders.add(orderView(s, s.get("orders", id)));
        v.add("orderTransactions", orders);
        JsonObject code = s.get("campaignCodes", J.s(g, "campaignCodeId"));
        v.add("campaignCode", code == null ? null : J.obj("_id", J.s(code, "_id"), "name", J.s(code, "name"), "code", J.s(code, "code")));
        return v;
    }

    // ---- coupons ----

    private JsonObject couponView(JsonObject c, String viewer) {
        JsonObject v = c.deepCopy();
        boolean redeemed = false;
        for (JsonObject x : s.all("redemptions")) redeemed |= J.s(c, "_id").equals(J.s(x, "coupon")) && J.s(x, "user").equals(viewer);
        v.addProperty("id", J.s(c, "_id"));
        v.addProperty("redeemed", redeemed);
        return v;
    }

    private Object redeemCoupon(Req r) {
        JsonObject me = r.user();
        JsonObject c = Users.found(s.get("coupons", r.need("couponId")));
        if (J.b(couponView(c, J.s(me, "_id")), "redeemed")) throw BackendServer.fail(5000, 1001, "Already redeemed");
        if (J.i(c, "available") <= 0) throw BackendServer.fail(5000, 1002, "No more items available");
        if (J.i(me, "point") < J.i(c, "point")) throw BackendServer.fail(5000, 1003, "Not enough points");
        c.addProperty("available", J.i(c, "available") - 1);
        addPoints(me, -J.i(c, "point"), "coupon", null);
        JsonObject x = s.insert("redemptions", J.obj("coupon", J.s(c, "_id"), "user", J.s(me, "_id"), "email", r.need("email"),
                "tel", r.need("tel"), "address", r.need("address"), "redeemDate", System.currentTimeMillis()));
        return J.obj("user", J.s(me, "_id"), "email", J.s(x, "email"), "tel", J.s(x, "tel"), "address", J.s(x, "address"),
                "redeemDate", J.l(x, "redeemDate"));
    }

    /**
     * Makes (order null) or changes a purchase order of an offer conversation with the fields sent; the price is the
     * item's. The change is posted in the conversation as a message carrying the order and the record of the change.
     */
    private Object purchase(Req r, JsonObject order) {
        String me = J.s(r.user(), "_id");
        JsonObject stuff = Users.found(s.get("stuffs", r.need("stuff")));
        JsonObject g = Users.found(s.get("groups", r.need("offer")));
        if (!me.equals(J.s(stuff, "ownerId")) && !me.equals(J.s(g, "source"))) throw BackendServer.fail(1000, 403, "Not your conversation");
        JsonObject change = new JsonObject();
        for (String k : new String[]{"quantity", "shippingFee", "discount"}) if (r.str(k) != null) change.addProperty(k, r.str(k));
        if (r.str("shippingName") != null) change.add("shipping", J.obj("name", r.str("shippingName"), "address", r.str("shippingAddress"),
                "city", r.str("shippingCity"), "postalCode", r.str("shippingPostalCode"), "email", r.str("shippingEmail"), "tel", r.str("shippingTel")));
        if (r.str("logisticProvider") != null) change.add("logistic", J.obj("provider", r.str("logisticProvider"), "trackingNumber", r.str("logisticTrackingNumber")));
        if (order == null) order = s.insert("purchaseOrders", J.obj("offer", J.s(g, "_id"), "stuff", J.s(stuff, "_id"), "quantity", "1", "shippingFee", "0", "discount", "0"));
        for (String k : change.keySet()) order.add(k, change.get(k));
        double price = J.d(stuff, "price");
        order.addProperty("price", String.valueOf(price));
        order.addProperty("amount", String.format(java.util.Locale.US, "%.2f", price * Integer.parseInt(J.s(order, "quantity"))
                + Double.parseDouble(J.s(order, "shippingFee")) - Double.parseDouble(J.s(order, "discount"))));
        long now = System.currentTimeMillis();
        g.addProperty("updateDate", now);
        JsonObject m = s.insert("messages", J.obj("group", J.s(g, "_id"), "from", me, "to", J.s(g, "_id"), "message", "", "image", "",
                "createDate", now, "read", false, "purchaseOrder", order.deepCopy(),
                "purchaseRecord", J.obj("purchaseOrderId", J.s(order, "_id"), "userId", me, "content", change)));
        JsonObject v = m.deepCopy();
        v.add("from", Users.view(s, r.user()));
        return v;
    }
}
