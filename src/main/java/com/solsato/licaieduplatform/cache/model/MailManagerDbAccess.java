/*
 * Caches one page of mail items per page number, user id and classify id, plus one classify list
 * shared by every page. updateCachedModel replaces that page and the whole classify table, saving
 * item and classify rows before the page row. findCachedModel reads the page row back, attaches
 * its items by local id, and attaches every stored classify row.
 */
package com.solsato.licaieduplatform.cache.model;

import android.content.Context;

import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.BaseFramework.libraries.database.LocalCacheDb;
import com.solsato.licaieduplatform.models.personcenter.network.reqmodel.MailManagerReqModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.MailManagerClassfyRespModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.MailManagerItemRespModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.MailManagerPropertyRespModel;

import java.util.List;

import org.litepal.LitePal;
import com.solsato.licaieduplatform.R;

public class MailManagerDbAccess extends LocalCacheDb {


    @Override
    protected DBAccessResult findCachedModel(Context context, RequestModel requestModel, Class<? extends ResponseModel> clz) {
        MailManagerReqModel m = (MailManagerReqModel) requestModel;
        // A null request and a null classify id both return 104 before the query, since classifyid
        // is one of the three lookup keys.
        if (m==null||m.getClassifyId()==null) {
            return new DBAccessResult<>(104, "请求参数为null");
        }
        List<MailManagerPropertyRespModel> list = LitePal.where("pagenum=? and uids=? and classifyid=?", m.getPageNum(), m.getUids(),m.getClassifyId()).find(MailManagerPropertyRespModel.class);
        if (list != null && !list.isEmpty()) {
            MailManagerPropertyRespModel mailManagerPropertyRespModel = list.get(0);
            List<MailManagerItemRespModel> subs = LitePal.where("mailmanagerpropertyrespmodel_id=?", String.valueOf(mailManagerPropertyRespModel.getId())).find(MailManagerItemRespModel.class);
            // All classify rows are attached regardless of page or user, because updateCachedModel
            // keeps only the most recently saved list.
            List<MailManagerClassfyRespModel> classfyRespModels = LitePal.findAll(MailManagerClassfyRespModel.class);
            mailManagerPropertyRespModel.setList(subs);
            mailManagerPropertyRespModel.setClassifyList(classfyRespModels);

            return new DBAccessResult<>(1, mailManagerPropertyRespModel);
        } else {
            return new DBAccessResult<>(101,context.getString(R.string.db_no_local_cache));
        }


    }

    @Override
    protected DBAccessResult updateCachedModel(Context context, RequestModel requestModel, ResponseModel resModel) {
        MailManagerReqModel m = (MailManagerReqModel) requestModel;
        if (resModel != null) {
            MailManagerPropertyRespModel mailManagerPropertyRespModel = (MailManagerPropertyRespModel) resModel;
            // Both deletes run before the empty-list check below. A response with no items
            // therefore clears the old page and the classify cache, and still reports a save
            // failure.
            LitePal.deleteAll(MailManagerPropertyRespModel.class, "pagenum=? and uids=? and classifyid=?", m.getPageNum(), m.getUids(),m.getClassifyId());
            LitePal.deleteAll(MailManagerClassfyRespModel.class);
            if (mailManagerPropertyRespModel.getList()==null||mailManagerPropertyRespModel.getList().isEmpty()){
                return new DBAccessResult<>(0, context.getString(R.string.db_save_failed));
            }
            List<MailManagerItemRespModel> subs = mailManagerPropertyRespModel.getList();
            List<MailManagerClassfyRespModel> classifys = mailManagerPropertyRespModel.getClassifyList();
            // Items and classifies are saved only when both lists are non-empty. An empty classify
            // list returns the failure result after the old rows are already gone.
            if (subs!=null&&!subs.isEmpty()&&!classifys.isEmpty()){
                for (MailManagerItemRespModel r : subs) {
                    r.save();
                }
                for (MailManagerClassfyRespModel mm : classifys) {
                    mm.save();
                }

                // The request keys are copied onto the row so the next findCachedModel query with
                // the same page, user and classify id matches it.
                mailManagerPropertyRespModel.setPageNum(m.getPageNum());
                mailManagerPropertyRespModel.setUids(m.getUids());
                mailManagerPropertyRespModel.setClassifyId(m.getClassifyId());
                mailManagerPropertyRespModel.save();

                return new DBAccessResult<>(1, mailManagerPropertyRespModel);
            }
        }
        return new DBAccessResult<>(0, context.getString(R.string.db_save_failed));
    }

}
