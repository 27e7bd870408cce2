/*
 * Caches a user's answer list per page, type and type value in LitePal, and can mark the cached
 * answers of one question as handled. updateCachedModel deletes the page row that matches the
 * request, then stores the item and type-list rows before the page row. findCachedModel loads that
 * page row and reattaches both lists through answerrespmodel_id. localModifyNotImplemented reads
 * its operation from the bundle and, for Type 1, sets replystate to "2" on the item rows of the
 * given question. Lookups and deletes read the user id from SharedSettings under "uids", but the
 * saved page row takes MainApplication.uids.
 */
package com.solsato.licaieduplatform.cache.model;

import android.content.ContentValues;
import android.content.Context;

import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.BaseFramework.libraries.database.LocalCacheDb;
import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.bases.MainApplication;
import com.solsato.licaieduplatform.models.choice.network.respmodel.CourseAnswerTypeItemRespModel;
import com.solsato.licaieduplatform.models.personcenter.network.reqmodel.AnswerReqModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.AnswerItemRespModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.AnswerRespModel;
import com.solsato.licaieduplatform.util2.SharedSettings;

import java.util.List;

import org.litepal.LitePal;

public class AnswerAccess extends LocalCacheDb {
    @Override
    protected DBAccessResult localModifyNotImplemented(Context context) {
        // Type defaults to -1 when absent, which falls through to the final 104 result. Only Type
        // 1 changes anything.
        int Type = getBundle().getInt("Type", -1);
        String replystate = getBundle().getString("key_replystate");
        String questionId = getBundle().getString("key_item_questionId");
        if (Type == 1) {
            String uids = SharedSettings.getStoredString(context, "uids");
            // Only the id column is loaded, and only the user's first page row is used. The update
            // therefore reaches the items of that single page row.
            List<AnswerRespModel> _shopCartListModels = LitePal.select("id").where("uids=?  ", uids).find(AnswerRespModel.class);
            if (_shopCartListModels == null || _shopCartListModels.isEmpty()) {
                return new DBAccessResult(104, "非法操作类型！");
            }
            ContentValues values = new ContentValues();
            values.put("replystate", "2");
            // A null questionId is matched as an empty string instead of being passed as null. The
            // result is 10 when at least one row changed and 104 when none matched.
            int count = LitePal.updateAll(AnswerItemRespModel.class, values, "questionid=? and answerrespmodel_id=?", null == questionId ? "" : questionId, String.valueOf(_shopCartListModels.get(0).getId()));
            if (count > 0) {
                return new DBAccessResult(10, "消息状态更新成功！");
            } else {
                return new DBAccessResult(104, "消息状态更新失败！");
            }
        }

        return new DBAccessResult(104, "非法操作类型！");
    }

    @Override
    protected DBAccessResult findCachedModel(Context context, RequestModel requestModel, Class<? extends ResponseModel> cacheDataType) {
        AnswerReqModel beab = (AnswerReqModel) requestModel;
        if (null == beab) {
            return new DBAccessResult(104, "请求参数为null");
        }
        String typeValue = beab.getTypeValue();
        // A null typeValue is stored and queried as an empty string, so the find and the update
        // build the same key for it.
        List<AnswerRespModel> _shopCartListModels = LitePal.where("pagenum=? and uids=? and typeValue=? and type=?", beab.getPageNum(), SharedSettings.getStoredString(context, "uids"), null == typeValue ? "" : typeValue, beab.getType()).find(AnswerRespModel.class);
        if (null == _shopCartListModels || _shopCartListModels.isEmpty()) {
            return new DBAccessResult(101, context.getString(R.string.release_cache_nonexistence));
        }

        AnswerRespModel _shopCartListRespModel = _shopCartListModels.get(0);

        // Items and the type list are loaded without a uids filter. The page row's id alone ties
        // them to this user and key.
        List<AnswerItemRespModel> _shopCartListRespModels = LitePal.where("answerrespmodel_id=?", String.valueOf(_shopCartListRespModel.getId())).find(AnswerItemRespModel.class);
        List<CourseAnswerTypeItemRespModel> typeList = LitePal.where("answerrespmodel_id=?", String.valueOf(_shopCartListRespModel.getId())).find(CourseAnswerTypeItemRespModel.class);
        _shopCartListRespModel.setTypeList(typeList);
        _shopCartListRespModel.setList(_shopCartListRespModels);
        return new DBAccessResult(1, _shopCartListRespModel);
    }

    @Override
    protected DBAccessResult updateCachedModel(Context context, RequestModel requestModel, ResponseModel responseModel) {
        AnswerReqModel beab = (AnswerReqModel) requestModel;
        if (responseModel != null) {
            AnswerRespModel respModel = (AnswerRespModel) responseModel;
            String typeValue = beab.getTypeValue();
            // The delete runs before the empty check. An empty list therefore clears the cached
            // page while the call still returns code 1 with the response.
            LitePal.deleteAll(AnswerRespModel.class, "pagenum=? and uids=? and typeValue=? and type=?", beab.getPageNum(), SharedSettings.getStoredString(context, "uids"), null == typeValue ? "" : typeValue, beab.getType());
            if (null == respModel.getList() || respModel.getList().isEmpty()) {
                //不需要缓存到数据库
            } else {
                // Item and type-list rows are saved before the page row, and findCachedModel later
                // reads them back through answerrespmodel_id.
                for (AnswerItemRespModel _shopCartListRespModel : respModel.getList()) {
                    _shopCartListRespModel.save();
                }
                for (CourseAnswerTypeItemRespModel itemRespModel : respModel.getTypeList()) {
                    itemRespModel.save();
                }
                // Key fields are set from the request just before the page row is saved, so that
                // findCachedModel can match it. typeValue follows the same null-to-empty rule as
                // the query.
                respModel.setPageNum(beab.getPageNum());
                respModel.setUids(MainApplication.uids);
                respModel.setTypeValue(null == typeValue ? "" : typeValue);
                respModel.setType(beab.getType());
                respModel.save();
            }
            return new DBAccessResult(1, respModel);
        } else {
            return new DBAccessResult(0, context.getString(R.string.param_error));
        }
    }
}
