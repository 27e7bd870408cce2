/*
 * Caches one certification-exam response tree in LitePal tables: a CertificationExamRespModel
 * root, its items tagged intentType "home", each item's list rows and each list row's explanation
 * rows. findCachedModel rebuilds the tree from the first root, fetching each level by its parent's
 * id in the parent-named "_id" column. updateCachedModel replaces the stored tree with the one
 * passed in. Items tagged "more" share the item table with CertificationExamItemDBAccess, so both
 * classes filter on intenttype to stay out of each other's rows.
 */
package com.solsato.licaieduplatform.cache;

import android.content.Context;

import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.BaseFramework.libraries.database.LocalCacheDb;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.CertificationExamItemExplainRespModel;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.CertificationExamItemListRespModel;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.CertificationExamItemRespModel;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.CertificationExamRespModel;

import java.util.List;

import org.litepal.LitePal;
import com.solsato.licaieduplatform.R;

/**
 * @desc： 认证考试缓存
 */

public class CertificationExamDBAccess extends LocalCacheDb {
    /**
     * Returns 101 with the no-local-cache message when no root row exists; otherwise returns code
     * 1 with the first root, filling lists only where matching rows are found. With one root and
     * two home items, the first of which has three list rows, root.lists has size 2 and the first
     * item's list has size 3, each list row carrying its matching explanations.
     */
    @Override
    protected DBAccessResult findCachedModel(Context context, RequestModel requestModel, Class<? extends ResponseModel> cls) {
        List<CertificationExamRespModel> models = LitePal.findAll(CertificationExamRespModel.class);
        if (models == null || models.isEmpty()) {
            return new DBAccessResult(101, context.getString(R.string.db_no_local_cache));
        }
        // updateCachedModel deletes every root before saving one, so this is the root it last
        // wrote.
        CertificationExamRespModel responseModel = models.get(0);
        // Only "home" items are taken, which leaves out the "more" item that
        // CertificationExamItemDBAccess keeps in the same table.
        List<CertificationExamItemRespModel> lists = LitePal.where("certificationexamrespmodel_id=? and intenttype=?", String.valueOf(responseModel.id), "home").find(CertificationExamItemRespModel.class);
        if (lists != null && !lists.isEmpty()) {
            for (CertificationExamItemRespModel mArr : lists) {
                List<CertificationExamItemListRespModel> elements = LitePal.where("certificationexamitemrespmodel_id=?", String.valueOf(mArr.id)).find(CertificationExamItemListRespModel.class);
                // An item with no list rows is left as loaded, and its explanations are not looked
                // up.
                if (elements == null || elements.isEmpty()) {
                    continue;
                }
                mArr.list = elements;
                for (CertificationExamItemListRespModel elmentArr : elements) {
                    List<CertificationExamItemExplainRespModel> elmentChild = LitePal.where("certificationexamitemlistrespmodel_id=?", String.valueOf(elmentArr.id)).find(CertificationExamItemExplainRespModel.class);
                    if (elmentChild != null && !elmentChild.isEmpty()) {
                        elmentArr.list = elmentChild;
                    }
                }
            }
            // lists is assigned only when at least one home item exists.
            responseModel.lists = lists;
        }
        return new DBAccessResult(1, responseModel);
    }

    /**
     * A null response returns 0 with the save-failed message. Otherwise the root table is cleared
     * and the new root is written. If the root has items, the old home items and orphaned rows are
     * removed, then each item, list row and explanation is saved in that order.
     */
    @Override
    protected DBAccessResult updateCachedModel(Context context, RequestModel requestModel, ResponseModel responseModel) {
        if (responseModel == null)
            return new DBAccessResult(0, context.getString(R.string.db_save_failed));
        CertificationExamRespModel model = (CertificationExamRespModel) responseModel;
        // Clearing every root before the save keeps findCachedModel's models.get(0) pointing at
        // the root written here.
        LitePal.deleteAll(CertificationExamRespModel.class);
        model.save();
        List<CertificationExamItemRespModel> lists = model.lists;
        if (lists != null) {
            // Only "home" items are removed, so a "more" item survives; this delete must come
            // before the orphan deletes, which match rows whose parent id no longer exists.
            LitePal.deleteAll(CertificationExamItemRespModel.class, "intenttype=?", "home");
            // These two deletes take the list and explanation rows whose parent row is gone, so
            // those under the "more" item saved by CertificationExamItemDBAccess stay.
            LitePal.deleteAll(CertificationExamItemListRespModel.class, "certificationexamitemrespmodel_id not in (select id from certificationexamitemrespmodel)");
            LitePal.deleteAll(CertificationExamItemExplainRespModel.class, "certificationexamitemlistrespmodel_id not in (select id from certificationexamitemlistrespmodel)");
            for (CertificationExamItemRespModel item : lists) {
                // Tagging each item before its save is what lets findCachedModel's intenttype
                // filter find it again.
                item.intentType = "home";
                item.save();
                List<CertificationExamItemListRespModel> listRespModels = item.list;
                if (listRespModels != null) {
                    for (CertificationExamItemListRespModel elem : listRespModels) {
                        elem.save();
                        List<CertificationExamItemExplainRespModel> explainRespModels = elem.list;
                        if (explainRespModels != null) {
                            for (CertificationExamItemExplainRespModel elem1 : explainRespModels) {
                                elem1.save();
                            }
                        }
                    }
                }
            }
        }
        // The same instance that was passed in is returned with code 1.
        return new DBAccessResult(1, model);

    }
}
