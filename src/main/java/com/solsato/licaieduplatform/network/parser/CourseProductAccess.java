/*
 * Caches paged course product lists in the LitePal database and edits one field of cached items,
 * by overriding three LocalCacheDb hooks. A list is keyed by item id, page number, order type,
 * learn status and user info ids. updateCachedModel replaces the row stored under that key, and
 * findCachedModel reads it back with its child items attached. localModifyNotImplemented handles
 * only modify type 1 and hands every other type to the base class.
 */
package com.solsato.licaieduplatform.network.parser;

import android.content.ContentValues;
import android.content.Context;

import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.BaseFramework.libraries.database.LocalCacheDb;
import com.solsato.licaieduplatform.models.choice.network.reqmodel.CourseProductListReqModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.CourseProductItemRespModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.CourseProductRespModel;
import com.solsato.licaieduplatform.util2.SharedSettings;

import java.util.List;

import org.litepal.LitePal;
import com.solsato.licaieduplatform.R;

/**
 * 类描述：课程产品列表本地缓存
 */
public class CourseProductAccess extends LocalCacheDb {

    @Override
    protected DBAccessResult localModifyNotImplemented(Context context) {
        // The bundle carries the modify request; a missing Type reads as -1 and falls through to
        // the base class.
        int updateType = this.getBundle().getInt("Type", -1);
        String itemid = getBundle().getString("key_item_id");

        if (updateType == 1) {
            ContentValues values = new ContentValues();
            values.put("hasRegisterGrade", getBundle().getString("key_register_grade", "1"));
            // Sets hasRegisterGrade on every cached item with this item id and the stored uids
            // setting; a null item id is matched as an empty string, and when the bundle has no
            // grade the value written is "1". updateAll returns the number of rows it changed.
            int num = LitePal.updateAll(CourseProductItemRespModel.class,values,"itemid=? and uids=?",itemid==null?"":itemid,SharedSettings.getStoredString(context, "uids"));
            // When no row matches, code 104 is returned and nothing is inserted.
            return num > 0 ? new DBAccessResult(10,"更新课程申报成功！"):new DBAccessResult(104,"更新课程申报失败！");
        } else {
            return super.localModifyNotImplemented(context);
        }
    }

    @Override
    protected DBAccessResult findCachedModel(Context context, RequestModel request, Class<? extends ResponseModel> cls) {
        CourseProductListReqModel requestModel = (CourseProductListReqModel) request;
        // Both values are part of the query key, so without them code 104 is returned and no query
        // runs.
        if (requestModel.getItemId() == null || requestModel.getUserInfoIds() == null) {
            return new DBAccessResult(104, "请求参数为null");
        }
        List<CourseProductRespModel> list = LitePal.where("itemId=? and pagenum=? and orderType=? and learnStatus=? and userInfoIds=?",
                requestModel.getItemId(), requestModel.getPageNum(),requestModel.getOrderType(),requestModel.getLearnStatus(),
                requestModel.getUserInfoIds()).find(CourseProductRespModel.class);
        if (list != null && !list.isEmpty()) {
            // Only the first match is used; updateCachedModel deletes earlier rows for the same
            // key before saving, so after an update there is one.
            CourseProductRespModel dbModel = list.get(0);
            // Child items are found through LitePal's association column, which holds the parent
            // row's id, and are then attached to the parent.
            List<CourseProductItemRespModel> list2 = LitePal.where("courseproductrespmodel_id=?", String.valueOf(dbModel.getId())).find(CourseProductItemRespModel.class);
            dbModel.setList(list2);
            return new DBAccessResult(1, dbModel);
        } else {
            return new DBAccessResult(101, context.getString(R.string.db_no_local_cache));
        }
    }

    @Override
    protected DBAccessResult updateCachedModel(Context context, RequestModel request, ResponseModel dataModel) {
        CourseProductListReqModel requestModel = (CourseProductListReqModel) request;
        if (dataModel != null) {
            DBAccessResult result;
            CourseProductRespModel respModel = (CourseProductRespModel) dataModel;
            // Drops the page cached earlier under the same five-part key, so the next find returns
            // the fresh copy.
            LitePal.deleteAll(CourseProductRespModel.class, "itemId=? and pagenum=? and orderType=? " +
                            "and learnStatus=? and userInfoIds=?", requestModel.getItemId(), requestModel.getPageNum(),
                    requestModel.getOrderType(), requestModel.getLearnStatus(), requestModel.getUserInfoIds());
            respModel.save();
            List<CourseProductItemRespModel> list = respModel.getList();
            for (CourseProductItemRespModel model : list) {
                model.save();
            }
            // Code 1 returns the same model instance that was passed in, now saved.
            result = new DBAccessResult(1, respModel);
            return result;
        } else {
            return new DBAccessResult(0, context.getString(R.string.db_save_failed));
        }
    }
}
