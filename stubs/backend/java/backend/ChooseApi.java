// Stand-in for the platform's server (the backend the app calls over HTTP): test code only.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The course centre (选课中心, ChooseCenterFragment): its category tabs are
 * data/api/requrl_choose_center.json (answered by the file rule; each category's "groups" names the
 * goods groups it shows, none meaning every course); requrl_course_list answers a category's
 * courses from the study module's catalogue (data/tables/choice_goods.json), 20 a page, marked
 * bought for the caller.
 */
public final class ChooseApi implements Api {
    private static final int PAGE_SIZE = 20;
    private static final String[] ITEM_TEXT = {"type", "itemId", "parents", "itemType", "region", "mediaType", "title",
            "subTitle", "imgUrl", "price", "originalPrice", "studyNum", "browseNum", "likeCount", "commentNum", "isBuy",
            "detailUrl", "needLogin", "time", "classId"};

    @Override
    public void register(BackendServer s) {
        s.on("requrl_course_list", this::courses);
    }

    /** CourseListReqModel {currentPage, itemId (category), uids} → ChooseCenterListRespModel {itemId, currentPage, lists}. */
    private Object courses(Call c) {
        BackendServer s = c.server;
        String cat = c.str("itemId");
        JsonObject category = null;
        for (JsonElement e : Json.arrOrEmpty(Json.objOrEmpty(s.dataObject("api/requrl_choose_center.json"), "content"), "choiceCenter")) {
            if (cat.equals(Json.str(e.getAsJsonObject(), "itemId"))) category = e.getAsJsonObject();
        }
        if (category == null) throw Fail.error("课程分类不存在");
        List<String> groups = new ArrayList<>();
        for (JsonElement g : Json.arrOrEmpty(category, "groups")) groups.add(g.getAsString());
        JsonObject user = c.user();
        String uids = user == null ? "" : Json.str(Accounts.profile(user), "uids");
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject g : ChoiceCatalog.allGoods(s)) {
            if (!Json.str(g, "partOf").isEmpty()) continue;
            if (!groups.isEmpty() && !groups.contains(Json.str(g, "groupName"))) continue;
            all.add(item(s, g, uids));
        }
        int page = c.num("currentPage", c.num("pageNum", 1));
        if (page < 1) page = 1;
        JsonArray lists = new JsonArray();
        for (JsonObject o : ChoiceCatalog.page(all, page, PAGE_SIZE)) lists.add(o);
        return Json.obj("forCache", "0", "itemId", cat, "currentPage", String.valueOf(page), "lists", lists);
    }

    /** A course as a list item (type 1 opens the goods page). */
    private static JsonObject item(BackendServer s, JsonObject g, String uids) {
        JsonObject p = ChoiceCatalog.product(s, g);
        JsonObject o = Json.obj("type", "1", "itemId", Json.str(g, "goodsId"), "parents", Json.str(g, "parents"),
                "itemType", Json.str(g, "itemType"), "region", Json.str(g, "region"), "structure", Json.str(g, "structure"),
                "mediaType", Json.str(g, "mediaType"), "title", Json.str(g, "title"), "subTitle", Json.str(g, "subTitle"),
                "imgUrl", Json.str(g, "imgUrl"), "bigImgUrl", Json.str(g, "bigImgUrl"), "smallImgUrl", Json.str(g, "imgUrl"),
                "price", Json.str(p, "price"), "originalPrice", Json.str(p, "originalPrice"), "credit", Json.str(g, "credit"),
                "studyNum", Json.str(g, "studyNum"), "browseNum", Json.str(g, "studyNum"), "teachingType", Json.str(g, "teachingType"),
                "shareUrl", Json.str(g, "shareUrl"), "goodsTime", Json.str(g, "releaseTime"),
                "isBuy", !uids.isEmpty() && ChoiceCatalog.owns(s, uids, g) ? "1" : "0");
        for (String f : ITEM_TEXT) if (!o.has(f)) o.addProperty(f, "");
        return o;
    }
}
