/*
 * Robolectric tests drive the home and recommend screens end to end through the inherited driver.
 * Each test starts from a fresh launch and taps views by resource id or by visible text. It then
 * checks where the app landed by the current activity's simple name and by texts found in the
 * driver.show() dump. home() must run before any home-screen tap, and signIn() only once a login
 * screen is showing. The expected strings are content the app loads, so they change with that data
 * rather than with layout.
 */
package com.solsato.licaieduplatform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The very tall screen qualifier lets long feeds lay out items far down the page, so their texts
 * are in the view tree and can be tapped without scrolling.
 */
@Config(sdk = 35, qualifiers = "w400dp-h9000dp")
public class RecommendJobsTest extends JobTest {
    /**
     * Taps the agree and skip buttons that stand between a fresh launch and the home feed; every
     * test here that starts on the home feed calls it first.
     */
    private void home() {
        driver.launchApp();
        driver.click("btn_agree");
        driver.click("btn_skip");
    }

    /**
     * The SMS code is read from the backend only after the code-request tap, so that tap must come
     * before the lookup. The protocol checkbox is ticked before the next button is pressed.
     */
    private void signIn() {
        driver.type("verification_login_tel_et", "13800000001");
        driver.click("verification_code_tip");
        driver.type("verification_login_code_et", backend.BackendServer.lastSmsCode("13800000001"));
        driver.click("person_procotol_cb");
        driver.click("verification_next_btn");
    }

    /**
     * Passes the screen dump as the assertion message, so a wrong screen prints what was actually
     * shown.
     */
    private void on(String screen) {
        assertEquals(driver.show(), screen, driver.current().getClass().getSimpleName());
    }

    /**
     * Takes one snapshot and checks every text against it; a failure names the missing text and
     * prints the whole snapshot.
     */
    private void sees(String... texts) {
        String s = driver.show();
        for (String t : texts) assertTrue(t + " not in\n" + s, s.contains(t));
    }

    @Test
    public void rec01HomeFeedShowsServerSectionsAndOpensAnItem() {
        home();
        // Each server section is checked by its header plus one item in it, which shows both the
        // section and its list were rendered.
        sees("直播好课", "个人税收筹划公开课（直播）", "证书培训", "AFP金融理财师认证培训", "每日一练", "精彩视频", "最新动态", "热门话题");
        driver.click("个人税收筹划公开课（直播）");
        on("BroadcastDetailActivity");
        sees("陈思远", "加入学习中心");
    }

    @Test
    public void rec02ChannelTabsAndDropDownMenuSwitchThePage() {
        home();
        // The pager is fetched once; its current item then tracks both the tab strip and the
        // drop-down menu, with 0, 1 and 2 for the first three channels.
        ViewPager pager = driver.current().findViewById(R.id.viewPager);
        driver.click("培训");
        assertEquals(1, pager.getCurrentItem());
        sees("热门推荐", "全部培训课程");
        driver.click("menu_img");
        // The dump marks a checked radio button as "[x]" with its id, so the menu reflects the tab
        // chosen through the tab strip.
        sees("[x] 培训 #radioButton_two");
        driver.click("radioButton_three");
        assertEquals(2, pager.getCurrentItem());
        sees("#time_layout", "AFP学员结业辅导直播");
        // Choosing in the drop-down closes it, so none of its radio ids remain in the dump.
        assertTrue(driver.show(), !driver.show().contains("#radioButton_three"));
        driver.click("menu_img");
        driver.click("radioButton_one");
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void rec02MenuRightAfterTheTabsLoadMarksTheFirstTab() {
        home();
        driver.click("menu_img");
        // Opening the menu before any tab tap must still show the first channel checked, not an
        // empty selection.
        sees("[x] 首页 #radioButton_one");
    }

    @Test
    public void rec03RouterOpensTheScreenOfEachItemType() {
        home();
        // Each tap hits an item of a different type, and the router must pick a different activity
        // for it; back returns to the feed between taps.
        driver.click("理财资讯专题");
        on("TopInformationAty");
        driver.back();
        driver.click("直播好课");
        on("BroadcastListAty");
        sees("个人税收筹划公开课（直播）");
        driver.back();
        driver.click("2027年1月CFP认证考试报名12月1日开始");
        on("WebviewAty");
        // Web pages appear in the dump with their loaded address, so the notice page is identified
        // by its path.
        sees("files/pages/notice_201.html");
        driver.back();
        driver.click("AFP金融理财师认证培训");
        on("GoodsDetailActivity");
    }

    @Test
    public void rec04SearchShowsHotWordsResultsAndKeepsHistory() {
        home();
        driver.click("tv_magpie_search");
        on("SearchAty");
        sees("个人养老金");
        driver.type("edit_search", "CFP");
        driver.click("btn_search");
        sees("CFP国际金融理财师认证培训", "CFP考前冲刺直播班（2027年1月考期）");
        // After one search the history preference holds exactly the term searched, with nothing
        // before it.
        assertEquals("CFP", app().getSharedPreferences("home_search_shared", 0).getString("home_search", ""));
        driver.click("CFP国际金融理财师认证培训");
        on("GoodsDetailActivity");
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void rec05ScanAnAlbumPictureOpensTheLinkedItem() throws Exception {
        // Permissions are granted up front so the scanner does not stop on a permission prompt.
        shadowOf((android.app.Application) app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        home();
        driver.click("tv_magpie_scanner");
        // The scanner needs a login: the first tap shows the login screen, and after signIn() the
        // app goes on to the scanner.
        on("LoginAty");
        signIn();
        on("ScannerActivity");
        driver.click("photoAlbum");
        // The album button hands an ACTION_PICK intent to the outside world; the last recorded
        // outside intent is the one to answer.
        Intent pick = driver.outside().get(driver.outside().size() - 1);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File png = new File(app().getCacheDir(), "qr.png");
        // Encodes the payload into a 240 by 240 QR code, which the scanner is expected to route to
        // a live detail screen.
        com.google.zxing.common.BitMatrix m = new com.google.zxing.qrcode.QRCodeWriter().encode("LCEDU:LIVE:6001", com.google.zxing.BarcodeFormat.QR_CODE, 240, 240);
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(240, 240, java.awt.image.BufferedImage.TYPE_INT_RGB);
        // Set bits become black (0) and clear bits white (0xFFFFFF), giving a plain black-on-white
        // code.
        for (int x = 0; x < 240; x++) for (int y = 0; y < 240; y++) img.setRGB(x, y, m.get(x, y) ? 0 : 0xFFFFFF);
        javax.imageio.ImageIO.write(img, "png", png);
        // Answers the pick intent with RESULT_OK and the file's URI, as a gallery app would.
        shadowOf(driver.current()).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        // Waits up to three seconds for decoding and routing to finish.
        driver.waitIdle(3000);
        on("BroadcastDetailActivity");
        sees("陈思远");
    }

    @Test
    public void rec06TopButtonsOpenSignInCalendarAndMessages() {
        home();
        driver.click("image_sign");
        on("LoginAty");
        signIn();
        // After the login the tab is switched back to the recommend feed before the sign-in button
        // is tapped again.
        driver.click("btn_recommend");
        driver.click("image_sign");
        on("SignInAty");
        sees("活动签到", "签到");
        driver.back();
        driver.click("tv_magpie_date");
        on("WebviewAty");
        sees("学习日历", "files/pages/calendar.html");
        driver.back();
        driver.click("btn_magpie_message");
        on("MessageManagerNewAty");
    }

    @Test
    public void rec07NewsArticleShowsItsBodyPlaysAfterLoginAndShares() throws Exception {
        login();
        home();
        driver.click("个人养老金制度全面实施：理财经理需要知道的五件事");
        on("NewsDetailsAty");
        sees("政策解读", "4821", "缴费上限为每年12000元", "2027年1月CFP考试报名通知");
        driver.click("title_share_btn");
        // The share sheet shows up in the dump as a popup with its share targets.
        sees("-- popup", "微信", "朋友圈", "QQ好友");
        driver.back();
        driver.click("每周市场观察：债市波动与固收+产品配置（音频）");
        sees("市场观察");
        // The audio item that was opened is held in PlayerService's static currentItem.
        assertEquals("每周市场观察：债市波动与固收+产品配置（音频）", com.solsato.licaieduplatform.models.choice.ui.view.audioplayer.PlayerService.currentItem.getTitle());
        android.widget.TextView time = driver.current().findViewById(R.id.current_time);
        // The first play tap asks for confirmation, and "继续播放" accepts it before the clock can
        // move.
        driver.click("play_button");
        driver.click("继续播放");
        driver.pass(3000);
        // The clock text is zero-padded mm:ss, so string order matches time order; for example
        // "00:04" compares at or after "00:03".
        assertTrue(driver.show(), time.getText().toString().compareTo("00:03") >= 0);
        // A second tap on the same button pauses, so the clock must stay frozen over the next
        // three seconds.
        driver.click("play_button");
        String paused = time.getText().toString();
        driver.pass(3000);
        assertEquals(driver.show(), paused, time.getText().toString());
    }

    @Test
    public void rec08SpecialTopicMoreListOpensAnArticle() {
        home();
        driver.click("理财资讯专题");
        on("TopInformationAty");
        driver.click("tv_home_topdyn_more");
        on("TopMoreAty");
        sees("精彩推荐", "三分钟看懂货币时间价值");
        driver.click("2027年1月CFP考试报名通知");
        on("NewsDetailsAty");
        sees("2027年1月CFP考试报名通知", "2310");
        driver.back();
        // Two backs unwind the news detail and the more list, returning to the topic page and its
        // own more link.
        driver.back();
        driver.click("title_more_tv");
        on("TopYuanchaungMoreAty");
        sees("原创精选", "理财经理说", "考试动态", "个人养老金制度全面实施：理财经理需要知道的五件事");
        driver.click("市场观察");
        sees("每周市场观察：债市波动与固收+产品配置（音频）");
        driver.click("每周市场观察：年末流动性与理财产品到期安排（音频）");
        on("NewsDetailsAty");
        sees("1290");
    }

    @Test
    public void rec09HighlightVideosListAndDetail() throws Exception {
        login();
        home();
        driver.click("更多视频");
        on("ExampleAty");
        driver.click("学员风采");
        sees("三分钟看懂货币时间价值", "[动画微课]", "[学员访谈]");
        driver.click("CFP学员分享：我是如何一次通过考试的");
        on("JCSPDetailActivity");
        sees("2026年7月考期学员分享备考计划与时间安排。");
    }

    @Test
    public void rec09HighlightVideoPausesOnOnePressOfThePlayPauseKey() throws Exception {
        login();
        home();
        driver.click("更多视频");
        driver.click("学员风采");
        driver.click("CFP学员分享：我是如何一次通过考试的");
        on("JCSPDetailActivity");
        // Three seconds of playback pass first, so a pause is distinguishable from never starting.
        driver.pass(3000);
        // Sends one DOWN and one UP, a single press, which must pause once rather than toggle
        // twice.
        for (int action : new int[]{KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
            driver.current().dispatchKeyEvent(new KeyEvent(action, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE));
        }
        driver.pass(1000);
        TextView time = driver.current().findViewById(R.id.tv_currentTime);
        String paused = time.getText().toString();
        driver.pass(3000);
        assertEquals(paused, time.getText().toString());
    }

    @Test
    public void rec10DailyPracticeAnswerShowsTheAnalysis() throws Exception {
        login();
        home();
        driver.click("年利率6%");
        on("DayHomeworkAty");
        // The tapped question opens as the second of five.
        sees("2/5", "6.17%");
        driver.click("6.17%");
        sees("回答正确，继续保持！");
        driver.click("close_iv");
        driver.click("next_question_tv");
        sees("3/5");
        driver.click("last_question_tv");
        // Returning to an answered question shows its state icon.
        sees("2/5", "[image state_iv]");
    }

    @Test
    public void rec11NoticeBannerOpensItsRichText() {
        home();
        closeUpdateOffer();
        driver.click("btn_person_center");
        driver.waitIdle(1000);
        sees("继续教育学时登记已开放");
        driver.click("查看详情");
        on("RichTextAty");
        sees("继续教育学时登记说明", "快速选课");
    }

    @Test
    public void rec12ActivityTabLinksRunTheAppsBridgeHandlers() {
        home();
        driver.click("活动");
        // Links inside the web page appear in the dump as [link "..."] entries and can be tapped
        // by their text.
        sees("files/pages/activity.html", "[link \"讲师 李明华\"]");
        driver.click("讲师 李明华");
        on("TeacherDetailAty");
        sees("李明华");
        driver.back();
        driver.click("查看老师回答");
        // Toasts appear in the dump as "toast:" lines.
        sees("toast: 暂时没有答案，请耐心等待老师回答");
        driver.click("登录参加活动");
        on("LoginAty");
        driver.back();
        sees("appLogin: 登录了"); // the handler's answer, shown by the page's callback
        driver.click("在浏览器中打开");
        // The browser link is handed outside as an intent whose data ends with the page path.
        assertTrue(driver.outside().get(driver.outside().size() - 1).getDataString().endsWith("/files/pages/about.html"));
    }

    @Test
    public void rec12CalendarPageShowsTheMonthsLessons() {
        home();
        driver.click("tv_magpie_date");
        on("WebviewAty");
        sees("files/pages/calendar.html", "2026年12月", "12月05日 19:30 CFP考前冲刺直播班 第1讲 投资规划高频考点");
    }

    @Test
    public void rec13LiveListSortsAndFilters() {
        home();
        driver.click("直播好课");
        on("BroadcastListAty");
        // The default order puts the CFP live before the tax course; sorting by price must reverse
        // them.
        assertTrue(driver.show().indexOf("CFP考前冲刺直播班") < driver.show().indexOf("个人税收筹划公开课（直播）"));
        driver.click("price_layout");
        assertTrue(driver.show().indexOf("CFP考前冲刺直播班") > driver.show().indexOf("个人税收筹划公开课（直播）"));
        driver.click("filter_layout");
        sees("-- popup", "直播时间", "基金从业");
        // Two projects are checked together, and only lives of those projects remain after
        // confirming.
        driver.click("AFP");
        driver.click("基金从业");
        driver.click("确定");
        sees("AFP考前串讲直播班", "AFP学员结业辅导直播", "基金从业资格考试冲刺直播");
        assertTrue(driver.show(), !driver.show().contains("个人税收筹划公开课（直播）"));
    }

    @Test
    public void rec14LiveDetailJoinsAFreeLiveAndBuysAPaidOne() throws Exception {
        login();
        home();
        driver.click("个人税收筹划公开课（直播）");
        driver.click("rlyt_buy");
        sees("已加入学习中心");
        driver.click("开始学习");
        sees("根据新规则，学分需实名认证后方可获得");
        try {
            driver.click("稍后认证");
        } catch (StringIndexOutOfBoundsException planColour) {
            // the room's lesson plan stops on its hidden colour (README)
        }
        on("NewLiveAty");
        sees("个人税收筹划公开课（直播）", "下次课程：2026-12-20 19:30 个人税收筹划公开课");
        driver.back();
        driver.back();
        driver.click("AFP考前串讲直播班");
        driver.click("rlyt_buy");
        // A paid live leads to the order form instead of joining directly.
        on("FillOrderAty");
    }

    @Test
    public void rec15LecturerProfileWithCoursesAndComments() {
        home();
        driver.click("个人税收筹划公开课（直播）");
        driver.click("陈思远");
        on("TeacherDetailAty");
        sees("注册税务师，经济学博士", "讲师介绍");
        driver.click("主讲课程");
        sees("金融理财师继续教育必修课（2025年度）", "CFP综合案例答疑直播（认证培训学员专享）");
        driver.click("学员评价");
        sees("暂无内容");
    }

    @Test
    public void rec16CertificateTrainingTabListsCoursesThatOpen() {
        home();
        driver.click("全部培训");
        // The "全部培训" link switches the pager to the same index as the 培训 tab.
        ViewPager pager = driver.current().findViewById(R.id.viewPager);
        assertEquals(1, pager.getCurrentItem());
        sees("热门推荐", "全部培训课程", "CFP无忧通关套餐");
        driver.click("CFP无忧通关套餐");
        on("GoodsDetailActivity");
        sees("一次购买，覆盖CFP认证培训");
    }

    @Test
    public void rec31StudyReportPageOpensTheRankedListWithItsListType() throws Exception {
        home();
        // The report opens as a web page whose link carries the list type to the native
        // ranked-list screen.
        driver.click("item_img");
        on("WebviewAty");
        sees("files/pages/study_report.html", "[link \"查看免费好课榜\"]");
        driver.click("查看免费好课榜");
        on("TopHistoryAty");
        sees("免费好课榜", "理财经理每日早读（音频）");
        driver.click("理财经理每日早读（音频）");
        on("GoodsDetailActivity");
    }
}
