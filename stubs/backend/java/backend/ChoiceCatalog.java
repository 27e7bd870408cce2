// Stand-in for the platform's server (the backend the app calls over HTTP): test code only.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The course catalogue of the study module ("choice") and what each user holds of it.
 *
 * Catalogue (read only): data/tables/choice_goods.json. A goods row is a sellable product or a
 * course inside one ("partOf"); below it hang chapters and sections (video courses), modules and
 * module items (certificate products), audio series and episodes, live lessons and replays.
 * Every node has an itemId unique across the catalogue, so a request's itemId names what it asks
 * about.
 *
 * Per user (kept in memory):
 *  - table "choice_study": the study centre, rows {uids, goodsId, orderId, addTime, validDate,
 *    started}; seeded from data/tables/choice_study.json, added to by "add to study centre";
 *  - table "orders" (shared, see BackendServer; rows made by the person-centre module): a paid
 *    order (BackendServer.isOrderPaid) whose row names the goods ("goodsId", "goodsIds", or
 *    "goods"/"items"/"list" of {goodsId|itemId}) puts them in the study centre too, and so does a
 *    free live lecture joined from its page (the recommend module's "recommend_joined");
 *  - tables "choice_study_records" (seeded) and the shell's "study_records": study records
 *    (CourseOfflineItemReqModel rows with uids; isFinish "1" started, "2" completed, as the audio
 *    player writes them); progress and "last studied" come from them. A live lesson counts as
 *    studied once every replay of it was watched to the end.
 */
final class ChoiceCatalog {
    static final String GOODS = "choice_goods";
    static final String STUDY = "choice_study";
    static final String RECORDS = "choice_study_records";

    private static final Map<BackendServer, Map<String, Node>> INDEX = new WeakHashMap<>();

    private ChoiceCatalog() {
    }

    /** One catalogue node: its kind, its JSON, the goods row it belongs to and its parent node. */
    static final class Node {
        final String kind;
        final JsonObject obj;
        final JsonObject goods;
        final Node parent;

        Node(String kind, JsonObject obj, JsonObject goods, Node parent) {
            this.kind = kind;
            this.obj = obj;
            this.goods = goods;
            this.parent = parent;
        }

        String id() {
            return Json.str(obj, "itemId").isEmpty() ? Json.str(obj, "goodsId") : Json.str(obj, "itemId");
        }
    }

    // ---- catalogue --------------------------------------------------------------------------

    static Map<String, Node> index(BackendServer s) {
        synchronized (INDEX) {
            Map<String, Node> idx = INDEX.get(s);
            if (idx != null) return idx;
            idx = new LinkedHashMap<>();
            for (JsonObject g : s.table(GOODS)) {
                Node gn = new Node("goods", g, g, null);
                idx.put(Json.str(g, "goodsId"), gn);
                for (JsonElement c : Json.arrOrEmpty(g, "chapters")) {
                    Node cn = new Node("chapter", c.getAsJsonObject(), g, gn);
                    idx.put(cn.id(), cn);
                    for (JsonElement sec : Json.arrOrEmpty(c.getAsJsonObject(), "sections")) {
                        Node sn = new Node("section", sec.getAsJsonObject(), g, cn);
                        idx.put(sn.id(), sn);
                    }
                }
                for (JsonElement m : Json.arrOrEmpty(g, "modules")) {
                    Node mn = new Node("module", m.getAsJsonObject(), g, gn);
                    idx.put(mn.id(), mn);
                    for (JsonElement it : Json.arrOrEmpty(m.getAsJsonObject(), "courses")) {
                        String id = Json.str(it.getAsJsonObject(), "itemId");
                        // module items that are courses are goods rows of their own (partOf)
                        if (!idx.containsKey(id)) idx.put(id, new Node("moduleItem", it.getAsJsonObject(), g, mn));
                    }
                }
                for (JsonElement ser : Json.arrOrEmpty(g, "audioSeries")) {
                    Node sn = new Node("series", ser.getAsJsonObject(), g, gn);
                    idx.put(Json.str(ser.getAsJsonObject(), "seriesTag"), sn);
                    for (JsonElement ep : Json.arrOrEmpty(ser.getAsJsonObject(), "items")) {
                        Node en = new Node("episode", ep.getAsJsonObject(), g, sn);
                        idx.put(en.id(), en);
                    }
                }
                JsonObject live = Json.objOrEmpty(g, "live");
                for (JsonElement l : Json.arrOrEmpty(live, "lessons")) {
                    Node ln = new Node("lesson", l.getAsJsonObject(), g, gn);
                    idx.put(ln.id(), ln);
                    for (JsonElement r : Json.arrOrEmpty(l.getAsJsonObject(), "replays")) {
                        Node rn = new Node("replay", r.getAsJsonObject(), g, ln);
                        idx.put(rn.id(), rn);
                    }
                }
            }
            // a course inside a product hangs under that product's module
            for (Node n : new ArrayList<>(idx.values())) {
                if (!"goods".equals(n.kind) || Json.str(n.obj, "partOf").isEmpty()) continue;
                Node product = idx.get(Json.str(n.obj, "partOf"));
                if (product == null) continue;
                for (JsonElement m : Json.arrOrEmpty(product.obj, "modules")) {
                    for (JsonElement it : Json.arrOrEmpty(m.getAsJsonObject(), "courses")) {
                        if (Json.str(it.getAsJsonObject(), "itemId").equals(n.id())) {
                            Node replaced = new Node("goods", n.obj, n.obj, idx.get(Json.str(m.getAsJsonObject(), "itemId")));
                            idx.put(n.id(), replaced);
                        }
                    }
                }
            }
            INDEX.put(s, idx);
            return idx;
        }
    }

    /**
     * The node an id names. A section's parents ("<type>,<flag>_6,<course id>_<chapter id>", see
     * {@link #sectionParents}) name the course first in their last part, so they are taken too.
     */
    static Node node(BackendServer s, String itemId) {
        if (itemId == null || itemId.trim().isEmpty()) return null;
        String id = itemId.trim();
        String[] parts = id.split(",");
        if (parts.length >= 3) {
            String[] courses = parts[2].split("_");
            id = courses[0].trim();
        }
        return index(s).get(id);
    }

    /**
     * A lesson's (section's) parents as the app reads them (ChoiceTypeUtil.getTypeFlag and
     * splitExtraType, when it reopens a downloaded lesson or marks one downloaded):
     * "<goods parents>,<flag>_6,<course id>_<chapter id>", flag 5 for a course inside a product (it
     * is opened as itemType 5 from the product's module), 2 for a course of its own, and 6 for the
     * chapter (the chapter list opens the chapter under 6); e.g. "1_0,5_6,1052_105202".
     */
    static String sectionParents(JsonObject goods, String chapterId) {
        String flag = Json.str(goods, "partOf").isEmpty() ? "2" : "5";
        return Json.str(goods, "parents") + "," + flag + "_6," + Json.str(goods, "goodsId") + "_" + chapterId;
    }

    /** The goods' own parents ("1_0") of either form a request may send. */
    static String plainParents(String parents) {
        return parents == null ? "" : parents.split(",")[0].trim();
    }

    static JsonObject goods(BackendServer s, String goodsId) {
        Node n = node(s, goodsId);
        return n != null && "goods".equals(n.kind) ? n.obj : null;
    }

    /** The goods a request names: its itemId (or goodsId) if that is a goods row or lies under one. */
    static JsonObject goodsOf(BackendServer s, String... ids) {
        for (String id : ids) {
            Node n = node(s, id);
            if (n != null) return "goods".equals(n.kind) ? n.obj : n.goods;
        }
        return null;
    }

    /** The sellable product a goods row belongs to (itself unless it is a course inside one). */
    static JsonObject product(BackendServer s, JsonObject goods) {
        String partOf = Json.str(goods, "partOf");
        if (partOf.isEmpty()) return goods;
        JsonObject p = goods(s, partOf);
        return p == null ? goods : p;
    }

    static List<JsonObject> allGoods(BackendServer s) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject g : s.table(GOODS)) out.add(g);
        return out;
    }

    static JsonObject teacher(BackendServer s, String teacherId) {
        for (JsonObject t : s.table("choice_teachers")) {
            if (Json.str(t, "teacherId").equals(teacherId)) return t;
        }
        return null;
    }

    static boolean isFree(JsonObject goods) {
        try {
            return Double.parseDouble(Json.str(goods, "price").isEmpty() ? "0" : Json.str(goods, "price")) == 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * An on-site activity (the recommend module's siteActivities) as the goods row its sign-up
     * order names, priced at its sign-up fee; null when there is no such activity. Not a catalogue
     * row, so the course lists and the study centre leave it out.
     */
    static JsonObject activityGoods(BackendServer s, String id) {
        String key = id == null ? "" : id.trim();
        JsonObject a = Json.objOrEmpty(Json.objOrEmpty(s.dataObject("tables/recommend_misc.json"), "siteActivities"), key);
        if (a.size() == 0) return null;
        return Json.obj("goodsId", key, "parents", "", "region", "", "title", Json.str(a, "title"), "subTitle", Json.str(a, "time"),
                "imgUrl", Json.str(a, "imgUrl"), "price", Json.str(a, "applyPrice"), "originalPrice", Json.str(a, "applyPrice"),
                "credit", "", "teachingType", "", "needMail", "0");
    }

    // ---- what a user holds ------------------------------------------------------------------

    /** The user's study-centre rows (added and paid), newest first; paid orders yield rows too. */
    static List<JsonObject> studyRows(BackendServer s, String uids) {
        List<JsonObject> out = new ArrayList<>();
        List<String> seen = new ArrayList<>();
        List<JsonObject> rows = s.table(STUDY);
        synchronized (rows) {
            for (JsonObject r : rows) {
                if (uids.equals(Json.str(r, "uids")) && goods(s, Json.str(r, "goodsId")) != null
                        && !seen.contains(Json.str(r, "goodsId"))) {
                    out.add(r);
                    seen.add(Json.str(r, "goodsId"));
                }
            }
        }
        List<JsonObject> orders = s.table("orders");
        synchronized (orders) {
            for (JsonObject o : orders) {
                if (!uids.equals(Json.str(o, "uids")) || !BackendServer.isOrderPaid(Json.str(o, "orderId"))) continue;
                for (String gid : orderGoods(o)) {
                    JsonObject g = goods(s, gid);
                    if (g == null || seen.contains(gid)) continue;
                    JsonObject r = Json.obj("uids", uids, "goodsId", gid, "orderId", Json.str(o, "orderId"),
                            "addTime", Json.str(o, "payTime").isEmpty() ? now() : Json.str(o, "payTime"),
                            "validDate", plusDays(today(), g.has("validDays") ? g.get("validDays").getAsInt() : 365),
                            "started", false);
                    // kept, so that "start studying" and the refund window have a row to mark
                    rows.add(r);
                    out.add(r);
                    seen.add(gid);
                }
            }
        }
        List<JsonObject> joined = s.table("recommend_joined");
        synchronized (joined) {
            for (JsonObject j : joined) {
                String gid = Json.str(j, "goodsId");
                JsonObject g = goods(s, gid);
                if (!uids.equals(Json.str(j, "uids")) || g == null || seen.contains(gid)) continue;
                JsonObject r = Json.obj("uids", uids, "goodsId", gid, "orderId", "", "addTime", Json.str(j, "addTime"),
                        "validDate", plusDays(today(), g.has("validDays") ? g.get("validDays").getAsInt() : 365), "started", true);
                rows.add(r);
                out.add(r);
                seen.add(gid);
            }
        }
        out.sort((a, b) -> Json.str(b, "addTime").compareTo(Json.str(a, "addTime")));
        return out;
    }

    /** The goods ids an order row names. */
    static List<String> orderGoods(JsonObject o) {
        List<String> ids = new ArrayList<>();
        if (!Json.str(o, "goodsId").isEmpty()) ids.add(Json.str(o, "goodsId"));
        for (String key : new String[]{"goods", "goodsIds", "items", "list", "goodsList"}) {
            for (JsonElement e : Json.arrOrEmpty(o, key)) {
                if (e.isJsonPrimitive()) {
                    if (!ids.contains(e.getAsString())) ids.add(e.getAsString());
                }
                else if (e.isJsonObject()) {
                    String id = Json.str(e.getAsJsonObject(), "goodsId");
                    if (id.isEmpty()) id = Json.str(e.getAsJsonObject(), "itemId");
                    if (!id.isEmpty() && !ids.contains(id)) ids.add(id);
                }
            }
        }
        return ids;
    }

    static JsonObject studyRow(BackendServer s, String uids, String goodsId) {
        for (JsonObject r : studyRows(s, uids)) {
            if (Json.str(r, "goodsId").equals(goodsId)) return r;
        }
        return null;
    }

    /** True when the user may study the goods (or the product it is part of). */
    static boolean owns(BackendServer s, String uids, JsonObject goods) {
        if (uids == null || uids.isEmpty() || goods == null) return false;
        return studyRow(s, uids, Json.str(goods, "goodsId")) != null
                || studyRow(s, uids, Json.str(product(s, goods), "goodsId")) != null;
    }

    /** The newest unpaid, not cancelled order of the user that names the goods, or null. */
    static JsonObject unpaidOrderFor(BackendServer s, String uids, String goodsId) {
        for (JsonObject o : s.unpaidOrders(uids)) {
            if (orderGoods(o).contains(goodsId)) return o;
        }
        return null;
    }

    // ---- study records ----------------------------------------------------------------------

    /** The user's study records, oldest first (this module's and the shell's offline ones). */
    static List<JsonObject> records(BackendServer s, String uids) {
        List<JsonObject> out = new ArrayList<>();
        for (String t : new String[]{RECORDS, "study_records"}) {
            List<JsonObject> rows = s.table(t);
            synchronized (rows) {
                for (JsonObject r : rows) if (uids.equals(Json.str(r, "uids"))) out.add(r);
            }
        }
        out.sort((a, b) -> Json.str(a, "playDate").compareTo(Json.str(b, "playDate")));
        return out;
    }

    static boolean finished(List<JsonObject> records, String itemId) {
        for (JsonObject r : records) {
            if (itemId.equals(Json.str(r, "itemId")) && "2".equals(Json.str(r, "isFinish"))) return true;
        }
        return false;
    }

    /** finished, or for a live lesson with replays: every replay finished. */
    static boolean done(BackendServer s, List<JsonObject> records, String itemId) {
        if (finished(records, itemId)) return true;
        Node n = node(s, itemId);
        if (n == null || !"lesson".equals(n.kind)) return false;
        JsonArray replays = Json.arrOrEmpty(n.obj, "replays");
        if (replays.size() == 0) return false;
        for (JsonElement r : replays) {
            if (!finished(records, Json.str(r.getAsJsonObject(), "itemId"))) return false;
        }
        return true;
    }

    static JsonObject lastRecord(List<JsonObject> records, List<String> itemIds) {
        JsonObject last = null;
        for (JsonObject r : records) if (itemIds.contains(Json.str(r, "itemId"))) last = r;
        return last;
    }

    /** Ids of what there is to study in a goods: sections, episodes, lessons, nested courses' sections. */
    static List<String> learnables(BackendServer s, JsonObject goods) {
        List<String> ids = new ArrayList<>();
        for (JsonElement c : Json.arrOrEmpty(goods, "chapters")) {
            for (JsonElement sec : Json.arrOrEmpty(c.getAsJsonObject(), "sections")) ids.add(Json.str(sec.getAsJsonObject(), "itemId"));
        }
        for (JsonElement m : Json.arrOrEmpty(goods, "modules")) {
            for (JsonElement it : Json.arrOrEmpty(m.getAsJsonObject(), "courses")) {
                JsonObject sub = goods(s, Json.str(it.getAsJsonObject(), "itemId"));
                if (sub != null && sub != goods) ids.addAll(learnables(s, sub));
            }
        }
        for (JsonElement ser : Json.arrOrEmpty(goods, "audioSeries")) {
            for (JsonElement ep : Json.arrOrEmpty(ser.getAsJsonObject(), "items")) ids.add(Json.str(ep.getAsJsonObject(), "itemId"));
        }
        for (JsonElement l : Json.arrOrEmpty(Json.objOrEmpty(goods, "live"), "lessons")) ids.add(Json.str(l.getAsJsonObject(), "itemId"));
        return ids;
    }

    /** learnables plus the replays of live lessons: what a study record of the goods may name. */
    static List<String> recordIds(BackendServer s, JsonObject goods) {
        List<String> ids = learnables(s, goods);
        for (JsonElement l : Json.arrOrEmpty(Json.objOrEmpty(goods, "live"), "lessons")) {
            for (JsonElement r : Json.arrOrEmpty(l.getAsJsonObject(), "replays")) ids.add(Json.str(r.getAsJsonObject(), "itemId"));
        }
        return ids;
    }

    /** Per cent of a goods' learnables the user finished (0 when there is nothing to study). */
    static int progress(BackendServer s, String uids, JsonObject goods) {
        List<String> ids = learnables(s, goods);
        if (ids.isEmpty()) return 0;
        List<JsonObject> recs = records(s, uids);
        int done = 0;
        for (String id : ids) if (done(s, recs, id)) done++;
        return done * 100 / ids.size();
    }

    /** Per cent of its lesson a study record reached (progress seconds over the lesson's seconds), 100 once finished. */
    static int percent(BackendServer s, JsonObject record) {
        if ("2".equals(Json.str(record, "isFinish"))) return 100;
        Node n = node(s, Json.str(record, "itemId"));
        int seconds = n != null && n.obj.has("seconds") ? n.obj.get("seconds").getAsInt() : 0;
        try {
            return seconds > 0 ? Math.min(99, Integer.parseInt(Json.str(record, "progress").trim()) * 100 / seconds) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The play history's group of a "yyyy-MM-dd" day, as the app groups it: 0 today, 1 yesterday, 2 within a week, 3 earlier. */
    static int historyGroup(String day) {
        long d = (millis(today()) - millis(day)) / (24L * 3600 * 1000);
        return d <= 1 ? (int) d : d <= 7 ? 2 : 3;
    }

    // ---- time -------------------------------------------------------------------------------

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }

    /** Milliseconds of "yyyy-MM-dd[ HH:mm[:ss]]", or 0. */
    static long millis(String text) {
        if (text == null || text.isEmpty()) return 0;
        for (String p : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"}) {
            try {
                SimpleDateFormat f = new SimpleDateFormat(p, Locale.CHINA);
                f.setLenient(false);
                if (text.trim().length() == p.length()) return f.parse(text.trim()).getTime();
            } catch (ParseException ignored) {
            }
        }
        return 0;
    }

    static String plusDays(String day, int days) {
        long t = millis(day) + days * 24L * 3600 * 1000;
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(t));
    }

    /** End of the valid date (23:59:59 of that day), in milliseconds. */
    static long validUntil(JsonObject studyRow) {
        long d = millis(Json.str(studyRow, "validDate"));
        return d == 0 ? 0 : d + 24L * 3600 * 1000 - 1000;
    }

    static JsonArray strings(List<String> list) {
        JsonArray a = new JsonArray();
        for (String x : list) a.add(x);
        return a;
    }

    static <T> List<T> page(List<T> all, int page, int size) {
        if (page < 1) page = 1;
        int from = (page - 1) * size;
        if (from >= all.size()) return Collections.emptyList();
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }
}
