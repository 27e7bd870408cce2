/*
 * Reads and writes the locally cached Q&A list for one user key, using LitePal tables and the
 * request's uids value as the key. A cached read loads the header row first and then its item
 * rows, which are linked to it by the header id and the same uids. A cache write replaces the
 * header for that uids value and saves each item tagged with it. Result code 1 means success, 101
 * means nothing is cached, and 0 means there was no response to store.
 */
package com.solsato.licaieduplatform.cache.model;

import android.content.Context;

import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.BaseFramework.libraries.database.LocalCacheDb;
import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.QandAItemRespModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.QandAManageRespModel;
import com.solsato.licaieduplatform.models.recommend.network.reqmodel.FaceListReqModel;

import java.util.List;

import org.litepal.LitePal;

/**
 * 问答
 */
public class QandADbAccess extends LocalCacheDb {
    /**
     * Lookup by uids: the first matching header row is used, and its list is rebuilt from a second
     * query on the item table.
     */
    @Override
    protected DBAccessResult findCachedModel(Context context, RequestModel requestModel, Class<? extends ResponseModel> responseModelClass) {
        // The request must be a FaceListReqModel; any other RequestModel type makes this cast
        // throw.
        FaceListReqModel faceListReqModel = (FaceListReqModel) requestModel;
        List<QandAManageRespModel> faceListRespModels = LitePal.where("uids=?", faceListReqModel.getUids())
                .find(QandAManageRespModel.class);
        // An empty result gives code 101 with a localized message instead of a model, so callers
        // can tell a cache miss apart from a stored model.
        if (faceListRespModels == null || faceListRespModels.isEmpty()) {
            return new DBAccessResult(101, context.getString(R.string.db_no_data));
        } else {
            QandAManageRespModel qandAManageRespModel = faceListRespModels.get(0);
            // Items are matched on both the header's row id and uids, so only items saved under
            // this header for this user are returned.
            qandAManageRespModel.setList(LitePal.where("qandamanagerespmodel_id=? and uids=?", String.valueOf(qandAManageRespModel.getId()), faceListReqModel.getUids()).find(QandAItemRespModel.class));
            return new DBAccessResult(1, qandAManageRespModel);
        }
    }

    /**
     * Stores a fresh response under the request's uids and returns it with code 1, or code 0 when
     * the response is null.
     */
    @Override
    protected DBAccessResult updateCachedModel(Context context, RequestModel requestModel, ResponseModel responseModel) {
        FaceListReqModel faceListReqModel = (FaceListReqModel) requestModel;
        if (responseModel != null) {
            QandAManageRespModel qandAManageRespModel = (QandAManageRespModel) responseModel;
            qandAManageRespModel.setForCache("forCache");
            // A response with a null or empty list is returned without touching the database, so
            // the older cache for that uids value stays in place.
            if (qandAManageRespModel.getList() != null && !qandAManageRespModel.getList().isEmpty()) {
                // Earlier header rows for this uids value are deleted first, so the later lookup's
                // get(0) finds the one just saved.
                LitePal.deleteAll(QandAManageRespModel.class, "uids=?", faceListReqModel.getUids());
                qandAManageRespModel.setUids(faceListReqModel.getUids());
                // The header is saved before its items, so it already has a row id when each item
                // is saved.
                qandAManageRespModel.save();
                for (QandAItemRespModel itemRespModel : qandAManageRespModel.getList()) {
                    itemRespModel.setUids(faceListReqModel.getUids());
                    itemRespModel.save();
                }
            }
            // The same object is returned on both paths, including the path where nothing was
            // written.
            return new DBAccessResult(1, qandAManageRespModel);
        } else {
            return new DBAccessResult(0, context.getString(R.string.db_fail));
        }
    }
}
