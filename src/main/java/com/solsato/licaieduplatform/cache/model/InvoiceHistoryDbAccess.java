/*
 * Caches invoice history records per invoice id and user id in LitePal tables, and rebuilds the
 * nested object graph when they are read. updateCachedModel replaces the base row for a request's
 * invoice and user. It saves the orders and their goods, the invoice info and the return info
 * before the base row, so their link columns point to it. findCachedModel reverses this by
 * querying each child table through its parent's local id. localModifyNotImplemented deletes one
 * cached record when the bundle carries Type 1.
 */
package com.solsato.licaieduplatform.cache.model;

import android.content.Context;
import android.text.TextUtils;

import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.BaseFramework.libraries.database.LocalCacheDb;
import com.solsato.licaieduplatform.util2.SharedSettings;
import com.solsato.licaieduplatform.models.personcenter.network.reqmodel.InvoiceHistoryInfoReqModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.InvoiceHistoryInfoBaseRespModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.InvoiceHistoryOrderItemRespModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.InvoiceHistoryOrderRespModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.InvoiceInfoRespModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.InvoiceReturnInfoRespModel;

import java.util.List;

import org.litepal.LitePal;
import org.litepal.crud.LitePalSupport;
import com.solsato.licaieduplatform.R;

/**
 * 离线发票记录
 */
public class InvoiceHistoryDbAccess extends LocalCacheDb {

    @Override
    protected DBAccessResult localModifyNotImplemented(Context context) {
        // Type defaults to -1 when absent, which falls through to the illegal-type result. The
        // user id comes from stored settings, not from the bundle.
        int type = getBundle().getInt("Type", -1);
        String invoiceId = getBundle().getString("key_invoiceId");
        switch (type) {
            case 1:
                int num = LitePal.deleteAll(InvoiceHistoryInfoBaseRespModel.class, "invoiceid=? and uids=?", invoiceId, SharedSettings.getStoredString(context, "uids"));
                // deleteAll returns the number of removed base rows, so zero means no cached
                // record matched this invoice and user.
                if (num > 0) {
                    return new DBAccessResult<>(10, "删除成功！");
                }
                return new DBAccessResult<>(104, "删除失败！");
        }

        return new DBAccessResult<>(104, "非法操作类型！");
    }

    @Override
    protected DBAccessResult findCachedModel(Context context, RequestModel requestModel, Class<? extends ResponseModel> clz) {
        DBAccessResult result;
        InvoiceHistoryInfoReqModel m = (InvoiceHistoryInfoReqModel) requestModel;
        // TextUtils.isEmpty treats both null and "" as empty, so either is rejected before any
        // query.
        if (TextUtils.isEmpty(m.getInvoiceId())) {
            result = new DBAccessResult<>(104, "请求参数为null");
        } else {
            List<InvoiceHistoryInfoBaseRespModel> list = LitePal.where("invoiceid=? and uids=?", m.getInvoiceId(), m.getUids()).find(InvoiceHistoryInfoBaseRespModel.class);
            if (list != null && !list.isEmpty()) {
                // If several base rows share the invoice and user, only the first is used.
                InvoiceHistoryInfoBaseRespModel bModel = list.get(0);
                List<InvoiceHistoryOrderRespModel> subs = LitePal.where("invoicehistoryinfobaserespmodel_id=?", String.valueOf(bModel.getId())).find(InvoiceHistoryOrderRespModel.class);
                for (InvoiceHistoryOrderRespModel mod : subs) {
                    // Each order is filled with its goods through the order's local id. SQLite
                    // matches the mixed-case link column name regardless of case.
                    List<InvoiceHistoryOrderItemRespModel> goods = LitePal.where("invoicehistoryorderrespModel_id=?", String.valueOf(mod.getId())).find(InvoiceHistoryOrderItemRespModel.class);
                    mod.setGoodsList(goods);
                }
                List<InvoiceInfoRespModel> subinfos = LitePal.where("invoicehistoryinfobaserespmodel_id=?", String.valueOf(bModel.getId())).find(InvoiceInfoRespModel.class);
                bModel.setList(subs);
                // Info and return info are single objects, so only the first linked row is
                // attached, and a missing one leaves the field unset.
                if (subinfos != null && !subinfos.isEmpty()) {
                    bModel.setInfo(subinfos.get(0));
                }

                List<InvoiceReturnInfoRespModel> subreturnInfo = LitePal.where("invoicehistoryinfobaserespmodel_id=?", String.valueOf(bModel.getId())).find(InvoiceReturnInfoRespModel.class);
                if (subreturnInfo != null && !subreturnInfo.isEmpty()) {
                    bModel.setReturnInfo(subreturnInfo.get(0));
                }

                result = new DBAccessResult<>(1, bModel);
            } else {
                // Code 101 with the no-cache string marks a cache miss, distinct from the 104
                // bad-request result above.
                result = new DBAccessResult<>(101,context.getString(R.string.db_no_local_cache));
            }
        }
        return result;
    }

    @Override
    protected DBAccessResult updateCachedModel(Context context, RequestModel requestModel, ResponseModel resModel) {
        InvoiceHistoryInfoReqModel m = (InvoiceHistoryInfoReqModel) requestModel;
        if (resModel != null) {
            InvoiceHistoryInfoBaseRespModel bModel = (InvoiceHistoryInfoBaseRespModel) resModel;
            // The old base row for this invoice and user is removed first, so the fresh copy
            // replaces it instead of becoming a second match.
            LitePal.deleteAll(InvoiceHistoryInfoBaseRespModel.class, "invoiceid=? and uids=?", m.getInvoiceId(), m.getUids());
            if (bModel.getList()!=null&&!bModel.getList().isEmpty()) {
                for (InvoiceHistoryOrderRespModel r:bModel.getList()){

                    // Goods are saved before their order so the order's save can link them. Every
                    // order must carry a non-null goods list.
                    for (InvoiceHistoryOrderItemRespModel orderItemRespModel:r.getGoodsList()){
                        orderItemRespModel.save();
                    }
                    r.save();
                }
            }
            // The request keys are copied onto the response so that findCachedModel's
            // invoiceid/uids query finds this row.
            bModel.setUids(m.getUids());
            bModel.setInvoiceId(m.getInvoiceId());

            LitePalSupport info = bModel.getInfo();
            if (info!=null){
                info.save();
            }
            LitePalSupport returninfo = bModel.getReturnInfo();
            if (returninfo!=null){
                returninfo.save();
            }
            // Saved last, after every child, so all associated rows already exist when the base
            // row is written.
            bModel.save();

            return new DBAccessResult<>(1, bModel);
        }
        return new DBAccessResult<>(0, context.getString(R.string.db_save_failed));
    }

}
