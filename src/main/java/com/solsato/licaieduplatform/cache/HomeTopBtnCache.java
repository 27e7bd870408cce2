/*
 * Keeps a single cached home top-button response and its list of RecommendListRespModel entries in
 * LitePal. findCachedModel loads the first stored HomeTopBtnRespModel and then fetches its
 * children by the hometopbtnrespmodel_id column, because the parent row alone does not carry the
 * list. updateCachedModel clears every stored HomeTopBtnRespModel before saving the new one with
 * its children.
 */
package com.solsato.licaieduplatform.cache;

import android.content.Context;

import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.BaseFramework.libraries.database.LocalCacheDb;
import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.HomeTopBtnRespModel;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.RecommendListRespModel;

import java.util.List;

import org.litepal.LitePal;

public class HomeTopBtnCache extends LocalCacheDb {

    @Override
    protected DBAccessResult findCachedModel(final Context context, final RequestModel request, final Class<? extends ResponseModel> responseClass) {
        DBAccessResult dbAccessResult;
        List<HomeTopBtnRespModel> homeTopList = LitePal.findAll(HomeTopBtnRespModel.class);
        if (homeTopList == null || homeTopList.isEmpty()) {
            dbAccessResult = new DBAccessResult(101, context.getString(R.string.local_db_no_data));
        } else {
            HomeTopBtnRespModel hot = homeTopList.get(0);
            // LitePal stores a one-to-many link as a column named after the owner class plus _id,
            // so this query rebuilds hot.list from the rows that point at this parent's id.
            hot.list = LitePal.where("hometopbtnrespmodel_id=?",String.valueOf(hot.id)).find(RecommendListRespModel.class);
            dbAccessResult =  new DBAccessResult(1, hot);
        }
        return dbAccessResult;
    }

    @Override
    protected DBAccessResult updateCachedModel(final Context context, final RequestModel request, final ResponseModel response) {
        DBAccessResult dbAccessResult;
        if (response != null) {
            HomeTopBtnRespModel hot = (HomeTopBtnRespModel) response;
            List<RecommendListRespModel> list = hot.list;
            // Every parent row is deleted, not just rows with a matching key, so the table holds
            // at most one parent and findCachedModel can take the first row.
            LitePal.deleteAll(HomeTopBtnRespModel.class);
            if (list != null && !list.isEmpty()) {
                // The children are saved before the parent, so that saving the parent afterwards
                // can link them through the foreign-key column.
                for (RecommendListRespModel rlrm: list){
                    rlrm.save();
                }
                // With a null or empty list the parent is not saved, so the table stays empty and
                // a later find returns code 101 with the no-data message.
                hot.save();
            }
            dbAccessResult = new DBAccessResult(1, hot);
        } else {
            dbAccessResult = new DBAccessResult(0, context.getString(R.string.local_db_update_failed));
        }
        return dbAccessResult;
    }
}
