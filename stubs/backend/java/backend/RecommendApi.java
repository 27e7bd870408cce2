// Stand-in for the platform's server (the backend the app calls over HTTP): test code only.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;

/**
 * The recommend module: home feed and its channels (training, live, exam, all courses), search and
 * hot words, scan results, live lectures, CFP goods pages, teachers, practical and face-to-face
 * classes, daily practice, activity sign-in, continuing education, special topics, and the
 * analytics/face-check calls of AppActionManager.
 *
 * Data (read only): data/tables/recommend_items.json (this module's items: lives, highlight videos,
 * practical and face-to-face classes, banners, notices, entries, topics), recommend_pages.json
 * (sections of the home feed, training, special-topic and practical pages, as item references),
 * recommend_homework.json (daily practice), recommend_activities.json (sign-in activities),
 * recommend_misc.json (filters, exam page, schedules, scan codes, batches, continuing education,
 * CFP extras). Goods, news, teachers, comments, the study centre and orders are the study module's
 * (see {@link ChoiceCatalog}); an item reference is an id of this module's items, of the goods or
 * of the news, optionally "id@type" to open it as another item type.
 *
 * Kept per user (in memory): recommend_joined (free lives joined), recommend_homework_answers,
 * recommend_signs, recommend_practical_signups, recommend_face_signups, recommend_face_certify,
 * recommend_events (clicks, statistics, browse reports, study tasks), the person centre's "pc_cart" (add to cart
 * from a live page) and the shell's "study_records" (feed video sync).
 *
 * Answers of the static channel lists (tabs, top buttons, theme, hot words, live filters, course
 * categories, explain text) are data/api files.
 */
public final class RecommendApi implements Api {
    private static final String ITEMS = "recommend_items";
    private static final String JOINED = "recommend_joined";
    private static final String ANSWERS = "recommend_homework_answers";
    private static final String SIGNS = "recommend_signs";
    private static final String PRACTICAL_SIGNUPS = "recommend_practical_signups";
    private static final String FACE_SIGNUPS = "recommend_face_signups";
    private static final String CERTIFY = "recommend_face_certify";
    private static final String EVENTS = "recommend_events";
    /** The person-centre module's shopping cart: rows {uids, goodsId, parents, region, addTime}. */
    private static final String CART = "pc_cart";

    /** Fields every list item carries as text, so screens that compare them never meet null. */
    private static final String[] ITEM_TEXT = {"type", "itemId", "parents", "itemType", "region", "mediaType", "title",
            "subTitle", "imgUrl", "price", "originalPrice", "studyNum", "browseNum", "likeCount", "commentNum", "isBuy",
            "detailUrl", "needLogin", "time", "classId"};

    @Override
    public void register(BackendServer s) {
        // home and its channels
        s.on("recommend_massage_req", this::feed);
        s.on("select_activity", this::giftActivity);
        s.on("MAIN_FACE", this::checkFace);
        s.on("rec_checkface_url", this::checkFace);
        s.on("courseList", this::syncVideo);
        s.on("commit_course_item_url", this::syncVideo);
        shared(s, "person_center_getData", this::goodCount);
        s.on("special_list_url", c -> page(c, "training"));
        s.on("jkxx_jkzx_jkInformationProUrl", c -> page(c, "topinfo"));
        s.on("jkxx_jkzx_jkListProUrl", this::moreList);
        s.on("url_specialMoreList", this::moreList);
        s.on("action_rcmd_top", this::topList);
        s.on("get_exam_dynamic_new", this::examPage);
        s.on("url_certification_exam_list", this::examNews);
        s.on("common_course_list", this::categoryCourses);
        // search and scan
        s.on("api_search", this::search);
        s.on("api_scan_result", this::scan);
        s.on("api_qici_info", this::batchInfo);
        // lives
        s.on("rec_broadcast_list_url", this::liveList);
        s.on("rec_broadcast_allgoods_url", this::liveList);
        s.on("url_broadcast_detail", this::liveDetail);
        s.on("url_request_course_status", this::courseStatus);
        s.on("GOODS_CHECK", this::courseStatus);
        s.on("url_request_buy_course", this::buyCourse);
        s.on("url_goods_add_study", this::joinLive);
        s.on("url_payment_success", this::paySuccess);
        // goods pages
        s.on("get_goods_cfp", this::cfpGoods);
        s.on("queryGoodDetailAll", this::goodDetailAll);
        s.on("url_tryPlayAudition", this::auditions);
        s.on("coursearrange_url", this::courseArrange);
        s.on("url_courseCommentList", this::courseComments);
        shared(s, "course_comment", this::courseComments);
        s.on("lecturers", this::lecturers);
        s.on("lecturersClass", this::lecturers);
        s.on("path_goods_detail_teacher", this::teacher);
        s.on("url_goods_detail_teacher", this::teacherCourses);
        s.on("recommend_order_of_video_page", this::videoPageCourse);
        // highlight videos, daily practice
        s.on("course_comment_path", this::exampleGroups);
        s.on("GOODS_INFO", this::videoDetail);
        s.on("api_user_dayhomework", this::homework);
        s.on("api_user_dayhomeworkanswer", this::homeworkAnswer);
        // activities
        s.on("url_sign_in", this::signInfo);
        s.on("url_do_sign", this::doSign);
        s.on("response_entrance_code", this::entrance);
        s.on("site_activities_detail", this::siteActivity);
        // practical and face-to-face classes
        s.on("practical_course_list", this::practicalList);
        s.on("url_recommend_practicalDetail", this::practicalDetail);
        s.on("url_recommend_practicalSignUp", this::practicalSignUp);
        s.on("m_course_about", this::practicalAbout);
        s.on("api_face_class_list", this::faceList);
        s.on("face_detail_path", this::faceDetail);
        s.on("face_sign_path", this::faceSignUp);
        // continuing education, exam tutoring
        s.on("host_certificate_holder", this::certificateHolder);
        s.on("host_reporting_period", this::reportingPeriods);
        s.on("get_all_course_url", this::quickBuy);
        s.on("URL_GET_ALL_CONTINUING_EDUCATION", this::continuingEducation);
        s.on("url_continue_list", c -> continueList(c, "continueLearning"));
        s.on("GetLiveList", this::tutorList);
        s.on("service_test_schedule", this::schedule);
        // AppActionManager (also reached from the study module's screens)
        shared(s, "url_advertising_click", c -> keep(c, "adClick", Json.obj("msg", "")));
        shared(s, "url_common_statistics", c -> keep(c, "statistics", Json.obj("msg", "上传成功")));
        shared(s, "url_report_goods_browse", c -> keep(c, "goodsBrowse", Json.obj("msg", "")));
        shared(s, "url_upload_study_task", this::studyTask);
        shared(s, "url_face_recognition_init", this::faceInit);
        shared(s, "url_face_recognition_result", this::faceResult);
    }

    /** Registers a name other modules' screens call too; if one of them already serves it, theirs stays. */
    private static void shared(BackendServer s, String name, Handler h) {
        try {
            s.on(name, h);
        } catch (IllegalStateException alreadyServed) {
            System.out.println("backend: recommend leaves " + name + " to the module that registered it first");
        }
    }

    // =========================================================================================
    // helpers: data, users, items
    // =========================================================================================

    private static JsonObject misc(BackendServer s) {
        return s.dataObject("tables/recommend_misc.json");
    }

    private static JsonObject pages(BackendServer s) {
        return s.dataObject("tables/recommend_pages.json");
    }

    /** The caller's uids when its session is open, else "". */
    private static String uidsIfOpen(Call c) {
        return c.user() == null ? "" : c.uids();
    }

    private static String requireUids(Call c) {
        return Json.str(c.requireUser(), "uids");
    }

    private static JsonObject myItem(BackendServer s, String id) {
        if (id == null || id.isEmpty()) return null;
        for (JsonObject o : s.table(ITEMS)) {
            if (id.equals(Json.str(o, "itemId"))) return o;
        }
        return null;
    }

    private static JsonObject news(BackendServer s, String id) {
        for (JsonObject o : s.table("choice_news")) {
            if (id.equals(Json.str(o, "zxId"))) return o;
        }
        return null;
    }

    /** An exam-tutoring video of the study module (opened by its tutoring detail page). */
    private static JsonObject tutorVideo(BackendServer s, String id) {
        for (JsonObject o : s.table("choice_tutor_videos")) {
            if (id.equals(Json.str(o, "itemId"))) return o;
        }
        return null;
    }

    private static List<JsonObject> rows(BackendServer s, String table, String uids) {
        List<JsonObject> out = new ArrayList<>();
        List<JsonObject> t = s.table(table);
        synchronized (t) {
            for (JsonObject r : t) if (uids.equals(Json.str(r, "uids"))) out.add(r);
        }
        return out;
    }

    private static JsonObject row(BackendServer s, String table, String uids, String key, String value) {
        for (JsonObject r : rows(s, table, uids)) {
            if (value.equals(Json.str(r, key))) return r;
        }
        return null;
    }

    private static JsonObject keep(Call c, String kind, JsonObject answer) {
        JsonObject r = c.body.deepCopy();
        r.addProperty("kind", kind);
        r.addProperty("uids", c.uids());
        r.addProperty("receivedAt", ChoiceCatalog.now());
        c.server.table(EVENTS).add(r);
        return answer;
    }

    private static void fill(JsonObject item) {
        for (String f : ITEM_TEXT) {
            if (!item.has(f) || item.get(f).isJsonNull()) item.addProperty(f, "");
        }
    }

    private static boolean ownsGoods(BackendServer s, String uids, String goodsId) {
        if (uids.isEmpty()) return false;
        JsonObject g = ChoiceCatalog.goods(s, goodsId);
        if (g != null && ChoiceCatalog.owns(s, uids, g)) return true;
        return row(s, JOINED, uids, "goodsId", goodsId) != null;
    }

    /** A goods row as a list item (type 1 opens the goods page). */
    private static JsonObject goodsItem(BackendServer s, JsonObject g, String uids) {
        JsonObject p = ChoiceCatalog.product(s, g);
        String id = Json.str(g, "goodsId");
        JsonObject o = Json.obj("type", "1", "itemId", id, "parents", Json.str(g, "parents"), "itemType", Json.str(g, "itemType"),
                "region", Json.str(g, "region"), "structure", Json.str(g, "structure"), "mediaType", Json.str(g, "mediaType"),
                "title", Json.str(g, "title"), "subTitle", Json.str(g, "subTitle"), "imgUrl", Json.str(g, "imgUrl"),
                "bigImgUrl", Json.str(g, "bigImgUrl"), "smallImgUrl", Json.str(g, "imgUrl"),
                "price", Json.str(p, "price"), "originalPrice", Json.str(p, "originalPrice"), "credit", Json.str(g, "credit"),
                "studyNum", Json.str(g, "studyNum"), "releaseDuration", Json.str(g, "releaseDuration"),
                "isRequired", Json.str(g, "isRequired"), "shareUrl", Json.str(g, "shareUrl"), "teachingType", Json.str(g, "teachingType"),
                "homeworkUrl", Json.str(g, "homeworkUrl"), "pdfUrl", Json.str(g, "pdfUrl"), "goodsTime", Json.str(g, "releaseTime"),
                "isBuy", ownsGoods(s, uids, id) ? "1" : "0", "browseNum", Json.str(g, "studyNum"));
        fill(o);
        return o;
    }

    private static JsonObject newsItem(JsonObject n) {
        JsonObject o = Json.obj("type", "2", "itemId", Json.str(n, "zxId"), "title", Json.str(n, "title"),
                "subTitle", Json.str(n, "subTitle"), "imgUrl", Json.str(n, "imgUrl"), "time", Json.str(n, "time"),
                "browseNum", Json.str(n, "browseNum"), "likeCount", Json.str(n, "likeCount"), "shareUrl", Json.str(n, "shareUrl"),
                "content", Json.str(n, "originalUserName"), "mediaType", "2".equals(Json.str(n, "zxType")) ? "1" : "0",
                "hotimg", "", "serialName", Json.str(n, "originalUserName"));
        fill(o);
        return o;
    }

    private static String liveStatusTitle(JsonObject live) {
        switch (Json.str(live, "regState")) {
            case "closed":
                return "报名截止";
            case "notStarted":
                return "报名未开始";
            default:
                return "报名中";
        }
    }

    /** One of this module's items as a list item. */
    private static JsonObject ownItem(BackendServer s, JsonObject it, String uids) {
        String kind = Json.str(it, "kind");
        JsonObject o;
        if (!Json.str(it, "ref").isEmpty()) {
            // a banner or notice pointing at another item: that item, shown with this picture/title
            o = item(s, Json.str(it, "ref"), uids);
            if (o == null) o = new JsonObject();
            for (String f : new String[]{"title", "imgUrl", "advId"}) {
                if (!Json.str(it, f).isEmpty()) o.addProperty(f, Json.str(it, f));
            }
            fill(o);
            return o;
        }
        o = it.deepCopy();
        o.remove("kind");
        switch (kind) {
            case "live": {
                o.addProperty("type", "11");
                o.addProperty("isBuy", ownsGoods(s, uids, Json.str(it, "itemId")) ? "1" : "0");
                String state = Json.str(it, "regState");
                JsonObject style = Json.obj("type", "closed".equals(state) ? "3" : "notStarted".equals(state) ? "2" : "1",
                        "title", liveStatusTitle(it), "bgColor", "closed".equals(state) ? "#999999" : "#FF7A2F",
                        "fontColor", "#FFFFFF", "bgUrl", "");
                o.add("regStatusStyle", style);
                o.addProperty("regStatusText", liveStatusTitle(it));
                for (String f : new String[]{"teacherIds", "introduction", "courseList", "homework", "courseName", "introVidel", "regState",
                        "projectCode", "startTime", "auditionTime"}) {
                    o.remove(f);
                }
                break;
            }
            case "video":
                o.addProperty("type", "19");
                o.addProperty("videoUrl", Json.str(it, "url"));
                for (String f : new String[]{"url", "coverUrl", "duration", "describe", "group"}) o.remove(f);
                break;
            case "practical": {
                o.addProperty("type", "9");
                for (String f : new String[]{"teacherIds", "courseDetails", "outline", "regButton", "listTypes"}) o.remove(f);
                break;
            }
            case "face":
                o.addProperty("type", "13");
                o.addProperty("isBuy", uids.isEmpty() || row(s, FACE_SIGNUPS, uids, "itemId", Json.str(it, "itemId")) == null ? "0" : "1");
                break;
            case "countdown": {
                long left = ChoiceCatalog.millis(Json.str(it, "examDate")) - System.currentTimeMillis();
                o.addProperty("time", String.valueOf(Math.max(0, left)));
                o.remove("examDate");
                break;
            }
            case "class": // an entry of type 12 lists every live (no goods id)
                if ("12".equals(Json.str(it, "type"))) o.addProperty("itemId", "");
                break;
            default:
                break;
        }
        fill(o);
        return o;
    }

    /** The list item a reference names ("id" or "id@type"), or null. */
    static JsonObject item(BackendServer s, String ref, String uids) {
        String id = ref;
        String type = "";
        int at = ref.indexOf('@');
        if (at >= 0) {
            id = ref.substring(0, at);
            type = ref.substring(at + 1);
        }
        JsonObject o = null;
        JsonObject mine = myItem(s, id);
        if (mine != null) {
            o = ownItem(s, mine, uids);
        } else {
            JsonObject g = ChoiceCatalog.goods(s, id);
            if (g != null) {
                o = goodsItem(s, g, uids);
            } else {
                JsonObject n = news(s, id);
                if (n != null) o = newsItem(n);
                else {
                    JsonObject v = tutorVideo(s, id);
                    if (v != null) {
                        o = Json.obj("type", "10", "itemId", id, "title", Json.str(v, "title"), "subTitle", Json.str(v, "tagName"),
                                "imgUrl", Json.str(v, "imgUrl"), "browseNum", Json.str(v, "browseNum"), "goodsTime", Json.str(v, "goodsTime"),
                                "needLogin", "1", "mediaType", "2");
                        fill(o);
                    }
                }
            }
        }
        if (o != null && !type.isEmpty()) o.addProperty("type", type);
        return o;
    }

    private static JsonArray items(BackendServer s, JsonArray refs, String uids) {
        JsonArray out = new JsonArray();
        for (JsonElement r : refs) {
            JsonObject o = item(s, r.getAsString(), uids);
            if (o != null) out.add(o);
        }
        return out;
    }

    private static JsonArray page(JsonArray all, int page, int size) {
        JsonArray out = new JsonArray();
        int from = Math.max(0, (Math.max(page, 1) - 1) * size);
        for (int i = from; i < Math.min(all.size(), from + size); i++) out.add(all.get(i));
        return out;
    }

    private static int pageOf(Call c, String... fields) {
        for (String f : fields) {
            int n = c.num(f, -1);
            if (n > 0) return n;
        }
        return 1;
    }

    private static int num(JsonObject o, String field) {
        try {
            return Integer.parseInt(Json.str(o, field).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static JsonObject teacherJson(BackendServer s, String teacherId) {
        JsonObject t = ChoiceCatalog.teacher(s, teacherId);
        if (t == null) return null;
        return Json.obj("teacherId", teacherId, "teacherName", Json.str(t, "teacherName"), "photoUrl", Json.str(t, "photoUrl"),
                "field", Json.str(t, "field"), "teacherDes", Json.str(t, "teacherDes"), "details", Json.str(t, "details"), "detailUrl", "");
    }

    private static JsonArray teachers(BackendServer s, JsonArray ids) {
        JsonArray out = new JsonArray();
        for (JsonElement e : ids) {
            JsonObject t = teacherJson(s, e.getAsString());
            if (t != null) out.add(t);
        }
        return out;
    }

    private static List<JsonObject> commentsOf(BackendServer s, String itemId) {
        List<JsonObject> out = new ArrayList<>();
        List<JsonObject> t = s.table("choice_comments");
        synchronized (t) {
            for (JsonObject r : t) if (itemId.equals(Json.str(r, "itemId"))) out.add(r);
        }
        out.sort((a, b) -> Json.str(b, "issueTime").compareTo(Json.str(a, "issueTime")));
        return out;
    }

    private static JsonObject commentJson(JsonObject r) {
        return Json.obj("remarkId", Json.str(r, "remarkId"), "username", Json.str(r, "username"), "headImgUrl", Json.str(r, "headImgUrl"),
                "comment", Json.str(r, "comment"), "score", Json.str(r, "score").isEmpty() ? "5" : Json.str(r, "score"),
                "issueTime", String.valueOf(ChoiceCatalog.millis(Json.str(r, "issueTime"))), "levelNumber", Json.str(r, "levelNumber"), "answer", Json.str(r, "answer"),
                "answerUserName", Json.str(r, "answerUserName"), "isReport", "0", "certificationTag", new JsonArray());
    }

    private static String grade(List<JsonObject> comments) {
        if (comments.isEmpty()) return "5";
        double sum = 0;
        for (JsonObject r : comments) {
            try {
                sum += Double.parseDouble(Json.str(r, "score"));
            } catch (NumberFormatException e) {
                sum += 5;
            }
        }
        return String.format(java.util.Locale.ROOT, "%.1f", sum / comments.size());
    }

    private static JsonObject sectionJson(BackendServer s, JsonObject sec, int index, String uids) {
        JsonObject o = Json.obj("listType", Json.str(sec, "listType"), "name", Json.str(sec, "name"), "img", Json.str(sec, "img"),
                "isShowMore", Json.str(sec, "isShowMore").isEmpty() ? "0" : Json.str(sec, "isShowMore"),
                "isShowMoreName", Json.str(sec, "isShowMoreName"), "tagType", Json.str(sec, "tagType"),
                "showType", Json.str(sec, "showType").isEmpty() ? "0" : Json.str(sec, "showType"),
                "detailUrl", Json.str(sec, "detailUrl"), "isShowAnother", "0", "index", index);
        o.add("special_list", items(s, Json.arrOrEmpty(sec, "refs"), uids));
        if (sec.has("yuanchuang_list")) { // a section's columns (原创精选), each listing its refs through moreList
            JsonArray cols = new JsonArray();
            for (JsonElement ce : Json.arrOrEmpty(sec, "yuanchuang_list")) {
                JsonObject col = ce.getAsJsonObject().deepCopy();
                col.remove("refs");
                cols.add(col);
            }
            o.add("yuanchuang_list", cols);
        }
        return o;
    }

    // =========================================================================================
    // home feed and channel pages
    // =========================================================================================

    /**
     * RecommendReqModel {uids, listType} → RecommendRespModel {lists, listCount, activityModel}. An
     * empty listType asks for the whole feed; "a,b,c" for those sections only. "最近在学" lists the
     * caller's study centre, "每日一练" marks the questions the caller answered.
     */
    private Object feed(Call c) {
        String uids = uidsIfOpen(c);
        JsonObject home = Json.objOrEmpty(pages(c.server), "home");
        List<String> only = c.str("listType").trim().isEmpty() ? null : Arrays.asList(c.str("listType").split("\\s*,\\s*"));
        JsonArray lists = new JsonArray();
        int index = 0;
        for (JsonElement e : Json.arrOrEmpty(home, "lists")) {
            JsonObject sec = e.getAsJsonObject();
            String listType = Json.str(sec, "listType");
            if (only != null && !only.contains(listType)) continue;
            JsonObject o = sectionJson(c.server, sec, index, uids);
            switch (Json.str(sec, "source")) {
                case "recentStudy": {
                    if (uids.isEmpty()) continue;
                    JsonArray list = new JsonArray();
                    for (JsonObject r : ChoiceCatalog.studyRows(c.server, uids)) {
                        JsonObject g = ChoiceCatalog.goods(c.server, Json.str(r, "goodsId"));
                        if (g != null && list.size() < 6) list.add(goodsItem(c.server, g, uids));
                    }
                    if (list.size() == 0) continue;
                    o.add("special_list", list);
                    break;
                }
                case "dayHomework": {
                    JsonArray list = new JsonArray();
                    for (JsonObject q : c.server.table("recommend_homework")) {
                        boolean done = !uids.isEmpty() && row(c.server, ANSWERS, uids, "itemId", Json.str(q, "itemId")) != null;
                        JsonObject it = Json.obj("itemId", Json.str(q, "itemId"), "title", Json.str(q, "title"), "isWorkFinish", done ? "1" : "0", "type", "");
                        fill(it);
                        list.add(it);
                    }
                    o.add("special_list", list);
                    break;
                }
                case "exampleGroups":
                    o.add("special_list", exampleGroupItems(c.server, uids));
                    break;
                default:
                    if (sec.has("inline")) {
                        JsonArray list = new JsonArray();
                        for (JsonElement ie : Json.arrOrEmpty(sec, "inline")) {
                            JsonObject it = ie.getAsJsonObject().deepCopy();
                            it.add("small_list", items(c.server, Json.arrOrEmpty(it, "small"), uids));
                            it.remove("small");
                            fill(it);
                            list.add(it);
                        }
                        o.add("special_list", list);
                    }
                    break;
            }
            lists.add(o);
            index++;
        }
        JsonObject out = Json.obj("lists", lists, "listCount", lists.size());
        if (home.has("activityModel")) out.add("activityModel", home.get("activityModel").deepCopy());
        return out;
    }

    private static JsonArray exampleGroupItems(BackendServer s, String uids) {
        JsonArray list = new JsonArray();
        int n = 0;
        for (JsonElement ge : Json.arrOrEmpty(misc(s), "examples")) {
            JsonObject g = ge.getAsJsonObject();
            JsonObject it = Json.obj("itemId", "EX" + (++n), "title", Json.str(g, "title"), "type", "");
            it.add("small_list", items(s, Json.arrOrEmpty(g, "refs"), uids));
            fill(it);
            list.add(it);
        }
        return list;
    }

    /** A page of sections (training channel, special topic, practical courses) from recommend_pages.json. */
    private Object page(Call c, String name) {
        String uids = uidsIfOpen(c);
        JsonObject p = Json.objOrEmpty(pages(c.server), name);
        JsonArray lists = new JsonArray();
        int i = 0;
        for (JsonElement e : Json.arrOrEmpty(p, "lists")) lists.add(sectionJson(c.server, e.getAsJsonObject(), i++, uids));
        if ("topinfo".equals(name)) { // the special-topic page shows its articles' times relative, from milliseconds
            for (JsonElement l : lists) for (JsonElement it : Json.arrOrEmpty(l.getAsJsonObject(), "special_list")) {
                long ms = ChoiceCatalog.millis(Json.str(it.getAsJsonObject(), "time"));
                if (ms != 0) it.getAsJsonObject().addProperty("time", String.valueOf(ms));
            }
        }
        JsonObject out = Json.obj("lists", lists, "listCount", lists.size());
        if (p.has("shiwu")) out.add("shiwu", p.get("shiwu").deepCopy());
        return out;
    }

    private static JsonObject sectionByType(BackendServer s, String listType) {
        for (String pageName : new String[]{"topinfo", "training", "practical", "home"}) {
            for (JsonElement e : Json.arrOrEmpty(Json.objOrEmpty(pages(s), pageName), "lists")) {
                if (listType.equals(Json.str(e.getAsJsonObject(), "listType"))) return e.getAsJsonObject();
                for (JsonElement col : Json.arrOrEmpty(e.getAsJsonObject(), "yuanchuang_list")) {
                    if (listType.equals(Json.str(col.getAsJsonObject(), "listType"))) return col.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /** RecommendMoreReqModel {listType, pageNum} → SpecialMoreListRespModel: a section's items, 20 a page. */
    private Object moreList(Call c) {
        String listType = c.str("listType");
        JsonObject sec = sectionByType(c.server, listType);
        JsonArray all = sec == null ? new JsonArray() : items(c.server, Json.arrOrEmpty(sec, "refs"), uidsIfOpen(c));
        return Json.obj("listType", listType, "pageNum", String.valueOf(pageOf(c, "pageNum")), "list", page(all, pageOf(c, "pageNum"), 20));
    }

    /** RecommendMoreReqModel → RecommendTopRespModel: a ranked list (most studied first), 10 a page. */
    private Object topList(Call c) {
        String uids = uidsIfOpen(c);
        String listType = c.str("listType");
        JsonArray all = new JsonArray();
        JsonObject sec = listType.isEmpty() ? null : sectionByType(c.server, listType);
        if (sec != null) {
            all = items(c.server, Json.arrOrEmpty(sec, "refs"), uids);
        } else {
            List<JsonObject> goods = new ArrayList<>();
            for (JsonObject g : ChoiceCatalog.allGoods(c.server)) if (Json.str(g, "partOf").isEmpty()) goods.add(g);
            goods.sort(Comparator.comparingInt((JsonObject g) -> num(g, "studyNum")).reversed());
            for (JsonObject g : goods) all.add(goodsItem(c.server, g, uids));
        }
        return Json.obj("listType", listType, "pageNum", String.valueOf(pageOf(c, "pageNum")), "shareUrl", "",
                "list", page(all, pageOf(c, "pageNum"), 10));
    }

    /** CourseListReqModel {itemId: category, currentPage} → ChooseCenterListRespModel, 10 a page. */
    private Object categoryCourses(Call c) {
        String uids = uidsIfOpen(c);
        String cat = c.str("itemId");
        JsonArray all = new JsonArray();
        for (JsonObject g : ChoiceCatalog.allGoods(c.server)) {
            if (!Json.str(g, "partOf").isEmpty()) continue;
            boolean free = ChoiceCatalog.isFree(g);
            String group = Json.str(g, "groupName");
            boolean keep;
            switch (cat) {
                case "cert":
                    keep = group.contains("认证") || group.contains("套餐");
                    break;
                case "ce":
                    keep = !Json.str(g, "credit").isEmpty() || group.contains("继续教育") || group.contains("合规");
                    break;
                case "exam":
                    keep = group.contains("考试") || group.contains("辅导") || group.contains("直播");
                    break;
                case "free":
                    keep = free;
                    break;
                default:
                    keep = true;
            }
            if (keep) all.add(goodsItem(c.server, g, uids));
        }
        int p = pageOf(c, "currentPage", "pageNum");
        return Json.obj("itemId", cat, "currentPage", String.valueOf(p), "lists", page(all, p, 10));
    }

    /**
     * CourseListReqModel → CertificationExamRespModel: the exam channel. 真题练习 marks the question
     * banks whose training the caller holds.
     */
    private Object examPage(Call c) {
        String uids = uidsIfOpen(c);
        JsonArray lists = new JsonArray();
        for (JsonElement e : Json.arrOrEmpty(misc(c.server), "exam")) {
            JsonObject sec = e.getAsJsonObject();
            String type = Json.str(sec, "type");
            JsonObject o = Json.obj("type", type, "typeValue", Json.str(sec, "typeValue"), "title", Json.str(sec, "title"),
                    "subTitle", Json.str(sec, "subTitle"), "imgUrl", Json.str(sec, "imgUrl"), "detailUrl", Json.str(sec, "detailUrl"),
                    "altContent", "", "buttonName", "", "buttonDetailUrl", "", "currentpage", "1", "intentType", "");
            JsonArray list = new JsonArray();
            for (JsonElement n : Json.arrOrEmpty(sec, "news")) {
                JsonObject news = news(c.server, n.getAsString());
                if (news != null) list.add(examNewsJson(news));
            }
            for (JsonElement p : Json.arrOrEmpty(sec, "practice")) {
                JsonObject q = p.getAsJsonObject();
                boolean bought = ownsGoods(c.server, uids, Json.str(q, "goodsId"));
                JsonObject g = ChoiceCatalog.goods(c.server, Json.str(q, "goodsId"));
                list.add(examEntry(Json.obj("itemId", Json.str(q, "goodsId"), "type", "8", "procode", Json.str(q, "procode"), "title", Json.str(q, "title"),
                        "subTitle", Json.str(q, "subTitle"), "totalCount", Json.str(q, "totalCount"), "isBuy", bought ? "1" : "0",
                        "parents", g == null ? "" : Json.str(g, "parents"), "detailUrl", "", "notDoneCount", Json.str(q, "totalCount"),
                        "wrongCount", "0")));
            }
            for (JsonElement t : Json.arrOrEmpty(sec, "topics")) {
                JsonObject topic = myItem(c.server, t.getAsString());
                if (topic != null) {
                    list.add(examEntry(Json.obj("itemId", Json.str(topic, "itemId"), "title", Json.str(topic, "title"),
                            "imgUrl", Json.str(topic, "imgUrl"), "browseNum", Json.str(topic, "browseNum"),
                            "commentNum", Json.str(topic, "commentNum"), "likeCount", Json.str(topic, "likeCount"),
                            "detailUrl", Json.str(topic, "detailUrl"))));
                }
            }
            for (JsonElement l : Json.arrOrEmpty(sec, "list")) {
                JsonObject x = l.getAsJsonObject();
                JsonObject entry = Json.obj("itemId", Json.str(x, "itemId"), "title", Json.str(x, "title"), "examTitle", Json.str(x, "title"),
                        "imgUrl", Json.str(x, "imgUrl"), "detailUrl", Json.str(x, "detailUrl"));
                JsonArray explain = new JsonArray();
                for (JsonElement ex : Json.arrOrEmpty(x, "explain")) explain.add(ex.deepCopy());
                entry.add("list", explain);
                list.add(examEntry(entry));
            }
            o.add("list", list);
            lists.add(o);
        }
        return Json.obj("lists", lists);
    }

    private static JsonObject examEntry(JsonObject o) {
        for (String f : new String[]{"itemId", "title", "subTitle", "content", "detailUrl", "isBuy", "isTop", "parents", "time",
                "releaseDuration", "totalCount", "likeCount", "imgUrl", "headImgUrl", "serialName", "commentNum", "browseNum",
                "notDoneCount", "wrongCount", "examTitle", "procode", "type"}) {
            if (!o.has(f)) o.addProperty(f, f.endsWith("Num") || f.endsWith("Count") ? "0" : "");
        }
        if (!o.has("list")) o.add("list", new JsonArray());
        return o;
    }

    private static JsonObject examNewsJson(JsonObject n) {
        return examEntry(Json.obj("itemId", Json.str(n, "zxId"), "title", Json.str(n, "title"), "subTitle", Json.str(n, "subTitle"),
                "time", Json.str(n, "time"), "imgUrl", Json.str(n, "imgUrl"), "browseNum", Json.str(n, "browseNum"),
                "likeCount", Json.str(n, "likeCount"), "type", "2", "detailUrl", ""));
    }

    /** CertificateExamKsdtMoreReqModel {pageNum} → CertificationExamItemRespModel: exam news, newest first, 10 a page. */
    private Object examNews(Call c) {
        List<JsonObject> all = new ArrayList<>(c.server.table("choice_news"));
        all.sort((a, b) -> Json.str(b, "time").compareTo(Json.str(a, "time")));
        JsonArray list = new JsonArray();
        for (JsonObject n : ChoiceCatalog.page(all, pageOf(c, "pageNum"), 10)) list.add(examNewsJson(n));
        return Json.obj("type", "rzks_ksdt", "title", "报考动态", "currentpage", String.valueOf(pageOf(c, "pageNum")), "list", list);
    }

    /** NullRequestModel → HomePageActivityRespModel: the gift entry, shown to users who may still claim it. */
    private Object giftActivity(Call c) {
        JsonObject g = Json.objOrEmpty(misc(c.server), "gift");
        String uids = uidsIfOpen(c);
        boolean eligible = false;
        for (JsonElement e : Json.arrOrEmpty(g, "eligible")) if (e.getAsString().equals(uids)) eligible = true;
        return Json.obj("isRegActDoing", Json.str(g, "isRegActDoing"), "canReceiveGift", eligible ? "1" : "0",
                "giftImgUrl", Json.str(g, "giftImgUrl"), "detailUrl", Json.str(g, "detailUrl"),
                "signDetailUrl", Json.str(g, "signDetailUrl"), "signBtn", Json.str(g, "signBtn"));
    }

    /** PersonCenterGetDataReqModel {uids} → GoodCountResModel: unpaid orders and unread messages. */
    private Object goodCount(Call c) {
        String uids = requireUids(c);
        List<JsonObject> unpaid = c.server.unpaidOrders(uids);
        String msg = Json.str(Json.objOrEmpty(c.server.dataObject("navi_pop.json"), "msgCount"), uids);
        return Json.obj("orderCount", String.valueOf(unpaid.size()), "orderId", unpaid.size() == 1 ? Json.str(unpaid.get(0), "orderId") : "",
                "msgCount", msg.isEmpty() ? "0" : msg, "mailCount", "0", "topicCount", "0", "declareCredit", "0");
    }

    /** CourseOfflineReqModel {list}: the feed's inline video, kept as a study record of the caller. */
    private Object syncVideo(Call c) {
        String uids = requireUids(c);
        for (JsonElement e : Json.arrOrEmpty(c.body, "list")) {
            JsonObject r = e.getAsJsonObject().deepCopy();
            r.addProperty("uids", uids);
            if (Json.str(r, "playDate").isEmpty()) r.addProperty("playDate", ChoiceCatalog.now());
            c.server.table("study_records").add(r);
        }
        return Json.obj("msg", "同步成功");
    }

    /**
     * CheckFaceReqModel {itemId, referenceId} → CheckFaceRespModel: a members-only live opens for
     * callers who hold the referenced goods and finished it; itemId/title name that goods (to buy).
     */
    private Object checkFace(Call c) {
        String uids = requireUids(c);
        String ref = c.str("referenceId");
        JsonObject live = myItem(c.server, c.str("itemId"));
        if (ref.isEmpty() && live != null) ref = Json.str(live, "referenceId");
        JsonObject g = ChoiceCatalog.goods(c.server, ref);
        if (g == null) throw Fail.error("课程信息不存在");
        boolean bought = ownsGoods(c.server, uids, ref);
        int progress = bought ? ChoiceCatalog.progress(c.server, uids, g) : 0;
        boolean finished = bought && (progress >= 100 || ChoiceCatalog.learnables(c.server, g).isEmpty());
        String title = Json.str(g, "title");
        String message;
        if (!bought) message = "本课程仅面向已购买《" + title + "》的学员开放，请先购买课程。";
        else if (!finished) message = "请先完成《" + title + "》的全部学习（当前进度" + progress + "%）后再报名。";
        else message = "";
        return Json.obj("itemId", ref, "title", title, "isBuy", bought ? "1" : "0", "isFinishStudy", finished ? "1" : "0",
                "errorMessage", message, "detailUrl", "");
    }

    // =========================================================================================
    // search, scan
    // =========================================================================================

    /** SearchReqModel {keyword, currentPage} → SearchResultRespModel: goods, lives, news, videos, practical classes, 10 a page. */
    private Object search(Call c) {
        String uids = uidsIfOpen(c);
        String kw = c.str("keyword").trim().toLowerCase(java.util.Locale.ROOT);
        JsonArray all = new JsonArray();
        if (!kw.isEmpty()) {
            List<String> seen = new ArrayList<>();
            for (JsonObject g : ChoiceCatalog.allGoods(c.server)) {
                if (!Json.str(g, "partOf").isEmpty()) continue;
                String text = (Json.str(g, "title") + " " + Json.str(g, "subTitle") + " " + Json.str(g, "proCode") + " "
                        + Json.str(g, "groupName") + " " + Json.str(g, "label")).toLowerCase(java.util.Locale.ROOT);
                if (text.contains(kw)) {
                    all.add(goodsItem(c.server, g, uids));
                    seen.add(Json.str(g, "goodsId"));
                }
            }
            for (JsonObject it : c.server.table(ITEMS)) {
                String kind = Json.str(it, "kind");
                if (!Arrays.asList("live", "video", "practical", "face").contains(kind) || seen.contains(Json.str(it, "itemId"))) continue;
                String text = (Json.str(it, "title") + " " + Json.str(it, "subTitle") + " " + Json.str(it, "projectCode")).toLowerCase(java.util.Locale.ROOT);
                if (text.contains(kw)) all.add(ownItem(c.server, it, uids));
            }
            for (JsonObject n : c.server.table("choice_news")) {
                if ((Json.str(n, "title") + " " + Json.str(n, "subTitle")).toLowerCase(java.util.Locale.ROOT).contains(kw)) all.add(newsItem(n));
            }
        }
        int p = pageOf(c, "currentPage");
        return Json.obj("currentPage", String.valueOf(p), "searchResult", page(all, p, 10));
    }

    /** ScanReqModel {scanResults} → RecommendListRespModel: what a code of the platform opens; other codes fail. */
    private Object scan(Call c) {
        String code = c.str("scanResults").trim();
        JsonObject entry = Json.objOrEmpty(Json.objOrEmpty(misc(c.server), "scanCodes"), code);
        if (entry.size() == 0) throw Fail.error("无法识别的二维码");
        if (!Json.str(entry, "ref").isEmpty()) {
            JsonObject o = item(c.server, Json.str(entry, "ref"), uidsIfOpen(c));
            if (o == null) throw Fail.error("无法识别的二维码");
            return o;
        }
        JsonObject o = entry.deepCopy();
        fill(o);
        o.addProperty("batchId", Json.str(entry, "batchId"));
        return o;
    }

    /**
     * QiciReqModel {batchId, itemId} → QiciInfoRespModel: type 0 the caller may join the class batch
     * (complete the information, then order), 1 already in it, 2 full (call the service number).
     */
    private Object batchInfo(Call c) {
        String uids = requireUids(c);
        JsonObject b = Json.objOrEmpty(Json.objOrEmpty(misc(c.server), "batches"), c.str("batchId"));
        if (b.size() == 0) throw Fail.error("班级期次不存在");
        String name = Json.str(b, "batchName");
        boolean member = false;
        for (JsonElement e : Json.arrOrEmpty(b, "members")) if (e.getAsString().equals(uids)) member = true;
        if (member) {
            return Json.obj("type", "1", "batchId", c.str("batchId"), "batchName", name, "orderId", Json.str(b, "orderId"),
                    "orderNum", "", "message", "您已报名" + name + "，可直接进入课程学习。");
        }
        if (b.has("full") && b.get("full").getAsBoolean()) {
            return Json.obj("type", "2", "batchId", c.str("batchId"), "batchName", name, "orderId", "", "orderNum", "",
                    "message", name + "名额已满，如需报名请致电" + Json.str(b, "phone") + "咨询。");
        }
        JsonObject unpaid = ChoiceCatalog.unpaidOrderFor(c.server, uids, Json.str(b, "itemId"));
        return Json.obj("type", "0", "batchId", c.str("batchId"), "batchName", name,
                "orderId", unpaid == null ? "" : Json.str(unpaid, "orderId"), "orderNum", "", "message", "");
    }

    // =========================================================================================
    // lives
    // =========================================================================================

    private static List<JsonObject> lives(BackendServer s) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : s.table(ITEMS)) if ("live".equals(Json.str(o, "kind"))) out.add(o);
        return out;
    }

    /** The id a live-page request names: its id field, else the live whose class it names. */
    private static String liveIdOf(Call c, String idField) {
        String id = c.str(idField);
        if (!id.isEmpty() || c.str("classId").isEmpty()) return id;
        for (JsonObject l : lives(c.server)) {
            if (c.str("classId").equals(Json.str(l, "classId"))) return Json.str(l, "itemId");
        }
        return id;
    }

    private static double price(JsonObject o) {
        try {
            return Double.parseDouble(Json.str(o, "price").isEmpty() ? "0" : Json.str(o, "price"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * BroadcastListReqModel {pageNum, itemId, projectCode (codes joined by commas), startTime, endTime, priceOrderBy,
     * timeOrderBy} → BroadcastListRespModel, 20 a page. With itemId (a goods): that goods' live
     * classes. Order "1" ascending, "2" descending.
     */
    private Object liveList(Call c) {
        String uids = uidsIfOpen(c);
        String goodsId = c.str("itemId");
        String project = c.str("projectCode");
        String from = c.str("startTime");
        String to = c.str("endTime");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject l : lives(c.server)) {
            if (!goodsId.isEmpty() && !goodsId.equals(Json.str(l, "itemId")) && !goodsId.equals(Json.str(l, "referenceId"))) continue;
            if (!project.isEmpty() && !Arrays.asList(project.split(",")).contains(Json.str(l, "projectCode"))) continue;
            String day = Json.str(l, "startTime");
            if (!from.isEmpty() && day.compareTo(from.length() > 10 ? from.substring(0, 10) : from) < 0) continue;
            if (!to.isEmpty() && day.compareTo(to.length() > 10 ? to.substring(0, 10) : to) > 0) continue;
            list.add(l);
        }
        Comparator<JsonObject> order = null;
        if ("1".equals(c.str("priceOrderBy"))) order = Comparator.comparingDouble(RecommendApi::price);
        else if ("2".equals(c.str("priceOrderBy"))) order = Comparator.comparingDouble(RecommendApi::price).reversed();
        else if ("1".equals(c.str("timeOrderBy"))) order = Comparator.comparing((JsonObject o) -> Json.str(o, "startTime"));
        else if ("2".equals(c.str("timeOrderBy"))) order = Comparator.comparing((JsonObject o) -> Json.str(o, "startTime")).reversed();
        if (order != null) list.sort(order);
        JsonArray all = new JsonArray();
        for (JsonObject l : list) all.add(ownItem(c.server, l, uids));
        int p = pageOf(c, "pageNum");
        return Json.obj("itemId", goodsId, "pageNum", String.valueOf(p), "list", page(all, p, 20));
    }

    /** GoodsInfoReqModel {itemId, classId} → BroadcastInfoRespModel: the live lecture page. */
    private Object liveDetail(Call c) {
        JsonObject l = myItem(c.server, liveIdOf(c, "itemId"));
        if (l == null || !"live".equals(Json.str(l, "kind"))) throw Fail.error("直播课程不存在");
        JsonObject g = ChoiceCatalog.goods(c.server, Json.str(l, "itemId"));
        JsonArray courseList = new JsonArray();
        if (g != null && Json.arrOrEmpty(Json.objOrEmpty(g, "live"), "lessons").size() > 0) {
            long now = System.currentTimeMillis();
            for (JsonElement le : Json.arrOrEmpty(Json.objOrEmpty(g, "live"), "lessons")) {
                JsonObject lesson = le.getAsJsonObject();
                JsonObject t = ChoiceCatalog.teacher(c.server, Json.str(lesson, "lecturerId"));
                long start = ChoiceCatalog.millis(Json.str(lesson, "start"));
                long end = ChoiceCatalog.millis(Json.str(lesson, "end"));
                String status = end != 0 && end < now ? "已结束" : start != 0 && start <= now ? "直播中" : "未开始";
                courseList.add(Json.obj("title", Json.str(lesson, "liveName"), "name", t == null ? "" : Json.str(t, "teacherName"),
                        "status", status, "time", Json.str(lesson, "start"), "detailUrl", ""));
            }
        } else {
            for (JsonElement e : Json.arrOrEmpty(l, "courseList")) courseList.add(e.deepCopy());
        }
        JsonObject out = Json.obj("itemId", Json.str(l, "itemId"), "itemType", Json.str(l, "itemType"), "classId", Json.str(l, "classId"),
                "title", Json.str(l, "title"), "subTitle", Json.str(l, "subTitle"), "courseName", Json.str(l, "courseName").isEmpty() && courseList.size() > 0 ? "课程安排" : Json.str(l, "courseName"),
                "goodsTime", Json.str(l, "time"), "region", Json.str(l, "region"), "price", Json.str(l, "price"),
                "originalPrice", Json.str(l, "originalPrice"), "parents", Json.str(l, "parents"), "shareUrl", Json.str(l, "shareUrl"),
                "tryShareUrl", Json.str(l, "shareUrl"), "bigImgUrl", Json.str(l, "bigImgUrl"), "smallImgUrl", Json.str(l, "imgUrl"),
                "isAudition", Json.str(l, "isAudition"), "auditionTime", Json.str(l, "auditionTime"), "discountImgUrl", "",
                "introduction", Json.str(l, "introduction"), "introContent", Json.str(l, "subTitle"), "introVidel", Json.str(l, "introVidel"),
                "classPlay", "", "bankZxId", "", "examZxId", "", "talentZxId", "", "courseArrange", "", "examArrange", "",
                "teachingType", "2");
        out.add("courseList", courseList);
        out.add("teacherList", teachers(c.server, Json.arrOrEmpty(l, "teacherIds")));
        if (l.has("homework")) out.add("homework", l.get("homework").deepCopy());
        return out;
    }

    /**
     * GoodsStatusReqModel {itemId, classId, parents} → CFPGoodsStatusRespModel. On a live page (the
     * request names a class) payStatus is the live button: 1 buy, 3 an unpaid order (orderId), 4
     * held, 6 free (join), 7 sign-up closed, 8 not yet open. On a goods page payStatus is 100 may buy,
     * 1500 held, 1004 not logged in; buyNowStatus 1 buy, 3 unpaid order, 4 held, 6 free.
     */
    private Object courseStatus(Call c) {
        String uids = uidsIfOpen(c);
        String id = liveIdOf(c, "itemId");
        JsonObject mine = myItem(c.server, id);
        JsonObject live = mine != null && "live".equals(Json.str(mine, "kind")) ? mine : null;
        JsonObject g = ChoiceCatalog.goods(c.server, id);
        if (live != null && !c.str("classId").isEmpty()) {
            String state = Json.str(live, "regState");
            String status;
            String orderId = "";
            JsonObject unpaid = uids.isEmpty() ? null : ChoiceCatalog.unpaidOrderFor(c.server, uids, id);
            if (ownsGoods(c.server, uids, id)) status = "4";
            else if (unpaid != null) {
                status = "3";
                orderId = Json.str(unpaid, "orderId");
            } else if ("closed".equals(state)) status = "7";
            else if ("notStarted".equals(state)) status = "8";
            else if (price(live) == 0) status = "6";
            else status = "1";
            return Json.obj("payStatus", status, "orderId", orderId, "addCartStatus", "1001", "isCPB", "false",
                    "buyNowStatus", status, "detailUrl", "", "addCartStatusTitle", "", "buyNowStatusTitle", "");
        }
        if (g == null && live == null) {
            if (mine == null) throw Fail.error("商品不存在");
            // a free item of this module (highlight video, practical class)
            return Json.obj("payStatus", "100", "orderId", "", "addCartStatus", "1001", "isCPB", "false", "buyNowStatus", "6",
                    "detailUrl", "", "addCartStatusTitle", "", "buyNowStatusTitle", "免费学习");
        }
        JsonObject p = g != null ? ChoiceCatalog.product(c.server, g) : live;
        String gid = g != null ? Json.str(p, "goodsId") : id;
        boolean free = price(p) == 0;
        if (uids.isEmpty()) {
            return Json.obj("payStatus", "1004", "orderId", "", "addCartStatus", free ? "1001" : "100", "isCPB", "false",
                    "buyNowStatus", free ? "6" : "1", "detailUrl", "", "addCartStatusTitle", "加入购物车",
                    "buyNowStatusTitle", free ? "免费加入" : "立即购买");
        }
        if (ownsGoods(c.server, uids, gid)) {
            return Json.obj("payStatus", "1500", "orderId", "", "addCartStatus", "1001", "isCPB", "false", "buyNowStatus", "4",
                    "detailUrl", "", "addCartStatusTitle", "加入购物车", "buyNowStatusTitle", "开始学习");
        }
        JsonObject unpaid = ChoiceCatalog.unpaidOrderFor(c.server, uids, gid);
        if (unpaid != null) {
            return Json.obj("payStatus", "100", "orderId", Json.str(unpaid, "orderId"), "addCartStatus", "1001", "isCPB", "false",
                    "buyNowStatus", "3", "detailUrl", "", "addCartStatusTitle", "加入购物车", "buyNowStatusTitle", "去结算");
        }
        boolean inCart = false;
        for (JsonObject r : rows(c.server, CART, uids)) if (gid.equals(Json.str(r, "goodsId"))) inCart = true;
        return Json.obj("payStatus", "100", "orderId", "", "addCartStatus", free ? "1001" : "100", "isCPB", "false",
                "buyNowStatus", free ? "6" : "1", "detailUrl", "", "addCartStatusTitle", inCart ? "已加入购物车" : "加入购物车",
                "buyNowStatusTitle", free ? "免费加入" : "立即购买");
    }

    private static JsonObject alert(String title, String content, String buttons) {
        return Json.obj("showAlertX", "1", "alertTitle", title, "alertContent", content, "alertBtn", buttons,
                "toDeatailUrl", "", "alertIdentify", "", "tipImg", "");
    }

    /**
     * GoodsBuyReqModel {itemId, classId, isOnlyAdd, btnPayStatus} → GoodsBuyRespModel. status 1 goes
     * on by payStatus (1 fill in the order, 3 open the unpaid order, 4 held); otherwise the alerts
     * are shown. isOnlyAdd "1" puts the lecture in the cart. Nothing is ever paid here.
     */
    private Object buyCourse(Call c) {
        String uids = requireUids(c);
        String id = liveIdOf(c, "itemId");
        JsonObject live = myItem(c.server, id);
        JsonObject g = ChoiceCatalog.goods(c.server, id);
        if (live == null && g == null) throw Fail.error("商品不存在");
        JsonObject info = live != null ? live : g;
        JsonArray alerts = new JsonArray();
        if (ownsGoods(c.server, uids, id)) {
            return Json.obj("status", "1", "orderId", "", "payStatus", "4", "payStatusTitle", "开始学习", "alerts", alerts);
        }
        JsonObject unpaid = ChoiceCatalog.unpaidOrderFor(c.server, uids, id);
        if (unpaid != null) {
            return Json.obj("status", "1", "orderId", Json.str(unpaid, "orderId"), "payStatus", "3", "payStatusTitle", "去结算", "alerts", alerts);
        }
        String state = Json.str(info, "regState");
        if ("closed".equals(state) || "notStarted".equals(state)) {
            alerts.add(alert("提示", "closed".equals(state) ? "该直播报名已截止。" : "该直播报名尚未开始，请关注开放时间。", "我知道了=1"));
            return Json.obj("status", "0", "orderId", "", "payStatus", "closed".equals(state) ? "7" : "8", "payStatusTitle", "", "alerts", alerts);
        }
        if ("1".equals(c.str("isOnlyAdd"))) {
            boolean already = false;
            for (JsonObject r : rows(c.server, CART, uids)) if (id.equals(Json.str(r, "goodsId"))) already = true;
            if (!already) {
                c.server.table(CART).add(Json.obj("uids", uids, "goodsId", id, "classId", c.str("classId"), "parents", c.str("parents"), "region", c.str("region"),
                        "title", Json.str(info, "title"), "price", Json.str(info, "price"), "addTime", ChoiceCatalog.now()));
            }
            alerts.add(alert("加入购物车", already ? "该课程已在购物车中。" : "已加入购物车，可在购物车中统一结算。", "去购物车=7@_@我知道了=1"));
            return Json.obj("status", "0", "orderId", "", "payStatus", "2", "payStatusTitle", "已加入购物车", "alerts", alerts);
        }
        return Json.obj("status", "1", "orderId", "", "payStatus", "1", "payStatusTitle", "立即购买", "alerts", alerts);
    }

    /** GoodsAddStudyReqModel {goodsId}: joins a free live lecture (kept per user). */
    private Object joinLive(Call c) {
        String uids = requireUids(c);
        String id = c.str("goodsId");
        JsonObject live = myItem(c.server, id);
        if (live == null || !"live".equals(Json.str(live, "kind"))) throw Fail.error("课程不存在");
        if (price(live) != 0) throw Fail.error("该课程需购买后学习");
        if ("closed".equals(Json.str(live, "regState"))) throw Fail.error("报名已截止");
        if ("notStarted".equals(Json.str(live, "regState"))) throw Fail.error("报名尚未开始");
        if (!Json.str(live, "referenceId").isEmpty() && !ownsGoods(c.server, uids, Json.str(live, "referenceId"))) {
            throw Fail.error("该直播仅限已购买相关课程的学员参加");
        }
        if (row(c.server, JOINED, uids, "goodsId", id) == null) {
            c.server.table(JOINED).add(Json.obj("uids", uids, "goodsId", id, "classId", Json.str(live, "classId"), "addTime", ChoiceCatalog.now()));
        }
        return Json.obj("msg", "已加入学习中心");
    }

    /** PaySuceessReqModel {goodsId|itemId} → CourseProductRespModel: the held course to open; empty when not held. */
    private Object paySuccess(Call c) {
        String uids = requireUids(c);
        String id = c.str("goodsId").isEmpty() ? liveIdOf(c, "itemId") : c.str("goodsId");
        JsonArray list = new JsonArray();
        if (ownsGoods(c.server, uids, id)) {
            JsonObject g = ChoiceCatalog.goods(c.server, id);
            JsonObject l = myItem(c.server, id);
            JsonObject info = g != null ? g : l;
            JsonObject study = ChoiceCatalog.studyRow(c.server, uids, id);
            JsonObject it = Json.obj("itemId", id, "parents", Json.str(info, "parents"), "region", Json.str(info, "region"),
                    "itemType", Json.str(info, "itemType"), "title", Json.str(info, "title"), "imgUrl", Json.str(info, "imgUrl"),
                    "mediaType", Json.str(info, "mediaType"), "structure", Json.str(info, "structure"), "credit", Json.str(info, "credit"),
                    "isRequired", Json.str(info, "isRequired"), "requiredYear", Json.str(info, "requiredYear"),
                    "shareUrl", Json.str(info, "shareUrl"), "homeworkUrl", Json.str(info, "homeworkUrl"), "pdfUrl", Json.str(info, "pdfUrl"),
                    "pdfMD5Digest", "", "pdfLength", "", "teachingType", Json.str(info, "teachingType"), "hasRegisterGrade", "0",
                    "liveUrl", "", "isCourse", "1", "validDateStr", study == null ? "" : Json.str(study, "validDate"));
            list.add(it);
        }
        return Json.obj("itemId", id, "learnStatus", list.size() > 0 ? "1" : "0", "pageNum", "1", "list", list);
    }

    // =========================================================================================
    // goods pages
    // =========================================================================================

    private static JsonObject goodsOrFail(Call c, String... ids) {
        JsonObject g = ChoiceCatalog.goodsOf(c.server, ids);
        if (g == null) throw Fail.error("课程不存在");
        return g;
    }

    private static JsonArray auditionGroups(BackendServer s, String goodsId) {
        JsonArray out = new JsonArray();
        for (JsonElement e : Json.arrOrEmpty(Json.objOrEmpty(misc(s), "auditions"), goodsId)) out.add(e.deepCopy());
        return out;
    }

    /**
     * GoodsInfoReqModel {itemId} → the CFP goods page: CFPGoodsInfoRespModel's fields and
     * GoodDetailBaseRespModel's in one answer, every list present.
     */
    private Object cfpGoods(Call c) {
        String uids = uidsIfOpen(c);
        JsonObject g = goodsOrFail(c, c.str("itemId"), c.str("parents"));
        JsonObject p = ChoiceCatalog.product(c.server, g);
        String id = Json.str(g, "goodsId");
        JsonArray playList = new JsonArray();
        for (JsonElement grp : auditionGroups(c.server, id)) {
            for (JsonElement clip : Json.arrOrEmpty(grp.getAsJsonObject(), "list")) playList.add(clip.deepCopy());
        }
        List<JsonObject> comments = commentsOf(c.server, id);
        JsonArray commentList = new JsonArray();
        for (int i = 0; i < Math.min(3, comments.size()); i++) commentList.add(commentJson(comments.get(i)));
        JsonArray recommend = new JsonArray();
        for (JsonElement r : Json.arrOrEmpty(g, "related")) {
            JsonObject rg = ChoiceCatalog.goods(c.server, r.getAsString());
            if (rg != null) recommend.add(goodsItem(c.server, rg, uids));
        }
        JsonObject misc = misc(c.server);
        String tryUrl = Json.str(g, "tryPlayUrl");
        String credit = Json.str(g, "credit");
        JsonObject out = Json.obj("itemId", id, "itemType", Json.str(g, "itemType"), "title", Json.str(g, "title"),
                "subTitle", Json.str(g, "subTitle"), "goodsTime", Json.str(g, "releaseDuration"), "region", Json.str(g, "region"),
                "teachingType", Json.str(g, "teachingType"), "price", Json.str(p, "price"), "originalPrice", Json.str(p, "originalPrice"),
                "parents", Json.str(g, "parents"), "shareUrl", Json.str(g, "shareUrl"), "tryShareUrl", Json.str(g, "shareUrl"),
                "bigImgUrl", Json.str(g, "bigImgUrl"), "smallImgUrl", Json.str(g, "imgUrl"), "discountImgUrl", "",
                "isAudition", playList.size() > 0 ? "1" : "0", "auditionTime", playList.size() > 0 ? Json.str(playList.get(0).getAsJsonObject(), "auditionTime") : "0",
                "bankZxId", "", "examZxId", "", "talentZxId", "", "introContent", Json.str(g, "courseDetails"),
                "introVidel", tryUrl, "classPlay", Json.str(Json.objOrEmpty(Json.objOrEmpty(misc, "cfp"), "classPlay"), id),
                "courseArrange", Json.objOrEmpty(Json.objOrEmpty(misc, "cfp"), "arrange").has(id) ? "查看课程安排" : "",
                "examArrange", Json.str(Json.objOrEmpty(Json.objOrEmpty(misc, "cfp"), "examArrange"), id),
                // GoodDetailBaseRespModel
                "credit", credit, "creditAlertDesc", credit.isEmpty() ? "" : "学完全部课程并通过测试，可申报" + credit + "学分",
                "creditDesc", credit.isEmpty() ? "" : "学分说明", "recommendNum", String.valueOf(recommend.size()),
                "isBuy", ownsGoods(c.server, uids, Json.str(p, "goodsId")) ? "1" : "0", "consultUrl", "", "videoUrl", tryUrl,
                "labels", "", "studyNum", Json.str(g, "studyNum"), "mediaType", Json.str(g, "mediaType"), "isAudio", "0",
                "courseDetails", Json.str(g, "courseDetails"), "seriesNum", "0", "comprehensiveMarks", grade(comments),
                "stuCommentNum", String.valueOf(comments.size()), "likeCount", "0", "noLikeCount", "0",
                "alertTitle", "", "alertContent", "", "tryPlayUrl", tryUrl, "tryPlayType", tryUrl.isEmpty() ? "0" : "1",
                "tryPlayTime", Json.str(g, "tryPlayTime"), "structure", Json.str(g, "structure"),
                "releaseDuration", Json.str(g, "releaseDuration"), "faceApply", "0", "isExclusive", "0", "cerHolder", "",
                "exclusiveExplain", "", "teachUrl", "", "homeworkUrl", Json.str(g, "homeworkUrl"));
        out.add("label", Json.arrOrEmpty(g, "label").deepCopy());
        out.add("playList", playList);
        out.add("teacherList", teachers(c.server, Json.arrOrEmpty(g, "teacherIds")));
        out.add("commentlist", commentList);
        out.add("helpList", Json.arrOrEmpty(Json.objOrEmpty(misc, "cfp"), "helpList").deepCopy());
        out.add("talentList", Json.arrOrEmpty(Json.objOrEmpty(misc, "cfp"), "talentList").deepCopy());
        out.add("seriesList", new JsonArray());
        out.add("recommendList", recommend);
        return out;
    }

    /** GoodsInfoReqModel {itemId, listType (1 series, 2 related), pageNum} → GoodDetailAllRespModel, 10 a page. */
    private Object goodDetailAll(Call c) {
        String uids = uidsIfOpen(c);
        JsonObject g = goodsOrFail(c, c.str("itemId"), c.str("parents"));
        JsonArray all = new JsonArray();
        if ("1".equals(c.str("listType"))) {
            for (JsonElement ser : Json.arrOrEmpty(g, "audioSeries")) {
                for (JsonElement ep : Json.arrOrEmpty(ser.getAsJsonObject(), "items")) {
                    JsonObject e = ep.getAsJsonObject();
                    JsonObject it = Json.obj("type", "7", "itemId", Json.str(e, "itemId"), "title", Json.str(e, "title"),
                            "parents", Json.str(g, "parents"), "goodsTime", Json.str(e, "goodsTime"),
                            "serialTag", Json.str(ser.getAsJsonObject(), "seriesTag"), "imgUrl", Json.str(g, "imgUrl"));
                    fill(it);
                    all.add(it);
                }
            }
        } else {
            for (JsonElement r : Json.arrOrEmpty(g, "related")) {
                JsonObject rg = ChoiceCatalog.goods(c.server, r.getAsString());
                if (rg != null) all.add(goodsItem(c.server, rg, uids));
            }
        }
        int p = pageOf(c, "pageNum");
        return Json.obj("itemId", Json.str(g, "goodsId"), "itemType", Json.str(g, "itemType"), "parents", Json.str(g, "parents"),
                "listType", c.str("listType"), "pageNum", String.valueOf(p), "list", page(all, p, 10));
    }

    /** CourseDetailsReqModel {itemId} → CFPAuditionBaseRespModel: the goods' trial clips by group. */
    private Object auditions(Call c) {
        JsonObject g = goodsOrFail(c, c.str("itemId"), c.str("parents"));
        return Json.obj("itemId", Json.str(g, "goodsId"), "parents", Json.str(g, "parents"), "list", auditionGroups(c.server, Json.str(g, "goodsId")));
    }

    /** CourseCommentReqModel {itemId} → CourseArrangeBaseRespModel: the study plan by stage. */
    private Object courseArrange(Call c) {
        JsonObject g = goodsOrFail(c, c.str("itemId"), c.str("parents"));
        JsonArray lists = Json.arrOrEmpty(Json.objOrEmpty(Json.objOrEmpty(misc(c.server), "cfp"), "arrange"), Json.str(g, "goodsId")).deepCopy();
        if (lists.size() == 0) {
            // without a plan of its own, the goods' modules or chapters are the stages
            for (String key : new String[]{"modules", "chapters"}) {
                for (JsonElement e : Json.arrOrEmpty(g, key)) {
                    JsonObject m = e.getAsJsonObject();
                    JsonArray items = new JsonArray();
                    for (JsonElement x : Json.arrOrEmpty(m, "modules".equals(key) ? "courses" : "sections")) {
                        items.add(Json.obj("content", Json.str(x.getAsJsonObject(), "title")));
                    }
                    lists.add(Json.obj("name", Json.str(m, "title"), "list", items));
                }
            }
        }
        return Json.obj("itemId", Json.str(g, "goodsId"), "parents", Json.str(g, "parents"), "lists", lists);
    }

    /**
     * CourseCommentReqModel {itemId, pageNum} → CourseCommentRespModel (10 a page). The teacher
     * page sends GoodsDetailTeacherReqModel {teacherId, itemId, currentPage} → TeacherCommentRespModel:
     * the comments on that teacher's courses (or on itemId when given).
     */
    private Object courseComments(Call c) {
        List<JsonObject> comments = new ArrayList<>();
        String teacherId = c.str("teacherId");
        String itemId = c.str("itemId");
        if (!teacherId.isEmpty() && itemId.isEmpty()) {
            for (JsonObject g : ChoiceCatalog.allGoods(c.server)) {
                for (JsonElement t : Json.arrOrEmpty(g, "teacherIds")) {
                    if (teacherId.equals(t.getAsString())) comments.addAll(commentsOf(c.server, Json.str(g, "goodsId")));
                }
            }
        } else {
            JsonObject g = ChoiceCatalog.goodsOf(c.server, itemId);
            comments = commentsOf(c.server, g == null ? itemId : Json.str(g, "goodsId"));
        }
        int p = pageOf(c, "pageNum", "currentPage");
        JsonArray list = new JsonArray();
        for (JsonObject r : ChoiceCatalog.page(comments, p, 10)) list.add(commentJson(r));
        JsonObject out = Json.obj("itemId", itemId, "parents", c.str("parents"), "itemType", c.str("itemType"), "pageNum", String.valueOf(p),
                "currentPage", String.valueOf(p), "teacherId", teacherId, "grade", grade(comments), "totalSize", String.valueOf(comments.size()));
        out.add("list", list);
        return out;
    }

    /** CourseCommentReqModel {itemId, classId} → CFPDetailAllTeacherRespModel: the teachers of a goods or live class. */
    private Object lecturers(Call c) {
        JsonObject live = myItem(c.server, c.str("itemId"));
        JsonArray ids;
        if (live != null) ids = Json.arrOrEmpty(live, "teacherIds");
        else ids = Json.arrOrEmpty(goodsOrFail(c, c.str("itemId"), c.str("parents")), "teacherIds");
        return Json.obj("itemId", c.str("itemId"), "parents", c.str("parents"), "pageNum", "1", "list", teachers(c.server, ids));
    }

    /** GoodsDetailTeacherReqModel {teacherId} → GoodsDetailTeacherRespModel: the teacher page header and tabs. */
    private Object teacher(Call c) {
        JsonObject t = ChoiceCatalog.teacher(c.server, c.str("teacherId"));
        if (t == null) throw Fail.error("讲师不存在");
        List<String> courses = new ArrayList<>();
        for (JsonObject g : ChoiceCatalog.allGoods(c.server)) {
            if (!Json.str(g, "partOf").isEmpty()) continue;
            for (JsonElement e : Json.arrOrEmpty(g, "teacherIds")) if (c.str("teacherId").equals(e.getAsString())) courses.add(Json.str(g, "title"));
        }
        return Json.obj("teacherId", c.str("teacherId"), "itemId", c.str("itemId"), "teacherName", Json.str(t, "teacherName"),
                "photoUrl", Json.str(t, "photoUrl"), "education", Json.str(t, "education"), "field", Json.str(t, "field"),
                "teacherTrait", Json.str(t, "teacherDes"), "lecturerIntroduce", Json.str(t, "details"),
                "course", String.join("、", courses), "shareUrl", c.server.host() + "files/pages/teacher_" + c.str("teacherId") + ".html",
                "tabs", "1=讲师介绍@_@2=主讲课程@_@3=学员评价", "status", "1");
    }

    /** GoodsDetailTeacherReqModel {teacherId, currentPage} → GoodsDetailTeacherMoreRespModel: the teacher's courses and lives. */
    private Object teacherCourses(Call c) {
        String uids = uidsIfOpen(c);
        String tid = c.str("teacherId");
        JsonArray all = new JsonArray();
        for (JsonObject g : ChoiceCatalog.allGoods(c.server)) {
            if (!Json.str(g, "partOf").isEmpty()) continue;
            for (JsonElement e : Json.arrOrEmpty(g, "teacherIds")) if (tid.equals(e.getAsString())) all.add(goodsItem(c.server, g, uids));
        }
        for (JsonObject l : lives(c.server)) {
            if (ChoiceCatalog.goods(c.server, Json.str(l, "itemId")) != null) continue;
            for (JsonElement e : Json.arrOrEmpty(l, "teacherIds")) if (tid.equals(e.getAsString())) all.add(ownItem(c.server, l, uids));
        }
        int p = pageOf(c, "currentPage");
        return Json.obj("teacherId", tid, "itemId", c.str("itemId"), "currentPage", String.valueOf(p), "list", page(all, p, 10));
    }

    /** FromH5ToVideoPlayerReqModel {goodsId, knowId} → RecommendListRespModel: the course a web page asks to play. */
    private Object videoPageCourse(Call c) {
        JsonObject g = ChoiceCatalog.goodsOf(c.server, c.str("knowId"), c.str("goodsId"));
        if (g == null) throw Fail.error("课程不存在");
        JsonObject o = goodsItem(c.server, g, uidsIfOpen(c));
        o.addProperty("type", "7");
        ChoiceCatalog.Node n = ChoiceCatalog.node(c.server, c.str("knowId"));
        if (n != null && !"goods".equals(n.kind)) o.addProperty("startPosition", 0);
        return o;
    }

    // =========================================================================================
    // highlight videos, daily practice
    // =========================================================================================

    /** CourseCommentReqModel {pageNum} → ExampleRespModel: highlight video groups, 10 a page. */
    private Object exampleGroups(Call c) {
        JsonArray all = exampleGroupItems(c.server, uidsIfOpen(c));
        int p = pageOf(c, "pageNum");
        return Json.obj("listType", "licai_example", "pageNum", String.valueOf(p), "list", page(all, p, 10));
    }

    /** GoodsInfoReqModel {itemId} → JCSPDetailRespModel: one highlight video. */
    private Object videoDetail(Call c) {
        JsonObject v = myItem(c.server, c.str("itemId"));
        if (v == null || !"video".equals(Json.str(v, "kind"))) throw Fail.error("视频不存在");
        return Json.obj("itemId", Json.str(v, "itemId"), "title", Json.str(v, "title"), "imgUrl", Json.str(v, "imgUrl"),
                "coverUrl", Json.str(v, "coverUrl"), "url", Json.str(v, "url"), "shareUrl", Json.str(v, "shareUrl"),
                "describe", Json.str(v, "describe"), "duration", Json.str(v, "duration"), "startTime", Json.str(v, "time"));
    }

    private static JsonObject question(BackendServer s, String id) {
        for (JsonObject q : s.table("recommend_homework")) if (id.equals(Json.str(q, "itemId"))) return q;
        return null;
    }

    private static JsonObject questionJson(BackendServer s, JsonObject q, String uids, boolean reveal) {
        List<JsonObject> all = s.table("recommend_homework");
        int i = all.indexOf(q);
        JsonObject mine = uids.isEmpty() ? null : row(s, ANSWERS, uids, "itemId", Json.str(q, "itemId"));
        JsonArray options = new JsonArray();
        for (JsonElement e : Json.arrOrEmpty(q, "options")) {
            JsonObject o = e.getAsJsonObject().deepCopy();
            o.addProperty("isCheck", mine != null && Json.str(mine, "answer").contains(Json.str(o, "option")));
            options.add(o);
        }
        boolean show = reveal || mine != null;
        JsonObject out = Json.obj("itemId", Json.str(q, "itemId"), "title", Json.str(q, "title"), "optionType", Json.str(q, "optionType"),
                "xh", String.valueOf(i + 1), "allNum", String.valueOf(all.size()),
                "lastQuestion", i > 0 ? Json.str(all.get(i - 1), "itemId") : "",
                "nextQuestion", i < all.size() - 1 ? Json.str(all.get(i + 1), "itemId") : "",
                "answer_option", mine == null ? "" : Json.str(mine, "answer"),
                "answer_status", mine == null ? "0" : Json.str(mine, "answer").equals(Json.str(q, "answer")) ? "1" : "2",
                "answer", show ? Json.str(q, "answer") : "", "answerDetail", show ? Json.str(q, "answerDetail") : "",
                "content", "", "imgUrl", "", "originalUserId", "");
        out.add("optionList", options);
        return out;
    }

    /** FaceShiftsReqModel {itemId} → DayHomeworkRespModel: a practice question with the caller's answer if any. */
    private Object homework(Call c) {
        String id = c.str("itemId");
        List<JsonObject> all = c.server.table("recommend_homework");
        JsonObject q = id.isEmpty() ? (all.isEmpty() ? null : all.get(0)) : question(c.server, id);
        if (q == null) throw Fail.error("题目不存在");
        return questionJson(c.server, q, uidsIfOpen(c), false);
    }

    /** DayhomeworkAnswerReqModel {itemId, answer} → DayHomeworkRespModel: keeps the answer, tells right or wrong. */
    private Object homeworkAnswer(Call c) {
        String uids = requireUids(c);
        JsonObject q = question(c.server, c.str("itemId"));
        if (q == null) throw Fail.error("题目不存在");
        String answer = c.str("answer").replace(",", "").trim();
        if (answer.isEmpty()) throw Fail.error("请选择答案");
        JsonObject mine = row(c.server, ANSWERS, uids, "itemId", Json.str(q, "itemId"));
        if (mine == null) {
            c.server.table(ANSWERS).add(Json.obj("uids", uids, "itemId", Json.str(q, "itemId"), "answer", answer, "time", ChoiceCatalog.now()));
        }
        JsonObject out = questionJson(c.server, q, uids, true);
        boolean right = answer.equals(Json.str(q, "answer"));
        out.addProperty("content", right ? "回答正确，继续保持！" : "回答错误，正确答案是" + Json.str(q, "answer") + "。");
        return out;
    }

    // =========================================================================================
    // activity sign-in
    // =========================================================================================

    private static JsonObject activity(Call c, String itemId, String uids) {
        List<JsonObject> all = c.server.table("recommend_activities");
        if (!itemId.isEmpty()) {
            for (JsonObject a : all) if (itemId.equals(Json.str(a, "itemId"))) return a;
            return null;
        }
        // the home page's sign-in button names no activity: the caller's next one they applied for
        JsonObject best = null;
        for (JsonObject a : all) {
            boolean applied = false;
            for (JsonElement e : Json.arrOrEmpty(a, "applicants")) if (e.getAsString().equals(uids)) applied = true;
            if (applied && (best == null || Json.str(a, "signStart").compareTo(Json.str(best, "signStart")) < 0)) best = a;
        }
        return best;
    }

    private static double distanceKm(double lat1, double lon1, double lat2, double lon2) {
        double r = 6371;
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * r * Math.asin(Math.sqrt(a));
    }

    private static boolean inArea(Call c, JsonObject a) {
        if (!"1".equals(c.str("needPosition"))) return true;
        double lat = c.get("latitude") == null ? 0 : c.get("latitude").getAsDouble();
        double lon = c.get("longitude") == null ? 0 : c.get("longitude").getAsDouble();
        if (lat == 0 && lon == 0) return false;
        double radius = a.has("radiusKm") ? a.get("radiusKm").getAsDouble() : 1;
        return distanceKm(lat, lon, a.get("latitude").getAsDouble(), a.get("longitude").getAsDouble()) <= radius;
    }

    /**
     * SignInReqModel {itemId, latitude, longitude, needPosition} → SignInRespModel. signStatus 0
     * not yet (countdown from timestamp to signStart), 1 may sign (isPosition: inside the area), 2
     * signed, 3 over; actsStatus 0 (with actText) when the caller has no such activity.
     */
    private Object signInfo(Call c) {
        String uids = requireUids(c);
        JsonObject a = activity(c, c.str("itemId"), uids);
        if (a == null) {
            return Json.obj("actsStatus", "0", "actText", "您暂无需要签到的活动", "itemId", c.str("itemId"));
        }
        String id = Json.str(a, "itemId");
        long now = System.currentTimeMillis();
        long start = ChoiceCatalog.millis(Json.str(a, "signStart"));
        long end = ChoiceCatalog.millis(Json.str(a, "signEnd"));
        String status;
        if (row(c.server, SIGNS, uids, "activityId", id) != null) status = "2";
        else if (now < start) status = "0";
        else if (end != 0 && now > end) status = "3";
        else status = "1";
        return Json.obj("itemId", id, "actsStatus", "1", "actText", "", "title", Json.str(a, "title"), "theme", Json.str(a, "theme"),
                "activityType", Json.str(a, "activityType"), "imgUrl", Json.str(a, "imgUrl"), "address", Json.str(a, "address"),
                "time", Json.str(a, "time"), "credit", Json.str(a, "credit"), "coupon", Json.str(a, "coupon"),
                "isNeedSign", Json.str(a, "isNeedSign"), "signDeclare", Json.str(a, "signDeclare"),
                "signStatus", status, "isPosition", inArea(c, a) ? "1" : "0", "city", "",
                "signStart", String.valueOf(start), "timestamp", String.valueOf(now),
                "qdTime", Json.str(a, "signStart").substring(0, 16) + " 至 " + Json.str(a, "signEnd").substring(11, 16));
    }

    /** SignReqModel {activityId, latitude, longitude, needPosition, signWay} → SignRespModel {type 1 signed, 0 msg}. */
    private Object doSign(Call c) {
        String uids = requireUids(c);
        JsonObject a = activity(c, c.str("activityId"), uids);
        if (a == null) return Json.obj("type", "0", "msg", "活动不存在");
        String id = Json.str(a, "itemId");
        if (row(c.server, SIGNS, uids, "activityId", id) != null) return Json.obj("type", "0", "msg", "您已签到，请不要重复签到");
        long now = System.currentTimeMillis();
        if (now < ChoiceCatalog.millis(Json.str(a, "signStart"))) return Json.obj("type", "0", "msg", "签到尚未开始");
        long end = ChoiceCatalog.millis(Json.str(a, "signEnd"));
        if (end != 0 && now > end) return Json.obj("type", "0", "msg", "签到已结束");
        if (!inArea(c, a)) return Json.obj("type", "0", "msg", "当前不在活动地点，无法签到");
        c.server.table(SIGNS).add(Json.obj("uids", uids, "activityId", id, "time", ChoiceCatalog.now(), "signWay", c.str("signWay"),
                "admission", "QD" + id + "-" + uids));
        return Json.obj("type", "1", "msg", "签到成功");
    }

    /** EntranceReqModel {itemId} → EntranceRespModel: the entrance ticket of a signed-in activity. */
    private Object entrance(Call c) {
        String uids = requireUids(c);
        JsonObject a = activity(c, c.str("itemId"), uids);
        if (a == null) throw Fail.error("活动不存在");
        JsonObject sign = row(c.server, SIGNS, uids, "activityId", Json.str(a, "itemId"));
        JsonObject profile = c.requireUser();
        JsonArray coupons = new JsonArray();
        if (sign != null && !Json.str(a, "coupon").isEmpty()) {
            coupons.add(Json.obj("title", "活动签到券", "price", "50", "time", "有效期至2027-03-31", "useLimit", "满200元可用"));
        }
        return Json.obj("title", Json.str(a, "title"), "applyPerson", Json.str(profile, "realName").isEmpty() ? Json.str(profile, "nickName") : Json.str(profile, "realName"),
                "admission", "QD" + Json.str(a, "itemId") + "-" + uids, "idPhotoUrl", Json.str(profile, "photoUrl"),
                "isGetCredit", sign == null ? "" : Json.str(a, "credit"),
                "regStatus", sign != null ? "1" : System.currentTimeMillis() > ChoiceCatalog.millis(Json.str(a, "signEnd")) ? "0" : "", "signTime", sign == null ? "" : Json.str(sign, "time"), "couponList", coupons);
    }

    /** MyActivitiesManagerReqModel {itemId} → SiteAcitivitiesDetailRespModel: an on-site activity (the sign-up information page). */
    private Object siteActivity(Call c) {
        JsonObject a = Json.objOrEmpty(Json.objOrEmpty(misc(c.server), "siteActivities"), c.str("itemId"));
        if (a.size() == 0) throw Fail.error("活动不存在");
        JsonObject out = a.deepCopy();
        out.addProperty("applyTime", 0);
        out.add("couponList", new JsonArray());
        return out;
    }

    // =========================================================================================
    // practical and face-to-face classes
    // =========================================================================================

    private Object practicalList(Call c) {
        return page(c, "practical");
    }

    /** PracticalDetailsReqModel {itemId} → PracticalDetailRespModel; regButton 2 once the caller signed up. */
    private Object practicalDetail(Call c) {
        JsonObject it = myItem(c.server, c.str("itemId"));
        if (it == null || !"practical".equals(Json.str(it, "kind"))) throw Fail.error("课程不存在");
        String uids = uidsIfOpen(c);
        String reg = Json.str(it, "regButton");
        if ("1".equals(reg) && !uids.isEmpty() && row(c.server, PRACTICAL_SIGNUPS, uids, "itemId", Json.str(it, "itemId")) != null) reg = "2";
        JsonArray comments = new JsonArray();
        for (JsonObject r : commentsOf(c.server, Json.str(it, "itemId"))) comments.add(commentJson(r));
        JsonObject out = Json.obj("itemId", Json.str(it, "itemId"), "title", Json.str(it, "title"), "courseDetails", Json.str(it, "courseDetails"),
                "studyNum", Json.str(it, "studyNum"), "outline", Json.str(it, "outline"), "regButton", reg, "price", Json.str(it, "price"),
                "imgUrl", Json.str(it, "imgUrl"));
        out.add("teacherList", teachers(c.server, Json.arrOrEmpty(it, "teacherIds")));
        out.add("commentlist", comments);
        return out;
    }

    /** PracticalSignInReqModel {itemId} → SignRespModel: books the caller a place. */
    private Object practicalSignUp(Call c) {
        String uids = requireUids(c);
        JsonObject it = myItem(c.server, c.str("itemId"));
        if (it == null || !"practical".equals(Json.str(it, "kind"))) throw Fail.error("课程不存在");
        if (!"1".equals(Json.str(it, "regButton"))) return Json.obj("type", "0", "msg", "该课程暂未开放预约");
        if (row(c.server, PRACTICAL_SIGNUPS, uids, "itemId", Json.str(it, "itemId")) != null) return Json.obj("type", "0", "msg", "您已预约该课程");
        c.server.table(PRACTICAL_SIGNUPS).add(Json.obj("uids", uids, "itemId", Json.str(it, "itemId"), "name", c.str("name"),
                "telNum", c.str("telNum"), "time", ChoiceCatalog.now()));
        return Json.obj("type", "1", "msg", "预约成功，课程顾问将与您联系");
    }

    /** CourseAboutReqModel {itemId} → CourseAboutRespModel: other practical classes. */
    private Object practicalAbout(Call c) {
        String id = c.str("itemId");
        JsonArray list = new JsonArray();
        for (JsonObject it : c.server.table(ITEMS)) {
            if (!"practical".equals(Json.str(it, "kind")) || id.equals(Json.str(it, "itemId"))) continue;
            list.add(Json.obj("itemId", Json.str(it, "itemId"), "type", "9", "title", Json.str(it, "title"), "subTitle", Json.str(it, "subTitle"),
                    "imgUrl", Json.str(it, "imgUrl"), "price", Json.str(it, "price"), "originalPrice", Json.str(it, "originalPrice"),
                    "studyNum", Json.str(it, "studyNum"), "parents", Json.str(it, "parents"), "itemType", Json.str(it, "itemType"),
                    "region", Json.str(it, "region"), "isBuy", "0", "praiseCount", "0", "detailUrl", "", "mediaType", "2", "structure", ""));
        }
        return Json.obj("itemId", id, "parents", c.str("parents"), "itemType", c.str("itemType"), "list", list);
    }

    /** Places taken in a face-to-face class: those taken elsewhere plus this server's sign-ups. */
    private static int faceTaken(BackendServer s, JsonObject f) {
        int n = num(f, "studyNum");
        List<JsonObject> t = s.table(FACE_SIGNUPS);
        synchronized (t) {
            for (JsonObject r : t) if (Json.str(f, "itemId").equals(Json.str(r, "itemId"))) n++;
        }
        return n;
    }

    private static JsonObject faceJson(BackendServer s, JsonObject f, String uids) {
        boolean signed = !uids.isEmpty() && row(s, FACE_SIGNUPS, uids, "itemId", Json.str(f, "itemId")) != null;
        return Json.obj("itemId", Json.str(f, "itemId"), "title", Json.str(f, "title"), "subTitle", Json.str(f, "subTitle"),
                "imgUrl", Json.str(f, "imgUrl"), "address", Json.str(f, "address"), "detailAddress", Json.str(f, "detailAddress"),
                "time", Json.str(f, "time"), "signTime", Json.str(f, "signTime"), "status", Json.str(f, "status"),
                "studyNum", String.valueOf(faceTaken(s, f)), "isBuy", signed ? "1" : "0", "parents", Json.str(f, "parents"),
                "itemType", Json.str(f, "itemType"), "region", Json.str(f, "region"), "detailUrl", "", "serviceId", Json.str(f, "classId"),
                "uids", uids);
    }

    /** FaceListReqModel {itemId: goods, parents} → SpecialFaceListRespModel: the goods' face-to-face classes. */
    private Object faceList(Call c) {
        String uids = uidsIfOpen(c);
        String goods = c.str("itemId");
        JsonArray list = new JsonArray();
        for (JsonObject f : c.server.table(ITEMS)) {
            if (!"face".equals(Json.str(f, "kind"))) continue;
            if (!goods.isEmpty() && !goods.equals(Json.str(f, "goodsId")) && !goods.equals(Json.str(f, "itemId"))) continue;
            list.add(faceJson(c.server, f, uids));
        }
        return Json.obj("uids", uids, "isBuyOnly", c.str("isBuyOnly"), "facetoface", list);
    }

    /** FaceDetailReqModel {itemId} → FaceDetailRespModel; isLogin 1 once the caller signed up (ticket shown). */
    private Object faceDetail(Call c) {
        String uids = uidsIfOpen(c);
        JsonObject f = myItem(c.server, c.str("itemId"));
        if (f == null || !"face".equals(Json.str(f, "kind"))) throw Fail.error("面授班不存在");
        boolean signed = !uids.isEmpty() && row(c.server, FACE_SIGNUPS, uids, "itemId", Json.str(f, "itemId")) != null;
        JsonObject d = faceJson(c.server, f, uids);
        for (String k : new String[]{"startTime", "endTime", "teacher", "theme", "signNum", "price", "isHasTeacher", "ticketUrl", "classUrl"}) {
            d.addProperty(k, Json.str(f, k));
        }
        d.addProperty("freeNum", String.valueOf(Math.max(0, num(f, "signNum") - faceTaken(c.server, f))));
        d.addProperty("courseTime", Json.str(f, "time"));
        d.addProperty("isLogin", signed ? "1" : "0");
        d.addProperty("isCPB", "0");
        d.addProperty("manager", "");
        d.remove("uids");
        d.remove("serviceId");
        d.remove("signTime");
        d.remove("time");
        d.remove("parents");
        d.remove("itemType");
        d.remove("detailUrl");
        return Json.obj("itemId", Json.str(f, "itemId"), "facedetail", d);
    }

    /** FaceSignUpReqModel {itemId} → FaceSignUpRespModel: signs the caller up while places and the period last. */
    private Object faceSignUp(Call c) {
        String uids = requireUids(c);
        JsonObject f = myItem(c.server, c.str("itemId"));
        if (f == null || !"face".equals(Json.str(f, "kind"))) throw Fail.error("面授班不存在");
        if (!"1".equals(Json.str(f, "status"))) throw Fail.error("报名已结束");
        if (!ownsGoods(c.server, uids, Json.str(f, "goodsId"))) throw Fail.error("请先购买对应的认证培训课程后再报名面授班");
        if (row(c.server, FACE_SIGNUPS, uids, "itemId", Json.str(f, "itemId")) == null) {
            if (faceTaken(c.server, f) >= num(f, "signNum")) throw Fail.error("名额已满");
            c.server.table(FACE_SIGNUPS).add(Json.obj("uids", uids, "itemId", Json.str(f, "itemId"), "time", ChoiceCatalog.now(),
                    "admission", Json.str(f, "subTitle") + "-" + Json.str(f, "itemId") + "-" + uids));
        }
        return Json.obj("type", "1", "msg", "报名成功", "organId", "", "studyNum", String.valueOf(faceTaken(c.server, f)));
    }

    // =========================================================================================
    // continuing education, exam tutoring
    // =========================================================================================

    private static JsonObject holder(Call c, String uids) {
        return Json.objOrEmpty(Json.objOrEmpty(misc(c.server), "holders"), uids);
    }

    /** CertificateHolderReqModel {uids} → CertificateHolderRespModel. */
    private Object certificateHolder(Call c) {
        String uids = requireUids(c);
        JsonObject h = holder(c, uids);
        return Json.obj("isCerHolder", Json.str(h, "isCerHolder").isEmpty() ? "0" : Json.str(h, "isCerHolder"),
                "isAuthorized", Json.str(h, "isAuthorized").isEmpty() ? "0" : Json.str(h, "isAuthorized"));
    }

    /** Credits of the caller's held continuing-education goods: [required, selective]. */
    private static int[] credits(Call c, String uids) {
        int[] out = new int[2];
        for (JsonObject r : ChoiceCatalog.studyRows(c.server, uids)) {
            JsonObject g = ChoiceCatalog.goods(c.server, Json.str(r, "goodsId"));
            if (g == null) continue;
            int credit = num(g, "credit");
            if ("1".equals(Json.str(g, "isRequired"))) out[0] += credit;
            else out[1] += credit;
        }
        return out;
    }

    /** ReportingPeriodReqModel {uids} → ReportingPeriodRespModel: each certificate's period and missing credits. */
    private Object reportingPeriods(Call c) {
        String uids = requireUids(c);
        int[] got = credits(c, uids);
        JsonArray list = new JsonArray();
        boolean full = true;
        for (JsonElement e : Json.arrOrEmpty(holder(c, uids), "certificates")) {
            JsonObject cert = e.getAsJsonObject();
            int needR = cert.get("requiredNeed").getAsInt();
            int needS = cert.get("selectiveNeed").getAsInt();
            int missing = Math.max(0, needR - got[0]) + Math.max(0, needS - got[1]);
            if (missing > 0) full = false;
            list.add(Json.obj("date", Json.str(cert, "date"), "name", Json.str(cert, "name"),
                    "required", Math.min(got[0], needR) + "/" + needR, "selective", Math.min(got[1], needS) + "/" + needS,
                    "alreadyFull", missing == 0 ? "" : "本期还差" + missing, "isOverdue", "0"));
        }
        return Json.obj("list", list, "showQuickBuy", full ? "0" : "1", "isQuickBuy", full ? "0" : "1",
                "tip", "学分以报告期内完成学习并通过测试的课程为准。", "noBuyTip", "");
    }

    /** CertificateHolderReqModel {uids} → QuickBuyRespModel: unheld elective courses that fill the missing credits. */
    private Object quickBuy(Call c) {
        String uids = requireUids(c);
        int[] got = credits(c, uids);
        int need = misc(c.server).has("quickBuyCredits") ? misc(c.server).get("quickBuyCredits").getAsInt() : 15;
        int missing = Math.max(0, need - got[1]);
        JsonArray lists = new JsonArray();
        int credit = 0;
        double price = 0;
        for (JsonElement e : Json.arrOrEmpty(Json.objOrEmpty(misc(c.server), "continuing"), "goods")) {
            JsonObject g = ChoiceCatalog.goods(c.server, e.getAsString());
            if (g == null || ChoiceCatalog.owns(c.server, uids, g) || Json.str(g, "credit").isEmpty() || credit >= missing) continue;
            JsonObject row = goodsItem(c.server, g, uids);
            row.addProperty("studyNum", Json.str(g, "credit")); // QuickBuyAty shows this field as the row's credits
            lists.add(row);
            credit += num(g, "credit");
            price += price(g);
        }
        return Json.obj("lists", lists, "credit", String.valueOf(credit), "price", String.format(java.util.Locale.ROOT, "%.2f", price),
                "creditDesc", missing == 0 ? "本期学分已修满" : "本期还需选修" + missing + "学分，以下课程共" + credit + "学分");
    }

    /** ContinuingEducationReqModel {filterList [{filterId "group_option"}], pageNum} → ContinuingEducationRespModel, 10 a page. */
    private Object continuingEducation(Call c) {
        String uids = uidsIfOpen(c);
        JsonObject ce = Json.objOrEmpty(misc(c.server), "continuing");
        String type = "0";
        String priceKind = "0";
        for (JsonElement e : Json.arrOrEmpty(c.body, "filterList")) {
            String[] f = Json.str(e.getAsJsonObject(), "filterId").split("_");
            if (f.length < 2) continue;
            if ("1".equals(f[0])) type = f[1];
            if ("2".equals(f[0])) priceKind = f[1];
        }
        JsonArray all = new JsonArray();
        for (JsonElement e : Json.arrOrEmpty(ce, "goods")) {
            JsonObject g = ChoiceCatalog.goods(c.server, e.getAsString());
            if (g == null) continue;
            boolean required = "1".equals(Json.str(g, "isRequired"));
            if ("1".equals(type) && !required || "2".equals(type) && required) continue;
            boolean free = ChoiceCatalog.isFree(g);
            if ("1".equals(priceKind) && !free || "2".equals(priceKind) && free) continue;
            all.add(goodsItem(c.server, g, uids));
        }
        int p = pageOf(c, "pageNum");
        JsonObject out = Json.obj("currentPage", String.valueOf(p), "creditJumpType", Json.str(ce, "creditJumpType"), "list", page(all, p, 10));
        out.add("filter", Json.arrOrEmpty(ce, "filter").deepCopy());
        return out;
    }

    /** NullRequestModel → ContinueLearnRespModel: the continuing-education recommendation block. */
    private Object continueList(Call c, String key) {
        String uids = uidsIfOpen(c);
        JsonObject d = Json.objOrEmpty(misc(c.server), key);
        return Json.obj("listTitle", Json.str(d, "listTitle"), "content", Json.str(d, "content"), "imgUrl", Json.str(d, "imgUrl"),
                "list", items(c.server, Json.arrOrEmpty(d, "goods"), uids));
    }

    /** TestTutorReqModel {itemId, pageNum, searchKey, filterList} → TestTutorRespModel: exam-tutoring courses, 10 a page. */
    private Object tutorList(Call c) {
        String uids = uidsIfOpen(c);
        JsonObject t = Json.objOrEmpty(misc(c.server), "tutor");
        String project = "";
        for (JsonElement e : Json.arrOrEmpty(c.body, "filterList")) {
            String[] f = Json.str(e.getAsJsonObject(), "filterId").split("_");
            if (f.length >= 2 && !"0".equals(f[1])) project = f[1];
        }
        String key = c.str("searchKey").trim();
        JsonArray all = new JsonArray();
        for (JsonElement e : Json.arrOrEmpty(t, "items")) {
            JsonObject x = e.getAsJsonObject();
            if (!project.isEmpty() && !project.equals(Json.str(x, "project"))) continue;
            JsonObject it = item(c.server, Json.str(x, "ref"), uids);
            if (it == null) continue;
            if (!key.isEmpty() && !(Json.str(it, "title") + Json.str(it, "subTitle")).contains(key)) continue;
            all.add(it);
        }
        int p = pageOf(c, "pageNum");
        JsonObject out = Json.obj("currentPage", String.valueOf(p), "lists", page(all, p, 10));
        out.add("filter", Json.arrOrEmpty(t, "filter").deepCopy());
        return out;
    }

    /** TestScheduleReqModel {project, pageNum} → TestScheduleRespModel: the AFP/CFP live schedule, 10 a page. */
    private Object schedule(Call c) {
        String project = c.str("project").trim().toUpperCase(java.util.Locale.ROOT);
        JsonObject sch = Json.objOrEmpty(Json.objOrEmpty(misc(c.server), "schedule"), project);
        int p = pageOf(c, "pageNum");
        return Json.obj("courseName", Json.str(sch, "courseName").isEmpty() ? project + "课表" : Json.str(sch, "courseName"),
                "uids", uidsIfOpen(c), "pageNum", String.valueOf(p), "list", page(Json.arrOrEmpty(sch, "list").deepCopy(), p, 10));
    }

    // =========================================================================================
    // AppActionManager
    // =========================================================================================

    /** UploadTaskReqModel {type, taskId, studyTime}: a finished study task (share etc.). */
    private Object studyTask(Call c) {
        requireUids(c);
        keep(c, "studyTask", null);
        return Json.obj("msg", "分享成功");
    }

    /** FaceRecognitionInitReqModel {eventType, eventId, goodsId} → FaceRecognitionInitRespModel {certifyId}. */
    private Object faceInit(Call c) {
        String uids = requireUids(c);
        String certifyId = "CF" + UUID.randomUUID().toString().replace("-", "").substring(0, 16);
        c.server.table(CERTIFY).add(Json.obj("uids", uids, "certifyId", certifyId, "eventType", c.str("eventType"),
                "eventId", c.str("eventId"), "goodsId", c.str("goodsId"), "time", ChoiceCatalog.now()));
        return Json.obj("certifyId", certifyId, "illegalMsg", "");
    }

    /**
     * FaceRecognitionResultReqModel {certifyId} → FaceRecognitionResultRespModel {passed T/F}: T for
     * a verification this server started for the caller (the device SDK reports the face check).
     */
    private Object faceResult(Call c) {
        String uids = requireUids(c);
        JsonObject r = row(c.server, CERTIFY, uids, "certifyId", c.str("certifyId"));
        if (r == null) return Json.obj("passed", "F", "illegalMsg", "人脸识别未通过，请重新认证");
        r.addProperty("passedAt", ChoiceCatalog.now());
        return Json.obj("passed", "T", "illegalMsg", "");
    }

}
