/*
 * Caches the related-course list for a course, keyed by both the parents and item id values of the
 * request. findCachedModel loads the first CourseAboutRespModel stored for that pair. It then
 * attaches the CourseAboutItemRespModel rows found through the CourseAboutRespModel_id column.
 * updateCachedModel removes the stored copy for the same pair and saves the new items before their
 * parent, then returns the saved response with code 1.
 */
package com.solsato.licaieduplatform.network.parser;

import android.content.Context;

import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.BaseFramework.libraries.database.LocalCacheDb;
import com.solsato.licaieduplatform.models.choice.network.reqmodel.CourseAboutReqModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.CourseAboutItemRespModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.CourseAboutRespModel;

import java.util.List;

import org.litepal.LitePal;

/**
 * 描述：相关列表缓存类
 *
 */

public class CourseAboutDataAccess extends LocalCacheDb {
    @Override
    protected DBAccessResult findCachedModel(Context context, RequestModel request, Class<? extends ResponseModel> responseType) {
        CourseAboutReqModel reqModel = (CourseAboutReqModel) request;
        // A null parents or item id returns code 104 before any query runs.
        if (reqModel.getParents()==null||reqModel.getItemId()==null){
            return new DBAccessResult(104, "请求参数为null");
        }
        // Both keys go into the query, so the same item under a different parent is cached
        // separately.
        List<CourseAboutRespModel>courseAboutRespModelList=LitePal.where("parents=? and " +
                "itemId=? ",reqModel.getParents(),
                reqModel.getItemId()).find(CourseAboutRespModel.class);

        if (courseAboutRespModelList==null||courseAboutRespModelList.isEmpty()){
            return new DBAccessResult<ResponseModel>(101, "CourseCommentRespModel 无本地数据");
        }
        CourseAboutRespModel courseAboutRespModel=courseAboutRespModelList.get(0);
        List<CourseAboutItemRespModel>courseCommentItemRespModels=LitePal.where("CourseAboutRespModel_id=? ",String.valueOf(courseAboutRespModel.getId())).find(CourseAboutItemRespModel.class);
        // A missing or empty child list leaves the parent's list untouched and still counts as a
        // hit.
        if (courseCommentItemRespModels!=null&&!courseCommentItemRespModels.isEmpty()){
            courseAboutRespModel.setList(courseCommentItemRespModels);
        }
        return new DBAccessResult<ResponseModel>(1, courseAboutRespModel);
    }

    @Override
    protected DBAccessResult updateCachedModel(Context context, RequestModel request, ResponseModel response) {
        CourseAboutReqModel reqModel = (CourseAboutReqModel) request;
        DBAccessResult result = null;
        if (response != null) {
            CourseAboutRespModel  courseAboutRespModel = (CourseAboutRespModel) response;
            // The delete uses the same pair as the lookup, so a read right after this call finds
            // only the response being saved.
            LitePal.deleteAll(CourseAboutRespModel.class, "parents=? and itemid=?", reqModel.getParents(), reqModel.getItemId());
            List<CourseAboutItemRespModel>courseAboutItemRespModels=
                    courseAboutRespModel.getList();
            if (courseAboutItemRespModels!=null&&!courseAboutItemRespModels.isEmpty()){
                for (CourseAboutItemRespModel courseAboutItemRespModel:
                        courseAboutItemRespModels){
                    // Items are saved first so they already have ids when the parent save records
                    // the association.
                    courseAboutItemRespModel.save();
                }
            }
            courseAboutRespModel.save();
            result = new DBAccessResult<ResponseModel>(1, courseAboutRespModel);
        } else {
            // A null response leaves the old cache rows in place and returns code 0.
            result = new DBAccessResult<ResponseModel>(0, "CourseCommentRespModel-responseModel返回数据为空.");
        }
        return result;
    }
}
