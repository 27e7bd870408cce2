// Stand-in for the platform's server (the backend the app calls over HTTP): test code only.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * What the person-centre handlers share: the catalogue (table "choice_goods", the study module's),
 * the user's orders, ownership, ids, times and paging.
 *
 * Orders. Table "orders" (the core's) holds the orders the app creates here, one row each:
 * {uids, orderId, goodsName, status ("unpaid" | "cancelled"), goodsIds, goods [...], createTime,
 * totalPay, coupon, couponId, actualPay, orderAttr, businessID, businessName, typeCode, deleted,
 * invoiceIds, refund}; such an order is paid only when BackendServer.isOrderPaid says so. Table
 * "pc_orders" (seeded) holds the user's earlier orders, same fields, status "paid" or "closed".
 */
final class PersonCenterStore {
    static final String ORDERS = "orders";
    static final String PAST_ORDERS = "pc_orders";
    private static final AtomicInteger SEQ = new AtomicInteger(1);

    private PersonCenterStore() {
    }

    // ---- time and ids -----------------------------------------------------------------------

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }

    static String month() {
        return new SimpleDateFormat("yyyy-MM", Locale.CHINA).format(new Date());
    }

    /** prefix + yyyyMMdd + a 4-digit sequence number, e.g. O202612150001. */
    static String newId(String prefix) {
        return prefix + new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date())
                + String.format("%04d", SEQ.getAndIncrement());
    }

    // ---- requests ---------------------------------------------------------------------------

    /** The caller's uids (open session required). */
    static String uids(Call c) {
        return Json.str(c.requireUser(), "uids");
    }

    /** The caller's uids when logged in, else "". */
    static String uidsOrEmpty(Call c) {
        JsonObject u = c.user();
        return u == null ? "" : Json.str(Accounts.profile(u), "uids");
    }

    static int pageNum(Call c) {
        int p = c.num("pageNum", 1);
        return p < 1 ? 1 : p;
    }

    static <T> List<T> page(List<T> all, int page, int size) {
        List<T> out = new ArrayList<>();
        for (int i = Math.max(0, (page - 1) * size); i < Math.min(all.size(), page * size); i++) out.add(all.get(i));
        return out;
    }

    static JsonArray array(Collection<? extends JsonElement> items) {
        JsonArray a = new JsonArray();
        for (JsonElement e : items) a.add(e);
        return a;
    }

    static JsonArray strings(Collection<String> items) {
        JsonArray a = new JsonArray();
        for (String s : items) a.add(s);
        return a;
    }

    static List<String> stringList(JsonElement e) {
        List<String> out = new ArrayList<>();
        if (e != null && e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) if (x.isJsonPrimitive()) out.add(x.getAsString());
        }
        return out;
    }

    /** The user's rows of a table (field "uids"), in table order. */
    static List<JsonObject> rows(BackendServer s, String table, String uids) {
        List<JsonObject> out = new ArrayList<>();
        List<JsonObject> t = s.table(table);
        synchronized (t) {
            for (JsonObject r : t) if (uids.equals(Json.str(r, "uids"))) out.add(r);
        }
        return out;
    }

    static JsonObject find(BackendServer s, String table, String field, String value) {
        if (value == null || value.isEmpty()) return null;
        List<JsonObject> t = s.table(table);
        synchronized (t) {
            for (JsonObject r : t) if (value.equals(Json.str(r, field))) return r;
        }
        return null;
    }

    // ---- money ------------------------------------------------------------------------------

    static double num(String text) {
        try {
            return text == null || text.trim().isEmpty() ? 0 : Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static double num(JsonObject o, String key) {
        return num(Json.str(o, key));
    }

    static String money(double v) {
        return String.format(Locale.ROOT, "%.2f", v);
    }

    /** "0" for zero, else the amount with two decimals (the order screens hide a coupon of "0"). */
    static String moneyOrZero(double v) {
        return Math.abs(v) < 0.005 ? "0" : money(v);
    }

    // ---- catalogue --------------------------------------------------------------------------

    static JsonObject goods(BackendServer s, String goodsId) {
        return find(s, "choice_goods", "goodsId", goodsId == null ? null : goodsId.trim());
    }

    /** The sellable product a goods row belongs to (a course "partOf" a product is sold with it). */
    static JsonObject product(BackendServer s, JsonObject g) {
        String partOf = Json.str(g, "partOf");
        JsonObject p = partOf.isEmpty() ? null : goods(s, partOf);
        return p == null ? g : p;
    }

    static boolean isFree(JsonObject g) {
        return num(g, "price") <= 0;
    }

    /** First segment of parents ("4_0" gives "4"). */
    static String kind(String parents) {
        String p = parents == null ? "" : parents.split(",")[0];
        return p.split("_")[0];
    }

    /** Continuing education (parents 3_, 4_) or certification training: the invoice business. */
    static String[] business(String parents) {
        String k = kind(parents);
        if ("3".equals(k) || "4".equals(k)) return new String[]{"JXJY", "继续教育"};
        return new String[]{"RZPX", "认证培训"};
    }

    /** The order line for a goods row: OrderDetailsGoodsResponseModel fields. */
    static JsonObject orderLine(JsonObject g) {
        JsonObject l = new JsonObject();
        l.addProperty("goodsId", Json.str(g, "goodsId"));
        l.addProperty("itemId", Json.str(g, "goodsId"));
        l.addProperty("parents", Json.str(g, "parents"));
        l.addProperty("region", Json.str(g, "region"));
        l.addProperty("title", Json.str(g, "title"));
        l.addProperty("subTitle", Json.str(g, "subTitle"));
        l.addProperty("imgUrl", Json.str(g, "imgUrl"));
        l.addProperty("price", money(num(g, "price")));
        l.addProperty("orgPrice", money(Math.max(num(g, "originalPrice"), num(g, "price"))));
        l.addProperty("credit", Json.str(g, "credit"));
        l.addProperty("teachingType", Json.str(g, "teachingType"));
        l.addProperty("needMail", "1".equals(Json.str(g, "needMail")) ? "1" : "0");
        return l;
    }

    // ---- what the user holds ----------------------------------------------------------------

    /** All the user's orders, newest first: the runtime ones and the earlier ones. */
    static List<JsonObject> orders(BackendServer s, String uids) {
        List<JsonObject> out = new ArrayList<>();
        out.addAll(rows(s, ORDERS, uids));
        out.addAll(rows(s, PAST_ORDERS, uids));
        out.removeIf(o -> o.has("deleted") && o.get("deleted").getAsBoolean());
        out.sort((a, b) -> Json.str(b, "createTime").compareTo(Json.str(a, "createTime")));
        return out;
    }

    static JsonObject order(BackendServer s, String uids, String orderId) {
        if (orderId == null || orderId.isEmpty()) return null;
        for (String t : new String[]{ORDERS, PAST_ORDERS}) {
            JsonObject o = find(s, t, "orderId", orderId);
            if (o != null && uids.equals(Json.str(o, "uids"))) return o;
        }
        return null;
    }

    /** A paid order without a payTime (a seeded one, or one a test marked paid) is paid now. */
    static boolean isPaid(JsonObject o) {
        if (!"paid".equals(Json.str(o, "status")) && !"unpaid".equals(Json.str(o, "status")) && !Json.str(o, "status").isEmpty()) return false;
        boolean paid = "paid".equals(Json.str(o, "status")) || BackendServer.isOrderPaid(Json.str(o, "orderId"));
        if (paid && Json.str(o, "payTime").isEmpty()) o.addProperty("payTime", now());
        return paid;
    }

    static boolean isClosed(JsonObject o) {
        String st = Json.str(o, "status");
        return "cancelled".equals(st) || "closed".equals(st);
    }

    /** 0 unpaid, 1 paid, 2 closed (the order screens' orderState). */
    static int state(JsonObject o) {
        if (isPaid(o)) return 1;
        return isClosed(o) ? 2 : 0;
    }

    static List<String> goodsIds(JsonObject o) {
        List<String> ids = new ArrayList<>();
        for (JsonElement e : Json.arrOrEmpty(o, "goods")) ids.add(Json.str(e.getAsJsonObject(), "goodsId"));
        if (ids.isEmpty()) ids.addAll(stringList(o.get("goodsIds")));
        return ids;
    }

    /** True when the user holds the goods (or its product): study-centre row or paid order. */
    static boolean owns(BackendServer s, String uids, String goodsId) {
        JsonObject g = goods(s, goodsId);
        List<String> ids = new ArrayList<>();
        ids.add(goodsId);
        if (g != null) ids.add(Json.str(product(s, g), "goodsId"));
        for (JsonObject r : rows(s, "choice_study", uids)) {
            if (ids.contains(Json.str(r, "goodsId"))) return true;
        }
        for (JsonObject o : orders(s, uids)) {
            if (!isPaid(o)) continue;
            for (String id : goodsIds(o)) if (ids.contains(id)) return true;
        }
        return false;
    }

    /** The user's newest unpaid, open order holding the goods, or null. */
    static JsonObject unpaidOrderWith(BackendServer s, String uids, String goodsId) {
        for (JsonObject o : orders(s, uids)) {
            if (state(o) == 0 && goodsIds(o).contains(goodsId)) return o;
        }
        return null;
    }

    static List<JsonObject> unpaidOrders(BackendServer s, String uids) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : orders(s, uids)) if (state(o) == 0) out.add(o);
        return out;
    }
}
