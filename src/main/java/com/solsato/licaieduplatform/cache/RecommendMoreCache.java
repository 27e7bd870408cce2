/*
 * Caches the "more" pages of a recommend list: one RecommendTopRespModel per listType and pageNum
 * pair, with its RecommendListRespModel items. findCachedModel looks the page up by both keys and
 * reattaches the items through recommendtoprespmodel_id. updateCachedModel replaces an existing
 * page for the same pair before saving the new one. The request must be a RecommendMoreReqModel.
 */
package com.solsato.licaieduplatform.cache;

import android.content.Context;

import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.BaseFramework.libraries.database.LocalCacheDb;
import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.models.recommend.network.reqmodel.RecommendMoreReqModel;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.RecommendListRespModel;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.RecommendTopRespModel;

import java.util.List;

import org.litepal.LitePal;

public class RecommendMoreCache extends LocalCacheDb {
    @Override
    protected DBAccessResult findCachedModel(Context context, RequestModel requestModel, Class<? extends ResponseModel> aClass) {
        DBAccessResult dbAccessResult;
        RecommendMoreReqModel cdm = (RecommendMoreReqModel) requestModel;
        List<RecommendTopRespModel> list = LitePal.where("listType=? and pageNum=?",
                cdm.listType,String.valueOf(cdm.pageNum)).find(RecommendTopRespModel.class);
        if (list == null || list.isEmpty()){
            dbAccessResult = new DBAccessResult(101,context.getString(R.string.local_db_no_data));
        }else {
            RecommendTopRespModel rlrm = list.get(0);
            List<RecommendListRespModel> ltem = LitePal.where("recommendtoprespmodel_id=?",
                    String.valueOf(rlrm.getId())).find(RecommendListRespModel.class);//查询关联表
            // The list is set even when the query finds no items.
            rlrm.setList(ltem);
            dbAccessResult = new DBAccessResult(1,rlrm);
        }
        return dbAccessResult;
    }

    @Override
    protected DBAccessResult updateCachedModel(Context context, RequestModel requestModel, ResponseModel responseModel) {
        DBAccessResult dbAccessResult;
        if (responseModel != null) {
            RecommendTopRespModel rlrm = (RecommendTopRespModel) responseModel;
            List<RecommendListRespModel> list = rlrm.getList();
            // A response with a null or empty list is returned with code 1 but nothing is written,
            // so any page already cached for that key stays.
            if(list != null&&!list.isEmpty()){
                RecommendMoreReqModel cdm = (RecommendMoreReqModel) requestModel;
                String listType = cdm.listType;
                String pageNum = String.valueOf(cdm.pageNum);
                List<RecommendTopRespModel> templist = LitePal.where("listType=? and pageNum=?", listType, pageNum).find(RecommendTopRespModel.class);
                if(templist!=null&&!templist.isEmpty()){
                    // Only the first matching page is removed, together with its items.
                    RecommendTopRespModel oldmodel =  templist.get(0);
                    oldmodel.delete();//避免重复数据
                    LitePal.deleteAll(RecommendListRespModel.class,"recommendtoprespmodel_id=?",String.valueOf(oldmodel.getId()));
                }
                rlrm.setListType(listType);
                // pageNum is stored as the same string form that findCachedModel queries with.
                rlrm.setPageNum(pageNum);
                rlrm.save();
                for (RecommendListRespModel model:list){
                    // Items are tagged with listType plus "more", so "hot" becomes "hotmore". This
                    // keeps them out of the deletes that RecommendCache and PracticalCoursesCache
                    // run on the plain listType.
                    model.setListType(listType+"more");
                    model.save();
                }
            }
            dbAccessResult = new DBAccessResult(1, rlrm);
        }else{
            dbAccessResult = new DBAccessResult(0,context.getString(R.string.local_db_update_failed));
        }
        return dbAccessResult;
    }
}
