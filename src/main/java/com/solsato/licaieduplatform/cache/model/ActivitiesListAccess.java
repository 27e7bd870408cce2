/*
 * Caches one page of a user's activity list in the local LitePal database and rebuilds it on read.
 * updateCachedModel replaces the rows for a page number and uids pair with the response: first the
 * page row, then each item with its sign, reg and goods rows. findCachedModel reads that page row
 * back and reattaches its items, plus each item's first linked sign, reg and goods row. Both
 * methods key on the pageNum and uids of a ShopCartListReqModel, so the request passed in must be
 * of that type.
 */
package com.solsato.licaieduplatform.cache.model;

import android.content.Context;

import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.BaseFramework.libraries.database.LocalCacheDb;
import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.models.personcenter.network.reqmodel.ShopCartListReqModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.ActivitiesListItemRespModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.ActivitiesListRespModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.ActivitiesRegRespModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.ActivitiesSignRespModel;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.RecommendListRespModel;

import java.util.List;

import org.litepal.LitePal;

public class ActivitiesListAccess extends LocalCacheDb {
    @Override
    protected DBAccessResult updateCachedModel(Context context, RequestModel requestModel, ResponseModel responseModel) {
        // The request is cast without a check. It supplies the pageNum and uids that make the
        // cache key for both the delete and the rows saved below.
        ShopCartListReqModel beab = (ShopCartListReqModel) requestModel;
        if (responseModel != null) {
            ActivitiesListRespModel respModel = (ActivitiesListRespModel) responseModel;
            respModel.setForCache("forCache");
            // Old rows for this page and user are removed before anything is saved. An empty or
            // null list therefore leaves no cached page, and a later find returns 101, even though
            // this call still returns success.
            LitePal.deleteAll(ActivitiesListRespModel.class,"pageNum=? and uids=?",beab.getPageNum(),beab.getUids());
            if (null == respModel.getList() || respModel.getList().isEmpty()) {
                //不需要缓存到数据库
            } else {
                // The key fields are copied from the request onto the page row before save,
                // because findCachedModel selects the row by exactly these two values.
                respModel.setPageNum(beab.getPageNum());
                respModel.setUids(beab.getUids());
                respModel.save();
                List<ActivitiesListItemRespModel> _shopCartListRespModels = respModel.getList();
                for (ActivitiesListItemRespModel _shopCartListRespModel : _shopCartListRespModels) {
                    // Items are tagged with the same uids because findCachedModel filters items by
                    // uids as well as by the page row's id.
                    _shopCartListRespModel.setUids(beab.getUids());
                    _shopCartListRespModel.save();

                    ActivitiesSignRespModel _GoodsBeans = _shopCartListRespModel.getSignMap();
                    _GoodsBeans.setUids(beab.getUids());
                    _GoodsBeans.save();


                    ActivitiesRegRespModel regbean = _shopCartListRespModel.getRegMap();

                    regbean.setUids(beab.getUids());
                    regbean.save();

                    // The goods row is optional here. It gets no uids and is later looked up by
                    // the item's id alone.
                    RecommendListRespModel regmap = _shopCartListRespModel.getGoodsBean();
                    if (regmap != null) {
                        regmap.save();
                    }
                }
            }
            // Code 1 hands the response itself back to the caller, whether or not any rows were
            // stored.
            return new DBAccessResult(1, respModel);
        } else {
            return new DBAccessResult(0, context.getString(R.string.param_error));
        }
    }

    @Override
    protected DBAccessResult findCachedModel(Context context, RequestModel requestModel, Class<? extends ResponseModel> cacheDataType) {
        ShopCartListReqModel beab = (ShopCartListReqModel) requestModel;
        // If several page rows match the page number and uids, only the first one is used.
        List<ActivitiesListRespModel> _shopCartListModels = LitePal.where("pageNum=? and uids=?", beab.getPageNum(),beab.getUids()).find(ActivitiesListRespModel.class);
        if (null == _shopCartListModels || _shopCartListModels.isEmpty()) {
            return new DBAccessResult(101, context.getString(R.string.release_cache_nonexistence));
        }

        ActivitiesListRespModel _shopCartListRespModel = _shopCartListModels.get(0);

        // Items are matched by their link column to the chosen page row's id together with uids. A
        // page row with id 7 yields items whose activitieslistrespmodel_id is 7 for this user.
        List<ActivitiesListItemRespModel> _shopCartListRespModels = LitePal.where("activitieslistrespmodel_id=? and uids=?", String.valueOf(_shopCartListRespModel.getId()), beab.getUids()).find(ActivitiesListItemRespModel.class);
        for (ActivitiesListItemRespModel _shopCartListRespModel1 : _shopCartListRespModels) {
            // Only the first reg, sign and goods row linked to an item is attached. When one is
            // missing, that field of the item stays as it was loaded.
            List<ActivitiesRegRespModel> _GoodsBeans = LitePal.where("activitieslistitemrespmodel_id=? and uids=?", String.valueOf(_shopCartListRespModel1.getId()), beab.getUids()).find(ActivitiesRegRespModel.class);
            if (null != _GoodsBeans && !_GoodsBeans.isEmpty()) {
                _shopCartListRespModel1.setRegMap(_GoodsBeans.get(0));
            }

            List<ActivitiesSignRespModel> _GoodsBeans1 = LitePal.where("activitieslistitemrespmodel_id=? and uids=?", String.valueOf(_shopCartListRespModel1.getId()), beab.getUids()).find(ActivitiesSignRespModel.class);
            if (null != _GoodsBeans1 && !_GoodsBeans1.isEmpty()) {
                _shopCartListRespModel1.setSignMap(_GoodsBeans1.get(0));
            }



            List<RecommendListRespModel> _GoodsBeansgoods = LitePal.where("activitieslistitemrespmodel_id=?", String.valueOf(_shopCartListRespModel1.getId())).find(RecommendListRespModel.class);
            if (null != _GoodsBeansgoods && !_GoodsBeansgoods.isEmpty()) {
                _shopCartListRespModel1.setGoodsBean(_GoodsBeansgoods.get(0));
            }
        }
        // The rebuilt item list replaces whatever list the loaded page row held, and the page is
        // returned with code 1.
        _shopCartListRespModel.setList(_shopCartListRespModels);

        return new DBAccessResult(1, _shopCartListRespModel);
    }
}
