/*
 * Caches a daily-homework response per itemId as a DayHomeworkRespModel row plus its
 * DayHomeworkOptionRespModel options. updateCachedModel drops the old row for that itemId, saves
 * every option, then saves the parent. findCachedModel finds the parent by itemId and reloads the
 * options through dayhomeworkrespmodel_id.
 */
package com.solsato.licaieduplatform.cache;

import android.content.Context;

import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.BaseFramework.libraries.database.LocalCacheDb;
import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.models.recommend.network.reqmodel.FaceShiftsReqModel;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.DayHomeworkOptionRespModel;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.DayHomeworkRespModel;

import java.util.List;

import org.litepal.LitePal;

public class FaceShiftsCache extends LocalCacheDb {
    @Override
    protected DBAccessResult findCachedModel(Context context, RequestModel requestModel, Class<? extends ResponseModel> clz) {
        FaceShiftsReqModel faceshiftsreq=(FaceShiftsReqModel)requestModel;
        // The first row for the itemId is used. If there is none, the lookup returns code 101 with
        // the request-failed string resource.
        List<DayHomeworkRespModel> daylist= LitePal.where("itemId=?",faceshiftsreq.itemId).find(DayHomeworkRespModel.class);
        if(daylist!=null&&!daylist.isEmpty()){
            DayHomeworkRespModel bra=daylist.get(0);
            bra.optionList=LitePal.where("dayhomeworkrespmodel_id=?",String.valueOf(bra.id)).find(DayHomeworkOptionRespModel.class);
            return new DBAccessResult(1,bra);
        }
        return new DBAccessResult(101, context.getString(R.string.req_failed0));
    }

    @Override
    protected DBAccessResult updateCachedModel(Context context, RequestModel requestModel, ResponseModel responseModel) {
        FaceShiftsReqModel faceshiftsreq=(FaceShiftsReqModel)requestModel;
        if (responseModel != null) {
            DayHomeworkRespModel boutiqueRespModel = (DayHomeworkRespModel) responseModel;

            // The delete and the save use the same itemId, so each update leaves one freshly
            // written parent row for the item.
            LitePal.deleteAll(DayHomeworkRespModel.class, "itemId=?", faceshiftsreq.itemId);
            boutiqueRespModel.itemId = faceshiftsreq.itemId;
            // Options are saved first, so each has an id before the parent is saved and linked to
            // them.
            for (DayHomeworkOptionRespModel dayhomework:boutiqueRespModel.optionList){
                dayhomework.save();
            }
            boutiqueRespModel.save();
            return new DBAccessResult(1, responseModel);
        } else {
            return new DBAccessResult(0, context.getString(R.string.do_failed));
        }
    }
}
