/*
 * Caches one certificate-module response per parents and itemId pair in the LitePal database.
 * updateCachedModel drops any earlier rows for that pair, stamps the pair onto the response and
 * saves the parent row and its items. findCachedModel looks the pair up, takes the first parent
 * row and attaches its items with a separate query. Result codes are 1 for a stored or found
 * model, 101 when nothing is cached, 104 for missing keys and 0 when the request or response is
 * null.
 */
package com.solsato.licaieduplatform.network.parser;

import android.content.Context;

import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.BaseFramework.libraries.database.LocalCacheDb;
import com.solsato.licaieduplatform.models.choice.network.reqmodel.CertificateModuleReqModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.CertificateModuleItemRespModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.CertificateModuleRespModel;

import java.util.List;

import org.litepal.LitePal;
import com.solsato.licaieduplatform.R;

/**
 * 描述:本地数据库解析
 */
public class CertificateModuleDbAccess extends LocalCacheDb {

    @Override
    protected DBAccessResult findCachedModel(Context mContext, RequestModel model,
                                             Class<? extends ResponseModel> clz) {
        CertificateModuleReqModel requestModel = (CertificateModuleReqModel) model;
        // Both parents and itemId form the cache key, so a missing one returns code 104 before any
        // query runs.
        if (requestModel == null || requestModel.getParents() == null || requestModel.getItemId() == null ) {
            return new DBAccessResult<>(104, "请求参数为null");
        }
        // These columns are filled in by updateCachedModel from the request, which is why a lookup
        // with the same request finds the row.
        List<CertificateModuleRespModel> respModels = LitePal
                .where("parents=? and itemid=?",
                        requestModel.getParents(),requestModel.getItemId())
                .find(CertificateModuleRespModel.class);
        if (null == respModels || respModels.isEmpty()) {
            return new DBAccessResult<>(101, mContext.getString(R.string.db_no_local_cache));
        }
        // updateCachedModel deletes earlier rows with the same key before saving, so one row per
        // key is expected and the first is taken.
        CertificateModuleRespModel respModel = respModels.get(0);
        // Items are fetched separately by the parent's id and attached with setList; the parent
        // query alone does not fill the list.
        List<CertificateModuleItemRespModel> bodyitems = LitePal
                .where("CertificateModuleRespModel_id=?", String.valueOf(respModel.getId()))
                .find(CertificateModuleItemRespModel.class);
        respModel.setList(bodyitems);
        return new DBAccessResult<>(1, respModel);
    }

    @Override
    protected DBAccessResult updateCachedModel(Context mContext, RequestModel model, ResponseModel respModel) {
        DBAccessResult mResult = null;
        CertificateModuleReqModel requestModel = (CertificateModuleReqModel) model;
        if (requestModel==null||respModel==null) {
            return new DBAccessResult<>(0, mContext.getString(R.string.db_save_failed));
        }
        CertificateModuleRespModel cstionrespmodel = (CertificateModuleRespModel) respModel;
        // A null or empty list returns code 1 with the response and writes nothing, so whatever
        // was cached before for this key stays in place.
        if(cstionrespmodel.getList()==null||cstionrespmodel.getList().isEmpty()){
            return new DBAccessResult<>(1, respModel);
        }
        // The old parent row is removed first to keep one row per key. The key fields are then
        // copied from the request so findCachedModel can match them.
        LitePal.deleteAll(CertificateModuleRespModel.class, "parents=? and itemid=?", requestModel.getParents(),requestModel.getItemId());
        cstionrespmodel.setParents(requestModel.getParents());
        cstionrespmodel.setItemId(requestModel.getItemId());
        cstionrespmodel.save();
        List<CertificateModuleItemRespModel> bodyitems = cstionrespmodel.getList();
        for (CertificateModuleItemRespModel item : bodyitems) {
            // Null entries in the list are skipped rather than saved.
            if(item!=null){item.save();}
        }
        mResult = new DBAccessResult<>(1, respModel);
        return mResult;
    }
}
