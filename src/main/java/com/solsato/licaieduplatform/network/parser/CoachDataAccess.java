/*
 * Caches the teaching-material response for a product code as a three-level tree: a
 * CoachRespModel, its CoachItemRespModel rows, and each item's MaterialItemRespModel rows.
 * updateCachedModel deletes the stored response for the same proCode and saves the new tree
 * bottom-up. findCachedModel walks the same tree top-down through LitePal foreign-key columns
 * named after each parent class. Only the first item of the list is saved, and on reading only the
 * first item found gets its materials attached.
 */
package com.solsato.licaieduplatform.network.parser;

import android.content.Context;

import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.BaseFramework.libraries.database.LocalCacheDb;
import com.solsato.licaieduplatform.models.choice.network.reqmodel.CoachReqModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.CoachItemRespModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.CoachRespModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.MaterialItemRespModel;

import java.util.List;

import org.litepal.LitePal;

/**
 * 描述：教辅资料缓存类
 *
 */

public class CoachDataAccess extends LocalCacheDb {
    @Override
    protected DBAccessResult findCachedModel(Context context, RequestModel request, Class<? extends ResponseModel> responseType) {
        CoachReqModel reqModel = (CoachReqModel) request;
        // A null product code stops the lookup with code 104.
        if (reqModel.getProCode()==null){
            return new DBAccessResult(104, "请求参数为null");
        }
        List<CoachRespModel> respModelList=LitePal.where("proCode=?",reqModel.getProCode()).find(CoachRespModel.class);
        if (respModelList==null||respModelList.isEmpty()){
            return new DBAccessResult<ResponseModel>(101, "CoachItemRespModel无本地数据");
        }
        CoachRespModel respModel= respModelList.get(0);
        List<CoachItemRespModel> coachItemRespModels=LitePal.where("CoachRespModel_id=? ",String
                .valueOf(respModel.getId())).find(CoachItemRespModel.class);
        // Unlike the other lists in this package, a parent with no item rows counts as a cache
        // miss and returns 101.
        if (coachItemRespModels==null||coachItemRespModels.isEmpty()){
            return new DBAccessResult<ResponseModel>(101, "CoachItemRespModel无本地数据");
        }
        CoachItemRespModel coachItemRespModel=coachItemRespModels.get(0);
        List<MaterialItemRespModel>materialItemRespModels=LitePal.where("CoachItemRespModel_id=? ",String.valueOf(coachItemRespModel.getId())).find(MaterialItemRespModel.class);
        // Only null is checked here, so an empty material list is still attached.
        if (materialItemRespModels!=null){
            coachItemRespModel.setList(materialItemRespModels);
        }
        // Every item row found is attached, but only the first one carries its materials.
        respModel.setList(coachItemRespModels);
        return new DBAccessResult<ResponseModel>(1, respModel);
    }

    @Override
    protected DBAccessResult updateCachedModel(Context context, RequestModel request, ResponseModel response) {
        CoachReqModel reqModel = (CoachReqModel) request;
        DBAccessResult result = null;
        if (response != null) {
            CoachRespModel respModel = (CoachRespModel) response;
            // Rows for the same proCode are deleted first, so the lookup above does not pick up an
            // older copy.
            LitePal.deleteAll(CoachRespModel.class,"proCode=?",reqModel.getProCode());
            // A response without items is not cached and returns code 0, the same as a null
            // response.
            if (respModel.getList()!=null&&!respModel.getList().isEmpty()){
                // Only the first item and its materials are written; any further items in the list
                // are not saved.
                CoachItemRespModel coachItemRespModel=respModel.getList().get(0);
                List<MaterialItemRespModel>materialItemRespModels=coachItemRespModel.getList();
                if (materialItemRespModels!=null&&!materialItemRespModels.isEmpty()){
                    for (MaterialItemRespModel materialItemRespModel:materialItemRespModels){
                        materialItemRespModel.save();
                    }
                }
                // The save order is materials, then item, then response, so each parent save can
                // link children that already have ids.
                coachItemRespModel.save();
                respModel.save();
                result = new DBAccessResult<ResponseModel>(1, respModel);
            }else {
                result = new DBAccessResult<ResponseModel>(0, "CoachRespModel返回数据为空.");
            }
        } else {
            result = new DBAccessResult<ResponseModel>(0, "CoachRespModel返回数据为空.");
        }
        return result;
    }
}
