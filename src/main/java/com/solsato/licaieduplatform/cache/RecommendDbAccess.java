/*
 * Keeps a single cached copy of the home recommendation feed, marked by forCache set to
 * "tophistory". findCachedModel loads that row and then its special-list sections through
 * recommendrespmodel_id. It loads each section's items through recommendspeciallistrespmodel_id.
 * updateCachedModel replaces the marked row and saves the feed before its sections. It tags each
 * item with its section's listType. Neither method reads any request field, so every request
 * shares one cache slot.
 */
package com.solsato.licaieduplatform.cache;

import android.content.Context;

import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.BaseFramework.libraries.database.LocalCacheDb;
import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.RecommendListRespModel;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.RecommendRespModel;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.RecommendSpecialListRespModel;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.TopYuanchuangRespModel;

import java.util.List;

import org.litepal.LitePal;

/**
 * 新版首页列表的本地缓存
 */
public class RecommendDbAccess extends LocalCacheDb {

    public RecommendDbAccess() {
    }

    @Override
    protected DBAccessResult findCachedModel(Context context, RequestModel reqModel, Class<? extends ResponseModel> respModelClass) {
        // The constant tag is the only key; the request argument plays no part in the lookup.
        List<RecommendRespModel> models = LitePal.where("forCache=?", "tophistory").find(RecommendRespModel.class);
        if (null == models || models.isEmpty()) {
            return new DBAccessResult<>(101, context.getString(R.string.local_data_not_exist));
        } else {
            RecommendRespModel model = models.get(0);
            List<RecommendSpecialListRespModel> specialLists = LitePal.where("recommendrespmodel_id=?", String.valueOf(model.getId())).find(RecommendSpecialListRespModel.class);
            if (null!=specialLists&& !specialLists.isEmpty()){
                for (RecommendSpecialListRespModel listRespModel:specialLists){
                    List<RecommendListRespModel> items = LitePal.where("recommendspeciallistrespmodel_id=?", String.valueOf(listRespModel.id)).find(RecommendListRespModel.class);
                    if (null != items && !items.isEmpty()) {
                        // A section keeps its current special_list when no items are stored for
                        // it.
                        listRespModel.special_list=items;
                    }

                    LitePal.where("recommendspeciallistrespmodel_id=?", String.valueOf(listRespModel.id)).find(TopYuanchuangRespModel.class);
                }
                // Sections are attached to the feed only when at least one exists.
                model.setLists(specialLists);
            }

            return new DBAccessResult<>(1, model);
        }
    }

    @Override
    protected DBAccessResult updateCachedModel(Context context, RequestModel reqModel, ResponseModel respModel) {
        if (null != respModel) {
            RecommendRespModel model= (RecommendRespModel) respModel;
            //先删除表中的全部数据
            LitePal.deleteAll(RecommendRespModel.class, "forCache=?", "tophistory");
            //再存入全部的更新数据
            model.setForCache("tophistory");
            // The feed row is saved first under the tag so findCachedModel can find it; sections
            // and items are saved after it.
            model.save();
            List<RecommendSpecialListRespModel> specialLists = model.getLists();
            // A null section list saves only the feed row; an empty list simply skips the loop.
            if (null!=specialLists){
                for (RecommendSpecialListRespModel listRespModel:specialLists){
                    listRespModel.save();

                    // Rows are cleared by this section's listType, the same value stamped on each
                    // of its items just below.
                    LitePal.deleteAll(TopYuanchuangRespModel.class,"listType=?",listRespModel.listType);
                    List<RecommendListRespModel> items = listRespModel.special_list;
                    if (null!=items){
                        for (RecommendListRespModel item:items){
                            // Each item carries its section's listType, which keeps items from
                            // different sections apart in the shared table.
                            item.setListType(listRespModel.listType);
                            item.save();
                        }
                    }
                }
            }
            return new DBAccessResult<>(1, model);
        } else {
            return new DBAccessResult<>(0,
                    context.getString(R.string.local_update_has_exception));
        }
    }
}
