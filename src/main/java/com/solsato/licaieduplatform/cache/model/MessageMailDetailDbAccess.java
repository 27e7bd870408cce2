/*
 * Caches pages of a mail's answer list, keyed by page number, user id and item id.
 * updateCachedModel saves the answers before the page row so they link to it. findCachedModel
 * reads the page row back and attaches its answers by local id.
 */
package com.solsato.licaieduplatform.cache.model;

import android.content.Context;
import android.text.TextUtils;

import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.BaseFramework.libraries.database.LocalCacheDb;
import com.solsato.licaieduplatform.models.personcenter.network.reqmodel.MessageMailDetailReqModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.MessageMailDetailItemRespModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.MessageMailDetailRespModel;

import java.util.List;

import org.litepal.LitePal;
import com.solsato.licaieduplatform.R;

public class MessageMailDetailDbAccess extends LocalCacheDb {

    @Override
    protected DBAccessResult findCachedModel(Context context, RequestModel requestModel, Class<? extends ResponseModel> clz) {
        MessageMailDetailReqModel m = (MessageMailDetailReqModel) requestModel;
        // A null request or a null item id returns 104 before querying, since itemId is one of the
        // lookup keys.
        if (m==null||m.getItemId()==null) {
            return new DBAccessResult<>(104, "请求参数为null");
        }
        List<MessageMailDetailRespModel> list = LitePal.where("pagenum=? and uids=? and itemId=?", m.getPageNum(), m.getUids(),m.getItemId()).find(MessageMailDetailRespModel.class);
        if (list != null && !list.isEmpty()) {
            MessageMailDetailRespModel messageMailDetailRespModel = list.get(0);
            // Answers are fetched by the parent's local id, the link column that is filled when
            // the page row is saved after them.
            List<MessageMailDetailItemRespModel> subs = LitePal.where("messagemaildetailrespmodel_id=?", String.valueOf(messageMailDetailRespModel.getId())).find(MessageMailDetailItemRespModel.class);
            messageMailDetailRespModel.setAnswers(subs);

            return new DBAccessResult<>(1, messageMailDetailRespModel);
        } else {
            return new DBAccessResult<>(101,context.getString(R.string.db_no_local_cache));
        }

    }

    @Override
    protected DBAccessResult updateCachedModel(Context context, RequestModel requestModel, ResponseModel resModel) {
        MessageMailDetailReqModel m = (MessageMailDetailReqModel) requestModel;
        if (resModel != null) {
            MessageMailDetailRespModel messageMailDetailRespModel = (MessageMailDetailRespModel) resModel;
            // Saving page 1 deletes every cached detail page for all users and items. Later pages
            // replace only their own matching row.
            if (TextUtils.equals(m.getPageNum(),"1")){
                LitePal.deleteAll(MessageMailDetailRespModel.class);
            }else {
                LitePal.deleteAll(MessageMailDetailRespModel.class, "pagenum=? and uids=? and itemid=?", m.getPageNum(), m.getUids(),m.getItemId());
            }
            List<MessageMailDetailItemRespModel> subs = messageMailDetailRespModel.getAnswers();
            // With no answers nothing is saved, yet the result is still 1 with the response, so
            // the next lookup for this page misses the cache.
            if (subs!=null&&!subs.isEmpty()){
                for (MessageMailDetailItemRespModel r : subs) {
                    r.save();
                }
                // The request keys are written onto the row so findCachedModel's three-key query
                // matches it later.
                messageMailDetailRespModel.setPageNum(m.getPageNum());
                messageMailDetailRespModel.setUids(m.getUids());
                messageMailDetailRespModel.setItemId(m.getItemId());
                messageMailDetailRespModel.save();
            }

            return new DBAccessResult<>(1, messageMailDetailRespModel);
        }
        return new DBAccessResult<>(0, context.getString(R.string.db_save_failed));
    }

}
