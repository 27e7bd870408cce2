/*
 * Caches news-series responses per zxId. updateCachedModel deletes the rows for the request's
 * zxId, saves each series item and then the parent row. findCachedModel loads the first parent row
 * for the zxId and attaches its items when any are linked to that row's id. Codes are 1 for a
 * stored or found model, 101 for no cache, 104 for a null zxId and 0 for a null response.
 */
package com.solsato.licaieduplatform.network.parser;

import android.content.Context;

import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.BaseFramework.libraries.database.LocalCacheDb;
import com.solsato.licaieduplatform.models.choice.network.reqmodel.ZxSeriesReqModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.SeriesItemModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.ZxSeriesRespModel;

import java.util.List;

import org.litepal.LitePal;

/**
 * 资讯系列本地数据库解析
 */
public class ZxSeriesDbAccess extends LocalCacheDb {

    @Override
    protected DBAccessResult findCachedModel(Context mContext, RequestModel model, Class<? extends ResponseModel> clz) {
        DBAccessResult mResult = null;
        ZxSeriesReqModel req = (ZxSeriesReqModel) model;
        // zxId is the only cache key, so a null value returns code 104 before any query.
        if (req.getZxId() == null) {
            mResult = new DBAccessResult<>(104, "请求参数为null");
            return mResult;
        }

        List<ZxSeriesRespModel> list = LitePal.where("zxId=? ", req.getZxId()).find(ZxSeriesRespModel.class);
        if (list != null && list.size() > 0) {
            // The first stored row for the zxId is used.
            ZxSeriesRespModel stored = list.get(0);
            List<SeriesItemModel> listItem = LitePal.where("ZxSeriesRespModel_id=? ", String.valueOf(stored.getId())).find(SeriesItemModel.class);
            // The items are attached only when the query returns some. Otherwise the model's list
            // is left as loaded.
            if (listItem != null && listItem.size() > 0) {
                stored.setList(listItem);
            }
            mResult = new DBAccessResult<>(1, stored);
        } else {
            mResult = new DBAccessResult<>(101, "ZxSeriesRespModel 无本地数据");
        }

        return mResult;
    }

    @Override
    protected DBAccessResult updateCachedModel(Context mContext, RequestModel model, ResponseModel respModel) {
        DBAccessResult mResult = null;
        ZxSeriesReqModel req = (ZxSeriesReqModel) model;
        if (respModel != null) {
            ZxSeriesRespModel seriesModel = (ZxSeriesRespModel) respModel;
            // Old rows are removed by the request's zxId. The new row is not stamped with it and
            // keeps whatever zxId the response carries.
            LitePal.deleteAll(ZxSeriesRespModel.class, "zxId=?", req.getZxId());
            List<SeriesItemModel> list = seriesModel.getList();
            // A null or empty list skips the item loop, and the parent is still saved.
            if (list != null && !list.isEmpty()) {
                for (SeriesItemModel itemModel : list) {
                    itemModel.save();
                }
            }
            seriesModel.save();
            mResult = new DBAccessResult<>(1, seriesModel);
        } else {
            mResult = new DBAccessResult<>(0,
                    "CourseCommentRespModel-responseModel返回数据为空.");
        }
        return mResult;
    }
}
