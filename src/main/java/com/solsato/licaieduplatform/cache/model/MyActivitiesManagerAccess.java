/*
 * Caches one activity-management record per item id for the current user in LitePal, with an
 * optional goods row. updateCachedModel deletes the row for the request's item id and
 * MainApplication.uids, then saves the response and its goods row. findCachedModel reads the first
 * row that matches the item id and that uids, and reattaches the first goods row linked to it.
 */
package com.solsato.licaieduplatform.cache.model;

import android.content.Context;

import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.BaseFramework.libraries.database.LocalCacheDb;
import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.bases.MainApplication;
import com.solsato.licaieduplatform.models.personcenter.network.reqmodel.MyActivitiesManagerReqModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.MyActivitiesManagerRespModel;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.RecommendListRespModel;

import java.util.List;

import org.litepal.LitePal;

public class MyActivitiesManagerAccess extends LocalCacheDb {

    @Override
    protected DBAccessResult findCachedModel(Context context, RequestModel requestModel, Class<? extends ResponseModel> cacheDataType) {
        MyActivitiesManagerReqModel beab = (MyActivitiesManagerReqModel) requestModel;
        // The user comes from MainApplication.uids, not from the request, so both methods key on
        // whichever user is set there at call time.
        List<MyActivitiesManagerRespModel> _shopCartListModels = LitePal.where("itemid=? and uids=?", beab.getItemId(),MainApplication.uids).find(MyActivitiesManagerRespModel.class);
        if (null == _shopCartListModels || _shopCartListModels.isEmpty()) {
            return new DBAccessResult(101, context.getString(R.string.release_cache_nonexistence));
        }
        MyActivitiesManagerRespModel _shopCartListRespModel = _shopCartListModels.get(0);
        // The goods row is optional. Without one, the loaded record is returned as it is.
        List<RecommendListRespModel> _GoodsBeansgoods = LitePal.where("myactivitiesmanagerrespModel_id=?", String.valueOf(_shopCartListRespModel.getId())).find(RecommendListRespModel.class);
        if (null != _GoodsBeansgoods && !_GoodsBeansgoods.isEmpty()) {
            _shopCartListRespModel.setGoodsBean(_GoodsBeansgoods.get(0));
        }

        return new DBAccessResult(1, _shopCartListRespModel);
    }

    @Override
    protected DBAccessResult updateCachedModel(Context context, RequestModel requestModel, ResponseModel responseModel) {
        MyActivitiesManagerReqModel beab = (MyActivitiesManagerReqModel) requestModel;
        if (responseModel != null) {
            MyActivitiesManagerRespModel respModel = (MyActivitiesManagerRespModel) responseModel;
            // Only uids is set before save. The item id that later finds this row comes from the
            // response, not from the request.
            LitePal.deleteAll(MyActivitiesManagerRespModel.class, "itemid=? and uids=?",beab.getItemId(),MainApplication.uids);
            respModel.setUids(MainApplication.uids);
            respModel.save();
            RecommendListRespModel regbean = respModel.getGoodsBean();
            // The goods row is saved after the record and is read back by the record's id.
            if (null != regbean){
                regbean.save();
            }
            return new DBAccessResult(1, respModel);
        } else {
            return new DBAccessResult(0, context.getString(R.string.param_error));
        }
    }
}
