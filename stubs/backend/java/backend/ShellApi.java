// Stand-in for the platform's server (the backend the app calls over HTTP): test code only.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * What the app calls on start and on the home shell (HomePageAty, AssistantView,
 * AnywherePopWinCache, AppActionManager.requestRecommendPop, StatisticsUploader, UpdateChecker), and the
 * debug page's video test list (VideoTestAty).
 * path_getconfig, path_startimg, guideAdList, path_getlist and learnInfo_api are answered from
 * data/api/ by the server's file rule.
 */
public final class ShellApi implements Api {

    @Override
    public void register(BackendServer s) {
        s.on("path_floatingWindow", this::floatingWindow);
        s.on("path_commitinfo", this::commitStudyRecords);
        s.on("path_uploadcrashlog", this::uploadCrashLog);
        s.on("path_cleancache", c -> keep(c, "clean_cache_reports", null));
        s.on("path_feedback", c -> keep(c, "feedback", Json.obj("msg", "感谢您的反馈")));
        s.on("BFEC_LCClientAuction_API_StatisticsList_2", this::statistics);
        s.on("assistant_api", this::assistant);
        s.on("comminfo_api", this::saveLearnInfo);
        s.on("appName_anywhere_pop_win_request_requestPopWins", this::popWins);
        s.on("url_navi_pop_divert", this::popState);
        // UpdateChecker's path is api_update_check: data/aliases.json maps it here
        s.on("app_update_check", this::updateCheck);
        s.onRaw("videoUrls.txt", this::videoTestList);
    }

    /** Appends the request (with the caller's uids) to a table; answers extra or "{}". */
    private static Object keep(Call c, String table, JsonObject answer) {
        JsonObject row = c.body.deepCopy();
        row.addProperty("uids", c.uids());
        row.addProperty("receivedAt", System.currentTimeMillis());
        c.server.table(table).add(row);
        return answer == null ? new JsonObject() : answer;
    }

    /** FloatPageReqModel → FloatPageRespModel: float settings and ads, plus the caller's unpaid orders. */
    private Object floatingWindow(Call c) {
        JsonObject out = c.server.dataObject("float_window.json");
        JsonObject user = c.user();
        List<JsonObject> unpaid = user == null ? List.of() : c.server.unpaidOrders(Json.str(Accounts.profile(user), "uids"));
        out.addProperty("unpaidOrderCount", String.valueOf(unpaid.size()));
        out.addProperty("orderId", unpaid.size() == 1 ? Json.str(unpaid.get(0), "orderId") : "");
        return out;
    }

    /** CourseOfflineReqModel {uids, list}: study records made offline. */
    private Object commitStudyRecords(Call c) {
        String uids = Json.str(c.requireUser(), "uids");
        List<JsonObject> records = c.server.table("study_records");
        for (JsonElement e : Json.arrOrEmpty(c.body, "list")) {
            JsonObject r = e.getAsJsonObject().deepCopy();
            r.addProperty("uids", uids);
            records.add(r);
        }
        return Json.obj("msg", "提交成功");
    }

    /** CrashReportReqModel {list: [{fileName, fileType}]} with the file in part "uploadFile". */
    private Object uploadCrashLog(Call c) {
        byte[] file = c.files.get("uploadFile");
        if (file == null) throw Fail.error("未收到文件");
        JsonObject row = new JsonObject();
        JsonArray list = Json.arrOrEmpty(c.body, "list");
        row.addProperty("fileName", list.size() > 0 ? Json.str(list.get(0).getAsJsonObject(), "fileName") : c.fileNames.get("uploadFile"));
        row.addProperty("text", new String(file, StandardCharsets.UTF_8));
        row.addProperty("uids", c.uids());
        c.server.table("crash_reports").add(row);
        return new JsonObject();
    }

    /** VideoStatisticsReqModel {list}: playback and analytics records. */
    private Object statistics(Call c) {
        List<JsonObject> rows = c.server.table("statistics");
        for (JsonElement e : Json.arrOrEmpty(c.body, "list")) rows.add(e.getAsJsonObject().deepCopy());
        return Json.obj("msg", "上传成功");
    }

    /**
     * AssistantReqModel → AssistantRespModel {list}: the continuing-education steps of data/assistant.json
     * for the caller ("items" by uids, else "default"); the real-name step (type "0") goes once the
     * profile has a certificate number, the save-info step (type "1") once comminfo_api was called.
     */
    private Object assistant(Call c) {
        JsonObject profile = c.requireUser();
        JsonObject user = c.user();
        JsonObject data = c.server.dataObject("assistant.json");
        String uids = Json.str(profile, "uids");
        JsonElement items = Json.objOrEmpty(data, "items").get(uids);
        if (items == null || !items.isJsonArray()) items = Json.arrOrEmpty(data, "default");
        boolean verified = !Json.str(Json.objOrEmpty(profile, "certificate"), "num").isEmpty();
        boolean saved = user.has("learnInfoSaved") && user.get("learnInfoSaved").getAsBoolean();
        JsonArray list = new JsonArray();
        for (JsonElement e : items.getAsJsonArray()) {
            String type = Json.str(e.getAsJsonObject(), "type");
            if ("0".equals(type) && verified) continue;
            if ("1".equals(type) && saved) continue;
            list.add(e.deepCopy());
        }
        return Json.obj("list", list);
    }

    /** SaveJxjyReqModel: keeps the caller's continuing-education information as saved. */
    private Object saveLearnInfo(Call c) {
        c.requireUser();
        c.user().addProperty("learnInfoSaved", true);
        return Json.obj("msg", "保存成功");
    }

    /**
     * AnywherePopWinReqModel {uids, list} → AnywherePopWinRespModel {uids, list}: the popups of
     * data/anywhere_pop_wins.json meant for everyone (no "uids") or for the caller.
     */
    private Object popWins(Call c) {
        JsonObject user = c.user();
        String uids = user == null ? "" : Json.str(Accounts.profile(user), "uids");
        JsonArray list = new JsonArray();
        for (JsonElement e : Json.arrOrEmpty(c.server.dataObject("anywhere_pop_wins.json"), "list")) {
            JsonObject item = e.getAsJsonObject().deepCopy();
            String target = Json.str(item, "uids");
            item.remove("uids");
            if (target.isEmpty() || target.equals(uids)) list.add(item);
        }
        return Json.obj("uids", uids, "list", list);
    }

    /**
     * RecommendReqModel → PopStateRespModel: service contacts (data/navi_pop.json "serviceInfo") for
     * everyone; for a logged-in caller also the newest unpaid order, the required course
     * ("requiredCourse" by uids), the unread message count ("msgCount" by uids) and needPop.
     */
    private Object popState(Call c) {
        JsonObject data = c.server.dataObject("navi_pop.json");
        JsonObject out = new JsonObject();
        if (data.has("serviceInfo")) out.add("serviceInfo", data.get("serviceInfo").deepCopy());
        JsonObject user = c.user();
        if (user == null) return out;
        JsonObject profile = Accounts.profile(user);
        String uids = Json.str(profile, "uids");
        List<JsonObject> unpaid = c.server.unpaidOrders(uids);
        if (!unpaid.isEmpty()) {
            JsonObject o = unpaid.get(0);
            out.add("unpaidOrder", Json.obj("orderID", Json.str(o, "orderId"), "goodsName", Json.str(o, "goodsName"),
                    "num", String.valueOf(unpaid.size())));
        }
        JsonElement course = Json.objOrEmpty(data, "requiredCourse").get(uids);
        if (course != null) out.add("requiredCourse", course.deepCopy());
        String msgCount = Json.str(Json.objOrEmpty(data, "msgCount"), uids);
        out.add("msgCenter", Json.obj("msgCount", msgCount.isEmpty() ? "0" : msgCount));
        out.add("pop", Json.obj("needPop", Json.str(profile, "needPop")));
        return out;
    }

    /**
     * UpdateReqModel {isDebug, needPop} (+ clientVersion) → UpdateRespModel: data/app_update.json
     * describes the newest release; a client at that version or later, or one that sends no
     * version to compare, gets type "-1".
     */
    private Object updateCheck(Call c) {
        JsonObject release = c.server.dataObject("app_update.json");
        String version = c.str("clientVersion").trim();
        if (version.isEmpty() || compareVersions(version, Json.str(release, "releaseVersion")) >= 0) {
            return Json.obj("type", "-1", "releaseVersion", Json.str(release, "releaseVersion"));
        }
        return release;
    }

    /** VideoTestReqModel → VideoTestRespModel {videoUrls}: the videos this server keeps under data/files/media. */
    private Object videoTestList(Call c) {
        String[] names = c.server.dataDir.resolve("files/media").toFile().list();
        JsonArray urls = new JsonArray();
        if (names != null) {
            java.util.Arrays.sort(names);
            for (String n : names) urls.add(c.server.host() + "files/media/" + n);
        }
        return Json.obj("videoUrls", urls);
    }

    static int compareVersions(String a, String b) {
        String[] x = a.trim().split("\\.");
        String[] y = b.trim().split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? leadingInt(x[i]) : 0;
            int q = i < y.length ? leadingInt(y[i]) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }

    private static int leadingInt(String s) {
        int n = 0;
        for (char ch : s.toCharArray()) {
            if (ch < '0' || ch > '9') break;
            n = n * 10 + (ch - '0');
        }
        return n;
    }
}
