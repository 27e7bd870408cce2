/*
 * Caches the full goods-detail list for one combination of parents, itemId, pageNum and listType.
 * updateCachedModel deletes the matching row and tags each child RecommendListRespModel as series
 * or recommend according to the request's listType. It then saves the children, followed by the
 * parent stamped with the request's keys. findCachedModel queries the same four keys and reloads
 * the children that match both the tag and the parent id. If parents or itemId is missing, the
 * lookup stops with code 104.
 */
package com.solsato.licaieduplatform.cache;

import android.content.Context;
import android.text.TextUtils;

import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.BaseFramework.libraries.database.LocalCacheDb;
import com.solsato.licaieduplatform.models.recommend.network.reqmodel.GoodsInfoReqModel;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.GoodDetailAllRespModel;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.RecommendListRespModel;

import java.util.List;

import org.litepal.LitePal;

public class GoodDetailAllCache extends LocalCacheDb{
    @Override
    protected DBAccessResult findCachedModel(Context context, com.solsato.BaseFramework.libraries.common.model.RequestModel requestModel, Class<? extends ResponseModel> clz) {
        GoodsInfoReqModel goodsInfoReqModel=(GoodsInfoReqModel)requestModel;
        // Only parents and itemId are checked here; pageNum and listType go into the query as they
        // are.
        if(goodsInfoReqModel.getParents()==null||goodsInfoReqModel.getItemId()==null){
            return new DBAccessResult(104,"请求参数为null");
        }
        List<GoodDetailAllRespModel> recomlist=LitePal.where("parents=? and itemId=? and pageNum=? and listtype=?",goodsInfoReqModel.getParents(),goodsInfoReqModel.getItemId(),goodsInfoReqModel.getPageNum(),goodsInfoReqModel.getListType()).find(GoodDetailAllRespModel.class);
        if(recomlist!=null&&!recomlist.isEmpty()){
            GoodDetailAllRespModel goodDetailAllRespModel=recomlist.get(0);
            List<RecommendListRespModel> recl=null;
            // The tag follows the same rule as updateCachedModel. A listType of "1" reads children
            // tagged series, and any other value, null included, reads recommend.
            if (TextUtils.equals(goodsInfoReqModel.getListType(), "1")) {
                recl = LitePal.where("listType=? and gooddetailallrespmodel_id=?", "series", String.valueOf(goodDetailAllRespModel.getId())).find(RecommendListRespModel.class);
            } else {
                recl = LitePal.where("listType=? and gooddetailallrespmodel_id=?", "recommend", String.valueOf(goodDetailAllRespModel.getId())).find(RecommendListRespModel.class);
            }
            // An empty child query leaves the loaded list as it is instead of setting an empty
            // one.
            if(recl!=null&&!recl.isEmpty()){
                goodDetailAllRespModel.setList(recl);
            }
            return new DBAccessResult(1,goodDetailAllRespModel);
        }
        return new DBAccessResult(101,"GoodDetailAllRespModel 无本地数据");
    }

    @Override
    protected DBAccessResult updateCachedModel(Context context, com.solsato.BaseFramework.libraries.common.model.RequestModel requestModel, ResponseModel responseModel) {
        GoodsInfoReqModel goodsInfoReqModel=(GoodsInfoReqModel)requestModel;
        if(responseModel!=null){
            GoodDetailAllRespModel mainListRespModel=(GoodDetailAllRespModel)responseModel;
            //处理列表信息，添加标记
            LitePal.deleteAll(GoodDetailAllRespModel.class, "parents=? and itemId=? and pageNum=? and listtype=?", goodsInfoReqModel.getParents(),goodsInfoReqModel.getItemId(),goodsInfoReqModel.getPageNum(),goodsInfoReqModel.getListType());
            List<RecommendListRespModel> recommendList=mainListRespModel.getList();
            // For example, a request with listType "1" saves every child with listType series, and
            // one with "2" saves them as recommend. The tag keeps these rows apart from other
            // RecommendListRespModel rows when they are read back.
            for(RecommendListRespModel news: recommendList){
                if (TextUtils.equals(goodsInfoReqModel.getListType(), "1")) {
                    news.setListType("series");
                } else {
                    news.setListType("recommend");
                }
                news.save();
            }
            // These request values are copied so the saved row carries the exact keys that
            // findCachedModel queries by. itemType is stored but is not part of the key.
            mainListRespModel.setItemType(goodsInfoReqModel.getItemType());
            mainListRespModel.setPageNum(goodsInfoReqModel.getPageNum());
            mainListRespModel.setItemId(goodsInfoReqModel.getItemId());
            mainListRespModel.setListType(goodsInfoReqModel.getListType());
            mainListRespModel.setParents(goodsInfoReqModel.getParents());
            mainListRespModel.save();

            return new DBAccessResult(1,mainListRespModel);
        }else{
            return new DBAccessResult(0,"返回数据为空.");
        }
    }
}
