// Stand-in for the platform's server (the backend the app calls over HTTP): test code only.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * The topic square (话题广场): tag tabs, topic lists (newest, hot, by label, my topics, topics I
 * replied to), search, an author's topics, topic detail with hot and all comments, commenting and
 * replying (with pictures), reporting, deleting, the posting-ban state, the editor's labels and
 * related topics, and publishing a topic with pictures (StatisticsUploader's CommitTopicV2).
 *
 * Data: data/tables/topic_types.json (tabs: kind newest | hot | label; the label tabs are also the
 * editor's labels), topic_topics.json (topicId numeric text; uids author; labels; top; time;
 * title; content HTML; pictures; browseNum; likeCount before any like kept here; status "1" shown,
 * "0" deleted, "2" hidden after reports, "3" rejected; isShare "0" until approved), topic_comments.json
 * (commentId, topicId, uids, time, comment, likeCount, replyTo, pictures, status), topic_authors.json
 * (names and avatars of authors who are not app users), topic_banned.json (uids barred from
 * posting), topic_rules.json (forbiddenWords, hideAfterReports, hotTopCount, hotCommentMinLikes).
 *
 * Kept in memory: the tables above as the app changes them, topic_reports, uploaded pictures.
 * Likes are the person-centre module's (topic_detail_like_url keeps rows {key "topicId|commentId",
 * likedBy} in table "pc_topic_likes"); counts shown here are the seeded count plus those likers.
 * The recommend feed names topics "T4001": a leading "T" before a numeric id is the same topic.
 */
public final class TopicApi implements Api {
    static final String TOPICS = "topic_topics";
    static final String COMMENTS = "topic_comments";
    static final String TYPES = "topic_types";
    static final String AUTHORS = "topic_authors";
    static final String BANNED = "topic_banned";
    static final String REPORTS = "topic_reports";
    static final String LIKES = "pc_topic_likes";
    static final String PUBLISH_TYPE = "888";
    static final String REPLY_TYPE = "777";
    static final int LIST_SIZE = 20;
    static final int COMMENT_PAGE = 20;
    static final int SEARCH_SIZE = 10;

    @Override
    public void register(BackendServer s) {
        s.on("url_topic_type", this::types);
        s.on("url_topic_user_forbidden", this::bannedState);
        s.on("api_topicList", this::list);
        s.on("api_publishTopicList", this::list);
        s.on("accessTopicSearch", this::search);
        s.on("app_topic_author", this::author);
        s.on("topic_detail_new_url", this::detail);
        s.on("topic_detail_list_url", this::detail);
        s.on("submit_comment_url", this::comment);
        s.on("report_topic_comment_url", this::report);
        s.on("delete_topic_url", this::delete);
        s.on("question_svr", this::editorData);
        s.on("BFEC_LCClientAuction_API_CommitTopicV2", this::publish);
    }

    // =========================================================================================
    // helpers
    // =========================================================================================

    private static JsonObject rules(BackendServer s) {
        return s.dataObject("tables/topic_rules.json");
    }

    private static int rule(BackendServer s, String key, int fallback) {
        JsonObject r = rules(s);
        return r.has(key) ? r.get(key).getAsInt() : fallback;
    }

    /** "T4001" (as the recommend feed names it) and "4001" are the same topic. */
    static String canon(String id) {
        if (id == null) return "";
        String t = id.trim();
        if (t.length() > 1 && (t.charAt(0) == 'T' || t.charAt(0) == 't') && t.substring(1).chars().allMatch(Character::isDigit)) {
            return t.substring(1);
        }
        return t;
    }

    static JsonObject topic(BackendServer s, String id) {
        String key = canon(id);
        if (key.isEmpty()) return null;
        List<JsonObject> t = s.table(TOPICS);
        synchronized (t) {
            for (JsonObject o : t) if (key.equals(Json.str(o, "topicId"))) return o;
        }
        return null;
    }

    private static JsonObject commentRow(BackendServer s, String commentId) {
        if (commentId == null || commentId.isEmpty()) return null;
        List<JsonObject> t = s.table(COMMENTS);
        synchronized (t) {
            for (JsonObject o : t) if (commentId.equals(Json.str(o, "commentId"))) return o;
        }
        return null;
    }

    /** The topic's comments still shown, newest first. */
    private static List<JsonObject> comments(BackendServer s, String topicId) {
        List<JsonObject> out = new ArrayList<>();
        List<JsonObject> t = s.table(COMMENTS);
        synchronized (t) {
            for (JsonObject o : t) {
                if (topicId.equals(Json.str(o, "topicId")) && "1".equals(Json.str(o, "status"))) out.add(o);
            }
        }
        out.sort((a, b) -> Json.str(b, "time").compareTo(Json.str(a, "time")));
        return out;
    }

    private static boolean shown(JsonObject topic) {
        return topic != null && "1".equals(Json.str(topic, "status"));
    }

    /** The caller's uids when its session is open, else "". */
    private static String viewer(Call c) {
        JsonObject u = c.user();
        return u == null ? "" : Json.str(Accounts.profile(u), "uids");
    }

    private static String requireUids(Call c) {
        return Json.str(c.requireUser(), "uids");
    }

    static boolean banned(BackendServer s, String uids) {
        if (uids.isEmpty()) return false;
        String now = now();
        for (JsonObject b : s.table(BANNED)) {
            if (uids.equals(Json.str(b, "uids"))) {
                String until = Json.str(b, "until");
                if (until.isEmpty() || until.compareTo(now) > 0) return true;
            }
        }
        return false;
    }

    /** {userName, headImgUrl} of an app user (its profile) or of a seeded author. */
    static JsonObject authorInfo(BackendServer s, String uids) {
        JsonObject user = s.accounts().byUids(uids);
        if (user != null) {
            JsonObject p = Accounts.profile(user);
            String name = Json.str(p, "nickName");
            if (name.isEmpty()) name = Json.str(p, "userName");
            if (name.isEmpty()) name = "学员" + uids;
            return Json.obj("userName", name, "headImgUrl", Json.str(p, "photoUrl"), "known", true);
        }
        for (JsonObject a : s.table(AUTHORS)) {
            if (uids.equals(Json.str(a, "uids"))) {
                return Json.obj("userName", Json.str(a, "userName"), "headImgUrl", Json.str(a, "headImgUrl"), "known", true);
            }
        }
        return Json.obj("userName", "学员" + uids, "headImgUrl", "", "known", false);
    }

    /** Who liked the topic (commentId "") or one of its comments, under either form of its id. */
    private static Set<String> likers(BackendServer s, String topicId, String commentId) {
        Set<String> keys = new LinkedHashSet<>();
        keys.add(topicId + "|" + commentId);
        keys.add("T" + topicId + "|" + commentId);
        Set<String> out = new LinkedHashSet<>();
        List<JsonObject> t = s.table(LIKES);
        synchronized (t) {
            for (JsonObject o : t) {
                if (!keys.contains(Json.str(o, "key"))) continue;
                for (JsonElement e : Json.arrOrEmpty(o, "likedBy")) out.add(e.getAsString());
            }
        }
        return out;
    }

    private static int num(JsonObject o, String key) {
        try {
            return Integer.parseInt(Json.str(o, key).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    private static long millis(String time) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(time).getTime();
        } catch (Exception e) {
            return System.currentTimeMillis();
        }
    }

    /** "2026-12-10 20:15:00" → "2026-12-10 20:15". */
    private static String shortTime(String time) {
        return time.length() >= 16 ? time.substring(0, 16) : time;
    }

    /** The text of an HTML fragment (tags dropped, &nbsp; as space). */
    static String text(String html) {
        return html.replaceAll("(?i)<br\\s*/?>", " ").replaceAll("<[^>]*>", " ").replace("&nbsp;", " ")
                .replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&").replaceAll("\\s+", " ").trim();
    }

    private static String forbiddenWord(BackendServer s, String text) {
        for (JsonElement w : Json.arrOrEmpty(rules(s), "forbiddenWords")) {
            if (!w.getAsString().isEmpty() && text.contains(w.getAsString())) return w.getAsString();
        }
        return null;
    }

    private static JsonObject type(BackendServer s, String typeValue) {
        for (JsonObject t : s.table(TYPES)) if (typeValue.equals(Json.str(t, "typeValue"))) return t;
        return null;
    }

    private static JsonArray labelList(BackendServer s, JsonObject topic) {
        JsonArray out = new JsonArray();
        for (JsonElement l : Json.arrOrEmpty(topic, "labels")) {
            JsonObject t = type(s, l.getAsString());
            if (t != null) out.add(Json.obj("labelId", Json.str(t, "typeValue"), "labelName", Json.str(t, "typeName")));
        }
        return out;
    }

    private static String joinPictures(JsonObject topic) {
        List<String> urls = new ArrayList<>();
        for (JsonElement e : Json.arrOrEmpty(topic, "pictures")) urls.add(e.getAsString());
        return String.join("@_@", urls);
    }

    /** Keeps Base64 pictures as uploads; returns their URLs. */
    private static List<String> savePictures(Call c, String prefix, JsonArray pictures) {
        List<String> urls = new ArrayList<>();
        int i = 1;
        for (JsonElement e : pictures) {
            if (e == null || e.isJsonNull()) continue;
            String b64 = e.getAsString();
            int comma = b64.indexOf("base64,");
            if (comma >= 0) b64 = b64.substring(comma + 7);
            byte[] bytes;
            try {
                bytes = Base64.getMimeDecoder().decode(b64.getBytes(StandardCharsets.US_ASCII));
            } catch (IllegalArgumentException bad) {
                throw Fail.error("图片格式有误，请重新选择");
            }
            if (bytes.length == 0) continue;
            urls.add(c.server.saveUpload(prefix + "_" + System.nanoTime() + "_" + (i++) + ".jpg", bytes));
        }
        return urls;
    }

    /** A topic as a list row (TopicItemRespModel) for the viewer. */
    private static JsonObject item(BackendServer s, JsonObject t, String viewer) {
        String id = Json.str(t, "topicId");
        Set<String> liked = likers(s, id, "");
        JsonObject author = authorInfo(s, Json.str(t, "uids"));
        return Json.obj("topicId", id, "title", Json.str(t, "title"), "subTitle", Json.str(author, "userName"),
                "headImgUrl", Json.str(author, "headImgUrl"), "imgUrl", joinPictures(t), "time", shortTime(Json.str(t, "time")),
                "browseNum", String.valueOf(num(t, "browseNum")), "commentNum", String.valueOf(comments(s, id).size()),
                "likeCount", String.valueOf(num(t, "likeCount") + liked.size()),
                "isLike", !viewer.isEmpty() && liked.contains(viewer) ? "1" : "0",
                "top", "1".equals(Json.str(t, "top")) ? "1" : "0", "studyNum", "", "replyTip", "", "topicStatus", "",
                "isDelete", "0".equals(Json.str(t, "status")) ? "1" : "0");
    }

    private static List<JsonObject> shownTopics(BackendServer s) {
        List<JsonObject> out = new ArrayList<>();
        List<JsonObject> t = s.table(TOPICS);
        synchronized (t) {
            for (JsonObject o : t) if (shown(o)) out.add(o);
        }
        return out;
    }

    private static List<JsonObject> newestFirst(List<JsonObject> list) {
        list.sort((a, b) -> Json.str(b, "time").compareTo(Json.str(a, "time")));
        return list;
    }

    private static <T> List<T> page(List<T> all, int page, int size) {
        int from = Math.max(0, (page - 1) * size);
        if (from >= all.size()) return new ArrayList<>();
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    private static int pageNum(Call c) {
        int p = c.num("pageNum", 1);
        return p < 1 ? 1 : p;
    }

    // =========================================================================================
    // tabs, ban state, lists
    // =========================================================================================

    /** NullRequestModel → TopicTitleRespModel {typeList: [{typeName, typeValue}]}. */
    private Object types(Call c) {
        JsonArray list = new JsonArray();
        for (JsonObject t : c.server.table(TYPES)) {
            list.add(Json.obj("typeName", Json.str(t, "typeName"), "typeValue", Json.str(t, "typeValue")));
        }
        return Json.obj("forCache", "1", "typeList", list);
    }

    /** BannedStateReqModel {uids} → BannedStateRespModel {userStatus "0" normal, "1" barred from posting}. */
    private Object bannedState(Call c) {
        return Json.obj("userStatus", banned(c.server, c.uids()) ? "1" : "0");
    }

    /**
     * CourseListReqModel {pageNum, typeValue, uids} → TopicListRespModel: a tab's topics, 20 a page.
     * Newest: pinned first, then by time; hot: by likes, comments and views; a label: its topics by
     * time; 888 the caller's own topics (with their review state); 777 the topics the caller
     * commented on (deleted ones marked, newest reply first, with the reply).
     */
    private Object list(Call c) {
        BackendServer s = c.server;
        String typeValue = c.str("typeValue");
        int page = pageNum(c);
        String viewer = viewer(c);
        List<JsonObject> rows = new ArrayList<>();
        JsonObject out = Json.obj("typeValue", typeValue, "pageNum", String.valueOf(page), "uids", viewer);
        if (PUBLISH_TYPE.equals(typeValue)) {
            String uids = requireUids(c);
            List<JsonObject> mine = new ArrayList<>();
            List<JsonObject> t = s.table(TOPICS);
            synchronized (t) {
                for (JsonObject o : t) if (uids.equals(Json.str(o, "uids")) && !"0".equals(Json.str(o, "status"))) mine.add(o);
            }
            for (JsonObject o : page(newestFirst(mine), page, LIST_SIZE)) {
                JsonObject it = item(s, o, uids);
                it.addProperty("topicStatus", reviewText(o));
                rows.add(it);
            }
        } else if (REPLY_TYPE.equals(typeValue)) {
            String uids = requireUids(c);
            List<JsonObject> mine = new ArrayList<>();
            List<JsonObject> t = s.table(COMMENTS);
            synchronized (t) {
                for (JsonObject o : t) if (uids.equals(Json.str(o, "uids")) && "1".equals(Json.str(o, "status"))) mine.add(o);
            }
            newestFirst(mine);
            List<String> seen = new ArrayList<>();
            List<JsonObject> latest = new ArrayList<>();
            for (JsonObject m : mine) {
                if (seen.contains(Json.str(m, "topicId")) || topic(s, Json.str(m, "topicId")) == null) continue;
                seen.add(Json.str(m, "topicId"));
                latest.add(m);
            }
            for (JsonObject m : page(latest, page, LIST_SIZE)) {
                JsonObject tp = topic(s, Json.str(m, "topicId"));
                JsonObject it = item(s, tp, uids);
                it.addProperty("replyTip", "我的回复：" + Json.str(m, "comment"));
                it.addProperty("time", shortTime(Json.str(m, "time")));
                if (!shown(tp) && !"0".equals(Json.str(tp, "status"))) it.addProperty("isDelete", "1");
                rows.add(it);
            }
        } else {
            JsonObject type = type(s, typeValue);
            String kind = type == null ? "" : Json.str(type, "kind");
            List<JsonObject> all = shownTopics(s);
            List<JsonObject> chosen = new ArrayList<>();
            switch (kind) {
                case "newest":
                    newestFirst(all);
                    for (JsonObject o : all) if ("1".equals(Json.str(o, "top"))) chosen.add(o);
                    for (JsonObject o : all) if (!"1".equals(Json.str(o, "top"))) chosen.add(o);
                    break;
                case "hot":
                    for (JsonObject o : all) if (!"1".equals(Json.str(o, "top"))) chosen.add(o);
                    chosen.sort((a, b) -> Double.compare(heat(s, b), heat(s, a)));
                    break;
                case "label":
                    for (JsonObject o : newestFirst(all)) {
                        for (JsonElement l : Json.arrOrEmpty(o, "labels")) {
                            if (typeValue.equals(l.getAsString())) {
                                chosen.add(o);
                                break;
                            }
                        }
                    }
                    break;
                default:
                    throw Fail.error("话题分类不存在");
            }
            for (JsonObject o : page(chosen, page, LIST_SIZE)) rows.add(item(s, o, viewer));
            if (!Json.str(type, "activityImgUrl").isEmpty()) {
                out.addProperty("activityImgUrl", Json.str(type, "activityImgUrl"));
                out.addProperty("activityUrl", Json.str(type, "activityUrl"));
            }
        }
        JsonArray list = new JsonArray();
        rows.forEach(list::add);
        out.add("list", list);
        return out;
    }

    private static String reviewText(JsonObject topic) {
        switch (Json.str(topic, "status")) {
            case "2":
                return "已隐藏";
            case "3":
                return "未通过";
            default:
                return "0".equals(Json.str(topic, "isShare")) ? "审核中" : "";
        }
    }

    private static double heat(BackendServer s, JsonObject t) {
        String id = Json.str(t, "topicId");
        return (num(t, "likeCount") + likers(s, id, "").size()) * 2.0 + comments(s, id).size() * 3.0 + num(t, "browseNum") / 100.0;
    }

    /** TopicSearchReqModel {keyWord, pageNum} → TopicListRespModel: shown topics whose title or text has the words. */
    private Object search(Call c) {
        String key = c.str("keyWord").trim();
        if (key.isEmpty()) throw Fail.error("请输入搜索内容");
        String viewer = viewer(c);
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject o : newestFirst(shownTopics(c.server))) {
            if (Json.str(o, "title").contains(key) || text(Json.str(o, "content")).contains(key)) hits.add(o);
        }
        JsonArray list = new JsonArray();
        for (JsonObject o : page(hits, pageNum(c), SEARCH_SIZE)) list.add(item(c.server, o, viewer));
        return Json.obj("pageNum", String.valueOf(pageNum(c)), "list", list);
    }

    /** TopicAuthorReqModel {originalUserId, pageNum} → TopicAuthorRespModel: the author and its shown topics. */
    private Object author(Call c) {
        String uids = c.str("originalUserId");
        if (uids.isEmpty()) throw Fail.error("用户不存在");
        JsonObject info = authorInfo(c.server, uids);
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject o : shownTopics(c.server)) if (uids.equals(Json.str(o, "uids"))) mine.add(o);
        if (!info.get("known").getAsBoolean() && mine.isEmpty()) throw Fail.error("用户不存在");
        newestFirst(mine);
        JsonArray list = new JsonArray();
        for (JsonObject o : page(mine, pageNum(c), LIST_SIZE)) {
            String id = Json.str(o, "topicId");
            list.add(Json.obj("topicId", id, "title", Json.str(o, "title"), "time", String.valueOf(millis(Json.str(o, "time"))),
                    "browseNum", String.valueOf(num(o, "browseNum")), "commentNum", String.valueOf(comments(c.server, id).size()),
                    "imgUrl", joinPictures(o)));
        }
        return Json.obj("originalUserId", uids, "userName", Json.str(info, "userName"), "headImgUrl", Json.str(info, "headImgUrl"),
                "topicCount", String.valueOf(mine.size()), "pageNum", String.valueOf(pageNum(c)), "topicList", list);
    }

    // =========================================================================================
    // detail, comments, reports, deletion
    // =========================================================================================

    /**
     * TopicDetailReqModel {topicId, classify, commentId, pageNum} → TopicDetailRespModel. Page 1
     * carries the topic (and counts a view) and its hot comments; every page 20 of all comments,
     * newest first. A deleted, hidden or rejected topic answers only its topicStatus.
     */
    private Object detail(Call c) {
        BackendServer s = c.server;
        JsonObject t = topic(s, c.str("topicId"));
        if (t == null) throw Fail.error("该话题不存在");
        String id = Json.str(t, "topicId");
        int page = pageNum(c);
        String viewer = viewer(c);
        String status = Json.str(t, "status");
        JsonObject out = Json.obj("topicId", id, "pageNum", String.valueOf(page), "topicStatus", status);
        if (!"1".equals(status)) {
            out.addProperty("commentCount", "0");
            out.add("allList", new JsonArray());
            out.add("hostList", new JsonArray());
            return out;
        }
        if (page == 1 && "topic_detail_new_url".equals(c.name)) t.addProperty("browseNum", num(t, "browseNum") + 1);
        String author = Json.str(t, "uids");
        JsonObject info = authorInfo(s, author);
        Set<String> liked = likers(s, id, "");
        boolean self = !viewer.isEmpty() && viewer.equals(author);
        List<JsonObject> all = comments(s, id);
        out.addProperty("title", Json.str(t, "title"));
        out.addProperty("topicDetails", Json.str(t, "content"));
        out.addProperty("headImgUrl", Json.str(info, "headImgUrl"));
        out.addProperty("issueUserName", Json.str(info, "userName"));
        out.addProperty("issueTime", String.valueOf(millis(Json.str(t, "time"))));
        out.addProperty("originalUserId", author);
        out.addProperty("likeCount", String.valueOf(num(t, "likeCount") + liked.size()));
        out.addProperty("likeCountReal", String.valueOf(num(t, "likeCount") + liked.size()));
        out.addProperty("isLike", liked.contains(viewer) && !viewer.isEmpty() ? "1" : "0");
        out.addProperty("commentCount", String.valueOf(all.size()));
        out.addProperty("isOneself", self ? "1" : "0");
        out.addProperty("isReport", self ? "-1" : reported(s, viewer, id, "") ? "1" : "0");
        out.addProperty("isShare", "0".equals(Json.str(t, "isShare")) ? "0" : "1");
        out.addProperty("shareUrl", Json.str(t, "shareUrl"));
        out.addProperty("shareTitle", Json.str(t, "title"));
        out.addProperty("shareContent", abbreviate(text(Json.str(t, "content")), 60));
        out.addProperty("isBeBanned", banned(s, viewer) ? "1" : "0");
        out.add("labelList", labelList(s, t));
        JsonArray host = new JsonArray();
        if (page == 1) {
            List<JsonObject> hot = new ArrayList<>();
            int min = rule(s, "hotCommentMinLikes", 3);
            for (JsonObject m : all) if (commentLikes(s, id, m) >= min) hot.add(m);
            hot.sort((a, b) -> Integer.compare(commentLikes(s, id, b), commentLikes(s, id, a)));
            for (JsonObject m : page(hot, 1, rule(s, "hotTopCount", 3))) host.add(commentItem(s, id, m, viewer));
        }
        JsonArray list = new JsonArray();
        for (JsonObject m : page(all, page, COMMENT_PAGE)) list.add(commentItem(s, id, m, viewer));
        out.add("hostList", host);
        out.add("allList", list);
        return out;
    }

    private static String abbreviate(String text, int max) {
        return text.length() <= max ? text : text.substring(0, max) + "…";
    }

    private static int commentLikes(BackendServer s, String topicId, JsonObject m) {
        return num(m, "likeCount") + likers(s, topicId, Json.str(m, "commentId")).size();
    }

    private static JsonObject commentItem(BackendServer s, String topicId, JsonObject m, String viewer) {
        String commentId = Json.str(m, "commentId");
        String uids = Json.str(m, "uids");
        JsonObject info = authorInfo(s, uids);
        Set<String> liked = likers(s, topicId, commentId);
        boolean self = !viewer.isEmpty() && viewer.equals(uids);
        JsonObject o = Json.obj("commentId", commentId, "comment", Json.str(m, "comment"), "username", Json.str(info, "userName"),
                "headImgUrl", Json.str(info, "headImgUrl"), "originalUserId", uids, "issueTime", String.valueOf(millis(Json.str(m, "time"))),
                "likeCount", String.valueOf(num(m, "likeCount") + liked.size()),
                "likeCountReal", String.valueOf(num(m, "likeCount") + liked.size()),
                "isLike", !viewer.isEmpty() && liked.contains(viewer) ? "1" : "0", "isOneself", self ? "1" : "0",
                "isReport", reported(s, viewer, topicId, commentId) ? "1" : "0", "isShowItems", viewer.isEmpty() ? "0" : "1",
                "type", Json.str(m, "replyTo").isEmpty() ? "1" : "2", "isOrgDel", "0");
        JsonArray pics = new JsonArray();
        for (JsonElement e : Json.arrOrEmpty(m, "pictures")) pics.add(e.getAsString());
        o.add("pictures", pics);
        String replyTo = Json.str(m, "replyTo");
        if (!replyTo.isEmpty()) {
            JsonObject org = commentRow(s, replyTo);
            if (org == null || !"1".equals(Json.str(org, "status"))) {
                o.addProperty("isOrgDel", "1");
            } else {
                o.addProperty("orgUserName", Json.str(authorInfo(s, Json.str(org, "uids")), "userName"));
                o.addProperty("orgComment", Json.str(org, "comment"));
            }
        }
        return o;
    }

    private static boolean reported(BackendServer s, String uids, String topicId, String commentId) {
        if (uids.isEmpty()) return false;
        for (JsonObject r : s.table(REPORTS)) {
            if (uids.equals(Json.str(r, "uids")) && topicId.equals(Json.str(r, "topicId")) && commentId.equals(Json.str(r, "commentId"))) {
                return true;
            }
        }
        return false;
    }

    /**
     * TopicDetailCommentReqModel {topicId, type 1 on the topic / 2 a reply, commentId replied to,
     * content, pictures (Base64)} → TopicDetailCommentRespModel {commentId, msg, topicStatus}.
     */
    private Object comment(Call c) {
        BackendServer s = c.server;
        String uids = requireUids(c);
        if (banned(s, uids)) throw Fail.error("禁言");
        JsonObject t = topic(s, c.str("topicId"));
        if (t == null || !shown(t)) {
            return Json.obj("msg", "该话题已删除", "topicStatus", t == null ? "0" : Json.str(t, "status"));
        }
        String content = c.str("content").trim();
        if (content.isEmpty()) throw Fail.error("评论内容不能为空");
        if (content.length() > 100) throw Fail.error("评论内容不能超过100个字");
        if (forbiddenWord(s, content) != null) throw Fail.error("评论包含非法内容，请修改后再发布");
        String replyTo = "";
        if ("2".equals(c.str("type")) || !c.str("commentId").isEmpty()) {
            JsonObject org = commentRow(s, c.str("commentId"));
            if (org == null || !"1".equals(Json.str(org, "status"))) throw Fail.error("该评论已删除，无法回复");
            replyTo = Json.str(org, "commentId");
        }
        JsonArray pictures = Json.arrOrEmpty(c.body, "pictures");
        if (pictures.size() > 3) throw Fail.error("最多只能上传三张图片");
        List<String> urls = savePictures(c, "topic_comment_" + uids, pictures);
        String commentId = String.valueOf(nextId(s, COMMENTS, "commentId", 50000));
        JsonArray pics = new JsonArray();
        urls.forEach(pics::add);
        JsonObject row = Json.obj("commentId", commentId, "topicId", Json.str(t, "topicId"), "uids", uids, "time", now(),
                "comment", content, "likeCount", 0, "replyTo", replyTo, "pictures", pics, "status", "1");
        s.table(COMMENTS).add(row);
        return Json.obj("commentId", commentId, "msg", "评论成功", "topicStatus", "1");
    }

    private static long nextId(BackendServer s, String table, String field, long floor) {
        long max = floor;
        List<JsonObject> t = s.table(table);
        synchronized (t) {
            for (JsonObject o : t) {
                try {
                    max = Math.max(max, Long.parseLong(Json.str(o, field)));
                } catch (NumberFormatException ignored) {
                    // ids that are not numbers do not take part
                }
            }
        }
        return max + 1;
    }

    /**
     * TopicDetailReportReqModel {topicId, commentId ("" for the topic), reportType, originalUserId}
     * → PersonCenterBaseResponseModel {msg, topicStatus}. Enough distinct reporters hide the topic
     * or comment (topic_rules hideAfterReports).
     */
    private Object report(Call c) {
        BackendServer s = c.server;
        String uids = requireUids(c);
        if (banned(s, uids)) throw Fail.error("禁言");
        JsonObject t = topic(s, c.str("topicId"));
        if (t == null || !shown(t)) return Json.obj("msg", "该话题已删除", "topicStatus", t == null ? "0" : Json.str(t, "status"));
        String id = Json.str(t, "topicId");
        String commentId = c.str("commentId");
        JsonObject target = t;
        if (!commentId.isEmpty()) {
            target = commentRow(s, commentId);
            if (target == null || !"1".equals(Json.str(target, "status"))) throw Fail.error("该评论已删除");
        }
        if (uids.equals(Json.str(target, "uids"))) throw Fail.error("不能举报自己发布的内容");
        String reason = c.str("reportType").trim();
        if (reason.isEmpty()) throw Fail.error("请选择举报类型");
        if (!reported(s, uids, id, commentId)) {
            s.table(REPORTS).add(Json.obj("uids", uids, "topicId", id, "commentId", commentId, "reportType", reason, "time", now()));
        }
        int reporters = 0;
        for (JsonObject r : s.table(REPORTS)) {
            if (id.equals(Json.str(r, "topicId")) && commentId.equals(Json.str(r, "commentId"))) reporters++;
        }
        if (reporters >= rule(s, "hideAfterReports", 3)) target.addProperty("status", "2");
        return Json.obj("msg", "举报成功", "topicStatus", "1");
    }

    /**
     * DeleteReqModel {topicId (a topic or comment id), uids} → PersonCenterBaseResponseModel {msg}:
     * only the author's own topic or comment.
     */
    private Object delete(Call c) {
        BackendServer s = c.server;
        String uids = requireUids(c);
        String id = c.str("topicId");
        JsonObject m = commentRow(s, id);
        if (m != null && uids.equals(Json.str(m, "uids"))) {
            if (!"1".equals(Json.str(m, "status"))) throw Fail.error("该评论已删除");
            m.addProperty("status", "0");
            return Json.obj("msg", "删除成功", "topicStatus", "1");
        }
        JsonObject t = topic(s, id);
        if (t == null || "0".equals(Json.str(t, "status"))) throw Fail.error("该话题已删除");
        if (!uids.equals(Json.str(t, "uids"))) throw Fail.error("只能删除自己发布的话题");
        t.addProperty("status", "0");
        t.addProperty("deletedTime", now());
        return Json.obj("msg", "删除成功", "topicStatus", "0");
    }

    // =========================================================================================
    // the editor: labels, related topics, publishing
    // =========================================================================================

    /**
     * question_svr: RelatedListReqModel {keyWords} → TopicRelatedListRespModel {list: [{questionId,
     * highContent}]} (shown topics whose title has the words, the words marked); otherwise
     * (BannedStateReqModel) LableRespModel {list: [{labelId, labelName}]}: the label tabs.
     */
    private Object editorData(Call c) {
        BackendServer s = c.server;
        if (c.get("keyWords") != null) {
            String key = c.str("keyWords").trim();
            JsonArray list = new JsonArray();
            if (!key.isEmpty()) {
                for (JsonObject o : newestFirst(shownTopics(s))) {
                    String title = Json.str(o, "title");
                    if (!title.contains(key)) continue;
                    list.add(Json.obj("questionId", Json.str(o, "topicId"),
                            "highContent", title.replace(key, "<font color='#ff5401'>" + key + "</font>")));
                    if (list.size() >= 5) break;
                }
            }
            return Json.obj("list", list);
        }
        JsonArray list = new JsonArray();
        for (JsonObject t : s.table(TYPES)) {
            if ("label".equals(Json.str(t, "kind"))) {
                list.add(Json.obj("labelId", Json.str(t, "typeValue"), "labelName", Json.str(t, "typeName")));
            }
        }
        return Json.obj("list", list);
    }

    /**
     * CommitTopicReqModel {content HTML with picture1.. in place of the images, pictures (Base64),
     * labelIds} → CommitTopicRespModel {msg, topicId, item}: the topic is shown at once (newest,
     * its label, my topics) and may be shared only after review (isShare "0").
     */
    private Object publish(Call c) {
        BackendServer s = c.server;
        String uids = requireUids(c);
        if (banned(s, uids)) throw Fail.error("禁言");
        String content = c.str("content").trim();
        String plain = text(content);
        if (plain.isEmpty()) throw Fail.error("话题内容不能为空");
        if (plain.length() < 5) throw Fail.error("话题内容至少5个字哦");
        if (forbiddenWord(s, plain) != null) throw Fail.error("话题包含非法内容，请修改后重新发布");
        if (content.matches("(?is).*(https?://|www\\.).*")) throw Fail.error("内容含有超链接,请删除后再发布");
        JsonArray pictures = Json.arrOrEmpty(c.body, "pictures");
        if (pictures.size() > 3) throw Fail.error("最多只能上传三张图片");
        JsonArray labels = new JsonArray();
        for (String l : c.str("labelIds").split(",")) {
            String v = l.trim();
            if (v.isEmpty()) continue;
            JsonObject type = type(s, v);
            if (type == null || !"label".equals(Json.str(type, "kind"))) throw Fail.error("话题标签不存在");
            labels.add(v);
        }
        List<String> urls = savePictures(c, "topic_" + uids, pictures);
        for (int i = urls.size(); i >= 1; i--) {
            content = content.replace("\"picture" + i + "\"", "\"" + urls.get(i - 1) + "\"");
        }
        String topicId = String.valueOf(nextId(s, TOPICS, "topicId", 4000));
        JsonArray pics = new JsonArray();
        urls.forEach(pics::add);
        JsonObject row = Json.obj("topicId", topicId, "uids", uids, "labels", labels, "top", "0", "time", now(),
                "title", abbreviate(firstParagraph(content), 30), "content", content, "pictures", pics,
                "browseNum", 0, "likeCount", 0, "status", "1", "isShare", "0", "shareUrl", "");
        s.table(TOPICS).add(row);
        JsonObject item = item(s, row, uids);
        item.addProperty("topicStatus", reviewText(row));
        return Json.obj("msg", "话题发布成功", "topicId", topicId, "item", item);
    }

    private static String firstParagraph(String html) {
        for (String p : html.split("(?i)</p>")) {
            String t = text(p);
            if (!t.isEmpty()) return t;
        }
        return text(html);
    }
}
