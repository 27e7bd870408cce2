/*
 * Caches one page of example recommendations in LitePal, keyed by the request's pageNum.
 * updateCachedModel replaces that page's rows and saves a two-level tree from the bottom up: each
 * item's small_list entries, then the item, then the page row. findCachedModel reads the page row
 * back and rebuilds both levels through the parent-id columns. Both methods cast the request to
 * CourseCommentReqModel, so they serve only calls that pass that type.
 */
package com.solsato.licaieduplatform.cache;

import android.content.Context;

import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.BaseFramework.libraries.database.LocalCacheDb;
import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.models.choice.network.reqmodel.CourseCommentReqModel;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.ExampleRespModel;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.RecommendListRespModel;

import java.util.List;

import org.litepal.LitePal;

public class ExampleCache extends LocalCacheDb {
    @Override
    protected DBAccessResult findCachedModel(Context context, RequestModel requestModel, Class<? extends ResponseModel> clz) {
        CourseCommentReqModel courseCommentReqModel=(CourseCommentReqModel)requestModel;
        // Only the first matching page row is used. A hit returns code 1 with the rebuilt model,
        // and a miss falls through to code 101.
        List<ExampleRespModel> exlist= LitePal.where("pageNum=?",courseCommentReqModel.pageNum).find(ExampleRespModel.class);
        if(exlist!=null&&!exlist.isEmpty()){
            ExampleRespModel exampleRespModel=exlist.get(0);
            // The top-level items are reattached, then each item's small_list entries saved in the
            // update.
            exampleRespModel.list=LitePal.where("examplerespmodel_id=?",String.valueOf(exampleRespModel.id)).find(RecommendListRespModel.class);
            for(RecommendListRespModel rec:exampleRespModel.list){
                // Nested entries are also RecommendListRespModel rows. They are told apart from
                // top-level items by their recommendlistrespmodel_id link to the parent item.
                rec.small_list=LitePal.where("recommendlistrespmodel_id=?",String.valueOf(rec.id)).find(RecommendListRespModel.class);
            }
            return new DBAccessResult(1, exampleRespModel);
        }
        return new DBAccessResult(101, context.getString(R.string.req_failed0));
    }

    @Override
    protected DBAccessResult updateCachedModel(Context context, RequestModel requestModel, ResponseModel responseModel) {
        CourseCommentReqModel courseCommentReqModel=(CourseCommentReqModel)requestModel;
        if (responseModel != null) {
            ExampleRespModel exampleRespModel = (ExampleRespModel) responseModel;
            List<RecommendListRespModel> exlist=exampleRespModel.list;
            // The old rows for this page are deleted before the list is checked. A response with a
            // null or empty list therefore clears the page, saves nothing, and still returns code
            // 1.
            LitePal.deleteAll(ExampleRespModel.class, "pageNum=?", String.valueOf(courseCommentReqModel.pageNum));
            if (exlist != null && !exlist.isEmpty()) {
                for(RecommendListRespModel rec:exlist){
                    List<RecommendListRespModel> smallList=rec.small_list;
                    if(smallList!=null&&!smallList.isEmpty()) {
                        // Children are saved before their parent, so they already have ids when
                        // the parent is saved and linked to them.
                        for (RecommendListRespModel recSmall : rec.small_list) {
                            recSmall.save();
                        }
                    }
                    rec.save();
                }
                exampleRespModel.listType = "example";
                exampleRespModel.pageNum = String.valueOf(courseCommentReqModel.pageNum);
                exampleRespModel.save();
            }
            return new DBAccessResult(1, exampleRespModel);
        } else {
            return new DBAccessResult(0, context.getString(R.string.do_failed));
        }
    }
}
