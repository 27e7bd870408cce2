/*
 * Caches one-to-one detail responses under the key tchparents, tchId, page number and user id, all
 * taken from the request. updateCachedModel deletes the old parent row for that key, copies the
 * key fields plus classId and serviceId from the request onto the response, saves the items and
 * then the parent. findCachedModel queries the same four columns, takes the first parent row and
 * attaches its items by that row's id.
 */
package com.solsato.licaieduplatform.network.parser;

import android.content.Context;

import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.BaseFramework.libraries.database.LocalCacheDb;
import com.solsato.licaieduplatform.models.choice.network.reqmodel.OneToOneDetailReqModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.OneToOneDetailItemRespModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.OneToOneDetailRespModel;

import java.util.List;

import org.litepal.LitePal;
import com.solsato.licaieduplatform.R;

/**
 * 描述:本地数据库解析
 */
public class OneToOneDetailDbAccess extends LocalCacheDb {

    @Override
    protected DBAccessResult findCachedModel(Context mContext, RequestModel model,
                                             Class<? extends ResponseModel> clz) {
        OneToOneDetailReqModel requestModel = (OneToOneDetailReqModel) model;
        // tchparents and tchId are required. pageNum and uids go into the query as they are, so a
        // null in either must match the stored value.
        if (requestModel == null || requestModel.getTchparents() == null||requestModel.getTchId()==null ) {
            return new DBAccessResult<>(104, "请求参数为null");
        }
        List<OneToOneDetailRespModel> respModels = LitePal
                .where("tchparents=? and tchid=? and pagenum=? and uids=?",
                        requestModel.getTchparents(),requestModel.getTchId(),requestModel.getPageNum(),
                        requestModel.getUids())
                .find(OneToOneDetailRespModel.class);
        if (null == respModels || respModels.isEmpty()) {
            return new DBAccessResult<>(101, mContext.getString(R.string.db_no_local_cache));
        }
        // Only the first row for the key is used. Its items are fetched by parent id and attached
        // with setList.
        OneToOneDetailRespModel respModel = respModels.get(0);
        List<OneToOneDetailItemRespModel> bodyitem = LitePal
                .where("onetoonedetailrespmodel_id=?", String.valueOf(respModel.getId()))
                .find(OneToOneDetailItemRespModel.class);
        respModel.setList(bodyitem);
        return new DBAccessResult<>(1, respModel);
    }

    @Override
    protected DBAccessResult updateCachedModel(Context mContext, RequestModel model, ResponseModel respModel) {
        DBAccessResult mResult = null;
        OneToOneDetailReqModel requestModel = (OneToOneDetailReqModel) model;
        if (respModel != null) {
            OneToOneDetailRespModel cstionrespmodel = (OneToOneDetailRespModel) respModel;
            // The delete uses the same four request values that findCachedModel queries, so the
            // new save replaces the cache for exactly that key.
            LitePal.deleteAll(OneToOneDetailRespModel.class, "tchparents=? and tchid=? and pagenum=? and uids=?",
                    requestModel.getTchparents(),requestModel.getTchId(),requestModel.getPageNum(), requestModel.getUids());
            cstionrespmodel.setUids(requestModel.getUids());
            cstionrespmodel.setPageNum(requestModel.getPageNum());
            cstionrespmodel.setTchparents(requestModel.getTchparents());
            cstionrespmodel.setTchId(requestModel.getTchId());
            // classId and serviceId are stored from the request, but they are not part of the key
            // used to find or delete rows.
            cstionrespmodel.setClassId(requestModel.getClassId());
            cstionrespmodel.setServiceId(requestModel.getServiceId());
            // The items are saved before the parent row. A null response skips every write and
            // returns code 0.
            List<OneToOneDetailItemRespModel> bodyitem = cstionrespmodel.getList();
            if (bodyitem != null) {
                for (OneToOneDetailItemRespModel item : bodyitem) {
                    item.save();
                }
            }
            cstionrespmodel.save();
            // Code 1 is returned with the same response object that was just saved.
            mResult = new DBAccessResult<>(1, respModel);
        } else {
            mResult = new DBAccessResult<>(0, mContext.getString(R.string.db_save_failed));
        }
        return mResult;
    }
}
