/*
 * Caches one teacher record per goods item in the local LitePal database, keyed by the request's
 * itemId and teacherId. findCachedModel reads the first row that matches both keys and wraps it in
 * a DBAccessResult. updateCachedModel deletes any rows for those keys and then saves the response,
 * so each key pair keeps a single row. Both methods cast the RequestModel to
 * GoodsDetailTeacherReqModel, so any other request type throws ClassCastException.
 */
package com.solsato.licaieduplatform.cache;

import android.content.Context;

import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.BaseFramework.libraries.database.LocalCacheDb;
import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.models.recommend.network.reqmodel.GoodsDetailTeacherReqModel;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.GoodsDetailTeacherRespModel;

import java.util.List;

import org.litepal.LitePal;

public class GoodsDetailTeacherCache extends LocalCacheDb {


    @Override
    protected DBAccessResult findCachedModel(Context context, RequestModel requestModel, Class<? extends ResponseModel> aClass) {
        DBAccessResult dbAccessResult;
        GoodsDetailTeacherReqModel reqModel = (GoodsDetailTeacherReqModel) requestModel;
//      首先判断itemId 和  teacherId是否为null
        if (reqModel.itemId==null || reqModel.teacherId==null){
            dbAccessResult = new DBAccessResult(104, "请求参数为null");
        }else {
            // The condition spells the column itemid while other code writes itemId; SQLite
            // matches column names without regard to case, so both refer to the same column.
            List<GoodsDetailTeacherRespModel> list = LitePal.where("itemid=? and teacherId=?", reqModel.itemId,reqModel.teacherId).find(GoodsDetailTeacherRespModel.class);
            if (list == null || list.isEmpty()) {
                dbAccessResult = new DBAccessResult(101, "BoutiqueRespModel 无本地数据");
            } else {
                // If several rows match, only the first one returned is used.
                GoodsDetailTeacherRespModel mBoutiqueRespModel = list.get(0);
                dbAccessResult = new DBAccessResult(1, mBoutiqueRespModel);
            }
        }
        return dbAccessResult;
    }

    @Override
    protected DBAccessResult updateCachedModel(Context context, RequestModel requestModel, ResponseModel responseModel) {
        DBAccessResult dbAccessResult;
        GoodsDetailTeacherReqModel reqModel = (GoodsDetailTeacherReqModel) requestModel;
        if(responseModel != null){
            GoodsDetailTeacherRespModel cdm = (GoodsDetailTeacherRespModel) responseModel;
            // Old rows for this key pair are removed before the save, so a refresh does not add a
            // second row. A null response skips this step and leaves the old cache in place.
            LitePal.deleteAll(GoodsDetailTeacherRespModel.class, "itemid=? and teacherId=?", reqModel.itemId,reqModel.teacherId);
            // itemId is copied from the request onto the response so that a later findCachedModel
            // with the same itemId can match the saved row.
            cdm.itemId = reqModel.itemId;
            cdm.save();
            dbAccessResult = new DBAccessResult(1,cdm);
        }else{
            dbAccessResult = new DBAccessResult(0,context.getString(R.string.local_db_update_failed));
        }
        return dbAccessResult;
    }
}
