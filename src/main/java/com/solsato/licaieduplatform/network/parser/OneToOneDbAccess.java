/*
 * Caches one-to-one listing responses under a five-part key: parents, class id, page number, user
 * id and service id. updateCachedModel deletes the old parent row for that key, stamps the
 * request's parents, page and user onto the response, and saves it with its items. findCachedModel
 * builds the same key from the request, takes the first parent row and attaches its items by
 * parent id.
 */
package com.solsato.licaieduplatform.network.parser;

import android.content.Context;

import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.BaseFramework.libraries.database.LocalCacheDb;
import com.solsato.licaieduplatform.models.choice.network.reqmodel.OneToOneReqModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.OneToOneItemRespModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.OneToOneRespModel;

import java.util.List;

import org.litepal.LitePal;
import com.solsato.licaieduplatform.R;

/**
 * 描述:本地数据库解析
 */
public class OneToOneDbAccess extends LocalCacheDb {

    @Override
    protected DBAccessResult findCachedModel(Context mContext, RequestModel model,
                                             Class<? extends ResponseModel> clz) {
        OneToOneReqModel requestModel = (OneToOneReqModel) model;
        // Only parents is required. A null classId or serviceId is sent to the query as an empty
        // string, while pageNum and uids are passed as they are.
        if (requestModel == null || requestModel.getParents() == null ) {
            return new DBAccessResult<>(104, "请求参数为null");
        }
        List<OneToOneRespModel> respModels = LitePal
                .where("parents=? and classid=? and pagenum=?  and uids=?  and serviceId=?",
                        requestModel.getParents(),requestModel.getClassId()==null?"":requestModel.getClassId(),
                        requestModel.getPageNum(), requestModel.getUids(), requestModel.getServiceId()==null?"":requestModel.getServiceId())
                .find(OneToOneRespModel.class);
        if (null == respModels || respModels.isEmpty()) {
            return new DBAccessResult<>(101, mContext.getString(R.string.db_no_local_cache));
        }
        // The first matching parent row is used, and its items are looked up by that row's id.
        OneToOneRespModel respModel = respModels.get(0);
        List<OneToOneItemRespModel> bodyitems = LitePal
                .where("onetoonerespmodel_id=?", String.valueOf(respModel.getId()))
                .find(OneToOneItemRespModel.class);
        respModel.setList(bodyitems);
        return new DBAccessResult<>(1, respModel);
    }

    @Override
    protected DBAccessResult updateCachedModel(Context mContext, RequestModel model, ResponseModel respModel) {
        DBAccessResult mResult = null;
        OneToOneReqModel requestModel = (OneToOneReqModel) model;
        if (respModel != null) {
            OneToOneRespModel cstionrespmodel = (OneToOneRespModel) respModel;
            // The delete takes classId and serviceId from the response but the other three key
            // parts from the request. findCachedModel takes all five from the request, so a later
            // hit needs the two sources to agree.
            LitePal.deleteAll(OneToOneRespModel.class, "parents=? and classid=? and pagenum=? and uids=? and serviceid=?",
                    requestModel.getParents(),cstionrespmodel.getClassId(),
                    requestModel.getPageNum(),requestModel.getUids(),cstionrespmodel.getServiceId());
            // Parents, page and user id are copied from the request so that the key columns
            // findCachedModel filters on are filled in.
            cstionrespmodel.setParents(requestModel.getParents());
            cstionrespmodel.setClassId(cstionrespmodel.getClassId());
            cstionrespmodel.setServiceId(cstionrespmodel.getServiceId());
            cstionrespmodel.setPageNum(requestModel.getPageNum());
            cstionrespmodel.setUids(requestModel.getUids());
            cstionrespmodel.save();
            List<OneToOneItemRespModel> bodyitem = cstionrespmodel.getList();
            // A null item list saves the parent without any items.
            if (bodyitem != null) {
                for (OneToOneItemRespModel item : bodyitem) {
                    item.save();
                }
            }
            mResult = new DBAccessResult<>(1, respModel);
        } else {
            mResult = new DBAccessResult<>(0, mContext.getString(R.string.db_save_failed));
        }
        return mResult;
    }
}
