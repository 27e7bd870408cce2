/*
 * Caches one page of boutique recommendations per page number. Each page row owns item rows, and
 * each item points to a recommendation row stored under the list type "Boutique" followed by the
 * item id. updateCachedModel writes all three kinds of row, and findCachedModel rebuilds the same
 * object graph when it reads them back.
 */
package com.solsato.licaieduplatform.network.parser;

import android.content.Context;

import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.BaseFramework.libraries.database.LocalCacheDb;
import com.solsato.licaieduplatform.models.choice.network.reqmodel.BoutiqueReqModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.BoutiqueItemRespModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.BoutiqueRespModel;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.RecommendListRespModel;

import java.util.List;

import org.litepal.LitePal;

/**
 * 描述: 精品推荐缓存
 */

public class BoutiqueAccess extends LocalCacheDb {

    /**
     * Uses the first page row found for the page number. It attaches the page's items through the
     * link column and pageNum, and gives each item the first recommendation row whose list type
     * matches. A page with no stored items is still returned with code 1; only a missing page
     * gives 101.
     */
    @Override
    protected DBAccessResult findCachedModel(Context mContext, RequestModel requestModel, Class<? extends ResponseModel> targetClassm) {
        BoutiqueReqModel reqModel = (BoutiqueReqModel) requestModel;
        List<BoutiqueRespModel> list = LitePal.where("pageNum=?", reqModel.getPageNum()).find(BoutiqueRespModel.class);
        if (list != null && !list.isEmpty()) {
            BoutiqueRespModel resp = list.get(0);
            List<BoutiqueItemRespModel> items = LitePal.where("boutiquerespmodel_id=? and pageNum=? ", String.valueOf(resp.getId()), resp.getPageNum()).find(BoutiqueItemRespModel.class);
            if (items != null && !items.isEmpty()) {
                for (BoutiqueItemRespModel itemRespModel : items) {
                    List<RecommendListRespModel> recommendLists = LitePal.where("listType=? ", "Boutique" + itemRespModel.getItemId()).find(RecommendListRespModel.class);
                    if (recommendLists != null && !recommendLists.isEmpty()) {
                        itemRespModel.setItem(recommendLists.get(0));
                    }
                }
                resp.setList(items);
            }
            return new DBAccessResult(1, resp);
        }
        return new DBAccessResult(101, "BoutiqueRespModel 无本地数据");
    }

    /**
     * The old page row is deleted first. Each item must carry a non-null recommendation. Item rows
     * and recommendation rows are deleted by item id on every page, so an item that moves to
     * another page keeps only its newest copy.
     */
    @Override
    protected DBAccessResult updateCachedModel(Context mContext, RequestModel requestModel, ResponseModel responseModel) {
        DBAccessResult result;
        BoutiqueReqModel reqModel = (BoutiqueReqModel) requestModel;
        if (responseModel != null) {
            BoutiqueRespModel respModel = (BoutiqueRespModel) responseModel;
            //不为空,插入数据库之前先清除数据库对应数据
            LitePal.deleteAll(BoutiqueRespModel.class, "pageNum=?", reqModel.getPageNum());
            if (respModel.getList() != null && !respModel.getList().isEmpty()) {
                for (BoutiqueItemRespModel itemRespModel : respModel.getList()) {
                    LitePal.deleteAll(RecommendListRespModel.class, "listType=?", "Boutique" + itemRespModel.getItem().getItemId());
                    LitePal.deleteAll(BoutiqueItemRespModel.class, "itemid=?", itemRespModel.getItem().getItemId());
                    // This list type is the key findCachedModel uses to find the recommendation
                    // again, and the copied item id is what the delete above matches on the next
                    // refresh.
                    itemRespModel.getItem().setListType("Boutique" + itemRespModel.getItem().getItemId());
                    itemRespModel.getItem().save();
                    itemRespModel.setItemId(itemRespModel.getItem().getItemId());
                    itemRespModel.setPageNum(reqModel.getPageNum());
                    itemRespModel.save();
                }
            }
            // Items are saved before the page row, and the page number is stamped on the page so
            // the next lookup by pageNum finds it.
            respModel.setPageNum(reqModel.getPageNum());
            respModel.save();
            result = new DBAccessResult(1, respModel);
        } else {
            result = new DBAccessResult(0, "BoutiqueRespModel-responseModel返回数据为空.");
        }
        return result;
    }
}
