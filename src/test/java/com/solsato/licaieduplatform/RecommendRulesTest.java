/*
 * Robolectric tests of the recommend screens, all driven through the shared driver: the home feed
 * with and without a working web address, search and its saved history, QR scans from an album
 * image, live-course detail states, daily practice, the activity web page's bridge, and a
 * half-downloaded skin. The helpers home, open and scan bring the app to a screen. The helpers
 * sees and on check the text from driver.show(), and that text is also the failure message. Tests
 * that replace the static MainApplication.webUrl put it back in a finally block, because later
 * steps read that shared value.
 */
package com.solsato.licaieduplatform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.solsato.licaieduplatform.bases.MainApplication;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The very tall screen qualifier lays out more of a long page at once, so the tests can find and
 * click texts lower down by name.
 */
@Config(sdk = 35, qualifiers = "w400dp-h9000dp")
public class RecommendRulesTest extends JobTest {

    /**
     * Starts the app and taps the two first-run buttons by id, agree then skip. Later steps begin
     * from the screen that follows them.
     */
    private void home() {
        driver.launchApp();
        driver.click("btn_agree");
        driver.click("btn_skip");
    }

    /**
     * Compares the front activity's simple class name, using the rendered screen as the message so
     * a failure shows where the app went instead.
     */
    private void on(String screen) {
        assertEquals(driver.show(), screen, driver.current().getClass().getSimpleName());
    }

    /**
     * Each text only has to occur somewhere in one snapshot of the screen; order and position are
     * not checked.
     */
    private void sees(String... texts) {
        String s = driver.show();
        for (String t : texts) assertTrue(t + " not in\n" + s, s.contains(t));
    }

    /**
     * Resolves the simple name in the recommend ui.activity package by reflection. A wrong name
     * fails with ClassNotFoundException, and a class that is not an Activity fails in asSubclass.
     */
    private void open(String name) throws Exception {
        driver.launch(new Intent(app(), Class.forName("com.solsato.licaieduplatform.models.recommend.ui.activity." + name).asSubclass(Activity.class)));
    }

    /**
     * Feeds the scanner a code through its album path: grant storage read, open ScannerActivity
     * and tap photoAlbum, then hand back an image of the text as the picker's result.
     */
    private void scan(String text) throws Exception {
        shadowOf((android.app.Application) app()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        open("ScannerActivity");
        driver.click("photoAlbum");
        File png = new File(app().getCacheDir(), "qr.png");
        // ZXing encodes the text at 240 by 240, and the loop paints each set module black (0) and
        // each unset one white (0xFFFFFF), giving a plain RGB PNG that a decoder can read back.
        com.google.zxing.common.BitMatrix m = new com.google.zxing.qrcode.QRCodeWriter().encode(text, com.google.zxing.BarcodeFormat.QR_CODE, 240, 240);
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(240, 240, java.awt.image.BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 240; x++) for (int y = 0; y < 240; y++) img.setRGB(x, y, m.get(x, y) ? 0 : 0xFFFFFF);
        javax.imageio.ImageIO.write(img, "png", png);
        // Answers the newest entry in driver.outside() with RESULT_OK and the file's URI as data.
        // The wait then gives decoding and the reply dialog time to finish.
        shadowOf(driver.current()).receiveResult(driver.outside().get(driver.outside().size() - 1), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        driver.waitIdle(3000);
    }

    @Test
    public void feedComesFromTheCacheWhenTheServerIsDown() {
        // The first start uses the real address, so the home feed has loaded once before the
        // relaunch below.
        home();
        String web = MainApplication.webUrl;
        try {
            MainApplication.webUrl = DEAD;
            // Relaunches the activity class that home() left in front, now with webUrl set to
            // DEAD. The section titles must still appear.
            driver.launch(new Intent(app(), driver.current().getClass()));
            sees("直播好课", "个人税收筹划公开课（直播）", "每日一练");
        } finally {
            MainApplication.webUrl = web;
        }
    }

    @Test
    public void homeWithoutServerOrCacheShowsReloadAndRecovers() {
        String web = MainApplication.webUrl;
        // Here the address is swapped before the very first start, so in this test the home screen
        // has never loaded its feed.
        MainApplication.webUrl = DEAD;
        try {
            home();
            sees("加载失败，点击重新加载");
            // Only the reload prompt may show; the live-course section title must be absent.
            assertTrue(driver.show(), !driver.show().contains("直播好课"));
        } finally {
            MainApplication.webUrl = web;
        }
        // With the address restored, tapping the reload area must fetch and show the feed.
        driver.click("rl_wet");
        sees("直播好课", "个人税收筹划公开课（直播）");
    }

    @Test
    public void searchRefusesAnEmptyQueryAndShowsNoDataForNoHit() throws Exception {
        open("SearchAty");
        driver.click("btn_search");
        // The driver renders a toast with a "toast:" prefix. An empty box gives the prompt toast,
        // and a query with no hit gives the no-content text.
        sees("toast: 请输入您要查找的内容");
        driver.type("edit_search", "量子力学");
        driver.click("btn_search");
        sees("暂无内容");
    }

    @Test
    public void searchHistoryMovesARepeatedWordToTheFrontAndClears() throws Exception {
        open("SearchAty");
        // Runs three searches with AFP repeated. The stored value is a comma-joined list, newest
        // first, and the repeat moves to the front instead of appearing twice, giving AFP,CFP.
        for (String w : new String[]{"AFP", "CFP", "AFP"}) {
            driver.type("edit_search", w);
            driver.click("btn_search");
        }
        assertEquals("AFP,CFP", app().getSharedPreferences("home_search_shared", 0).getString("home_search", null));
        // Focusing the box shows the history, and its clear button must store an empty string
        // rather than remove the key.
        driver.click("edit_search");
        driver.click("clear_search_history");
        assertEquals("", app().getSharedPreferences("home_search_shared", 0).getString("home_search", null));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void scanOfAnUnknownCodeOrTypeSaysSo() throws Exception {
        login();
        // Text that is not an app code gets the invalid-code notice under the result title. An
        // LCEDU code of type SOON gets the coming-soon notice.
        scan("HELLO-WORLD");
        sees("二维码结果", "无效二维码，无法打开");
        scan("LCEDU:SOON:1");
        sees("即将上线，敬请期待");
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void closingTheScanNoticeKeepsTheScanner() throws Exception {
        login();
        scan("HELLO-WORLD");
        // Dismissing the notice must leave ScannerActivity in front rather than finish it.
        driver.click("确定");
        on("ScannerActivity");
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void scanOfAClassBatchTellsAMemberOrAFullClass() throws Exception {
        login();
        // One batch code reports the user as already enrolled, with a link to study. The other
        // reports the class as full, with a contact number and an acknowledge button.
        scan("LCEDU:BATCH:B2026F");
        sees("您已报名AFP认证培训2026年秋季班", "课程学习");
        scan("LCEDU:BATCH:B2027C");
        sees("名额已满", "01000000000", "我知道了");
    }

    @Test
    public void liveDetailBuyButtonFollowsRegistrationStateAndLogin() {
        home();
        driver.click("直播好课");
        // Three courses in three states: registration not yet open, registration closed, and open,
        // where the buy button sends a guest to LoginAty.
        driver.click("基金从业资格考试冲刺直播");
        sees("报名未开始");
        driver.back();
        driver.click("2026年宏观经济展望（直播回放）");
        sees("报名截止");
        driver.back();
        driver.click("个人税收筹划公开课（直播）");
        driver.click("rlyt_buy");
        on("LoginAty");
    }

    @Test
    public void liveDetailOffersReloadWhenItsStatusFails() {
        home();
        // The detail is opened once with the real address. The second open, with webUrl at DEAD,
        // must still show the title next to a reload button.
        driver.click("个人税收筹划公开课（直播）");
        driver.back();
        String web = MainApplication.webUrl;
        try {
            MainApplication.webUrl = DEAD;
            driver.click("个人税收筹划公开课（直播）");
            sees("个人税收筹划公开课", "重新加载");
        } finally {
            MainApplication.webUrl = web;
        }
        // After the address is restored, reloading must bring back a working buy button, which
        // opens login for a guest.
        driver.click("重新加载");
        driver.click("rlyt_buy");
        on("LoginAty");
    }

    @Test
    public void dailyPracticeAsksLoginThenTellsAWrongAnswer() {
        home();
        driver.click("个人养老金账户每年缴费上限为");
        // Answering as a guest opens login. After the SMS login the app goes on to DayHomeworkAty,
        // where the same choice is judged wrong with B as the answer.
        driver.click("6000元");
        on("LoginAty");
        driver.type("verification_login_tel_et", "13800000001");
        driver.click("verification_code_tip");
        // Reads the code that the backend issued for this number.
        driver.type("verification_login_code_et", backend.BackendServer.lastSmsCode("13800000001"));
        driver.click("person_procotol_cb");
        driver.click("verification_next_btn");
        on("DayHomeworkAty");
        driver.click("6000元");
        sees("回答错误，正确答案是B。");
    }

    /** Runs the script in the web page the screen shows with this address, as the page's own script runs. */
    private void inPage(String url, String script) {
        // Walks the current window's view tree breadth-first from the decor view. The first
        // WebView whose URL contains the fragment runs the script.
        java.util.ArrayDeque<android.view.View> views = new java.util.ArrayDeque<>();
        views.add(driver.current().getWindow().getDecorView());
        while (!views.isEmpty()) {
            android.view.View v = views.poll();
            // String.valueOf turns a WebView with no URL yet into the text "null", so contains()
            // cannot throw.
            if (v instanceof android.webkit.WebView && String.valueOf(((android.webkit.WebView) v).getUrl()).contains(url)) {
                ((android.webkit.WebView) v).evaluateJavascript(script, null);
                // The wait lets the script's calls back into the app finish before the caller
                // asserts.
                driver.waitIdle(1000);
                return;
            }
            if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) views.add(((android.view.ViewGroup) v).getChildAt(i));
        }
        // When no WebView matches, the test fails and the message includes the rendered screen.
        throw new AssertionError("no page " + url + " in\n" + driver.show());
    }

    @Test
    public void activityPageOpensWithParametersOnlyTheScreensListedForIt() {
        home();
        driver.click("活动");
        // Both bridge routes, the client_order object and the WebViewJavascriptBridge handler, ask
        // for SearchAty with a keyword. After each, the screen must not change.
        String home = driver.current().getClass().getSimpleName();
        String search = "{className: 'SearchAty', type: '0', list: [{name: 'keyword', value: 'CFP'}]}";
        inPage("files/pages/activity.html", "client_order.turnClassWithParam(JSON.stringify(" + search + "))");
        on(home);
        inPage("files/pages/activity.html", "WebViewJavascriptBridge.callHandler('turnClassWithParam', " + search + ")");
        on(home);
    }

    @Test
    public void webPagesCarryTheLoggedInUser() throws Exception {
        login();
        home();
        driver.click("tv_magpie_date");
        // A logged-in user's calendar page URL carries the user id and the percent-encoded name as
        // query parameters, and the rendered screen lists that URL.
        sees("files/pages/calendar.html?", "uids=10001&", "uname=%E6%BC%94%E7%A4%BA%E5%AD%A6%E5%91%98&");
    }

    @Test
    public void aSkinCutOffMidwayIsFinishedByTheNextStart() throws Exception {
        // The full skin is read from the backend data directory: the backend.data property, or
        // stubs/backend/data by default.
        byte[] skin = java.nio.file.Files.readAllBytes(new File(System.getProperty("backend.data", "stubs/backend/data"), "files/skin/AndroidLcTheme.skin").toPath());
        File part = new File(com.solsato.licaieduplatform.models.offlinelearning.service.CourseFileUtil.getStorageRoot(app()), "AndroidLcTheme.skin");
        // Only the first half of the bytes goes where the app keeps the skin, as if a download had
        // stopped midway.
        java.nio.file.Files.write(part.toPath(), java.util.Arrays.copyOf(skin, skin.length / 2));
        // theme_key holds two times joined by @_@, and theme_url points at the skin on the
        // backend, so the next start finds a theme to fetch.
        com.solsato.licaieduplatform.util2.SharedSettings.setStringValue(app(), "theme_key", "2026-12-01 00:00:00@_@2029-12-31 23:59:59");
        com.solsato.licaieduplatform.util2.SharedSettings.setStringValue(app(), "theme_url", MainApplication.baseUrl + "files/skin/AndroidLcTheme.skin");
        home();
        // Polls at most 20 times, 500 ms of app time each, so ten seconds at most, and stops once
        // the length matches. The assertion then compares every byte, not just the size.
        for (int i = 0; i < 20 && part.length() != skin.length; i++) driver.pass(500);
        assertTrue(java.util.Arrays.equals(skin, java.nio.file.Files.readAllBytes(part.toPath())));
    }
}
