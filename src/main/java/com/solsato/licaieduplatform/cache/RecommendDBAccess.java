/*
 * Caches the certification recommendation response: a RecommendRespModel root marked forCache
 * "certificate", its RecommendSpecialListRespModel sections, and each section's
 * RecommendListRespModel entries. Reading follows the parent-id columns down from the first marked
 * root. Writing replaces the marked root and, for each section, replaces entries by the section's
 * listType. ContinueLearnDBAccess also saves RecommendListRespModel rows, so both classes write
 * into the same table.
 */
package com.solsato.licaieduplatform.cache;

import android.content.Context;

import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.BaseFramework.libraries.database.LocalCacheDb;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.RecommendListRespModel;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.RecommendRespModel;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.RecommendSpecialListRespModel;

import java.util.List;

import org.litepal.LitePal;
import com.solsato.licaieduplatform.R;

/**
 * @desc： 认证推荐缓存
 */

public class RecommendDBAccess extends LocalCacheDb {
    /**
     * Returns 101 with the no-local-cache message when no marked root exists; otherwise it returns
     * code 1. Sections are attached only when found, and each section's entries only when found.
     */
    @Override
    protected DBAccessResult findCachedModel(Context context, RequestModel requestModel, Class<? extends ResponseModel> cls) {
        // The forCache marker limits the lookup to roots this class wrote.
        List<RecommendRespModel> models = LitePal.where("forCache=?", "certificate").find(RecommendRespModel.class);
        if (models == null || models.isEmpty()) {
            return new DBAccessResult(101, context.getString(R.string.db_no_local_cache));
        }
        RecommendRespModel respModel = models.get(0);
        // Sections are matched on the root's id through the recommendrespmodel_id column.
        List<RecommendSpecialListRespModel> childred = LitePal.where("recommendrespmodel_id=?", String.valueOf(respModel.getId())).find(RecommendSpecialListRespModel.class);
        if (childred != null && !childred.isEmpty()) {
            for (RecommendSpecialListRespModel mArr : childred) {
                List<RecommendListRespModel> elements = LitePal.where("recommendspeciallistrespmodel_id=?", String.valueOf(mArr.id)).find(RecommendListRespModel.class);
                if (elements != null && !elements.isEmpty()) {
                    mArr.special_list = elements;
                }
            }
            respModel.setLists(childred);
        }
        return new DBAccessResult(1, respModel);
    }

    @Override
    protected DBAccessResult updateCachedModel(Context context, RequestModel requestModel, ResponseModel responseModel) {
        if (responseModel == null)
            return new DBAccessResult(0, context.getString(R.string.db_save_failed));
        RecommendRespModel model = (RecommendRespModel) responseModel;
        // Only roots marked "certificate" are removed, so any other RecommendRespModel rows stay.
        LitePal.deleteAll(RecommendRespModel.class, "forCache=?", "certificate");
        // The marker is set before the save so findCachedModel's filter matches the new root.
        model.setForCache("certificate");
        model.save();
        List<RecommendSpecialListRespModel> lists = model.getLists();
        if (lists != null) {
            for (RecommendSpecialListRespModel child : lists) {
                child.save();
                // Entries are deleted by listType, not by parent id. For a section whose listType
                // is "x", every stored entry tagged "x" is removed before this section's entries
                // are tagged "x" and saved.
                LitePal.deleteAll(RecommendListRespModel.class, "listType=?", child.listType);
                List<RecommendListRespModel> children = child.special_list;
                if (children != null) {
                    for (RecommendListRespModel lecturer : children) {
                        // Copying the section's listType onto each entry is what lets the next
                        // update find and delete it.
                        lecturer.setListType(child.listType);
                        lecturer.save();
                    }
                }
            }
        }
        // Returns the passed-in model with code 1.
        return new DBAccessResult(1, model);
    }
}
