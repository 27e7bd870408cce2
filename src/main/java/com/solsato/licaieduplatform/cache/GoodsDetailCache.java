/*
 * Caches a flat goods-detail response per itemId and parents, with no child rows.
 * updateCachedModel removes the row for those keys, stamps the response with them and saves it.
 * findCachedModel returns the first row matching both keys, or code 101 when there is none.
 */
package com.solsato.licaieduplatform.cache;

import android.content.Context;

import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.BaseFramework.libraries.database.LocalCacheDb;
import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.models.recommend.network.reqmodel.GoodsInfoReqModel;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.GoodsDetailRespModel;

import java.util.List;

import org.litepal.LitePal;

public class GoodsDetailCache extends LocalCacheDb {
    @Override
    protected DBAccessResult findCachedModel(Context context, RequestModel requestModel, Class<? extends ResponseModel> clz) {
        GoodsInfoReqModel goodsInfoReqModel=(GoodsInfoReqModel)requestModel;
        // A null parents or itemId ends the lookup with code 104, and no query is run.
        if(goodsInfoReqModel.getParents()==null||goodsInfoReqModel.getItemId()==null){
            return new DBAccessResult(104,"请求参数为null");
        }
        List<GoodsDetailRespModel> recomlist= LitePal.where("itemId=? and parents=?",goodsInfoReqModel.getItemId(),goodsInfoReqModel.getParents()).find(GoodsDetailRespModel.class);
        if(recomlist!=null&&!recomlist.isEmpty()){
            return new DBAccessResult(1,recomlist.get(0));
        }
        return new DBAccessResult(101, context.getString(R.string.req_failed0));
    }

    @Override
    protected DBAccessResult updateCachedModel(Context context, RequestModel requestModel, ResponseModel responseModel) {
        GoodsInfoReqModel goodsInfoReqModel=(GoodsInfoReqModel)requestModel;
        if(responseModel!=null){
            GoodsDetailRespModel recommendRespModel=(GoodsDetailRespModel)responseModel;
            // Only the lookup checks the keys for null; this delete and save use them as given.
            LitePal.deleteAll(GoodsDetailRespModel.class, "itemId=? and parents=?", goodsInfoReqModel.getItemId(),goodsInfoReqModel.getParents());
            // Taking the keys from the request makes the saved row match the next lookup for the
            // same request.
            recommendRespModel.setParents(goodsInfoReqModel.getParents());
            recommendRespModel.setItemId(goodsInfoReqModel.getItemId());
            recommendRespModel.save();
            return new DBAccessResult(1,recommendRespModel);
        }else{
            return new DBAccessResult(0,context.getString(R.string.do_failed));
        }
    }
}
