/*
 * Drives the app's personal-centre screens end to end under Robolectric. The tests reach screens
 * through the shared helpers (home, me, invoices), click views by id or visible text through the
 * driver, and assert on the text dump from driver.show(), the current activity's simple name,
 * stored settings, or what the WebView shadows last loaded. find() scrolls every visible ListView
 * a row at a time, so entries below the fold can still be tapped. later() moves the main looper's
 * clock on, so delayed popups, toasts and retries come due without real waiting. Some tests point
 * MainApplication.baseUrl at DEAD for one step to force a failed request, then restore it in a
 * finally block so the next request reaches the working server.
 */
package com.solsato.licaieduplatform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;

import com.solsato.licaieduplatform.models.personcenter.ui.activity.ShoppingCartAty;
import com.solsato.licaieduplatform.util2.SharedSettings;

import org.junit.Test;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;
import java.util.function.Consumer;

import backend.BackendServer;

/**
 * The driver, login, app() and DEAD members used throughout are inherited, since none is declared
 * or statically imported here.
 */
public class PersonCenterMoreJobsTest extends JobTest {
    /**
     * login() runs before launchApp(), so the app starts with the signed-in session already in
     * place.
     */
    private void home() throws Exception {
        login();
        open();
    }

    /**
     * Each dismissal is guarded by a check on the dump's "#id" marker, so a launch that skips the
     * agreement or splash step goes straight on.
     */
    private void open() throws Exception {
        driver.launchApp();
        if (driver.show().contains("#btn_agree")) driver.click("btn_agree");
        if (driver.show().contains("#btn_skip")) driver.click("btn_skip");
    }

    /**
     * Covers the full path from launch to a personal-centre menu entry; the entry is reached with
     * tap() because it may sit below the visible rows.
     */
    private void me(String item) throws Exception {
        home();
        driver.click("btn_person_center");
        tap(item);
    }

    /**
     * Opens the order-invoice entry, then taps its top title view; every invoice-application test
     * starts from the screen this leaves.
     */
    private void invoices() throws Exception {
        me("订单发票");
        driver.click("tv_edittop_title");
    }

    /**
     * idleFor advances the main looper's clock by ms and runs any posted tasks that fall due in
     * that span. waitIdle(500) then lets the driver settle; for example, later(16) spaces out the
     * touch frames in pullUp.
     */
    private void later(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        driver.waitIdle(500);
    }

    /**
     * Depth-first, pre-order walk: f sees a parent before its children, and a non-group view
     * visits only itself.
     */
    private void each(View v, Consumer<View> f) {
        f.accept(v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) each(((ViewGroup) v).getChildAt(i), f);
    }

    /** Scrolls the lists on screen until the text shows; true when it does. */
    private boolean find(String text) {
        // Makes at most 12 attempts and stops early once the text is in the dump. On attempt i
        // every shown ListView is set to select row i, so attempts 0, 1, 2 move each list to rows
        // 0, 1, 2.
        for (int i = 0; i < 12 && !driver.show().contains(text); i++) {
            // The lambda needs an effectively final copy of the loop index.
            final int pos = i;
            each(driver.current().getWindow().getDecorView(), v -> {
                if (v instanceof ListView && v.isShown()) ((ListView) v).setSelection(pos);
            });
            driver.waitIdle(300);
        }
        // The dump is checked once more, so text that appears after the last scroll still counts.
        return driver.show().contains(text);
    }

    /** Scrolls the lists on screen until the text shows, then taps it. */
    private void tap(String text) {
        // find's result is not checked; the click is tried either way.
        find(text);
        driver.click(text);
    }

    /** A finger drawn 200dp up the cart list scrolled to its end, as a person pulls up for the next page. */
    private void pullUp() {
        // The pull-to-refresh wrapper holds the real ListView, and the gesture must reach that
        // inner list.
        ListView list = ((com.handmark.pulltorefresh.library.PullToRefreshListView) driver.current().findViewById(R.id.ptr_shopcart_list)).getRefreshableView();
        // Jumping to the last item and then scrolling a page at a time, up to 50 pages, leaves the
        // list at its very end before the finger goes down.
        list.setSelection(list.getCount() - 1);
        driver.waitIdle(300);
        for (int i = 0; i < 50 && list.canScrollVertically(1); i++) list.scrollListBy(list.getHeight());
        driver.waitIdle(300);
        int[] at = new int[2];
        // The window location gives the gesture's starting coordinates. Density converts the 20dp
        // step into pixels.
        list.getLocationInWindow(at);
        float d = list.getResources().getDisplayMetrics().density;
        long down = android.os.SystemClock.uptimeMillis();
        // Sends 12 events: DOWN at i=0, MOVE for i=1..10 and UP at i=11. Because the offset is
        // capped at 10 steps, the UP lands where the last MOVE ended. For example, with density 2
        // and a list height of 1000, y runs from top+800 to top+400.
        for (int i = 0; i <= 11; i++) {
            int action = i == 0 ? android.view.MotionEvent.ACTION_DOWN : i == 11 ? android.view.MotionEvent.ACTION_UP : android.view.MotionEvent.ACTION_MOVE;
            android.view.MotionEvent e = android.view.MotionEvent.obtain(down, android.os.SystemClock.uptimeMillis(), action,
                    at[0] + list.getWidth() / 2f, at[1] + list.getHeight() * 0.8f - 20 * d * Math.min(i, 10), 0);
            // Dispatching at the root sends the event through the whole view hierarchy, as a real
            // touch would travel.
            list.getRootView().dispatchTouchEvent(e);
            // The event goes back to the MotionEvent pool once it has been dispatched.
            e.recycle();
            later(16);
        }
    }

    /**
     * The result is compared with expected activity names; those checks pass the dump as the
     * failure message.
     */
    private String on() {
        return driver.current().getClass().getSimpleName();
    }

    /**
     * Gathers, for every WebView on screen, the last URL plus any data from loadData or
     * loadDataWithBaseURL. Either data record can be null, and a null one adds nothing.
     */
    private String web() {
        StringBuilder b = new StringBuilder();
        each(driver.current().getWindow().getDecorView(), v -> {
            if (!(v instanceof WebView)) return;
            ShadowWebView s = shadowOf((WebView) v);
            b.append(s.getLastLoadedUrl()).append(s.getLastLoadData() == null ? "" : s.getLastLoadData().data)
                    .append(s.getLastLoadDataWithBaseURL() == null ? "" : s.getLastLoadDataWithBaseURL().data);
        });
        return b.toString();
    }

    private void smsCheck() {
        // The send must come before the lookup, so that the backend has recorded a code for the
        // stored mobile number when lastSmsCode is asked.
        driver.click("btn_send");
        driver.type("et_verify_code", BackendServer.lastSmsCode(SharedSettings.getStoredString(app(), "mobile")));
        driver.click("btn_confirm");
    }

    /**
     * Reads a stored boolean flag from SharedSettings for the given key.
     */
    private boolean enabled(String key) {
        return SharedSettings.isFeatureEnabled(app(), key);
    }

    private void assertShows(String... texts) {
        // All texts are checked against one snapshot of the dump, and a failure message carries
        // the whole dump.
        String s = driver.show();
        for (String t : texts) assertTrue(t + " not in:\n" + s, s.contains(t));
    }

    @Test
    public void pc31_applyInvoiceForOrders() throws Exception {
        invoices();
        // Picks the certification-training order tab and its pay button, then passes the SMS check
        // before the invoice form opens.
        driver.click("认证培训");
        driver.click("pay_tv");
        smsCheck();
        driver.type("et_ApplyBill_TaxUnicode", "91110000MA01ABCD2X");
        // The confirmation sheet must echo the typed tax number. After sureTv the history screen
        // lists the request as 待审核.
        driver.click("确认提交");
        assertShows("结算发票信息", "91110000MA01ABCD2X");
        driver.click("sureTv");
        assertEquals(driver.show(), "InvoiceHistoryInfoActivity", on());
        assertShows("待审核", "91110000MA01ABCD2X");
    }

    @Test
    public void pc31_recognizeInvoiceText() throws Exception {
        invoices();
        driver.click("认证培训");
        driver.click("pay_tv");
        smsCheck();
        // The pasted text holds both a name and a tax number, and recognition must fill the title
        // and tax-number fields with them.
        driver.type("etRecoginse", "名称：上海浦江理财咨询有限公司 税号：91310115MA1K4XYZ7Q");
        driver.click("btnRecoginse");
        assertShows("[edit et_ApplyBill_title] \"上海浦江理财咨询有限公司\"", "[edit et_ApplyBill_TaxUnicode] \"91310115MA1K4XYZ7Q\"");
        // Text with no recognisable fields fails, and the title filled by the earlier recognition
        // stays on screen.
        driver.type("etRecoginse", "你好");
        driver.click("btnRecoginse");
        assertShows("请求失败", "上海浦江理财咨询有限公司");
    }

    @Test
    public void pc32_invoiceRules() throws Exception {
        invoices();
        driver.click("btn_invoice_rules");
        assertShows("开票规则", "发票开具金额为订单实际支付金额");
    }

    @Test
    public void pc33_invoiceHistoryReapplyAndCancel() throws Exception {
        invoices();
        driver.click("btn_invoice_history");
        tap("示例咨询工作室");
        assertShows("已驳回", "100元");
        driver.click("img_apply_bill_agagin");
        smsCheck();
        assertEquals(driver.show(), "ApplicationInvoiceAty", on());
        driver.back();
        // Cancelling asks for confirmation, and the success text appears only after 确定.
        driver.click("tv_cancel");
        driver.click("确定");
        assertShows("发票申请取消成功");
    }

    @Test
    public void pc34_resendInvoiceEmail() throws Exception {
        invoices();
        driver.click("btn_invoice_history");
        tap("王小明");
        driver.click("tv_mail_status");
        driver.type("et_email", "me@example.com");
        driver.click("btn_send_email");
        assertShows("发票已发送至me@example.com");
    }

    @Test
    public void pc35_returnInvoiceAndRedFlush() throws Exception {
        invoices();
        driver.click("btn_invoice_history");
        tap("北京示例科技有限公司");
        driver.click("tv_return_info_status");
        driver.type("et_cause", "抬头有误");
        driver.click("tv_apply");
        driver.click("确认提交");
        driver.click("sureTv");
        assertShows("退票详情", "抬头有误", "退换审核中");
        driver.click("bill_commit_tv");
        assertShows("红冲申请已提交");
    }

    @Test
    public void pc36_couponsAndPickAtCheckout() throws Exception {
        me("优惠券");
        driver.click("已使用");
        assertShows("新学员专享券");
        driver.click("appImageCutLl");
        // The coupon rules come from a WebView, so they are read from its shadow rather than from
        // the dump.
        assertTrue(web(), web().contains("每笔订单限用一张优惠券"));
        driver.back();
        driver.click("invalid_icon");
        assertShows("待领取");
        // The cart is launched directly. The checkout totals must then show the ￥30 coupon
        // deduction and the reduced sum.
        driver.launch(ShoppingCartAty.class);
        driver.click("tv_shopcart_pay_btn");
        driver.click("coupon_tv");
        driver.click("年末学习季优惠券");
        driver.click("确定");
        assertShows("-￥30", "￥12969");
    }

    @Test
    public void pc37_creditsSignInAndLedger() throws Exception {
        me("积分");
        driver.click("tv_sign");
        assertShows("今日已签到", "签到成功");
        driver.click("tv_credit_manager");
        assertShows("积分账户明细", "每日签到");
    }

    @Test
    public void pc38_messagesOpenAndMarkAllRead() throws Exception {
        home();
        driver.click("btn_magpie_message");
        driver.click("系统消息");
        driver.click("您的提问有了新回复");
        assertShows("问题详情", "股债再平衡");
        driver.back();
        driver.click("全部已读");
        driver.click("确认");
        // Marking all as read stores a message count of "0". A second 全部已读 then reports that
        // nothing is unread.
        assertEquals("0", SharedSettings.getStoredString(app(), "msgCount"));
        driver.click("全部已读");
        assertShows("暂无未读消息");
        driver.click("@你的");
        driver.click("理财小陈 回复了你的评论");
        assertEquals(driver.show(), "NewsDetailsAty", on());
        assertShows("个人养老金制度全面实施：理财经理需要知道的五件事");
    }

    @Test
    public void pc39_noticeDetail() throws Exception {
        home();
        driver.click("btn_magpie_message");
        driver.click("系统消息");
        tap("2027年1月CFP考试报名通知");
        assertShows("公告详情", "2027年1月CFP考试报名通知");
        assertTrue(web(), web().contains("12月20日截止"));
    }

    @Test
    public void pc40_mailThreadReply() throws Exception {
        home();
        driver.click("btn_magpie_message");
        driver.click("系统消息");
        tap("关于CFP冲刺直播班上课安排");
        driver.click("edit_tv");
        driver.type("comment_edit", "好的，我会准时参加");
        driver.click("title_edit_btn");
        assertShows("站内信", "发送成功");
        // The reply may be below the visible rows, so find() scrolls the thread until it appears.
        assertTrue(driver.show(), find("好的，我会准时参加"));
    }

    @Test
    public void pc42_myQuestions() throws Exception {
        me("我的答疑");
        assertShows("现金流量表中，客户偿还房贷本金应计入哪一项？", "待回复");
        tap("股债再平衡");
        assertShows("问题详情", "课程助教 周老师", "常见做法有定期");
        // The like control is clicked by its visible count "3". After the like it reads "4", and
        // one comment raises the comment count to "3".
        driver.click("3");
        assertShows("点赞成功", "\"4\" #common_item_like_tv");
        driver.click("comment_bottom_tv");
        driver.type("et_comment", "讲得很清楚，谢谢老师");
        driver.click("btn_third");
        assertShows("评论成功", "\"3\" #bottom_comment_tv");
        // The follow-up from the question page goes to the answer-reply API.
        driver.click("ask_tv");
        driver.type("reply_content_txt", "阈值一般设多少比较合适？");
        driver.click("sendQuestionBtn");
        // Gives delayed work 3 s of clock before the 查看追问 link is looked for.
        later(3000);
        driver.click("查看追问");
        assertTrue(driver.show(), find("阈值一般设多少比较合适？"));
    }

    @Test
    public void pc43_composeQuestion() throws Exception {
        me("我的答疑");
        tap("股债再平衡");
        // The reply screen is launched directly for question Q6001, on top of the question page
        // opened just before.
        driver.launch(new android.content.Intent(app(), com.solsato.licaieduplatform.models.personcenter.ui.activity.AnswerDetailReplyAty.class)
                .putExtra("questionId", "Q6001"));
        driver.click("title_edit_btn");
        assertShows("提问内容不能为空");
        driver.type("person_center_answer_detail_reply_content", "再平衡时是否需要考虑税费成本？");
        // The counter shows the typed length against the 200 limit; the question typed has 15
        // characters, including the final full-width mark.
        assertShows("15/200");
        driver.click("title_edit_btn");
        // A successful submit closes the reply screen and returns to the question page underneath.
        assertEquals(driver.show(), "AnswerDetailAty", on());
        later(3000);
        driver.click("查看追问");
        assertTrue(driver.show(), find("再平衡时是否需要考虑税费成本？"));
    }

    @Test
    public void pc44_courseQuestionManagement() throws Exception {
        login();
        driver.launch(com.solsato.licaieduplatform.models.personcenter.ui.activity.QueAnswerManageAty.class);
        // The list is the app's bundled one (asset question_manager.txt), sent as the request's preset answer.
        assertShows("课程答疑", "AFP投资规划：资本资产定价模型的适用前提是什么？", "继续教育学分何时能在证书系统中查询到？");
        driver.click("AFP投资规划：资本资产定价模型的适用前提是什么？");
        assertEquals(driver.show(), "QueAnswerAty", on());
        assertShows("我的答疑", "股债再平衡");
    }

    @Test
    public void pc45_certificates() throws Exception {
        me("申报记录");
        assertShows("我的证书", "本报告期需完成30学分，已申报21学分，待申报0学分", "2025-01-01至2026-12-31", "\"9\"\n  \"待申报学分\"\n  \"0\"");
        driver.click("medal_item_declare_relative");
        assertShows("CFP已申报记录", "CFP待申报记录", "待申报学分", "暂无相关记录", "/30");
        driver.click("time_out_txt");
        assertShows("2024年度继续教育选修课");
        driver.back();
        driver.back();
        driver.click("medal_item_record_relative");
        assertShows("当前报告期（2025-01-01至2026-12-31）", "金融理财师继续教育必修课（2025年度）", "2025年度金融理财师年会（北京）");
    }

    @Test
    public void pc45_declareCredits() throws Exception {
        // A separate account whose certificate still has credits to declare.
        login("13810000040");
        open();
        driver.click("btn_person_center");
        tap("申报记录");
        assertShows("本报告期需完成30学分，已申报6学分，待申报19学分");
        driver.click("medal_to_declare");
        // The declaration covers 15 required plus 4 elective credits, which is 19, so declared
        // goes from 6 to 25 and pending drops to 0.
        assertShows("申报结果", "申报成功！本次申报必修15学分、选修4学分");
        driver.click("知道了");
        assertShows("本报告期需完成30学分，已申报25学分，待申报0学分");
        // Once nothing is pending, the declare button's "#medal_to_declare" marker must be gone
        // from the dump.
        assertFalse(driver.show(), driver.show().contains("#medal_to_declare"));
        driver.click("medal_item_record_relative");
        assertShows("金融理财师继续教育必修课（2025年度）", "2025年度财富管理论坛（上海）", "当前报告期还差学分", "/30");
    }

    @Test
    public void pc46_reportingPeriod() throws Exception {
        home();
        driver.click("btn_person_center"); // 我的 syncs the user's certificates
        driver.launch(com.solsato.licaieduplatform.models.personcenter.ui.activity.ReportingPeriodAty.class);
        assertShows("证书申报", "CFP国际金融理财师", "已申报", "金融理财师继续教育必修课（2025年度）");
        // A user who holds a certificate is not offered a purchase; the next test covers an
        // account without one.
        assertFalse(driver.show(), driver.show().contains("购买"));
    }

    @Test
    public void pc46_noCertificateOffersBuying() throws Exception {
        login("13810000014");
        open();
        driver.click("btn_person_center");
        driver.launch(com.solsato.licaieduplatform.models.personcenter.ui.activity.ReportingPeriodAty.class);
        assertShows("证书申报", "购买");
        driver.click("buy_now");
        assertEquals(driver.show(), "CertificateTrainingAty", on());
    }

    @Test
    public void pc47_faceClasses() throws Exception {
        me("我的面授");
        assertShows("59人");
        driver.click("AFP面授班（北京·2026年11月）");
        assertEquals(driver.show(), "FaceDetailAty", on());
        assertShows("AFP面授班（北京·2026年11月）", "北京市朝阳区建国路1号 培训中心3层", "李明华", "准考证");
    }

    @Test
    public void pc48_activities() throws Exception {
        me("我的活动");
        tap("2025年度金融理财师年会（北京）");
        assertShows("签到成功", "已申报");
        driver.back();
        tap("2026年度金融理财师年会（北京）");
        assertEquals(driver.show(), "MyActivitiesManagerAty", on());
        assertShows("活动管理", "2026-12-26 09:00-17:30", "北京市朝阳区建国路1号 国际会议中心", "签到未开始", "可申报", "50元优惠券",
                "\"申请退款\" #state_result_tv");
        driver.click("进入互动");
        // The interaction page shows the entry code for this registration.
        assertShows("入场码   QDA2001-10001");
        driver.back();
        driver.click("申请退款");
        driver.type("reason_et", "行程冲突，无法到场参加");
        driver.click("确定取消");
        assertShows("取消成功");
    }

    @Test
    public void pc49_feedback() throws Exception {
        me("意见反馈");
        driver.click("功能建议");
        // Two characters fall below the five-character minimum, so the upload is refused. The
        // longer text is accepted and the app returns to the home page.
        driver.type("edt_feedback_content", "夜间");
        driver.click("txt_feedback_upload");
        assertShows("请至少输入5个字");
        driver.type("edt_feedback_content", "希望增加夜间模式，晚上看视频更舒服");
        driver.click("txt_feedback_upload");
        assertShows("感谢您的反馈");
        assertEquals(driver.show(), "HomePageAty", on());
    }

    @Test
    public void pc50_settingsTogglesAreStored() throws Exception {
        me("系统设置");
        driver.click("chkLayoutPlayVideo");
        driver.click("chkAssistant");
        driver.click("chkLayoutFloat");
        // All three toggles must store true, and turning the assistant on must leave
        // never_show_assistant false.
        assertTrue(driver.show(), enabled("playVideoType") && enabled("assistant") && !enabled("never_show_assistant") && enabled("float_window"));
        assertShows("[x] 移动网络播放视频 #chkbox_set_play_video", "开启成功");
        // The push box is clicked twice and the closing is confirmed with 关闭推送, after which it
        // must show unchecked.
        driver.click("chkbox_set_push_notice");
        driver.click("chkbox_set_push_notice");
        driver.click("关闭推送");
        assertShows("[ ] 接收通知 #chkbox_set_push_notice");
    }

    @Test
    public void pc51_clearAllCache() throws Exception {
        me("系统设置");
        driver.click("layoutClearCache");
        // The success note shows 2 s after the tap and closes 2 s later: the clock moves on by hand.
        assertShows("快速修复", "清除全部缓存", "取消");
        // The dialog option is clicked on the latest dialog itself. 2100 ms is just past the 2 s
        // delay, and later(2500) passes the 2 s display time.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.rl_take).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertShows("清除成功");
        later(2500);
        assertFalse(driver.show(), driver.show().contains("清除成功"));
    }

    @Test
    public void pc52_logout() throws Exception {
        me("系统设置");
        driver.click("txtLogout");
        driver.click("确认");
        // Logging out clears the login flag and stores an empty uid string. The personal centre
        // must then show neither the demo user's name nor the 未实名 badge.
        assertFalse(driver.show(), enabled("isLogin"));
        assertEquals(driver.show(), "HomePageAty", on());
        assertShows("登录");
        assertEquals("", SharedSettings.getStoredString(app(), "uids"));
        driver.click("btn_person_center");
        assertFalse(driver.show(), driver.show().contains("演示学员") || driver.show().contains("未实名"));
    }

    @Test
    public void pc53_buildIsOfferedTheNewRelease() throws Exception {
        me("系统设置");
        driver.click("layoutCheckUpdate");
        driver.waitIdle(3000); // the offer comes up a moment after the check
        assertShows("-- popup", "5.8.1", "修复已知问题，提升稳定性", "取消(");
        // Moves the clock on by 8 s before 更新 is tapped.
        later(8000);
        driver.click("更新");
        // The download popup comes up over the offer.
        assertTrue(driver.show(), driver.show().split("-- popup").length >= 3 && driver.show().contains("提示"));
    }

    @Test
    public void pc53_newestBuildIsNotOffered() throws Exception {
        home();
        // An install of the newest release (the version its requests report).
        com.solsato.licaieduplatform.bases.MainApplication.versionName = "5.8.1";
        driver.click("btn_person_center");
        tap("系统设置");
        driver.click("layoutCheckUpdate");
        // No update dialog, no "new" mark.
        assertEquals(driver.show(), "SetAty", on());
        assertShows("V5.8.1");
        // Passes only when no popup or dialog marker is in the dump and the newBtn view is not
        // shown.
        assertFalse(driver.show(), driver.show().contains("-- popup") || driver.show().contains("-- dialog")
                || driver.current().findViewById(R.id.newBtn).isShown());
    }

    @Test
    public void pc54_aboutShareAndAgreement() throws Exception {
        me("系统设置");
        driver.click("txtAbout");
        assertShows("关于我们", "发现新版本v5.8.1");
        driver.click("recommend_btn");
        assertShows("微信", "朋友圈");
        driver.back();
        driver.click("userAgreement_btn");
        assertEquals(driver.show(), "WebviewAty", on());
        assertShows("示例学堂用户协议", "files/pages/agreement.html");
    }

    @Test
    public void pc55_versionHistory() throws Exception {
        me("系统设置");
        driver.click("txtAbout");
        driver.click("versionList_btn");
        assertShows("V5.8.1", "V5.8.0", "V5.7.2");
        driver.click("V5.8.0");
        assertShows("版本介绍");
        assertTrue(web(), web().contains("订单支持按课程申请发票"));
    }

    @Test
    public void pc56_qrCards() throws Exception {
        login();
        driver.launch(com.solsato.licaieduplatform.models.personcenter.ui.activity.CodeOfficialAty.class);
        assertShows("关注官方公众号", "金融理财教育平台", "复制公众号名称");
        driver.click("code_tv");
        assertShows("复制成功");
        android.content.ClipboardManager cm = (android.content.ClipboardManager) app().getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        assertEquals("licai_edu", cm.getPrimaryClip().getItemAt(0).getText().toString());
        driver.launch(com.solsato.licaieduplatform.models.personcenter.ui.activity.CodeCertificateAty.class);
        assertShows("我的二维码", "王小明", "用户名：演示学员");
    }

    @Test
    public void pc57_agreementPages() throws Exception {
        login();
        // The agreement page is served on the loopback address at the runner's port, and the share
        // flag is passed under the key named by the legal_rights_share string.
        String url = "http://127.0.0.1:" + start.AppRunner.PORT + "/files/pages/agreement.html";
        driver.launch(new android.content.Intent(app(), com.solsato.licaieduplatform.models.personcenter.ui.activity.AgreementAty.class)
                .putExtra("web_key", url).putExtra(app().getString(R.string.legal_rights_share), true));
        assertTrue(web(), web().contains(url));
        driver.click("txt_share");
        assertShows("微信", "朋友圈");
        driver.launch(new android.content.Intent(app(), com.solsato.licaieduplatform.models.personcenter.ui.activity.AgreementWebAty.class)
                .putExtra("title", "购买协议").putExtra("urlContent", "<p>学员应遵守平台课程使用规则。</p>"));
        assertShows("购买协议");
        assertTrue(web(), web().contains("学员应遵守平台课程使用规则。"));
    }

    @Test
    public void pc58_album() throws Exception {
        me("意见反馈");
        driver.click("iv_photo");
        assertShows("存储及相机权限");
        driver.back();
        // Both permissions are granted on the application shadow, so the second tap goes past the
        // permission prompt to the picker.
        shadowOf(app()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA);
        driver.click("iv_photo");
        driver.click("从相册选取");
        assertEquals(driver.show(), "AlbumActivity", on());
    }

    @Test
    public void pc59_debugTools() throws Exception {
        me("系统设置");
        driver.click("txtAbout");
        // A long click on the About page's back button, followed by 3.1 s of clock, opens the
        // debug screen.
        driver.current().findViewById(R.id.title_back_btn).performLongClick();
        later(3100);
        assertEquals(driver.show(), "DebugAty", on());
        assertShows("功能调试");
        driver.click("checkbox_imitate_login");
        driver.type("edit_uid", "13810000019");
        driver.click("tv_submit");
        assertShows("整合完毕，可以开始测试了");
        // Submitting the number stores the matching uid under uids_imitate.
        assertEquals("10119", SharedSettings.getStoredString(app(), "uids_imitate"));
    }

    @Test
    public void pc53_updateDownloadsTheRelease() throws Exception {
        me("系统设置");
        driver.click("layoutCheckUpdate");
        driver.waitIdle(3000);
        later(8000);
        driver.click("更新");
        // The downloaded file's path is the checker's update directory followed by its APK file
        // name.
        java.io.File apk = new java.io.File(com.solsato.licaieduplatform.bases.util.update.UpdateChecker.updateDirPath
                + com.solsato.licaieduplatform.bases.util.update.UpdateChecker.apkFileName);
        // Polls up to 20 times at 500 ms each, which is 10 s of clock, until the file has content.
        for (int i = 0; i < 20 && apk.length() == 0; i++) later(500);
        assertTrue(apk.getPath(), apk.length() > 0);
    }

    @Test
    public void pc58_albumPermissionDeniedTip() throws Exception {
        me("意见反馈");
        driver.click("iv_photo");
        driver.click("允许");
        // Denies the pending permission request through the driver, which must bring up the tip
        // for enabling it by hand.
        driver.permissions(false);
        assertShows("需要您手动开启", "去开启");
    }

    @Test
    public void pc33_tapBelowAnOrdersInvoices() throws Exception {
        login();
        driver.launch(new android.content.Intent(app(), com.solsato.licaieduplatform.models.personcenter.ui.activity.MultiInvoiceOneOrderActivity.class)
                .putExtra("orderId", "O202409010023"));
        assertShows("北京示例科技有限公司");
        // A one-element array lets the lambda assign the result; if several lists are shown, the
        // last one walked wins.
        ListView[] list = new ListView[1];
        each(driver.current().getWindow().getDecorView(), v -> {
            if (v instanceof ListView && v.isShown()) list[0] = (ListView) v;
        });
        // The last position is the footer row, and it is clicked with a view built fresh by the
        // adapter. The activity must stay in front.
        int footer = list[0].getCount() - 1;
        list[0].performItemClick(list[0].getAdapter().getView(footer, null, list[0]), footer, 0);
        assertEquals(driver.show(), "MultiInvoiceOneOrderActivity", on());
    }

    @Test
    public void pc42_twoCommentsCountTwice() throws Exception {
        me("我的答疑");
        tap("股债再平衡");
        driver.click("comment_bottom_tv");
        driver.type("et_comment", "讲得很清楚，谢谢老师");
        driver.click("btn_third");
        driver.click("comment_bottom_tv");
        driver.type("et_comment", "再平衡的频率怎么定？");
        driver.click("btn_third");
        // The first test on this question shows one comment raising the count to "3". Two comments
        // from the same start must therefore reach "4".
        assertShows("\"4\" #bottom_comment_tv");
    }

    @Test
    public void pc56_officialCodeShowsAfterRetry() throws Exception {
        login();
        String base = com.solsato.licaieduplatform.bases.MainApplication.baseUrl;
        // The swap covers only the launch, so the first load fails. The finally block restores the
        // base URL even if the launch throws, and the btn2 retry then reaches the working server.
        com.solsato.licaieduplatform.bases.MainApplication.baseUrl = DEAD;
        try {
            driver.launch(com.solsato.licaieduplatform.models.personcenter.ui.activity.CodeOfficialAty.class);
        } finally {
            com.solsato.licaieduplatform.bases.MainApplication.baseUrl = base;
        }
        driver.click("btn2");
        assertShows("关注官方公众号", "复制公众号名称");
    }

    @Test
    public void pc56_qrCardListsCertificates() throws Exception {
        home();
        driver.click("btn_person_center"); // 我的 syncs the user's certificates
        driver.launch(com.solsato.licaieduplatform.models.personcenter.ui.activity.CodeCertificateAty.class);
        assertShows("我的二维码", "[image cert_img]");
    }

    @Test
    public void pc36_agreementStillRequiredAfterPickingCoupon() throws Exception {
        me("优惠券");
        driver.launch(ShoppingCartAty.class);
        driver.click("tv_shopcart_pay_btn");
        driver.click("coupon_tv");
        driver.click("年末学习季优惠券");
        driver.click("确定");
        driver.click("txt_fill_order_to_pay");
        assertShows("toast: 请先阅读并同意购买协议");
    }

    @Test
    public void pc23_cartPullUpLoadsNextPage() throws Exception {
        login("13810000050");
        driver.launch(ShoppingCartAty.class);
        // The first cart page does not hold this item, even after scrolling through every row.
        assertFalse(driver.show(), find("理财经理每日早读（音频）"));
        pullUp();
        driver.scroll("理财经理每日早读（音频）");
        driver.scroll("金融理财师继续教育必修课（2025年度）");
    }

    @Test
    public void pc23_cartPullUpAfterFailureLoadsNextPage() throws Exception {
        login("13810000050");
        driver.launch(ShoppingCartAty.class);
        String base = com.solsato.licaieduplatform.bases.MainApplication.baseUrl;
        com.solsato.licaieduplatform.bases.MainApplication.baseUrl = DEAD;
        try {
            // This pull runs while requests fail; the second pull, with the base URL restored,
            // must still load the next page.
            pullUp();
        } finally {
            com.solsato.licaieduplatform.bases.MainApplication.baseUrl = base;
        }
        pullUp();
        driver.scroll("理财经理每日早读（音频）");
    }

    @Test
    public void pc42_answerDetailReloadsAfterFailure() throws Exception {
        login();
        String base = com.solsato.licaieduplatform.bases.MainApplication.baseUrl;
        com.solsato.licaieduplatform.bases.MainApplication.baseUrl = DEAD;
        try {
            driver.launch(new android.content.Intent(app(), com.solsato.licaieduplatform.models.personcenter.ui.activity.AnswerDetailAty.class)
                    .putExtra("questionId", "Q6001"));
        } finally {
            com.solsato.licaieduplatform.bases.MainApplication.baseUrl = base;
        }
        // The reload button runs against the restored base URL and must bring back the answer
        // thread.
        driver.click("reload");
        assertShows("课程助教 周老师");
    }

    @Test
    public void pc31_verificationClosesOnCancelAndOnSuccess() throws Exception {
        me("订单发票");
        tap("CFP无忧通关套餐");
        driver.click("申请发票");
        // Cancelling closes the verification dialog. After a successful check and a back press,
        // the dialog must not come back.
        driver.click("btn_cancel");
        assertFalse(driver.show(), driver.show().contains("et_verify_code"));
        driver.click("申请发票");
        smsCheck();
        assertEquals(driver.show(), "ApplicationInvoiceAty", on());
        driver.back();
        assertFalse(driver.show(), driver.show().contains("et_verify_code"));
        driver.back();
        // A second back must leave the order list in front.
        assertEquals(driver.show(), "ShoppingOrderAty", on());
    }

    @Test
    public void pc31_splitInvoiceConfirmsEachInvoicesOwnExtraField() throws Exception {
        invoices();
        driver.click("认证培训");
        driver.click("pay_tv");
        smsCheck();
        // In split mode each invoice keeps its own extra-field value, and each confirmation step
        // must show the value typed for it.
        driver.click("拆分开票");
        driver.type("edit_bill_cost", "100");
        driver.type("other_edit", "BX-001");
        driver.click("et_ApplyBill_cost");
        driver.type("other_edit", "BX-002");
        driver.click("et_ApplyBill_cost");
        assertShows("请确认第一张发票信息", "BX-001");
        driver.click("sureTv");
        assertShows("请确认第二张发票信息", "BX-002");
    }

    @Test
    public void pc36_pendingCouponsAreListed() throws Exception {
        me("优惠券");
        driver.click("invalid_icon");
        // The pending tab must list the coupons that are not yet claimed, together with the
        // claim-all button.
        assertShows("继续教育课程券", "直播课程立减券", "一键领取");
    }

}
