/*
 * Caches one page of the discussion list for each combination of parents, item id and page number.
 * updateCachedModel deletes the stored page with the same three keys and saves the new comment
 * items before the CourseCommentRespModel that owns them. findCachedModel loads the first stored
 * page for those keys and attaches its items through the CourseCommentRespModel_id column. The
 * update does not copy the keys from the request, so the values the lookup matches come from the
 * stored response's own fields.
 */
package com.solsato.licaieduplatform.network.parser;

import android.content.Context;

import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.BaseFramework.libraries.database.LocalCacheDb;
import com.solsato.licaieduplatform.models.choice.network.reqmodel.CourseCommentReqModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.CourseCommentItemRespModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.CourseCommentRespModel;

import java.util.List;

import org.litepal.LitePal;

/**
 * 描述：讨论列表缓存类
 */

public class CourseCommentDataAccess extends LocalCacheDb {

    @Override
    protected DBAccessResult findCachedModel(Context context, RequestModel request, Class<? extends ResponseModel> responseType) {

        CourseCommentReqModel reqModel = (CourseCommentReqModel) request;
        // A null request or a missing parents or item id returns code 104; the page number is
        // passed to the query unchecked.
        if (reqModel == null||reqModel.getParents() == null||reqModel.getItemId() == null) {
            return new DBAccessResult(104, "请求参数为null");
        }
        List<CourseCommentRespModel> courseCommentRespModelList = LitePal.where("parents=? and " +
                        "itemId=? and pagenum=? ",reqModel.getParents(),
                reqModel.getItemId(),reqModel.getPageNum()).find(CourseCommentRespModel.class);

        // An empty result is a cache miss and returns code 101.
        if (courseCommentRespModelList == null||courseCommentRespModelList.isEmpty()) {
            return new DBAccessResult<ResponseModel>(101, "CourseCommentRespModel 无本地数据");
        }
        CourseCommentRespModel courseCommentRespModel = courseCommentRespModelList.get(0);
        List<CourseCommentItemRespModel> courseCommentItemRespModels = LitePal.where("CourseCommentRespModel_id=? ", String.valueOf(courseCommentRespModel.getId()))
                .find(CourseCommentItemRespModel.class);
        // Missing child rows are not an error; the page is returned with code 1 and its list left
        // as it was on the object.
        if (courseCommentItemRespModels != null&&!courseCommentItemRespModels.isEmpty()) {
            courseCommentRespModel.setList(courseCommentItemRespModels);
        }
        return new DBAccessResult<ResponseModel>(1, courseCommentRespModel);
    }

    @Override
    protected DBAccessResult updateCachedModel(Context context, RequestModel request, ResponseModel response) {
        CourseCommentReqModel reqModel = (CourseCommentReqModel) request;
        DBAccessResult result = null;
        if (response != null) {
            CourseCommentRespModel courseCommentRespModel = (CourseCommentRespModel) response;
            // Only the page being replaced is deleted, so cached pages with other numbers stay.
            LitePal.deleteAll(CourseCommentRespModel.class, "parents=? and itemid=? and pagenum=?", reqModel.getParents(), reqModel.getItemId(),reqModel.getPageNum());
            List<CourseCommentItemRespModel> courseCommentItemRespModels =
                    courseCommentRespModel.getList();
            if (courseCommentItemRespModels != null&&!courseCommentItemRespModels.isEmpty()) {
                for (CourseCommentItemRespModel courseCommentItemRespModel :
                        courseCommentItemRespModels) {
                    // Items are saved before the page so their ids exist when the page save links
                    // them.
                    courseCommentItemRespModel.save();
                }
            }
            courseCommentRespModel.save();
            result = new DBAccessResult<ResponseModel>(1, courseCommentRespModel);
        } else {
            // A null response keeps the old page and returns code 0.
            result = new DBAccessResult<ResponseModel>(0, "CourseCommentRespModel-responseModel返回数据为空.");
        }
        return result;
    }
}
