/*
 * Robolectric jobs for the topic square: browsing, posting, reading with comments, likes and
 * reports, an author's topics and the user's own, search, and the rejections from the editor and
 * the server. Most tests reach the square through square(), which can log in and set a photo URL
 * and nickname_hide before home() starts the app and taps btn_boutique. post() types the text and
 * submits it. Assertions look for substrings, and sometimes their order, in the rendered screen
 * text, which also serves as the failure message.
 */
package com.solsato.licaieduplatform;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.solsato.licaieduplatform.models.topic.ui.activity.TopicSearchAty;
import com.solsato.licaieduplatform.util2.SharedSettings;

import org.junit.Test;
import org.robolectric.annotation.Config;

/** Topic square jobs TOP-01..06; a tall screen so topic details show their comments. */
@Config(qualifiers = "w400dp-h2600dp")
public class TopicJobsTest extends JobTest {
    /**
     * publishAsksForProfileFirst logs in without these two settings and is asked for a profile, so
     * tests that publish set them here first.
     */
    private String square(boolean loggedIn) throws Exception {
        if (loggedIn) {
            login();
            SharedSettings.setStringValue(app(), "photoUrl", "http://127.0.0.1/a.png");
            SharedSettings.setBooleanValue(app(), "nickname_hide", true);
        }
        return home();
    }

    private String home() {
        driver.launchApp();
        // Each first-run button is tapped only when the screen lists its id with a # prefix, so
        // the start also works when those buttons do not appear.
        for (String b : new String[] {"btn_agree", "btn_skip"}) if (driver.show().contains("#" + b)) driver.click(b);
        driver.click("btn_boutique");
        return driver.show();
    }

    private String post(String text) {
        driver.type("", text);
        driver.click("bt_upload");
        return driver.show();
    }

    @Test
    public void top01BrowseTopicSquare() throws Exception {
        String s = square(false);
        assertTrue(s, s.contains("最新") && s.contains("热门") && s.contains("职场交流"));
        assertTrue(s, s.contains("话题广场发帖须知") && s.contains("年底冲业绩的压力"));
    }

    @Test
    public void top02PostTopic() throws Exception {
        square(true);
        driver.click("publish_img");
        driver.click("#职场交流");
        String s = post("第一次发帖，大家多多指教理财经验");
        // The new post must be confirmed and listed above the rules topic; the test checks this by
        // comparing the two indexes in the screen text.
        assertTrue(s, s.contains("话题发布成功") && s.indexOf("第一次发帖") < s.indexOf("话题广场发帖须知"));
    }

    @Test
    public void top03ReadCommentLikeReport() throws Exception {
        square(true);
        driver.click("CFP投资规划科目怎么复习");
        String s = driver.show();
        assertTrue(s, s.contains("TopicDetailAty") && s.contains("热门评论") && s.contains("#考试心得"));
        // One like and one comment. The like count must then read 32, shown as quoted text before
        // the view's id.
        driver.click("topic_detail_like_count");
        driver.click("tv_topic_detail_reoport");
        driver.type("et_topic_report_comment_input", "先问清资金用途再谈收益");
        driver.click("tv_topic_detail_send");
        s = driver.show();
        assertTrue(s, s.contains("评论成功") && s.contains("先问清资金用途再谈收益") && s.contains("\"32\" #topic_detail_like_count"));
        // The menu's report option with the reason 广告 reports the topic. Afterward the same menu
        // must show it as already reported.
        driver.click("iv_head_btn_right");
        driver.click("tv_topic_detail_infringement_report");
        driver.click("广告");
        s = driver.show();
        assertTrue(s, s.contains("举报成功"));
        driver.click("iv_head_btn_right");
        assertTrue(driver.show(), driver.show().contains("已举报"));
    }

    @Test
    public void top04AuthorTopics() throws Exception {
        square(false);
        driver.click("新人理财经理如何做好第一次客户回访");
        driver.click("civ_topic_detail_head_header");
        String s = driver.show();
        // The author page counts two topics and shows dates as month-day, such as 12-13, with no
        // just-now label.
        assertTrue(s, s.contains("TopicAuthorAty") && s.contains("TA发表的话题(2)") && s.contains("年底冲业绩的压力"));
        assertTrue(s, s.contains("12-13") && !s.contains("刚刚"));
    }

    @Test
    public void top05MyTopics() throws Exception {
        square(true);
        driver.click("topic_my_img");
        String s = driver.show();
        assertTrue(s, s.contains("我的话题") && s.contains("我发布的") && s.contains("继续教育学分申报的几点经验"));
        driver.click("ibtn_post_topic");
        assertTrue(driver.show(), driver.show().contains("发布话题"));
    }

    @Test
    public void top06SearchTopics() throws Exception {
        driver.launch(TopicSearchAty.class);
        driver.type("topic_search", "客户");
        driver.click("topic_search_btn");
        String s = driver.show();
        // Each query must find its own topic and leave out the other's.
        assertTrue(s, s.contains("客户说“收益太低”时") && !s.contains("AFP备考打卡"));
        driver.type("topic_search", "AFP");
        driver.click("topic_search_btn");
        s = driver.show();
        assertTrue(s, s.contains("AFP备考打卡") && !s.contains("客户说“收益太低”时"));
    }

    @Test
    public void publishAsksGuestToLogIn() throws Exception {
        square(false);
        driver.click("publish_img");
        // A guest who taps publish is sent to LoginAty.
        assertTrue(driver.show(), driver.show().contains("LoginAty"));
    }

    @Test
    public void publishAsksForProfileFirst() throws Exception {
        login();
        home();
        driver.click("publish_img");
        String s = driver.show();
        // A login without photo or nickname settings gets the profile prompt, and the editor never
        // opens.
        assertTrue(s, s.contains("发布前先去设置头像和昵称吧") && !s.contains("TopicEditorAty"));
    }

    @Test
    public void editorRejectsShortTextAndLinks() throws Exception {
        square(true);
        driver.click("publish_img");
        // Text under five characters is refused. Text containing a URL is refused too, and the
        // editor stays open.
        assertTrue(driver.show(), post("太短了").contains("话题内容至少5个字哦"));
        String s = post("详情见 http://www.example.com 这个网页");
        assertTrue(s, s.contains("内容含有超链接") && s.contains("TopicEditorAty"));
    }

    @Test
    public void serverRejectsForbiddenWordWithoutRetryPopup() throws Exception {
        square(true);
        driver.click("publish_img");
        String s = post("有内幕消息可以分享给大家");
        // The server refuses a forbidden word; the editor stays and no repost prompt appears.
        assertTrue(s, s.contains("非法内容") && s.contains("TopicEditorAty") && !s.contains("是否重新发布"));
    }

    @Test
    public void draftKeptOnBack() throws Exception {
        square(true);
        driver.click("publish_img");
        driver.type("", "写到一半的草稿内容");
        // Leaving the editor with typed text asks whether to keep it. Answering yes closes the
        // editor, and reopening it restores the draft.
        driver.click("fl_left");
        driver.click("是");
        assertFalse(driver.show(), driver.show().contains("TopicEditorAty"));
        driver.click("publish_img");
        assertTrue(driver.show(), driver.show().contains("写到一半的草稿内容"));
    }

    @Test
    public void emptyCommentRejected() throws Exception {
        square(true);
        driver.click("新人理财经理如何做好第一次客户回访");
        driver.click("tv_topic_detail_reoport");
        driver.click("tv_topic_detail_send");
        // Sending with an empty box must show the empty-comment message.
        assertTrue(driver.show(), driver.show().contains("评论内容不能为空"));
    }

    @Test
    public void deleteOwnTopic() throws Exception {
        square(true);
        driver.click("publish_img");
        post("这条话题稍后会被我删除");
        driver.click("这条话题稍后会被我删除");
        // The author's own menu offers delete. After confirming, the app returns to HomePageAty
        // without the topic.
        driver.click("iv_head_btn_right");
        driver.click("tv_topic_detail_delete");
        driver.click("确认");
        String s = driver.show();
        assertTrue(s, s.contains("删除成功") && s.contains("HomePageAty") && !s.contains("这条话题稍后会被我删除"));
    }

    @Test
    public void searchNeedsWordsAndShowsNoMatch() {
        driver.launch(TopicSearchAty.class);
        driver.click("topic_search_btn");
        // An empty search shows the enter-words prompt; a query with no hit shows the no-match
        // text.
        assertTrue(driver.show(), driver.show().contains("请输入搜索内容"));
        driver.type("topic_search", "没有这样的话题");
        driver.click("topic_search_btn");
        assertTrue(driver.show(), driver.show().contains("没有找到您的问题"));
    }

    @Test
    public void agreementThatFitsTheScreenCanBeAgreedTo() throws Exception {
        login();
        // Login, a course search and buy now open an agreement dialog. On this tall screen its
        // next button must be enabled as soon as it shows.
        driver.launch(com.solsato.licaieduplatform.models.navigation.ui.activity.HomePageAty.class);
        driver.click("tv_magpie_search");
        driver.type("edit_search", "家庭财富");
        driver.click("btn_search");
        driver.click("家庭财富管理与资产配置实战");
        driver.click("buynow_rlyt");
        assertTrue(driver.show(), org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.nextButton).isEnabled());
    }
}
