/*
 * Drives the app's navigation, reminder, floating-window, WeChat and course-centre jobs through
 * the Driver, each test on the fresh backend and Driver that JobTest sets up. Most tests reach the
 * home page through openHome, which writes the "config" preferences so the privacy note and guide
 * are skipped, and log in first through login() or login(PAYER) when the job needs a user.
 * exitStatus turns a System.exit from the app into a return value, so the app's quitting paths can
 * be asserted without ending the JVM. State crosses test steps through the "config" preferences,
 * SharedSettings flags, LitePal tables and static fields such as FillOrderAty.orderId and
 * HomePageAty.currentTab.
 */
package com.solsato.licaieduplatform;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.os.Looper;
import android.text.Spanned;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.robolectric.Robolectric;
import com.solsato.licaieduplatform.models.choose.ui.fragment.ChooseCenterFragment;
import com.solsato.licaieduplatform.wxapi.WXPayEntryActivity;
import app.data.RequestApplication;
import com.solsato.BaseFramework.libraries.database.LocalCacheDb;
import com.solsato.licaieduplatform.models.choice.network.respmodel.WatchRecordRespModel;
import com.solsato.licaieduplatform.network.parser.WatchRecordAccess;
import org.litepal.LitePal;
import com.solsato.licaieduplatform.models.navigation.network.respmodel.AnywherePopWinItemRespModel;
import com.solsato.licaieduplatform.models.personcenter.network.reqmodel.FillOrderItemReqModel;
import com.solsato.licaieduplatform.models.personcenter.ui.activity.FillOrderAty;
import com.solsato.licaieduplatform.models.recommend.ui.util.RecommendUiUtils;
import java.util.ArrayList;
import java.util.Collections;
import org.robolectric.shadows.ShadowToast;

import com.solsato.licaieduplatform.util2.SharedSettings;
import com.solsato.licaieduplatform.util2.TextLinkSpan;

import java.security.Permission;
import java.time.Duration;

public class NavigationJobsTest extends JobTest {
    /**
     * Compared with getClass().getName(), so it holds the full class name, not the simple name the
     * other asserts use.
     */
    private static final String HOME = "com.solsato.licaieduplatform.models.navigation.ui.activity.HomePageAty";

    /** Runs the action; returns the status System.exit was called with, or null. */
    private static Integer exitStatus(Runnable action) {
        // Kept so the finally block can put it back; otherwise the intercepting manager would stay
        // on for later tests and block any exit.
        SecurityManager was = System.getSecurityManager();
        // Allows every permission check so only exit is affected; checkExit throws instead, so
        // System.exit unwinds as an exception carrying its status.
        System.setSecurityManager(new SecurityManager() {
            @Override public void checkPermission(Permission p) { }
            @Override public void checkExit(int status) { throw new SecurityException("exit " + status); }
        });
        try {
            // Reaching here means the action finished without calling System.exit.
            action.run();
            return null;
        } catch (RuntimeException e) {
            // Walks the cause chain because the SecurityException may reach here wrapped in
            // another RuntimeException.
            for (Throwable t = e; t != null; t = t.getCause()) {
                // The "exit " prefix tells this manager's exception from other SecurityExceptions;
                // String.valueOf keeps a null message from throwing. For "exit 0", substring(5) is
                // "0", giving 0.
                if (t instanceof SecurityException && String.valueOf(t.getMessage()).startsWith("exit ")) return Integer.valueOf(t.getMessage().substring(5));
            }
            // Anything that is not an intercepted exit is rethrown unchanged, so real failures
            // still fail the test.
            throw e;
        } finally {
            System.setSecurityManager(was);
        }
    }

    /**
     * Reads a flag from the app's "config" preferences; a missing key counts as false.
     */
    private boolean config(String key) {
        return app().getSharedPreferences("config", Context.MODE_PRIVATE).getBoolean(key, false);
    }

    @Test
    public void nav01_agreeingToThePrivacyNoteOpensTheGuide() {
        driver.launchApp();
        assertTrue(driver.show(), driver.show().contains("PrivacyAty") && driver.show().contains("同意"));
        // Agreeing both moves on to the guide and stores hide_privacy, which a later start reads
        // to skip the note.
        driver.click("btn_agree");
        assertTrue(driver.show(), driver.current().getClass().getSimpleName().equals("GuideAty"));
        assertTrue(config("hide_privacy"));
    }

    @Test
    public void nav01_disagreeingEndsTheApp() {
        driver.launchApp();
        android.app.Activity privacy = driver.current();
        // Disagreeing must call System.exit(0); the status is checked as well as the note
        // finishing and hide_privacy staying unset.
        assertEquals(Integer.valueOf(0), exitStatus(() -> driver.click("btn_disagree")));
        assertTrue(privacy.isFinishing());
        assertFalse(config("hide_privacy"));
    }

    @Test
    public void nav01_policyLinkOpensTheAgreementPage() {
        // Set before launch, so the privacy note builds its text from this address; two link spans
        // are expected, and the first opens it.
        SharedSettings.setPrivacyAgreement(app(), "http://127.0.0.1/privacy.html");
        driver.launchApp();
        TextView content = driver.current().findViewById(R.id.tv_content);
        TextLinkSpan[] links = ((Spanned) content.getText()).getSpans(0, content.length(), TextLinkSpan.class);
        assertEquals(2, links.length);
        links[0].onClick(content);
        // Lets the activity start queued by the span's click run before the current screen is
        // read.
        driver.waitIdle(2000);
        assertTrue(driver.show(), driver.current().getClass().getSimpleName().equals("WebviewAty"));
        assertTrue(driver.show(), driver.show().contains("privacy.html"));
    }

    @Test
    public void nav02_guideEndsOnItsLastPageAndIsNotShownAgain() {
        driver.launchApp();
        driver.click("btn_agree");
        ViewPager pager = driver.current().findViewById(R.id.view_pager);
        // The guide has three pages; the enter button shows only on the last (index 2), where the
        // skip text is gone.
        assertEquals(3, pager.getAdapter().getCount());
        assertFalse(driver.show(), driver.show().contains("进入"));
        pager.setCurrentItem(2);
        driver.waitIdle(500);
        assertTrue(driver.show(), driver.show().contains("进入") && !driver.show().contains("跳过"));
        driver.click("btn_enter");
        assertEquals(driver.show(), HOME, driver.current().getClass().getName());
        // contains proves the key was written; the getBoolean with default true then proves its
        // stored value is false.
        assertTrue(app().getSharedPreferences("config", Context.MODE_PRIVATE).contains("isFirst"));
        assertFalse(app().getSharedPreferences("config", Context.MODE_PRIVATE).getBoolean("isFirst", true));
        driver.launchApp();
        // On the second launch the main looper runs the next 3 seconds of delayed work, so a timed
        // start screen can hand over to the home page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        driver.waitIdle(1500);
        assertEquals(driver.show(), HOME, driver.current().getClass().getName());
    }

    private void openHome() {
        // commit writes synchronously, so the launch below already sees both flags and goes
        // straight to the home page.
        app().getSharedPreferences("config", Context.MODE_PRIVATE).edit().putBoolean("hide_privacy", true).putBoolean("isFirst", false).commit();
        driver.launchApp();
        assertEquals(driver.show(), HOME, driver.current().getClass().getName());
    }

    @Test
    public void nav03_bottomTabsSwitchAndStudyAsksForLogin() {
        openHome();
        assertTrue(driver.show(), driver.show().contains("推荐") && driver.show().contains("直播"));
        driver.click("btn_boutique");
        assertTrue(driver.show(), driver.show().contains("[x] 精品") && driver.show().contains("话题广场发帖须知"));
        driver.click("btn_study");
        // Logged out, the study tab opens the login screen instead of switching; back returns to
        // the boutique tab still selected.
        assertEquals(driver.show(), "LoginAty", driver.current().getClass().getSimpleName());
        driver.back();
        assertTrue(driver.show(), driver.show().contains("[x] 精品") && driver.show().contains("话题广场发帖须知"));
        driver.click("btn_person_center");
        assertTrue(driver.show(), driver.show().contains("[x] 我的") && driver.show().contains("noLogin_tv"));
        // Cleared so only broadcasts from the second tap on the already selected tab are
        // inspected.
        shadowOf(app()).clearBroadcastIntents();
        driver.click("btn_person_center");
        boolean scrolled = false;
        for (Intent i : shadowOf(app()).getBroadcastIntents()) {
            // |= keeps the result true once any broadcast is scroll_up_action_licai with module
            // extra 4; -1 stands for a missing extra.
            scrolled |= "scroll_up_action_licai".equals(i.getAction()) && i.getIntExtra(app().getString(R.string.module), -1) == 4;
        }
        assertTrue(scrolled);
    }

    @Test
    public void nav03_studyTabOpensTheStudyCentreWhenLoggedIn() throws Exception {
        // Logged in before the home page opens, the study tab switches in place and sets the
        // static currentTab to 3.
        login();
        openHome();
        driver.click("btn_study");
        assertEquals(driver.show(), HOME, driver.current().getClass().getName());
        assertTrue(driver.show(), driver.show().contains("[x] 学习"));
        assertEquals(3, com.solsato.licaieduplatform.models.navigation.ui.activity.HomePageAty.currentTab);
    }

    @Test
    public void nav04_secondBackWithinTwoSecondsEndsTheApp() {
        openHome();
        android.app.Activity home = driver.current();
        // The same key-down event is sent twice; the first only shows the hint toast and leaves
        // the activity running.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        home.dispatchKeyEvent(back);
        driver.waitIdle(500);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        // waitIdle is inside the action, so an exit from work the second key press posts is
        // intercepted too; 500 ms keeps it within the two-second window.
        assertEquals(Integer.valueOf(0), exitStatus(() -> { home.dispatchKeyEvent(back); driver.waitIdle(500); }));
        assertTrue(home.isFinishing());
    }

    @Test
    public void nav07_assistantTellsWhatToDoNextAndOpensTheCourse() throws Exception {
        login();
        driver.launch(com.solsato.licaieduplatform.models.personcenter.ui.activity.SetAty.class);
        // The settings checkbox is what stores the "assistant" feature flag the home page reads.
        driver.click("chkbox_set_assistant");
        assertTrue(SharedSettings.isFeatureEnabled(app(), "assistant"));
        openHome();
        driver.click("assistant_btn");
        assertTrue(driver.show(), driver.show().contains("您尚未完成实名认证") && driver.show().contains("去实名认证"));
        driver.click("查看课程");
        assertEquals(driver.show(), "ChoiceFragmentAty", driver.current().getClass().getSimpleName());
    }

    @Test
    public void nav07_assistantCanBeClosedForGood() throws Exception {
        login();
        // Sets the flag directly, without going through the settings screen.
        SharedSettings.setBooleanValue(app(), "assistant", true);
        openHome();
        assertTrue(driver.show(), driver.show().contains("assistant_btn"));
        driver.click("assistant_close");
        assertTrue(driver.show(), driver.show().contains("确认关闭？"));
        // Ticking "never show" before confirming clears "assistant" and sets
        // "never_show_assistant", as the last asserts check.
        driver.click("不再显示小助手");
        driver.click("确认关闭");
        assertFalse(driver.show(), driver.show().contains("assistant_btn"));
        assertFalse(SharedSettings.isFeatureEnabled(app(), "assistant"));
        assertTrue(SharedSettings.isFeatureEnabled(app(), "never_show_assistant"));
    }

    @Test
    public void nav07_noAssistantWhenLoggedOut() {
        // The flag is on but no user is logged in, so the home page must not show the assistant.
        SharedSettings.setBooleanValue(app(), "assistant", true);
        openHome();
        assertFalse(driver.show(), driver.show().contains("assistant_btn"));
    }

    @Test
    public void nav08_pushPromptOpensNotificationSettingsOnce() {
        // With notifications off, the prompt is absent at first and appears only after five
        // minutes of main-looper time, which also sets push_notice_tip.
        shadowOf((android.app.NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        openHome();
        assertFalse(driver.show(), driver.show().contains("开启推送通知"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        driver.waitIdle(500);
        assertTrue(driver.show(), driver.show().contains("开启推送通知") && SharedSettings.isFeatureEnabled(app(), "push_notice_tip"));
        driver.click("立即开启");
        // driver.outside() lists intents sent outside the app; the last one is the settings screen
        // the button opened, with this package in its extra.
        Intent settings = driver.outside().get(driver.outside().size() - 1);
        assertEquals(android.provider.Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.getAction());
        assertEquals(app().getPackageName(), settings.getStringExtra("android.provider.extra.APP_PACKAGE"));
    }

    @Test
    public void nav08_noPromptWhenNotificationsAreOn() {
        openHome();
        // Same five-minute wait without turning notifications off: neither the prompt nor
        // push_notice_tip may appear.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        driver.waitIdle(500);
        assertFalse(driver.show(), driver.show().contains("开启推送通知"));
        assertFalse(SharedSettings.isFeatureEnabled(app(), "push_notice_tip"));
    }

    /**
     * The backend user whose unpaid order O202612010120 drives the float button and the
     * unpaid-order reminder.
     */
    private static final String PAYER = "13810000020";

    /** The payer's float window on, as SetAty's switch does on a device that lets the app draw over others. */
    private void payerWithFloat() throws Exception {
        org.robolectric.shadows.ShadowSettings.setCanDrawOverlays(true);
        login(PAYER);
        driver.launch(com.solsato.licaieduplatform.models.personcenter.ui.activity.SetAty.class);
        driver.click("chkbox_set_float");
        assertTrue(SharedSettings.isFeatureEnabled(app(), "float_window"));
    }

    private void clickFloat(String id, Class<?> opens) {
        // The loop ends as soon as the expected screen is current, so a float that opens on the
        // first tap is not tapped again; after two tries the caller's assert reports the screen.
        for (int i = 0; i < 2 && !opens.isInstance(driver.current()); i++) driver.click(id); // a float parked at the edge first comes back
    }

    @Test
    public void nav06_floatingUnpaidOrderButtonOpensTheOrder() throws Exception {
        payerWithFloat();
        openHome();
        // driver.show() renders a view with only an id as "[id]", so this checks the float button
        // is on screen.
        assertTrue(driver.show(), driver.show().contains("[rl_button]"));
        clickFloat("rl_button", FillOrderAty.class);
        assertEquals(driver.show(), "FillOrderAty", driver.current().getClass().getSimpleName());
        assertTrue(driver.show(), driver.show().contains("订单支付") && driver.show().contains("O202612010120"));
    }

    @Test
    public void nav06_floatingAdOpensItsPage() throws Exception {
        payerWithFloat();
        openHome();
        clickFloat("iv_ad", com.solsato.licaieduplatform.models.recommend.ui.activity.WebviewAty.class);
        assertEquals(driver.show(), "WebviewAty", driver.current().getClass().getSimpleName());
        assertTrue(driver.show(), driver.show().contains("continue_explain.html"));
    }

    @Test
    public void nav09_unpaidOrderReminderLeadsToPayment() throws Exception {
        login(PAYER);
        openHome();
        // The home page's reminders wait until the update offer is closed.
        closeUpdateOffer();
        waitFor(screen -> screen.contains("您有未支付的订单"));
        assertTrue(driver.show(), driver.show().contains("您有未支付的订单《家庭财富管理与资产配置实战》"));
        driver.click("立即支付");
        assertEquals(driver.show(), "FillOrderAty", driver.current().getClass().getSimpleName());
        assertTrue(driver.show(), driver.show().contains("O202612010120"));
    }

    @Test
    public void nav09_requiredCourseReminderOpensTheCourse() throws Exception {
        login(PAYER);
        openHome();
        closeUpdateOffer();
        waitFor(screen -> screen.contains("您有未支付的订单"));
        // Cancelling the unpaid-order reminder is what lets the required-course reminder come
        // next.
        driver.click("取消");
        waitFor(screen -> screen.contains("必修课"));
        assertTrue(driver.show(), driver.show().contains("必修课《金融理财师继续教育必修课（2025年度）》尚未学完"));
        driver.click("查看详情");
        assertEquals(driver.show(), "ChoiceFragmentAty", driver.current().getClass().getSimpleName());
    }

    @Test
    public void nav09_serverPopupOnThePersonCentre() {
        // Logged out on purpose: the person-centre popup comes from the server config, not from a
        // user's data.
        openHome();
        closeUpdateOffer();
        driver.click("btn_person_center");
        assertTrue(driver.show(), driver.show().contains("本年度继续教育学时登记已开放，请及时完成学习"));
        driver.click("iv_close");
        assertFalse(driver.show(), driver.show().contains("本年度继续教育学时登记已开放"));
        // Closing the popup stores a row whose eventId starts with 101; its count "1" records that
        // it was shown once.
        AnywherePopWinItemRespModel row = LitePal.where("eventId like ?", "101%").findFirst(AnywherePopWinItemRespModel.class);
        assertEquals("1", row.getCount());
    }

    @Test
    public void nav05_continueLearningBarReopensTheLastLesson() throws Exception {
        payerWithFloat();
        // Built as the player would record a lesson, with the logged-in user's uids so the home
        // page counts it as this user's record.
        WatchRecordRespModel record = new WatchRecordRespModel();
        record.setParents("6_0");
        record.setItemId("1003");
        record.setItemType("1");
        record.setStructure("3_1");
        record.setMediaType("1");
        record.setTitle("理财经理每日早读（音频）");
        record.setUids(SharedSettings.getStoredString(app(), "uids"));
        record.setSectionParents("6_0");
        record.setSectionItemId("1003");
        // The record and a Type of 1 go in the access's bundle under the keys WatchRecordAccess is
        // handed.
        LocalCacheDb save = new WatchRecordAccess();
        save.getBundle().putInt("Type", 1);
        save.getBundle().putSerializable("keyRecord", record);
        // driver.current() is the settings screen left open by payerWithFloat and serves as the
        // request callback for the local cache write.
        RequestApplication.sendLocalModifyCache((net.rentarex.RequestCallback) driver.current(), save);
        openHome();
        assertTrue(driver.show(), driver.show().contains("[rl_watch_record]"));
        clickFloat("rl_watch_record", com.solsato.licaieduplatform.models.choice.ui.ChoiceFragmentAty.class);
        assertEquals(driver.show(), "ChoiceFragmentAty", driver.current().getClass().getSimpleName());
        // The opened lesson's extras, keyed by the txt_ID and txt_PARENTS strings, must match the
        // saved record's itemId and parents.
        assertEquals("1003", driver.current().getIntent().getStringExtra(app().getString(R.string.txt_ID)));
        assertEquals("6_0", driver.current().getIntent().getStringExtra(app().getString(R.string.txt_PARENTS)));
        // Leaving the playing lesson asks whether to play on in the background; "否" stops it and leaves.
        driver.back();
        driver.click("否");
        assertEquals(driver.show(), "HomePageAty", driver.current().getClass().getSimpleName());
    }

    @Test
    public void nav05_noBarWithoutAWatchRecord() throws Exception {
        payerWithFloat();
        openHome();
        // With the float window on but no watch record, the unpaid-order float shows and the
        // continue-learning bar does not.
        assertTrue(driver.show(), driver.show().contains("[rl_button]") && !driver.show().contains("rl_watch_record"));
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h2400dp") // the start's tall screen, where the search results show
    public void wx01_weChatPaymentHandsTheOrderToWeChatAndConfirmsItsAnswer() throws Exception {
        // A different user from PAYER, so this order is made fresh from search rather than taken
        // from the existing unpaid one.
        login("13810000018");
        driver.launch(com.solsato.licaieduplatform.models.navigation.ui.activity.HomePageAty.class);
        driver.click("tv_magpie_search");
        driver.type("edit_search", "家庭财富");
        driver.click("btn_search");
        driver.click("家庭财富管理与资产配置实战");
        driver.click("buynow_rlyt");
        driver.click("nextButton");
        driver.click("radio_weixin");
        driver.click("txt_fill_order_to_pay");
        // Without WeChat installed, the first pay tap only toasts; after installWeChat the retry
        // sends an intent to the com.tencent.mm component.
        assertEquals("系统检查到您未安装微信客户端，无法进行支付，请安装微信后再支付。", ShadowToast.getTextOfLatestToast());
        driver.installWeChat();
        driver.click("txt_fill_order_to_pay");
        assertTrue(driver.outside().toString(), driver.outside().toString().contains("cmp=com.tencent.mm/"));
        // A -2 answer yields the cancelled toast and leaves the order page; the 0 answer below
        // opens WXPayEntryActivity, which queries the result.
        driver.weChatPay(-2, null);
        assertEquals("您已取消支付", ShadowToast.getTextOfLatestToast());
        assertEquals(driver.show(), "FillOrderAty", driver.current().getClass().getSimpleName());
        driver.click("txt_fill_order_to_pay");
        driver.weChatPay(0, null);
        assertTrue(driver.show(), driver.show().contains("WXPayEntryActivity") && driver.show().contains("支付结果查询中"));
        // Marked paid only after the query has started, so pass(10000) lets the app's repeated
        // query see the change and open PaySuccessAty with this order.
        backend.BackendServer.markOrderPaid(FillOrderAty.orderId);
        driver.pass(10000);
        assertEquals(driver.show(), "PaySuccessAty", driver.current().getClass().getSimpleName());
        assertEquals(FillOrderAty.orderId, driver.current().getIntent().getStringExtra("orderId"));
    }

    @Test
    public void wx01_failedPaymentShowsTheOrder() {
        // Set directly, so WXPayEntryActivity shows this order number without an order being made;
        // a -1 answer keeps the success layout hidden.
        FillOrderAty.orderId = "O202612010121";
        driver.weChatPay(-1, null);
        assertEquals(driver.show(), "WXPayEntryActivity", driver.current().getClass().getSimpleName());
        assertTrue(driver.show(), driver.show().contains("O202612010121") && driver.show().contains("零钱"));
        assertEquals(android.view.View.GONE, driver.current().findViewById(R.id.result_success_ll).getVisibility());
    }

    @Test
    public void wx02_weChatShowsItsInfoAndReopensTheAppThroughItsLaunchScreen() throws Exception {
        openHome();
        // The first message shows its text as a toast and leaves the splash image on disk; JobTest
        // deletes it before each test, so its presence comes from this step.
        driver.weChatMessage(true, "来自微信的课程分享");
        assertEquals("来自微信的课程分享", ShadowToast.getTextOfLatestToast());
        assertTrue(new java.io.File(com.solsato.licaieduplatform.models.navigation.ui.activity.StartPageAty.SPLASH_IMAGE_PATH).exists());
        // The second message reopens the app through StartPageAty, which shows the saved image and
        // moves to the home page within 4 seconds of app time.
        driver.weChatMessage(false, "");
        assertTrue(driver.show(), driver.show().contains("StartPageAty") && driver.show().contains("[image start_img]"));
        driver.pass(4000);
        assertEquals(driver.show(), HOME, driver.current().getClass().getName());
    }

    /** ChooseCenterFragment: nothing in the app hosts it; it is put where the home shell keeps its pages. */
    private void openCourseCentre() {
        // commitNow places the fragment synchronously; waitIdle then lets its category and course
        // requests finish.
        openHome();
        ((androidx.fragment.app.FragmentActivity) driver.current()).getSupportFragmentManager().beginTransaction()
                .replace(R.id.home_fragment_container, new ChooseCenterFragment()).commitNow();
        driver.waitIdle(2000);
    }

    @Test
    public void chs01_courseCentreShowsCategoriesAndTheirCourses() {
        openCourseCentre();
        assertTrue(driver.show(), driver.show().contains("选课中心") && driver.show().contains("所有课程") && driver.show().contains("音频课程"));
        driver.click("音频课程");
        // The audio category shows the audio course and not the "￥300" priced one; the LitePal
        // count shows the list was also cached.
        assertTrue(driver.show(), driver.show().contains("理财经理每日早读（音频）") && !driver.show().contains("￥300"));
        assertTrue(LitePal.count(com.solsato.licaieduplatform.models.choose.network.respmodel.ChooseCenterListRespModel.class) > 0);
        driver.click("理财经理每日早读（音频）");
        assertEquals(driver.show(), "GoodsDetailActivity", driver.current().getClass().getSimpleName());
    }

    @Test
    public void chs01_headerSearchOpensSearch() {
        openCourseCentre();
        // The header's icon is the course centre's search entry.
        driver.click("iv_header_activity");
        assertEquals(driver.show(), "SearchAty", driver.current().getClass().getSimpleName());
    }
}
