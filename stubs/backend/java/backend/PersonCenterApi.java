// Stand-in for the platform's server (the backend the app calls over HTTP): test code only.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static backend.PersonCenterStore.array;
import static backend.PersonCenterStore.goods;
import static backend.PersonCenterStore.money;
import static backend.PersonCenterStore.moneyOrZero;
import static backend.PersonCenterStore.now;
import static backend.PersonCenterStore.num;
import static backend.PersonCenterStore.rows;
import static backend.PersonCenterStore.state;
import static backend.PersonCenterStore.uids;

/**
 * Person centre, shop side: the me tab's counts, cart, buying (GoodsPurchaseController), filling
 * and paying orders (FillOrderAty, WXPayEntryActivity, PaySuccessAty), the order list and detail,
 * cancelling and deleting, refunds, coupons and invoices (with the invoice form's text recognition).
 *
 * Tables: "orders" and "pc_orders" (see {@link PersonCenterStore}); "pc_cart" {uids, goodsId,
 * parents, region, addTime}; "pc_coupons" {uids, couponId, title, amount, minAmount, goodsIds,
 * validFrom, validUntil, kind, useLimit, explain, status (unclaimed|unused|used), orderId};
 * "pc_refunds"; "pc_invoices"; "pc_renewals" (renewal prices, read only). No order becomes paid
 * here: payment answers carry the channel's order data, and the confirmation answers unpaid until
 * a test calls BackendServer.markOrderPaid.
 */
public final class PersonCenterApi implements Api {
    static final String CART = "pc_cart";
    /** Cart rows another module may have written (add to cart from a live page). */
    static final String OTHER_CART = "cart";
    static final String COUPONS = "pc_coupons";
    static final String REFUNDS = "pc_refunds";
    static final String INVOICES = "pc_invoices";

    @Override
    public void register(BackendServer s) {
        s.on("PersonCenterOrderData", this::counts);
        s.on("person_getGoodCount", this::counts);
        // cart and buying
        s.on("shopCarList", this::cartList);
        s.on("shopCarDelete", this::cartDelete);
        s.on("api_shop_cart_delete", this::cartDelete);
        s.on("shopCarJudgeGoods", this::existGoods);
        s.on("api_exist_goods_check", this::existGoods);
        s.on("GoodsBuy", this::goodsBuy);
        s.on("goodsAddStudy", this::addStudy);
        s.on("checkAFP", this::checkAfp);
        // filling and paying
        s.on("api_fill_order", this::fillOrder);
        s.on("fill_order_agreements", this::agreementConsent);
        s.on("api_exist_goods_renew", this::renewCheck);
        s.on("api_exam_renew", this::createRenewal);
        s.on("api_exam_info", this::examRenewal);
        s.on("api_alipay_order_info", c -> payOrder(c, "alipay"));
        s.on("api_wxpay_order_info", c -> payOrder(c, "wxpay"));
        s.on("api_unionpay_order_info", c -> payOrder(c, "unionpay"));
        s.on("api_payment_confirm", this::paymentConfirm);
        s.on("course_product", this::courseProduct);
        s.on("commitpaysuccess", this::commitPaySuccess);
        s.on("path_pay_after", this::payAfter);
        // orders
        s.on("order_dt_shopCartList", this::orderList);
        s.on("service_select_order_detail", this::orderDetail);
        s.on("order_dt_pay_check", this::payCheck);
        s.on("service_pay_check", this::payCheck);
        s.on("api_cancel_order", this::cancelOrder);
        s.on("api_cancel_coupon_order", this::cancelCouponOrder);
        s.on("url_order_delete", this::deleteOrder);
        s.on("req_order_refund_info", this::refundInfo);
        s.on("req_order_refund_req", this::refundRequest);
        s.on("REFUND_PROCESS", this::refundProcess);
        // coupons
        s.on("personcenter_couponReceive", this::couponList);
        s.on("personcenter_couponChoose", this::couponChoose);
        s.on("coupon_Receive", this::couponClaim);
        // invoices
        s.on("invoice_apply_list_url", this::invoiceBusinesses);
        s.on("invoice_list_by_course", this::invoiceOrders);
        s.on("invoice_paid_url", this::invoiceAmount);
        s.on("invoice_last_history_url", this::invoiceLast);
        s.on("invoice_reapply_push", this::invoiceApply);
        s.on("invoice_reapply_url", this::invoiceReturnAndApply);
        s.on("getinvoicehistory", this::invoiceHistory);
        s.on("invoice_his_url", this::orderInvoices);
        s.on("invoice_detail", this::invoiceDetail);
        s.on("invoice_history_info", this::invoiceDetail);
        s.on("url_invoice_history_detail", this::invoiceDetail);
        s.on("cancel_apply", this::invoiceCancel);
        s.on("invoice_send_Email", this::invoiceSendEmail);
        s.on("person_invoice_return_info", this::invoiceReturn);
        s.on("url_commit_return_use", c -> invoiceReturnStep(c, "2", "退回发票已提交，等待审核", "提交成功"));
        s.on("url_commit_invoice_bill", c -> invoiceReturnStep(c, "2", "红冲申请已提交，等待审核", "红冲申请已提交"));
        s.onRaw("recognize.action", this::recognizeInvoice);
    }

    // ---- me tab -----------------------------------------------------------------------------

    /** PersonCenterGetDataReqModel → GoodCountResModel: unpaid orders and unread messages. */
    private Object counts(Call c) {
        String uids = uids(c);
        List<JsonObject> unpaid = PersonCenterStore.unpaidOrders(c.server, uids);
        int unread = 0;
        for (JsonObject m : rows(c.server, PersonCenterUserApi.MESSAGES, uids)) {
            if (!"1".equals(Json.str(m, "isRead"))) unread++;
        }
        return Json.obj("orderCount", String.valueOf(unpaid.size()),
                "orderId", unpaid.size() == 1 ? Json.str(unpaid.get(0), "orderId") : "",
                "msgCount", String.valueOf(unread),
                "mailCount", "0", "topicCount", "0", "declareCredit", "0");
    }

    // ---- cart -------------------------------------------------------------------------------

    /** ShopCartListReqModel {pageNum} → ShoppingCartResponseModel, 10 a page, newest first. */
    private Object cartList(Call c) {
        String uids = uids(c);
        List<JsonObject> items = new ArrayList<>();
        List<JsonObject> cart = cartRows(c.server, uids);
        List<String> seen = new ArrayList<>();
        for (int i = cart.size() - 1; i >= 0; i--) {
            JsonObject g = goods(c.server, Json.str(cart.get(i), "goodsId"));
            if (g == null || seen.contains(Json.str(g, "goodsId"))) continue;
            seen.add(Json.str(g, "goodsId"));
            JsonObject it = new JsonObject();
            it.addProperty("itemId", Json.str(g, "goodsId"));
            it.addProperty("goodsId", Json.str(g, "goodsId"));
            it.addProperty("parents", Json.str(g, "parents"));
            it.addProperty("region", Json.str(g, "region"));
            it.addProperty("title", Json.str(g, "title"));
            it.addProperty("subTitle", Json.str(g, "subTitle"));
            it.addProperty("imgUrl", Json.str(g, "imgUrl"));
            it.addProperty("price", num(g, "price"));
            it.addProperty("credit", Json.str(g, "credit"));
            it.addProperty("teachingtype", Json.str(g, "teachingType"));
            it.addProperty("check", false);
            it.addProperty("teachUrl", "");
            it.addProperty("releaseDuration", Json.str(g, "releaseDuration"));
            items.add(it);
        }
        return Json.obj("studyPoint", "0", "list", array(PersonCenterStore.page(items, PersonCenterStore.pageNum(c), 10)));
    }

    /** ShopCarDeleteReqModel {goods: [{itemId}]} → MessageModel. */
    private Object cartDelete(Call c) {
        String uids = uids(c);
        List<String> ids = new ArrayList<>();
        for (JsonElement e : Json.arrOrEmpty(c.body, "goods")) ids.add(Json.str(e.getAsJsonObject(), "itemId"));
        if (ids.isEmpty()) throw Fail.error("请选择要删除的商品");
        removeFromCart(c.server, uids, ids);
        return Json.obj("msg", "删除成功");
    }

    /** The user's cart rows, oldest first: this module's and those added elsewhere. */
    private static List<JsonObject> cartRows(BackendServer s, String uids) {
        List<JsonObject> out = new ArrayList<>(rows(s, CART, uids));
        out.addAll(rows(s, OTHER_CART, uids));
        out.sort((a, b) -> Json.str(a, "addTime").compareTo(Json.str(b, "addTime")));
        return out;
    }

    private static void removeFromCart(BackendServer s, String uids, List<String> goodsIds) {
        for (String t : new String[]{CART, OTHER_CART}) {
            List<JsonObject> cart = s.table(t);
            synchronized (cart) {
                cart.removeIf(r -> uids.equals(Json.str(r, "uids")) && goodsIds.contains(Json.str(r, "goodsId")));
            }
        }
    }

    private static boolean inCart(BackendServer s, String uids, String goodsId) {
        for (JsonObject r : cartRows(s, uids)) if (goodsId.equals(Json.str(r, "goodsId"))) return true;
        return false;
    }

    /**
     * ExistGoodsBaseReqModel {lists: [{goodsId, parents, region}] | orderId, couponId, isUseCoupon}
     * → ExistGoodsBaseRespModel: goods the user already holds ("lists"), goods waiting in another
     * unpaid order ("noPaymentList"), the order's state, today's prices and the totals.
     */
    private Object existGoods(Call c) {
        String uids = uids(c);
        String orderId = c.str("orderId");
        JsonObject out = new JsonObject();
        JsonArray owned = new JsonArray();
        JsonArray waiting = new JsonArray();
        JsonArray prices = new JsonArray();
        Quote q;
        if (!orderId.isEmpty()) {
            JsonObject o = order(c, orderId);
            out.addProperty("orderId", orderId);
            out.addProperty("orderState", state(o));
            for (JsonElement e : Json.arrOrEmpty(o, "goods")) prices.add(price(e.getAsJsonObject()));
            q = Quote.ofOrder(o);
            out.add("couponId", q.couponId.isEmpty() ? JsonNull.INSTANCE : new com.google.gson.JsonPrimitive(q.couponId));
        } else {
            List<JsonObject> lines = new ArrayList<>();
            for (JsonElement e : Json.arrOrEmpty(c.body, "lists")) {
                JsonObject it = e.getAsJsonObject();
                JsonObject g = goods(c.server, Json.str(it, "goodsId"));
                if (g == null) throw Fail.error("商品已下架");
                String gid = Json.str(g, "goodsId");
                JsonObject info = Json.obj("goodsId", gid, "goodsName", Json.str(g, "title"),
                        "parents", Json.str(g, "parents"), "region", Json.str(g, "region"));
                if (PersonCenterStore.owns(c.server, uids, gid)) owned.add(info);
                else if (PersonCenterStore.unpaidOrderWith(c.server, uids, gid) != null) waiting.add(info);
                JsonObject line = PersonCenterStore.orderLine(g);
                lines.add(line);
                prices.add(price(line));
            }
            if (lines.isEmpty()) throw Fail.error("请选择要结算的商品");
            out.addProperty("orderState", 0);
            q = Quote.of(c.server, uids, lines, c.str("couponId"), c.str("isUseCoupon"), null);
            String asked = c.str("couponId");
            if (!asked.isEmpty()) out.addProperty("couponId", asked.equals(q.couponId) ? asked : "");
        }
        out.add("lists", owned);
        out.add("noPaymentList", waiting);
        out.add("goods", prices);
        out.addProperty("totalPay", money(q.total));
        out.addProperty("coupon", moneyOrZero(q.coupon));
        out.addProperty("actualPay", money(q.actual()));
        out.addProperty("studyPoint", "0");
        out.addProperty("frostStudyPoint", "0");
        out.addProperty("studyCard", "0");
        out.addProperty("frontMoney", "0");
        return out;
    }

    private static JsonObject price(JsonObject line) {
        return Json.obj("itemId", Json.str(line, "itemId"), "price", Json.str(line, "price"), "orgPrice", Json.str(line, "orgPrice"));
    }

    /**
     * GoodsBuyReqModel {itemId, parents, region, isOnlyAdd ("0" add to cart, "2" buy now, "1" after
     * an alert), btnPayStatus, orderId} → GoodsBuyRespModel. payStatus: "1" not bought (go on),
     * "2" already in the cart, "3" waiting in an unpaid order, "4" bought, "5" just added.
     */
    private Object goodsBuy(Call c) {
        String uids = uids(c);
        JsonObject g = goods(c.server, c.str("itemId"));
        if (g == null) throw Fail.error("商品已下架");
        JsonObject product = PersonCenterStore.product(c.server, g);
        String gid = Json.str(product, "goodsId");
        JsonObject out = new JsonObject();
        if (PersonCenterStore.owns(c.server, uids, gid)) {
            out.addProperty("status", "0");
            out.addProperty("payStatus", "4");
            out.addProperty("payStatusTitle", "已购买");
            out.add("alerts", alerts(alert("温馨提示", "您已购买《" + Json.str(product, "title") + "》，可直接进入学习。", "稍后=1@_@去学习=4")));
            return out;
        }
        JsonObject waiting = PersonCenterStore.unpaidOrderWith(c.server, uids, gid);
        if (waiting != null) {
            out.addProperty("status", "0");
            out.addProperty("payStatus", "3");
            out.addProperty("payStatusTitle", "去结算");
            out.addProperty("orderId", Json.str(waiting, "orderId"));
            out.add("alerts", alerts(alert("温馨提示", "《" + Json.str(product, "title") + "》已在待支付订单" + Json.str(waiting, "orderId") + "中，请前往结算。", "稍后=1@_@去结算=8")));
            return out;
        }
        if (PersonCenterStore.isFree(product)) {
            out.addProperty("status", "0");
            out.addProperty("payStatus", "1");
            out.addProperty("payStatusTitle", "免费加入");
            out.add("alerts", alerts(alert("温馨提示", "《" + Json.str(product, "title") + "》为免费课程，无需购买，可直接加入学习中心学习。", "我知道了=1@_@加入学习中心=4")));
            return out;
        }
        String isOnlyAdd = c.str("isOnlyAdd");
        out.addProperty("status", "1");
        out.add("alerts", new JsonArray());
        if ("2".equals(isOnlyAdd)) {
            out.addProperty("payStatus", "1");
            out.addProperty("payStatusTitle", "立即购买");
            return out;
        }
        if (inCart(c.server, uids, gid)) {
            out.addProperty("payStatus", "2");
            out.addProperty("payStatusTitle", "已加入购物车");
            return out;
        }
        c.server.table(CART).add(Json.obj("uids", uids, "goodsId", gid, "parents", Json.str(product, "parents"),
                "region", Json.str(product, "region"), "addTime", now()));
        out.addProperty("payStatus", "2".equals(c.str("btnPayStatus")) ? "5" : "1");
        out.addProperty("payStatusTitle", "已加入购物车");
        return out;
    }

    private static JsonObject alert(String title, String content, String buttons) {
        return Json.obj("showAlertX", "0", "alertTitle", title, "alertContent", content, "alertBtn", buttons,
                "toDeatailUrl", "", "alertIdentify", "", "tipImg", "");
    }

    private static JsonArray alerts(JsonObject... items) {
        JsonArray a = new JsonArray();
        for (JsonObject o : items) a.add(o);
        return a;
    }

    /** GoodsAddStudyReqModel {goodsId, parents, region}: free goods into the study centre. */
    private Object addStudy(Call c) {
        String uids = uids(c);
        JsonObject g = goods(c.server, c.str("goodsId"));
        if (g == null) throw Fail.error("商品已下架");
        JsonObject product = PersonCenterStore.product(c.server, g);
        if (!PersonCenterStore.isFree(product)) throw Fail.error("该课程需购买后才能学习");
        if (!PersonCenterStore.owns(c.server, uids, Json.str(product, "goodsId"))) {
            int days = product.has("validDays") ? product.get("validDays").getAsInt() : 365;
            c.server.table("choice_study").add(Json.obj("uids", uids, "goodsId", Json.str(product, "goodsId"), "orderId", "",
                    "addTime", now(), "validDate", plusDays(days), "started", false));
        }
        return Json.obj("msg", "已加入学习中心");
    }

    static String plusDays(int days) {
        return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.CHINA)
                .format(new java.util.Date(System.currentTimeMillis() + days * 86400000L));
    }

    /** CheckAFPReqModel {itemId} → CheckAFPRespModel: CFP study needs AFP (goods 1005) first. */
    private Object checkAfp(Call c) {
        String uids = uids(c);
        String afp = "1005";
        if (PersonCenterStore.owns(c.server, uids, afp)) return Json.obj("state", "0");
        JsonObject waiting = PersonCenterStore.unpaidOrderWith(c.server, uids, afp);
        if (waiting != null) {
            return Json.obj("state", "2", "orderId", Json.str(waiting, "orderId"),
                    "tipContent", "学习CFP课程前需先完成AFP认证培训，您有一笔AFP课程订单待支付。");
        }
        return Json.obj("state", "1", "goodsId", afp, "tipContent", "学习CFP课程前需先完成AFP认证培训，建议先购买AFP课程。");
    }

    // ---- filling an order -------------------------------------------------------------------

    /** The price of a set of order lines with an optional coupon. */
    static final class Quote {
        double total;
        double coupon;
        String couponId = "";
        String couponTitle = "";

        double actual() {
            return Math.max(0, total - coupon);
        }

        static Quote ofOrder(JsonObject o) {
            Quote q = new Quote();
            q.total = num(o, "totalPay");
            q.coupon = num(o, "coupon");
            q.couponId = Json.str(o, "couponId");
            return q;
        }

        /**
         * couponId: the one asked for (used when it applies); isUseCoupon "0": none; otherwise the
         * best coupon that applies is chosen. forOrder: the order a coupon may already be held by.
         */
        static Quote of(BackendServer s, String uids, List<JsonObject> lines, String couponId, String isUseCoupon, String forOrder) {
            Quote q = new Quote();
            List<String> ids = new ArrayList<>();
            for (JsonObject l : lines) {
                q.total += num(l, "price");
                ids.add(Json.str(l, "goodsId"));
            }
            if ("0".equals(isUseCoupon)) return q;
            JsonObject chosen = null;
            for (JsonObject cp : rows(s, COUPONS, uids)) {
                if (!applies(s, cp, ids, q.total, forOrder)) continue;
                if (!couponId.isEmpty()) {
                    if (couponId.equals(Json.str(cp, "couponId"))) chosen = cp;
                } else if (chosen == null || num(cp, "amount") > num(chosen, "amount")) {
                    chosen = cp;
                }
            }
            if (chosen != null) {
                q.couponId = Json.str(chosen, "couponId");
                q.coupon = Math.min(num(chosen, "amount"), q.total);
                q.couponTitle = Json.str(chosen, "title");
            }
            return q;
        }
    }

    /** unclaimed, unused, used or expired; a coupon held by an unpaid order counts as unused. */
    static String couponStatus(BackendServer s, JsonObject cp) {
        String st = Json.str(cp, "status");
        if ("unclaimed".equals(st) || "used".equals(st)) return st;
        String orderId = Json.str(cp, "orderId");
        if (!orderId.isEmpty()) {
            JsonObject o = PersonCenterStore.order(s, Json.str(cp, "uids"), orderId);
            if (o != null && PersonCenterStore.isPaid(o)) return "used";
            if (o == null || PersonCenterStore.isClosed(o)) cp.remove("orderId");
        }
        if (!Json.str(cp, "validUntil").isEmpty() && Json.str(cp, "validUntil").compareTo(PersonCenterStore.today()) < 0) return "expired";
        return "unused";
    }

    static boolean applies(BackendServer s, JsonObject cp, List<String> goodsIds, double total, String forOrder) {
        if (!"unused".equals(couponStatus(s, cp))) return false;
        String heldBy = Json.str(cp, "orderId");
        if (!heldBy.isEmpty() && !heldBy.equals(forOrder)) return false;
        if (total < num(cp, "minAmount") || total <= 0) return false;
        List<String> only = PersonCenterStore.stringList(cp.get("goodsIds"));
        if (only.isEmpty()) return true;
        for (String id : goodsIds) if (only.contains(id)) return true;
        return false;
    }

    /** The order lines a request's goods list names ([{itemId, parents}]). */
    private static List<JsonObject> linesOf(Call c, String field) {
        List<JsonObject> lines = new ArrayList<>();
        Map<String, Boolean> seen = new LinkedHashMap<>();
        for (JsonElement e : Json.arrOrEmpty(c.body, field)) {
            JsonObject it = e.getAsJsonObject();
            String id = Json.str(it, "itemId").isEmpty() ? Json.str(it, "goodsId") : Json.str(it, "itemId");
            JsonObject g = goods(c.server, id);
            if (g == null) g = ChoiceCatalog.activityGoods(c.server, id);
            if (g == null) throw Fail.error("商品已下架或不存在");
            g = PersonCenterStore.product(c.server, g);
            if (PersonCenterStore.isFree(g)) throw Fail.error("《" + Json.str(g, "title") + "》为免费课程，可直接加入学习中心");
            if (seen.put(Json.str(g, "goodsId"), true) != null) continue;
            lines.add(PersonCenterStore.orderLine(g));
        }
        return lines;
    }

    /**
     * FillOrderReqModel {goods | orderId | type "1" goodsId + minDay, couponId, isUseCoupon} →
     * FillOrderRespModel: an existing unpaid order as it stands, or the preview of a new one.
     */
    private Object fillOrder(Call c) {
        String uids = uids(c);
        String orderId = c.str("orderId");
        List<JsonObject> lines;
        Quote q;
        JsonObject o = null;
        String orderAttr = c.str("type").isEmpty() ? "0" : c.str("type");
        if (!orderId.isEmpty()) {
            o = order(c, orderId);
            if (PersonCenterStore.isPaid(o)) throw Fail.error("该订单已支付，请勿重复支付");
            if (PersonCenterStore.isClosed(o)) throw Fail.error("该订单已关闭，请重新下单");
            lines = new ArrayList<>();
            for (JsonElement e : Json.arrOrEmpty(o, "goods")) lines.add(e.getAsJsonObject());
            q = Quote.ofOrder(o);
            orderAttr = Json.str(o, "orderAttr").isEmpty() ? "0" : Json.str(o, "orderAttr");
        } else if ("1".equals(orderAttr) && !c.str("goodsId").isEmpty()) {
            lines = new ArrayList<>();
            lines.add(renewalLine(c.server, c.str("goodsId"), "", c.str("minDay")));
            q = Quote.of(c.server, uids, lines, "", "0", null);
        } else {
            lines = linesOf(c, "goods");
            if (lines.isEmpty()) throw Fail.error("请选择要购买的商品");
            q = Quote.of(c.server, uids, lines, c.str("couponId"), c.str("isUseCoupon"), null);
        }
        JsonObject out = new JsonObject();
        out.add("goodList", array(lines));
        out.addProperty("orderNum", o == null ? "" : orderId);
        out.addProperty("createTime", o == null ? "" : Json.str(o, "createTime"));
        out.addProperty("cancelOrderId", o == null ? "" : orderId);
        out.addProperty("orderAttr", orderAttr);
        out.addProperty("orderType", "1");
        out.addProperty("isCanCancle", "0");
        out.addProperty("totalPay", money(q.total));
        out.addProperty("coupon", moneyOrZero(q.coupon));
        out.addProperty("couponId", q.couponId);
        out.addProperty("couponExplain", q.couponId.isEmpty() ? "" : "已选1张，省" + money(q.coupon) + "元");
        out.addProperty("actualPay", money(q.actual()));
        out.addProperty("studyPoint", "0");
        out.addProperty("frostStudyPoint", "0");
        out.addProperty("studyCard", "0");
        out.addProperty("frontMoney", "0");
        out.addProperty("payBtnType", "0");
        out.addProperty("payBtnTitle", "立即支付");
        out.addProperty("alertType", "1");
        out.addProperty("hasInviter", "0");
        out.addProperty("isHideLearn", "0");
        out.addProperty("priceShowType", "0");
        out.addProperty("priceShowMsg", "");
        out.addProperty("bottomVipContent", "");
        out.add("hintInfo", new JsonArray());
        JsonArray payWay = new JsonArray();
        payWay.add(Json.obj("type", "0", "title", "支付宝支付", "selImgUrl", "", "unSelImgUrl", ""));
        payWay.add(Json.obj("type", "1", "title", "微信支付", "selImgUrl", "", "unSelImgUrl", ""));
        payWay.add(Json.obj("type", "2", "title", "银联支付", "selImgUrl", "", "unSelImgUrl", ""));
        out.add("payWay", payWay);
        JsonArray agreements = new JsonArray();
        for (JsonObject l : lines) {
            agreements.add(Json.obj("agreementId", "A-" + Json.str(l, "itemId"), "goodsId", Json.str(l, "itemId"),
                    "agreementName", "《课程服务协议》", "agreementUrl", c.server.host() + "files/pages/agreement.html"));
        }
        out.add("agreementInfo", Json.obj("needAgreement", "0", "defaultCheck", "0",
                "agreementPreName", "我已阅读并同意", "agreementName", "《课程服务协议》",
                "agreementUrl", c.server.host() + "files/pages/agreement.html",
                "agreementContent", "购买前请阅读《课程服务协议》，课程一经开通学习不支持退款。", "list", agreements));
        return out;
    }

    /** FillOrderAgreementReqModel {agreementIds, goodsIds, device...}: the consent is kept. */
    private Object agreementConsent(Call c) {
        JsonObject row = c.body.deepCopy();
        row.addProperty("uids", PersonCenterStore.uidsOrEmpty(c));
        row.addProperty("time", now());
        c.server.table("pc_agreement_consents").add(row);
        return Json.obj("msg", "已同意");
    }

    /** A renewal line: pc_renewals row by goodsId (course) or testId (exam). */
    private static JsonObject renewalLine(BackendServer s, String goodsId, String testId, String minDay) {
        JsonObject r = null;
        for (JsonObject row : s.table("pc_renewals")) {
            if ((!goodsId.isEmpty() && goodsId.equals(Json.str(row, "goodsId")))
                    || (!testId.isEmpty() && testId.equals(Json.str(row, "testId")))) r = row;
        }
        JsonObject g = goods(s, goodsId);
        if (r == null && g == null) throw Fail.error(testId.isEmpty() ? "该课程不支持续期" : "该考试不支持延期");
        String days = minDay.isEmpty() ? (r == null ? "365" : Json.str(r, "days")) : minDay;
        JsonObject l = new JsonObject();
        l.addProperty("goodsId", "");
        l.addProperty("renewOf", goodsId.isEmpty() ? testId : goodsId);
        l.addProperty("itemId", (testId.isEmpty() ? "R" : "T") + (testId.isEmpty() ? goodsId : testId));
        l.addProperty("parents", g == null ? "" : Json.str(g, "parents"));
        l.addProperty("title", r != null ? Json.str(r, "title") : Json.str(g, "title") + " 有效期延长" + days + "天");
        l.addProperty("subTitle", "续期" + days + "天");
        l.addProperty("imgUrl", g == null ? "" : Json.str(g, "imgUrl"));
        String price = r != null ? Json.str(r, "price") : money(100 * num(days)); // ¥100 a day, as the renewal screen shows
        l.addProperty("price", money(num(price)));
        l.addProperty("orgPrice", money(num(price)));
        l.addProperty("credit", "");
        l.addProperty("teachingType", "");
        l.addProperty("needMail", "0");
        l.addProperty("type", "-1");
        return l;
    }

    /** ExistGoodsRenewReqModel {type, orderID, goodsId, couponId} → {couponId, orderState}. */
    private Object renewCheck(Call c) {
        String uids = uids(c);
        String orderId = c.str("orderID");
        if (orderId.isEmpty()) {
            if (!c.str("goodsId").isEmpty() && !PersonCenterStore.owns(c.server, uids, c.str("goodsId"))) {
                throw Fail.error("您尚未购买该课程，无法续期");
            }
            return Json.obj("orderState", "0");
        }
        JsonObject o = order(c, orderId);
        return Json.obj("orderState", String.valueOf(state(o)), "couponId", Json.str(o, "couponId").isEmpty() ? null : Json.str(o, "couponId"));
    }

    /** OrderInfoReqModel {type, goodsId, minDay, testId} → TestRenewModel: the renewal order, created. */
    private Object createRenewal(Call c) {
        String uids = uids(c);
        boolean first = PersonCenterStore.orders(c.server, uids).isEmpty();
        List<JsonObject> lines = new ArrayList<>();
        lines.add(renewalLine(c.server, c.str("goodsId"), c.str("testId"), c.str("minDay")));
        JsonObject o = createOrder(c.server, uids, lines, Quote.of(c.server, uids, lines, "", "0", null),
                c.str("type").isEmpty() ? "1" : c.str("type"));
        return Json.obj("orderID", Json.str(o, "orderId"), "price", Json.str(o, "actualPay"), "studyPoint", "0",
                "isFirstOrder", first ? "0" : "1", "region", "DPT");
    }

    /** ExamInfoReqModel {testId, goodsId, minDay} → TestRenewModel: the exam renewal order (reused while unpaid). */
    private Object examRenewal(Call c) {
        String uids = uids(c);
        String key = "T" + c.str("testId");
        for (JsonObject o : PersonCenterStore.unpaidOrders(c.server, uids)) {
            for (JsonElement e : Json.arrOrEmpty(o, "goods")) {
                if (key.equals(Json.str(e.getAsJsonObject(), "itemId"))) {
                    return Json.obj("orderID", Json.str(o, "orderId"), "price", Json.str(o, "actualPay"), "studyPoint", "0",
                            "isFirstOrder", "1", "region", "DPT");
                }
            }
        }
        return createRenewal(c);
    }

    /** A new unpaid order in table "orders"; its coupon is held and its goods leave the cart. */
    static JsonObject createOrder(BackendServer s, String uids, List<JsonObject> lines, Quote q, String orderAttr) {
        List<String> ids = new ArrayList<>();
        StringBuilder names = new StringBuilder();
        for (JsonObject l : lines) {
            if (!Json.str(l, "goodsId").isEmpty()) ids.add(Json.str(l, "goodsId"));
            if (names.length() > 0) names.append("、");
            names.append(Json.str(l, "title"));
        }
        String[] biz = PersonCenterStore.business(lines.isEmpty() ? "" : Json.str(lines.get(0), "parents"));
        JsonObject o = new JsonObject();
        o.addProperty("uids", uids);
        o.addProperty("orderId", PersonCenterStore.newId("O"));
        o.addProperty("goodsName", names.toString());
        o.addProperty("status", "unpaid");
        o.add("goodsIds", PersonCenterStore.strings(ids));
        o.add("goods", array(lines));
        o.addProperty("createTime", now());
        o.addProperty("orderAttr", orderAttr);
        o.addProperty("region", "DPT");
        o.addProperty("businessID", biz[0]);
        o.addProperty("businessName", biz[1]);
        o.addProperty("typeCode", biz[0]);
        o.addProperty("totalPay", money(q.total));
        o.addProperty("coupon", moneyOrZero(q.coupon));
        o.addProperty("couponId", q.couponId);
        o.addProperty("actualPay", money(q.actual()));
        o.add("invoiceIds", new JsonArray());
        if (!q.couponId.isEmpty()) {
            JsonObject cp = couponRow(s, uids, q.couponId);
            if (cp != null) cp.addProperty("orderId", Json.str(o, "orderId"));
        }
        s.table(PersonCenterStore.ORDERS).add(o);
        removeFromCart(s, uids, ids);
        return o;
    }

    private static JsonObject couponRow(BackendServer s, String uids, String couponId) {
        for (JsonObject cp : rows(s, COUPONS, uids)) if (couponId.equals(Json.str(cp, "couponId"))) return cp;
        return null;
    }

    // ---- paying -----------------------------------------------------------------------------

    /**
     * PayOrderInfoReqModel {orderID | goods, couponId, isUseCoupon} → the channel's order data
     * (PayOrderInfoResponseModel / WXPayOrderInfoResponseModel / UPPayOrderInfoResponseModel). A
     * new order is created first. Nothing here pays it.
     */
    private Object payOrder(Call c, String channel) {
        String uids = uids(c);
        String orderId = c.str("orderID");
        JsonObject o;
        if (!orderId.isEmpty()) {
            o = order(c, orderId);
            if (PersonCenterStore.isPaid(o)) throw Fail.error("该订单已支付，请勿重复支付");
            if (PersonCenterStore.isClosed(o)) throw Fail.error("该订单已关闭，请重新下单");
        } else {
            List<JsonObject> lines = linesOf(c, "goods");
            if (lines.isEmpty()) throw Fail.error("请选择要购买的商品");
            for (JsonObject l : lines) {
                String gid = Json.str(l, "goodsId");
                if (PersonCenterStore.owns(c.server, uids, gid)) throw Fail.error("您已购买《" + Json.str(l, "title") + "》，无需重复购买");
                if (PersonCenterStore.unpaidOrderWith(c.server, uids, gid) != null) {
                    throw Fail.error("《" + Json.str(l, "title") + "》已在待支付订单中，请勿重复下单");
                }
            }
            o = createOrder(c.server, uids, lines, Quote.of(c.server, uids, lines, c.str("couponId"), c.str("isUseCoupon"), null), "0");
        }
        o.addProperty("payChannel", channel);
        String id = Json.str(o, "orderId");
        String needMail = "0";
        for (JsonElement e : Json.arrOrEmpty(o, "goods")) if ("1".equals(Json.str(e.getAsJsonObject(), "needMail"))) needMail = "1";
        String amount = Json.str(o, "actualPay");
        JsonObject out = Json.obj("orderID", id, "cancelOrderId", id, "needMail", needMail);
        out.addProperty("isPayByPoint", false);
        if ("alipay".equals(channel)) {
            // This payInfo differs from an Alipay app-pay order string: Alipay's puts
            // out_trade_no, total_amount and subject inside a biz_content JSON parameter, adds
            // sign_type and a sign made with the merchant's private key, and URL-encodes the
            // values, while this one has the trade fields at top level, no signature and the raw
            // goods name.
            out.addProperty("payInfo", "app_id=2021000000000000&method=alipay.trade.app.pay&charset=utf-8&out_trade_no=" + id
                    + "&total_amount=" + amount + "&subject=" + Json.str(o, "goodsName"));
        } else if ("wxpay".equals(channel)) {
            out.addProperty("appid", "wx0000000000000000");
            out.addProperty("partnerid", "1900000000");
            out.addProperty("prepayid", "wx" + id);
            out.addProperty("noncestr", Integer.toHexString(id.hashCode()));
            out.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            out.addProperty("packageValue", "Sign=WXPay");
            // This sign is Java's String hashCode of the order id plus the amount, in upper-case
            // hex, unlike WeChat Pay's app signature, which is a digest over all the payment
            // parameters sorted by key together with the merchant's API key.
            out.addProperty("sign", Integer.toHexString((id + amount).hashCode()).toUpperCase());
            out.addProperty("sellerName", "金融理财教育平台");
            out.addProperty("actualPay", amount);
        } else {
            out.addProperty("tn", "TN" + id.substring(1));
            out.addProperty("msg", "");
        }
        return out;
    }

    /** PaymentConfirmationReqModel {orderID}: success only once the order is paid. */
    private Object paymentConfirm(Call c) {
        JsonObject o = order(c, c.str("orderID"));
        if (!PersonCenterStore.isPaid(o)) throw Fail.error("订单尚未支付成功");
        return Json.obj("msg", "支付成功");
    }

    /** The study module's course item for a goods row (CourseProductItemRespModel). */
    private static JsonObject courseItem(JsonObject g) {
        JsonObject it = new JsonObject();
        for (String f : new String[]{"parents", "region", "title", "imgUrl", "itemType", "structure", "mediaType", "homeworkUrl",
                "seriesCourseType", "deleteKey", "shareUrl", "teachingType", "isRequired", "credit", "requiredYear", "pdfUrl",
                "pdfMD5Digest", "pdfLength", "hasFaceTeach", "isCourse", "isShowAsk", "proCode", "groupName", "relateProductType"}) {
            it.addProperty(f, Json.str(g, f));
        }
        it.addProperty("itemId", Json.str(g, "goodsId"));
        it.addProperty("hasRegisterGrade", Json.str(g, "hasRegisterGrade").isEmpty() ? "0" : Json.str(g, "hasRegisterGrade"));
        it.addProperty("requiredMsg", "");
        it.addProperty("studyStatus", "0");
        it.addProperty("studyProgress", "0");
        return it;
    }

    /** PaySuceessReqModel {orderId} → CourseProductRespModel: the courses of a paid order. */
    private Object courseProduct(Call c) {
        JsonObject o = order(c, c.str("orderId"));
        if (!PersonCenterStore.isPaid(o)) throw Fail.error("订单尚未支付成功");
        JsonArray list = new JsonArray();
        for (String gid : PersonCenterStore.goodsIds(o)) {
            JsonObject g = goods(c.server, gid);
            if (g != null) list.add(courseItem(g));
        }
        return Json.obj("orderType", Json.str(o, "orderAttr"), "list", list);
    }

    /** PaySuceessReqModel {goodsId, parents, orderId}: the course of goods the user holds (free goods join the study centre). */
    private Object commitPaySuccess(Call c) {
        String uids = uids(c);
        JsonObject g = goods(c.server, c.str("goodsId"));
        if (g == null) throw Fail.error("课程不存在");
        if (PersonCenterStore.isFree(PersonCenterStore.product(c.server, g))) addStudy(c);
        if (!PersonCenterStore.owns(c.server, uids, Json.str(g, "goodsId"))) throw Fail.error("您尚未购买该课程");
        JsonArray list = new JsonArray();
        list.add(courseItem(g));
        return Json.obj("list", list);
    }

    /** PayAfterReqModel {orderNum} → PaySuccessRespModel: the buttons after a payment. */
    private Object payAfter(Call c) {
        JsonObject o = order(c, c.str("orderNum"));
        if (!PersonCenterStore.isPaid(o)) throw Fail.error("订单尚未支付成功");
        JsonArray buttons = new JsonArray();
        buttons.add(Json.obj("title", "查看订单", "type", "1", "turnUrl", "", "code", ""));
        buttons.add(Json.obj("title", "去学习", "type", "2", "turnUrl", "", "code", ""));
        JsonObject out = Json.obj("extralMsg", "<p style=\"color:#666\">课程已加入学习中心，可在“学习”中开始学习。</p>", "origButtons", buttons);
        if (needsMail(o) && Json.str(o, "mailAddressId").isEmpty()) {
            out.add("extralButton", Json.obj("title", "教材邮寄", "type", "4", "turnUrl", "", "code", "1"));
        }
        return out;
    }

    private static boolean needsMail(JsonObject o) {
        for (JsonElement e : Json.arrOrEmpty(o, "goods")) if ("1".equals(Json.str(e.getAsJsonObject(), "needMail"))) return true;
        return false;
    }

    // ---- orders -----------------------------------------------------------------------------

    private static JsonObject order(Call c, String orderId) {
        if (orderId == null || orderId.isEmpty()) throw Fail.error("订单号不能为空");
        JsonObject o = PersonCenterStore.order(c.server, uids(c), orderId);
        if (o == null) throw Fail.error("订单不存在");
        return o;
    }

    /** The refund fields of an order: "0" may apply (paid within 7 days), "1" refunding, "-1" not refundable. */
    private static String[] refundState(BackendServer s, JsonObject o) {
        JsonObject r = Json.objOrEmpty(o, "refund");
        if (!Json.str(r, "refundId").isEmpty()) {
            return new String[]{Json.str(r, "state"), "1".equals(Json.str(r, "state")) ? "退款中" : "退款详情", Json.str(r, "refundId")};
        }
        if (state(o) == 1 && Json.str(o, "payTime").compareTo(plusDays(-7)) >= 0 && num(o, "actualPay") > 0) {
            return new String[]{"0", "申请退款", ""};
        }
        return new String[]{"-1", "", ""};
    }

    /** Invoice state of a paid order: "0" none yet, "1" part invoiced, "2" all invoiced. */
    private static String invoiceState(BackendServer s, JsonObject o) {
        if (state(o) != 1 || num(o, "actualPay") <= 0) return "";
        double invoiced = invoicedAmount(s, o);
        if (invoiced <= 0) return "0";
        return invoiced + 0.005 >= num(o, "actualPay") ? "2" : "1";
    }

    private static double invoicedAmount(BackendServer s, JsonObject o) {
        double sum = 0;
        for (JsonObject inv : invoicesOf(s, o)) {
            if (counts(inv)) sum += num(inv, "money");
        }
        return sum;
    }

    /** An invoice that counts against the order's amount: not withdrawn ("-1") nor voided ("3"). */
    private static boolean counts(JsonObject inv) {
        String st = Json.str(inv, "status");
        return !"-1".equals(st) && !"3".equals(st);
    }

    private static List<JsonObject> invoicesOf(BackendServer s, JsonObject o) {
        List<JsonObject> out = new ArrayList<>();
        String id = Json.str(o, "orderId");
        for (JsonObject inv : rows(s, INVOICES, Json.str(o, "uids"))) {
            if (PersonCenterStore.stringList(inv.get("orderIds")).contains(id)) out.add(inv);
        }
        return out;
    }

    private static JsonArray invoiceIds(BackendServer s, JsonObject o) {
        JsonArray a = new JsonArray();
        for (JsonObject inv : invoicesOf(s, o)) if (counts(inv)) a.add(Json.str(inv, "invoiceId"));
        return a;
    }

    /** OrderDetailsGoodsResponseModel rows of an order. */
    private static JsonArray goodsRows(BackendServer s, JsonObject o) {
        String[] refund = refundState(s, o);
        String inv = invoiceState(s, o);
        JsonArray out = new JsonArray();
        for (JsonElement e : Json.arrOrEmpty(o, "goods")) {
            JsonObject l = e.getAsJsonObject().deepCopy();
            l.addProperty("isPay", state(o) == 1 ? "1" : "0");
            l.addProperty("isRefunded", refund[0]);
            l.addProperty("refundText", refund[1]);
            l.addProperty("refundId", refund[2]);
            l.addProperty("refundPrice", num(l, "price"));
            l.addProperty("goodsInvoiceState", "2".equals(inv) ? "2" : "0");
            l.add("invoiceId", invoiceIds(s, o));
            l.addProperty("detailUrl", "");
            l.addProperty("discountImgUrl", "");
            l.addProperty("goodDesc", "");
            l.addProperty("classId", "");
            if (!l.has("type")) l.addProperty("type", "1");
            l.add("hintInfo", new JsonArray());
            out.add(l);
        }
        return out;
    }

    /** The fields the order list row and the detail share. */
    private static void orderFields(BackendServer s, JsonObject o, JsonObject out) {
        String id = Json.str(o, "orderId");
        String[] refund = refundState(s, o);
        out.addProperty("cancelOrderId", id);
        out.addProperty("orderType", "1");
        out.addProperty("orderAttr", Json.str(o, "orderAttr").isEmpty() ? "0" : Json.str(o, "orderAttr"));
        out.addProperty("businessID", Json.str(o, "businessID"));
        out.addProperty("businessName", Json.str(o, "businessName"));
        out.addProperty("region", Json.str(o, "region").isEmpty() ? "DPT" : Json.str(o, "region"));
        out.addProperty("typeCode", Json.str(o, "typeCode"));
        out.addProperty("actualPay", num(o, "actualPay"));
        out.addProperty("studyPoint", 0);
        out.addProperty("studyCard", 0);
        out.addProperty("frontMoney", 0);
        out.addProperty("coupon", moneyOrZero(num(o, "coupon")));
        out.addProperty("invoiceState", invoiceState(s, o));
        out.add("invoiceId", invoiceIds(s, o));
        out.addProperty("invoicePay", Math.max(0, num(o, "actualPay") - invoicedAmount(s, o)));
        out.addProperty("isMoreCerOrder", "0");
        out.addProperty("refundId", refund[2]);
        out.addProperty("refundState", refund[0]);
        out.addProperty("refundText", refund[1]);
        out.addProperty("isCanCancle", "0");
        out.addProperty("orderHint", "");
        out.addProperty("priceShowType", "0");
        out.addProperty("priceShowMsg", "");
        String mail = "";
        if (state(o) == 1 && needsMail(o)) mail = Json.str(o, "mailAddressId").isEmpty() ? "0" : "";
        out.addProperty("mailAddress", mail);
        out.addProperty("mailUrl", "");
        out.add("goods", goodsRows(s, o));
    }

    /**
     * ShopCartListReqModel {type: "0" all, "1" awaiting payment, "2" paid, "4" closed, pageNum} →
     * ShoppingListResponseModel, 10 a page.
     */
    private Object orderList(Call c) {
        String uids = uids(c);
        String type = c.str("type");
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject o : PersonCenterStore.orders(c.server, uids)) {
            int st = state(o);
            if ("1".equals(type) && st != 0 || "2".equals(type) && st != 1 || "4".equals(type) && st != 2) continue;
            JsonObject it = new JsonObject();
            it.addProperty("orderID", Json.str(o, "orderId"));
            it.addProperty("orderState", st);
            it.addProperty("refundToPage", "1");
            it.addProperty("invoiceStatus", "0");
            it.addProperty("organInfo", "");
            orderFields(c.server, o, it);
            items.add(it);
        }
        JsonObject out = new JsonObject();
        out.addProperty("studyPoint", 0);
        out.add("orders", array(PersonCenterStore.page(items, PersonCenterStore.pageNum(c), 10)));
        return out;
    }

    /** OrderDetailReqModel {orderID} → OrderDetailsResponseModel. */
    private Object orderDetail(Call c) {
        JsonObject o = order(c, c.str("orderID"));
        int st = state(o);
        JsonObject out = new JsonObject();
        out.addProperty("orderId", Json.str(o, "orderId"));
        out.addProperty("orderState", String.valueOf(st));
        out.addProperty("stateDesc", st == 0 ? "待付款" : st == 1 ? "交易成功" : "已关闭");
        out.addProperty("totalPay", num(o, "totalPay"));
        out.addProperty("isCPB", "0");
        out.addProperty("showGoodsInvoiceBtn", "0");
        out.addProperty("detailUrl", "");
        orderFields(c.server, o, out);
        JsonArray info = new JsonArray();
        info.add(Json.obj("title", "订单编号", "content", Json.str(o, "orderId")));
        info.add(Json.obj("title", "下单时间", "content", Json.str(o, "createTime")));
        if (st == 1) {
            info.add(Json.obj("title", "支付方式", "content", channelName(Json.str(o, "payChannel"))));
            if (!Json.str(o, "payTime").isEmpty()) info.add(Json.obj("title", "支付时间", "content", Json.str(o, "payTime")));
        }
        if (st == 2 && !Json.str(o, "closeTime").isEmpty()) info.add(Json.obj("title", "关闭时间", "content", Json.str(o, "closeTime")));
        out.add("list", info);
        return out;
    }

    private static String channelName(String channel) {
        switch (channel) {
            case "wxpay":
                return "微信支付";
            case "unionpay":
                return "银联支付";
            default:
                return "支付宝支付";
        }
    }

    /** PayCheckReqModel {orderId} → PayCheckRespModel: alerts before paying an unpaid order. */
    private Object payCheck(Call c) {
        JsonObject o = order(c, c.str("orderId"));
        if (PersonCenterStore.isPaid(o)) throw Fail.error("该订单已支付，请刷新订单列表");
        if (PersonCenterStore.isClosed(o)) throw Fail.error("该订单已关闭，请重新下单");
        JsonArray alerts = new JsonArray();
        String couponId = Json.str(o, "couponId");
        if (!couponId.isEmpty()) {
            JsonObject cp = couponRow(c.server, uids(c), couponId);
            if (cp != null && "expired".equals(couponStatus(c.server, cp))) {
                alerts.add(Json.obj("showAlertX", "0", "alertTitle", "温馨提示", "alertContent", "本订单所含优惠券已过期，支付时将按原价结算。",
                        "alertBtn", "取消=0@_@继续支付=1", "toDeatailUrl", "", "alertIdentify", "", "tipImg", ""));
            }
        }
        return Json.obj("alerts", alerts);
    }

    /** CancelOrderReqModel {orderID, couponId}: an unpaid order is closed and its coupon returned. */
    private Object cancelOrder(Call c) {
        JsonObject o = order(c, c.str("orderID"));
        close(c.server, o);
        return Json.obj("msg", "订单已取消");
    }

    private static void close(BackendServer s, JsonObject o) {
        if (PersonCenterStore.isPaid(o)) throw Fail.error("订单已支付，无法取消");
        if (PersonCenterStore.isClosed(o)) throw Fail.error("订单已关闭");
        o.addProperty("status", "cancelled");
        o.addProperty("closeTime", now());
        String couponId = Json.str(o, "couponId");
        if (!couponId.isEmpty()) {
            JsonObject cp = couponRow(s, Json.str(o, "uids"), couponId);
            if (cp != null) cp.remove("orderId");
        }
    }

    /** FillOrderReqModel {orderId, couponId}: the order holding an expired coupon is closed. */
    private Object cancelCouponOrder(Call c) {
        String orderId = c.str("orderId");
        if (!orderId.isEmpty()) {
            JsonObject o = order(c, orderId);
            if (state(o) == 0) close(c.server, o);
        }
        return new JsonObject();
    }

    /** OrderDeleteReqModel {orderId}: a closed order leaves the lists. */
    private Object deleteOrder(Call c) {
        JsonObject o = order(c, c.str("orderId"));
        if (!PersonCenterStore.isClosed(o)) throw Fail.error("只能删除已关闭的订单");
        o.addProperty("deleted", true);
        return Json.obj("msg", "删除成功");
    }

    // ---- refunds ----------------------------------------------------------------------------

    /** OrderRefundReqInfoModel {orderId, refundId} → OrderRefundInfoResponseModel. */
    private Object refundInfo(Call c) {
        JsonObject o = order(c, c.str("orderId"));
        String[] refund = refundState(c.server, o);
        if ("-1".equals(refund[0])) throw Fail.error("该订单不支持退款，如有疑问请联系客服");
        JsonObject p = c.requireUser();
        JsonObject r = Json.objOrEmpty(o, "refund");
        JsonObject out = new JsonObject();
        out.addProperty("orderID", Json.str(o, "orderId"));
        out.addProperty("cancelOrderId", Json.str(o, "orderId"));
        out.addProperty("refundType", "1");
        out.addProperty("isCertified", Json.str(Json.objOrEmpty(p, "certificate"), "num").isEmpty() ? "0" : "1");
        out.addProperty("refundName", Json.str(p, "realName"));
        out.addProperty("certificateName", Json.str(Json.objOrEmpty(p, "certificate"), "name"));
        out.addProperty("bankName", Json.str(r, "bankName"));
        out.addProperty("bankId", Json.str(r, "bankId"));
        out.addProperty("cardId", "");
        out.addProperty("areaCode", "86");
        out.addProperty("coupon", moneyOrZero(num(o, "coupon")));
        out.addProperty("isUseCoupon", num(o, "coupon") > 0 ? "1" : "0");
        out.addProperty("refundCause", Json.str(r, "cause"));
        out.addProperty("returnAddress", needsMail(o) ? "北京市朝阳区建国路88号 教务中心 收（010-88886666）" : "");
        out.addProperty("logisticsEnable", needsMail(o) && !Json.str(o, "mailAddressId").isEmpty() ? "1" : "0");
        out.add("goodsList", goodsRows(c.server, o));
        return out;
    }

    /** OrderRefundReqModel {orderID, refundCause, refundType, bank...} → DeleteRespModel {refundId, msg}. */
    private Object refundRequest(Call c) {
        String uids = uids(c);
        JsonObject o = order(c, c.str("orderID"));
        String[] refund = refundState(c.server, o);
        if ("1".equals(refund[0])) throw Fail.error("退款申请正在处理中，请勿重复提交");
        if (!"0".equals(refund[0]) && !"2".equals(refund[0])) throw Fail.error("该订单不支持退款");
        if (c.str("refundCause").trim().isEmpty()) throw Fail.error("请填写退款原因");
        JsonObject r = new JsonObject();
        r.addProperty("uids", uids);
        r.addProperty("refundId", PersonCenterStore.newId("T"));
        r.addProperty("orderId", Json.str(o, "orderId"));
        r.addProperty("state", "1");
        r.addProperty("cause", c.str("refundCause").trim());
        r.addProperty("refundType", c.str("refundType"));
        r.addProperty("bankName", c.str("bankName"));
        r.addProperty("bankId", c.str("bankId"));
        r.addProperty("logisticsName", c.str("logisticsName"));
        r.addProperty("logisticsId", c.str("logisticsId"));
        r.addProperty("amount", Json.str(o, "actualPay"));
        r.addProperty("applyTime", now());
        c.server.table(REFUNDS).add(r);
        o.add("refund", r);
        return Json.obj("refundId", Json.str(r, "refundId"), "msg", "退款申请已提交，我们将在3个工作日内处理");
    }

    /** RefundDetailReqModel {orderId, refundId} → RefundDetailResponseModel. */
    private Object refundProcess(Call c) {
        String uids = uids(c);
        JsonObject r = PersonCenterStore.find(c.server, REFUNDS, "refundId", c.str("refundId"));
        if (r == null || !uids.equals(Json.str(r, "uids"))) {
            JsonObject o = order(c, c.str("orderId"));
            r = Json.objOrEmpty(o, "refund");
        }
        if (Json.str(r, "refundId").isEmpty()) throw Fail.error("退款记录不存在");
        JsonObject o = order(c, Json.str(r, "orderId"));
        JsonArray goodsRows = goodsRows(c.server, o);
        JsonArray steps = new JsonArray();
        steps.add(Json.obj("stepProgress", "1", "stepStation", "提交退款申请", "stepStationBelow", Json.str(r, "applyTime"), "price", ""));
        steps.add(Json.obj("stepProgress", "1".equals(Json.str(r, "state")) ? "1" : "0", "stepStation", "平台审核中",
                "stepStationBelow", "预计3个工作日内完成审核", "price", ""));
        steps.add(Json.obj("stepProgress", "0", "stepStation", "退款到账", "stepStationBelow", "原路退回", "price", money(num(r, "amount"))));
        JsonObject out = new JsonObject();
        out.addProperty("refundSchedule", Json.str(r, "state"));
        out.addProperty("refundCause", Json.str(r, "cause"));
        out.addProperty("refundApplyDate", Json.str(r, "applyTime"));
        out.add("goods", goodsRows.size() > 0 ? goodsRows.get(0) : new JsonObject());
        out.add("list", steps);
        return out;
    }

    // ---- coupons ----------------------------------------------------------------------------

    private static JsonObject couponItem(BackendServer s, JsonObject cp, boolean check) {
        JsonObject it = new JsonObject();
        it.addProperty("couponId", Json.str(cp, "couponId"));
        it.addProperty("title", Json.str(cp, "title"));
        it.addProperty("price", money(num(cp, "amount")));
        it.addProperty("priceLimit", num(cp, "minAmount") > 0 ? "满" + (int) num(cp, "minAmount") + "元可用" : "无门槛");
        it.addProperty("time", Json.str(cp, "validFrom").replace('-', '.') + "-" + Json.str(cp, "validUntil").replace('-', '.'));
        it.addProperty("useLimit", Json.str(cp, "useLimit"));
        it.addProperty("usedType", Json.str(cp, "kind").isEmpty() ? "1" : Json.str(cp, "kind"));
        it.addProperty("explain", Json.str(cp, "explain"));
        it.addProperty("isExpalin", false);
        it.addProperty("isCheck", check);
        return it;
    }

    /**
     * CouponReqModel {usedType "0" unused, "1" used, "2" expired, none the coupons to receive
     * (待领取), pageNum} → CouponRespModel.
     */
    private Object couponList(Call c) {
        String uids = uids(c);
        String want = c.str("usedType");
        String status = "1".equals(want) ? "used" : "2".equals(want) ? "expired" : want.isEmpty() ? "unclaimed" : "unused";
        List<JsonObject> items = new ArrayList<>();
        int unused = 0;
        for (JsonObject cp : rows(c.server, COUPONS, uids)) {
            String st = couponStatus(c.server, cp);
            if ("unused".equals(st)) unused++;
            if (status.equals(st)) items.add(couponItem(c.server, cp, false));
        }
        JsonObject out = new JsonObject();
        out.add("list", array(PersonCenterStore.page(items, PersonCenterStore.pageNum(c), 20)));
        out.addProperty("pageNum", String.valueOf(PersonCenterStore.pageNum(c)));
        out.addProperty("validCount", String.valueOf(unused));
        out.addProperty("unValidCount", "0");
        out.addProperty("tip", "");
        return out;
    }

    /**
     * CouponReqModel {usedType "0" usable (default) / "1" not usable, orderID, goods} →
     * CouponRespModel with the counts of both lists, for choosing at checkout.
     */
    private Object couponChoose(Call c) {
        String uids = uids(c);
        List<String> ids = new ArrayList<>();
        double total = 0;
        String orderId = c.str("orderID");
        if (!orderId.isEmpty()) {
            JsonObject o = order(c, orderId);
            ids.addAll(PersonCenterStore.goodsIds(o));
            total = num(o, "totalPay");
        } else {
            for (JsonElement e : Json.arrOrEmpty(c.body, "goods")) {
                JsonObject it = e.getAsJsonObject();
                String id = Json.str(it, "goodsId").isEmpty() ? Json.str(it, "itemId") : Json.str(it, "goodsId");
                JsonObject g = goods(c.server, id);
                if (g == null) continue;
                ids.add(Json.str(g, "goodsId"));
                total += num(g, "price");
            }
        }
        List<JsonObject> usable = new ArrayList<>();
        List<JsonObject> unusable = new ArrayList<>();
        for (JsonObject cp : rows(c.server, COUPONS, uids)) {
            if (!"unused".equals(couponStatus(c.server, cp))) continue;
            (applies(c.server, cp, ids, total, orderId) ? usable : unusable).add(couponItem(c.server, cp, false));
        }
        boolean wantUnusable = "1".equals(c.str("usedType"));
        JsonObject out = new JsonObject();
        out.add("list", array(PersonCenterStore.page(wantUnusable ? unusable : usable, PersonCenterStore.pageNum(c), 20)));
        out.addProperty("pageNum", String.valueOf(PersonCenterStore.pageNum(c)));
        out.addProperty("validCount", String.valueOf(usable.size()));
        out.addProperty("unValidCount", String.valueOf(unusable.size()));
        out.addProperty("tip", "");
        return out;
    }

    /** CouponReceiveReqModel {couponIds}: the user's unclaimed coupons become usable. */
    private Object couponClaim(Call c) {
        String uids = uids(c);
        List<String> ids = PersonCenterStore.stringList(c.get("couponIds"));
        int n = 0;
        for (JsonObject cp : rows(c.server, COUPONS, uids)) {
            if (ids.contains(Json.str(cp, "couponId")) && "unclaimed".equals(Json.str(cp, "status"))) {
                cp.addProperty("status", "unused");
                cp.addProperty("claimTime", now());
                n++;
            }
        }
        if (n == 0) throw Fail.error("优惠券已领取或已失效");
        return Json.obj("msg", n > 1 ? "已领取" + n + "张优惠券" : "领取成功");
    }

    // ---- invoices ---------------------------------------------------------------------------

    private static final String ORGANIZATION = "北京示例教育科技有限公司";

    /** Paid orders with an amount still to invoice. */
    private static List<JsonObject> invoiceable(BackendServer s, String uids, String business) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : PersonCenterStore.orders(s, uids)) {
            if (state(o) != 1 || num(o, "actualPay") <= 0) continue;
            if (!"1".equals(Json.str(Json.objOrEmpty(o, "refund"), "state")) && num(o, "actualPay") - invoicedAmount(s, o) > 0.005
                    && (business == null || business.equals(Json.str(o, "businessID")))) out.add(o);
        }
        return out;
    }

    /** InvoiceBaseReqModel → InvoiceBaseRespModel: the businesses with orders to invoice. */
    private Object invoiceBusinesses(Call c) {
        String uids = uids(c);
        Map<String, JsonObject> byBiz = new LinkedHashMap<>();
        for (JsonObject o : invoiceable(c.server, uids, null)) {
            JsonObject b = byBiz.computeIfAbsent(Json.str(o, "businessID"), k -> Json.obj("typeCode", k,
                    "typeName", Json.str(o, "businessName"), "orderCount", "0", "organization", ORGANIZATION));
            b.addProperty("orderCount", String.valueOf(Integer.parseInt(Json.str(b, "orderCount")) + 1));
        }
        return Json.obj("content", "可开具发票的订单按业务分类，开票金额为实付金额；电子发票开具后将发送至您的邮箱。",
                "list", array(byBiz.values()));
    }

    /** InvoiceByCourseReqModel {typeCode, orderID, pageNum} → InvoiceByCourseBaseRespModel. */
    private Object invoiceOrders(Call c) {
        String uids = uids(c);
        String typeCode = c.str("typeCode");
        String only = c.str("orderID");
        JsonArray orders = new JsonArray();
        String bizName = "";
        for (JsonObject o : invoiceable(c.server, uids, typeCode.isEmpty() ? null : typeCode)) {
            if (!only.isEmpty() && !only.equals(Json.str(o, "orderId"))) continue;
            bizName = Json.str(o, "businessName");
            double left = num(o, "actualPay") - invoicedAmount(c.server, o);
            JsonArray goodsList = new JsonArray();
            for (JsonElement e : Json.arrOrEmpty(o, "goods")) {
                JsonObject l = e.getAsJsonObject();
                goodsList.add(Json.obj("gooodsId", Json.str(l, "itemId"), "goodsName", Json.str(l, "title"),
                        "price", Json.str(l, "price"), "invoicePay", Json.str(l, "price"), "canSplitInvoice", "0", "isSelect", "0"));
            }
            JsonObject it = Json.obj("orderID", Json.str(o, "orderId"), "title", Json.str(o, "goodsName"),
                    "dataTime", Json.str(o, "createTime"), "actualPay", Json.str(o, "actualPay"), "detailCode", "",
                    "detailDesc", "", "isSelect", "0", "isOrderCheck", "0", "goodsList", goodsList);
            it.addProperty("invoicePay", left);
            orders.add(it);
        }
        String[] biz = typeCode.isEmpty() ? new String[]{"", bizName} : new String[]{typeCode, bizName};
        List<JsonElement> all = new ArrayList<>();
        for (JsonElement e : orders) all.add(e);
        return Json.obj("businessCode", biz[0], "businessName", biz[1], "organization", ORGANIZATION,
                "orders", array(PersonCenterStore.page(all, c.num("pageNum", 1) < 1 ? 1 : c.num("pageNum", 1), 10)));
    }

    /** InvoicePayReqModel {orderId[], goodsId[]} → InvoicePayRespModel: the amount still to invoice. */
    private Object invoiceAmount(Call c) {
        String uids = uids(c);
        double sum = 0;
        for (String id : PersonCenterStore.stringList(c.get("orderId"))) {
            JsonObject o = PersonCenterStore.order(c.server, uids, id);
            if (o != null && state(o) == 1) sum += Math.max(0, num(o, "actualPay") - invoicedAmount(c.server, o));
        }
        JsonObject out = Json.obj("canSplitInvoice", "0");
        out.addProperty("invoicePay", Math.round(sum * 100) / 100.0);
        return out;
    }

    /** InvoiceTypeReqModel {businessID} → InvoiceHistoryInfoBaseRespModel: the last application's data. */
    private Object invoiceLast(Call c) {
        String uids = uids(c);
        JsonObject last = null;
        for (JsonObject inv : rows(c.server, INVOICES, uids)) {
            if (c.str("businessID").isEmpty() || c.str("businessID").equals(Json.str(inv, "businessID"))) last = inv;
        }
        if (last == null) {
            JsonObject p = c.requireUser();
            JsonObject info = Json.obj("billTitle", Json.str(p, "realName"), "billType", "0", "email", Json.str(p, "email"),
                    "address_uname", Json.str(p, "realName"), "address_phone", Json.str(p, "mobile"));
            return Json.obj("info", info, "email", Json.str(p, "email"));
        }
        return invoiceView(c.server, last);
    }

    /** One invoice in table pc_invoices from an ApplyAndReturnInvoiceReqModel element. */
    private static JsonObject newInvoice(Call c, String uids, JsonObject req, List<String> orderIds, List<String> goodsIds, String business, String businessName) {
        JsonObject inv = new JsonObject();
        inv.addProperty("uids", uids);
        inv.addProperty("invoiceId", PersonCenterStore.newId("I"));
        inv.add("orderIds", PersonCenterStore.strings(orderIds));
        inv.add("goodsIds", PersonCenterStore.strings(goodsIds));
        inv.addProperty("businessID", business);
        inv.addProperty("businessName", businessName);
        inv.addProperty("type", Json.str(req, "type"));
        inv.addProperty("header", Json.str(req, "header"));
        inv.addProperty("taxpayerID", Json.str(req, "taxpayerID"));
        inv.addProperty("registAddress", Json.str(req, "registAddress"));
        inv.addProperty("phone", Json.str(req, "phone"));
        inv.addProperty("bank", Json.str(req, "bank"));
        inv.addProperty("acount", Json.str(req, "acount"));
        inv.addProperty("address", Json.str(req, "adress"));
        inv.addProperty("email", Json.str(req, "email"));
        inv.addProperty("remark", Json.str(req, "invoiceRemark"));
        inv.addProperty("expressId", Json.str(req, "expressId"));
        inv.addProperty("money", money(num(req, "money")));
        inv.addProperty("status", "0");
        inv.addProperty("applyTime", now());
        return inv;
    }

    private static String invoiceTypeName(String type) {
        switch (type) {
            case "1":
                return "增值税专用发票";
            case "0":
            case "2":
                return "纸质普通发票";
            case "5":
                return "电子专用发票";
            default:
                return "电子普通发票";
        }
    }

    /**
     * ApplyAndSpliteInvoiceReqModel {list: [ApplyAndReturnInvoiceReqModel], orderID[], goodIds[],
     * businessID, invoiceId (re-apply)} → ApplicationInvoiceRespModel {invoiceId, invoiceResults}.
     */
    private Object invoiceApply(Call c) {
        String uids = uids(c);
        List<String> orderIds = PersonCenterStore.stringList(c.get("orderID"));
        List<String> goodsIds = PersonCenterStore.stringList(c.get("goodIds"));
        JsonArray list = Json.arrOrEmpty(c.body, "list");
        if (list.size() == 0) throw Fail.error("请填写发票信息");
        double left = 0;
        for (String id : orderIds) {
            JsonObject o = PersonCenterStore.order(c.server, uids, id);
            if (o == null || state(o) != 1) throw Fail.error("订单" + id + "未支付，无法开票");
            left += num(o, "actualPay") - invoicedAmount(c.server, o);
        }
        String oldId = c.str("invoiceId");
        JsonObject old = oldId.isEmpty() ? null : invoiceRow(c, oldId);
        if (old != null) {
            left += num(old, "money");
            old.addProperty("status", "-1");
        }
        double asked = 0;
        for (JsonElement e : list) asked += num(e.getAsJsonObject(), "money");
        if (asked <= 0) throw Fail.error("开票金额须大于0");
        if (asked > left + 0.005) throw Fail.error("开票金额不能超过可开票金额" + money(left) + "元");
        JsonArray results = new JsonArray();
        String first = "";
        for (JsonElement e : list) {
            JsonObject req = e.getAsJsonObject();
            if (Json.str(req, "header").trim().isEmpty()) throw Fail.error("请填写发票抬头");
            JsonObject inv = newInvoice(c, uids, req, orderIds, goodsIds, c.str("businessID"), c.str("businessName"));
            c.server.table(INVOICES).add(inv);
            results.add(Json.obj("invoiceId", Json.str(inv, "invoiceId")));
            if (first.isEmpty()) first = Json.str(inv, "invoiceId");
        }
        JsonObject out = Json.obj("invoiceResults", results);
        if (results.size() == 1) out.addProperty("invoiceId", first);
        return out;
    }

    /** ApplyAndReturnInvoiceReqModel (return an invoice and apply again) → {returnId, invoiceId}. */
    private Object invoiceReturnAndApply(Call c) {
        String uids = uids(c);
        String oldId = c.str("oldInvoiceId").isEmpty() ? c.str("invoiceId") : c.str("oldInvoiceId");
        JsonObject old = invoiceRow(c, oldId);
        JsonObject ret = Json.obj("returnId", PersonCenterStore.newId("R"), "returnStatus", "1", "returnTitle", "退换审核中",
                "returnCause", c.str("refundCause"), "returnExpressName", c.str("refundExpressName"),
                "returnExpressNum", c.str("refundExpressNum"), "returnApplyTime", now());
        old.add("returnInfo", ret);
        old.addProperty("status", "3");
        JsonObject inv = newInvoice(c, uids, c.body, PersonCenterStore.stringList(old.get("orderIds")),
                PersonCenterStore.stringList(old.get("goodsIds")), Json.str(old, "businessID"), Json.str(old, "businessName"));
        if (num(inv, "money") <= 0) inv.addProperty("money", Json.str(old, "money"));
        inv.addProperty("replaces", oldId);
        c.server.table(INVOICES).add(inv);
        return Json.obj("returnId", Json.str(ret, "returnId"), "invoiceId", Json.str(inv, "invoiceId"));
    }

    private static JsonObject invoiceRow(Call c, String invoiceId) {
        JsonObject inv = PersonCenterStore.find(c.server, INVOICES, "invoiceId", invoiceId);
        if (inv == null || !uids(c).equals(Json.str(inv, "uids"))) throw Fail.error("发票不存在");
        return inv;
    }

    private static String invoiceStateName(String status) {
        switch (status) {
            case "2":
                return "已开具";
            case "-1":
                return "已取消";
            case "4":
                return "已驳回";
            case "3":
                return "已作废";
            default:
                return "待审核";
        }
    }

    private static JsonObject historyItem(JsonObject inv) {
        String st = Json.str(inv, "status");
        return Json.obj("invoiceId", Json.str(inv, "invoiceId"), "title", Json.str(inv, "header"),
                "state", "2".equals(st) ? "1" : "0".equals(st) ? "0" : "2", "stateName", invoiceStateName(st),
                "actualPay", Json.str(inv, "money"), "dataTime", Json.str(inv, "applyTime"),
                "invoiceTypeName", invoiceTypeName(Json.str(inv, "type")));
    }

    /** InvoiceHistoryReqModel {pageNum} → InvoiceHistoryRespModel, newest first. */
    private Object invoiceHistory(Call c) {
        List<JsonObject> all = rows(c.server, INVOICES, uids(c));
        List<JsonObject> items = new ArrayList<>();
        for (int i = all.size() - 1; i >= 0; i--) items.add(historyItem(all.get(i)));
        return Json.obj("pageNum", c.str("pageNum"), "orders", array(PersonCenterStore.page(items, PersonCenterStore.pageNum(c), 10)));
    }

    /** InvoiceHistoryReqModel {orderId, itemId} → InvoiceMutiRespModel: an order's invoices. */
    private Object orderInvoices(Call c) {
        JsonObject o = order(c, c.str("orderId"));
        JsonArray list = new JsonArray();
        for (JsonObject inv : invoicesOf(c.server, o)) list.add(historyItem(inv));
        double left = Math.max(0, num(o, "actualPay") - invoicedAmount(c.server, o));
        return Json.obj("businessID", Json.str(o, "businessID"), "businessName", Json.str(o, "businessName"),
                "typeCode", Json.str(o, "typeCode"), "isMoreCerOrder", "0", "canApply", left > 0.005 && state(o) == 1 ? "1" : "0",
                "hasInvoicePay", money(invoicedAmount(c.server, o)), "invoicePay", money(left), "list", list);
    }

    /** InvoiceHistoryInfoBaseRespModel of an invoice. */
    private static JsonObject invoiceView(BackendServer s, JsonObject inv) {
        String st = Json.str(inv, "status");
        String type = Json.str(inv, "type");
        boolean electronic = "3".equals(type) || "4".equals(type) || "5".equals(type);
        JsonObject info = new JsonObject();
        info.addProperty("invoiceStatus", st);
        info.addProperty("invoiceStatusDesc", invoiceStateName(st));
        info.addProperty("billType", type);
        info.addProperty("billTypeName", invoiceTypeName(type));
        info.addProperty("isElectronicInvoice", electronic ? "1" : "0");
        info.addProperty("billTitle", Json.str(inv, "header"));
        info.addProperty("billTaxUnicode", Json.str(inv, "taxpayerID"));
        info.addProperty("billSendAddress", Json.str(inv, "registAddress"));
        info.addProperty("billPhoneNumber", Json.str(inv, "phone"));
        info.addProperty("billBank", Json.str(inv, "bank"));
        info.addProperty("billBankAccount", Json.str(inv, "acount"));
        info.addProperty("businessCode", Json.str(inv, "businessID"));
        info.addProperty("businessName", Json.str(inv, "businessName"));
        info.addProperty("price", Json.str(inv, "money"));
        info.addProperty("applyTime", Json.str(inv, "applyTime"));
        info.addProperty("invoiceTime", Json.str(inv, "issueTime"));
        info.addProperty("invoiceNumber", Json.str(inv, "invoiceNumber"));
        info.addProperty("invoiceRemark", Json.str(inv, "remark"));
        info.addProperty("email", Json.str(inv, "email"));
        info.addProperty("address", Json.str(inv, "address"));
        info.addProperty("expressId", Json.str(inv, "expressId"));
        info.addProperty("invoiceDetail", "培训费");
        info.add("orderID", inv.has("orderIds") ? inv.get("orderIds").deepCopy() : new JsonArray());
        info.addProperty("orderIDs", String.join(",", PersonCenterStore.stringList(inv.get("orderIds"))));
        info.addProperty("showCommitBtn", "1");
        info.addProperty("redConfirmAlert", "红冲后原发票作废，确定申请红冲吗？");
        info.addProperty("invoiceMailDetailUrl", "");
        JsonArray orders = new JsonArray();
        for (String id : PersonCenterStore.stringList(inv.get("orderIds"))) {
            JsonObject o = PersonCenterStore.order(s, Json.str(inv, "uids"), id);
            if (o == null) continue;
            JsonArray goodsList = new JsonArray();
            for (JsonElement e : Json.arrOrEmpty(o, "goods")) {
                goodsList.add(Json.obj("gooodsId", Json.str(e.getAsJsonObject(), "itemId"), "goodsName", Json.str(e.getAsJsonObject(), "title")));
            }
            orders.add(Json.obj("orderNumber", id, "orderInfo", "实付￥" + Json.str(o, "actualPay") + "  " + Json.str(o, "createTime"), "goodsList", goodsList));
        }
        JsonObject out = new JsonObject();
        out.addProperty("invoiceId", Json.str(inv, "invoiceId"));
        out.addProperty("email", Json.str(inv, "email"));
        out.addProperty("address", Json.str(inv, "address"));
        out.addProperty("addressID", "");
        out.addProperty("expressId", Json.str(inv, "expressId"));
        out.addProperty("expressName", Json.str(inv, "expressId").isEmpty() ? "" : "顺丰速运");
        out.addProperty("orderCount", String.valueOf(orders.size()));
        out.add("info", info);
        out.add("list", orders);
        if (inv.has("returnInfo")) {
            JsonObject r = inv.getAsJsonObject("returnInfo").deepCopy();
            r.addProperty("returnStatusDesc", Json.str(r, "returnTitle"));
            r.add("expressList", PersonCenterStore.strings(java.util.Arrays.asList("顺丰速运", "EMS", "中通快递")));
            r.addProperty("returnAddress", "北京市朝阳区建国路88号 财务部 发票组（010-88886666）");
            r.addProperty("returnAddressTip", "请在15日内寄回纸质发票");
            out.add("returnInfo", r);
        } else if ("2".equals(st)) {
            JsonObject r = Json.obj("returnStatus", "0", "returnStatusDesc", "可申请退换", "returnTitle", "");
            r.add("expressList", PersonCenterStore.strings(java.util.Arrays.asList("顺丰速运", "EMS", "中通快递")));
            r.addProperty("returnAddress", "北京市朝阳区建国路88号 财务部 发票组（010-88886666）");
            r.addProperty("returnDeadline", "开票后一年内");
            out.add("returnInfo", r);
        }
        return out;
    }

    /** InvoiceHistoryInfoReqModel {invoiceId} → InvoiceHistoryInfoBaseRespModel. */
    private Object invoiceDetail(Call c) {
        return invoiceView(c.server, invoiceRow(c, c.str("invoiceId")));
    }

    /** InvoiceHistoryInfoReqModel {invoiceId}: an application waiting for review is withdrawn. */
    private Object invoiceCancel(Call c) {
        JsonObject inv = invoiceRow(c, c.str("invoiceId"));
        if (!"0".equals(Json.str(inv, "status")) && !"4".equals(Json.str(inv, "status"))) throw Fail.error("发票已开具，无法取消申请");
        inv.addProperty("status", "-1");
        return Json.obj("msg", "发票申请取消成功");
    }

    /** InvoiceHistoryInfoReqModel {invoiceId, email}: an issued electronic invoice is mailed again. */
    private Object invoiceSendEmail(Call c) {
        JsonObject inv = invoiceRow(c, c.str("invoiceId"));
        String email = c.str("email").trim();
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw Fail.error("请输入正确的邮箱地址");
        if (!"2".equals(Json.str(inv, "status"))) throw Fail.error("发票尚未开具");
        c.server.table("pc_invoice_mails").add(Json.obj("uids", uids(c), "invoiceId", Json.str(inv, "invoiceId"), "email", email, "time", now()));
        return Json.obj("msg", "发票已发送至" + email);
    }

    /** InvoiceReturnReqModel {invoiceId, returnId, expressName, expressNum, returnCause}: a return is applied for. */
    private Object invoiceReturn(Call c) {
        JsonObject inv = invoiceRow(c, c.str("invoiceId"));
        if (!"2".equals(Json.str(inv, "status"))) throw Fail.error("发票尚未开具，无需退回");
        if (c.str("returnCause").trim().isEmpty()) throw Fail.error("请填写退回原因");
        JsonObject r = inv.has("returnInfo") ? inv.getAsJsonObject("returnInfo") : new JsonObject();
        if (Json.str(r, "returnId").isEmpty()) r.addProperty("returnId", PersonCenterStore.newId("R"));
        r.addProperty("returnStatus", "1");
        r.addProperty("returnTitle", "退回审核中");
        r.addProperty("returnCause", c.str("returnCause").trim());
        r.addProperty("returnExpressName", c.str("expressName"));
        r.addProperty("returnExpressNum", c.str("expressNum"));
        r.addProperty("returnApplyTime", now());
        inv.add("returnInfo", r);
        return Json.obj("msg", "退回申请已提交", "returnId", Json.str(r, "returnId"));
    }

    /** InvoiceHistoryInfoReqModel {invoiceId, returnId}: the next step of a return. */
    private Object invoiceReturnStep(Call c, String status, String title, String msg) {
        JsonObject inv = invoiceRow(c, c.str("invoiceId"));
        JsonObject r = inv.has("returnInfo") ? inv.getAsJsonObject("returnInfo") : null;
        if (r == null) throw Fail.error("请先申请退回发票");
        r.addProperty("returnStatus", status);
        r.addProperty("returnTitle", title);
        return Json.obj("msg", msg, "returnId", Json.str(r, "returnId"));
    }

    /** The labels of a pasted invoice text, by the answer field that ApplicationInvoiceAty.recognizeInvoice reads. */
    private static final String[][] INVOICE_LABELS = {{"invoiceTitle", "名称|抬头"}, {"taxId", "税号|纳税人识别号|信用代码"},
            {"address", "地址"}, {"phone", "电话"}, {"bank", "开户行|开户银行"}, {"account", "账号"}};

    /**
     * The form field invoiceInfo (pasted text) → {data: {invoiceTitle, taxId, address, phone, bank,
     * account}}: each the text after its label; a text with neither title nor tax number fails.
     */
    private Object recognizeInvoice(Call c) {
        String text = c.str("invoiceInfo");
        JsonObject data = new JsonObject();
        for (String[] l : INVOICE_LABELS) {
            Matcher m = Pattern.compile("(?:" + l[1] + ")\\s*[:：]\\s*([^\\s,，;；]+)").matcher(text);
            if (m.find()) data.addProperty(l[0], m.group(1));
        }
        if (!data.has("invoiceTitle") && !data.has("taxId")) throw Fail.error("未识别到发票抬头或税号");
        return Json.obj("data", data);
    }
}
