/*
 * Caches the "more" pages of a special list, keyed by listType and page number. findCachedModel
 * reads the first page row for that key. It attaches the items linked by
 * specialmorelistrespmodel_id whose listType is the request's listType with the prefix
 * "tophistory_more_". updateCachedModel writes items with that same prefixed listType and saves
 * them before the page row, so both methods must build the prefix the same way.
 */
package com.solsato.licaieduplatform.cache;

import android.content.Context;

import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.BaseFramework.libraries.database.LocalCacheDb;
import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.models.recommend.network.reqmodel.RecommendMoreReqModel;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.RecommendListRespModel;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.SpecialMoreListRespModel;

import java.util.List;

import org.litepal.LitePal;

public class SpecialMoreListDbAccess extends LocalCacheDb {
    @Override
    protected DBAccessResult findCachedModel(Context context, RequestModel reqModel, Class<? extends ResponseModel> respModelClass) {
        RecommendMoreReqModel request= (RecommendMoreReqModel) reqModel;
        // The page number is turned into a string for binding; for example, listType "a" and page
        // 3 bind as "a" and "3".
        List<SpecialMoreListRespModel> models = LitePal.where("listType=? and pageNum=?", request.listType,String.valueOf(request.pageNum)).find(SpecialMoreListRespModel.class);
        if (null == models || models.isEmpty()) {
            return new DBAccessResult<>(101, context.getString(R.string.local_data_not_exist));
        } else {
            SpecialMoreListRespModel model = models.get(0);
            // The prefix keeps these rows apart from feed items, which store the bare section
            // listType in the same table; listType "x" reads rows tagged "tophistory_more_x".
            List<RecommendListRespModel> items = LitePal.where("specialmorelistrespmodel_id=? and listType=?", String.valueOf(model.id),"tophistory_more_"+request.listType).find(RecommendListRespModel.class);
            model.list = items;
            return new DBAccessResult<>(1, model);
        }

    }

    @Override
    protected DBAccessResult updateCachedModel(Context context, RequestModel reqModel, ResponseModel respModel) {
        RecommendMoreReqModel request= (RecommendMoreReqModel) reqModel;
        if (null != respModel) {
            SpecialMoreListRespModel model= (SpecialMoreListRespModel) respModel;
            List<RecommendListRespModel> items = model.list;
            // A missing or empty item list returns code 1 before any delete, so the page already
            // cached stays as it was.
            if (items == null || items.isEmpty()) {
                return new DBAccessResult<>(1, model);
            }
            //先删除作为表主键的表以及相关联的表中的全部数据
            LitePal.deleteAll(SpecialMoreListRespModel.class,  "pageNum=?  and listType=?", String.valueOf(request.pageNum), request.listType);
            //再存入全部的更新数据
            for (RecommendListRespModel item:items){
                // The prefix written here must match the one findCachedModel filters on, or saved
                // items are never read back.
                item.setListType("tophistory_more_"+request.listType);
                item.save();
            }
            // Key fields come from the request so the saved row matches the lookup in
            // findCachedModel.
            model.listType=request.listType;
            model.pageNum=String.valueOf(request.pageNum);
            model.save();
            return new DBAccessResult<>(1, model);
        } else {
            return new DBAccessResult<>(0,
                    context.getString(R.string.local_update_has_exception));
        }
    }
}
