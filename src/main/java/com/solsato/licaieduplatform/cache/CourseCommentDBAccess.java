/*
 * Caches course-comment pages, each a CFPDetailAllTeacherRespModel holding
 * CourseLecturerItemRespModel children, keyed by parents, item id and page number.
 * updateCachedModel copies those three keys from the request onto the root before saving it.
 * findCachedModel looks up the row matching the same request keys and attaches its children
 * through the parent-id column. Each page of each item therefore gets its own root row.
 */
package com.solsato.licaieduplatform.cache;

import android.content.Context;

import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.BaseFramework.libraries.database.LocalCacheDb;
import com.solsato.licaieduplatform.models.choice.network.reqmodel.CourseCommentReqModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.CourseLecturerItemRespModel;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.CFPDetailAllTeacherRespModel;

import java.util.List;

import org.litepal.LitePal;

/**
 * @desc： 课程评价缓存
 */
public class CourseCommentDBAccess extends LocalCacheDb {
    /**
     * Returns 104 when the request, its parents or its item id is null, and 101 when no row
     * matches; otherwise it returns code 1 with the first matching row. The page number is not
     * null-checked.
     */
    @Override
    protected DBAccessResult findCachedModel(Context context, RequestModel requestModel, Class<? extends ResponseModel> cls) {
        CourseCommentReqModel reqModel = (CourseCommentReqModel) requestModel;

        if (reqModel == null || (reqModel.getParents() == null || reqModel.getItemId() == null)) {
            return new DBAccessResult(104, "请求参数为null");
        }

        // All three keys must match, so page 2 of an item is never served from page 1's row.
        // SQLite matches column names case-insensitively, so itemId here and itemid in the delete
        // refer to the same column.
        List<CFPDetailAllTeacherRespModel> models = LitePal.where("parents=? and itemId=? and pagenum=?", reqModel.getParents(), reqModel.getItemId(), reqModel.getPageNum()).find(CFPDetailAllTeacherRespModel.class);
        if (models == null || models.isEmpty()) {
            return new DBAccessResult(101, "CourseCommentRespModel 无本地数据");
        }
        CFPDetailAllTeacherRespModel responseModel = models.get(0);
        //查询关联list
        List<CourseLecturerItemRespModel> children = LitePal.where("cfpdetailallteacherrespmodel_id=? ", String.valueOf(responseModel.id)).find(CourseLecturerItemRespModel.class);
        if (children != null && !children.isEmpty()) {
            responseModel.list = children;
        }
        return new DBAccessResult(1, responseModel);
    }

    /**
     * A null response gives 0 with a message. The request must be non-null, because its getters
     * are called without a check.
     */
    @Override
    protected DBAccessResult updateCachedModel(Context context, RequestModel requestModel, ResponseModel responseModel) {
        CourseCommentReqModel reqModel = (CourseCommentReqModel) requestModel;
        if (responseModel == null)
            return new DBAccessResult(0, "CourseCommentRespModel-responseModel返回数据为空.");
        CFPDetailAllTeacherRespModel model = (CFPDetailAllTeacherRespModel) responseModel;
        // Only the root row for this request's three keys is removed, so other pages and items
        // stay cached.
        LitePal.deleteAll(CFPDetailAllTeacherRespModel.class, "parents=? and itemid=? and pagenum=?", reqModel.getParents(), reqModel.getItemId(), reqModel.getPageNum());
        List<CourseLecturerItemRespModel> children = model.list;
        if (children != null && !children.isEmpty()) {
            // Lecturer items are saved before the root.
            for (CourseLecturerItemRespModel lecturert : children) {
                lecturert.save();
            }
        }
        // The keys come from the request, not the response, so a later read with the same request
        // finds this row.
        model.itemId = reqModel.getItemId();
        model.parents = reqModel.getParents();
        model.pageNum = reqModel.getPageNum();
        model.save();
        return new DBAccessResult(1, model);

    }
}
