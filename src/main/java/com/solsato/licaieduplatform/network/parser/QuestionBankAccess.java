/*
 * Caches question bank data in LitePal, keyed only by item id. updateCachedModel replaces the
 * cached bank for an item and saves its question items. findCachedModel returns the first cached
 * bank for the item with its items attached, or code 101 when nothing is stored.
 */
package com.solsato.licaieduplatform.network.parser;

import android.content.Context;

import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.BaseFramework.libraries.database.LocalCacheDb;
import com.solsato.licaieduplatform.models.choice.network.reqmodel.QuestionBankReqModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.QuestionBankItemRespModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.QuestionBankRespModel;

import java.util.List;

import org.litepal.LitePal;

/**
 * 类描述：题库本地缓存
 */
public class QuestionBankAccess extends LocalCacheDb {
    @Override
    protected DBAccessResult findCachedModel(Context context, RequestModel request, Class<? extends ResponseModel> cls) {
        QuestionBankReqModel requestModel = (QuestionBankReqModel) request;
        // Without an item id the lookup has no key, so code 104 is returned before any query.
        if (requestModel.getItemId() == null) {
            return new DBAccessResult(104, "请求参数为null");
        }
        List<QuestionBankRespModel> list = LitePal.where("itemId=?", requestModel.getItemId())
                .find(QuestionBankRespModel.class);
        if (list != null && !list.isEmpty()) {
            // updateCachedModel deletes the earlier rows for this item id before saving, so the
            // first match is the latest save.
            QuestionBankRespModel dbModel = list.get(0);
            // Items are found through the association column holding the bank row's id; an empty
            // result still replaces the list, and only a null result leaves it unchanged.
            List<QuestionBankItemRespModel> items = LitePal.where("QuestionBankRespModel_id=? ", String.valueOf(dbModel.getId())).find(QuestionBankItemRespModel.class);
            if (items != null) {
                dbModel.setList(items);
            }
            return new DBAccessResult(1, dbModel);
        } else {
            return new DBAccessResult(101,
                    "QuestionBankRespModel无本地数据");
        }
    }

    @Override
    protected DBAccessResult updateCachedModel(Context context, RequestModel request, ResponseModel dataModel) {
        QuestionBankReqModel requestModel = (QuestionBankReqModel) request;
        if (dataModel != null) {
            QuestionBankRespModel dbModel = (QuestionBankRespModel) dataModel;
            // Removes earlier banks for this item id so that findCachedModel does not pick up a
            // stale row.
            LitePal.deleteAll(QuestionBankRespModel.class, "itemId=?", requestModel.getItemId());

            // Items are saved before the bank itself; a null or empty list goes straight to saving
            // the bank.
            List<QuestionBankItemRespModel> items = dbModel.getList();
            if (items != null && !items.isEmpty()) {
                for (QuestionBankItemRespModel model : items) {
                    model.save();
                }
            }
            dbModel.save();
            // Code 1 returns the same model instance that was passed in.
            return new DBAccessResult(1, dbModel);
        }
        else{
            return new DBAccessResult(0,
                    "QuestionBankRespModel返回数据为空.");
        }
    }
}
