/*
 * Caches one page of a course list in the local LitePal database and reads it back.
 * updateCachedModel stores a page row plus its RecommendListRespModel items, and findCachedModel
 * rebuilds that page from those rows. The items are not linked to the page row; both methods find
 * them through one key made of the item id, the word "free" and the page number. A page saved by
 * one method is therefore found by the other only when both get the same request values.
 */
package com.solsato.licaieduplatform.choose.database;

import android.content.Context;

import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.BaseFramework.libraries.database.LocalCacheDb;
import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.models.choose.network.respmodel.ChooseCenterListRespModel;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.RecommendListRespModel;

import java.util.List;

import org.litepal.LitePal;

public class ChooseCenterListDbAccess extends LocalCacheDb {
    @Override
    protected DBAccessResult findCachedModel(Context context, RequestModel requestModel, Class<? extends ResponseModel> respClass) {
        // Both methods assume the request is a CourseListReqModel; any other request type fails
        // this cast.
        com.solsato.licaieduplatform.models.choose.network.reqmodel.CourseListReqModel mReqModel = (com.solsato.licaieduplatform.models.choose.network.reqmodel.CourseListReqModel) requestModel;
        List<ChooseCenterListRespModel> respModelList = LitePal.where("itemId=? and currentpage=?", mReqModel.getItemId(), mReqModel.getCurrentPage()).find(ChooseCenterListRespModel.class);
        if (respModelList != null && !respModelList.isEmpty()) {
            // The first matching page row is used; its items are not part of the row but are
            // looked up by listType, e.g. item id "12" and page 3 give "12free3", the same key
            // updateCachedModel writes into each item.
            ChooseCenterListRespModel respModel = respModelList.get(0);
            //根据条件查询所有的RecommendListRespModel
            List<RecommendListRespModel> itemList = LitePal.where("listType=?", mReqModel.getItemId() + "free" + mReqModel.getCurrentPage()).find(RecommendListRespModel.class); // 获取元组
            respModel.lists = itemList;
            // Code 1 marks a cache hit; a miss answers 101 with the no_cache text.
            return new DBAccessResult<ChooseCenterListRespModel>(1, respModel);
        } else
            return new DBAccessResult<String>(101, context.getString(R.string.no_cache));
    }

    @Override
    protected DBAccessResult updateCachedModel(Context context, RequestModel requestModel, ResponseModel responseModel) {
        com.solsato.licaieduplatform.models.choose.network.reqmodel.CourseListReqModel mReqModel = (com.solsato.licaieduplatform.models.choose.network.reqmodel.CourseListReqModel) requestModel;
        if (responseModel != null) {
            ChooseCenterListRespModel chooseCenterListRespModel = (ChooseCenterListRespModel) responseModel;
            //保存RecommendListRespModel列表信息
            List<RecommendListRespModel> adlist = chooseCenterListRespModel.lists;
            String itemid = mReqModel.getItemId();
            String currentpage = String.valueOf(mReqModel.getCurrentPage());
            // Deleting the old page row and its items first keeps at most one copy per itemId and page.
            LitePal.deleteAll(ChooseCenterListRespModel.class, "currentpage=?  and itemid=?", currentpage, itemid);
            LitePal.deleteAll(RecommendListRespModel.class, "listType=?", itemid + "free" + currentpage);
            // The page row is saved only when the list has items, so an empty page leaves nothing
            // cached and a later findCachedModel reports a miss, although this call still answers
            // code 1.
            if (adlist != null && !adlist.isEmpty()) {//保存列表
                for (RecommendListRespModel AdListRespModel : adlist) {
                    AdListRespModel.setListType(itemid + "free" + currentpage);
                    AdListRespModel.save();
                }
                // The key fields are set on the caller's own model, which is also the object
                // returned.
                chooseCenterListRespModel.itemId = itemid;
                chooseCenterListRespModel.currentPage = currentpage;
                chooseCenterListRespModel.save();
            }
            return new DBAccessResult<ChooseCenterListRespModel>(1, chooseCenterListRespModel);
        } else
            return new DBAccessResult<String>(0, context.getString(R.string.update_cache_failed));
    }
}
