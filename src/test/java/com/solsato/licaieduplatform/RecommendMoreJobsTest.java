/*
 * More Robolectric tests for the recommend module, many of which start directly on a screen
 * instead of navigating from the home feed. screen() builds that Intent from a class name under
 * PKG. on() combines the activity-name check with text checks on a single dump. Several tests
 * point MainApplication.baseUrl or webUrl at DEAD only for the span of a tap, so that the detail
 * the tap would load does not arrive. They restore the address in finally, so later steps and
 * tests see the real one.
 */
package com.solsato.licaieduplatform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.solsato.licaieduplatform.bases.MainApplication;

import org.junit.Test;
import org.robolectric.annotation.Config;

/**
 * This screen is shorter than in the other recommend test class, so entries far down a page have
 * to be reached with driver.scroll.
 */
@Config(sdk = 35, qualifiers = "w400dp-h2400dp")
public class RecommendMoreJobsTest extends JobTest {
    private static final String PKG = "com.solsato.licaieduplatform.models.";

    /**
     * Dismisses the launch screens by their visible texts rather than by their ids.
     */
    private void home() {
        driver.launchApp();
        driver.click("同意");
        driver.click("跳过");
    }

    /**
     * The class is resolved by name at run time: a wrong name throws ClassNotFoundException, and a
     * class that is not an Activity fails asSubclass with ClassCastException.
     */
    private Intent screen(String cls) throws Exception {
        return new Intent(app(), Class.forName(PKG + cls).asSubclass(Activity.class));
    }

    /**
     * One dump serves both the activity check and every text check, so all of them refer to the
     * same moment.
     */
    private void on(String simpleName, String... texts) {
        String s = driver.show();
        assertEquals(s, simpleName, driver.current().getClass().getSimpleName());
        for (String t : texts) assertTrue(t + " not in:\n" + s, s.contains(t));
    }

    @Test
    public void rec17ExamTabNewsAndMore() throws Exception {
        home();
        driver.click("考试");
        // Switching to the exam tab stays inside HomePageAty, only the page content changes.
        on("HomePageAty", "报考动态", "真题练习", "报考资格自测", "考试心得");
        driver.click("2027年1月CFP考试报名通知");
        on("NewsDetailsAty");
        driver.back();
        driver.click("最新考试通知与政策");
        on("CertificationExamksdtMoreAty", "个人养老金制度全面实施");
    }

    @Test
    public void rec18TutorGridScheduleSubscribe() throws Exception {
        login();
        driver.launch(screen("recommend.ui.activity.TestTutorAty"));
        on("TestTutorAty", "AFP金融理财师认证培训", "基金从业资格考试辅导");
        driver.click("筛选");
        driver.click("AFP备考表");
        on("TutorScheduleAty", "AFP课表", "金融理财原理与方法 串讲");
        driver.click("金融理财原理与方法 串讲");
        // Tapping a schedule row opens the reminder dialog in place, and its state reads "申请中".
        on("TutorScheduleAty", "预约提醒", "《金融理财原理与方法 串讲》将于2027-01-08 19:00开始", "申请中");
    }

    @Test
    public void rec19PracticalListAuthCode() throws Exception {
        driver.launch(screen("recommend.ui.activity.PracticalCoursesListAty"));
        on("PracticalCoursesListAty", "实务在学", "最新实务课程", "保险金信托实务操作");
        driver.click("我要授权");
        // A non-empty authorization code moves the user to the organisation learning screen.
        driver.type("authorization_text", "ORG888");
        driver.click("确定");
        on("PracticalOrganAty", "机构学习");
    }

    @Test
    public void rec20PracticalDetailSignUp() throws Exception {
        login();
        driver.launch(screen("recommend.ui.activity.PracticalCoursesListAty"));
        driver.click("保险金信托实务操作");
        on("PracticalDetailAty", "保险金信托实务操作", "课程介绍", "陈思远", "预约报名");
        driver.click("buy_rlyt");
        // Signing up keeps the user on the detail page, which then reads "已报名" and shows a success
        // toast.
        on("PracticalDetailAty", "已报名", "toast: 预约成功");
    }

    @Test
    public void rec21FaceClassSignUp() throws Exception {
        login();
        home();
        driver.click("实务课程");
        on("PracticalCoursesListAty", "线下实操", "AFP面授班（北京·2027年3月）");
        driver.back();
        driver.click("btn_study");
        // The entry lies below the fold at this screen height and must be scrolled into view
        // first.
        driver.scroll("面授培训");
        driver.click("面授培训");
        on("FaceListAty", "面授报名", "AFP面授班（北京·2027年3月）", "AFP面授班（北京·2026年11月）", "报名结束");
        assertTrue(driver.show(), !driver.show().contains("暂无可报名面授班"));
        driver.click("AFP面授班（北京·2027年3月）");
        on("FaceDetailAty", "北京市朝阳区建国路1号 培训中心3层", "立即报名");
        driver.click("立即报名");
        on("FaceDetailAty", "准考证", "toast: 报名成功");
        driver.click("准考证");
        // Three backs unwind the web page, the face detail and the face list screens.
        on("WebviewAty");
        driver.back();
        driver.back();
        driver.back();
        driver.click("AFP金融理财师认证培训");
        driver.click("模块二 投资规划");
        driver.click("投资规划面授课（北京班）");
        on("WebviewAty", "face_100502.html?");
        // Cuts the page address out of the "[web ...]" dump entry: it starts after the five
        // characters "[web " and stops at the first '?' after it, dropping the query. The page is
        // then fetched directly to check the class date it serves.
        String s = driver.show(), url = s.substring(s.indexOf("[web ") + 5, s.indexOf('?', s.indexOf("[web ")));
        assertTrue(url, new String(new java.net.URL(url).openStream().readAllBytes(), "UTF-8").contains("2027-01-16 09:00-17:00"));
    }

    @Test
    public void rec22SiteActivitySignUp() throws Exception {
        login();
        driver.launch(screen("recommend.ui.activity.SiteActivitiesAty"));
        driver.click("2027年财富管理春季论坛（北京）");
        // Waits for the detail to load; the list passes the activity's id as the itemId extra.
        driver.waitIdle(6000);
        assertEquals("A3001", driver.current().getIntent().getStringExtra("itemId"));
        on("SiteActivitiesDetailAty", "资产配置", "报名即送50元课程券", "立即报名");
        driver.click("bottom_right_rlyt");
        // Signing up needs real-name verification first, offered on the same page.
        on("SiteActivitiesDetailAty", "报名该活动需先完成实名认证");
        driver.click("实名认证");
        on("AccountIdentificationAty");
    }

    @Test
    public void rec23HomeSignInThenTicket() throws Exception {
        login();
        home();
        driver.click("image_sign");
        on("SignInAty", "财富管理沙龙系列：个人养老金与税务规划（上海）", "签到");
        driver.click("sign_btn");
        // A successful sign-in moves to the entrance screen, which shows the entry code.
        on("EntranceAty", "签到成功", "入场码");
    }

    @Test
    public void rec24ContinuingEducationQuickBuy() throws Exception {
        login();
        driver.launch(screen("recommend.ui.activity.AllContinuingEducationAty"));
        on("AllContinuingEducationAty", "金融理财师继续教育必修课（2025年度）");
        driver.click("我的");
        on("ReportingPeriodAty", "我的继续教育", "2025-01-01 至 2026-12-31", "本期还差15学分");
        driver.click("status_tv");
        // The dump lays out neighbouring text views as quoted strings on separate lines, so the
        // course title and its credits are matched as one fragment.
        on("QuickBuyAty", "本期还需选修15学分，以下课程共8学分", "家庭财富管理与资产配置实战\"\n  \"8学分\"");
        driver.click("quick_buy_tv");
        on("FillOrderAty", "共1件商品，合计", "￥199");
    }

    @Test
    public void rec25ContinueLearningFromMe() throws Exception {
        login();
        home();
        driver.click("我的");
        driver.click("继续教育");
        on("ContinueLearningAty", "为您推荐的继续教育课程", "家庭财富管理与资产配置实战");
        driver.click("pic");
        on("ContinueOnlineAty", "010-");
        driver.click("打开");
        // The open button hands a market details intent to the outside world.
        assertEquals("market://details?id=com.solsato.educationplatform", driver.outside().get(driver.outside().size() - 1).getDataString());
    }

    @Test
    public void rec26CfpCourseSubPages() throws Exception {
        login();
        driver.launch(screen("recommend.ui.activity.TestTutorAty"));
        driver.click("CFP国际金融理财师认证培训");
        on("CFPGoodsDetailActivity", "每年3月、9月开班，学制约6个月");
        driver.click("course_tv");
        on("CFPCourseAuditionAty", "课程试听", "税务规划：个人所得税综合所得", "综合案例答题框架");
        driver.back(); // closes the player's controls first, as on a phone
        driver.back();
        driver.click("class_tv");
        on("CFPCourseArrangeAty", "课程安排", "第二阶段：综合案例", "考前模拟与答疑（2周）");
        driver.back();
        driver.click("comment_more_img");
        on("CFPDetailCommentAty", "学员评价", "综合案例的答题框架讲得很清楚");
        driver.back();
        driver.click("去提问");
        on("CFPCourseAnswerAty", "课程答疑");
    }

    @Test
    public void auditionConsultOpensWithoutTheGoodsDetail() throws Exception {
        login();
        driver.launch(screen("recommend.ui.activity.TestTutorAty"));
        driver.click("CFP国际金融理财师认证培训");
        on("CFPGoodsDetailActivity", "每年3月、9月开班，学制约6个月");
        // RECORD_AUDIO is granted so the consultation does not stop on a permission prompt.
        org.robolectric.Shadows.shadowOf((android.app.Application) app()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        // Keeps the previous consult source; the check below compares by reference, so any newly
        // set source passes even if it is equal to the old one.
        Object before = com.qiyukf.unicorn.api.Unicorn.getLastConsultSource();
        String base = MainApplication.baseUrl;
        // With the base address dead, the goods detail never loads, and the consult must still
        // open.
        MainApplication.baseUrl = DEAD;
        try {
            driver.click("course_tv");
            on("CFPCourseAuditionAty", "课程试听");
            driver.click("tv_kefu_call");
        } finally {
            MainApplication.baseUrl = base;
        }
        assertTrue(com.qiyukf.unicorn.api.Unicorn.getLastConsultSource() != before);
        assertEquals("在线咨询", com.qiyukf.unicorn.api.Unicorn.getLastConsultTitle());
    }

    @Test
    public void rec27OnlineServiceFromMe() throws Exception {
        login();
        home();
        driver.click("我的");
        driver.click("在线客服");
        driver.click("允许");
        // The activity is captured before on() so the permission result can be delivered to it
        // directly.
        Activity a = driver.current();
        on("TransparentActivity");
        org.robolectric.Shadows.shadowOf((android.app.Application) app()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        // Delivers the grant (0 is PERMISSION_GRANTED) for the request code the activity asked
        // with. After the consult opens, HomePageAty is back on top.
        a.onRequestPermissionsResult(131, new String[]{android.Manifest.permission.RECORD_AUDIO}, new int[]{0});
        driver.waitIdle(1000);
        assertEquals("在线咨询", com.qiyukf.unicorn.api.Unicorn.getLastConsultTitle());
        on("HomePageAty");
    }

    @Test
    public void rec28CallHotlineFromOnlineEducation() throws Exception {
        home();
        closeUpdateOffer();
        driver.click("我的");
        driver.click("继续教育");
        driver.click("pic");
        driver.click("tv_contact_num");
        driver.click("拨打");
        driver.click("允许");
        org.robolectric.Shadows.shadowOf((android.app.Application) app()).grantPermissions(android.Manifest.permission.CALL_PHONE);
        // Same grant path for the call permission; only the second "拨打" tap actually places the
        // call.
        driver.current().onRequestPermissionsResult(123, new String[]{android.Manifest.permission.CALL_PHONE}, new int[]{0});
        driver.waitIdle(1000);
        driver.click("拨打");
        Intent call = driver.outside().get(driver.outside().size() - 1);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertTrue(call.getDataString(), call.getDataString().startsWith("tel:010-"));
    }

    @Test
    public void rec29ShareCourseCopyLink() throws Exception {
        login();
        driver.launch(screen("recommend.ui.activity.TestTutorAty"));
        driver.click("CFP国际金融理财师认证培训");
        driver.click("top_more_img_btn");
        on("CFPGoodsDetailActivity", "微信", "朋友圈", "复制链接");
        driver.click("复制链接");
        on("CFPGoodsDetailActivity", "toast: 已复制");
        android.content.ClipboardManager cm = (android.content.ClipboardManager) app().getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        String link = cm.getPrimaryClip().getItemAt(0).getText().toString();
        // The copied link must name the course page and carry the user id parameter.
        assertTrue(link, link.contains("files/pages/course_1006.html") && link.contains("uids=10001"));
    }

    @Test
    public void rec30SeasonalSkinDownloadedAndApplied() throws Exception {
        home();
        // Gives the seasonal skin time to download and be applied after launch.
        driver.waitIdle(3000);
        java.io.File skin = new java.io.File(com.solsato.licaieduplatform.models.offlinelearning.service.CourseFileUtil.getStorageRoot(app()) + "/AndroidLcTheme.skin");
        assertTrue(skin.getPath(), skin.length() > 0);
        boolean sent = false;
        // Scans every sent broadcast; |= keeps the flag set once any one of them is a load_skin
        // broadcast.
        for (Intent i : org.robolectric.Shadows.shadowOf((android.app.Application) app()).getBroadcastIntents()) sent |= "load_skin".equals(i.getAction());
        assertTrue("no load_skin broadcast", sent);
        assertTrue("skin not applied", com.leo.skinlib.resources.SkinResources.getInstance().isSkinApplied());
        // The window background must have taken the colour the skin supplies.
        assertEquals(0xFFFFF3E0, ((android.graphics.drawable.ColorDrawable) driver.current().getWindow().getDecorView().getBackground()).getColor());
    }

    @Test
    public void rec32AllCoursesByCategory() throws Exception {
        home();
        driver.click("全部");
        on("HomePageAty", "证书培训", "免费课程", "AFP金融理财师认证培训", "反洗钱基础知识培训（2025版）");
        driver.click("继续教育");
        on("HomePageAty", "家庭财富管理与资产配置实战", "反洗钱基础知识培训（2025版）");
        // Switching category removes courses that are not in it.
        assertTrue(driver.show(), !driver.show().contains("AFP金融理财师认证培训"));
        driver.click("家庭财富管理与资产配置实战");
        on("GoodsDetailActivity", "选修8学分", "学员评价");
    }

    @Test
    public void examPracticeUnboughtAsksToBuyTheCourse() throws Exception {
        login();
        driver.launch(screen("recommend.ui.activity.CertificationExamAty"));
        driver.click("CFP");
        // Without the course, the prompt to buy it is shown in place instead of opening the
        // question bank.
        on("CertificationExamAty", "购买CFP证书培训课程后才能刷题");
        driver.click("去购买课程");
        on("CFPGoodsDetailActivity", "CFP国际金融理财师认证培训");
    }

    @Test
    public void examPracticeBoughtOpensQuestionBank() throws Exception {
        login();
        driver.launch(screen("recommend.ui.activity.CertificationExamAty"));
        on("CertificationExamAty", "报考指南", "报考条件", "考试安排");
        driver.click("AFP");
        on("QuestionBankAty");
        // The exam picked is passed to the question bank as the procode extra.
        assertEquals("AFP", driver.current().getIntent().getStringExtra("procode"));
    }

    @Test
    public void examPracticeTappedBeforeLoginOpensAfterLogin() throws Exception {
        driver.launch(screen("recommend.ui.activity.CertificationExamAty"));
        driver.click("AFP");
        on("LoginAty");
        // After the login the pending tap is carried out, so the question bank opens without
        // another tap.
        login();
        on("QuestionBankAty");
        assertEquals("AFP", driver.current().getIntent().getStringExtra("procode"));
    }

    @Test
    public void tutorFilterKeepsOnlyTheChosenExam() throws Exception {
        driver.launch(screen("recommend.ui.activity.TestTutorAty"));
        driver.click("title_more_tv");
        driver.click("CFP");
        driver.click("txt_pop_ensure");
        on("TestTutorAty", "CFP考前冲刺直播班（2027年1月考期）");
        assertTrue(driver.show(), !driver.show().contains("AFP金融理财师认证培训"));
    }

    @Test
    public void scheduleNonHolderGetsSubscribeOfferToBuy() throws Exception {
        login();
        // The project extra chooses the schedule; a user without that course is offered a purchase
        // when subscribing.
        driver.launch(screen("recommend.ui.activity.TutorScheduleAty").putExtra("project", "AFP"));
        driver.click("保险与风险管理 串讲");
        on("TutorScheduleAty", "订阅直播课表", "CFP考前冲刺直播班（2027年1月考期）");
        driver.click("确认订阅");
        on("FillOrderAty", "￥1680");
    }

    @Test
    public void emptyAuthCodeIsRefused() throws Exception {
        driver.launch(screen("recommend.ui.activity.PracticalCoursesListAty"));
        driver.click("我要授权");
        driver.click("确定");
        on("PracticalCoursesListAty", "toast: 授权码不能为空");
    }

    @Test
    public void practicalSignUpAsksGuestToLogIn() throws Exception {
        driver.launch(screen("recommend.ui.activity.PracticalCoursesListAty"));
        driver.click("保险金信托实务操作");
        driver.click("buy_rlyt");
        on("LoginAty");
    }

    @Test
    public void faceClassOfUnboughtCourseRefusesSignUp() throws Exception {
        login();
        driver.launch(screen("recommend.ui.activity.FaceListAty").putExtra("itemId", "1006"));
        driver.click("CFP面授班（上海·2027年4月）");
        driver.click("立即报名");
        // The refusal leaves the user on the detail page with the sign-up button still offered.
        on("FaceDetailAty", "请先购买对应的认证培训课程后再报名面授班", "立即报名");
    }

    @Test
    public void endedFaceClassShowsFinishedState() throws Exception {
        driver.launch(screen("recommend.ui.activity.FaceListAty").putExtra("itemId", "1005"));
        driver.click("AFP面授班（北京·2026年11月）");
        on("FaceDetailAty", "报名已结束");
        assertTrue(driver.show(), !driver.show().contains("立即报名"));
    }

    @Test
    public void signedInActivityShowsTicketOnReturn() throws Exception {
        login();
        driver.launch(screen("recommend.ui.activity.SignInAty"));
        driver.click("sign_btn");
        // Opening the screen again after signing in shows the "查看签到" state, and the ticket then
        // shows the entry code.
        driver.launch(screen("recommend.ui.activity.SignInAty"));
        on("SignInAty", "查看签到");
        driver.click("查看签到");
        on("EntranceAty", "签到成功", "入场码   QDA2002-10001");
    }

    @Test
    public void myContinuingEducationResumesAfterLogin() throws Exception {
        driver.launch(screen("recommend.ui.activity.AllContinuingEducationAty"));
        driver.click("我的");
        on("LoginAty");
        login();
        on("ReportingPeriodAty", "我的继续教育");
    }

    @Test
    public void rec26CourseListKeepsTheCachedGoodsPlayList() throws Exception {
        login();
        driver.launch(screen("recommend.ui.activity.TestTutorAty"));
        driver.click("CFP国际金融理财师认证培训");
        on("CFPGoodsDetailActivity", "每年3月、9月开班，学制约6个月");
        // Counts the cached play-list rows that belong to a goods record before the audition page
        // opens; the same count afterwards shows the page did not drop or duplicate them.
        int goodsClips = org.litepal.LitePal.where("cfpgoodsinforespmodel_id is not null")
                .count(com.solsato.licaieduplatform.models.recommend.network.respmodel.CFPTryPlayItemRespModel.class);
        driver.click("course_tv");
        on("CFPCourseAuditionAty", "课程试听", "税务规划：个人所得税综合所得");
        assertTrue(goodsClips > 0);
        assertEquals(goodsClips, org.litepal.LitePal.where("cfpgoodsinforespmodel_id is not null")
                .count(com.solsato.licaieduplatform.models.recommend.network.respmodel.CFPTryPlayItemRespModel.class));
    }

    @Test
    public void practicalSignUpTapBeforeTheDetailLoadedStaysOnThePage() throws Exception {
        login();
        driver.launch(screen("recommend.ui.activity.PracticalCoursesListAty"));
        String web = MainApplication.webUrl;
        try {
            MainApplication.webUrl = DEAD;
            driver.click("保险金信托实务操作");
            driver.click("buy_rlyt");
            // A tap before the detail has loaded keeps the user on the page with the buy button
            // still shown.
            on("PracticalDetailAty", "购买");
        } finally {
            MainApplication.webUrl = web;
        }
    }

    @Test
    public void faceConsultTapBeforeTheDetailLoadedOpensTheConsultation() throws Exception {
        login();
        driver.launch(screen("recommend.ui.activity.FaceListAty").putExtra("itemId", "1005"));
        String base = MainApplication.baseUrl;
        try {
            MainApplication.baseUrl = DEAD;
            driver.click("AFP面授班（北京·2027年3月）");
            driver.click("img_face_list_kf");
            // A consult tap before the detail has loaded still opens the consultation screen.
            on("TransparentActivity", "在联系官方客服时");
        } finally {
            MainApplication.baseUrl = base;
        }
    }

    @Test
    public void liveFilterResetClearsTheCheckedProjects() throws Exception {
        driver.launch(screen("recommend.ui.activity.BroadcastListAty"));
        driver.click("filter_layout");
        driver.click("CFP");
        driver.click("确定");
        driver.click("filter_layout");
        driver.click("重置");
        driver.click("filter_layout");
        // After reset the dump shows CFP unchecked as "[ ] CFP", and confirming with nothing
        // checked lists every project again, AFP included.
        on("BroadcastListAty", "[ ] CFP");
        driver.click("确定");
        on("BroadcastListAty", "AFP考前串讲直播班");
    }

    @Test
    public void siteActivityCountdownStopsAtZero() throws Exception {
        driver.launch(screen("recommend.ui.activity.SiteActivitiesDetailAty").putExtra("itemId", "A3001"));
        // Waits past the end of the countdown; it must finish with a toast and never show "-1".
        driver.waitIdle(8000);
        on("SiteActivitiesDetailAty", "立即报名", "toast: 倒计时结束");
        assertTrue(driver.show(), !driver.show().contains("\"-1\""));
    }
}
