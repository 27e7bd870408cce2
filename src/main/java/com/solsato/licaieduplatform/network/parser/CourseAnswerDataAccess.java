/*
 * Caches the question-bank list page by page, keyed by parents, item id and page number. A stored
 * CourseAnswerRespModel owns two child lists, question items and question types, and each question
 * item owns its own list of extra answer rows, so both reading and writing walk three levels.
 * updateCachedModel saves from the deepest rows up to the response and stamps the response with
 * the request's parents and item id. findCachedModel reverses this through LitePal foreign-key
 * columns named after each parent class.
 */
package com.solsato.licaieduplatform.network.parser;

import android.content.Context;

import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.BaseFramework.libraries.database.LocalCacheDb;
import com.solsato.licaieduplatform.models.choice.network.reqmodel.CourseAnswerReqModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.CourseAnswerItemRespModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.CourseAnswerMoreItemRespModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.CourseAnswerRespModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.CourseAnswerTypeItemRespModel;

import java.util.List;

import org.litepal.LitePal;

/**
 * 描述：题库列表缓存类
 */

public class CourseAnswerDataAccess extends LocalCacheDb {
    @Override
    protected DBAccessResult findCachedModel(Context context, RequestModel request, Class<? extends ResponseModel> responseType) {
        CourseAnswerReqModel reqModel = (CourseAnswerReqModel) request;
        // The request itself may be null here; a null request or a missing parents or item id
        // returns 104 without querying, while the page number is not checked.
        if (reqModel==null||reqModel.getParents()==null||reqModel.getItemId()==null){
            return new DBAccessResult(104, "请求参数为null");
        }
        // The page number is part of the key, so each page is cached as its own row and replacing
        // one page leaves the others alone.
        List<CourseAnswerRespModel>courseAnswerRespModelList=LitePal.where("parents=? and " +
                "itemId=? and pagenum=?",reqModel.getParents(),reqModel.getItemId(),reqModel.getPageNum()).find(CourseAnswerRespModel.class);
        if (courseAnswerRespModelList==null||courseAnswerRespModelList.size()==0){
            return new DBAccessResult<ResponseModel>(101, "CourseAnswerRespModel 无本地数据");

        }
        CourseAnswerRespModel courseAnswerRespModel=courseAnswerRespModelList.get(0);
        // If the first element of the result is null, the same 101 miss as for an empty list is
        // returned.
        if (courseAnswerRespModel!=null){
            // Both child lists are found through the same courseanswerrespmodel_id column, each in
            // its own table.
            List<CourseAnswerItemRespModel>courseAnswerItemRespModels=LitePal.where("courseanswerrespmodel_id=?" ,String.valueOf(courseAnswerRespModel.getId())).find(CourseAnswerItemRespModel.class);
            List<CourseAnswerTypeItemRespModel>courseAnswerTypeRespModels=LitePal.where("courseanswerrespmodel_id=?" ,String.valueOf(courseAnswerRespModel.getId())).find(CourseAnswerTypeItemRespModel.class);
            if (courseAnswerItemRespModels!=null&&!courseAnswerItemRespModels.isEmpty()){
                // Each question item runs its own query for extra answers, so a page of n items
                // costs n more queries.
                for (CourseAnswerItemRespModel courseAnswerItemRespModel:courseAnswerItemRespModels){
                    List<CourseAnswerMoreItemRespModel>courseAnswerMoreItemRespModelList= LitePal.where("courseansweritemrespmodel_id=?" ,String.valueOf(courseAnswerItemRespModel.getId())).find(CourseAnswerMoreItemRespModel.class);
                    if (courseAnswerMoreItemRespModelList!=null&&!courseAnswerMoreItemRespModelList.isEmpty()){
                        courseAnswerItemRespModel.setMoreAnswerList(courseAnswerMoreItemRespModelList);
                    }
                }
                courseAnswerRespModel.setList(courseAnswerItemRespModels);
            }
                // Type rows are attached independently of items, so a page may come back with
                // types but no items, or the reverse.
                if (courseAnswerTypeRespModels!=null&&!courseAnswerTypeRespModels.isEmpty()){
                courseAnswerRespModel.setTypeList(courseAnswerTypeRespModels);
            }
        }else {
            return new DBAccessResult<ResponseModel>(101, "CourseAnswerRespModel 无本地数据");
        }
        return new DBAccessResult<>(1, courseAnswerRespModel);
    }

    @Override
    protected DBAccessResult updateCachedModel(Context context, RequestModel request, ResponseModel response) {
        CourseAnswerReqModel reqModel = (CourseAnswerReqModel) request;
        DBAccessResult result = null;
        if (response != null) {
            // The delete runs before any save, so the old copy of this page is gone before the new
            // one is written.
            LitePal.deleteAll(CourseAnswerRespModel.class, "parents=? and itemid=? and pagenum=?",reqModel.getParents(),reqModel.getItemId(),reqModel.getPageNum());
            CourseAnswerRespModel  courseAnswerRespModel = (CourseAnswerRespModel) response;
            List<CourseAnswerItemRespModel> courseBuyAnswerItemRespModels = courseAnswerRespModel.getList();
            List<CourseAnswerTypeItemRespModel>courseAnswerTypeItemRespModels=courseAnswerRespModel.getTypeList();
            if (courseBuyAnswerItemRespModels!=null&&!courseBuyAnswerItemRespModels.isEmpty()){
                for (CourseAnswerItemRespModel courseAnswerItemRespModel:courseBuyAnswerItemRespModels){
                    // Extra answers are saved before their question item, and question items
                    // before the response, so each save can link rows that already have ids.
                    List<CourseAnswerMoreItemRespModel>courseAnswerMoreItemRespModelList= courseAnswerItemRespModel.getMoreAnswerList();
                    if (courseAnswerMoreItemRespModelList!=null&&!courseAnswerMoreItemRespModelList.isEmpty()){
                        for (CourseAnswerMoreItemRespModel courseAnswerMoreItemRespModel:courseAnswerMoreItemRespModelList){
                            courseAnswerMoreItemRespModel.save();
                        }
                    }
                    courseAnswerItemRespModel.save();
                }
            }
            if (courseAnswerTypeItemRespModels!=null&&!courseAnswerTypeItemRespModels.isEmpty()){
                for (CourseAnswerTypeItemRespModel courseAnswerTypeItemRespModel:courseAnswerTypeItemRespModels){
                    courseAnswerTypeItemRespModel.save();
                }
            }
            // The response is stamped with the request's parents and item id, which
            // findCachedModel queries on; the page number is not set here, so for the page lookup
            // to match, the response must already carry it.
            courseAnswerRespModel.setParents(reqModel.getParents());
            courseAnswerRespModel.setItemId(reqModel.getItemId());
            courseAnswerRespModel.save();
            result = new DBAccessResult<>(1, courseAnswerRespModel);

        } else {
            result = new DBAccessResult<>(0, "CourseAnswerRespModel-responseModel返回数据为空.");
        }
        return result;
    }
}
