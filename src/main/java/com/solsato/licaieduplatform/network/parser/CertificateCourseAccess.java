/*
 * Caches a certificate course and its lesson items, keyed by the request's parents and itemId.
 * updateCachedModel drops items whose titles contain "试听" before storing the rest, and
 * findCachedModel reads the course back together with its stored items.
 */
package com.solsato.licaieduplatform.network.parser;

import android.content.Context;

import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.BaseFramework.libraries.database.LocalCacheDb;
import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.models.choice.network.reqmodel.CertificateCourseReqModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.CertificateCourseItemRespModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.CertificateCourseRespModel;

import java.util.List;

import org.litepal.LitePal;

/**
 * 描述: 证书课缓存
 */

public class CertificateCourseAccess extends LocalCacheDb {

    /**
     * Both key values must be non-null, otherwise the result is 104. The first matching course is
     * returned with the items linked through its id, possibly as an empty list. With no matching
     * row the result is 101 with the network error text.
     */
    @Override
    protected DBAccessResult findCachedModel(Context mContext, RequestModel requestModel, Class<? extends ResponseModel> targetClassm) {
        CertificateCourseReqModel reqModel = (CertificateCourseReqModel) requestModel;
        if (reqModel.getParents() != null && reqModel.getItemId() != null) {
            List<CertificateCourseRespModel> list = LitePal.where("parents=? and itemid=?", reqModel.getParents(), reqModel.getItemId()).find(CertificateCourseRespModel.class);
            if (list != null && !list.isEmpty()) {
                CertificateCourseRespModel respModel = list.get(0);
                List<CertificateCourseItemRespModel> items = LitePal.where("CertificateCourseRespModel_id=?", String.valueOf(respModel.getId())).find(CertificateCourseItemRespModel.class);
                respModel.setList(items);
                return new DBAccessResult(1, respModel);
            } else {
                return new DBAccessResult(101, mContext.getString(R.string.network_error));
            }
        } else {
            return new DBAccessResult(104, "请求参数为null");
        }
    }

    /**
     * Stored rows for the same parents and itemId are deleted first, so the cache holds a single
     * copy per course. A null response gives code 0 with the save-failed text.
     */
    @Override
    protected DBAccessResult updateCachedModel(Context mContext, RequestModel requestModel, ResponseModel responseModel) {
        CertificateCourseReqModel reqModel = (CertificateCourseReqModel) requestModel;
        if (responseModel != null) {
            CertificateCourseRespModel respModel = (CertificateCourseRespModel) responseModel;
            //不为空,插入数据库之前先清除数据库对应数据
            LitePal.deleteAll(CertificateCourseRespModel.class, "parents=? and itemid=?", reqModel.getParents(), reqModel.getItemId());
            if (respModel.getList() != null && !respModel.getList().isEmpty()) {
                for (int i = 0; i < respModel.getList().size(); i++) {
                    CertificateCourseItemRespModel itemModel = respModel.getList().get(i);
                    // Every item title must be non-null here. The response's own list is changed,
                    // so the model returned to the caller also lacks these items.
                    if (itemModel.getTitle().contains("试听")) {
                        respModel.getList().remove(i);
                        // Stepping back keeps the next element from being skipped: after removing
                        // index 2, the former index 3 now sits at 2 and is checked on the next
                        // pass.
                        i--;
                    }
                }
                for (CertificateCourseItemRespModel itemModel : respModel.getList()) {
                    itemModel.save();
                }
            }
            // Stamping the request's keys on the course is what lets findCachedModel match it
            // later.
            respModel.setParents(reqModel.getParents());
            respModel.setItemId(reqModel.getItemId());
            respModel.save();
            return new DBAccessResult(1, respModel);
        } else {
            return new DBAccessResult(0, mContext.getString(R.string.db_save_failed));
        }
    }
}
