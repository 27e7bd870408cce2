/*
 * Caches the recommend home feed as a tree. One RecommendRespModel tagged forCache = "recommend"
 * holds RecommendSpecialListRespModel sections, each section holds RecommendListRespModel items,
 * and each item may hold small_list children. Besides the find and update pair, the class
 * overrides localModifyNotImplemented to delete items by listType, driven by values in
 * getBundle(). updateCachedModel also reads the bundle's isForInit flag to decide how much of a
 * section's old items to clear.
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

import java.util.List;

import org.litepal.LitePal;

public class RecommendCache extends LocalCacheDb {
    @Override
    protected DBAccessResult localModifyNotImplemented(Context context) {
        // The operation comes from the bundle key "Type". It is -1 when absent, which falls
        // through to the invalid-operation result.
        int modifyType = getBundle().getInt("Type", -1);
        DBAccessResult dbAccessResult;
        if (modifyType == 1) {
            // key_content holds the listType whose items are removed. For example, Type 1 with
            // key_content "hot" deletes every RecommendListRespModel row whose listType is "hot".
            String listType = getBundle().getString("key_content");
            int result = LitePal.deleteAll(RecommendListRespModel.class, "listType=?", listType);
            // deleteAll returns the number of rows it removed, so a type with no cached items gets
            // code 104 and the failure message instead of code 10.
            if (result > 0) {
                dbAccessResult = new DBAccessResult(10, "更新成功！");
            } else {
                dbAccessResult = new DBAccessResult(104, "更新失败！");
            }
        } else {
            dbAccessResult = new DBAccessResult(104, "非法操作类型！");
        }
        return dbAccessResult;
    }

    @Override
    protected DBAccessResult findCachedModel(Context context, RequestModel requestModel, Class<? extends ResponseModel> aClass) {
        DBAccessResult dbAccessResult;
        List<RecommendRespModel> list = LitePal.where("forCache=?", "recommend").find(RecommendRespModel.class);
        if (list == null || list.isEmpty()) {
            dbAccessResult = new DBAccessResult(101, context.getString(R.string.local_db_no_data));
        } else {
            RecommendRespModel advertisement = list.get(0);
            // Sections are found by recommendrespmodel_id, the column LitePal names after the
            // owning RecommendRespModel.
            List<RecommendSpecialListRespModel> recommendSpecialListRespModels = LitePal.where("recommendrespmodel_id=?",
                    String.valueOf(advertisement.getId())).find(RecommendSpecialListRespModel.class);
            if(recommendSpecialListRespModels!=null&&!recommendSpecialListRespModels.isEmpty()){
                for(RecommendSpecialListRespModel item:recommendSpecialListRespModels){
                    List<RecommendListRespModel> rlrm = LitePal.where("recommendspeciallistrespmodel_id=?",
                            String.valueOf(item.id)).find(RecommendListRespModel.class);
                    // A section with no stored items keeps its special_list unchanged by this
                    // loop.
                    if (rlrm!=null&&!rlrm.isEmpty()){
                        item.special_list = rlrm;
                    }
                }
                advertisement.setLists(recommendSpecialListRespModels);
            }
            dbAccessResult = new DBAccessResult(1, advertisement);
        }
        return dbAccessResult;
    }

    @Override
    protected DBAccessResult updateCachedModel(Context context, RequestModel requestModel, ResponseModel responseModel) {
        DBAccessResult dbAccessResult;
        if (responseModel != null) {
            RecommendRespModel advertisement = (RecommendRespModel) responseModel;
            LitePal.deleteAll(RecommendRespModel.class, "forCache=?", "recommend");
            // The tag is set before the save so that findCachedModel's forCache query finds this
            // row.
            advertisement.setForCache("recommend");
            advertisement.save();
            List<RecommendSpecialListRespModel> list = advertisement.getLists();
            if (list != null) {
                for (RecommendSpecialListRespModel special: list) {
                    special.save();
                    String isShowMore = special.isShowMore;
                    String isShowAnother = special.isShowAnother;
                    // The narrow delete applies only when the bundle's isForInit is true and the
                    // section has isShowMore or isShowAnother equal to "1". In that case only
                    // items with a null recommendmorerespmodel_id are removed. For example, with
                    // isForInit true and isShowMore "1", an item linked to
                    // recommendmorerespmodel_id 5 stays; with isForInit false or missing, every
                    // item of that listType is deleted.
                    if(getBundle().getBoolean("isForInit") &&(
                            (isShowMore!= null && isShowMore.equals("1"))||(isShowAnother!= null && isShowAnother.equals("1")))){
                        LitePal.deleteAll(RecommendListRespModel.class,"listType=? and recommendmorerespmodel_id is NULL",special.listType);
                    }else{
                        LitePal.deleteAll(RecommendListRespModel.class,"listType=?",special.listType);
                    }
                    List<RecommendListRespModel> vlist = special.special_list;
                    if (vlist != null) {
                        for (RecommendListRespModel rlrm: vlist) {
                            // The section's listType is copied onto each item so that the deletes
                            // on refresh and in localModifyNotImplemented can target it.
                            rlrm.setListType(special.listType);
                            List<RecommendListRespModel> rlist = rlrm.small_list;
                            if (rlist != null && !rlist.isEmpty()){
                                // The small_list children are saved before their parent item, so
                                // that saving rlrm afterwards can link them.
                                for (RecommendListRespModel recommendListRespModel: rlrm.small_list){
                                    recommendListRespModel.save();
                                }
                            }
                            rlrm.save();
                        }
                    }
                }
            }
            dbAccessResult = new DBAccessResult(1, advertisement);
        } else {
            dbAccessResult = new DBAccessResult(0, context.getString(R.string.local_db_update_failed));
        }
        return dbAccessResult;
    }
}
