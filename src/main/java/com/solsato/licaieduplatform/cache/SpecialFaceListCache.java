/*
 * Caches the face-to-face list per uids value and isBuyOnly flag. updateCachedModel first clears
 * all parent and FaceListBeanRespModel rows for the uids. If the response holds any items, it then
 * saves the parent stamped with uids and isBuyOnly, and each item stamped with uids.
 * findCachedModel finds the parent by isBuyOnly and uids and reloads its items by parent id and
 * uids.
 */
package com.solsato.licaieduplatform.cache;

import android.content.Context;

import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.BaseFramework.libraries.database.LocalCacheDb;
import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.models.recommend.network.reqmodel.FaceListReqModel;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.FaceListBeanRespModel;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.SpecialFaceListRespModel;

import java.util.List;

import org.litepal.LitePal;

public class SpecialFaceListCache extends LocalCacheDb {
    @Override
    protected DBAccessResult findCachedModel(Context context, RequestModel requestModel, Class<? extends ResponseModel> clz) {
        FaceListReqModel faceshiftsreq=(FaceListReqModel)requestModel;
        List<SpecialFaceListRespModel> daylist= LitePal.where("isBuyOnly=? and uids=?",faceshiftsreq.getIsBuyOnly(),faceshiftsreq.getUids()).find(SpecialFaceListRespModel.class);
        if(daylist!=null&&!daylist.isEmpty()){
            SpecialFaceListRespModel specialFaceListRespModel=daylist.get(0);
            // Items are filtered by both the parent id and uids, which is the same value stamped
            // on them during update.
            specialFaceListRespModel.setFacetoface(LitePal.where("specialfacelistrespmodel_id=? and uids=?",String.valueOf(specialFaceListRespModel.getId()),faceshiftsreq.getUids()).find(FaceListBeanRespModel.class));
            return new DBAccessResult(1,specialFaceListRespModel);
        }
        return new DBAccessResult(101, context.getString(R.string.req_failed0));
    }

    @Override
    protected DBAccessResult updateCachedModel(Context context, RequestModel requestModel, ResponseModel responseModel) {
        FaceListReqModel faceshiftsreq=(FaceListReqModel)requestModel;
        if (responseModel != null) {
            // The delete keys on uids alone, so one update removes the cached lists for every
            // isBuyOnly value of those uids.
            LitePal.deleteAll(SpecialFaceListRespModel.class, " uids=?", faceshiftsreq.getUids());
            LitePal.deleteAll(FaceListBeanRespModel.class, "uids=?", faceshiftsreq.getUids());

            SpecialFaceListRespModel controllerListRespModel = (SpecialFaceListRespModel) responseModel;
            controllerListRespModel.setForCache("forCache");
            // A null or empty item list leaves those uids with no cache at all after the deletes
            // above, yet the method still returns code 1.
            if (controllerListRespModel.getFacetoface() != null && !controllerListRespModel.getFacetoface().isEmpty()) {
                controllerListRespModel.setIsBuyOnly(faceshiftsreq.getIsBuyOnly());
                controllerListRespModel.setUids(faceshiftsreq.getUids());
                // Here the parent is saved before its items. Each item is stamped with uids so the
                // lookup's uids filter matches it.
                controllerListRespModel.save();
                for(FaceListBeanRespModel controllerRecommendListRespModel:controllerListRespModel.getFacetoface()){
                    controllerRecommendListRespModel.setUids(faceshiftsreq.getUids());
                    controllerRecommendListRespModel.save();
                }
            }
            return new DBAccessResult(1, controllerListRespModel);
        } else {
            return new DBAccessResult(0, context.getString(R.string.do_failed));
        }
    }
}
