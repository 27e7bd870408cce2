/*
 * Caches course-related recommendations per course, keyed by parents and itemId. updateCachedModel
 * stores the response and its recommendation rows, and findCachedModel rebuilds the response from
 * them by joining on the response's row id.
 */
package com.solsato.licaieduplatform.network.parser;

import android.content.Context;

import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.BaseFramework.libraries.database.LocalCacheDb;
import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.models.choice.network.reqmodel.CourseAboutReqModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.AudioCourseAboutRespModel;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.RecommendListRespModel;

import java.util.List;

import org.litepal.LitePal;

/**
 * 描述: 课程相关缓存
 */

public class CourseAboutAccess extends LocalCacheDb {

    /**
     * Takes the first row matching parents and itemId. Its recommendations are attached only when
     * some are linked, so a response with none keeps whatever list it was loaded with. With no
     * matching row the result is 101 with the network error text.
     */
    @Override
    protected DBAccessResult findCachedModel(Context mContext, RequestModel requestModel, Class<? extends ResponseModel> targetClassm) {
        CourseAboutReqModel reqModel = (CourseAboutReqModel) requestModel;
        List<AudioCourseAboutRespModel> list = LitePal.where("parents=? and itemId=? ", reqModel.getParents(), reqModel.getItemId()).find(AudioCourseAboutRespModel.class);
        if (list != null && !list.isEmpty()) {
            AudioCourseAboutRespModel resp = list.get(0);
            List<RecommendListRespModel> items = LitePal.where("audiocourseaboutrespmodel_id=?", String.valueOf(resp.id)).find(RecommendListRespModel.class);
            if (items != null && !items.isEmpty()) {
                resp.list = items;
            }
            return new DBAccessResult(1, resp);
        }
        return new DBAccessResult(101, mContext.getString(R.string.network_error));
    }

    /**
     * Earlier rows for the request's parents and itemId are deleted before saving. The request's
     * keys are not copied onto the response, so the new row matches later lookups only through the
     * parents and itemId the response already holds.
     */
    @Override
    protected DBAccessResult updateCachedModel(Context mContext, RequestModel requestModel, ResponseModel responseModel) {
        DBAccessResult result;
        CourseAboutReqModel reqModel = (CourseAboutReqModel) requestModel;
        if (responseModel != null) {
            AudioCourseAboutRespModel respModel = (AudioCourseAboutRespModel) responseModel;
            //不为空,插入数据库之前先清除数据库对应数据
            LitePal.deleteAll(AudioCourseAboutRespModel.class, "parents=? and itemid=?", reqModel.getParents(), reqModel.getItemId());
            if (respModel.list != null && !respModel.list.isEmpty()) {
                // Recommendations are saved before the response, which then links them to it when
                // it is saved. A null response gives code 0.
                for (RecommendListRespModel list : respModel.list) {
                    list.save();
                }
            }
            respModel.save();
            result = new DBAccessResult(1, respModel);
        } else {
            result = new DBAccessResult(0, "CourseCommentRespModel-responseModel返回数据为空.");
        }
        return result;
    }
}
