// Stand-in for the platform's server (the backend the app calls over HTTP): test code only.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import static backend.ChoiceCatalog.Node;

/**
 * The study module ("choice"): study centre, course pages (chapters, sections, certificate
 * modules, audio series, live classes), goods info and purchase state for course pages, adding a
 * course to the study centre, comments, likes, reports, course Q&A, question bank, certificates,
 * continuing education, fund tests, study plan and progress, one-to-one tutoring, news articles and
 * the study records and statistics the players upload.
 *
 * The catalogue and the per-user state are described in {@link ChoiceCatalog}. Tables written here:
 * choice_study (study centre), choice_study_records, choice_study_time, choice_live_records,
 * choice_comments, choice_comment_reports, choice_praises, choice_evaluations, choice_questions,
 * choice_declarations, choice_bookings, choice_case_downloads, choice_one_to_one, choice_news_likes,
 * choice_news_reads, choice_ad_clicks; also the person-centre's cart "pc_cart" (add to cart) and
 * the core's "orders" (exam renewal orders, unpaid until a test marks them paid).
 */
public final class ChoiceApi implements Api {
    /** The person-centre module's shopping cart table: rows {uids, goodsId, parents, region, addTime}. */
    private static final String CART = "pc_cart";

    @Override
    public void register(BackendServer s) {
        // study centre
        s.on("methodStudyHome", this::studyHome);
        s.on("my_course_list_url", this::myCourseList);
        s.on("methodCheckAFP", this::checkAfp);
        for (String n : new String[]{"methodCanTest", "url_has_test", "domain_canTest", "url_can_test"}) s.on(n, this::canTest);
        s.on("learnInfo_api", this::learnInfo);
        s.on("course_list_url", this::learnInfo);
        s.on("api_pay_success_commit", this::paySuccessCommit);
        s.on("api_goods_add_study", this::addStudy);
        // course pages
        s.on("GetModuleList", this::contents);
        s.on("urlStringCourseDetail", this::contents);
        s.on("url_certificate_course", this::moduleCourses);
        s.on("urlStringStudyWebTeacherInfo", this::sectionTeacher);
        s.on("urlStringStudyWebDetailEvaluate", this::evaluateTeacher);
        s.on("course_details_url", this::courseDetail);
        s.on("recommend_course_about_url", c -> related(c, false));
        s.on("api_course_about", c -> related(c, true));
        s.on("api_goods_info", this::goodsInfo);
        s.on("api_goods_detail", this::goodsDetail);
        s.on("domain_item_info", this::goodsDetail);
        s.on("api_goods_status", this::goodsStatus);
        s.on("api_buy_add_cart", this::buyOrAddToCart);
        s.on("domain_testRenew", this::testRenewOrder);
        s.on("choice_bt_page", this::boutique);
        // comments, likes, reports (the names of the two audio-page paths are swapped against
        // their requests: each comment path answers a list request and keeps a posted comment)
        for (String n : new String[]{"api_commit_comment", "api_course_comment_list", "course_comment", "course_commit_comment",
                "ACTION_GET_COURSECOMMENTLIST", "ACTION_SENDCOMMENT", "get_commit_comment_url"}) {
            s.on(n, this::comments);
        }
        for (String n : new String[]{"api_comment_report", "course_report_comment", "ACTION_REPORTCOMMENT", "get_comment_report_url"}) {
            s.on(n, this::reportComment);
        }
        s.on("api_commit_praise", this::praise);
        s.on("get_commit_praise_url", this::praise);
        s.on("api_audio_other_info", this::otherInfo);
        s.on("get_audio_ohter_info_url", this::otherInfo);
        // study records and statistics
        s.on("api_statistics_time", this::studyTime);
        s.on("api_live_video_record", this::liveVideoRecord);
        s.on("server_url_study_uploadprogress", this::uploadProgress);
        s.on("course_offline_submit", this::uploadProgress);
        // audio player
        s.on("server_url_request_map_table", this::mapTable);
        s.on("server_url_request_bigseries", this::bigSeries);
        s.on("server_url_request_zx_series", this::newsSeries);
        // news
        s.on("api_news_detail", this::newsDetail);
        s.on("api_news_comments", this::newsComments);
        s.on("api_news_praise", this::newsPraise);
        s.on("api_report_news", this::newsRead);
        s.on("api_save_ad_click", c -> keep(c, "choice_ad_clicks", "ok"));
        // continuing education
        s.on("api_my_continue", this::myContinue);
        s.on("require_util_url", this::declare);
        s.on("require_info_url", this::declareTips);
        s.on("next_require_learn_url", this::nextRequired);
        // carefree package, certificates, materials
        s.on("carefree_list_url", this::carefreeList);
        s.on("course_live_uri", this::liveServerList);
        s.on("url_certificate_details", this::certificate);
        s.on("url_coaching_material", this::coachingMaterial);
        // fund tests
        s.on("url_fund_test_list", this::fundTests);
        s.on("req_test_tutor_list", this::tutorList);
        s.on("get_test_tutor_detail_url", this::tutorDetail);
        // live classes
        s.on("web_live_index", this::liveIndex);
        s.on("studentincourse_coursePlan", this::coursePlan);
        s.on("course_plan_face", this::coursePlan);
        s.on("course_work_url", this::courseWork);
        s.on("api_course_teacher_arrange", this::tutorArrange);
        s.on("url_course_reservation", this::tutorSlots);
        s.on("get_teacher_time", this::tutorSlots);
        s.on("url_course_reservation_confirm", this::bookSlot);
        s.on("submit_teacher_time", this::bookSlot);
        s.on("url_course_enteronsite", this::enterTutoring);
        s.on("check_is_enter", this::enterTutoring);
        s.on("url_course_updatecasefiledownload", c -> keep(c, "choice_case_downloads", "ok"));
        s.on("update_casedownload", c -> keep(c, "choice_case_downloads", "ok"));
        // one-to-one coaching
        s.on("one_to_one_url", this::oneToOneList);
        s.on("one_2_one_teacher_detail_url", this::oneToOneDetail);
        s.on("one_appy_url", this::oneToOneApply);
        // course Q&A
        s.on("urlCourseAnswer", this::answers);
        s.on("app_related_list_url", this::relatedQuestions);
        s.on("app_answerPage_reply_url", this::ask);
        // question bank, study plan and progress
        s.on("metadata_load_certify_test", this::questionBankModules);
        s.on("request_choiceQuestionBank", this::questionBankItems);
        s.on("req_buy_goods_info", this::boughtCertificates);
        s.on("req_study_plan", this::studyProgress);
        s.on("plan_date", this::studyPlan);
        // opening a course from the study centre (CourseRefundHelper)
        s.on("api_user_course_refund_status", this::refundStatus);
        s.on("api_start_study_url", this::startStudy);
    }

    // =========================================================================================
    // helpers
    // =========================================================================================

    private static String uidsOf(Call c) {
        return Json.str(c.requireUser(), "uids");
    }

    /** The caller's uids when a session is open, else "". */
    private static String uidsIfOpen(Call c) {
        JsonObject user = c.user();
        return user == null ? "" : Json.str(Accounts.profile(user), "uids");
    }

    private static String displayName(JsonObject profile) {
        String n = Json.str(profile, "nickName");
        return n.isEmpty() ? Json.str(profile, "userName") : n;
    }

    private static Object keep(Call c, String table, String msg) {
        JsonObject row = c.body.deepCopy();
        row.addProperty("uids", c.uids());
        row.addProperty("receivedAt", ChoiceCatalog.now());
        c.server.table(table).add(row);
        return Json.obj("msg", "ok".equals(msg) ? "提交成功" : msg);
    }

    /** A stored "yyyy-MM-dd HH:mm[:ss]" time as the milliseconds text the app's date formatter reads. */
    private static String msText(String time) {
        long ms = ChoiceCatalog.millis(time);
        return ms == 0 ? time : String.valueOf(ms);
    }

    private static String firstNonEmpty(String... values) {
        for (String v : values) if (v != null && !v.isEmpty()) return v;
        return "";
    }

    private static String typeName(String parents) {
        String code = parents == null ? "" : parents.split(",")[0].split("_")[0];
        switch (code) {
            case "1": return "AFP";
            case "2": return "CFP";
            case "3": return "反洗钱";
            case "4": return "继续教育";
            case "6": return "音频";
            case "16": return "基金从业";
            case "18": return "无忧套餐";
            default: return "";
        }
    }

    private static String typeCode(String parents) {
        return parents == null ? "" : parents.split(",")[0].split("_")[0];
    }

    private static JsonObject goodsOrFail(Call c, String... ids) {
        JsonObject g = ChoiceCatalog.goodsOf(c.server, ids);
        if (g == null) throw Fail.error("课程不存在或已下架");
        return g;
    }

    private static JsonObject lecturer(BackendServer s, String teacherId) {
        JsonObject t = ChoiceCatalog.teacher(s, teacherId);
        if (t == null) return null;
        return Json.obj("teacherId", teacherId, "teacherName", Json.str(t, "teacherName"), "photoUrl", Json.str(t, "photoUrl"),
                "field", Json.str(t, "field"), "teacherDes", Json.str(t, "teacherDes"), "details", Json.str(t, "details"), "detailUrl", "");
    }

    private static JsonArray lecturers(BackendServer s, JsonObject goods) {
        JsonArray a = new JsonArray();
        for (JsonElement id : Json.arrOrEmpty(goods, "teacherIds")) {
            JsonObject t = lecturer(s, id.getAsString());
            if (t != null) a.add(t);
        }
        return a;
    }

    // =========================================================================================
    // study centre
    // =========================================================================================

    /** A study-centre row as CourseProductItemRespModel. */
    static JsonObject studyItem(BackendServer s, String uids, JsonObject g, JsonObject row) {
        String gid = Json.str(g, "goodsId");
        List<JsonObject> recs = ChoiceCatalog.records(s, uids);
        List<String> ids = ChoiceCatalog.recordIds(s, g);
        int progress = ChoiceCatalog.progress(s, uids, g);
        JsonObject o = Json.obj(
                "itemId", gid, "parents", Json.str(g, "parents"), "itemType", Json.str(g, "itemType"), "region", Json.str(g, "region"),
                "structure", Json.str(g, "structure"), "mediaType", Json.str(g, "mediaType"), "title", Json.str(g, "title"),
                "imgUrl", Json.str(g, "imgUrl"), "credit", Json.str(g, "credit"), "isRequired", Json.str(g, "isRequired"),
                "requiredYear", Json.str(g, "requiredYear"), "hasRegisterGrade", "0", "hasFaceTeach", Json.str(g, "hasFaceTeach"),
                "isShowAsk", Json.str(g, "isShowAsk"), "isCourse", firstNonEmpty(Json.str(g, "isCourse"), "1"),
                "proCode", Json.str(g, "proCode"), "seriesCourseType", Json.str(g, "seriesCourseType"),
                "groupName", Json.str(g, "groupName"), "shareUrl", Json.str(g, "shareUrl"), "shareType", "0",
                "homeworkUrl", Json.str(g, "homeworkUrl"), "pdfUrl", Json.str(g, "pdfUrl"), "pdfMD5Digest", Json.str(g, "pdfMD5Digest"),
                "pdfLength", Json.str(g, "pdfLength"), "deleteKey", "", "teachingType", Json.str(g, "teachingType"),
                "relateProductType", typeName(Json.str(g, "parents")), "studyMethod", "1", "trainingOptStatus", 0,
                "downLoadSize", materialCount(g), "liveUrl", "", "serverList", services(s, uids, g, progress));
        if (row != null) {
            long until = ChoiceCatalog.validUntil(row);
            o.addProperty("validTime", until);
            o.addProperty("validDateStr", Json.str(row, "validDate").isEmpty() ? "" : "有效期至:" + Json.str(row, "validDate"));
            o.addProperty("studyStartTime", Json.str(row, "addTime").length() >= 10 ? Json.str(row, "addTime").substring(0, 10) : "");
        }
        if (!ids.isEmpty()) {
            o.addProperty("studyProgress", "已学习" + progress + "%");
            o.addProperty("studyStatus", progress >= 100 ? "2" : ChoiceCatalog.lastRecord(recs, ids) == null ? "0" : "1");
        } else {
            o.addProperty("studyProgress", "");
            o.addProperty("studyStatus", "0");
        }
        if ("1".equals(Json.str(g, "isRequired")) && progress < 100) {
            o.addProperty("requiredMsg", Json.str(g, "requiredYear") + "年度必修课程，请在年度内完成学习");
        }
        JsonObject last = ChoiceCatalog.lastRecord(recs, ids);
        if (last != null) {
            o.add("lastStudyInfo", Json.obj("itemId", Json.str(last, "itemId"), "parents", Json.str(last, "parents"),
                    "itemType", Json.str(last, "itemType"), "title", Json.str(last, "videoName"), "imgUrl", Json.str(g, "imgUrl"),
                    "playDate", Json.str(last, "playDate"), "playProgress", String.valueOf(ChoiceCatalog.percent(s, last)),
                    "mediaType", firstNonEmpty(Json.str(last, "mediaType"), Json.str(g, "mediaType")), "uids", uids,
                    "structure", Json.str(g, "structure"), "region", Json.str(g, "region")));
        }
        JsonObject live = Json.objOrEmpty(g, "live");
        for (JsonElement l : Json.arrOrEmpty(live, "lessons")) {
            long start = ChoiceCatalog.millis(Json.str(l.getAsJsonObject(), "start"));
            if (start > System.currentTimeMillis()) {
                o.addProperty("studyTipMsg", "下次直播:" + Json.str(l.getAsJsonObject(), "start") + " " + Json.str(l.getAsJsonObject(), "liveName"));
                o.addProperty("liveUrl", s.host() + "files/pages/live_" + Json.str(l.getAsJsonObject(), "itemId") + ".html");
                break;
            }
        }
        return o;
    }

    /** The number of files in a materials course's packs ("" for other courses). */
    private static String materialCount(JsonObject g) {
        int n = 0;
        for (JsonElement m : Json.arrOrEmpty(g, "materials")) n += Json.arrOrEmpty(m.getAsJsonObject(), "files").size();
        return g.has("materials") ? String.valueOf(n) : "";
    }

    /**
     * A study-centre row's services (ServiceModuleItemRespModel): 2 the face-to-face classes of the
     * goods (recommend_items kind "face"; signed up when the caller holds a place in an open one),
     * 5 tutoring when the live class has tutors, 3 the certificate once the study is complete, 4 the
     * textbook mailing of a paid order.
     */
    private static JsonArray services(BackendServer s, String uids, JsonObject g, int progress) {
        String gid = Json.str(g, "goodsId");
        JsonArray list = new JsonArray();
        JsonObject face = null;
        for (JsonObject f : s.table("recommend_items")) {
            if (!"face".equals(Json.str(f, "kind")) || !gid.equals(Json.str(f, "goodsId"))) continue;
            if (face == null) face = Json.obj("type", "2", "title", "面授培训", "itemId", gid, "iconUrl", "", "canSignUp", "1", "isSignUp", "0");
            for (JsonObject r : s.table("recommend_face_signups")) {
                if (!uids.isEmpty() && uids.equals(Json.str(r, "uids")) && Json.str(f, "itemId").equals(Json.str(r, "itemId"))
                        && "1".equals(Json.str(f, "status"))) {
                    face.addProperty("isSignUp", "1");
                    face.addProperty("itemId", Json.str(f, "itemId"));
                }
            }
        }
        if (face != null) list.add(face);
        if (Json.arrOrEmpty(Json.objOrEmpty(g, "live"), "tutors").size() > 0) {
            list.add(Json.obj("type", "5", "title", "导师辅导", "itemId", gid, "iconUrl", "", "canSignUp", "1"));
        }
        if (Json.arrOrEmpty(g, "certificate").size() > 0) {
            boolean complete = ChoiceCatalog.learnables(s, g).isEmpty() || progress >= 100;
            list.add(Json.obj("type", "3", "title", "结业证书", "itemId", gid, "iconUrl", "", "isGraduation", complete ? "1" : "0"));
        }
        JsonObject row = uids.isEmpty() ? null : ChoiceCatalog.studyRow(s, uids, gid);
        if ("1".equals(Json.str(g, "needMail")) && row != null && !Json.str(row, "orderId").isEmpty()) {
            boolean mailed = false;
            for (JsonObject m : s.table("pc_mails")) {
                if (uids.equals(Json.str(m, "uids")) && "1".equals(Json.str(m, "goodsType")) && Json.str(row, "orderId").equals(Json.str(m, "orderId"))) mailed = true;
            }
            list.add(Json.obj("type", "4", "title", "教材邮寄", "itemId", gid, "iconUrl", "", "mailStatus", mailed ? "1" : "0",
                    "mailTips", mailed ? "教材邮寄地址已确认，将在3个工作日内寄出" : ""));
        }
        return list;
    }

    private static List<JsonObject> studyItems(Call c, String uids) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : ChoiceCatalog.studyRows(c.server, uids)) {
            JsonObject g = ChoiceCatalog.goods(c.server, Json.str(row, "goodsId"));
            if (g != null) out.add(studyItem(c.server, uids, g, row));
        }
        return out;
    }

    /** StudyHomeReqModel {pageNum} → StudyModuleRespModel: the study centre, 10 courses a page. */
    private Object studyHome(Call c) {
        String uids = uidsOf(c);
        List<JsonObject> items = studyItems(c, uids);
        int page = c.num("pageNum", 1);
        JsonArray list = new JsonArray();
        for (JsonObject o : ChoiceCatalog.page(items, page, 10)) list.add(o);
        List<JsonObject> recs = ChoiceCatalog.records(c.server, uids);
        // days since the first course was added; consecutive study days ending today or yesterday
        long first = Long.MAX_VALUE;
        for (JsonObject r : ChoiceCatalog.studyRows(c.server, uids)) {
            long t = ChoiceCatalog.millis(Json.str(r, "addTime"));
            if (t > 0) first = Math.min(first, t);
        }
        long day = 24L * 3600 * 1000;
        long today = ChoiceCatalog.millis(ChoiceCatalog.today());
        long studyDay = first == Long.MAX_VALUE ? 0 : (System.currentTimeMillis() - first) / day + 1;
        Set<String> days = new LinkedHashSet<>();
        Set<String> todays = new LinkedHashSet<>();
        for (JsonObject r : recs) {
            String d = Json.str(r, "playDate");
            if (d.length() >= 10) days.add(d.substring(0, 10));
            if (d.startsWith(ChoiceCatalog.today())) todays.add(Json.str(r, "itemId"));
        }
        int streak = 0;
        long cursor = days.contains(ChoiceCatalog.today()) ? today : today - day;
        while (days.contains(new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.CHINA).format(new java.util.Date(cursor)))) {
            streak++;
            cursor -= day;
        }
        long newAnswers = 0;
        for (JsonObject q : c.server.table("choice_questions")) {
            if (uids.equals(Json.str(q, "uids")) && !Json.str(q, "richAnswer").isEmpty() && !"1".equals(Json.str(q, "answerRead"))) newAnswers++;
        }
        return Json.obj("userInfoIds", uids, "pageNum", String.valueOf(page), "list", list,
                "activityImgUrl", "", "activityUrl", "", "isDisaster", "0",
                "continuousStudyDay", String.valueOf(streak), "studyDay", String.valueOf(studyDay),
                "currentDayStudyCount", String.valueOf(todays.size()), "newAnswerCount", String.valueOf(newAnswers),
                "questionBankState", hasQuestionBank(c.server, uids) ? "1" : "0");
    }

    private static boolean hasQuestionBank(BackendServer s, String uids) {
        for (JsonObject b : s.table("choice_question_bank")) {
            if (ChoiceCatalog.owns(s, uids, ChoiceCatalog.goods(s, Json.str(b, "goodsId")))) return true;
        }
        return false;
    }

    /**
     * CourseProductListReqModel {pageNum, itemId, orderType, learnStatus} → CourseProductRespModel,
     * 20 a page; learnStatus "1" studying, "2" finished, else all; orderType "1" by last study, else
     * by time added; itemId keeps the courses of one product type (type code of parents).
     */
    private Object myCourseList(Call c) {
        String uids = uidsOf(c);
        String status = c.str("learnStatus");
        String type = c.str("itemId");
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject o : studyItems(c, uids)) {
            if ("1".equals(status) && !"1".equals(Json.str(o, "studyStatus"))) continue;
            if ("2".equals(status) && !"2".equals(Json.str(o, "studyStatus"))) continue;
            if (!type.isEmpty() && !type.equals(typeCode(Json.str(o, "parents"))) && !type.equals(Json.str(o, "itemId"))) continue;
            items.add(o);
        }
        if ("1".equals(c.str("orderType"))) {
            items.sort((a, b) -> Json.str(Json.objOrEmpty(b, "lastStudyInfo"), "playDate")
                    .compareTo(Json.str(Json.objOrEmpty(a, "lastStudyInfo"), "playDate")));
        }
        int page = c.num("pageNum", 1);
        JsonArray list = new JsonArray();
        for (JsonObject o : ChoiceCatalog.page(items, page, 20)) list.add(o);
        return Json.obj("userInfoIds", uids, "itemId", type, "learnStatus", status, "orderType", c.str("orderType"),
                "pageNum", String.valueOf(page), "list", list);
    }

    /** CheckAFPReqModel {itemId} → state 0 may study, 1 must buy goodsId, 2 has unpaid orderId. */
    private Object checkAfp(Call c) {
        String uids = uidsOf(c);
        JsonObject g = goodsOrFail(c, c.str("itemId"));
        if (ChoiceCatalog.owns(c.server, uids, g)) return Json.obj("state", "0", "goodsId", Json.str(g, "goodsId"));
        JsonObject product = ChoiceCatalog.product(c.server, g);
        JsonObject unpaid = ChoiceCatalog.unpaidOrderFor(c.server, uids, Json.str(product, "goodsId"));
        if (unpaid != null) {
            return Json.obj("state", "2", "goodsId", Json.str(product, "goodsId"), "orderId", Json.str(unpaid, "orderId"),
                    "tipContent", "您有一笔“" + Json.str(product, "title") + "”的订单尚未支付，支付后即可学习。");
        }
        return Json.obj("state", "1", "goodsId", Json.str(product, "goodsId"),
                "tipContent", "您尚未购买“" + Json.str(product, "title") + "”，购买后即可学习。");
    }

    /**
     * CanTestReqModel → CanTestRespModel. An exam (itemType 11) opens once every course it
     * requires is finished; homework (12), face classes (9), one-to-one (13) and coaching (15) once
     * the product is held.
     */
    private Object canTest(Call c) {
        String uids = uidsOf(c);
        JsonObject g = ChoiceCatalog.goodsOf(c.server, c.str("itemId"), c.str("goodsId"), c.str("productId"));
        if (g == null) {
            // only the product type is known: the held product of that type, else the first one
            for (JsonObject x : ChoiceCatalog.allGoods(c.server)) {
                if (!Json.str(x, "parents").equals(ChoiceCatalog.plainParents(c.str("parents"))) || !Json.str(x, "partOf").isEmpty()) continue;
                if (g == null || (!ChoiceCatalog.owns(c.server, uids, g) && ChoiceCatalog.owns(c.server, uids, x))) g = x;
            }
        }
        if (g == null) throw Fail.error("考试信息不存在");
        JsonObject product = ChoiceCatalog.product(c.server, g);
        String examUrl = c.server.host() + "files/pages/exam_" + Json.str(product, "goodsId") + ".html?itemId=" + Json.str(product, "goodsId");
        if (!ChoiceCatalog.owns(c.server, uids, product)) {
            return Json.obj("canTest", "0", "errorMessage", "您尚未购买“" + Json.str(product, "title") + "”，暂不能参加考试",
                    "btnTxt", "知道了", "detailUrl", "", "isAgedness", "0");
        }
        Node n = ChoiceCatalog.node(c.server, c.str("itemId"));
        List<String> missing = new ArrayList<>();
        if (n != null && "moduleItem".equals(n.kind)) {
            List<JsonObject> recs = ChoiceCatalog.records(c.server, uids);
            for (JsonElement req : Json.arrOrEmpty(n.obj, "requires")) {
                JsonObject course = ChoiceCatalog.goods(c.server, req.getAsString());
                if (course == null) continue;
                for (String id : ChoiceCatalog.learnables(c.server, course)) {
                    if (!ChoiceCatalog.finished(recs, id)) {
                        missing.add(Json.str(course, "title"));
                        break;
                    }
                }
            }
        } else if (n == null || "goods".equals(n.kind)) {
            if (ChoiceCatalog.progress(c.server, uids, g) < 100 && !ChoiceCatalog.learnables(c.server, g).isEmpty()) {
                missing.add(Json.str(g, "title"));
            }
        }
        if (!missing.isEmpty()) {
            return Json.obj("canTest", "0", "errorMessage", "请先完成“" + String.join("、", missing) + "”的全部视频学习后再参加考试",
                    "btnTxt", "知道了", "detailUrl", "", "isAgedness", "0");
        }
        return Json.obj("canTest", "1", "errorMessage", "考试已开放，请复制链接在电脑浏览器中打开参加考试", "btnTxt", "复制链接",
                "detailUrl", examUrl, "isAgedness", "0");
    }

    /** LearnInfoReqModel {goodsId} → CourseProductRespModel with that course as the only item. */
    private Object learnInfo(Call c) {
        JsonObject g = goodsOrFail(c, c.str("goodsId"));
        String uids = uidsIfOpen(c);
        JsonObject row = uids.isEmpty() ? null : ChoiceCatalog.studyRow(c.server, uids, Json.str(g, "goodsId"));
        JsonArray list = new JsonArray();
        list.add(studyItem(c.server, uids, g, row));
        return Json.obj("itemId", Json.str(g, "goodsId"), "userInfoIds", uids, "list", list);
    }

    /** PaySuceessReqModel {goodsId, parents} → the course as a study item once the caller holds it, else an empty list. */
    private Object paySuccessCommit(Call c) {
        String uids = uidsOf(c);
        JsonObject g = goodsOrFail(c, c.str("goodsId"), c.str("itemId"));
        JsonArray list = new JsonArray();
        if (ChoiceCatalog.owns(c.server, uids, g)) {
            list.add(studyItem(c.server, uids, g, ChoiceCatalog.studyRow(c.server, uids, Json.str(ChoiceCatalog.product(c.server, g), "goodsId"))));
        }
        return Json.obj("itemId", Json.str(g, "goodsId"), "userInfoIds", uids, "list", list);
    }

    /** Adds a free course (or one the caller holds) to the caller's study centre; kept. */
    public static JsonObject addToStudy(BackendServer s, String uids, String goodsId) {
        JsonObject g = ChoiceCatalog.goods(s, goodsId);
        if (g == null) throw Fail.error("课程不存在或已下架");
        JsonObject product = ChoiceCatalog.product(s, g);
        if (ChoiceCatalog.studyRow(s, uids, Json.str(product, "goodsId")) != null) return Json.obj("msg", "该课程已在学习中心");
        if (!ChoiceCatalog.isFree(product)) throw Fail.error("该课程需购买后才能加入学习中心");
        int days = product.has("validDays") ? product.get("validDays").getAsInt() : 365;
        s.table(ChoiceCatalog.STUDY).add(Json.obj("uids", uids, "goodsId", Json.str(product, "goodsId"), "orderId", "",
                "addTime", ChoiceCatalog.now(), "validDate", ChoiceCatalog.plusDays(ChoiceCatalog.today(), days), "started", true));
        return Json.obj("msg", "已加入学习中心", "returnId", Json.str(product, "goodsId"));
    }

    /** GoodsAddStudyReqModel {goodsId, parents, region} → PersonCenterBaseResponseModel. */
    private Object addStudy(Call c) {
        return addToStudy(c.server, uidsOf(c), firstNonEmpty(c.str("goodsId"), c.str("itemId")));
    }

    // =========================================================================================
    // course contents
    // =========================================================================================

    private static JsonObject sectionJson(BackendServer s, Node sn, boolean playable, List<JsonObject> recs) {
        JsonObject sec = sn.obj;
        String id = Json.str(sec, "itemId");
        String url = playable ? s.host() + "files/media/" + id + ".mp4" : "";
        JsonArray urls = new JsonArray();
        if (!url.isEmpty()) urls.add(url);
        JsonObject last = ChoiceCatalog.lastRecord(recs, List.of(id));
        boolean done = ChoiceCatalog.finished(recs, id);
        int start = 0;
        if (last != null && !done) {
            try {
                start = Integer.parseInt(Json.str(last, "progress").trim()) * 1000;
            } catch (NumberFormatException ignored) {
            }
        }
        int seconds = sec.has("seconds") ? sec.get("seconds").getAsInt() : 0;
        int percent = done ? 100 : seconds > 0 ? Math.min(99, start / 10 / seconds) : 0;
        return Json.obj("itemId", id, "itemType", "3", "parents", ChoiceCatalog.sectionParents(sn.goods, sn.parent.id()), "region", Json.str(sn.goods, "region"),
                "title", Json.str(sec, "title"), "goodsTime", Json.str(sec, "goodsTime"), "timespan", Json.str(sec, "goodsTime"),
                "mediaType", Json.str(sn.goods, "mediaType"), "isAudition", firstNonEmpty(Json.str(sec, "isAudition"), "0"),
                "auditionTime", Json.str(sec, "auditionTime"), "videoUrl", url, "downloadUrl", url, "videoUrlList", urls,
                "videoCover", Json.str(sn.goods, "imgUrl"), "videoMd5", "", "videoSize", seconds * 60000L,
                "playPercent", percent, "startPosition", start, "deleteKey", "");
    }

    /**
     * GetModuleList / urlStringCourseDetail: the contents of the item the request names —
     * a certificate product's modules, a course's chapters or a chapter's sections. Sections carry
     * a video address only when the caller holds the course or the section is a free audition.
     */
    private Object contents(Call c) {
        Node n = ChoiceCatalog.node(c.server, c.str("itemId"));
        if (n == null) throw Fail.error("课程不存在或已下架");
        String uids = uidsIfOpen(c);
        boolean owned = ChoiceCatalog.owns(c.server, uids, n.goods);
        List<JsonObject> recs = uids.isEmpty() ? new ArrayList<>() : ChoiceCatalog.records(c.server, uids);
        JsonObject g = n.goods;
        JsonObject out = Json.obj("itemId", n.id(), "itemType", c.str("itemType"), "parents", Json.str(g, "parents"),
                "uids", uids, "deleteKey", "", "isSerialTalk", c.str("isSerialTalk"));
        JsonArray list = new JsonArray();
        if ("goods".equals(n.kind) && g.has("modules")) {
            int i = 0;
            String lastModule = "";
            JsonObject lastRec = null;
            for (JsonElement m : Json.arrOrEmpty(g, "modules")) {
                for (JsonElement it : Json.arrOrEmpty(m.getAsJsonObject(), "courses")) {
                    JsonObject course = ChoiceCatalog.goods(c.server, Json.str(it.getAsJsonObject(), "itemId"));
                    if (course == null) continue;
                    JsonObject r = ChoiceCatalog.lastRecord(recs, ChoiceCatalog.learnables(c.server, course));
                    if (r != null && (lastRec == null || Json.str(r, "playDate").compareTo(Json.str(lastRec, "playDate")) > 0)) {
                        lastRec = r;
                        lastModule = Json.str(m.getAsJsonObject(), "itemId");
                    }
                }
            }
            for (JsonElement e : Json.arrOrEmpty(g, "modules")) {
                JsonObject m = e.getAsJsonObject();
                list.add(Json.obj("itemId", Json.str(m, "itemId"), "itemType", firstNonEmpty(Json.str(m, "itemType"), "2"),
                        "parents", Json.str(g, "parents"), "region", Json.str(g, "region"), "title", Json.str(m, "title"),
                        "isFinish", moduleFinished(c.server, m, recs) ? "1" : "0",
                        "lastStudy", Json.str(m, "itemId").equals(lastModule) || (lastModule.isEmpty() && i == 0) ? "1" : "0",
                        "deleteKey", ""));
                i++;
            }
            out.addProperty("activityImgUrl", "");
            out.addProperty("activityUrl", "");
        } else if ("goods".equals(n.kind)) {
            int videos = 0;
            int done = 0;
            String cur = "";
            JsonObject lastRec = ChoiceCatalog.lastRecord(recs, ChoiceCatalog.learnables(c.server, g));
            String last = lastRec == null ? "" : Json.str(lastRec, "itemId");
            for (JsonElement e : Json.arrOrEmpty(g, "chapters")) {
                JsonObject ch = e.getAsJsonObject();
                for (JsonElement sec : Json.arrOrEmpty(ch, "sections")) {
                    videos++;
                    // the app reads "<parents>-<chapter itemId>" of the last studied section
                    if (!last.isEmpty() && last.equals(Json.str(sec.getAsJsonObject(), "itemId"))) cur = Json.str(g, "parents") + "-" + Json.str(ch, "itemId");
                    if (ChoiceCatalog.finished(recs, Json.str(sec.getAsJsonObject(), "itemId"))) done++;
                }
                list.add(Json.obj("itemId", Json.str(ch, "itemId"), "itemType", "2", "parents", Json.str(g, "parents"),
                        "region", Json.str(g, "region"), "structure", Json.str(g, "structure"), "title", Json.str(ch, "title"),
                        "goodsName", Json.str(g, "title"), "moduleName", Json.str(ch, "title"),
                        "isMultipleModule", Json.arrOrEmpty(g, "chapters").size() > 1 ? "1" : "0", "deleteKey", ""));
            }
            out.addProperty("videoCount", String.valueOf(videos));
            out.addProperty("finishCount", String.valueOf(done));
            out.addProperty("curCourseIndex", cur);
            out.addProperty("detailUrl", Json.str(g, "shareUrl"));
        } else if ("chapter".equals(n.kind)) {
            for (Node sn : ChoiceCatalog.index(c.server).values()) {
                if (sn.parent == n && "section".equals(sn.kind)) {
                    boolean playable = owned || "1".equals(Json.str(sn.obj, "isAudition"));
                    list.add(sectionJson(c.server, sn, playable, recs));
                }
            }
        } else {
            throw Fail.error("没有可显示的课程目录");
        }
        out.add("list", list);
        return out;
    }

    private static boolean moduleFinished(BackendServer s, JsonObject module, List<JsonObject> recs) {
        boolean any = false;
        for (JsonElement it : Json.arrOrEmpty(module, "courses")) {
            JsonObject course = ChoiceCatalog.goods(s, Json.str(it.getAsJsonObject(), "itemId"));
            if (course == null) continue;
            for (String id : ChoiceCatalog.learnables(s, course)) {
                any = true;
                if (!ChoiceCatalog.finished(recs, id)) return false;
            }
        }
        return any;
    }

    /** CertificateCourseReqModel {itemId: module, pageNum} → the module's courses, homework, tests. */
    private Object moduleCourses(Call c) {
        Node m = ChoiceCatalog.node(c.server, c.str("itemId"));
        if (m == null || !"module".equals(m.kind)) throw Fail.error("模块不存在");
        String uids = uidsIfOpen(c);
        List<JsonObject> recs = uids.isEmpty() ? new ArrayList<>() : ChoiceCatalog.records(c.server, uids);
        JsonObject g = m.goods;
        List<JsonObject> items = new ArrayList<>();
        String lastId = "";
        String lastDate = "";
        for (JsonElement e : Json.arrOrEmpty(m.obj, "courses")) {
            JsonObject it = e.getAsJsonObject();
            String id = Json.str(it, "itemId");
            JsonObject course = ChoiceCatalog.goods(c.server, id);
            JsonObject o = Json.obj("itemId", id, "itemType", Json.str(it, "itemType"), "parents", Json.str(g, "parents"),
                    "region", Json.str(g, "region"), "title", Json.str(it, "title"), "productId", Json.str(g, "goodsId"),
                    "serverId", Json.str(m.obj, "itemId"), "deleteKey", "", "homework", "", "serialTalk", "0",
                    "homeworkUrl", Json.str(it, "homeworkUrl"), "newHomeworkUrl", "", "coachingH5Url", Json.str(it, "coachingH5Url"),
                    "requiredIconUrl", "", "pdfUrl", "", "pdfMD5Digest", "", "pdfLength", "");
            if (course != null) {
                List<String> ids = ChoiceCatalog.learnables(c.server, course);
                int done = 0;
                for (String sid : ids) if (ChoiceCatalog.finished(recs, sid)) done++;
                o.addProperty("structure", Json.str(course, "structure"));
                o.addProperty("videoCount", String.valueOf(ids.size()));
                o.addProperty("time", ids.size() + "个视频");
                o.addProperty("isFinish", !ids.isEmpty() && done == ids.size() ? "1" : "0");
                JsonObject r = ChoiceCatalog.lastRecord(recs, ids);
                if (r != null && Json.str(r, "playDate").compareTo(lastDate) > 0) {
                    lastDate = Json.str(r, "playDate");
                    lastId = id;
                }
            } else {
                o.addProperty("structure", "");
                o.addProperty("videoCount", "0");
                o.addProperty("time", Json.str(it, "time"));
                o.addProperty("isFinish", ChoiceCatalog.finished(recs, id) ? "1" : "0");
            }
            items.add(o);
        }
        JsonArray list = new JsonArray();
        for (JsonObject o : ChoiceCatalog.page(items, c.num("pageNum", 1), 20)) {
            o.addProperty("lastStudy", Json.str(o, "itemId").equals(lastId) ? "1" : "0");
            list.add(o);
        }
        return Json.obj("itemId", c.str("itemId"), "itemType", c.str("itemType"), "parents", Json.str(g, "parents"),
                "pageNum", c.str("pageNum"), "deleteKey", "", "list", list);
    }

    /** SectionTeacherReqModel {itemId: section} → the lecturer of the section's course. */
    private Object sectionTeacher(Call c) {
        Node n = ChoiceCatalog.node(c.server, c.str("itemId"));
        if (n == null) return Json.obj("isExist", "0");
        JsonArray ids = Json.arrOrEmpty(n.goods, "teacherIds");
        if (ids.size() == 0) return Json.obj("isExist", "0");
        JsonObject t = ChoiceCatalog.teacher(c.server, ids.get(0).getAsString());
        if (t == null) return Json.obj("isExist", "0");
        String uids = uidsIfOpen(c);
        boolean rated = false;
        for (JsonObject e : c.server.table("choice_evaluations")) {
            if (uids.equals(Json.str(e, "uids")) && Json.str(e, "teacherId").equals(Json.str(t, "teacherId"))
                    && Json.str(e, "projectId").equals(Json.str(n.goods, "goodsId"))) {
                rated = true;
            }
        }
        return Json.obj("isExist", "1", "itemId", Json.str(t, "teacherId"), "teacherName", Json.str(t, "teacherName"),
                "photoUrl", Json.str(t, "photoUrl"), "education", Json.str(t, "field"), "resourceId", n.id(),
                "projectId", Json.str(n.goods, "goodsId"), "isRemark", rated ? "1" : "0");
    }

    /** CommitEvaluateReqModel {teacherId, teacherName, content, score, resourceId, projectId}: kept. */
    private Object evaluateTeacher(Call c) {
        String uids = uidsOf(c);
        if (c.str("teacherId").isEmpty()) throw Fail.error("讲师信息有误");
        if (c.str("score").isEmpty() || "0".equals(c.str("score"))) throw Fail.error("请为讲师打分");
        JsonObject row = c.body.deepCopy();
        row.addProperty("uids", uids);
        row.addProperty("time", ChoiceCatalog.now());
        c.server.table("choice_evaluations").add(row);
        return Json.obj("msg", "评价成功，感谢您的反馈");
    }

    /** CourseInfoReqModel {itemId} → CourseDetailRespModel {courseDetails, teacher}. */
    private Object courseDetail(Call c) {
        JsonObject g = goodsOrFail(c, c.str("itemId"));
        JsonArray t = lecturers(c.server, g);
        JsonObject out = Json.obj("courseDetails", Json.str(g, "courseDetails"));
        if (t.size() > 0) out.add("teacher", t.get(0));
        return out;
    }

    /** CourseAboutReqModel → courses related to the item (sellable, with the caller's isBuy). */
    private Object related(Call c, boolean recommendShape) {
        JsonObject g = goodsOrFail(c, c.str("itemId"), c.str("parents"));
        String uids = uidsIfOpen(c);
        JsonArray list = new JsonArray();
        for (JsonElement id : Json.arrOrEmpty(ChoiceCatalog.product(c.server, g), "related")) {
            JsonObject r = ChoiceCatalog.goods(c.server, id.getAsString());
            if (r == null) continue;
            list.add(Json.obj("itemId", Json.str(r, "goodsId"), "parents", Json.str(r, "parents"), "itemType", Json.str(r, "itemType"),
                    "region", Json.str(r, "region"), "title", Json.str(r, "title"), "subTitle", Json.str(r, "subTitle"),
                    "imgUrl", Json.str(r, "imgUrl"), "bigImgUrl", Json.str(r, "bigImgUrl"), "smallImgUrl", Json.str(r, "imgUrl"),
                    "price", Json.str(r, "price"), "originalPrice", Json.str(r, "originalPrice"),
                    "isBuy", ChoiceCatalog.owns(c.server, uids, r) ? "1" : "0", "studyNum", Json.str(r, "studyNum"),
                    "mediaType", Json.str(r, "mediaType"), "structure", Json.str(r, "structure"),
                    "relateProductType", typeName(Json.str(r, "parents")), "shareUrl", Json.str(r, "shareUrl"),
                    "type", "1", "shareType", "0", "tabs", "", "deleteKey", "", "discountImgUrl", "", "detailUrl", "",
                    "homeworkUrl", Json.str(r, "homeworkUrl"), "teachingType", Json.str(r, "teachingType"),
                    "isAudio", "1".equals(Json.str(r, "mediaType")) ? "1" : "0"));
        }
        return Json.obj("itemId", Json.str(g, "goodsId"), "itemType", c.str("itemType"), "parents", Json.str(g, "parents"),
                "deleteKey", "", "list", list);
    }

    private static JsonObject commentJson(JsonObject r, String uids, BackendServer s) {
        boolean reported = false;
        for (JsonObject rep : s.table("choice_comment_reports")) {
            if (uids.equals(Json.str(rep, "uids")) && Json.str(rep, "remarkId").equals(Json.str(r, "remarkId"))) reported = true;
        }
        JsonArray tags = new JsonArray();
        return Json.obj("remarkId", Json.str(r, "remarkId"), "username", Json.str(r, "username"), "headImgUrl", Json.str(r, "headImgUrl"),
                "comment", Json.str(r, "comment"), "score", Json.str(r, "score"), "issueTime", msText(Json.str(r, "issueTime")),
                "levelNumber", Json.str(r, "levelNumber"), "answer", Json.str(r, "answer"), "answerUserName", Json.str(r, "answerUserName"),
                "isReport", reported ? "1" : "0", "certificationTag", tags, "deleteKey", "");
    }

    private static List<JsonObject> commentsOf(BackendServer s, String itemId) {
        List<JsonObject> out = new ArrayList<>();
        List<JsonObject> rows = s.table("choice_comments");
        synchronized (rows) {
            for (JsonObject r : rows) if (itemId.equals(Json.str(r, "itemId"))) out.add(r);
        }
        out.sort((a, b) -> Json.str(b, "issueTime").compareTo(Json.str(a, "issueTime")));
        return out;
    }

    private static String grade(List<JsonObject> comments) {
        if (comments.isEmpty()) return "";
        double sum = 0;
        int n = 0;
        for (JsonObject r : comments) {
            try {
                sum += Double.parseDouble(Json.str(r, "score"));
                n++;
            } catch (NumberFormatException ignored) {
            }
        }
        return n == 0 ? "" : String.format(java.util.Locale.ROOT, "%.1f", sum / n);
    }

    /** GoodsInfoReqModel → GoodDetailBaseRespModel: the goods page of a course. */
    private Object goodsInfo(Call c) {
        JsonObject g = goodsOrFail(c, c.str("itemId"), c.str("parents"));
        JsonObject p = ChoiceCatalog.product(c.server, g);
        String uids = uidsIfOpen(c);
        List<JsonObject> comments = commentsOf(c.server, Json.str(g, "goodsId"));
        JsonArray commentList = new JsonArray();
        for (int i = 0; i < Math.min(3, comments.size()); i++) commentList.add(commentJson(comments.get(i), uids, c.server));
        JsonObject praise = praiseCounts(c.server, Json.str(g, "goodsId"), uids);
        JsonArray seriesList = new JsonArray();
        for (JsonElement ser : Json.arrOrEmpty(g, "audioSeries")) {
            for (JsonElement ep : Json.arrOrEmpty(ser.getAsJsonObject(), "items")) {
                JsonObject e = ep.getAsJsonObject();
                seriesList.add(Json.obj("itemId", Json.str(e, "itemId"), "title", Json.str(e, "title"), "parents", Json.str(g, "parents"),
                        "goodsTime", Json.str(e, "goodsTime"), "serialTag", Json.str(ser.getAsJsonObject(), "seriesTag"), "type", "7",
                        "structure", Json.str(g, "structure"), "itemType", Json.str(g, "itemType"), "region", Json.str(g, "region"),
                        "mediaType", Json.str(g, "mediaType"), "imgUrl", Json.str(g, "imgUrl"), "price", Json.str(p, "price")));
            }
        }
        String tryUrl = Json.str(g, "tryPlayUrl");
        JsonObject out = Json.obj("itemId", Json.str(g, "goodsId"), "parents", Json.str(g, "parents"), "itemType", Json.str(g, "itemType"),
                "region", Json.str(g, "region"), "title", Json.str(g, "title"), "subTitle", Json.str(g, "subTitle"),
                "price", Json.str(p, "price"), "originalPrice", Json.str(p, "originalPrice"), "credit", Json.str(g, "credit"),
                "creditDesc", Json.str(g, "credit").isEmpty() ? "" : "完成学习可获得" + Json.str(g, "credit") + "学分",
                "isBuy", ChoiceCatalog.owns(c.server, uids, g) ? "1" : "0", "shareUrl", Json.str(g, "shareUrl"),
                "videoUrl", tryUrl, "tryPlayUrl", tryUrl, "tryPlayType", tryUrl.isEmpty() ? "0" : "1", "tryPlayTime", Json.str(g, "tryPlayTime"),
                "tryShareUrl", Json.str(g, "shareUrl"), "bigImgUrl", Json.str(g, "bigImgUrl"), "smallImgUrl", Json.str(g, "imgUrl"),
                "teachingType", Json.str(g, "teachingType"), "labels", String.join(",", jsonStrings(Json.arrOrEmpty(g, "label"))),
                "label", Json.arrOrEmpty(g, "label").deepCopy(), "studyNum", Json.str(g, "studyNum"), "mediaType", Json.str(g, "mediaType"),
                "isAudio", "1".equals(Json.str(g, "mediaType")) ? "1" : "0", "courseDetails", Json.str(g, "courseDetails"),
                "teacherList", lecturers(c.server, g), "seriesList", seriesList, "seriesNum", String.valueOf(seriesList.size()),
                "comprehensiveMarks", grade(comments), "stuCommentNum", String.valueOf(comments.size()), "commentlist", commentList,
                "likeCount", Json.str(praise, "praiseCount"), "noLikeCount", Json.str(praise, "dislikeCount"),
                "recommendList", Json.arrOrEmpty((JsonObject) related(c, true), "list"),
                "structure", Json.str(g, "goodsStructure"), "releaseDuration", Json.str(g, "releaseDuration"),
                "homeworkUrl", Json.str(g, "homeworkUrl"), "consultUrl", "", "faceApply", "0", "isExclusive", "0",
                "discountImgUrl", "", "recommendNum", "", "cerHolder", "", "teachUrl", "");
        return out;
    }

    private static List<String> jsonStrings(JsonArray a) {
        List<String> out = new ArrayList<>();
        for (JsonElement e : a) out.add(e.getAsString());
        return out;
    }

    /**
     * GoodsInfoReqModel → GoodsDetailRespModel {courseDetails, label, releaseTime, studyNum}. The
     * course page sends its detail key (the course's detail page address) as itemId; that names the
     * course too.
     */
    private Object goodsDetail(Call c) {
        JsonObject g = ChoiceCatalog.goodsOf(c.server, c.str("itemId"), c.str("parents"));
        if (g == null && !c.str("itemId").isEmpty()) {
            for (JsonObject x : ChoiceCatalog.allGoods(c.server)) {
                if (c.str("itemId").equals(Json.str(x, "homeworkUrl")) || c.str("itemId").equals(Json.str(x, "shareUrl"))) {
                    g = x;
                    break;
                }
            }
        }
        if (g == null) return Json.obj("itemId", c.str("itemId"), "courseDetails", "");
        return Json.obj("itemId", Json.str(g, "goodsId"), "parents", Json.str(g, "parents"), "courseDetails", Json.str(g, "courseDetails"),
                "label", Json.arrOrEmpty(g, "label").deepCopy(), "releaseTime", Json.str(g, "releaseTime"),
                "studyNum", Json.str(g, "studyNum").isEmpty() ? "" : Json.str(g, "studyNum") + "人学习");
    }

    // =========================================================================================
    // purchase state on the course page
    // =========================================================================================

    private static boolean inCart(BackendServer s, String uids, String goodsId) {
        for (JsonObject r : s.table(CART)) {
            if (uids.equals(Json.str(r, "uids")) && goodsId.equals(Json.str(r, "goodsId"))) return true;
        }
        return false;
    }

    /**
     * GoodsStatusReqModel {itemId, parents, region} → GoodsStatusRespModel. buyNowStatus: 1 buy, 3 an
     * unpaid order (orderId), 4 held (start studying), 6 free (add to study centre); addCartStatus:
     * 1 may add, 2 in the cart, 999 no cart button.
     */
    private Object goodsStatus(Call c) {
        JsonObject g = goodsOrFail(c, c.str("itemId"));
        JsonObject p = ChoiceCatalog.product(c.server, g);
        String gid = Json.str(p, "goodsId");
        String uids = uidsIfOpen(c);
        if (!uids.isEmpty() && ChoiceCatalog.owns(c.server, uids, p)) {
            return Json.obj("buyNowStatus", "4", "addCartStatus", "999", "isCPB", "0", "orderId", "", "payStatus", "4");
        }
        if (ChoiceCatalog.isFree(p)) return Json.obj("buyNowStatus", "6", "addCartStatus", "999", "isCPB", "0", "orderId", "", "payStatus", "6");
        JsonObject unpaid = uids.isEmpty() ? null : ChoiceCatalog.unpaidOrderFor(c.server, uids, gid);
        if (unpaid != null) {
            return Json.obj("buyNowStatus", "3", "addCartStatus", "999", "isCPB", "0", "orderId", Json.str(unpaid, "orderId"), "payStatus", "3");
        }
        String cart = !uids.isEmpty() && inCart(c.server, uids, gid) ? "2" : "1";
        return Json.obj("buyNowStatus", "1", "addCartStatus", cart, "isCPB", typeCode(Json.str(p, "parents")).equals("13") ? "1" : "0",
                "orderId", "", "payStatus", "1");
    }

    /**
     * GoodsBuyReqModel {itemId, parents, region, isOnlyAdd, btnPayStatus, orderId} → GoodsBuyRespModel.
     * isOnlyAdd "0"/"1" puts the course in the cart (the person-centre table "pc_cart"); "2" (buy now) answers the
     * state the buy goes on from (the app then opens its order page). payStatus is the state after
     * the call: 2 in cart, 1 buyable, 3 unpaid order, 4 held.
     */
    private Object buyOrAddToCart(Call c) {
        String uids = uidsOf(c);
        JsonObject g = goodsOrFail(c, c.str("itemId"));
        JsonObject p = ChoiceCatalog.product(c.server, g);
        String gid = Json.str(p, "goodsId");
        if (ChoiceCatalog.owns(c.server, uids, p)) return Json.obj("status", "1", "payStatus", "4", "orderId", "");
        JsonObject unpaid = ChoiceCatalog.unpaidOrderFor(c.server, uids, gid);
        if (unpaid != null) {
            JsonArray alerts = new JsonArray();
            alerts.add(Json.obj("showAlertX", "1", "alertTitle", "订单待支付", "alertContent",
                    "您已有该课程的待支付订单（订单号" + Json.str(unpaid, "orderId") + "），请前往支付。",
                    "alertBtn", "取消=1@_@去支付=5", "toDeatailUrl", "", "alertIdentify", "unpaid", "tipImg", ""));
            return Json.obj("status", "0", "payStatus", "3", "orderId", Json.str(unpaid, "orderId"), "alerts", alerts);
        }
        if (ChoiceCatalog.isFree(p) || !p.has("sellable") || !p.get("sellable").getAsBoolean()) {
            throw Fail.error("该课程无需购买，可直接加入学习中心");
        }
        String mode = c.str("isOnlyAdd");
        if ("2".equals(mode)) {
            return Json.obj("status", "1", "payStatus", inCart(c.server, uids, gid) ? "2" : "1", "orderId", "");
        }
        if (!inCart(c.server, uids, gid)) {
            c.server.table(CART).add(Json.obj("uids", uids, "goodsId", gid, "parents", Json.str(p, "parents"),
                    "region", firstNonEmpty(c.str("region"), Json.str(p, "region")), "addTime", ChoiceCatalog.now()));
        }
        return Json.obj("status", "1", "payStatus", "2", "orderId", "");
    }

    /**
     * OrderInfoReqModel {goodsId, testId, type "2"} → TestRenewModel: an exam renewal order for a
     * held product, kept unpaid in table "orders" in the person-centre module's order shape (one
     * goods line with itemId "T" + testId; an unpaid one for the same exam is reused). The fee comes
     * from the person-centre table "pc_renewals" (by testId), else 100.00.
     */
    private Object testRenewOrder(Call c) {
        String uids = uidsOf(c);
        JsonObject g = ChoiceCatalog.goodsOf(c.server, c.str("goodsId"), c.str("testId"));
        if (g == null) throw Fail.error("考试信息不存在");
        JsonObject p = ChoiceCatalog.product(c.server, g);
        if (!ChoiceCatalog.owns(c.server, uids, p)) throw Fail.error("您尚未购买该课程，无法续考");
        String testId = firstNonEmpty(c.str("testId"), Json.str(p, "goodsId"));
        boolean firstOrder = true;
        for (JsonObject o : c.server.table("orders")) if (uids.equals(Json.str(o, "uids"))) firstOrder = false;
        for (JsonObject o : c.server.unpaidOrders(uids)) {
            for (JsonElement e : Json.arrOrEmpty(o, "goods")) {
                if (("T" + testId).equals(Json.str(e.getAsJsonObject(), "itemId"))) {
                    return Json.obj("orderID", Json.str(o, "orderId"), "price", Json.str(o, "actualPay"), "studyPoint", "0",
                            "isFirstOrder", "0", "region", "DPT");
                }
            }
        }
        String price = "100.00";
        String title = Json.str(p, "title") + " 续考费";
        for (JsonObject r : c.server.table("pc_renewals")) {
            if (testId.equals(Json.str(r, "testId"))) {
                price = Json.str(r, "price");
                title = Json.str(r, "title");
            }
        }
        JsonObject line = Json.obj("goodsId", "", "renewOf", testId, "itemId", "T" + testId, "parents", Json.str(p, "parents"),
                "title", title, "subTitle", "考试续考", "imgUrl", Json.str(p, "imgUrl"), "price", price, "orgPrice", price,
                "credit", "", "teachingType", "", "needMail", "0", "type", "-1");
        JsonArray lines = new JsonArray();
        lines.add(line);
        boolean ce = "3".equals(typeCode(Json.str(p, "parents"))) || "4".equals(typeCode(Json.str(p, "parents")));
        String orderId = "O" + new java.text.SimpleDateFormat("yyyyMMdd", java.util.Locale.CHINA).format(new java.util.Date())
                + String.format("%04d", 9000 + RENEW_SEQ.incrementAndGet() % 1000);
        c.server.table("orders").add(Json.obj("uids", uids, "orderId", orderId, "goodsName", title, "status", "unpaid",
                "goodsIds", new JsonArray(), "goods", lines, "createTime", ChoiceCatalog.now(),
                "orderAttr", firstNonEmpty(c.str("type"), "2"), "region", "DPT",
                "businessID", ce ? "JXJY" : "RZPX", "businessName", ce ? "继续教育" : "认证培训", "typeCode", ce ? "JXJY" : "RZPX",
                "totalPay", price, "coupon", "0", "couponId", "", "actualPay", price, "invoiceIds", new JsonArray()));
        return Json.obj("orderID", orderId, "price", price, "studyPoint", "0", "isFirstOrder", firstOrder ? "1" : "0", "region", "DPT");
    }

    private static final java.util.concurrent.atomic.AtomicInteger RENEW_SEQ = new java.util.concurrent.atomic.AtomicInteger();

    /** BoutiqueReqModel {pageNum} → the sellable courses, 20 a page. */
    private Object boutique(Call c) {
        String uids = uidsIfOpen(c);
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject g : ChoiceCatalog.allGoods(c.server)) {
            if (!g.has("sellable") || !g.get("sellable").getAsBoolean()) continue;
            JsonObject item = Json.obj("itemId", Json.str(g, "goodsId"), "parents", Json.str(g, "parents"), "itemType", Json.str(g, "itemType"),
                    "region", Json.str(g, "region"), "title", Json.str(g, "title"), "subTitle", Json.str(g, "subTitle"),
                    "imgUrl", Json.str(g, "imgUrl"), "bigImgUrl", Json.str(g, "bigImgUrl"), "price", Json.str(g, "price"),
                    "originalPrice", Json.str(g, "originalPrice"), "studyNum", Json.str(g, "studyNum"), "type", "1",
                    "mediaType", Json.str(g, "mediaType"), "structure", Json.str(g, "structure"),
                    "isBuy", ChoiceCatalog.owns(c.server, uids, g) ? "1" : "0");
            items.add(Json.obj("itemId", Json.str(g, "goodsId"), "browseNum", Json.str(g, "studyNum"),
                    "like", Json.str(praiseCounts(c.server, Json.str(g, "goodsId"), uids), "praiseCount"),
                    "isNew", Json.str(g, "releaseTime").compareTo("2026-01-01") >= 0 ? "1" : "0", "isNewProduct", "0",
                    "remark", Json.str(g, "subTitle"), "item", item));
        }
        int page = c.num("pageNum", 1);
        JsonArray list = new JsonArray();
        for (JsonObject o : ChoiceCatalog.page(items, page, 20)) list.add(o);
        return Json.obj("pageNum", String.valueOf(page), "itemId", c.str("specialId"), "list", list);
    }

    // =========================================================================================
    // comments, likes, reports
    // =========================================================================================

    /**
     * A comment list (CourseCommentReqModel {itemId, pageNum}) or a posted comment
     * (CommitCommentReqModel, which has "content"); posted comments are kept and listed first.
     */
    private Object comments(Call c) {
        if (c.body.has("content")) {
            JsonObject profile = c.requireUser();
            String content = c.str("content").trim();
            if (content.isEmpty()) throw Fail.error("评论内容不能为空");
            if (content.length() > 500) throw Fail.error("评论内容不能超过500字");
            String itemId = c.str("itemId");
            if (ChoiceCatalog.node(c.server, itemId) == null && !isTutorVideo(c.server, itemId)) throw Fail.error("课程不存在");
            String score = firstNonEmpty(c.str("score"), "5");
            List<JsonObject> rows = c.server.table("choice_comments");
            rows.add(Json.obj("remarkId", "r" + System.nanoTime() % 1000000000L, "itemId", itemId, "parents", c.str("parents"),
                    "itemType", c.str("itemType"), "region", c.str("region"), "uids", Json.str(profile, "uids"),
                    "username", displayName(profile), "headImgUrl", Json.str(profile, "photoUrl"), "comment", content,
                    "score", score, "issueTime", ChoiceCatalog.now().substring(0, 16), "levelNumber", "LV1", "answer", "", "answerUserName", ""));
            return Json.obj("msg", "评论成功");
        }
        int size = "ACTION_GET_COURSECOMMENTLIST".equals(c.name) ? 20 : 10;
        String itemId = c.str("itemId");
        List<JsonObject> all = commentsOf(c.server, itemId);
        String uids = uidsIfOpen(c);
        JsonArray list = new JsonArray();
        for (JsonObject r : ChoiceCatalog.page(all, c.num("pageNum", 1), size)) list.add(commentJson(r, uids, c.server));
        return Json.obj("itemId", itemId, "itemType", c.str("itemType"), "parents", c.str("parents"), "pageNum", c.str("pageNum"),
                "totalSize", String.valueOf(all.size()), "grade", grade(all), "deleteKey", "", "list", list);
    }

    private static boolean isTutorVideo(BackendServer s, String itemId) {
        for (JsonObject v : s.table("choice_tutor_videos")) if (Json.str(v, "itemId").equals(itemId)) return true;
        return false;
    }

    /** CommentReportReqModel {itemId, remarkId, content}: the report is kept; the comment shows as reported to the reporter. */
    private Object reportComment(Call c) {
        String uids = uidsOf(c);
        String remarkId = c.str("remarkId");
        boolean exists = false;
        for (JsonObject r : c.server.table("choice_comments")) if (remarkId.equals(Json.str(r, "remarkId"))) exists = true;
        if (!exists) throw Fail.error("该评论不存在或已删除");
        for (JsonObject r : c.server.table("choice_comment_reports")) {
            if (uids.equals(Json.str(r, "uids")) && remarkId.equals(Json.str(r, "remarkId"))) return Json.obj("msg", "您已举报过该评论");
        }
        c.server.table("choice_comment_reports").add(Json.obj("uids", uids, "remarkId", remarkId, "itemId", c.str("itemId"),
                "reason", c.str("content"), "time", ChoiceCatalog.now()));
        return Json.obj("msg", "举报成功，我们会尽快处理");
    }

    private static JsonObject praiseCounts(BackendServer s, String itemId, String uids) {
        int like = 0;
        int dislike = 0;
        for (JsonObject r : s.table("choice_praise_counts")) {
            if (itemId.equals(Json.str(r, "itemId"))) {
                like = r.get("praiseCount").getAsInt();
                dislike = r.get("dislikeCount").getAsInt();
            }
        }
        String mine = "0";
        for (JsonObject r : s.table("choice_praises")) {
            if (!itemId.equals(Json.str(r, "itemId"))) continue;
            if ("2".equals(Json.str(r, "value"))) dislike++;
            else like++;
            if (uids.equals(Json.str(r, "uids"))) mine = Json.str(r, "value");
        }
        return Json.obj("praiseCount", String.valueOf(like), "dislikeCount", String.valueOf(dislike), "isPraised", mine);
    }

    /** CommitPraiseReqModel {itemId, ifclicklike 1 like / 2 dislike}: one vote per user and item, kept. */
    private Object praise(Call c) {
        String uids = uidsOf(c);
        String itemId = c.str("itemId");
        if (itemId.isEmpty()) throw Fail.error("参数错误");
        String value = "2".equals(c.str("ifclicklike")) ? "2" : "1";
        for (JsonObject r : c.server.table("choice_praises")) {
            if (uids.equals(Json.str(r, "uids")) && itemId.equals(Json.str(r, "itemId"))) {
                throw Fail.error("1".equals(Json.str(r, "value")) ? "您已赞过" : "您已踩过");
            }
        }
        c.server.table("choice_praises").add(Json.obj("uids", uids, "itemId", itemId, "value", value, "time", ChoiceCatalog.now()));
        return Json.obj("msg", "1".equals(value) ? "点赞成功" : "感谢您的反馈");
    }

    /** AudioOtherInfoReqModel {itemId} → counts of comments and likes and the caller's own. */
    private Object otherInfo(Call c) {
        String itemId = c.str("itemId");
        String uids = uidsIfOpen(c);
        JsonObject p = praiseCounts(c.server, itemId, uids);
        List<JsonObject> comments = commentsOf(c.server, itemId);
        boolean commented = false;
        for (JsonObject r : comments) if (!uids.isEmpty() && uids.equals(Json.str(r, "uids"))) commented = true;
        return Json.obj("commentCount", String.valueOf(comments.size()), "praiseCount", Json.str(p, "praiseCount"),
                "dislikeCount", Json.str(p, "dislikeCount"), "isPraised", Json.str(p, "isPraised"),
                "isCommented", commented ? "1" : "0", "activityImgUrl", "", "activityUrl", "");
    }

    // =========================================================================================
    // study records
    // =========================================================================================

    /** CourseOfflineReqModel {uids, list}: study progress from the players, kept. */
    private Object uploadProgress(Call c) {
        String uids = uidsOf(c);
        List<JsonObject> rows = c.server.table(ChoiceCatalog.RECORDS);
        JsonArray list = Json.arrOrEmpty(c.body, "list");
        if (list.size() == 0 && c.body.has("itemId")) {
            list = new JsonArray();
            list.add(c.body);
        }
        if (list.size() == 0) throw Fail.error("没有需要保存的学习记录");
        for (JsonElement e : list) {
            JsonObject r = e.getAsJsonObject().deepCopy();
            r.addProperty("uids", uids);
            if (Json.str(r, "playDate").isEmpty()) r.addProperty("playDate", ChoiceCatalog.now());
            rows.add(r);
        }
        return Json.obj("msg", "学习记录已保存");
    }

    /**
     * StatisticsTimeReqModel {parents, itemId, videoName, actionType 1 start / 2 pause / 3 switch /
     * 5 completed, videoPosition ms, ...}: kept; for a lesson of the catalogue it is also a study
     * record (completed on actionType 5), which the course's progress then shows.
     */
    private Object studyTime(Call c) {
        String uids = uidsOf(c);
        JsonObject row = c.body.deepCopy();
        row.addProperty("uids", uids);
        row.addProperty("receivedAt", ChoiceCatalog.now());
        c.server.table("choice_study_time").add(row);
        Node n = ChoiceCatalog.node(c.server, c.str("itemId"));
        if (n != null && ("section".equals(n.kind) || "episode".equals(n.kind) || "replay".equals(n.kind))) {
            int seconds = 0;
            try {
                seconds = (int) (Long.parseLong(c.str("videoPosition").trim()) / 1000);
            } catch (NumberFormatException ignored) {
            }
            c.server.table(ChoiceCatalog.RECORDS).add(Json.obj("uids", uids, "parents", Json.str(n.goods, "parents"),
                    "itemId", n.id(), "itemType", "3", "videoName", firstNonEmpty(c.str("videoName"), Json.str(n.obj, "title")),
                    "playDate", ChoiceCatalog.now(), "progress", String.valueOf(seconds),
                    "isFinish", "5".equals(c.str("actionType")) ? "2" : "1", "mediaType", Json.str(n.goods, "mediaType")));
        }
        return Json.obj("msg", "提交成功");
    }

    /** LiveVideoRecordReqModel {itemId: replay, lastPlayTime, status 1 watched to the end / 0 not}: kept, and as a study record. */
    private Object liveVideoRecord(Call c) {
        String uids = uidsOf(c);
        JsonObject row = c.body.deepCopy();
        row.addProperty("uids", uids);
        row.addProperty("time", ChoiceCatalog.now());
        c.server.table("choice_live_records").add(row);
        Node n = ChoiceCatalog.node(c.server, c.str("itemId"));
        if (n != null && ("replay".equals(n.kind) || "lesson".equals(n.kind))) {
            c.server.table(ChoiceCatalog.RECORDS).add(Json.obj("uids", uids, "parents", Json.str(n.goods, "parents"),
                    "itemId", n.id(), "itemType", "4", "videoName", firstNonEmpty(Json.str(n.obj, "title"), Json.str(n.obj, "liveName")),
                    "playDate", ChoiceCatalog.now(), "progress", c.str("lastPlayTime"),
                    "isFinish", "1".equals(c.str("status")) ? "2" : "1", "mediaType", "5"));
        }
        return Json.obj("msg", "提交成功");
    }

    // =========================================================================================
    // audio series
    // =========================================================================================

    private static JsonObject episodeJson(BackendServer s, Node en, String uids, boolean playable, List<JsonObject> recs) {
        JsonObject e = en.obj;
        JsonObject g = en.goods;
        String id = Json.str(e, "itemId");
        String url = playable ? s.host() + "files/media/" + id + ".mp3" : "";
        boolean done = ChoiceCatalog.finished(recs, id);
        return Json.obj("itemId", id, "itemType", "7", "parents", Json.str(g, "parents"), "region", Json.str(g, "region"),
                "seriesTag", Json.str(en.parent.obj, "seriesTag"), "groupName", Json.str(en.parent.obj, "title"),
                "groupTime", Json.str(en.parent.obj, "timestamp"), "timestamp", Json.str(en.parent.obj, "timestamp"),
                "title", Json.str(e, "title"), "imgUrl", Json.str(g, "imgUrl"), "bigImgUrl", Json.str(g, "bigImgUrl"),
                "goodsTime", Json.str(e, "goodsTime"), "videoUrl", url, "sourceVideoUrl", url, "downloadUrl", url,
                "isBuy", playable ? "1" : "0", "needLogin", "0", "price", Json.str(g, "price"), "originalPrice", Json.str(g, "originalPrice"),
                "shareUrl", Json.str(g, "shareUrl"), "homeworkUrl", "", "homeworkState", "0", "courseDetails", "",
                "studyNum", Json.str(g, "studyNum"), "uids", uids, "deleteKey", "", "playPercent", done ? 100 : 0,
                "startPosition", 0, "validTime", 0);
    }

    /** MapTableReqModel → every audio series with the ids of its episodes. */
    private Object mapTable(Call c) {
        JsonArray list = new JsonArray();
        int total = 0;
        for (JsonObject g : ChoiceCatalog.allGoods(c.server)) {
            for (JsonElement ser : Json.arrOrEmpty(g, "audioSeries")) {
                JsonArray ids = new JsonArray();
                for (JsonElement ep : Json.arrOrEmpty(ser.getAsJsonObject(), "items")) {
                    ids.add(Json.obj("itemId", Json.str(ep.getAsJsonObject(), "itemId")));
                    total++;
                }
                list.add(Json.obj("seriesTag", Json.str(ser.getAsJsonObject(), "seriesTag"),
                        "timestamp", Json.str(ser.getAsJsonObject(), "timestamp"), "list", ids));
            }
        }
        return Json.obj("forCache", "0", "totalCount", String.valueOf(total), "list", list);
    }

    /**
     * BigSeriesReqModel {seriesTag, actionState 0 this/1 previous/2 next, itemId, parents}: the
     * episodes of the series named by seriesTag (or holding itemId, else the audio course named by
     * itemId or parents: its first series), or of the one before or after it.
     */
    private Object bigSeries(Call c) {
        Node series = ChoiceCatalog.node(c.server, c.str("seriesTag"));
        if (series == null || !"series".equals(series.kind)) {
            for (String id : new String[]{c.str("itemId"), c.str("parents")}) {
                Node n = ChoiceCatalog.node(c.server, id);
                if (n == null) continue;
                if ("episode".equals(n.kind)) series = n.parent;
                else if ("series".equals(n.kind)) series = n;
                else if (Json.arrOrEmpty(n.goods, "audioSeries").size() > 0) {
                    series = ChoiceCatalog.node(c.server, Json.str(Json.arrOrEmpty(n.goods, "audioSeries").get(0).getAsJsonObject(), "seriesTag"));
                }
                if (series != null) break;
            }
        }
        if (series == null) throw Fail.error("音频不存在");
        JsonArray all = Json.arrOrEmpty(series.goods, "audioSeries");
        int at = -1;
        for (int i = 0; i < all.size(); i++) {
            if (Json.str(all.get(i).getAsJsonObject(), "seriesTag").equals(Json.str(series.obj, "seriesTag"))) at = i;
        }
        String action = c.str("actionState");
        int want = "1".equals(action) ? at - 1 : "2".equals(action) ? at + 1 : at;
        String uids = uidsIfOpen(c);
        boolean owned = ChoiceCatalog.isFree(series.goods) || ChoiceCatalog.owns(c.server, uids, series.goods);
        List<JsonObject> recs = uids.isEmpty() ? new ArrayList<>() : ChoiceCatalog.records(c.server, uids);
        JsonArray groups = new JsonArray();
        if (want >= 0 && want < all.size()) {
            Node s2 = ChoiceCatalog.node(c.server, Json.str(all.get(want).getAsJsonObject(), "seriesTag"));
            JsonArray items = new JsonArray();
            int i = 0;
            for (JsonElement ep : Json.arrOrEmpty(s2.obj, "items")) {
                Node en = ChoiceCatalog.node(c.server, Json.str(ep.getAsJsonObject(), "itemId"));
                items.add(episodeJson(c.server, en, uids, owned || i == 0, recs));
                i++;
            }
            groups.add(Json.obj("seriesTag", Json.str(s2.obj, "seriesTag"), "timestamp", Json.str(s2.obj, "timestamp"), "list", items));
        }
        boolean viewed = false;
        for (JsonObject r : recs) if (Json.str(r, "parents").equals(Json.str(series.goods, "parents"))) viewed = true;
        return Json.obj("forCache", "0", "isView", viewed ? "1" : "0", "list", groups);
    }

    /** ZxSeriesReqModel {zxId, actionState} → the audio news of the article's playlist. */
    private Object newsSeries(Call c) {
        JsonObject news = news(c.server, c.str("zxId"));
        if (news == null) throw Fail.error("资讯不存在");
        String series = Json.str(news, "series");
        JsonArray list = new JsonArray();
        for (JsonObject n : c.server.table("choice_news")) {
            if (series.isEmpty() ? n != news : !series.equals(Json.str(n, "series"))) continue;
            list.add(Json.obj("itemId", Json.str(n, "zxId"), "title", Json.str(n, "title"), "imgUrl", Json.str(n, "imgUrl"),
                    "videoUrl", Json.str(n, "videoUrl"), "sourceVideoUrl", Json.str(n, "sourceVideoUrl"), "goodsTime", Json.str(n, "goodsTime"),
                    "seriesTag", series, "groupName", "每周市场观察", "timestamp", Json.str(n, "time"), "isBuy", "1", "needLogin", "0",
                    "parents", "", "shareUrl", Json.str(n, "shareUrl")));
        }
        return Json.obj("zxId", c.str("zxId"), "groupName", "每周市场观察", "totalCount", String.valueOf(list.size()),
                "forCache", "0", "list", list);
    }

    // =========================================================================================
    // news
    // =========================================================================================

    private static JsonObject news(BackendServer s, String zxId) {
        for (JsonObject n : s.table("choice_news")) if (Json.str(n, "zxId").equals(zxId)) return n;
        return null;
    }

    private static JsonObject newsLikes(BackendServer s, JsonObject news, String uids) {
        int likes = news.has("likeCount") ? news.get("likeCount").getAsInt() : 0;
        boolean mine = false;
        for (JsonObject r : s.table("choice_news_likes")) {
            if (!Json.str(news, "zxId").equals(Json.str(r, "zxId")) || !Json.str(r, "commentId").isEmpty()) continue;
            likes++;
            if (uids.equals(Json.str(r, "uids"))) mine = true;
        }
        return Json.obj("likeCount", String.valueOf(likes), "likeCountReal", String.valueOf(likes), "isLike", mine ? "1" : "0");
    }

    private static JsonArray newsCommentList(BackendServer s, String zxId, String uids, int page) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject r : s.table("choice_news_comments")) if (zxId.equals(Json.str(r, "zxId"))) rows.add(r);
        rows.sort((a, b) -> Json.str(b, "issueTime").compareTo(Json.str(a, "issueTime")));
        JsonArray list = new JsonArray();
        for (JsonObject r : ChoiceCatalog.page(rows, page, 20)) {
            int likes = r.has("likeCount") ? r.get("likeCount").getAsInt() : 0;
            boolean mine = false;
            for (JsonObject l : s.table("choice_news_likes")) {
                if (Json.str(r, "commentId").equals(Json.str(l, "commentId"))) {
                    likes++;
                    if (uids.equals(Json.str(l, "uids"))) mine = true;
                }
            }
            list.add(Json.obj("commentId", Json.str(r, "commentId"), "comment", Json.str(r, "comment"), "username", Json.str(r, "username"),
                    "headImgUrl", Json.str(r, "headImgUrl"), "issueTime", msText(Json.str(r, "issueTime")), "likeCount", String.valueOf(likes),
                    "likeCountReal", String.valueOf(likes), "isLike", mine ? "1" : "0", "isOneself", uids.equals(Json.str(r, "uids")) ? "1" : "0",
                    "isReport", "0", "isShowItems", "1", "type", "1", "originalUserId", Json.str(r, "uids"), "isOrgDel", "0"));
        }
        return list;
    }

    /** NewsInfoReqModel {zxId, commentId} → NewsDetailRespModel. */
    private Object newsDetail(Call c) {
        JsonObject n = news(c.server, c.str("zxId"));
        if (n == null) return Json.obj("zxId", c.str("zxId"), "zxStatus", "0");
        String uids = uidsIfOpen(c);
        int reads = n.has("browseNum") ? n.get("browseNum").getAsInt() : 0;
        for (JsonObject r : c.server.table("choice_news_reads")) if (Json.str(n, "zxId").equals(Json.str(r, "zxId"))) reads++;
        JsonObject likes = newsLikes(c.server, n, uids);
        JsonArray ads = new JsonArray();
        for (JsonObject a : c.server.table("choice_news_ads")) ads.add(a.deepCopy());
        JsonArray recommend = new JsonArray();
        for (JsonObject o : c.server.table("choice_news")) {
            if (o == n) continue;
            recommend.add(Json.obj("itemId", Json.str(o, "zxId"), "title", Json.str(o, "title"), "imgUrl", Json.str(o, "imgUrl"),
                    "mediaType", Json.str(o, "videoUrl").isEmpty() ? "0" : "1", "browseNum", Json.str(o, "browseNum"),
                    "likeCount", Json.str(newsLikes(c.server, o, uids), "likeCount")));
        }
        JsonArray comments = newsCommentList(c.server, Json.str(n, "zxId"), uids, 1);
        return Json.obj("zxId", Json.str(n, "zxId"), "zxStatus", "1", "zxType", Json.str(n, "zxType"), "title", Json.str(n, "title"),
                "subTitle", Json.str(n, "subTitle"), "time", msText(Json.str(n, "time")), "browseNum", String.valueOf(reads),
                "imgUrl", Json.str(n, "imgUrl"), "courseDetails", Json.str(n, "courseDetails"), "videoUrl", Json.str(n, "videoUrl"),
                "sourceVideoUrl", Json.str(n, "sourceVideoUrl"), "goodsTime", Json.str(n, "goodsTime"),
                "isPlaylist", Json.str(n, "series").isEmpty() ? "0" : "1", "shareUrl", Json.str(n, "shareUrl"),
                "shareTitle", Json.str(n, "title"), "originalUserName", Json.str(n, "originalUserName"),
                "likeCount", Json.str(likes, "likeCount"), "likeCountReal", Json.str(likes, "likeCountReal"), "isLike", Json.str(likes, "isLike"),
                "commentCount", String.valueOf(comments.size()), "isBeBanned", "0",
                "zxAdvList", ads, "zxList", recommend, "commAdvList", comments);
    }

    /** ZxCommentReqModel {zxId, pageNum} → NewsDetailRespModel with the comments (commAdvList), 20 a page. */
    private Object newsComments(Call c) {
        JsonObject n = news(c.server, c.str("zxId"));
        if (n == null) throw Fail.error("资讯不存在");
        JsonArray list = newsCommentList(c.server, Json.str(n, "zxId"), uidsIfOpen(c), c.num("pageNum", 1));
        return Json.obj("zxId", Json.str(n, "zxId"), "zxStatus", "1", "commentCount", String.valueOf(list.size()), "commAdvList", list);
    }

    /** NewsPraiseReqModel {zxId, commentId, type 0 like / 1 cancel} → NewsPraiseRespModel; kept. */
    private Object newsPraise(Call c) {
        String uids = uidsOf(c);
        JsonObject n = news(c.server, c.str("zxId"));
        if (n == null) throw Fail.error("资讯不存在");
        String commentId = c.str("commentId");
        List<JsonObject> likes = c.server.table("choice_news_likes");
        JsonObject mine = null;
        for (JsonObject r : likes) {
            if (uids.equals(Json.str(r, "uids")) && Json.str(n, "zxId").equals(Json.str(r, "zxId")) && commentId.equals(Json.str(r, "commentId"))) mine = r;
        }
        String msg;
        if ("1".equals(c.str("type"))) {
            if (mine != null) likes.remove(mine);
            msg = "已取消点赞";
        } else {
            if (mine != null) throw Fail.error("您已赞过");
            likes.add(Json.obj("uids", uids, "zxId", Json.str(n, "zxId"), "commentId", commentId, "time", ChoiceCatalog.now()));
            msg = "点赞成功";
        }
        JsonObject counts = newsLikes(c.server, n, uids);
        return Json.obj("msg", msg, "likeCount", Json.str(counts, "likeCount"), "likeCountReal", Json.str(counts, "likeCountReal"));
    }

    /** ReportNewsReqModel {zxId, browseTime, isLike, isPlay}: a read of the article, kept (read count). */
    private Object newsRead(Call c) {
        if (news(c.server, c.str("zxId")) == null) throw Fail.error("资讯不存在");
        return keep(c, "choice_news_reads", "ok");
    }

    // =========================================================================================
    // continuing education
    // =========================================================================================

    private static boolean isContinuing(JsonObject g) {
        return "4".equals(typeCode(Json.str(g, "parents"))) && !Json.str(g, "credit").isEmpty();
    }

    private static boolean declared(BackendServer s, String uids, String goodsId) {
        for (JsonObject d : s.table("choice_declarations")) {
            if (uids.equals(Json.str(d, "uids")) && goodsId.equals(Json.str(d, "goodsId"))) return true;
        }
        return false;
    }

    /** Held continuing-education courses finished and not yet declared. */
    private static List<JsonObject> declarable(BackendServer s, String uids) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : ChoiceCatalog.studyRows(s, uids)) {
            JsonObject g = ChoiceCatalog.goods(s, Json.str(row, "goodsId"));
            if (g != null && isContinuing(g) && ChoiceCatalog.progress(s, uids, g) >= 100 && !declared(s, uids, Json.str(g, "goodsId"))) out.add(g);
        }
        return out;
    }

    private static int credits(List<JsonObject> goods) {
        int sum = 0;
        for (JsonObject g : goods) {
            try {
                sum += Integer.parseInt(Json.str(g, "credit"));
            } catch (NumberFormatException ignored) {
            }
        }
        return sum;
    }

    /** MyContinueReqModel {pageNum} → the caller's continuing-education courses and what may be declared. */
    private Object myContinue(Call c) {
        String uids = uidsOf(c);
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject row : ChoiceCatalog.studyRows(c.server, uids)) {
            JsonObject g = ChoiceCatalog.goods(c.server, Json.str(row, "goodsId"));
            if (g == null || !isContinuing(g)) continue;
            JsonObject o = studyItem(c.server, uids, g, row);
            if (declared(c.server, uids, Json.str(g, "goodsId"))) o.addProperty("studyTipMsg", "申报状态:已申报" + Json.str(g, "credit") + "学分");
            items.add(o);
        }
        int page = c.num("pageNum", 1);
        JsonArray list = new JsonArray();
        for (JsonObject o : ChoiceCatalog.page(items, page, 20)) list.add(o);
        int credit = credits(declarable(c.server, uids));
        return Json.obj("pageNum", String.valueOf(page), "list", list,
                "undeclaredDesc", credit == 0 ? "当前无学分可申报" : "您有" + credit + "学分可申报",
                "explainUrl", c.server.host() + "files/pages/continue_explain.html");
    }

    /** DeclareReqModel {type} → DeclareRespModel {msg}: declares the credits of finished courses; kept. */
    private Object declare(Call c) {
        String uids = uidsOf(c);
        List<JsonObject> goods = declarable(c.server, uids);
        if (goods.isEmpty()) throw Fail.error("当前无学分可申报，请先完成继续教育课程的学习");
        for (JsonObject g : goods) {
            c.server.table("choice_declarations").add(Json.obj("uids", uids, "goodsId", Json.str(g, "goodsId"),
                    "credit", Json.str(g, "credit"), "year", Json.str(g, "requiredYear"), "time", ChoiceCatalog.now()));
        }
        return Json.obj("msg", "申报成功！本次共申报" + credits(goods) + "学分，审核结果将在3个工作日内通知您。");
    }

    /** DeclareInfoReqModel {itemId} → tips on declaring the course's credits. */
    private Object declareTips(Call c) {
        String uids = uidsOf(c);
        JsonObject g = goodsOrFail(c, c.str("itemId"));
        JsonArray list = new JsonArray();
        if (isContinuing(g) && ChoiceCatalog.owns(c.server, uids, g)) {
            if (declared(c.server, uids, Json.str(g, "goodsId"))) {
                list.add(Json.obj("type", "2", "msg", "本课程" + Json.str(g, "credit") + "学分已申报，可在“继续教育”中查看审核进度。"));
            } else if (ChoiceCatalog.progress(c.server, uids, g) >= 100) {
                list.add(Json.obj("type", "0", "msg", "您已完成本课程学习，可申报" + Json.str(g, "credit") + "学分，是否立即申报？"));
            } else {
                list.add(Json.obj("type", "2", "msg", "完成本课程全部视频学习后，可申报" + Json.str(g, "credit") + "学分。"));
            }
        }
        return Json.obj("list", list);
    }

    /** NextLearnReqModel → the next held required course not finished (goodsId, nextMsg), or nothing. */
    private Object nextRequired(Call c) {
        String uids = uidsOf(c);
        for (JsonObject row : ChoiceCatalog.studyRows(c.server, uids)) {
            JsonObject g = ChoiceCatalog.goods(c.server, Json.str(row, "goodsId"));
            if (g != null && "1".equals(Json.str(g, "isRequired")) && isContinuing(g) && ChoiceCatalog.progress(c.server, uids, g) < 100) {
                return Json.obj("goodsId", Json.str(g, "goodsId"), "nextMsg", "下一门必修课：" + Json.str(g, "title"));
            }
        }
        return new JsonObject();
    }

    // =========================================================================================
    // carefree package, certificates, coaching materials
    // =========================================================================================

    /** CarefreeReqModel {itemId} → the package's services. */
    private Object carefreeList(Call c) {
        String uids = uidsOf(c);
        JsonObject g = goodsOrFail(c, c.str("itemId"));
        if (!ChoiceCatalog.owns(c.server, uids, g)) throw Fail.error("您尚未购买该套餐");
        JsonObject row = ChoiceCatalog.studyRow(c.server, uids, Json.str(g, "goodsId"));
        JsonArray list = new JsonArray();
        for (JsonElement e : Json.arrOrEmpty(g, "carefree")) {
            JsonObject o = e.getAsJsonObject().deepCopy();
            if (Json.str(o, "validDateStr").isEmpty() && row != null) o.addProperty("validDateStr", "有效期至:" + Json.str(row, "validDate"));
            if (!o.has("liveUrl")) o.addProperty("liveUrl", "");
            if (!o.has("liveServerId")) o.addProperty("liveServerId", "");
            list.add(o);
        }
        return Json.obj("list", list);
    }

    /** CourseLiveReqModel {itemId, liveServerId} → the live sessions of a package's live service. */
    private Object liveServerList(Call c) {
        String uids = uidsOf(c);
        JsonObject g = goodsOrFail(c, c.str("itemId"));
        if (!ChoiceCatalog.owns(c.server, uids, g)) throw Fail.error("您尚未购买该课程");
        JsonArray sessions = Json.arrOrEmpty(Json.objOrEmpty(g, "liveServers"), c.str("liveServerId"));
        JsonArray list = new JsonArray();
        long now = System.currentTimeMillis();
        for (JsonElement e : sessions) {
            JsonObject s = e.getAsJsonObject();
            long start = ChoiceCatalog.millis(Json.str(s, "start"));
            long end = ChoiceCatalog.millis(Json.str(s, "end"));
            String status = now < start ? "0" : now <= end ? "1" : "2";
            list.add(Json.obj("itemId", Json.str(s, "itemId"), "liveName", Json.str(s, "liveName"), "lecturer", Json.str(s, "lecturer"),
                    "liveDate", Json.str(s, "start") + "-" + Json.str(s, "end").substring(Math.max(0, Json.str(s, "end").length() - 5)),
                    "liveStatus", status, "liveUrl", "1".equals(status) ? Json.str(s, "liveUrl") : ""));
        }
        return Json.obj("list", list);
    }

    /** CertificateReqModel {itemId} → the certificate of a held course once its study is complete. */
    private Object certificate(Call c) {
        String uids = uidsOf(c);
        JsonObject g = goodsOrFail(c, c.str("itemId"));
        JsonObject p = ChoiceCatalog.product(c.server, g);
        if (!ChoiceCatalog.owns(c.server, uids, p)) throw Fail.error("您尚未购买该课程");
        JsonArray info = new JsonArray();
        boolean complete = ChoiceCatalog.learnables(c.server, p).isEmpty() || ChoiceCatalog.progress(c.server, uids, p) >= 100;
        for (JsonElement e : Json.arrOrEmpty(p, "certificate")) info.add(e.deepCopy());
        if (info.size() == 0 || !complete) {
            info = new JsonArray();
            info.add(Json.obj("title", "证书状态", "content", "完成全部课程学习并通过考核后颁发证书"));
            return Json.obj("certificateInfo", info, "needMail", "3", "hasMailAddress", "0");
        }
        JsonObject profile = c.requireUser();
        info.add(Json.obj("title", "持证人", "content", firstNonEmpty(Json.str(profile, "realName"), displayName(profile))));
        info.add(Json.obj("title", "证书编号", "content", "CERT" + Json.str(p, "goodsId") + uids));
        boolean mailed = false;
        // the person centre keeps a certificate's mailing as "证书邮寄（<itemId>）" in pc_mails
        for (JsonObject r : c.server.table("pc_mails")) {
            String title = Json.str(r, "title");
            if (uids.equals(Json.str(r, "uids")) && "3".equals(Json.str(r, "goodsType"))
                    && (title.contains("（" + c.str("itemId") + "）") || title.contains("（" + Json.str(p, "goodsId") + "）"))) mailed = true;
        }
        boolean hasAddress = false;
        for (String t : new String[]{"addresses", "address", "mail_addresses"}) {
            for (JsonObject a : c.server.table(t)) if (uids.equals(Json.str(a, "uids"))) hasAddress = true;
        }
        return Json.obj("certificateInfo", info, "needMail", mailed ? "1" : "0", "hasMailAddress", hasAddress ? "1" : "0");
    }

    /** CoachReqModel {itemId, proCode} → the coaching materials of a held materials course. */
    private Object coachingMaterial(Call c) {
        String uids = uidsOf(c);
        JsonObject g = ChoiceCatalog.goodsOf(c.server, c.str("itemId"));
        if (g == null) {
            for (JsonObject x : ChoiceCatalog.allGoods(c.server)) {
                if (x.has("materials") && Json.str(x, "proCode").equals(c.str("proCode"))) g = x;
            }
        }
        JsonArray list = new JsonArray();
        if (g != null && ChoiceCatalog.owns(c.server, uids, g)) {
            for (JsonElement e : Json.arrOrEmpty(g, "materials")) {
                JsonObject m = e.getAsJsonObject();
                JsonArray files = new JsonArray();
                for (JsonElement f : Json.arrOrEmpty(m, "files")) {
                    JsonObject o = f.getAsJsonObject().deepCopy();
                    o.addProperty("downLoadMd5", "");
                    files.add(o);
                }
                list.add(Json.obj("itemId", Json.str(m, "itemId"), "parents", Json.str(g, "parents"), "proCode", Json.str(g, "proCode"),
                        "title", Json.str(m, "title"), "list", files));
            }
        }
        return Json.obj("proCode", c.str("proCode"), "list", list);
    }

    // =========================================================================================
    // fund tests
    // =========================================================================================

    /** FundTestReqModel {goodsId} → the tests of a fund-qualification course. */
    private Object fundTests(Call c) {
        JsonObject g = goodsOrFail(c, c.str("goodsId"), c.str("parents"));
        JsonArray list = new JsonArray();
        for (JsonElement e : Json.arrOrEmpty(g, "fundTests")) list.add(e.deepCopy());
        return Json.obj("list", list);
    }

    private static JsonObject tutorItem(BackendServer s, JsonObject v) {
        return Json.obj("itemId", Json.str(v, "itemId"), "title", Json.str(v, "title"), "imgUrl", Json.str(v, "imgUrl"),
                "smallImgUrl", Json.str(v, "imgUrl"), "type", "10", "browseNum", Json.str(v, "browseNum"),
                "studyNum", Json.str(v, "browseNum"), "goodsTime", Json.str(v, "goodsTime"), "needLogin", "1",
                "detailUrl", "", "shareUrl", s.host() + "files/pages/tutor_" + Json.str(v, "itemId") + ".html", "shareType", "0");
    }

    /** TestTutorReqModel {itemId: test, filterId} → tutoring videos grouped by tag, with the filters. */
    private Object tutorList(Call c) {
        String test = c.str("itemId");
        String filter = c.str("filterId");
        JsonArray filters = new JsonArray();
        filters.add(Json.obj("filterId", "0", "filterName", "全部", "isCheck", filter.isEmpty() || "0".equals(filter)));
        filters.add(Json.obj("filterId", "1", "filterName", "考点精讲", "isCheck", "1".equals(filter)));
        filters.add(Json.obj("filterId", "2", "filterName", "考前冲刺", "isCheck", "2".equals(filter)));
        List<String> tags = new ArrayList<>();
        List<JsonArray> groups = new ArrayList<>();
        for (JsonObject v : c.server.table("choice_tutor_videos")) {
            if (!test.isEmpty() && !test.equals(Json.str(v, "testId"))) continue;
            if (!filter.isEmpty() && !"0".equals(filter) && !filter.equals(Json.str(v, "filterId"))) continue;
            int at = tags.indexOf(Json.str(v, "tagName"));
            if (at < 0) {
                tags.add(Json.str(v, "tagName"));
                groups.add(new JsonArray());
                at = tags.size() - 1;
            }
            groups.get(at).add(tutorItem(c.server, v));
        }
        JsonArray list = new JsonArray();
        for (int i = 0; i < tags.size(); i++) list.add(Json.obj("tagName", tags.get(i), "list", groups.get(i), "filter", filters.deepCopy()));
        if (tags.isEmpty()) list.add(Json.obj("tagName", "", "list", new JsonArray(), "filter", filters));
        return Json.obj("list", list);
    }

    /** TestTutorDetailsReqModel {itemId} → a tutoring video with its teacher. */
    private Object tutorDetail(Call c) {
        for (JsonObject v : c.server.table("choice_tutor_videos")) {
            if (!Json.str(v, "itemId").equals(c.str("itemId"))) continue;
            JsonArray teachers = new JsonArray();
            JsonObject t = lecturer(c.server, Json.str(v, "teacherId"));
            if (t != null) teachers.add(t);
            int views = Integer.parseInt(Json.str(v, "browseNum"));
            for (JsonObject r : c.server.table("choice_study_time")) if (Json.str(v, "itemId").equals(Json.str(r, "itemId"))) views++;
            return Json.obj("itemId", Json.str(v, "itemId"), "title", Json.str(v, "title"), "imgUrl", Json.str(v, "imgUrl"),
                    "browseNum", String.valueOf(views), "videoName", Json.str(v, "videoName"), "label", Json.arrOrEmpty(v, "label").deepCopy(),
                    "videoUrlList", Json.arrOrEmpty(v, "videoUrls").deepCopy(), "teacherList", teachers);
        }
        throw Fail.error("视频不存在或已下架");
    }

    // =========================================================================================
    // live classes
    // =========================================================================================

    private static JsonObject liveGoods(Call c) {
        JsonObject g = goodsOrFail(c, c.str("itemId"));
        if (!g.has("live")) throw Fail.error("该课程没有直播安排");
        return g;
    }

    private static JsonObject heldLive(Call c) {
        String uids = uidsOf(c);
        JsonObject g = liveGoods(c);
        if (!ChoiceCatalog.owns(c.server, uids, g)) throw Fail.error("您尚未购买该课程");
        return g;
    }

    /** LiveInfoReqModel {itemId} → the live class page: title, contacts, next lesson, tabs. */
    private Object liveIndex(Call c) {
        JsonObject g = heldLive(c);
        JsonObject live = Json.objOrEmpty(g, "live");
        long now = System.currentTimeMillis();
        String attend = "";
        String liveUrl = "";
        for (JsonElement e : Json.arrOrEmpty(live, "lessons")) {
            JsonObject l = e.getAsJsonObject();
            long start = ChoiceCatalog.millis(Json.str(l, "start"));
            long end = ChoiceCatalog.millis(Json.str(l, "end"));
            if (now >= start - 20 * 60 * 1000L && now <= end) {
                attend = "正在直播：" + Json.str(l, "liveName");
                liveUrl = c.server.host() + "files/pages/live_" + Json.str(l, "itemId") + ".html";
                break;
            }
            if (now < start) {
                attend = "下次课程：" + Json.str(l, "start") + " " + Json.str(l, "liveName");
                liveUrl = c.server.host() + "files/pages/live_" + Json.str(l, "itemId") + ".html";
                break;
            }
        }
        JsonArray tabs = new JsonArray();
        for (JsonElement e : Json.arrOrEmpty(live, "tabs")) {
            JsonObject t = e.getAsJsonObject().deepCopy();
            t.addProperty("homeworkUrl", "");
            tabs.add(t);
        }
        return Json.obj("classTitle", Json.str(live, "classTitle"), "classTeacherList", Json.str(live, "classTeacherList"),
                "studyStartTime", Json.str(live, "studyStartTime"), "attendClassInfo", attend, "liveUrl", liveUrl,
                "roomId", liveUrl.isEmpty() ? "" : Json.str(live, "roomId"), "isFaceClass", false, "liveCourseServerList", tabs);
    }

    /** CoursePlanReqModel {itemId} → the lesson plan; a lesson's state follows its time, replays once it ended. */
    private Object coursePlan(Call c) {
        String uids = uidsOf(c);
        JsonObject g = heldLive(c);
        JsonObject live = Json.objOrEmpty(g, "live");
        JsonObject row = ChoiceCatalog.studyRow(c.server, uids, Json.str(g, "goodsId"));
        long valid = row == null ? 0 : ChoiceCatalog.validUntil(row);
        List<JsonObject> recs = ChoiceCatalog.records(c.server, uids);
        long now = System.currentTimeMillis();
        JsonArray lessons = new JsonArray();
        String attend = "";
        for (JsonElement e : Json.arrOrEmpty(live, "lessons")) {
            JsonObject l = e.getAsJsonObject();
            long start = ChoiceCatalog.millis(Json.str(l, "start"));
            long end = ChoiceCatalog.millis(Json.str(l, "end"));
            String status = now < start ? "0" : now <= end ? "1" : "2";
            JsonArray replays = new JsonArray();
            if ("2".equals(status)) {
                for (JsonElement r : Json.arrOrEmpty(l, "replays")) {
                    JsonObject rp = r.getAsJsonObject();
                    replays.add(Json.obj("itemId", Json.str(rp, "itemId"), "courseId", Json.str(g, "goodsId"), "title", Json.str(rp, "title"),
                            "videoUrl", c.server.host() + "files/media/" + Json.str(rp, "itemId") + ".mp4", "goodsTime", Json.str(rp, "goodsTime"),
                            "playPercent", ChoiceCatalog.finished(recs, Json.str(rp, "itemId")) ? 100 : 0, "startPosition", 0,
                            "downloadStatus", 0, "downloadProgress", 0));
                }
            }
            JsonObject t = ChoiceCatalog.teacher(c.server, Json.str(l, "lecturerId"));
            if (attend.isEmpty() && !"2".equals(status)) attend = Json.str(l, "start") + " " + Json.str(l, "liveName");
            lessons.add(Json.obj("itemId", Json.str(l, "itemId"), "liveName", Json.str(l, "liveName"),
                    "lecturer", t == null ? "" : Json.str(t, "teacherName"), "lecturerId", Json.str(l, "lecturerId"),
                    "liveDate", Json.str(l, "start") + "-" + Json.str(l, "end").substring(Math.max(0, Json.str(l, "end").length() - 5)),
                    "liveStatus", status, "liveUrl", "1".equals(status) ? c.server.host() + "files/pages/live_" + Json.str(l, "itemId") + ".html" : "",
                    "classIntroduce", Json.str(l, "classIntroduce"), "introduceTitle", "课程简介",
                    "buttonName", "0".equals(status) ? "未开始" : "1".equals(status) ? "进入直播" : replays.size() > 0 ? "看回放" : "已结束",
                    "isFinish", ChoiceCatalog.done(c.server, recs, Json.str(l, "itemId")) ? "1" : "0", "pdfUrl", Json.str(l, "pdfUrl"),
                    "homeworkUrl", "", "detailUrl", "", "shareType", "0", "testName", "", "videoUrls", replays, "validTime", valid));
        }
        return Json.obj("classTitle", Json.str(live, "classTitle"), "classTeacherList", Json.str(live, "classTeacherList"),
                "studyStartTime", Json.str(live, "studyStartTime"), "attendClassInfo", attend, "liveType", "1", "liveUrl", "",
                "validTime", valid, "liveCourseList", lessons);
    }

    /** CourseWorkReqModel {itemId} → the class's homework, finished once a record says so. */
    private Object courseWork(Call c) {
        String uids = uidsOf(c);
        JsonObject g = heldLive(c);
        List<JsonObject> recs = ChoiceCatalog.records(c.server, uids);
        JsonArray list = new JsonArray();
        for (JsonElement e : Json.arrOrEmpty(Json.objOrEmpty(g, "live"), "homework")) {
            JsonObject w = e.getAsJsonObject();
            list.add(Json.obj("testName", Json.str(w, "testName"), "homeworkUrl", Json.str(w, "homeworkUrl"),
                    "isFinish", ChoiceCatalog.finished(recs, "work_" + Json.str(w, "lessonId")) ? "1" : "0"));
        }
        return Json.obj("goodsTestList", list);
    }

    private static JsonObject booking(BackendServer s, String uids, String teacherId, String liveCourseId) {
        for (JsonObject b : s.table("choice_bookings")) {
            if (uids.equals(Json.str(b, "uids")) && teacherId.equals(Json.str(b, "teacherId")) && liveCourseId.equals(Json.str(b, "liveCourseId"))) return b;
        }
        return null;
    }

    private static JsonObject tutor(BackendServer s, String teacherId, String liveCourseId) {
        for (JsonObject g : ChoiceCatalog.allGoods(s)) {
            for (JsonElement e : Json.arrOrEmpty(Json.objOrEmpty(g, "live"), "tutors")) {
                JsonObject t = e.getAsJsonObject();
                if (Json.str(t, "teacherId").equals(teacherId) && (liveCourseId.isEmpty() || Json.str(t, "liveCourseId").equals(liveCourseId))) {
                    return t;
                }
            }
        }
        return null;
    }

    private static String slotTitle(JsonObject tutor, String labelNum) {
        for (JsonElement e : Json.arrOrEmpty(tutor, "slots")) {
            if (Json.str(e.getAsJsonObject(), "labelNum").equals(labelNum)) return Json.str(e.getAsJsonObject(), "title");
        }
        return "";
    }

    /** Start and end (milliseconds) of a slot written "yyyy-MM-dd HH:mm-HH:mm". */
    private static long[] slotSpan(String slot) {
        String day = slot.length() >= 10 ? slot.substring(0, 10) : "";
        String[] hours = slot.length() > 11 ? slot.substring(11).split("-") : new String[0];
        long start = hours.length > 0 ? ChoiceCatalog.millis(day + " " + hours[0]) : 0;
        long end = hours.length > 1 ? ChoiceCatalog.millis(day + " " + hours[1]) : start;
        return new long[]{start, end};
    }

    /** CoursePlanReqModel {itemId} → the class's one-to-one tutors and the caller's bookings. */
    private Object tutorArrange(Call c) {
        String uids = uidsOf(c);
        JsonObject g = heldLive(c);
        JsonArray list = new JsonArray();
        for (JsonElement e : Json.arrOrEmpty(Json.objOrEmpty(g, "live"), "tutors")) {
            JsonObject t = e.getAsJsonObject();
            JsonObject teacher = ChoiceCatalog.teacher(c.server, Json.str(t, "teacherId"));
            JsonObject b = booking(c.server, uids, Json.str(t, "teacherId"), Json.str(t, "liveCourseId"));
            String slot = b == null ? "" : slotTitle(t, Json.str(b, "labelNum"));
            long[] span = slotSpan(slot);
            long now = System.currentTimeMillis();
            // 1 may book; 2 booked; 0 starts within a day (time: milliseconds to go); 3 over
            String state = b == null ? "1" : now > span[1] ? "3" : span[0] - now <= 24L * 3600 * 1000 ? "0" : "2";
            String info = b == null ? "预约" : "3".equals(state) ? "辅导已结束" : "已预约 " + slot;
            list.add(Json.obj("teacherId", Json.str(t, "teacherId"), "teacherName", teacher == null ? "" : Json.str(teacher, "teacherName"),
                    "photoUrl", teacher == null ? "" : Json.str(teacher, "photoUrl"), "teacherDescription", Json.str(t, "teacherDescription"),
                    "classId", Json.str(t, "classId"), "serviceId", Json.str(t, "serviceId"), "liveCourseId", Json.str(t, "liveCourseId"),
                    "liveUrl", b == null ? "" : c.server.host() + "files/pages/tutoring_" + Json.str(t, "liveCourseId") + ".html",
                    "state", state, "appointmentInfo", info, "time", "0".equals(state) ? String.valueOf(Math.max(0, span[0] - now)) : "",
                    "caseUrl", Json.str(t, "caseUrl"), "shareType", "0"));
        }
        return Json.obj("warnMsg", "每位学员可预约每位老师一次，请按预约时间准时进入", "teacherList", list);
    }

    /** TeacherTimeReqModel {teacherId, liveCourseId, classId, serviceId} → the tutor's slots: 1 free, 2 the caller's, 0 taken or past. */
    private Object tutorSlots(Call c) {
        String uids = uidsOf(c);
        JsonObject t = tutor(c.server, c.str("teacherId"), c.str("liveCourseId"));
        if (t == null) throw Fail.error("该老师暂无可预约时间");
        JsonArray list = new JsonArray();
        for (JsonElement e : Json.arrOrEmpty(t, "slots")) {
            JsonObject s = e.getAsJsonObject();
            String state = "1";
            for (JsonObject b : c.server.table("choice_bookings")) {
                if (Json.str(b, "teacherId").equals(Json.str(t, "teacherId")) && Json.str(b, "liveCourseId").equals(Json.str(t, "liveCourseId"))
                        && Json.str(b, "labelNum").equals(Json.str(s, "labelNum"))) {
                    state = uids.equals(Json.str(b, "uids")) ? "2" : "0";
                }
            }
            if ("1".equals(state) && slotSpan(Json.str(s, "title"))[0] < System.currentTimeMillis()) state = "0";
            list.add(Json.obj("labelNum", Json.str(s, "labelNum"), "title", Json.str(s, "title"), "state", state));
        }
        return Json.obj("warnMsg", "请选择预约时间，每次30分钟", "list", list);
    }

    /** SubscribeTimeReqModel {teacherId, liveCourseId, labelNum}: books a free slot; kept. */
    private Object bookSlot(Call c) {
        String uids = uidsOf(c);
        JsonObject t = tutor(c.server, c.str("teacherId"), c.str("liveCourseId"));
        if (t == null) throw Fail.error("该老师暂无可预约时间");
        String slot = slotTitle(t, c.str("labelNum"));
        if (slot.isEmpty()) throw Fail.error("请选择预约时间");
        if (booking(c.server, uids, Json.str(t, "teacherId"), Json.str(t, "liveCourseId")) != null) throw Fail.error("您已预约过该老师");
        for (JsonObject b : c.server.table("choice_bookings")) {
            if (Json.str(b, "teacherId").equals(Json.str(t, "teacherId")) && Json.str(b, "liveCourseId").equals(Json.str(t, "liveCourseId"))
                    && Json.str(b, "labelNum").equals(c.str("labelNum"))) {
                throw Fail.error("该时段已被预约，请选择其他时间");
            }
        }
        c.server.table("choice_bookings").add(Json.obj("uids", uids, "teacherId", Json.str(t, "teacherId"),
                "liveCourseId", Json.str(t, "liveCourseId"), "classId", c.str("classId"), "serviceId", c.str("serviceId"),
                "labelNum", c.str("labelNum"), "slot", slot, "time", ChoiceCatalog.now()));
        return Json.obj("msg", "预约成功！请于" + slot + "准时进入直播间");
    }

    /** CheckIsEnterReqModel → isToLive 1 from 20 minutes before the booked slot to its end. */
    private Object enterTutoring(Call c) {
        String uids = uidsOf(c);
        JsonObject b = booking(c.server, uids, c.str("teacherId"), c.str("liveCourseId"));
        if (b == null) throw Fail.error("请先预约辅导时间");
        String slot = Json.str(b, "slot");
        long[] span = slotSpan(slot);
        long start = span[0];
        long end = span[1];
        long now = System.currentTimeMillis();
        if (now < start - 20 * 60 * 1000L) throw Fail.error("辅导尚未开始，请在" + slot + "前20分钟内进入");
        if (now > end) throw Fail.error("本次辅导已结束");
        return Json.obj("isToLive", "1");
    }

    // =========================================================================================
    // one-to-one coaching
    // =========================================================================================

    private static JsonObject coaching(BackendServer s, String parents, String classId) {
        for (JsonObject g : ChoiceCatalog.allGoods(s)) {
            JsonObject o = Json.objOrEmpty(g, "oneToOne");
            if (o.size() == 0) continue;
            if (!classId.isEmpty() && classId.equals(Json.str(o, "classId"))) return g;
            if (!parents.isEmpty() && ChoiceCatalog.plainParents(parents).equals(Json.str(g, "parents"))) return g;
        }
        return null;
    }

    private static JsonObject application(BackendServer s, String uids, String tchId) {
        for (JsonObject a : s.table("choice_one_to_one")) {
            if (uids.equals(Json.str(a, "uids")) && tchId.equals(Json.str(a, "tchId"))) return a;
        }
        return null;
    }

    /** OneToOneReqModel {parents | classId+serviceId, pageNum} → tutors and the caller's applications, 10 a page. */
    private Object oneToOneList(Call c) {
        String uids = uidsOf(c);
        JsonObject g = coaching(c.server, c.str("parents"), c.str("classId"));
        if (g == null) throw Fail.error("暂无一对一辅导安排");
        if (!ChoiceCatalog.owns(c.server, uids, g)) throw Fail.error("您尚未购买该课程");
        JsonObject o = Json.objOrEmpty(g, "oneToOne");
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement e : Json.arrOrEmpty(o, "tutors")) {
            JsonObject t = e.getAsJsonObject();
            JsonObject a = application(c.server, uids, Json.str(t, "tchId"));
            items.add(Json.obj("tchId", Json.str(t, "tchId"), "tchName", Json.str(t, "tchName"), "tchHeadImg", Json.str(t, "tchHeadImg"),
                    "tchType", Json.str(t, "tchType"), "territory", Json.str(t, "territory"), "tchParents", Json.str(t, "tchParents"),
                    "applyState", a == null ? "0" : "2", "enterTicketUrl", a == null ? "" : Json.str(a, "enterTicketUrl")));
        }
        JsonArray list = new JsonArray();
        for (JsonObject x : ChoiceCatalog.page(items, c.num("pageNum", 1), 10)) list.add(x);
        return Json.obj("classId", Json.str(o, "classId"), "serviceId", Json.str(o, "serviceId"), "parents", Json.str(g, "parents"),
                "uids", uids, "pageNum", c.str("pageNum"), "list", list);
    }

    /** OneToOneDetailReqModel {tchId, pageNum} → the tutor's introduction and students' comments. */
    private Object oneToOneDetail(Call c) {
        for (JsonObject g : ChoiceCatalog.allGoods(c.server)) {
            JsonObject o = Json.objOrEmpty(g, "oneToOne");
            for (JsonElement e : Json.arrOrEmpty(o, "tutors")) {
                JsonObject t = e.getAsJsonObject();
                if (!Json.str(t, "tchId").equals(c.str("tchId"))) continue;
                List<JsonObject> comments = new ArrayList<>();
                for (JsonElement x : Json.arrOrEmpty(t, "comments")) comments.add(x.getAsJsonObject());
                JsonArray list = new JsonArray();
                for (JsonObject x : ChoiceCatalog.page(comments, c.num("pageNum", 1), 10)) list.add(x.deepCopy());
                return Json.obj("tchId", Json.str(t, "tchId"), "tchIntro", Json.str(t, "intro"), "tchparents", Json.str(t, "tchParents"),
                        "classId", Json.str(o, "classId"), "serviceId", Json.str(o, "serviceId"), "Uids", c.uids(),
                        "pageNum", c.str("pageNum"), "list", list);
            }
        }
        throw Fail.error("老师信息不存在");
    }

    /** OneToOneDetailApplyReqModel {tchId, classId, serviceId}: an application, kept; answers the ticket page. */
    private Object oneToOneApply(Call c) {
        String uids = uidsOf(c);
        JsonObject g = coaching(c.server, "", c.str("classId"));
        if (g == null) {
            for (JsonObject x : ChoiceCatalog.allGoods(c.server)) {
                for (JsonElement e : Json.arrOrEmpty(Json.objOrEmpty(x, "oneToOne"), "tutors")) {
                    if (Json.str(e.getAsJsonObject(), "tchId").equals(c.str("tchId"))) g = x;
                }
            }
        }
        if (g == null) throw Fail.error("老师信息不存在");
        if (!ChoiceCatalog.owns(c.server, uids, g)) throw Fail.error("您尚未购买该课程");
        JsonObject a = application(c.server, uids, c.str("tchId"));
        if (a == null) {
            a = Json.obj("uids", uids, "tchId", c.str("tchId"), "classId", c.str("classId"), "serviceId", c.str("serviceId"),
                    "enterTicketUrl", c.server.host() + "files/pages/ticket_" + c.str("tchId") + "_" + uids + ".html", "time", ChoiceCatalog.now());
            c.server.table("choice_one_to_one").add(a);
        }
        return Json.obj("enterTicketUrl", Json.str(a, "enterTicketUrl"));
    }

    // =========================================================================================
    // course Q&A
    // =========================================================================================

    private static JsonObject questionJson(JsonObject q, String uids) {
        JsonArray more = new JsonArray();
        for (JsonElement e : Json.arrOrEmpty(q, "followUps")) {
            JsonObject f = e.getAsJsonObject();
            more.add(Json.obj("questionId", Json.str(f, "questionId"), "question", Json.str(f, "question"),
                    "richAnswer", Json.str(f, "richAnswer"), "imgUrls", Json.arrOrEmpty(f, "imgUrls").deepCopy(), "answerImgUrls", new JsonArray()));
        }
        return Json.obj("questionId", Json.str(q, "questionId"), "question", Json.str(q, "question"), "richAnswer", Json.str(q, "richAnswer"),
                "username", Json.str(q, "username"), "headImgUrl", Json.str(q, "headImgUrl"), "time", Json.str(q, "time"),
                "isTop", Json.str(q, "isTop"), "isValuable", Json.str(q, "isValuable"), "isMine", uids.equals(Json.str(q, "uids")) ? "1" : "0",
                "browseCount", Json.str(q, "browseCount"), "commentCount", Json.str(q, "commentCount"),
                "imgUrls", Json.arrOrEmpty(q, "imgUrls").deepCopy(), "answerImgUrls", Json.arrOrEmpty(q, "answerImgUrls").deepCopy(),
                "moreAnswerList", more, "deleteKey", "");
    }

    /**
     * CourseAnswerReqModel {itemId, type 0 all / 1 mine / 2 featured, keyWords, pageNum} → the
     * course's questions (pinned first, then newest), 10 a page.
     */
    private Object answers(Call c) {
        String uids = uidsIfOpen(c);
        String itemId = c.str("itemId");
        JsonObject g = ChoiceCatalog.goodsOf(c.server, itemId);
        String course = g == null ? itemId : Json.str(ChoiceCatalog.product(c.server, g), "goodsId");
        String type = c.str("type");
        String kw = c.str("keyWords").trim();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject q : c.server.table("choice_questions")) {
            if (!course.equals(Json.str(q, "itemId"))) continue;
            if ("1".equals(type) && !uids.equals(Json.str(q, "uids"))) continue;
            if ("2".equals(type) && !"1".equals(Json.str(q, "isValuable"))) continue;
            if (!kw.isEmpty() && !Json.str(q, "question").contains(kw) && !Json.str(q, "richAnswer").contains(kw)) continue;
            rows.add(q);
        }
        rows.sort((a, b) -> {
            int t = Json.str(b, "isTop").compareTo(Json.str(a, "isTop"));
            return t != 0 ? t : Json.str(b, "time").compareTo(Json.str(a, "time"));
        });
        JsonArray list = new JsonArray();
        for (JsonObject q : ChoiceCatalog.page(rows, c.num("pageNum", 1), 10)) list.add(questionJson(q, uids));
        JsonArray types = new JsonArray();
        types.add(Json.obj("typeName", "全部问题", "typeValue", "0"));
        types.add(Json.obj("typeName", "我的提问", "typeValue", "1"));
        types.add(Json.obj("typeName", "精华问答", "typeValue", "2"));
        return Json.obj("itemId", itemId, "itemType", c.str("itemType"), "parents", c.str("parents"), "pageNum", c.str("pageNum"),
                "deleteKey", "", "typeList", types, "list", list);
    }

    /** RelatedListReqModel {itemId, keyWords} → questions of the course that contain the words (highlighted). */
    private Object relatedQuestions(Call c) {
        String kw = c.str("keyWords").trim();
        JsonArray list = new JsonArray();
        if (kw.isEmpty()) return Json.obj("list", list);
        JsonObject g = ChoiceCatalog.goodsOf(c.server, c.str("itemId"));
        String course = g == null ? c.str("itemId") : Json.str(ChoiceCatalog.product(c.server, g), "goodsId");
        for (JsonObject q : c.server.table("choice_questions")) {
            if (!course.isEmpty() && !course.equals(Json.str(q, "itemId"))) continue;
            if (!Json.str(q, "question").contains(kw)) continue;
            list.add(Json.obj("questionId", Json.str(q, "questionId"),
                    "highContent", Json.str(q, "question").replace(kw, "<font color='#FF6E6F'>" + kw + "</font>")));
        }
        return Json.obj("list", list);
    }

    /**
     * AnswerDetailReplyReqModel: askType "1" asks a new question on a course (parents, itemId),
     * otherwise follows up questionId; pictures (Base64) are kept as uploads. Kept in choice_questions
     * (a question of 我的答疑 is followed up in pc_questions, as PersonCenterUserApi does).
     */
    private Object ask(Call c) {
        JsonObject profile = c.requireUser();
        String uids = Json.str(profile, "uids");
        String content = c.str("content").trim();
        if (content.isEmpty()) throw Fail.error("请输入问题内容");
        JsonArray imgs = new JsonArray();
        int i = 0;
        for (JsonElement p : Json.arrOrEmpty(c.body, "pictures")) {
            String text = p.isJsonPrimitive() ? p.getAsString() : "";
            if (text.startsWith("http")) {
                imgs.add(text);
                continue;
            }
            try {
                String b64 = text.contains(",") ? text.substring(text.indexOf(',') + 1) : text;
                byte[] bytes = Base64.getMimeDecoder().decode(b64.getBytes(StandardCharsets.US_ASCII));
                if (bytes.length > 0) imgs.add(c.server.saveUpload("question_" + uids + "_" + System.nanoTime() + "_" + (i++) + ".jpg", bytes));
            } catch (IllegalArgumentException ignored) {
                // not a picture: left out
            }
        }
        if ("1".equals(c.str("askType"))) {
            JsonObject g = ChoiceCatalog.goodsOf(c.server, c.str("itemId"), c.str("parents"));
            if (g == null) throw Fail.error("课程不存在");
            String id = "q" + System.nanoTime() % 1000000000L;
            c.server.table("choice_questions").add(Json.obj("questionId", id,
                    "itemId", Json.str(ChoiceCatalog.product(c.server, g), "goodsId"), "parents", c.str("parents"),
                    "itemType", c.str("itemType"), "uids", uids, "username", displayName(profile), "headImgUrl", Json.str(profile, "photoUrl"),
                    "question", content, "richAnswer", "", "time", ChoiceCatalog.now().substring(0, 16), "isTop", "0", "isValuable", "0",
                    "browseCount", "0", "commentCount", "0", "imgUrls", imgs, "answerImgUrls", new JsonArray()));
            return Json.obj("msg", "提问成功，老师会尽快为您解答", "returnId", id);
        }
        for (JsonObject q : c.server.table("choice_questions")) {
            if (!Json.str(q, "questionId").equals(c.str("questionId"))) continue;
            JsonArray follow = Json.arrOrEmpty(q, "followUps");
            String id = "f" + System.nanoTime() % 1000000000L;
            follow.add(Json.obj("questionId", id, "uids", uids, "question", content, "richAnswer", "", "imgUrls", imgs,
                    "time", ChoiceCatalog.now().substring(0, 16)));
            q.add("followUps", follow);
            return Json.obj("msg", "追问已提交", "returnId", id);
        }
        return PersonCenterUserApi.askFollowUp(c);
    }

    // =========================================================================================
    // question bank, study plan and progress
    // =========================================================================================

    /** QuestionBankReqModel → the question banks of the products the caller holds. */
    private Object questionBankModules(Call c) {
        String uids = uidsOf(c);
        JsonArray list = new JsonArray();
        for (JsonObject b : c.server.table("choice_question_bank")) {
            JsonObject g = ChoiceCatalog.goods(c.server, Json.str(b, "goodsId"));
            if (g == null || !ChoiceCatalog.owns(c.server, uids, g)) continue;
            list.add(Json.obj("itemId", Json.str(b, "itemId"), "itemCode", Json.str(b, "itemCode"), "title", Json.str(b, "title")));
        }
        return Json.obj("list", list);
    }

    /** QuestionBankReqModel {itemId: bank} → its practice sets (for a holder of the product). */
    private Object questionBankItems(Call c) {
        String uids = uidsOf(c);
        for (JsonObject b : c.server.table("choice_question_bank")) {
            if (!Json.str(b, "itemId").equals(c.str("itemId"))) continue;
            JsonObject g = ChoiceCatalog.goods(c.server, Json.str(b, "goodsId"));
            if (g == null || !ChoiceCatalog.owns(c.server, uids, g)) throw Fail.error("购买“" + (g == null ? "" : Json.str(g, "title")) + "”后可使用该题库");
            JsonArray list = new JsonArray();
            for (JsonElement e : Json.arrOrEmpty(b, "items")) list.add(e.deepCopy());
            return Json.obj("itemId", Json.str(b, "itemId"), "list", list);
        }
        throw Fail.error("题库不存在");
    }

    /** BuyGoodsInfoReqModel → the AFP/CFP products the caller holds. */
    private Object boughtCertificates(Call c) {
        String uids = uidsOf(c);
        JsonArray list = new JsonArray();
        for (JsonObject row : ChoiceCatalog.studyRows(c.server, uids)) {
            JsonObject g = ChoiceCatalog.goods(c.server, Json.str(row, "goodsId"));
            if (g == null || !g.has("modules")) continue;
            String t = typeCode(Json.str(g, "parents"));
            if (!"1".equals(t) && !"2".equals(t)) continue;
            list.add(Json.obj("goodsId", Json.str(g, "goodsId"), "proCode", Json.str(g, "proCode")));
        }
        return Json.obj("list", list);
    }

    /** StudyPlanReqModel {goodsId} → StudyProgressRespModel: per module, each course's progress. */
    private Object studyProgress(Call c) {
        String uids = uidsOf(c);
        JsonObject g = goodsOrFail(c, c.str("goodsId"));
        if (!ChoiceCatalog.owns(c.server, uids, g)) throw Fail.error("您尚未购买该课程");
        JsonObject row = ChoiceCatalog.studyRow(c.server, uids, Json.str(g, "goodsId"));
        List<JsonObject> recs = ChoiceCatalog.records(c.server, uids);
        JsonArray modules = new JsonArray();
        for (JsonElement e : Json.arrOrEmpty(g, "modules")) {
            JsonObject m = e.getAsJsonObject();
            JsonArray form = new JsonArray();
            int courses = 0;
            int doneCourses = 0;
            for (JsonElement it : Json.arrOrEmpty(m, "courses")) {
                JsonObject course = ChoiceCatalog.goods(c.server, Json.str(it.getAsJsonObject(), "itemId"));
                if (course == null) continue;
                courses++;
                List<String> ids = ChoiceCatalog.learnables(c.server, course);
                int done = 0;
                String lastDate = "";
                for (String id : ids) {
                    if (ChoiceCatalog.finished(recs, id)) done++;
                    JsonObject r = ChoiceCatalog.lastRecord(recs, List.of(id));
                    if (r != null && Json.str(r, "playDate").compareTo(lastDate) > 0) lastDate = Json.str(r, "playDate");
                }
                int pct = ids.isEmpty() ? 0 : done * 100 / ids.size();
                if (pct == 100) doneCourses++;
                form.add(Json.obj("title", Json.str(course, "title"), "progress", pct,
                        "completeTime", pct == 100 && lastDate.length() >= 10 ? "完成时间:" + lastDate.substring(0, 10) : "",
                        "completeTxt", ""));
            }
            if (form.size() > 0) {
                form.get(0).getAsJsonObject().addProperty("completeTxt", "已完成" + doneCourses + "门/共" + courses + "门");
            }
            modules.add(Json.obj("tab_title", Json.str(m, "title"), "form_list", form));
        }
        return Json.obj("goodsName", Json.str(g, "title"), "goodsIndate", row == null ? "" : "有效期至:" + Json.str(row, "validDate"),
                "list", modules);
    }

    /** StudyPlanReqModel {goodsId} → StudyPlanRespModel: the product's study plan. */
    private Object studyPlan(Call c) {
        JsonObject g = goodsOrFail(c, c.str("goodsId"));
        JsonArray list = new JsonArray();
        for (JsonElement e : Json.arrOrEmpty(ChoiceCatalog.product(c.server, g), "studyPlan")) list.add(e.deepCopy());
        return Json.obj("list", list);
    }

    // =========================================================================================
    // opening a held course (CourseRefundHelper)
    // =========================================================================================

    /**
     * CourseRefundReqModel {itemId, parents, region, directEnter} → CourseRefundRespModel: a course
     * opens only for a holder; inside its valid date validTimeout "0", after it "1" with the renewal
     * price; a bought course not yet started first asks to start (beginMsg), which ends the refund
     * window (api_start_study_url).
     */
    private Object refundStatus(Call c) {
        String uids = uidsOf(c);
        JsonObject g = goodsOrFail(c, c.str("itemId"), c.str("sectionItemId"));
        JsonObject p = ChoiceCatalog.product(c.server, g);
        JsonObject row = ChoiceCatalog.studyRow(c.server, uids, Json.str(p, "goodsId"));
        if (row == null) throw Fail.error("您尚未购买“" + Json.str(p, "title") + "”，购买后即可学习");
        long until = ChoiceCatalog.validUntil(row);
        boolean expired = until != 0 && System.currentTimeMillis() > until;
        boolean started = !row.has("started") || row.get("started").getAsBoolean();
        JsonObject out = Json.obj("refundStatus", "0", "isStartRefund", "0", "isCourseGone", "0",
                "validTimeout", expired ? "1" : "0", "validTime", until, "isFirstExpired", "0",
                "orderId", Json.str(row, "orderId"), "needMail", Json.str(p, "needMail").isEmpty() ? "0" : Json.str(p, "needMail"),
                "hasMailAddress", "0", "studyStatus", started ? "1" : "0", "isOldBuy", "0", "isView", "1", "isViewButton", "1",
                "canRenew", "0", "price", expired ? "100.00" : Json.str(p, "price"), "min", "30", "max", "365",
                "limitType", "0", "limitMsg", "", "liveType", "1".equals(Json.str(p, "teachingType")) ? "0" : "1",
                "certificateName", Json.str(p, "title"), "moduleId", Json.str(g, "goodsId"), "type", typeCode(Json.str(p, "parents")),
                "renewalText", expired ? "课程已过有效期，续费后可继续学习" : "");
        if (!expired && !started && !Json.str(row, "orderId").isEmpty()) {
            out.addProperty("beginMsg", "开始学习后将不再支持退费，确定开始学习“" + Json.str(p, "title") + "”吗？");
            out.addProperty("buttonName", "开始学习");
        }
        return out;
    }

    /** StartStudyReqModel {orderId}: the holder starts studying the order's courses (ends the refund window). */
    private Object startStudy(Call c) {
        String uids = uidsOf(c);
        String orderId = c.str("orderId");
        boolean any = false;
        for (JsonObject row : ChoiceCatalog.studyRows(c.server, uids)) {
            if (!orderId.isEmpty() && orderId.equals(Json.str(row, "orderId"))) {
                row.addProperty("started", true);
                row.addProperty("startTime", ChoiceCatalog.now());
                any = true;
            }
        }
        if (!any) throw Fail.error("订单不存在");
        return Json.obj("msg", "已开始学习");
    }
}
