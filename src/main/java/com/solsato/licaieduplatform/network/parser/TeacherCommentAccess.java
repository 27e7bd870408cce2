/*
 * Caches a teacher's comment pages for each teacher id, item id and page number. updateCachedModel
 * copies those three request values onto the response before saving it, and findCachedModel later
 * matches the row by the same columns. Comment items are stored as child rows and are attached
 * again by the parent row id on lookup.
 */
package com.solsato.licaieduplatform.network.parser;

import android.content.Context;

import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.BaseFramework.libraries.database.LocalCacheDb;
import com.solsato.licaieduplatform.models.recommend.network.reqmodel.GoodsDetailTeacherReqModel;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.TeacherCommentItemRespModel;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.TeacherCommentRespModel;

import java.util.List;

import org.litepal.LitePal;

/**
 * 类描述：讲师评论本地缓存
 */
public class TeacherCommentAccess extends LocalCacheDb {
    @Override
    protected DBAccessResult findCachedModel(Context context, RequestModel request, Class<? extends ResponseModel> cls) {
        GoodsDetailTeacherReqModel requestModel = (GoodsDetailTeacherReqModel) request;
        // Unlike the update path, this check also rejects a null request, returning code 104.
        if (requestModel == null || requestModel.teacherId == null || requestModel.itemId == null) {
            return new DBAccessResult(104, "请求参数为null");
        }
        // currentPage is converted with String.valueOf in both methods, so stored and queried
        // values compare alike; for page 2 both sides use "2".
        List<TeacherCommentRespModel> list = LitePal.where("teacherid=? and itemId=? and currentPage=? ", requestModel.teacherId, requestModel.itemId, String.valueOf(requestModel.currentPage)).find(TeacherCommentRespModel.class);
        if (list != null && !list.isEmpty()) {
            TeacherCommentRespModel dbModel = list.get(0);
            // Items link to the parent through the teachercommentrespmodel_id column; a null
            // result leaves the model's list as it was.
            List<TeacherCommentItemRespModel> items = LitePal.where("teachercommentrespmodel_id=? ", String.valueOf(dbModel.id)).find(TeacherCommentItemRespModel.class);
            if (items != null) {
                dbModel.list = items;
            }
            return new DBAccessResult(1, dbModel);
        } else {
            return new DBAccessResult(101, "无本地数据");
        }
    }

    @Override
    protected DBAccessResult updateCachedModel(Context context, RequestModel request, ResponseModel dataModel) {
        GoodsDetailTeacherReqModel requestModel = (GoodsDetailTeacherReqModel) request;
        if (dataModel != null) {
            TeacherCommentRespModel dbModel = (TeacherCommentRespModel) dataModel;
            // Deletes the earlier copy for this teacher, item and page before the new one is
            // saved.
            LitePal.deleteAll(TeacherCommentRespModel.class, "teacherid=? and itemId=? and currentPage=?", requestModel.teacherId, requestModel.itemId, String.valueOf(requestModel.currentPage));
            List<TeacherCommentItemRespModel> items = dbModel.list;
            if (items != null && !items.isEmpty()) {
                for (TeacherCommentItemRespModel model : items) {
                    model.save();
                }
            }
            // The key fields are overwritten from the request so that the saved row carries
            // exactly the values findCachedModel queries with.
            dbModel.currentPage = String.valueOf(requestModel.currentPage);
            dbModel.itemId = requestModel.itemId;
            dbModel.teacherId = requestModel.teacherId;
            dbModel.save();
            // Code 1 returns the same model instance that was passed in.
            return new DBAccessResult(1, dbModel);
        } else {
            return new DBAccessResult(0,
                    "返回数据为空.");
        }
    }
}
