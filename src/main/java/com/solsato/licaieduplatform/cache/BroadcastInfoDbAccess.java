/*
 * Caches one broadcast course detail in the LitePal database and rebuilds it on read.
 * findCachedModel finds the parent row by item id and class id. It then attaches the lecturers,
 * courses and first homework row, which it finds through the broadcastinforespmodel_id link
 * column. updateCachedModel deletes the old parent rows for the item id and saves each child
 * before the parent. It stamps the parent with the request's key fields, so a later read with the
 * same item id and class id finds it. Both methods cast the request to GoodsInfoReqModel, so
 * callers must pass that type.
 */
package com.solsato.licaieduplatform.cache;

import android.content.Context;
import android.text.TextUtils;

import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.BaseFramework.libraries.database.LocalCacheDb;
import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.models.choice.network.respmodel.CFPCourseItemRespModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.CourseLecturerItemRespModel;
import com.solsato.licaieduplatform.models.recommend.network.reqmodel.GoodsInfoReqModel;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.BroadcastInfoRespModel;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.CFPLearnHelpItemRespModel;

import java.util.List;

import org.litepal.LitePal;

/**
 * 直播课程详情的本地缓存
 */
public class BroadcastInfoDbAccess extends LocalCacheDb {
    @Override
    protected DBAccessResult findCachedModel(Context context, RequestModel reqModel, Class<? extends ResponseModel> respModelClass) {
        GoodsInfoReqModel request = (GoodsInfoReqModel) reqModel;
        // Only the item id is checked here; a missing class id does not fail, it is matched as an
        // empty string below.
        if (request.getItemId() == null) {
            return new DBAccessResult<>(104, "请求参数为null");
        }
        // An empty or null class id becomes "" so the query always has a bind value; for example,
        // item "42" with no class id queries itemid='42' and classId=''.
        List<BroadcastInfoRespModel> models = LitePal.where("itemid=? and classId=?", request.getItemId(), TextUtils.isEmpty(request.classId) ? "" : request.classId).find(BroadcastInfoRespModel.class);
        if (null == models || models.isEmpty()) {
            return new DBAccessResult<>(101, "BoutiqueRespModel 无本地数据");
        } else {
            // Only the first matching row is used, even when several rows share the same key.
            BroadcastInfoRespModel model = models.get(0);
            List<CourseLecturerItemRespModel> teachers = LitePal.where("broadcastinforespmodel_id=?", String.valueOf(model.id)).find(CourseLecturerItemRespModel.class);
            if (null != teachers && !teachers.isEmpty()) {
                // Each child field is replaced only when linked rows exist, so an empty query
                // leaves whatever the model already held.
                model.teacherList = teachers;
            }
            List<CFPCourseItemRespModel> courses = LitePal.where("broadcastinforespmodel_id=?", String.valueOf(model.id)).find(CFPCourseItemRespModel.class);
            if (null != courses && !courses.isEmpty()) {
                model.courseList = courses;
            }
            List<CFPLearnHelpItemRespModel> homeworks = LitePal.where("broadcastinforespmodel_id=?", String.valueOf(model.id)).find(CFPLearnHelpItemRespModel.class);
            if (null != homeworks && !homeworks.isEmpty()) {
                // Homework is a single object, so only the first linked row is kept and any others
                // are ignored.
                model.homework = homeworks.get(0);
            }
            return new DBAccessResult<>(1, model);
        }
    }

    @Override
    protected DBAccessResult updateCachedModel(Context context, RequestModel reqModel, ResponseModel respModel) {
        GoodsInfoReqModel request = (GoodsInfoReqModel) reqModel;
        if (null != respModel) {
            BroadcastInfoRespModel model = (BroadcastInfoRespModel) respModel;
            //先删除作为表主键的表以及相关联的表中的全部数据
            LitePal.deleteAll(BroadcastInfoRespModel.class, "itemId=?", request.getItemId());
            // Children are saved before the parent, so they already have ids when model.save()
            // runs and the parent can be linked to them through the link column the read side
            // queries.
            List<CourseLecturerItemRespModel> teachers = model.teacherList;
            List<CFPCourseItemRespModel> courses = model.courseList;
            if (null != teachers && !teachers.isEmpty()) {
                for (CourseLecturerItemRespModel courseLecturerItemRespModel : teachers) {
                    courseLecturerItemRespModel.save();
                }
            }
            if (null != courses && !courses.isEmpty()) {
                for (CFPCourseItemRespModel cfpCourseItemRespModel : courses) {
                    cfpCourseItemRespModel.save();
                }
            }
            // Homework may be absent from the response.
            if (null != model.homework) {
                model.homework.save();
            }
            //再存入全部的更新数据
            model.itemId = request.getItemId();
            model.parents = request.getParents();
            model.region = request.getRegion();
            model.itemType=request.getItemType();
            model.classId=request.classId;
            model.save();
            return new DBAccessResult<>(1, model);
        } else {
            // A null response stores nothing and returns code 0 with a localized message.
            return new DBAccessResult<>(0,
                    context.getString(R.string.local_update_has_exception));
        }
    }
}
