/*
 * Caches message list pages keyed by current page and message type, with items linked to each page
 * row by local id, and lets callers mark cached items as read. updateCachedModel replaces a page
 * and its items. findCachedModel rebuilds a page from those two tables. localModifyNotImplemented
 * sets isRead to 1 for one item, or for every item when the bundle's item id is -1.
 */
package com.solsato.licaieduplatform.cache.model;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;

import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.BaseFramework.libraries.database.LocalCacheDb;
import com.solsato.licaieduplatform.models.personcenter.network.reqmodel.MessageNewListReqModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.MessageNewItemRespModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.MessageNewListRespModel;

import java.util.List;

import org.litepal.LitePal;
import com.solsato.licaieduplatform.R;

public class MessageNewListDbAccess extends LocalCacheDb {

    @Override
    protected DBAccessResult localModifyNotImplemented(Context context) {
        String itemId = getBundle().getString("key_item_id");
        // The bundle key here is lowercase type, unlike the Type key read by the other cache
        // classes. When it is absent the value is -1, which yields the illegal-type result.
        int type = getBundle().getInt("type", -1);
        switch (type) {
            case 1:
                /*-----修改消息状态为已读-----*/
                int update=0;
                ContentValues values = new ContentValues();
                values.put("isRead","1");
                // An item id of "-1" selects every cached item across all pages and types.
                if (TextUtils.equals(itemId,"-1")){
                    update = LitePal.updateAll(MessageNewItemRespModel.class, values);
                }else {
                    // A null item id is bound as an empty string so the condition still receives a
                    // string argument.
                    update = LitePal.updateAll(MessageNewItemRespModel.class, values, "itemid=? ", itemId == null ? "" : itemId);
                }


                // update is the number of rows changed. Zero, which includes the case where the
                // item is not cached, yields 104.
                if (update > 0) {
                    return new DBAccessResult<>(10, "更新成功！");
                }
                return new DBAccessResult<>(104, "更新失败！");
        }
        return new DBAccessResult<>(104, "非法操作类型！");
    }

    @Override
    protected DBAccessResult findCachedModel(Context context, RequestModel requestModel, Class<? extends ResponseModel> clz) {
        MessageNewListReqModel m= (MessageNewListReqModel) requestModel;
        String pageNum=m.getPageNum();
        String type=m.getType();

        // Lookups ignore the user, so pages are shared by every user who requests the same page
        // number and type.
        List<MessageNewListRespModel> list = LitePal.where("currentpage=?  and type=?", pageNum,type).find(MessageNewListRespModel.class);
        if (list != null && !list.isEmpty()) {
            MessageNewListRespModel messageNewListRespModel = list.get(0);
            List<MessageNewItemRespModel> subs = LitePal.where("messagenewlistrespmodel_id=? ", String.valueOf(messageNewListRespModel.getId())).find(MessageNewItemRespModel.class);
            messageNewListRespModel.setList(subs);
            return new DBAccessResult<>(1, messageNewListRespModel);

        } else {
            return new DBAccessResult<>(101,context.getString(R.string.db_no_local_cache));
        }

    }

    @Override
    protected DBAccessResult updateCachedModel(Context context, RequestModel requestModel, ResponseModel resModel) {
        MessageNewListReqModel m= (MessageNewListReqModel) requestModel;
        if (resModel != null) {
            MessageNewListRespModel messageNewListRespModel = (MessageNewListRespModel) resModel;
            List<MessageNewItemRespModel> subs = messageNewListRespModel.getList();
            String type=m.getType();
            // The page number is stored as a string in currentpage, the column that
            // findCachedModel matches against.
            String currentPage=String.valueOf(m.getPageNum());
            // The old page row is removed before saving even when the new list is empty. In that
            // case nothing is saved, but the result is still 1.
            LitePal.deleteAll(MessageNewListRespModel.class, "currentpage=?  and type=?", currentPage,type);
            if (subs!=null&&!subs.isEmpty()){
                for (MessageNewItemRespModel r : subs) {
                    r.save();
                }
                messageNewListRespModel.setType(type);
                messageNewListRespModel.setCurrentPage(currentPage);
                messageNewListRespModel.save();
            }

            return new DBAccessResult<>(1, messageNewListRespModel);
        }
        return new DBAccessResult<>(0, context.getString(R.string.db_save_failed));
    }
}
