package com.solsato.licaieduplatform;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import android.content.Intent;

import com.solsato.licaieduplatform.models.choice.network.respmodel.LivePlaybackItemRespModel;
import com.solsato.licaieduplatform.models.choice.ui.activity.LivePlaybackDetailsAty;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

import com.solsato.licaieduplatform.models.personcenter.ui.activity.SetAty;

/** Offline learning jobs OFF-01..06: downloads from course pages, my downloads, offline play. */
@Config(qualifiers = "w400dp-h3600dp")
public class OfflineJobsTest extends JobTest {
    private String study(boolean wifi) throws Exception {
        if (wifi) shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        login();
        driver.launchApp();
        for (String b : new String[] {"btn_agree", "btn_skip"}) if (driver.show().contains("#" + b)) driver.click(b);
        driver.click("btn_study");
        return driver.show();
    }

    private String downloadLesson(boolean wifi) throws Exception {
        study(wifi);
        driver.click("AFP金融理财师认证培训");
        driver.click("模块二 投资规划");
        driver.click("投资规划实务");
        driver.click("download_item_img");
        String s = driver.show();
        driver.back();
        driver.back();
        return s;
    }

    @Test
    public void off01ChooseLessonsToCache() throws Exception {
        study(true);
        // A live course's replays, as its lesson plan hands them to the replay screen.
        ArrayList<LivePlaybackItemRespModel> replays = new ArrayList<>();
        for (String[] r : new String[][]{{"1007000101", "第1讲 回放（上）"}, {"1007000102", "第1讲 回放（下）"}}) {
            LivePlaybackItemRespModel m = new LivePlaybackItemRespModel();
            m.setItemId(r[0]);
            m.setTitle(r[1]);
            m.setCourseId("1007");
            m.setVideoUrl(com.solsato.licaieduplatform.bases.MainApplication.baseUrl + "files/media/" + r[0] + ".mp4");
            replays.add(m);
        }
        driver.launch(new Intent(app(), LivePlaybackDetailsAty.class).putExtra("updateResponse", replays).putExtra("itemId", "10070001")
                .putExtra("parents", "2_1").putExtra("title", "第1讲 投资规划高频考点").putExtra("liveItemId", "1007").putExtra("liveType", "1"));
        driver.click("batchDownload");
        String s = driver.show();
        assertTrue(s, s.contains("选择缓存的视频") && s.contains("第1讲 回放（上）") && s.contains("第1讲 回放（下）"));
        driver.click("download_all_tv");
        driver.click("manager_tv");
        assertTrue(driver.show(), driver.show().contains("toast: 已加入下载列表"));
        driver.click("manager_tv");
        s = driver.show();
        assertTrue(s, s.contains("DownloadingVideoListActivity") && s.contains("共2个回放"));
    }

    @Test
    public void off02DownloadLesson() throws Exception {
        String s = downloadLesson(true);
        assertTrue(s, s.contains("toast: 已加入下载列表"));
        driver.click("activity_continue_album");
        s = driver.show();
        assertTrue(s, s.contains("下载列表") && s.contains("投资规划实务") && s.contains("共1个视频") && s.contains("4.10 kB"));
    }

    @Test
    public void off03MyDownloadsByModule() throws Exception {
        downloadLesson(true);
        driver.click("activity_continue_album");
        driver.click("投资规划实务");
        String s = driver.show();
        assertTrue(s, s.contains("VideoModuleListActivity") && s.contains("第1章 投资者分析") && s.contains("1个视频 | 4.10 kB"));
        driver.click("第1章 投资者分析");
        s = driver.show();
        assertTrue(s, s.contains("VideoListActivity") && s.contains("风险承受能力评估"));
    }

    @Test
    public void off03DeleteDownloads() throws Exception {
        downloadLesson(true);
        driver.click("activity_continue_album");
        driver.click("txt_right");
        driver.click("del_check_layout");
        driver.click("del_video_recorde");
        driver.click("是");
        String s = driver.show();
        assertTrue(s, s.contains("删除成功") && s.contains("抱歉，您没有下载内容噢") && !s.contains("投资规划实务"));
    }

    /** A lesson of the second chapter, downloaded beside the first one, opens and plays from its file. */
    @Test
    public void off04PlayOffline() throws Exception {
        study(true);
        driver.click("AFP金融理财师认证培训");
        driver.click("模块二 投资规划");
        driver.click("投资规划实务");
        driver.click("download_item_img");
        driver.click("第1章 投资者分析");
        driver.click("第2章 资产配置");
        driver.pass(1500); // a second download tap within a second queues behind the first (DownloadVideoManager)
        driver.click("download_item_img");
        driver.pass(3000);
        driver.back();
        driver.back();
        driver.click("activity_continue_album");
        driver.click("投资规划实务");
        driver.click("2个视频");
        driver.click("战略与战术资产配置");
        driver.click("play_state_img");
        String s = driver.show();
        String url = ((com.solsato.licaieduplatform.models.choice.ui.ChoiceFragmentAty) driver.current()).mBVideoView.getCurrentPlayingUrl();
        assertTrue(s, s.contains("ChoiceFragmentAty") && s.contains("战略与战术资产配置") && !s.contains("没有可显示的课程目录"));
        assertTrue(url, url.endsWith("AESCourses/1_3_10520201.mp4"));
    }

    /**
     * On mobile data a lesson downloads only once "download over mobile data" is on in the
     * settings. (The downloads page's own settings link shows only beside unfinished downloads,
     * which a refused download never makes.)
     */
    @Test
    public void off05MobileDataNeedsPermission() throws Exception {
        study(false);
        driver.click("AFP金融理财师认证培训");
        driver.click("模块二 投资规划");
        driver.click("投资规划实务");
        driver.click("download_item_img");
        assertTrue(driver.show(), driver.show().contains("toast: 该视频暂不支持下载"));
        driver.launch(SetAty.class);
        driver.click("chkbox_set_download_video");
        driver.back();
        driver.click("download_item_img");
        assertTrue(driver.show(), driver.show().contains("toast: 已加入下载列表"));
        driver.back();
        driver.back();
        driver.click("activity_continue_album");
        String s = driver.show();
        assertTrue(s, s.contains("投资规划实务") && s.contains("共1个视频"));
    }

    /** On mobile data two lessons download one after the other at the network's pace; 正在下载 pauses the running one and resumes it where it stopped. */
    @Test
    public void off05WatchDownloadPauseAndResumeAll() throws Exception {
        study(false);
        driver.launch(SetAty.class);
        driver.click("chkbox_set_download_video");
        driver.back();
        driver.click("AFP金融理财师认证培训");
        driver.click("模块二 投资规划");
        driver.click("投资规划实务");
        driver.click("第1章 投资者分析");
        driver.click("第2章 资产配置");
        driver.click("download_item_img"); // 战略与战术资产配置, the longer one
        driver.click("第1章 投资者分析");
        driver.click("download_item_img"); // 风险承受能力评估
        driver.back();
        driver.back();
        driver.click("activity_continue_album");
        driver.click("正在下载");
        String s = driver.show();
        assertTrue(s, s.contains("VideoDownloadingListActivity") && s.matches("(?s).*\"0\\.(?!00)\\d\\dM/ 0\\.56M\".*等待下载.*"));
        driver.click("continue_downloading_txt");
        s = driver.show();
        assertTrue(s, s.split("已暂停", -1).length == 3 && s.contains("全部等待中"));
        java.io.File lesson = new java.io.File(app().getFilesDir(), "AESCourses/1_3_10520201.mp4");
        long paused = lesson.length();
        Thread.sleep(3000);
        driver.pass(1000);
        assertTrue(paused + " then " + lesson.length(), paused > 0 && lesson.length() == paused && driver.show().equals(s));
        driver.click("continue_downloading_txt");
        s = driver.show();
        assertTrue(s, s.contains("继续下载") && !s.contains("已暂停") && lesson.length() > paused); // on from there, not from 0
        waitFor(x -> x.contains("共2个视频"));
        s = driver.show();
        assertTrue(s, s.contains("DownloadingVideoListActivity") && s.contains("投资规划实务") && !s.contains("正在下载") && lesson.length() == 589824);
    }

    @Test
    public void off06ManageMaterials() throws Exception {
        study(true);
        driver.click("CFP考试辅导资料包");
        driver.click("投资规划讲义.pdf");
        driver.back();
        driver.click("activity_continue_album");
        driver.click("CFP考试辅导资料包");
        String s = driver.show();
        assertTrue(s, s.contains("DownloadMaterialAty") && s.contains("投资规划讲义.pdf") && !s.contains("现金流量表模板.png"));
        driver.click("edit_tv");
        driver.click("del_select_all_llyt");
        driver.click("del_confirm_tv");
        driver.click("是");
        s = driver.show();
        assertTrue(s, s.contains("DownloadingVideoListActivity") && s.contains("抱歉，您没有下载内容噢"));
    }

    /** A downloaded audio episode is known as downloaded: its player's download button says so and queues nothing. */
    @Test
    public void off07DownloadedAudioIsNotDownloadedAgain() throws Exception {
        study(true);
        driver.launch(new Intent(app(), com.solsato.licaieduplatform.models.choice.ui.ChoiceFragmentAty.class).putExtra("parents", "6_0")
                .putExtra("itemId", "1003002").putExtra("structure", "3_1").putExtra("mediaType", "1"));
        driver.click("download_img");
        driver.pass(3000);
        driver.click("download_img");
        assertTrue(driver.show(), driver.show().contains("toast: 该课程已下载"));
    }

    /** The batch download page opens each chapter the person taps, with the lessons the course page had loaded. */
    @Test
    public void off08BatchDownloadOpensTheTappedChapter() throws Exception {
        study(true);
        driver.click("AFP金融理财师认证培训");
        driver.click("模块二 投资规划");
        driver.click("投资规划实务");
        driver.click("第2章 资产配置");
        // What the page's 批量下载 runs (the button shows for one-chapter courses, and the stand-in's courses have two).
        ((com.solsato.licaieduplatform.models.choice.controller.CourseDetailsFragmentAtyController)
                ((com.solsato.licaieduplatform.models.choice.ui.ChoiceFragmentAty) driver.current()).controller).openDownloadManager();
        driver.waitIdle(1000);
        String s = driver.show();
        assertTrue(s, s.contains("DownloadCourseManager") && s.contains("风险承受能力评估") && !s.contains("战略与战术资产配置"));
        driver.click("第2章 资产配置");
        s = driver.show();
        assertTrue(s, s.contains("战略与战术资产配置"));
    }

    /** The highlight-videos page that was read online opens from the cache without network, each group with its videos. */
    @Test
    public void off09CachedHighlightVideosKeepTheirGroupsVideos() throws Exception {
        login();
        driver.launch(new Intent(app(), com.solsato.licaieduplatform.models.recommend.ui.activity.ExampleAty.class));
        driver.back();
        String web = com.solsato.licaieduplatform.bases.MainApplication.webUrl;
        try {
            com.solsato.licaieduplatform.bases.MainApplication.webUrl = DEAD;
            driver.launch(new Intent(app(), com.solsato.licaieduplatform.models.recommend.ui.activity.ExampleAty.class));
            driver.click("学员风采");
            String s = driver.show();
            assertTrue(s, s.contains("CFP学员分享：我是如何一次通过考试的"));
        } finally {
            com.solsato.licaieduplatform.bases.MainApplication.webUrl = web;
        }
    }

    /** The batch download page of a course whose chapter list is empty (the course page offers 批量下载 for up to one chapter) opens with no chapter. */
    @Test
    public void off10BatchDownloadOfACourseWithNoChapters() throws Exception {
        study(true);
        com.solsato.licaieduplatform.models.choice.network.respmodel.CourseDetailsRespModel details = new com.solsato.licaieduplatform.models.choice.network.respmodel.CourseDetailsRespModel();
        details.setList(new ArrayList<>());
        driver.launch(new Intent(app(), com.solsato.licaieduplatform.models.offlinelearning.ui.activity.DownloadCourseManager.class)
                .putExtra("detailsRespModel", details).putExtra("courseTitle", "投资规划实务"));
        String s = driver.show();
        assertTrue(s, s.contains("DownloadCourseManager") && s.contains("选择缓存的视频"));
    }

    /** The exam notices page read online opens from the cache without network, with its notices, also after the exam tab loaded again. */
    @Test
    public void off11CachedExamNoticesOutliveTheExamTabsReload() throws Exception {
        driver.launchApp();
        driver.click("同意");
        driver.click("跳过");
        driver.click("考试");
        driver.click("最新考试通知与政策");
        driver.back();
        driver.launchApp();
        driver.click("考试");
        String web = com.solsato.licaieduplatform.bases.MainApplication.webUrl;
        try {
            com.solsato.licaieduplatform.bases.MainApplication.webUrl = DEAD;
            driver.click("最新考试通知与政策");
            String s = driver.show();
            assertTrue(s, s.contains("CertificationExamksdtMoreAty") && s.contains("个人养老金制度全面实施"));
        } finally {
            com.solsato.licaieduplatform.bases.MainApplication.webUrl = web;
        }
    }

    /** A question read online opens from the cache without network with its own question and answer, also after another question was read. */
    @Test
    public void off12CachedQuestionKeepsItsOwnAskAndAnswer() throws Exception {
        login();
        for (String id : new String[]{"Q6001", "Q6002"})
            driver.launch(new Intent(app(), com.solsato.licaieduplatform.models.personcenter.ui.activity.AnswerDetailAty.class).putExtra("questionId", id));
        String base = com.solsato.licaieduplatform.bases.MainApplication.baseUrl;
        try {
            com.solsato.licaieduplatform.bases.MainApplication.baseUrl = DEAD;
            driver.launch(new Intent(app(), com.solsato.licaieduplatform.models.personcenter.ui.activity.AnswerDetailAty.class).putExtra("questionId", "Q6001"));
            String s = driver.show();
            assertTrue(s, s.contains("股债再平衡") && s.contains("课程助教 周老师") && !s.contains("现金流量表"));
        } finally {
            com.solsato.licaieduplatform.bases.MainApplication.baseUrl = base;
        }
    }

    /** A course's arrangement read online opens from the cache without network with each stage's items, also after another course's was read. */
    @Test
    public void off13CachedCourseArrangementKeepsItsItems() throws Exception {
        login();
        for (String[] goods : new String[][]{{"1006", "2_0"}, {"1005", "1_0"}})
            driver.launch(new Intent(app(), com.solsato.licaieduplatform.models.recommend.ui.activity.CFPCourseArrangeAty.class).putExtra("itemId", goods[0]).putExtra("parents", goods[1]));
        String web = com.solsato.licaieduplatform.bases.MainApplication.webUrl;
        try {
            com.solsato.licaieduplatform.bases.MainApplication.webUrl = DEAD;
            driver.launch(new Intent(app(), com.solsato.licaieduplatform.models.recommend.ui.activity.CFPCourseArrangeAty.class).putExtra("itemId", "1006").putExtra("parents", "2_0"));
            String s = driver.show();
            assertTrue(s, s.contains("第二阶段：综合案例") && s.contains("考前模拟与答疑（2周）"));
        } finally {
            com.solsato.licaieduplatform.bases.MainApplication.webUrl = web;
        }
    }
}
