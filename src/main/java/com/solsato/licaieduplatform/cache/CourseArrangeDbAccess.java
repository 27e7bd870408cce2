/*
 * Caches a course's arrangement schedule as three levels: a base row keyed by item id and parents,
 * its arrangement groups, and each group's items. findCachedModel reads the base row and loads
 * every linked group. For each group it loads the items through coursearrangerespmodel_id, then
 * attaches the groups to the base. updateCachedModel deletes the old base rows and the unlinked
 * item rows, saves the groups and their items, and saves the base last with the request's key.
 * Both calls require a CourseCommentReqModel request.
 */
package com.solsato.licaieduplatform.cache;

import android.content.Context;

import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.BaseFramework.libraries.database.LocalCacheDb;
import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.models.choice.network.reqmodel.CourseCommentReqModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.CourseArrangeBaseRespModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.CourseArrangeItemRespModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.CourseArrangeRespModel;

import java.util.List;

import org.litepal.LitePal;

/**
 * 课程详情--开课安排的本地缓存
 */
public class CourseArrangeDbAccess extends LocalCacheDb {
    @Override
    protected DBAccessResult findCachedModel(Context context, RequestModel reqModel, Class<? extends ResponseModel> respModelClass) {
        CourseCommentReqModel request = (CourseCommentReqModel) reqModel;
        // Both key fields must be non-null; if either is missing the method returns code 104
        // without touching the database.
        if (request.getParents() == null || request.getItemId()==null) {
            return new DBAccessResult<>(104, "请求参数为null");
        }
        List<CourseArrangeBaseRespModel> models = LitePal.where("itemId=? and parents=?", request.getItemId(),request.getParents()).find(CourseArrangeBaseRespModel.class);
        if (null == models || models.isEmpty()) {
            return new DBAccessResult<>(101, "BoutiqueRespModel 无本地数据");
        } else {
            // Only the first row stored for the key is used.
            CourseArrangeBaseRespModel model = models.get(0);
            List<CourseArrangeRespModel> arranges = LitePal.where("coursearrangebaserespmodel_id=?", String.valueOf(model.id)).find(CourseArrangeRespModel.class);
            if (null != arranges && !arranges.isEmpty()) {
                // Items are fetched with one query per group, so three stored groups cost three
                // extra queries after the group lookup.
                for (CourseArrangeRespModel arrangeRespModel:arranges){
                    List<CourseArrangeItemRespModel> items = LitePal.where("coursearrangerespmodel_id=?", String.valueOf(arrangeRespModel.id)).find(CourseArrangeItemRespModel.class);
                    if (null!=items&&!items.isEmpty()){
                        arrangeRespModel.list=items;
                    }
                }
                // Groups are attached only when at least one exists; a group with no stored items
                // keeps its list unset.
                model.lists = arranges;
            }

            return new DBAccessResult<>(1, model);
        }
    }

    @Override
    protected DBAccessResult updateCachedModel(Context context, RequestModel reqModel, ResponseModel respModel) {
        CourseCommentReqModel request = (CourseCommentReqModel) reqModel;
        if (null != respModel) {
            CourseArrangeBaseRespModel model = (CourseArrangeBaseRespModel) respModel;
            //先删除作为表主键的表以及相关联的表中的全部数据
            LitePal.deleteAll(CourseArrangeBaseRespModel.class, "itemId=? and parents=? ", request.getItemId(),request.getParents());
            // Deletes only the CourseArrangeItemRespModel rows linked to no arrangement, so cached
            // items for other courses stay.
            LitePal.deleteAll(CourseArrangeItemRespModel.class, "coursearrangerespmodel_id is null");
            List<CourseArrangeRespModel> arranges = model.lists;
            if (null != arranges && !arranges.isEmpty()) {
                for (CourseArrangeRespModel arrangeRespModel : arranges) {
                    // Each group is saved before its own items, and every group and item is saved
                    // before the base row at the end of this branch.
                    arrangeRespModel.save();
                    List<CourseArrangeItemRespModel> items=arrangeRespModel.list;
                    if (null!=items&&!items.isEmpty()){
                        for (CourseArrangeItemRespModel itemRespModel:items){
                            itemRespModel.save();
                        }
                    }
                }

            }
            //再存入全部的更新数据
            model.itemId=request.getItemId();
            model.parents=request.getParents();
            model.save();
            return new DBAccessResult<>(1, model);
        } else {
            // A null response leaves the cache untouched and returns code 0 with a localized
            // message.
            return new DBAccessResult<>(0,
                    context.getString(R.string.local_update_has_exception));
        }
    }
}
