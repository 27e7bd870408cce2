/*
 * Caches the "continue learning" response per page number. updateCachedModel deletes rows for the
 * request's page and saves the response and its course items. findCachedModel loads the first row
 * for the page, attaches its items by parent id and returns code 1, or code 101 when the page has
 * no cached row.
 */
package com.solsato.licaieduplatform.network.parser;

import android.content.Context;

import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.BaseFramework.libraries.database.LocalCacheDb;
import com.solsato.licaieduplatform.models.choice.network.reqmodel.MyContinueReqModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.CourseProductItemRespModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.MyContinueRespModel;

import java.util.List;

import org.litepal.LitePal;
import com.solsato.licaieduplatform.R;

/**
 * 描述:我的--本地数据库解析-继续学习
 */
public class MyContinueDbAccess extends LocalCacheDb {

    @Override
    protected DBAccessResult findCachedModel(Context mContext, RequestModel model, Class<? extends ResponseModel> clz) {
        DBAccessResult mResult = null;
        MyContinueReqModel req = (MyContinueReqModel) model;
        // The page number is the only cache key, so a null value returns code 104.
        if (req.getPageNum() == null) {
            mResult = new DBAccessResult<>(104, "请求参数为null");
            return mResult;
        }
        // Only the first row for the page is used, together with the items linked to its id.
        List<MyContinueRespModel> continueList = LitePal.where("pageNum=?",req.getPageNum()).find(MyContinueRespModel.class);
        if (continueList != null && continueList.size() > 0) {
            MyContinueRespModel continueRespModel = continueList.get(0);
            List<CourseProductItemRespModel> itemList = LitePal.where("mycontinuerespmodel_id=?", String.valueOf(continueRespModel.getId())).find(CourseProductItemRespModel.class);
            // setList is called only with a non-empty result. Otherwise the returned model keeps
            // whatever list the parent query left on it.
            if (itemList != null && itemList.size() > 0) {
                continueRespModel.setList(itemList);
            }
            mResult = new DBAccessResult<>(1, continueRespModel);
        } else {
            mResult = new DBAccessResult<>(101, "MyContinueRespModel 无本地数据");
        }
        return mResult;
    }

    @Override
    protected DBAccessResult updateCachedModel(Context mContext, RequestModel model, ResponseModel respModel) {
        DBAccessResult mResult = null;
        MyContinueReqModel req = (MyContinueReqModel) model;
        if (respModel != null) {
            MyContinueRespModel continueRespModel = (MyContinueRespModel) respModel;
            // Rows for the request's page are deleted, but the new row is saved with the pageNum
            // the response itself carries, and findCachedModel matches on that column.
            LitePal.deleteAll(MyContinueRespModel.class, "pagenum=?", req.getPageNum());
            continueRespModel.save();
            List<CourseProductItemRespModel> itemList = continueRespModel.getList();
            // A null item list is tolerated, and the parent is then saved alone.
            if (itemList != null) {
                for (CourseProductItemRespModel item : itemList) {
                    item.save();
                }
            }
            mResult = new DBAccessResult<>(1, continueRespModel);
        } else {
            mResult = new DBAccessResult<>(0,
                    mContext.getString(R.string.db_save_failed));
        }
        return mResult;
    }
}
