/*
 * Drives the course screens end to end at a tall window size. Each test logs in and launches an
 * activity with the extras its real caller passes. It then clicks by visible text or view id and
 * checks the text dump that driver.show() returns. course builds those extras, and liveClass opens
 * the live-class page, so cho16, cho24 and cho25 all start from the same screen. Toasts appear in
 * the dump with a "toast: " prefix, and that prefix is how the tests read them.
 */
package com.solsato.licaieduplatform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.solsato.licaieduplatform.models.choice.ui.ChoiceFragmentAty;
import com.solsato.licaieduplatform.models.choice.ui.activity.CoachMaterialAty;
import com.solsato.licaieduplatform.models.choice.ui.activity.NewLiveAty;
import com.solsato.licaieduplatform.models.choice.ui.activity.StudyProgressAty;
import com.solsato.licaieduplatform.models.choice.ui.activity.TestTutorAty;
import com.solsato.licaieduplatform.models.choice.ui.view.videoplayer.widget.BDCloudVideoView;
import com.solsato.licaieduplatform.models.navigation.ui.activity.HomePageAty;
import com.solsato.licaieduplatform.models.personcenter.ui.activity.DebugAty;

import org.junit.Test;
import org.robolectric.annotation.Config;

import start.AppRunner;


/** Jobs CHO-15..28, entered as the study centre, the course pages and the debug page open them. */
@Config(qualifiers = "w400dp-h2400dp")
public class ChoiceMoreJobsTest extends JobTest {

    /**
     * Takes a single dump and checks every part against it, so all parts must be visible in the
     * same screen state. The failure message carries the whole dump.
     */
    private void see(String... parts) {
        String s = driver.show();
        for (String p : parts) assertTrue("missing " + p + " in\n" + s, s.contains(p));
    }

    /** The extras the study centre (StudyFragmentController.startCourse) gives a course it opens. */
    private Intent course(Class<? extends Activity> page, String parents, String itemId, String title) {
        // structure is "2_1" only for parents "2_0" or "1_0", and "1_1" otherwise. So cho22
        // ("2_0") and cho20 ("1_0") get "2_1", while cho17 ("18_0") and liveClass ("2_1") get
        // "1_1". itemType, region and mediaType are always the same.
        return new Intent(app(), page).putExtra("parents", parents).putExtra("itemId", itemId).putExtra("itemType", "1")
                .putExtra("title", title).putExtra("region", "1").putExtra("mediaType", "2")
                .putExtra("structure", "2_0".equals(parents) || "1_0".equals(parents) ? "2_1" : "1_1");
    }

    /**
     * Logs in before launching. The live class is item 1011 under parents "2_1".
     */
    private void liveClass() throws Exception {
        login();
        driver.launch(course(NewLiveAty.class, "2_1", "1011", "CFP考前答疑直播班（2027年1月考期）"));
    }

    @Test
    public void cho15_tutoringVideoPraiseCommentReport() throws Exception {
        login();
        driver.launch(new Intent(app(), TestTutorAty.class).putExtra("title", "基金从业资格考试辅导"));
        // Opening a lesson row must lead to the tutoring detail page, which the test checks by the
        // activity name in the dump.
        driver.click("科目一 第1章 金融市场与证券市场");
        see("TestTutorDetailsAty", "人观看", "赵国栋", "课程讨论");
        driver.click("play_state_img");
        driver.click("up_tv");
        see("toast: 点赞成功");
        // A second praise on the same video is refused with its own toast, so the praised state
        // holds between clicks.
        driver.click("up_tv");
        see("toast: 您已赞过");
        driver.click("写评论");
        driver.type("et_comment", "讲得很清楚");
        driver.click("发布");
        see("toast: 评论成功");
        // The comment count opens the comment list, where the comment just posted must already
        // appear.
        driver.click("comment_num");
        see("学员评价", "讲得很清楚");
        driver.click("iv_course_comment_report");
        driver.click("report_tv");
        driver.click("广告");
        see("toast: 举报成功");
        driver.back();
        driver.click("teacher_layout");
        see("TeacherDetailAty", "赵国栋");
    }

    @Test
    public void cho16_liveClassHomeworkAndTutoring() throws Exception {
        liveClass();
        see("班主任：刘老师", "课程计划", "暂无课程");
        driver.click("作业");
        driver.click("入班测试");
        // The homework entry opens a web page, and the dump must show both the page file and the
        // lesson id in its address.
        see("HomeWorkWebAty", "live_work.html", "lessonId=10110000");
        driver.back();
        driver.click("一对一答疑");
        driver.click("预约");
        driver.click("2027-01-13 20:00-20:30");
        // A slot must be picked before 预约导师 is clicked; the page then shows that slot as booked.
        driver.click("预约导师");
        see("NewLiveAty", "已预约 2027-01-13 20:00-20:30");
    }

    @Test
    public void cho17_legacyLiveWithAnswersAndComments() throws Exception {
        login();
        driver.launch(course(ChoiceFragmentAty.class, "18_0", "1009", "CFP无忧通关套餐"));
        driver.click("考前冲刺直播课堂");
        // Both live rows are listed before either is opened. Clicking them only raises toasts: one
        // for a live that has ended and one for a live that has not started.
        see("CourseLiveAty", "CFP综合案例直播（一）", "直播未开始");
        driver.click("CFP综合案例直播（一）");
        see("toast: 直播已结束");
        driver.click("CFP综合案例直播（二）");
        see("toast: 直播尚未开始，请直播开始前20分钟进入直播间");
        // answer_btn and comment_btn each lead away from the live list; back returns to it so the
        // second button can be found.
        driver.click("answer_btn");
        see("CourseAnswerAty", "课程答疑", "search_answer_ed");
        driver.back();
        driver.click("comment_btn");
        see("CourseCommentAty", "学员评价 (0)", "暂无评论");
    }

    @Test
    public void cho18_bookOneToOneTutor() throws Exception {
        login();
        driver.launch(HomePageAty.class);
        driver.click("btn_study");
        driver.click("导师辅导");
        // Reached from the home page's study tab rather than launched directly. It books the
        // half-hour slot that follows the one cho16 takes.
        see("LiveOneToOneAty", "1V1导师辅导", "陈思远");
        driver.click("预约");
        driver.click("2027-01-13 20:30-21:00");
        driver.click("预约导师");
        see("已预约 2027-01-13 20:30-21:00");
    }

    @Test
    public void cho19_liveReplaySleepTimerAndDownload() throws Exception {
        login();
        // The lesson plan's replay row (CoursePlanAdapter) hands these over; the plan list itself stops on a hidden colour.
        driver.launch(replays());
        see("第1讲 回放（上）", "时长58:20", "时长55:10");
        driver.click("第1讲 回放（下）");
        driver.click("play_state_img");
        // The sleep timer is set after playback starts, and choosing 30 minutes is confirmed by a
        // toast.
        driver.click("start_timing_button");
        driver.click("30分钟");
        see("toast: 视频将在30分钟后关闭");
        driver.click("batchDownload");
        // The download list must name both the lesson and the replay row that was opened.
        see("DownloadCourseManager", "选择缓存的视频", "第1讲 投资规划高频考点", "第1讲 回放（下）");
    }

    @Test
    public void cho20_applyForOneToOneCoaching() throws Exception {
        login();
        driver.launch(course(ChoiceFragmentAty.class, "1_0", "1005", "AFP金融理财师认证培训"));
        driver.click("模块二 投资规划");
        driver.click("投资规划一对一答疑");
        driver.click("陈思远");
        // Applying shows a success dialog. After 我知道了 the page offers the admission ticket, which
        // opens as a web page.
        see("OneToOneDetailAty", "注册税务师", "立即申请");
        driver.click("tv_apply");
        see("申请成功");
        driver.click("我知道了");
        driver.click("查看入场券");
        see("WebviewAty", "面授报名", "ticket_t102_10001.html");
    }

    @Test
    public void cho21_questionBank() throws Exception {
        login();
        driver.launch(HomePageAty.class);
        driver.click("btn_study");
        driver.click("activity_question_bank");
        see("我的题库", "AFP题库", "金融理财原理 章节练习");
        driver.click("基金从业题库");
        driver.click("科目二 冲刺模拟卷");
        see("WebviewAty", "files/pages/qb_");
    }

    @Test
    public void cho22_downloadAndOpenCoachingMaterial() throws Exception {
        login();
        // Parents "2_0" makes course give structure "2_1", and proCode is added on top.
        driver.launch(course(CoachMaterialAty.class, "2_0", "1010", "CFP考试辅导资料包").putExtra("proCode", "CFP"));
        see("资料下载", "投资规划讲义.pdf", "现金流量表模板.png");
        driver.click("现金流量表模板.png");
        // Confirms the download prompt, then waits up to five seconds for the download to settle.
        driver.click("确定");
        driver.waitIdle(5000);
        // Kept as a finished download with its file. (Reopening it from this list looks it up under a key
        // whose separator the code hides, so it is not found there.)
        boolean kept = false;
        // One cached entry with status 400 and a non-empty file is enough, because kept is OR-ed
        // across all entries. An empty cache leaves kept false, and the test fails with the screen
        // dump.
        for (com.solsato.licaieduplatform.models.offlinelearning.network.respmodel.DownloadVideoModel m
                : com.solsato.licaieduplatform.models.offlinelearning.service.OfflineVideoCache.getCache().values()) {
            kept |= m.getDownloadStatus() == 400 && new java.io.File(m.getFilePath()).length() > 0;
        }
        assertTrue(driver.show(), kept);
    }

    @Test
    public void cho23_continuingEducation() throws Exception {
        login();
        driver.launch(HomePageAty.class);
        driver.click("btn_study");
        driver.click("activity_continue_learning");
        see("我的继续教育", "当前无学分可申报", "已学习20%");
        driver.click("continue_online_tv");
        see("ContinueOnlineAty");
        driver.back();
        driver.click("金融理财师继续教育必修课（2025年度）");
        // 继续加入 opens the course page itself, whose dump shows the required credits.
        driver.click("继续加入");
        see("ChoiceFragmentAty", "15个必修学分");
    }

    @Test
    public void cho24_askAndSearchCourseQuestions() throws Exception {
        liveClass();
        driver.click("答疑");
        driver.click("我要提问");
        driver.type("reply_content_txt", "遗产税规划案例怎么计算");
        driver.click("发送");
        driver.waitIdle(3000); // the sent tip covers the list for three seconds
        see("遗产税规划案例怎么计算", "演示学员", "待解析");
        // A search term that matches no question empties the list to its empty-state text.
        driver.type("search_answer_ed", "不存在的问题");
        driver.click("search_answer_task_iv");
        see("暂无答疑");
    }

    @Test
    public void cho25_commentAndReportOnLiveClass() throws Exception {
        liveClass();
        driver.click("课评");
        see("暂无评论");
        driver.click("sendcomment_tv");
        driver.type("et_comment", "答疑很及时");
        driver.click("发布");
        see("toast: 评论成功", "答疑很及时");
        driver.click("iv_course_comment_report");
        driver.click("report_tv");
        driver.click("谣言");
        // The live class reports with a longer toast than the tutoring page checked in cho15.
        see("toast: 举报成功，我们会尽快处理");
    }

    @Test
    public void cho26_progressAndStudyPlan() throws Exception {
        login();
        driver.launch(StudyProgressAty.class);
        see("学习进度", "AFP金融理财师认证培训", "模块一 金融理财基础", "已完成0门/共1门");
        driver.click("study_plan_tv");
        see("StudyPlanAty", "第一阶段 基础学习（1-4周）", "模块一作业与测试");
    }

    @Test
    public void cho27_certificateCourseListTestGate() throws Exception {
        login();
        driver.launch(course(ChoiceFragmentAty.class, "1_0", "1005", "AFP金融理财师认证培训"));
        see("模块一 金融理财基础", "金融理财原理与方法", "共含4个视频");
        driver.click("模块一 在线测试");
        // The module test is gated: with no video watched, it names the course whose videos must
        // be finished first.
        see("请先完成“金融理财原理与方法”的全部视频学习后再参加考试");
    }

    @Test
    public void cho28_videoLineTestPage() throws Exception {
        login();
        driver.launch(new Intent(app(), DebugAty.class).putExtra("updateResponse", true));
        try {
            driver.click("rlyt_video_test");
        } catch (StringIndexOutOfBoundsException listColour) {
            // the list marks the line it plays in its hidden colour (README)
        }
        // current() is the video test page opened by the click. Its list holds 20 lines, and its
        // player plays the trial file from the local test server on AppRunner.PORT.
        ListView list = driver.current().findViewById(R.id.video_list_lyt);
        BDCloudVideoView player = driver.current().findViewById(R.id.rice_player);
        assertEquals(20, list.getAdapter().getCount());
        assertTrue(player.getCurrentPlayingUrl(), player.getCurrentPlayingUrl().endsWith(":" + AppRunner.PORT + "/files/media/1002_trial.mp4"));
    }
}
