// Stand-in for the platform's server (the backend the app calls over HTTP): test code only.
package backend;

import com.google.gson.JsonObject;

/**
 * Offline learning (DownloadingVideoListActivity): before a downloaded course opens, the app asks
 * whether the caller may still watch it (backplay_free). Downloads themselves are plain file
 * fetches of the course media URLs, and the study records made offline go to path_commitinfo
 * (the shell's).
 *
 * The answer comes from the study module's catalogue and study centre ({@link ChoiceCatalog}:
 * the course held, its valid date) and the person centre's orders (a refund asked for or done).
 * data/tables/offline_rules.json: renewal text and whether an expired course may be renewed.
 */
public final class OfflineApi implements Api {

    @Override
    public void register(BackendServer s) {
        s.on("backplay_free", this::backPlay);
    }

    /**
     * BackPlayReqModel {itemId (goods id)} → CourseRefundRespModel: validTimeout "0" inside the valid
     * date ("1" after it, or when the course is no longer held), validTime (ms), refundStatus "1"
     * refunded, isStartRefund "1" refund asked for, canRenew "1" when it cannot be renewed.
     */
    private Object backPlay(Call c) {
        BackendServer s = c.server;
        String uids = Json.str(c.requireUser(), "uids");
        String itemId = c.str("itemId");
        if (itemId.isEmpty()) throw Fail.error("课程不存在");
        JsonObject goods = ChoiceCatalog.goods(s, itemId);
        if (goods == null) throw Fail.error("该课程已下架");
        JsonObject product = ChoiceCatalog.product(s, goods);
        JsonObject rules = s.dataObject("tables/offline_rules.json");
        JsonObject row = ChoiceCatalog.studyRow(s, uids, Json.str(goods, "goodsId"));
        if (row == null) row = ChoiceCatalog.studyRow(s, uids, Json.str(product, "goodsId"));
        JsonObject out = Json.obj("moduleId", Json.str(goods, "goodsId"), "certificateName", Json.str(product, "title"),
                "refundStatus", "0", "isStartRefund", "0", "isCourseGone", "0", "isFirstExpired", "0",
                "liveType", "2".equals(Json.str(product, "teachingType")) ? "1" : "0");
        if (row == null) {
            // no longer held (never bought, or the order was closed): nothing to renew here
            out.addProperty("validTimeout", "1");
            out.addProperty("validTime", 1L);
            out.addProperty("canRenew", "1");
            out.addProperty("renewalText", Json.str(rules, "notHeldText"));
            return out;
        }
        long until = ChoiceCatalog.validUntil(row);
        boolean expired = until != 0 && System.currentTimeMillis() > until;
        String orderId = Json.str(row, "orderId");
        JsonObject order = orderId.isEmpty() ? null : PersonCenterStore.order(s, uids, orderId);
        JsonObject refund = Json.objOrEmpty(order, "refund");
        if (!Json.str(refund, "refundId").isEmpty()) {
            String state = Json.str(refund, "state");
            if ("1".equals(state)) out.addProperty("isStartRefund", "1");
            if ("3".equals(state) || "refunded".equals(state)) out.addProperty("refundStatus", "1");
        }
        boolean renewable = !ChoiceCatalog.isFree(product) && rules.has("renewable") && rules.get("renewable").getAsBoolean();
        out.addProperty("validTimeout", expired ? "1" : "0");
        out.addProperty("validTime", until);
        out.addProperty("orderId", orderId);
        out.addProperty("canRenew", expired && !renewable ? "1" : "0");
        out.addProperty("renewalText", expired ? Json.str(rules, "expiredText") : "");
        out.addProperty("studyStatus", !row.has("started") || row.get("started").getAsBoolean() ? "1" : "0");
        out.addProperty("price", Json.str(product, "price"));
        out.addProperty("needMail", Json.str(product, "needMail").isEmpty() ? "0" : Json.str(product, "needMail"));
        out.addProperty("hasMailAddress", "0");
        out.addProperty("min", Json.str(rules, "renewMinDays"));
        out.addProperty("max", Json.str(rules, "renewMaxDays"));
        return out;
    }
}
