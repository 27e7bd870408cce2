/*
 * Caches practical-course detail per itemId, together with its lecturer list. updateCachedModel
 * removes earlier detail rows for the item, saves each CourseLecturerItemRespModel and then the
 * detail, stamping the request's itemId on it. findCachedModel loads the first detail for that
 * itemId and reattaches the lecturers through the practicaldetailrespmodel_id column. Both methods
 * cast the request to PracticalDetailsReqModel.
 */
package com.solsato.licaieduplatform.cache;

import android.content.Context;

import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.BaseFramework.libraries.database.LocalCacheDb;
import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.models.choice.network.respmodel.CourseLecturerItemRespModel;
import com.solsato.licaieduplatform.models.recommend.network.reqmodel.PracticalDetailsReqModel;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.PracticalDetailRespModel;

import java.util.List;

import org.litepal.LitePal;

public class PracticalDetailCache extends LocalCacheDb {
    @Override
    protected DBAccessResult findCachedModel(Context context, RequestModel requestModel, Class<? extends ResponseModel> aClass) {
        DBAccessResult dbAccessResult;
        PracticalDetailsReqModel reqModel = (PracticalDetailsReqModel) requestModel;
        List<PracticalDetailRespModel> courseDetail = LitePal.where("itemId=?",reqModel.getItemId()).find(PracticalDetailRespModel.class);
        if (courseDetail==null || courseDetail.isEmpty()){
            dbAccessResult = new DBAccessResult(101, context.getString(R.string.local_db_no_data));
        }else {
            // Only the first matching detail is used; the delete in updateCachedModel leaves one
            // detail row per itemId after each refresh.
            PracticalDetailRespModel cdm = courseDetail.get(0);
            List<CourseLecturerItemRespModel> cmm = LitePal.where("practicaldetailrespmodel_id=?",String.valueOf(cdm.id)).find(CourseLecturerItemRespModel.class);//查询关联表
            // teacherList is assigned without a non-empty check, so the result of the query
            // replaces whatever the detail row held.
            cdm.teacherList = cmm;
            dbAccessResult = new DBAccessResult(1, cdm);
        }
        return dbAccessResult;
    }

    @Override
    protected DBAccessResult updateCachedModel(Context context, RequestModel requestModel, ResponseModel responseModel ) {
        DBAccessResult dbAccessResult;
        PracticalDetailsReqModel reqModel = (PracticalDetailsReqModel) requestModel;
        if(responseModel != null){
            PracticalDetailRespModel cdm = (PracticalDetailRespModel) responseModel;
            // Only detail rows are deleted here; lecturer rows from earlier saves stay in their
            // table.
            LitePal.deleteAll(PracticalDetailRespModel.class, "itemId=?", reqModel.getItemId());
            // itemId is taken from the request, so the lookup in findCachedModel, which also
            // queries by reqModel.getItemId(), matches whatever itemId the response carried.
            cdm.itemId = reqModel.getItemId();
            List<CourseLecturerItemRespModel> lecturers =cdm.teacherList;
            if (lecturers != null) {
                // The lecturers are saved first, so that saving the detail afterwards can link
                // them to it through the practicaldetailrespmodel_id column.
                for(CourseLecturerItemRespModel lit:lecturers){
                    lit.save();
                }
            }
            cdm.save();
            dbAccessResult = new DBAccessResult(1,cdm);
        }else{
            dbAccessResult = new DBAccessResult(0,context.getString(R.string.local_db_update_failed));
        }
        return dbAccessResult;
    }
}
