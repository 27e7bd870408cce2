/*
 * Caches exam-schedule pages keyed by page number and the request's uids value. findCachedModel
 * loads the first matching page row and attaches the items linked by testschedulerespmodel_id.
 * updateCachedModel replaces the page only when the response carries items. It saves those items
 * before the page row and copies the key from the request. Both methods cast the request to
 * TestScheduleReqModel.
 */
package com.solsato.licaieduplatform.cache;

import android.content.Context;

import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.BaseFramework.libraries.database.LocalCacheDb;
import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.models.recommend.network.reqmodel.TestScheduleReqModel;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.TestScheduleItemRespModel;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.TestScheduleRespModel;

import java.util.List;

import org.litepal.LitePal;

/**
 * 考试日程列表的本地缓存
 */
public class TestScheduleDbAccess extends LocalCacheDb {
    @Override
    protected DBAccessResult findCachedModel(Context context, RequestModel reqModel, Class<? extends ResponseModel> respModelClass) {
        TestScheduleReqModel request= (TestScheduleReqModel) reqModel;
        // Page number and uids are passed straight in as bind values, so they must equal the
        // values stamped by updateCachedModel.
        List<TestScheduleRespModel> models = LitePal.where("pagenum=? and uids=?", request.getPageNum(),request.getUids()).find(TestScheduleRespModel.class);
        if (null == models || models.isEmpty()) {
            return new DBAccessResult<>(101, context.getString(R.string.local_data_not_exist));
        } else {
            TestScheduleRespModel model = models.get(0);
            List<TestScheduleItemRespModel> items = LitePal.where("testschedulerespmodel_id=?", String.valueOf(model.getId())).find(TestScheduleItemRespModel.class);
            // The item list is always replaced by the query result, even when that result holds no
            // rows.
            model.setList(items);
            return new DBAccessResult<>(1, model);
        }
    }

    @Override
    protected DBAccessResult updateCachedModel(Context context, RequestModel reqModel, ResponseModel respModel) {
        TestScheduleReqModel request= (TestScheduleReqModel) reqModel;
        if (null != respModel) {
            TestScheduleRespModel model= (TestScheduleRespModel) respModel;
            // A response with no items neither deletes nor saves, so the earlier cached page
            // stays; the response is still returned with code 1.
            if (model.getList() != null && !model.getList().isEmpty()) {
                //先删除作为表主键的表以及相关联的表中的全部数据
                LitePal.deleteAll(TestScheduleRespModel.class,  "pagenum=? and uids=?", request.getPageNum(),request.getUids());
                //再存入全部的更新数据
                List<TestScheduleItemRespModel> items = model.getList();
                // Items are saved before the page row, so they already have ids when the parent
                // row is saved.
                for (TestScheduleItemRespModel itemRespModel : items) {
                    itemRespModel.save();
                }
                // Key fields come from the request so a later read with the same page and uids
                // finds this row.
                model.setPageNum(request.getPageNum());
                model.setUids(request.getUids());
                model.save();
            }
            return new DBAccessResult<>(1, model);
        } else {
            return new DBAccessResult<>(0,
                    context.getString(R.string.local_update_has_exception));
        }
    }
}
