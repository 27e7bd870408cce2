/*
 * Caches a user's invoice history page by page in LitePal, and lets local edits change or remove a
 * cached invoice by its id. updateCachedModel replaces the page row for a page number and uids
 * pair and saves its order rows before it. findCachedModel loads the first matching page row and
 * reattaches its orders through invoicehistoryrespmodel_id. localModifyNotImplemented takes Type,
 * the invoice id and the new state from the bundle.
 */
package com.solsato.licaieduplatform.cache.model;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;

import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.BaseFramework.libraries.database.LocalCacheDb;
import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.models.personcenter.network.reqmodel.InvoiceHistoryReqModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.InvoiceHistoryItemRespModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.InvoiceHistoryRespModel;

import java.util.List;

import org.litepal.LitePal;

public class InvoiceHistoryAccess extends LocalCacheDb {
    @Override
    protected DBAccessResult updateCachedModel(Context context, RequestModel requestModel, ResponseModel responseModel) {
        InvoiceHistoryReqModel beab = (InvoiceHistoryReqModel) requestModel;
        if (responseModel != null) {
            InvoiceHistoryRespModel respModel = (InvoiceHistoryRespModel) responseModel;
            // The old page row is deleted first. An empty or null order list therefore leaves no
            // cached page, while this call still returns code 1 with the response.
            LitePal.deleteAll(InvoiceHistoryRespModel.class, "pagenum=? and uids=?", beab.getPageNum(), beab.getUids());
            if (null == respModel.getOrders() || respModel.getOrders().isEmpty()) {
                //不需要缓存到数据库
            } else {
                // Order rows are saved before the page row. The page row carries the request's key
                // fields so that findCachedModel can find it.
                for (InvoiceHistoryItemRespModel orderBean : respModel.getOrders()) {
                    orderBean.save();
                }
                respModel.setPageNum(beab.getPageNum());
                respModel.setUids(beab.getUids());
                respModel.save();
            }
            return new DBAccessResult(1, respModel);
        } else {
            return new DBAccessResult(0, context.getString(R.string.param_error));
        }
    }

    @Override
    protected DBAccessResult localModifyNotImplemented(Context context) {
        // Type defaults to -1 when absent, and only Type 1 acts.
        int type = getBundle().getInt("Type", -1);
        String invoiceId = getBundle().getString("key_invoiceId");
        String invoiceState = getBundle().getString("key_invoiceState");
        if (type == 1) {
            if (TextUtils.equals(invoiceState, "-2")) {// state "-2" removes the cached invoice instead of updating it
                // The delete matches on invoice id alone, so every cached order row with that id
                // is removed, across pages and users.
                LitePal.deleteAll(InvoiceHistoryItemRespModel.class, "invoiceid=?", invoiceId);
            } else {
                ContentValues values = new ContentValues();
                values.put("state", invoiceState);
                int count;
                // Any other state, null included, is written into the state column of every row
                // with this invoice id. Code 10 means at least one row changed, and 104 means none
                // did.
                count = LitePal.updateAll(InvoiceHistoryItemRespModel.class, values, "invoiceid=?", invoiceId);
                if (count > 0) {
                    return new DBAccessResult(10, "更新成功！");
                } else {
                    return new DBAccessResult(104, "更新失败！");
                }
            }
        }
        return new DBAccessResult(104, "非法操作类型！");
    }

    @Override
    protected DBAccessResult findCachedModel(Context context, RequestModel requestModel, Class<? extends ResponseModel> cacheDataType) {
        InvoiceHistoryReqModel beab = (InvoiceHistoryReqModel) requestModel;
        // Only the first page row that matches the page number and uids is used.
        List<InvoiceHistoryRespModel> _shopCartListModels = LitePal.where("pagenum=? and uids=?", beab.getPageNum(), beab.getUids()).find(InvoiceHistoryRespModel.class);
        if (null == _shopCartListModels || _shopCartListModels.isEmpty()) {
            return new DBAccessResult(101, context.getString(R.string.release_cache_nonexistence));
        }
        InvoiceHistoryRespModel _shopCartListRespModel = _shopCartListModels.get(0);
        // Orders are found only by their link to that page row, with no uids filter.
        List<InvoiceHistoryItemRespModel> _shopCartListRespModels = LitePal.where("invoicehistoryrespmodel_id=?", String.valueOf(_shopCartListRespModel.getId())).find(InvoiceHistoryItemRespModel.class);
        _shopCartListRespModel.setOrders(_shopCartListRespModels);
        return new DBAccessResult(1, _shopCartListRespModel);
    }
}
