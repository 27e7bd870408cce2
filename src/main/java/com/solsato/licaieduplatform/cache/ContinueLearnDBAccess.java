/*
 * Keeps one "continue learning" response in LitePal. updateCachedModel clears the stored roots and
 * saves the new root with its RecommendListRespModel children. findCachedModel reads the first
 * root back and fills its list with the children whose continuelearnrespmodel_id equals the root's
 * id. RecommendListRespModel rows live in the same table that RecommendDBAccess writes.
 */
package com.solsato.licaieduplatform.cache;

import android.content.Context;

import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.BaseFramework.libraries.database.LocalCacheDb;
import com.solsato.licaieduplatform.bases.network.reqmodel.NullRequestModel;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.ContinueLearnRespModel;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.RecommendListRespModel;

import java.util.List;

import org.litepal.LitePal;
import com.solsato.licaieduplatform.R;

public class ContinueLearnDBAccess extends LocalCacheDb {
    /**
     * The request is cast to NullRequestModel but never read, so a non-null request of another
     * type throws ClassCastException here.
     */
    @Override
    protected DBAccessResult findCachedModel(Context context, RequestModel requestModel, Class<? extends ResponseModel> cls) {
        NullRequestModel nullRequestModel = (NullRequestModel) requestModel;
        // No root row gives 101 with the no-local-cache message; otherwise the result is code 1
        // with the first root.
        List<ContinueLearnRespModel> models = LitePal.findAll(ContinueLearnRespModel.class);
        if (models == null || models.isEmpty()) {
            return new DBAccessResult(101, context.getString(R.string.db_no_local_cache));
        }
        ContinueLearnRespModel respModel = models.get(0);
        // list is assigned whatever the query returns, with no empty check, unlike the other
        // caches.
        respModel.list = LitePal.where("continuelearnrespmodel_id=?", String.valueOf(respModel.id)).find(RecommendListRespModel.class);
        return new DBAccessResult(1, respModel);
    }

    /**
     * A null response gives 0 with the save-failed message.
     */
    @Override
    protected DBAccessResult updateCachedModel(Context context, RequestModel requestModel, ResponseModel responseModel) {
        if (responseModel == null)
            return new DBAccessResult(0, context.getString(R.string.db_save_failed));
        ContinueLearnRespModel model = (ContinueLearnRespModel) responseModel;
        List<RecommendListRespModel> children = model.list;
        // All roots are removed whether or not the new response has children.
        LitePal.deleteAll(ContinueLearnRespModel.class);
        // The root is saved only when it has at least one child. With a null or empty list the
        // table is left empty, so the next read returns 101, even though this call still returns
        // code 1 with the model.
        if (children != null && !children.isEmpty()) {
            for (RecommendListRespModel elem : children) {
                elem.save();
            }
            model.save();
        }

        return new DBAccessResult(1, model);
    }
}
