/*
 * Caches a sign-in response per itemId, taken from a SignInReqModel. findCachedModel returns the
 * first stored SignInRespModel whose itemId matches, and rejects a null itemId with code 104.
 * updateCachedModel deletes the rows for that itemId and saves the new response, and returns code
 * 0 with a message when the response is null.
 */
package com.solsato.licaieduplatform.cache;

import android.content.Context;

import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.BaseFramework.libraries.database.LocalCacheDb;
import com.solsato.licaieduplatform.models.recommend.network.reqmodel.SignInReqModel;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.SignInRespModel;

import java.util.List;

import org.litepal.LitePal;

public class SignInCache extends LocalCacheDb {

    @Override
    protected DBAccessResult findCachedModel(Context context, RequestModel requestModel, Class<? extends ResponseModel> aClass) {
        DBAccessResult dbAccessResult;
        SignInReqModel reqModel = (SignInReqModel) requestModel;
        if (reqModel.getItemId()==null){
            dbAccessResult = new DBAccessResult(104, "请求参数为null");
        }else {
            // The trailing space in the condition has no effect on the SQL.
            List<SignInRespModel> list = LitePal.where("itemId=? ", reqModel.getItemId()).find(SignInRespModel.class);
            if (list == null || list.isEmpty()) {
                dbAccessResult = new DBAccessResult(101, "CourseCommentRespModel 无本地数据");
            } else {
                SignInRespModel userCommentRespModel = list.get(0);
                dbAccessResult = new DBAccessResult(1, userCommentRespModel);
            }
        }
        return dbAccessResult;
    }

    @Override
    protected DBAccessResult updateCachedModel(Context context, RequestModel requestModel, ResponseModel responseModel) {
        DBAccessResult dbAccessResult;
        SignInReqModel reqModel = (SignInReqModel) requestModel;
        if (responseModel != null) {
            SignInRespModel cdm = (SignInRespModel) responseModel;
            // The request's itemId is not written onto the response here, so the saved row matches
            // a later lookup only when the response already carries that same itemId.
            LitePal.deleteAll(SignInRespModel.class, "itemid=?", reqModel.getItemId());
            cdm.save();
            dbAccessResult = new DBAccessResult(1, cdm);
        } else {
            dbAccessResult = new DBAccessResult(0, "SignInRespModel返回数据为空.");
        }
        return dbAccessResult;
    }
}
