/*
 * Caches the base goods-detail page per parents and itemId, with three child lists: recommended
 * items, series items and comments. updateCachedModel replaces the parent row and saves each
 * recommended and series child with a listType tag built from a fixed prefix plus the itemId. It
 * then saves the comments and finally the parent with the request's keys. findCachedModel finds
 * the parent, reloads each item list by tag and parent id, and reloads the comments by parent id
 * alone.
 */
package com.solsato.licaieduplatform.cache;

import android.content.Context;

import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.BaseFramework.libraries.database.LocalCacheDb;
import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.models.choice.network.respmodel.CourseCommentItemRespModel;
import com.solsato.licaieduplatform.models.recommend.network.reqmodel.GoodsInfoReqModel;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.GoodDetailBaseRespModel;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.RecommendListRespModel;

import java.util.List;

import org.litepal.LitePal;

public class GoodDetailBaseCache extends LocalCacheDb{
    @Override
    protected DBAccessResult findCachedModel(Context context, com.solsato.BaseFramework.libraries.common.model.RequestModel requestModel, Class<? extends ResponseModel> clz) {
        GoodsInfoReqModel goodsInfoReqModel=(GoodsInfoReqModel)requestModel;
        if(goodsInfoReqModel.getParents()==null||goodsInfoReqModel.getItemId()==null){
            return new DBAccessResult(104,"请求参数为null");
        }
        // Region and itemType are stored on update but play no part in this lookup or in the
        // delete.
        List<GoodDetailBaseRespModel> recomlist=LitePal.where("parents=? and itemId=?",goodsInfoReqModel.getParents(),goodsInfoReqModel.getItemId()).find(GoodDetailBaseRespModel.class);
        if(recomlist!=null&&!recomlist.isEmpty()){
            GoodDetailBaseRespModel goodDetailBaseRespModel=recomlist.get(0);
            // The tag joins a prefix and the itemId. So itemId 42 gives
            // recommend_detail_recommend42 here and recommend_detail_series42 for the series query
            // below, and both must match how updateCachedModel tags its rows.
            List<RecommendListRespModel> recommen=LitePal.where("listType=? and gooddetailbaserespmodel_id=?","recommend_detail_recommend"+goodsInfoReqModel.getItemId(),String.valueOf(goodDetailBaseRespModel.getId())).find(RecommendListRespModel.class);
            // For both item lists, an empty result leaves the model's list as loaded instead of
            // setting an empty one.
            if(recommen!=null&&!recommen.isEmpty()){
                goodDetailBaseRespModel.setRecommendList(recommen);
            }
            List<RecommendListRespModel> series=LitePal.where("listType=?  and gooddetailbaserespmodel_id=?","recommend_detail_series"+goodsInfoReqModel.getItemId(),String.valueOf(goodDetailBaseRespModel.getId())).find(RecommendListRespModel.class);
            if(series!=null&&!series.isEmpty()){
                goodDetailBaseRespModel.setSeriesList(series);
            }
            // Comments carry no tag, so this list is set unconditionally from whatever rows point
            // at this parent.
            goodDetailBaseRespModel.setCommentlist(LitePal.where("gooddetailbaserespmodel_id=? ",String.valueOf(goodDetailBaseRespModel.getId())).find(CourseCommentItemRespModel.class));
            return new DBAccessResult(1,goodDetailBaseRespModel);
        }
        return new DBAccessResult(101,"BoutiqueRespModel 无本地数据");
    }

    @Override
    protected DBAccessResult updateCachedModel(Context context, com.solsato.BaseFramework.libraries.common.model.RequestModel requestModel, ResponseModel responseModel) {
        GoodsInfoReqModel goodsInfoReqModel=(GoodsInfoReqModel)requestModel;
        if(responseModel!=null){
            GoodDetailBaseRespModel mainListRespModel=(GoodDetailBaseRespModel)responseModel;
            // The key columns are the same as in findCachedModel, listed in the other order.
            LitePal.deleteAll(GoodDetailBaseRespModel.class, "itemId=? and parents=?", goodsInfoReqModel.getItemId(),goodsInfoReqModel.getParents());
            List<RecommendListRespModel> recommendList=mainListRespModel.getRecommendList();
            List<RecommendListRespModel> seriesList=mainListRespModel.getSeriesList();
            List<CourseCommentItemRespModel> commentList=mainListRespModel.getCommentlist();
            // Recommended and series items are the same class, so the tag written here is what
            // separates the two lists on reload.
            for(RecommendListRespModel img: recommendList){
                img.setListType("recommend_detail_recommend"+goodsInfoReqModel.getItemId());
                img.save();
            }
            for(RecommendListRespModel banner: seriesList){
                banner.setListType("recommend_detail_series"+goodsInfoReqModel.getItemId());
                banner.save();
            }
            // Comments are saved before the parent row, so they already have ids when the parent
            // is saved.
            for(CourseCommentItemRespModel banner: commentList){
                banner.save();
            }

            mainListRespModel.setItemId(goodsInfoReqModel.getItemId());
            mainListRespModel.setParents(goodsInfoReqModel.getParents());
            mainListRespModel.setRegion(goodsInfoReqModel.getRegion());
            mainListRespModel.setItemType(goodsInfoReqModel.getItemType());
            mainListRespModel.save();
            return new DBAccessResult(1,mainListRespModel);
        }else{
            return new DBAccessResult(0,context.getString(R.string.do_failed));
        }
    }
}
