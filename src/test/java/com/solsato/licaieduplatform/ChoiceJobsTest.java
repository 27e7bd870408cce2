/*
 * Robolectric scenario tests for the course screens. They drive the app through the inherited
 * driver by view ID or visible text and assert on driver.show(), a text dump of the current screen
 * that also serves as the failure message. Helpers log in and open a course from the study tab,
 * launch ChoiceFragmentAty directly with extras, or fake a Wi-Fi connection. Assertions depend on
 * backend fixture data such as course titles, prices, progress and user ID 10001.
 */
package com.solsato.licaieduplatform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;


import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;

import com.solsato.licaieduplatform.models.choice.ui.ChoiceFragmentAty;
import com.solsato.licaieduplatform.models.choice.ui.activity.ProjectionSearchAty;
import com.solsato.licaieduplatform.models.choice.ui.activity.TestTutorAty;
import com.solsato.licaieduplatform.models.offlinelearning.network.respmodel.DownloadVideoModel;
import com.solsato.licaieduplatform.models.offlinelearning.service.OfflineVideoCache;
import com.solsato.licaieduplatform.models.navigation.ui.activity.HomePageAty;
import com.solsato.licaieduplatform.models.personcenter.ui.activity.LoginAty;

/**
 * The 3600dp-high screen lays out many more list rows at once, so items deep in a list exist as
 * views that clicks by text can reach.
 */
@Config(qualifiers = "w400dp-h3600dp")
public class ChoiceJobsTest extends JobTest {

    /**
     * The steps must run in this order: log in, open the home page, switch to the study tab, then
     * tap the course title.
     */
    private void open(String course) throws Exception {
        login();
        driver.launch(HomePageAty.class);
        driver.click("btn_study");
        driver.click(course);
    }

    /**
     * Logs in through the SMS-code screen as a chosen mobile number. The code typed is the one the
     * backend recorded for that number, and the agreement checkbox is ticked before next is
     * pressed.
     */
    private void openAs(String mobile, String course) {
        driver.launch(LoginAty.class);
        driver.type("verification_login_tel_et", mobile);
        driver.click("verification_code_tip");
        driver.type("verification_login_code_et", backend.BackendServer.lastSmsCode(mobile));
        driver.click("person_procotol_cb");
        driver.click("verification_next_btn");
        driver.launch(HomePageAty.class);
        driver.click("btn_study");
        driver.click(course);
    }

    /**
     * Supplies the extras ChoiceFragmentAty reads: parents, itemId, structure, mediaType and
     * extra_entry_from. A null entry is put as a null string extra.
     */
    private Intent course(String parents, String itemId, String structure, String media, String entry) {
        return new Intent(app(), ChoiceFragmentAty.class).putExtra("parents", parents).putExtra("itemId", itemId)
                .putExtra("structure", structure).putExtra("mediaType", media).putExtra("extra_entry_from", entry);
    }

    /**
     * Sets the shadowed active network to a connected Wi-Fi network. Tests that do not call this,
     * such as the cast test, see no Wi-Fi.
     */
    private void wifi() {
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    @Test
    public void cho01_studyCentre() throws Exception {
        login();
        driver.launchApp();
        driver.click("btn_agree");
        driver.click("btn_skip");
        driver.click("btn_study");
        String s = driver.show();
        // All three texts must appear. The 33% progress figure comes from fixture data.
        assertTrue(s, s.contains("CFP考前冲刺直播班（2027年1月考期）") && s.contains("反洗钱基础知识培训（2025版）") && s.contains("已学习33%"));
        driver.click("activity_question_bank");
        assertTrue(driver.show(), driver.show().contains("我的题库"));
    }

    @Test
    public void cho02_openCourse() throws Exception {
        open("反洗钱基础知识培训（2025版）");
        String s = driver.show();
        assertTrue(s, driver.current() instanceof ChoiceFragmentAty && s.contains("反洗钱法修订要点"));
    }

    @Test
    public void cho03_audition() throws Exception {
        login();
        driver.launch(course("4_0", "1002", "3_1", "2", "1").putExtra("homeworkUrl", "http://127.0.0.1:18084/files/pages/course_1002.html"));
        driver.click("buyNowRlyt");
        String s = driver.show();
        // && binds tighter than ||, so the test passes when 提交支付 and 家庭财富 both appear, or when
        // ￥199 appears alone.
        assertTrue(s, s.contains("提交支付") && s.contains("家庭财富") || s.contains("￥199"));
    }

    @Test
    public void cho04_videoLesson() throws Exception {
        open("AFP金融理财师认证培训");
        driver.click("模块二 投资规划");
        driver.click("投资规划实务");
        driver.click("第2章 资产配置");
        String s = driver.show();
        assertTrue(s, s.contains("战略与战术资产配置") && s.contains("陈思远") && s.contains("税务筹划 / 保险规划"));
        driver.click("teacherEvaluate");
        s = driver.show();
        assertTrue(s, s.contains("陈思远的课程满意吗？"));
        ((android.widget.RatingBar) shadowOf(app()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.rb_evaluate)).setRating(5f);
        driver.type("et_content", "资产配置案例很实用");
        driver.click("发布");
        s = driver.show();
        // Toasts appear in the dump as "toast: ...". The second check requires the evaluation
        // popup to have closed after publishing.
        assertTrue(s, s.contains("toast: 评价成功，感谢您的反馈") && !s.contains("陈思远的课程满意吗？"));
    }

    @Test
    public void cho05_playback() throws Exception {
        open("反洗钱基础知识培训（2025版）");
        driver.click("rate_text");
        driver.click("rate_1_5_text");
        // In the dump, a view's text appears in quotes followed by #id, so this checks that
        // rate_text now shows 1.5X.
        assertTrue(driver.show(), driver.show().contains("\"1.5X\" #rate_text"));
        driver.click("start_timing_button");
        driver.click("反馈");
        String s = driver.show();
        assertTrue(s, driver.current() instanceof com.solsato.licaieduplatform.models.personcenter.ui.activity.FeedBackAty && s.contains("[image iv_photo]"));
    }

    /** A replay that plays runs to its end as the clock passes its length, and the next replay follows. */
    @Test
    public void cho05_replayPlaysToItsEnd() throws Exception {
        wifi();
        login();
        driver.launch(replays());
        driver.click("第1讲 回放（上）");
        assertTrue(driver.show(), driver.show().contains("\"第1讲 回放（上）\"\n[lock_rl]") && driver.show().contains("\"10:00\""));
        // Advances the main looper clock by ten minutes, the replay length shown as 10:00, so
        // playback reaches its end. waitIdle then lets the next replay load.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMinutes(10));
        driver.waitIdle(3000);
        assertTrue(driver.show(), driver.show().contains("\"第1讲 回放（下）\"\n[lock_rl]"));
    }

    @Test
    public void cho06_cast() throws Exception {
        open("反洗钱基础知识培训（2025版）");
        driver.click("line_3_text");
        String s = driver.show();
        assertTrue(s, driver.current() instanceof ProjectionSearchAty && s.contains("投电视") && s.contains("当前wifi：未连接"));
        driver.click("go_wifi_settings");
        // The Wi-Fi settings intent leaves the app, so it is found among the intents that
        // driver.outside records.
        assertTrue(driver.outside().toString(), driver.outside().stream().anyMatch(i -> String.valueOf(i.getAction()).contains("WIFI_SETTINGS")));
        driver.waitIdle(3000);
        s = driver.show();
        assertTrue(s, s.contains("已找到以下设备") && s.contains("本机媒体渲染器"));
        driver.click("本机媒体渲染器");
        assertTrue(driver.show(), driver.show().contains("\"本机媒体渲染器\" #device_name_text"));
        // The replay screen casts its video to the renderer chosen last, and the renderer reports it playing.
        driver.launch(replays());
        driver.click("line_3_text");
        driver.waitIdle(3000); // the renderer reports its state on its next poll
        s = driver.show();
        // Two adjacent "00:00" texts would mean neither position nor duration has been reported,
        // so this checks that the renderer answered.
        assertTrue(s, s.contains("\"投放中\"") && s.contains("\"本机媒体渲染器\" #device_name_text") && !s.contains("\"00:00\"\n\"00:00\""));
        driver.click("projection_disconnect_button");
        // Disconnecting must both restore the projection button image and leave the cast manager
        // in STOPED.
        assertTrue(driver.show(), driver.show().contains("[image projection_button]")
                && com.melvinor.lib_screen.g.CastManager.getInstance().getPlayState() == com.melvinor.lib_screen.g.CastManager.PlayState.STOPED);
    }

    @Test
    public void cho07_audio() throws Exception {
        login();
        driver.launch(course("6_0", "1003", "3_1", "1", null));
        String s = driver.show();
        assertTrue(s, s.contains("6月第一周：降准落地后的债市机会") && s.contains("6月第三周：养老金融产品盘点"));
        driver.back();
        // Leaving an audio course asks whether to keep playing in the background; choosing 是
        // closes the screen.
        assertTrue(driver.show(), driver.show().contains("是否在后台继续播放音频"));
        driver.click("是");
        assertTrue(driver.show(), !(driver.current() instanceof ChoiceFragmentAty));
        // An episode opened from its series list plays that episode.
        driver.launch(course("6_0", "1003002", "3_1", "1", null));
        waitFor(s2 -> s2.contains("\"6月第二周：红利资产还能拿吗\"\n\"")); // the service's answer, later under load
        assertTrue(driver.show(), driver.show().contains("\"6月第二周：红利资产还能拿吗\"\n\"00:00\""));
    }

    /** The handout downloads and is kept; showing its pages needs the device's PDF renderer, which the test runtime lacks. */
    @Test
    public void cho08_pdf() throws Exception {
        wifi();
        open("金融理财师继续教育必修课（2025年度）");
        driver.click("btn_third");
        driver.click("免费下载");
        driver.waitIdle(3000);
        String s = driver.show();
        assertTrue(s, s.contains("\"100%\" #btn_video_detail_cache") && !s.contains("免费下载"));
        boolean kept = false;
        for (DownloadVideoModel m : OfflineVideoCache.getCache().values()) {
            // An entry counts only when its mediaType is "3", its download status is 400 and its
            // file on disk is non-empty.
            kept |= "3".equals(m.getMediaType()) && m.getDownloadStatus() == 400 && new java.io.File(m.getFilePath()).length() > 0;
        }
        assertTrue(OfflineVideoCache.getCache().toString(), kept);
    }

    /** Two handouts tapped in a row: the second waits for the first and then downloads too, and 课程下载 lists both. */
    @Test
    public void cho08_twoHandouts() throws Exception {
        wifi();
        open("CFP考试辅导资料包");
        driver.click("投资规划讲义.pdf");
        driver.click("现金流量表模板.png");
        driver.back();
        driver.click("activity_continue_album");
        assertTrue(driver.show(), driver.show().contains("共2个资料"));
    }

    @Test
    public void cho09_homework() throws Exception {
        open("AFP金融理财师认证培训");
        driver.click("模块一 课后作业");
        String s = driver.show();
        // The homework page opens in a web view, and the dump shows its URL, including the user
        // ID.
        assertTrue(s, s.contains("homework_100501.html") && s.contains("userId=10001"));
        driver.back();
        driver.click("模块二 投资规划");
        driver.click("tv_work");
        s = driver.show();
        assertTrue(s, s.contains("homework_1052.html?") && s.contains("c_temp_token=") && s.contains("userId=10001"));
        // Takes the URL from after "[web " up to the query string and fetches it from the test
        // server to check the page content.
        String url = s.substring(s.indexOf("[web ") + 5, s.indexOf('?', s.indexOf("[web ")));
        assertTrue(url, new String(new java.net.URL(url).openStream().readAllBytes(), "UTF-8").contains("投资规划实务 课后作业"));
    }

    @Test
    public void cho10_certificate() throws Exception {
        open("CFP无忧通关套餐");
        driver.click("证书查询与邮寄");
        assertTrue(driver.show(), driver.show().contains("CFP认证培训结业证书"));
        driver.click("证书邮寄");
        driver.click("选择邮寄地址");
        driver.click("上海市上海市浦东新区");
        driver.click("submitTv");
        String s = driver.show();
        // The post_certificate status must read 已申请邮寄 right after submitting and again after the
        // list is reopened.
        assertTrue(s, s.contains("toast: 证书邮寄地址已确认") && s.contains("\"已申请邮寄\" #post_certificate"));
        driver.back();
        driver.click("证书查询与邮寄");
        assertTrue(driver.show(), driver.show().contains("\"已申请邮寄\" #post_certificate"));
    }

    @Test
    public void cho11_renew() throws Exception {
        openAs("13810000030", "反洗钱基础知识培训（2025版）");
        driver.click("立即续费");
        driver.type("daysInput", "30");
        // Thirty days totals ¥3000.0, which is 100 per day at the fixture price.
        assertTrue(driver.show(), driver.show().contains("¥3000.0"));
        driver.click("立即支付");
        assertTrue(driver.show(), driver.show().contains("FillOrderAty") && driver.show().contains("提交支付") && driver.show().contains("￥3000"));
    }

    @Test
    public void cho12_carefree() throws Exception {
        open("CFP无忧通关套餐");
        driver.click("2023年版认证课程");
        // An expired course shows a toast instead of opening.
        assertTrue(driver.show(), driver.show().contains("toast: 已过期"));
        driver.click("考前冲刺直播课堂");
        String s = driver.show();
        assertTrue(s, s.contains("CFP综合案例直播（二）") && s.contains("直播未开始"));
    }

    @Test
    public void cho13_continueEdu() throws Exception {
        open("金融理财师继续教育必修课（2025年度）");
        driver.click("知道了");
        android.app.Activity first = driver.current();
        driver.click("declare_next_tag");
        // The identity check proves that a new ChoiceFragmentAty was started rather than the first
        // one being updated in place.
        assertTrue(driver.show(), driver.current() != first && driver.current() instanceof ChoiceFragmentAty && driver.show().contains("学分申报说明"));
    }

    @Test
    public void cho14_fundTests() throws Exception {
        open("基金从业资格考试辅导");
        String s = driver.show();
        assertTrue(s, s.contains("科目二：证券投资基金基础知识") && s.contains("考试报名指南"));
        driver.click("科目一：基金法律法规、职业道德与业务规范");
        s = driver.show();
        // The subject-one screen must list its own chapters and none of subject two's.
        assertTrue(s, driver.current() instanceof TestTutorAty && s.contains("科目一 第1章 金融市场与证券市场")
                && s.contains("科目一 冲刺串讲") && !s.contains("科目二 第1章 投资管理基础"));
        driver.click("科目一 第2章 基金法律法规");
        assertTrue(driver.show(), driver.show().contains("TestTutorDetailsAty"));
    }
}
