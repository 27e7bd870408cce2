package com.solsato.licaieduplatform.cache.model;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;

import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.BaseFramework.libraries.database.LocalCacheDb;
import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.models.personcenter.network.reqmodel.AnswerDetailReqModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.AnswerDetailItemRespModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.AnswerDetailRespModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.PersonalDataBaseModel;

import java.util.List;

import org.litepal.LitePal;

/**
 * Caches one question's detail per user and question id. The ask and answer entries are stored as
 * item rows linked to the question's row and told apart by listType, "ask" or "answer".
 */
public class AnswerDetailAccess extends LocalCacheDb {
    @Override
    protected DBAccessResult localModifyNotImplemented(Context context) {
        // Type 1 writes the like count and like flag, and Type 2 writes the comment count, each on
        // the rows of the question given. Other values return 104. Bundle strings are written as
        // given, even when null.
        int Type = getBundle().getInt("Type", -1);
        String itemType = getBundle().getString("key_item_type");
        String questionId = getBundle().getString("key_item_questionId");
        String likeCount = getBundle().getString("key_item_likeCount");
        String islike = getBundle().getString("key_item_islike");
        String commentCount = getBundle().getString("key_item_commentCount");

        if (Type == 1) {
            ContentValues values = new ContentValues();
            values.put("likeCount", likeCount);
            values.put("isLike", islike);
            int count;
            // itemType "0" updates the ask row. Any other value, null included, updates the answer
            // row.
            if (TextUtils.equals(itemType, "0")) {
                count = LitePal.updateAll(AnswerDetailItemRespModel.class, values, "listType=? and answerdetailrespmodel_id in (select id from answerdetailrespmodel where questionid=?)", "ask", questionId);
            } else {
                count = LitePal.updateAll(AnswerDetailItemRespModel.class, values, "listType=? and answerdetailrespmodel_id in (select id from answerdetailrespmodel where questionid=?)", "answer", questionId);
            }

            if (count > 0) {
                return new DBAccessResult(10, "消息状态更新成功！");
            } else {
                return new DBAccessResult(104, "消息状态更新失败！");
            }

        } else if (Type == 2) {
            //修改评论数
            ContentValues values = new ContentValues();
            values.put("commentCount", commentCount);
            int count;

            // The comment count is changed only on the ask row.
            count = LitePal.updateAll(AnswerDetailItemRespModel.class, values, "listType=? and answerdetailrespmodel_id in (select id from answerdetailrespmodel where questionid=?)", "ask", questionId);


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
        AnswerDetailReqModel beab = (AnswerDetailReqModel) requestModel;
        // Any null key part returns 104 before querying.
        if (null == beab || null == beab.getQuestionId() || null == beab.getUids()) {
            return new DBAccessResult(104, "请求参数为null");
        }
        List<AnswerDetailRespModel> _shopCartListModels = LitePal.where("uids=? and questionid=?", beab.getUids(), beab.getQuestionId()).find(AnswerDetailRespModel.class);
        if (null == _shopCartListModels || _shopCartListModels.isEmpty()) {
            return new DBAccessResult(101, context.getString(R.string.release_cache_nonexistence));
        }
        AnswerDetailRespModel _shopCartListRespModel = _shopCartListModels.get(0);

        // Ask and answer rows are selected by listType among the rows linked to this question's row.
        // Either may be null if it was never cached.
        AnswerDetailItemRespModel _shopCartListRespModels_ask = LitePal.where("listType=? and answerdetailrespmodel_id=?", "ask", String.valueOf(_shopCartListRespModel.id)).findFirst(AnswerDetailItemRespModel.class);
        AnswerDetailItemRespModel _shopCartListRespModels_answer = LitePal.where("listType=? and answerdetailrespmodel_id=?", "answer", String.valueOf(_shopCartListRespModel.id)).findFirst(AnswerDetailItemRespModel.class);
        _shopCartListRespModel.ask = _shopCartListRespModels_ask;
        _shopCartListRespModel.answer = _shopCartListRespModels_answer;
        // questionid is set again from the request on the returned model.
        _shopCartListRespModel.questionid = beab.getQuestionId();
        return new DBAccessResult(1, _shopCartListRespModel);
    }

    @Override
    protected DBAccessResult updateCachedModel(Context context, RequestModel requestModel, ResponseModel responseModel) {
        AnswerDetailReqModel beab = (AnswerDetailReqModel) requestModel;
        if (responseModel != null) {
            AnswerDetailRespModel respModel = (AnswerDetailRespModel) responseModel;
            LitePal.deleteAll(AnswerDetailRespModel.class, "uids=? and questionid=?", beab.getUids(), beab.getQuestionId());
            // Each side is saved only when the response contains it. Only rows linked to no
            // question are cleared, so other questions keep theirs.
            if (null != respModel.ask) {
                LitePal.deleteAll(AnswerDetailItemRespModel.class, "listType=? and answerdetailrespmodel_id is null", "ask");
                // listType must be set before save, because reads and local edits select these
                // rows by this value and by the link that respModel.save() gives them.
                respModel.ask.listType = "ask";
                respModel.ask.save();
            }

            if (null != respModel.answer) {
                LitePal.deleteAll(AnswerDetailItemRespModel.class, "listType=? and answerdetailrespmodel_id is null", "answer");
                respModel.answer.listType = "answer";
                respModel.answer.save();
            }


            respModel.questionid = beab.getQuestionId();
            respModel.uids = beab.getUids();
            respModel.save();

            return new DBAccessResult(1, respModel);
        } else {
            return new DBAccessResult(0, context.getString(R.string.param_error));
        }
    }
}
