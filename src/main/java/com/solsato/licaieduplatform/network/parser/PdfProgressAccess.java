/*
 * Records the last page read in a PDF for a parents and item id pair, updating the existing record
 * or inserting one when none exists. Only modify type 1 is handled here; other types go to the
 * base class.
 */
package com.solsato.licaieduplatform.network.parser;

import android.content.ContentValues;
import android.content.Context;

import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.BaseFramework.libraries.database.LocalCacheDb;
import com.solsato.licaieduplatform.models.choice.network.respmodel.PdfRecordRespModel;

import org.litepal.LitePal;

/**
 * 功能：PDF学习进度记录(封装)
 */
public class PdfProgressAccess extends LocalCacheDb {
    @Override
    protected DBAccessResult localModifyNotImplemented(Context context) {

        int updateType = getBundle().getInt(
                "Type", -1);

        String parents = getBundle().getString("key_parents");
        String itemid = getBundle().getString("key_item_id");

        if (updateType == 1) {
            ContentValues values = new ContentValues();
            // Bundle.getInt gives 0 when key_last_pdf is absent, so a missing page is saved as
            // page 0.
            values.put("lastPdfPage", getBundle().getInt("key_last_pdf"));
            // Null keys are matched as empty strings; updateAll returns how many records were
            // changed.
            int num = LitePal.updateAll(PdfRecordRespModel.class, values, "parents=? and itemid=?", parents != null ? parents : "", itemid != null ? itemid : "");
            if (num > 0) {
                return new DBAccessResult(10, "更新PDF进度成功！");
            } else {
                // No record matched, so a new one is saved; it stores parents and itemid as they
                // are, possibly null, although the update matched them as empty strings.
                PdfRecordRespModel recordRespModel = new PdfRecordRespModel();
                recordRespModel.setParents(parents);
                recordRespModel.setItemId(itemid);
                recordRespModel.setLastPdfPage(getBundle().getInt("key_last_pdf"));
                recordRespModel.save();
                return new DBAccessResult(10, "新增PDF进度成功！");
            }
        } else
            return super.localModifyNotImplemented(context);
    }
}
