/*
 * Caches the single certification-exam detail item in the item table that
 * CertificationExamDBAccess also uses, tagged intentType "more" to keep it apart.
 * updateCachedModel replaces the tagged row and saves its list rows. findCachedModel reads back
 * the first tagged row and attaches the list rows whose parent column holds its id. Explanation
 * rows under those list rows are neither saved nor read here.
 */
package com.solsato.licaieduplatform.cache;

import android.content.Context;

import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.BaseFramework.libraries.database.LocalCacheDb;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.CertificationExamItemListRespModel;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.CertificationExamItemRespModel;

import java.util.List;

import org.litepal.LitePal;
import com.solsato.licaieduplatform.R;

/**
 * @desc： 认证考试详情缓存
 */

public class CertificationExamItemDBAccess extends LocalCacheDb {
    /**
     * Returns 101 with the no-local-cache message when no "more" item exists; otherwise returns
     * code 1 with the first one, setting its list only when matching rows are found.
     */
    @Override
    protected DBAccessResult findCachedModel(Context context, RequestModel requestModel, Class<? extends ResponseModel> cls) {
        List<CertificationExamItemRespModel> models = LitePal.where("intenttype=?", "more").find(CertificationExamItemRespModel.class);
        if (models == null || models.isEmpty()) {
            return new DBAccessResult(101, context.getString(R.string.db_no_local_cache));
        }
        CertificationExamItemRespModel respModel = models.get(0);
        List<CertificationExamItemListRespModel> children = LitePal.where("certificationexamitemrespmodel_id=?", String.valueOf(respModel.id)).find(CertificationExamItemListRespModel.class);
        if (children != null && !children.isEmpty()) {
            respModel.list = children;
        }
        return new DBAccessResult(1, respModel);
    }

    @Override
    protected DBAccessResult updateCachedModel(Context context, RequestModel requestModel, ResponseModel responseModel) {
        if (responseModel == null)
            return new DBAccessResult(0, context.getString(R.string.db_save_failed));
        CertificationExamItemRespModel model = (CertificationExamItemRespModel) responseModel;
        // Deleting only "more" rows leaves CertificationExamDBAccess's "home" items in place, just
        // as that class removes only its own tag.
        LitePal.deleteAll(CertificationExamItemRespModel.class, "intenttype=?", "more");
        // The tag is set before the save so the read query's intenttype filter matches the new
        // row.
        model.intentType = "more";
        model.save();
        List<CertificationExamItemListRespModel> lists = model.list;
        if (lists != null) {
            // Each list row is saved after the item row has been written.
            for (CertificationExamItemListRespModel elem : lists) {
                elem.save();

            }
        }
        // Returns the passed-in item with code 1.
        return new DBAccessResult(1, model);

    }
}
