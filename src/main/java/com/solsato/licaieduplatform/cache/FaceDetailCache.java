/*
 * Caches a face-detail response per itemId as one FaceDetailRespModel row with a single
 * FaceDetailBeanRespModel child. updateCachedModel saves the child before the parent and tags the
 * parent with the request's itemId. findCachedModel looks the parent up by that itemId and
 * reattaches the child through facedetailrespmodel_id.
 */
package com.solsato.licaieduplatform.cache;

import android.content.Context;

import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.BaseFramework.libraries.database.LocalCacheDb;
import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.models.recommend.network.reqmodel.FaceDetailReqModel;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.FaceDetailBeanRespModel;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.FaceDetailRespModel;

import java.util.List;

import org.litepal.LitePal;

public class FaceDetailCache extends LocalCacheDb {
    @Override
    protected DBAccessResult findCachedModel(Context context, RequestModel requestModel, Class<? extends ResponseModel> clz) {
        FaceDetailReqModel faceshiftsreq=(FaceDetailReqModel)requestModel;
        List<FaceDetailRespModel> daylist= LitePal.where("itemId=?",faceshiftsreq.getItemId()).find(FaceDetailRespModel.class);
        if(daylist!=null&&!daylist.isEmpty()){
            FaceDetailRespModel bra=daylist.get(0);
            // The child is fetched by the parent's id, and the first match is attached as the
            // single detail.
            bra.setFacedetail(LitePal.where("facedetailrespmodel_id=?",String.valueOf(bra.getId())).find(FaceDetailBeanRespModel.class).get(0));
            return new DBAccessResult(1,bra);
        }
        return new DBAccessResult(101, context.getString(R.string.req_failed0));
    }

    @Override
    protected DBAccessResult updateCachedModel(Context context, RequestModel requestModel, ResponseModel responseModel) {
        FaceDetailReqModel faceshiftsreq=(FaceDetailReqModel)requestModel;
        if (responseModel != null) {
            FaceDetailRespModel boutiqueRespModel = (FaceDetailRespModel) responseModel;
            // If there is no detail object, the old cache is left as it is and nothing is written.
            // The response is still returned with code 1.
            if(boutiqueRespModel.getFacedetail()!=null) {
                LitePal.deleteAll(FaceDetailRespModel.class, "itemId=?", faceshiftsreq.getItemId());
                // The itemId is copied from the request so the saved row matches the key that
                // findCachedModel queries by.
                boutiqueRespModel.setItemId(faceshiftsreq.getItemId());
                boutiqueRespModel.getFacedetail().save();
                boutiqueRespModel.save();
            }
            return new DBAccessResult(1, responseModel);
        } else {
            return new DBAccessResult(0, context.getString(R.string.do_failed));
        }
    }
}
