/*
 * Caches a teacher's further goods list page by page, keyed by teacherId, itemId and currentPage.
 * updateCachedModel deletes the row for that key, saves each RecommendListRespModel item, then
 * saves the parent stamped with the key. findCachedModel finds the parent by the same key and
 * reloads its items through goodsdetailteachermorerespmodel_id. A null request, teacherId or
 * itemId makes the lookup return code 104.
 */
package com.solsato.licaieduplatform.cache;

import android.content.Context;

import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.BaseFramework.libraries.database.LocalCacheDb;
import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.models.recommend.network.reqmodel.GoodsDetailTeacherReqModel;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.GoodsDetailTeacherMoreRespModel;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.RecommendListRespModel;

import java.util.List;

import org.litepal.LitePal;

public class GoodsDetailTeacherMoreCache extends LocalCacheDb{
    @Override
    protected DBAccessResult findCachedModel(Context context, RequestModel requestModel, Class<? extends ResponseModel> clz) {
        GoodsDetailTeacherReqModel goodsDetailTeacherReqModel=(GoodsDetailTeacherReqModel)requestModel;
        // Casting a null request yields null, so this null check still works after the cast.
        if(goodsDetailTeacherReqModel==null||goodsDetailTeacherReqModel.teacherId==null||goodsDetailTeacherReqModel.itemId==null){
            return new DBAccessResult(104,"请求参数为null");
        }
        // currentPage is turned into a string for the query, and update stores it the same way. So
        // page 2 is looked up as "2" and matches the stored value.
        List<GoodsDetailTeacherMoreRespModel> goodsdetailteachermores= LitePal.where("teacherid=? and itemId=? and currentPage=?",goodsDetailTeacherReqModel.teacherId,goodsDetailTeacherReqModel.itemId,String.valueOf(goodsDetailTeacherReqModel.currentPage)).find(GoodsDetailTeacherMoreRespModel.class);
        if(goodsdetailteachermores!=null&&!goodsdetailteachermores.isEmpty()){
            GoodsDetailTeacherMoreRespModel goodsdetailteacher= goodsdetailteachermores.get(0);
            List<RecommendListRespModel> list=LitePal.where("goodsdetailteachermorerespmodel_id=?",String.valueOf(goodsdetailteacher.id)).find(RecommendListRespModel.class);
            // The item list is replaced with the query result even when that result is empty.
            goodsdetailteacher.list=list;
            return new DBAccessResult(1,goodsdetailteacher);
        }
        return new DBAccessResult(101, context.getString(R.string.req_failed0));
    }

    @Override
    protected DBAccessResult updateCachedModel(Context context, RequestModel requestModel, ResponseModel responseModel) {
        GoodsDetailTeacherReqModel goodsDetailTeacherReqModel=(GoodsDetailTeacherReqModel)requestModel;
        if(responseModel!=null){
            GoodsDetailTeacherMoreRespModel recommendRespModel=(GoodsDetailTeacherMoreRespModel)responseModel;
            List<RecommendListRespModel> list=recommendRespModel.list;
            //保存listItem数据
            LitePal.deleteAll(GoodsDetailTeacherMoreRespModel.class, "teacherid=? and itemId=? and currentPage=?", goodsDetailTeacherReqModel.teacherId,goodsDetailTeacherReqModel.itemId,String.valueOf(goodsDetailTeacherReqModel.currentPage));
            // A null or empty list saves no items, but the parent row is still written, so the
            // page is cached as empty.
            if(list!=null&&!list.isEmpty()){
                for(RecommendListRespModel rec:list){
                    rec.save();
                }
            }
            recommendRespModel.itemId=goodsDetailTeacherReqModel.itemId;
            recommendRespModel.teacherId=goodsDetailTeacherReqModel.teacherId;
            // All three key fields are set from the request before the save, so the row matches
            // the lookup's three-part where clause.
            recommendRespModel.currentPage=String.valueOf(goodsDetailTeacherReqModel.currentPage);
            recommendRespModel.save();
            return new DBAccessResult(1,recommendRespModel);
        }else{
            return new DBAccessResult(0,context.getString(R.string.do_failed));
        }
    }
}
