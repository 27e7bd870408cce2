/*
 * Caches pages of a broadcast course list, keyed by page number and, when present, an item id.
 * findCachedModel loads the first stored page row for the key and attaches the
 * RecommendListRespModel rows linked to it by broadcastlistrespmodel_id. updateCachedModel clears
 * the stored page for the same key. It then saves the items before the page row and stamps that
 * row with the request's item id and page number. Reads and writes use the same
 * BroadcastListReqModel fields, so their keys line up.
 */
package com.solsato.licaieduplatform.cache;

import android.content.Context;
import android.text.TextUtils;

import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.BaseFramework.libraries.database.LocalCacheDb;
import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.models.recommend.network.reqmodel.BroadcastListReqModel;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.BroadcastListRespModel;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.RecommendListRespModel;

import java.util.List;

import org.litepal.LitePal;

/**
 * 更多课程列表的本地缓存
 */
public class BroadcastListDbAccess extends LocalCacheDb {
    @Override
    protected DBAccessResult findCachedModel(Context context, RequestModel reqModel, Class<? extends ResponseModel> respModelClass) {
        BroadcastListReqModel request = (BroadcastListReqModel) reqModel;
        List<BroadcastListRespModel> models;
        // With no item id the query matches on page number alone, so it can return a page row
        // stored under any item id.
        if (!TextUtils.isEmpty(request.itemId)) {
            models = LitePal.where("itemId=? and pageNum=?",  request.itemId,request.pageNum).find(BroadcastListRespModel.class);
        } else {
            models = LitePal.where("pageNum=?",  request.pageNum).find(BroadcastListRespModel.class);
        }
        if (null == models || models.isEmpty()) {
            return new DBAccessResult<>(101, context.getString(R.string.local_data_not_exist));
        } else {
            BroadcastListRespModel model = models.get(0);
            List<RecommendListRespModel> items = LitePal.where("broadcastlistrespmodel_id=?", String.valueOf(model.getId())).find(RecommendListRespModel.class);
            // The list is set to whatever the query returned, with no check for empty results.
            model.list = items;
            return new DBAccessResult<>(1, model);
        }

    }

    @Override
    protected DBAccessResult updateCachedModel(Context context, RequestModel reqModel, ResponseModel respModel) {
        BroadcastListReqModel request = (BroadcastListReqModel) reqModel;
        if (null != respModel) {
            BroadcastListRespModel model = (BroadcastListRespModel) respModel;
            List<RecommendListRespModel> items =model.list;
            //先删除表中的全部数据
            if (!TextUtils.isEmpty(request.itemId)) {
                LitePal.deleteAll(BroadcastListRespModel.class, "pageNum=?  and itemid=?", String.valueOf(request.pageNum), request.itemId);
            } else {
                // Without an item id, only the page stored with a null or empty item id is
                // removed, so pages cached for specific items survive.
                LitePal.deleteAll(BroadcastListRespModel.class, "pageNum=?  and (itemid is null or itemid='')", String.valueOf(request.pageNum));
            }
            //再存入全部的更新数据
            if (items != null && !items.isEmpty()) {
                for (RecommendListRespModel item : items) {
                    item.save();
                }
                // Key fields come from the request so the stored row matches the lookup in
                // findCachedModel.
                model.itemId = request.itemId;
                model.pageNum = String.valueOf(request.pageNum);
                model.save();
            }
            return new DBAccessResult<>(1, model);
        } else {
            return new DBAccessResult<>(0,
                    context.getString(R.string.local_update_has_exception));
        }
    }
}
