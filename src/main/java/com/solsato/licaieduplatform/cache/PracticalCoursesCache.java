/*
 * Caches the practical-courses page as a tree. At the root is one PracticalCoursesListRespModel
 * tagged forCache = "practicalcourse", with an optional ShiWuRespModel and a list of
 * RecommendSpecialListRespModel sections. Each section holds RecommendListRespModel items.
 * findCachedModel rebuilds the tree one query per level, following the foreign-key columns that
 * LitePal names after each owner class. updateCachedModel replaces the tagged root and saves each
 * level, and the forCache tag is how both methods find that root row.
 */
package com.solsato.licaieduplatform.cache;

import android.content.Context;

import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.BaseFramework.libraries.database.LocalCacheDb;
import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.PracticalCoursesListRespModel;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.RecommendListRespModel;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.RecommendSpecialListRespModel;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.ShiWuRespModel;

import java.util.List;

import org.litepal.LitePal;

public class PracticalCoursesCache extends LocalCacheDb {
    @Override
    protected DBAccessResult findCachedModel(Context context, RequestModel requestModel, Class<? extends ResponseModel> aClass) {
        DBAccessResult dbAccessResult;
        // Only rows tagged "practicalcourse" are read; updateCachedModel sets that tag before
        // saving.
        List<PracticalCoursesListRespModel> list = LitePal.where("forCache=?", "practicalcourse").find(PracticalCoursesListRespModel.class);
        if (list == null || list.isEmpty()) {
            dbAccessResult = new DBAccessResult(101, context.getString(R.string.local_db_no_data));
        } else {
            PracticalCoursesListRespModel plist = list.get(0);
            List<RecommendSpecialListRespModel> recommendSpecialListRespModels = LitePal.where("practicalcourseslistrespmodel_id=?",
                    String.valueOf(plist.id)).find(RecommendSpecialListRespModel.class);
            // The shiwu child is looked up with the same foreign key as the sections, and only the
            // first match is attached.
            List<ShiWuRespModel> shiwulist = LitePal.where("practicalcourseslistrespmodel_id=?",
                    String.valueOf(plist.id)).find(ShiWuRespModel.class);
            if(shiwulist!=null&&!shiwulist.isEmpty()){
                plist.shiwu = shiwulist.get(0);
            }
            if(recommendSpecialListRespModels!=null&&!recommendSpecialListRespModels.isEmpty()){
                // Each section's items are loaded through recommendspeciallistrespmodel_id. A
                // section with no stored items is left with its special_list not set by this loop.
                for(RecommendSpecialListRespModel item:recommendSpecialListRespModels){
                    List<RecommendListRespModel> template = LitePal.where("recommendspeciallistrespmodel_id=?",
                            String.valueOf(item.id)).find(RecommendListRespModel.class);
                    if (template!=null&&!template.isEmpty()){
                        item.special_list = template;
                    }
                }
                // plist.lists is assigned only when at least one section was found.
                plist.lists = recommendSpecialListRespModels;
            }
            dbAccessResult = new DBAccessResult(1, plist);
        }
        return dbAccessResult;
    }

    @Override
    protected DBAccessResult updateCachedModel(Context context, RequestModel requestModel, ResponseModel responseModel) {
        DBAccessResult dbAccessResult;
        if (responseModel != null) {
            PracticalCoursesListRespModel plist = (PracticalCoursesListRespModel) responseModel;
            // Only the root row for the tag is deleted by this call. Its section and shiwu rows
            // are not removed here.
            LitePal.deleteAll(PracticalCoursesListRespModel.class, "forCache=?", "practicalcourse");
            plist.forCache = "practicalcourse";
            plist.save();
            if(plist.shiwu!=null){
                plist.shiwu.save();
            }
            List<RecommendSpecialListRespModel> list = plist.lists;
            if (list != null) {
                for (RecommendSpecialListRespModel special: list) {
                    special.save();
                    // Items are cleared by listType rather than by parent id. Any cached
                    // RecommendListRespModel row with this section's listType is removed,
                    // including rows that RecommendCache stored under the same listType.
                    LitePal.deleteAll(RecommendListRespModel.class,"listType=?",special.listType);
                    List<RecommendListRespModel> vlist = special.special_list;
                    if (vlist != null) {
                        for (RecommendListRespModel rlrm: vlist) {
                            // Each item gets the section's listType so that the delete above finds
                            // it on the next refresh.
                            rlrm.setListType(special.listType);
                            rlrm.save();
                        }
                    }
                }
            }
            dbAccessResult = new DBAccessResult(1, responseModel);
        } else {
            dbAccessResult = new DBAccessResult(0, context.getString(R.string.local_db_update_failed));
        }
        return dbAccessResult;
    }
}
