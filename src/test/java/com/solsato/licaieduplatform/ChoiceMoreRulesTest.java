/*
 * Checks the refusals and branches of the course screens. These cover the login gate, blank input,
 * repeat reports, booking without a slot, and state read back from the server. They also cover
 * bank selection, a one-time download prompt and per-course start messages. Tests launch pages
 * with only the extras each needs and read the same text dump as the job tests.
 */
package com.solsato.licaieduplatform;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.solsato.licaieduplatform.models.choice.ui.activity.CoachMaterialAty;
import com.solsato.licaieduplatform.models.choice.ui.activity.LiveOneToOneAty;
import com.solsato.licaieduplatform.models.choice.ui.activity.MyContinueAty;
import com.solsato.licaieduplatform.models.choice.ui.activity.NewLiveAty;
import com.solsato.licaieduplatform.models.choice.ui.activity.OneToOneAty;
import com.solsato.licaieduplatform.models.choice.ui.activity.QuestionBankAty;
import com.solsato.licaieduplatform.models.choice.ui.activity.TestTutorAty;

import org.junit.Test;
import org.robolectric.annotation.Config;

/** Rules, branches and error paths under CHO-15..28. */
@Config(qualifiers = "w400dp-h2400dp")
public class ChoiceMoreRulesTest extends JobTest {

    /**
     * Returns the dump it checked, so a test can also assert that some text is absent from that
     * same screen.
     */
    private String see(String... parts) {
        String s = driver.show();
        for (String p : parts) assertTrue("missing " + p + " in\n" + s, s.contains(p));
        return s;
    }

    /**
     * Passes only parents and itemId, so the page opens without the title and other extras that
     * course adds in the job tests. The tab is then picked by its label.
     */
    private void liveClassTab(String tab) throws Exception {
        login();
        driver.launch(new Intent(app(), NewLiveAty.class).putExtra("parents", "2_1").putExtra("itemId", "1011"));
        driver.click(tab);
    }

    @Test
    public void tutoringVideoNeedsLogin() {
        driver.launch(new Intent(app(), TestTutorAty.class));
        driver.click("科目二 计算题专项突破");
        see("LoginAty");
    }

    @Test
    public void blankCommentIsRefusedWithServerMessage() throws Exception {
        // The refusal text comes from the server, and the list stays in its empty state.
        liveClassTab("课评");
        driver.click("sendcomment_tv");
        driver.click("发布");
        see("评论内容不能为空", "暂无评论");
    }

    @Test
    public void reportedCommentShowsAsReported() throws Exception {
        liveClassTab("课评");
        driver.click("sendcomment_tv");
        driver.type("et_comment", "计算题讲得好");
        driver.click("发布");
        driver.click("iv_course_comment_report");
        driver.click("report_tv");
        driver.click("反动");
        // Tapping the report icon again after a report shows 已举报 instead of the list of reasons.
        driver.click("iv_course_comment_report");
        see("已举报");
    }

    @Test
    public void bookingWithoutSlotSendsNothing() throws Exception {
        login();
        // 预约导师 is clicked with no slot chosen, so the dialog keeps its prompt and no success text
        // appears.
        driver.launch(new Intent(app(), LiveOneToOneAty.class).putExtra("parents", "2_1").putExtra("itemId", "1007").putExtra("proCode", false));
        driver.click("预约");
        driver.click("预约导师");
        String s = see("导师预约", "请选择预约时间，每次30分钟");
        assertFalse(s, s.contains("预约成功"));
    }

    @Test
    public void applicationStateComesBackFromServer() throws Exception {
        login();
        // The detail page is left and reopened, and the ticket link then shows. So the applied
        // state comes back from the server rather than from the page that applied.
        driver.launch(new Intent(app(), OneToOneAty.class).putExtra("parents", "1_0").putExtra("region", "1"));
        driver.click("李明华");
        driver.click("tv_apply");
        driver.click("我知道了");
        driver.back();
        driver.click("李明华");
        see("OneToOneDetailAty", "查看入场券");
    }

    @Test
    public void questionBankOpensRequestedBank() throws Exception {
        login();
        // The lowercase "procode" extra picks the bank, and another bank's exercises must not be
        // listed.
        driver.launch(new Intent(app(), QuestionBankAty.class).putExtra("procode", "基金从业题库"));
        String s = see("科目一 法律法规 章节练习");
        assertFalse(s, s.contains("金融理财原理 章节练习"));
    }

    @Test
    public void unidentifiedLearnerCanGoIdentify() throws Exception {
        login();
        driver.launch(MyContinueAty.class);
        driver.click("金融理财师继续教育必修课（2025年度）");
        // A learner without identification is offered 去认证, which opens AccountIdentificationAty.
        driver.click("去认证");
        see("AccountIdentificationAty");
    }

    @Test
    public void blankQuestionAndBlankSearchAreRefused() throws Exception {
        liveClassTab("答疑");
        // The search and the question are each sent with an empty box, and each is refused by its
        // own toast.
        driver.click("search_answer_task_iv");
        see("toast: 请输入搜索内容");
        driver.click("我要提问");
        driver.click("发送");
        see("toast: 提问内容不能为空");
    }

    @Test
    public void secondMaterialDownloadSkipsNetworkPrompt() throws Exception {
        login();
        driver.launch(new Intent(app(), CoachMaterialAty.class).putExtra("proCode", "CFP").putExtra("itemId", "1010"));
        driver.click("投资规划讲义.pdf");
        // The first download asks for confirmation because there is no WIFI, and states the size.
        // After confirming, a second file starts without the prompt.
        see("您没有WIFI环境，本次文件大小为2.4MB，是否确认下载");
        driver.click("确定");
        driver.click("2025年真题解析.pdf");
        String s = driver.show();
        assertFalse(s, s.contains("您没有WIFI环境"));
    }

    @Test
    public void tutoringVideoWithoutCommentsShowsEmptyList() throws Exception {
        login();
        driver.launch(new Intent(app(), TestTutorAty.class));
        // A video with no comments shows the empty text in its comment list.
        driver.click("科目一 冲刺串讲");
        driver.click("play_state_img");
        driver.click("comment_num");
        see("暂无课程评论");
    }

    @Test
    public void secondCourseAsksToStartWithItsOwnMessage() throws Exception {
        // Uses a second account and a preset paid order, then buys the required course through
        // search and payment. It marks that new order paid as well. After the first course's start
        // is declined with 暂不学习, the second course's dialog must name the second course, not the
        // first.
        login("13810000020");
        backend.BackendServer.markOrderPaid("O202612010120");
        driver.launch(com.solsato.licaieduplatform.models.navigation.ui.activity.HomePageAty.class);
        driver.click("tv_magpie_search");
        driver.type("edit_search", "继续教育必修课");
        driver.click("btn_search");
        driver.click("金融理财师继续教育必修课（2025年度）");
        driver.click("buynow_rlyt");
        driver.click("nextButton");
        driver.click("radio_yinlian");
        driver.click("txt_fill_order_to_pay");
        backend.BackendServer.markOrderPaid(com.solsato.licaieduplatform.models.personcenter.ui.activity.FillOrderAty.orderId);
        driver.launch(MyContinueAty.class);
        driver.click("家庭财富管理与资产配置实战");
        driver.click("继续加入");
        driver.click("暂不学习");
        driver.click("金融理财师继续教育必修课（2025年度）");
        driver.click("继续加入");
        see("确定开始学习“金融理财师继续教育必修课（2025年度）”吗？");
    }
}
