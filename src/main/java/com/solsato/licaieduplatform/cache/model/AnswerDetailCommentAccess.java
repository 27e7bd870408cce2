/*
 * Caches one page of comments for a question in LitePal, keyed by page number, uids, question id
 * and type. updateCachedModel replaces the comment page row for that key and saves its item rows
 * before it. findCachedModel loads the first matching page row and reattaches its items through
 * answerdetailcommentrespmodel_id. No local edits are supported, so localModifyNotImplemented
 * always returns 104.
 */
package com.solsato.licaieduplatform.cache.model;

import android.content.Context;

import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.BaseFramework.libraries.database.LocalCacheDb;
import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.models.personcenter.network.reqmodel.AnswerDetailReqModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.AnswerDetailCommentRespModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.AnswerDetailItemRespModel;

import java.util.List;

import org.litepal.LitePal;

public class AnswerDetailCommentAccess extends LocalCacheDb {

    @Override
    protected DBAccessResult localModifyNotImplemented(Context context) {
        return new DBAccessResult(104, "非法操作类型！");
    }

    @Override
    protected DBAccessResult findCachedModel(Context context, RequestModel requestModel, Class<? extends ResponseModel> cacheDataType) {
        AnswerDetailReqModel beab = (AnswerDetailReqModel) requestModel;
        // Question id and type must be non-null, or 104 is returned. uids and the page number go
        // to the query unchecked.
        if (null == beab || null == beab.getQuestionId() || null == beab.type) {
            return new DBAccessResult(104, "请求参数为null");
        }
        List<AnswerDetailCommentRespModel> _shopCartListModels = LitePal.where("pagenum=? and uids=? and questionid=? and type=?", beab.getPageNum(), beab.getUids(), beab.getQuestionId(), beab.type).find(AnswerDetailCommentRespModel.class);
        if (null == _shopCartListModels || _shopCartListModels.isEmpty()) {
            return new DBAccessResult(101, context.getString(R.string.release_cache_nonexistence));
        }

        // When more than one page row matches the key, only the first is used.
        AnswerDetailCommentRespModel _shopCartListRespModel = _shopCartListModels.get(0);

        // Items are matched only by their link to the chosen page row, with no uids or type
        // filter.
        List<AnswerDetailItemRespModel> _shopCartListRespModels = LitePal.where("answerdetailcommentrespmodel_id=?", String.valueOf(_shopCartListRespModel.id)).find(AnswerDetailItemRespModel.class);
        for (AnswerDetailItemRespModel respModel : _shopCartListRespModels) {
            respModel.setImgUrls(respModel.getImgUrls());
        }
        _shopCartListRespModel.list = _shopCartListRespModels;
        return new DBAccessResult(1, _shopCartListRespModel);
    }

    @Override
    protected DBAccessResult updateCachedModel(Context context, RequestModel requestModel, ResponseModel responseModel) {
        AnswerDetailReqModel beab = (AnswerDetailReqModel) requestModel;
        if (responseModel != null) {
            AnswerDetailCommentRespModel respModel = (AnswerDetailCommentRespModel) responseModel;
            // The delete runs before the empty check. An empty or null list removes the cached
            // page, and a later find returns 101, even though this call still returns code 1.
            LitePal.deleteAll(AnswerDetailCommentRespModel.class, "pagenum=? and uids=? and questionid=? and type=?", beab.getPageNum(), beab.getUids(), beab.getQuestionId(), beab.type);
            if (null == respModel.list || respModel.list.isEmpty()) {
                //不需要缓存到数据库
            } else {
                // Items are saved before the page row, which findCachedModel later uses to link
                // back to them.
                for (AnswerDetailItemRespModel _shopCartListRespModel : respModel.list) {
                    _shopCartListRespModel.save();
                }
                // The four key fields come from the request and match the query that
                // findCachedModel uses to find this page.
                respModel.pageNum = beab.getPageNum();
                respModel.uids = beab.getUids();
                respModel.questionId = beab.getQuestionId();
                respModel.type = beab.type;
                respModel.save();
            }
            return new DBAccessResult(1, respModel);
        } else {
            return new DBAccessResult(0, context.getString(R.string.param_error));
        }
    }
}
