/*
 * Caches course-detail trees keyed by parents and item id: a CFPAuditionBaseRespModel root, its
 * CFPAuditionRespModel parts, and each part's CFPTryPlayItemRespModel play items. findCachedModel
 * loads the root for the request's keys and walks down two levels through the parent-id columns.
 * updateCachedModel first deletes the play items under the old roots for these keys, then those
 * roots. It then saves play items, parts and root from the bottom up, setting the request keys on
 * the root.
 */
package com.solsato.licaieduplatform.cache;

import android.content.Context;

import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.BaseFramework.libraries.database.LocalCacheDb;
import com.solsato.licaieduplatform.models.choice.network.reqmodel.CourseDetailsReqModel;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.CFPAuditionBaseRespModel;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.CFPAuditionRespModel;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.CFPTryPlayItemRespModel;

import java.util.List;

import org.litepal.LitePal;
import com.solsato.licaieduplatform.R;

/**
 * @desc： 课程详情缓存
 */

public class CourseDetailsDBAccess extends LocalCacheDb {
    /**
     * Returns 104 for a null request or null keys, and 101 when no root matches; otherwise it
     * returns code 1 with the root, with parts and play items attached.
     */
    @Override
    protected DBAccessResult findCachedModel(Context context, RequestModel requestModel, Class<? extends ResponseModel> cls) {
        CourseDetailsReqModel reqModel = (CourseDetailsReqModel) requestModel;

        if (reqModel == null || (reqModel.getParents() == null || reqModel.getItemId() == null)) {
            return new DBAccessResult(104, "请求参数为null");
        }

        List<CFPAuditionBaseRespModel> models = LitePal.where("parents=? and itemid=?", reqModel.getParents(), reqModel.getItemId()).find(CFPAuditionBaseRespModel.class);
        if (models == null || models.isEmpty()) {
            return new DBAccessResult(101, context.getString(R.string.db_no_local_cache));
        }
        CFPAuditionBaseRespModel responseModel = models.get(0);
        //查询list
        List<CFPAuditionRespModel> children = LitePal.where("cfpauditionbaserespmodel_id=?", String.valueOf(responseModel.id)).find(CFPAuditionRespModel.class);
        //查询关联list
        for (CFPAuditionRespModel part : children) {
            // For each part, the play items whose cfpauditionrespmodel_id equals the part's id are
            // fetched. part.list gets whatever the query returns, with no empty check.
            List<CFPTryPlayItemRespModel> videoDetailsRespModels = LitePal.where("cfpauditionrespmodel_id=?", String.valueOf(part.id)).find(CFPTryPlayItemRespModel.class);
            part.list = videoDetailsRespModels;
        }
        // The root's list is assigned without an empty check.
        responseModel.list = children;
        return new DBAccessResult(1, responseModel);
    }

    /**
     * The request keys are checked first (104), then the response (0). Both checks come before any
     * delete, so a rejected call leaves the cache as it was.
     */
    @Override
    protected DBAccessResult updateCachedModel(Context context, RequestModel requestModel, ResponseModel responseModel) {
        CourseDetailsReqModel reqModel = (CourseDetailsReqModel) requestModel;
        if (reqModel == null || (reqModel.getParents() == null || reqModel.getItemId() == null)) {
            return new DBAccessResult(104, "请求参数为null");
        }
        if (responseModel == null)
            return new DBAccessResult(0, context.getString(R.string.db_save_failed));
        CFPAuditionBaseRespModel model = (CFPAuditionBaseRespModel) responseModel;
        //清除所有相关数据
        // Only the CFPTryPlayItemRespModel rows of this course's cached parts are removed.
        List<CFPAuditionBaseRespModel> oldModels = LitePal.where("parents=? and itemid=?", reqModel.getParents(), reqModel.getItemId()).find(CFPAuditionBaseRespModel.class);
        // Looking up the old roots before the root delete below gives the ids that lead to their
        // parts and play items.
        if (oldModels != null) {
            for (CFPAuditionBaseRespModel oldModel : oldModels) {
                List<CFPAuditionRespModel> oldParts = LitePal.where("cfpauditionbaserespmodel_id=?", String.valueOf(oldModel.id)).find(CFPAuditionRespModel.class);
                // A root with no part list is skipped.
                if (oldParts == null)
                    continue;
                for (CFPAuditionRespModel oldPart : oldParts) {
                    LitePal.deleteAll(CFPTryPlayItemRespModel.class, "cfpauditionrespmodel_id=?", String.valueOf(oldPart.id));
                }
            }
        }
        LitePal.deleteAll(CFPAuditionBaseRespModel.class, "parents=? and itemid=?", reqModel.getParents(), reqModel.getItemId());
        List<CFPAuditionRespModel> children = model.list;
        if (children != null && !children.isEmpty()) {
            // Each part's play items are saved before the part, and all parts before the root, so
            // the tree is written from the bottom up.
            for (CFPAuditionRespModel lecturer : model.list) {
                List<CFPTryPlayItemRespModel> tryPlayItems = lecturer.list;
                if (tryPlayItems != null && !tryPlayItems.isEmpty()) {
                    for (CFPTryPlayItemRespModel videoDetailsRespModel : lecturer.list) {
                        videoDetailsRespModel.save();
                    }
                }
                lecturer.save();
            }
        }
        // The keys are copied from the request so that findCachedModel, using the same request,
        // finds this root.
        model.parents = reqModel.getParents();
        model.itemId = reqModel.getItemId();
        model.save();
        return new DBAccessResult(1, model);

    }

}
