/*
 * Caches product-detail responses keyed by item id. Each CFPGoodsInfoRespModel root has five child
 * lists: play items, learning-help items, lecturers, comments and talent items. Each list is
 * stored in its own table and linked through a cfpgoodsinforespmodel_id column. updateCachedModel
 * deletes the root for the item id, saves every non-empty child list and then saves the root with
 * four request fields copied in. findCachedModel loads the first root for the item id and runs one
 * query per child table to fill the matching field.
 */
package com.solsato.licaieduplatform.cache;

import android.content.Context;

import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.BaseFramework.libraries.database.LocalCacheDb;
import com.solsato.licaieduplatform.models.choice.network.respmodel.CFPTalentItemRespModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.CourseCommentItemRespModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.CourseLecturerItemRespModel;
import com.solsato.licaieduplatform.models.recommend.network.reqmodel.GoodsInfoReqModel;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.CFPGoodsInfoRespModel;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.CFPLearnHelpItemRespModel;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.CFPTryPlayItemRespModel;

import java.util.List;

import org.litepal.LitePal;
import com.solsato.licaieduplatform.R;

/**
 * @desc： 商品详情缓存
 */
public class GoodsInfoDBAccess extends LocalCacheDb {

    /**
     * Returns 104 when the item id is null, and 101 when no root matches; otherwise it returns
     * code 1. The request itself must be non-null, since getItemId is called on it directly.
     */
    @Override
    protected DBAccessResult findCachedModel(Context context, RequestModel requestModel, Class<? extends ResponseModel> cls) {
        GoodsInfoReqModel reqModel = (GoodsInfoReqModel) requestModel;
        if (reqModel.getItemId() == null) {
            return new DBAccessResult(104, "请求参数为null");
        }
        // Only the item id is used in the lookup, so requests that differ only in parents, region
        // or item type share one cached row.
        List<CFPGoodsInfoRespModel> models = LitePal.where("itemid=?", reqModel.getItemId()).find(CFPGoodsInfoRespModel.class);
        if (models == null || models.isEmpty()) {
            return new DBAccessResult(101, "BoutiqueRespModel 无本地数据");
        }
        // The first matching root is used.
        CFPGoodsInfoRespModel responseModel = models.get(0);
        // All five queries use the same root id, each against a different table. A field is set
        // only when its query finds rows. For example, with two play items and no comments,
        // playList has size 2 and commentlist is not assigned here.
        List<CFPTryPlayItemRespModel> playItemRespModels = LitePal.where("cfpgoodsinforespmodel_id=?", String.valueOf(responseModel.id)).find(CFPTryPlayItemRespModel.class);
        if (playItemRespModels != null && !playItemRespModels.isEmpty()) {
            responseModel.playList = playItemRespModels;
        }

        List<CFPLearnHelpItemRespModel> helpItemRespModels = LitePal.where("cfpgoodsinforespmodel_id=?", String.valueOf(responseModel.id)).find(CFPLearnHelpItemRespModel.class);
        if (helpItemRespModels != null && !helpItemRespModels.isEmpty()) {
            responseModel.helpList = helpItemRespModels;
        }

        List<CourseLecturerItemRespModel> teacherItemModels = LitePal.where("cfpgoodsinforespmodel_id=?", String.valueOf(responseModel.id)).find(CourseLecturerItemRespModel.class);
        if (teacherItemModels != null && !teacherItemModels.isEmpty()) {
            responseModel.teacherList = teacherItemModels;
        }

        List<CourseCommentItemRespModel> commentItemModels = LitePal.where("cfpgoodsinforespmodel_id=?", String.valueOf(responseModel.id)).find(CourseCommentItemRespModel.class);
        if (commentItemModels != null && !commentItemModels.isEmpty()) {
            responseModel.commentlist = commentItemModels;
        }

        List<CFPTalentItemRespModel> talentItemModels = LitePal.where("cfpgoodsinforespmodel_id=?", String.valueOf(responseModel.id)).find(CFPTalentItemRespModel.class);
        if (talentItemModels != null && !talentItemModels.isEmpty()) {
            responseModel.talentList = talentItemModels;
        }
        return new DBAccessResult(1, responseModel);
    }

    /**
     * A null response gives 0 with the save-failed message. The request must be non-null, since
     * its getters are called without a check.
     */
    @Override
    protected DBAccessResult updateCachedModel(Context context, RequestModel requestModel, ResponseModel responseModel) {
        GoodsInfoReqModel reqModel = (GoodsInfoReqModel) requestModel;
        if (responseModel == null)
            return new DBAccessResult(0, context.getString(R.string.db_save_failed));
        CFPGoodsInfoRespModel model = (CFPGoodsInfoRespModel) responseModel;
        // Only the root rows for this item id are deleted here.
        LitePal.deleteAll(CFPGoodsInfoRespModel.class, "itemId=?", reqModel.getItemId());
        // All five lists are read up front. Each is saved only when non-empty, in the order play,
        // help, lecturers, comments, talent, and all are saved before the root.
        List<CFPTryPlayItemRespModel> playLists = model.playList;
        List<CFPLearnHelpItemRespModel> helpLists = model.helpList;
        List<CourseLecturerItemRespModel> teacherLists = model.teacherList;
        List<CourseCommentItemRespModel> commentLists = model.commentlist;
        List<CFPTalentItemRespModel> talentLists = model.talentList;
        if (playLists != null && !playLists.isEmpty()) {
            for (CFPTryPlayItemRespModel playt : playLists) {
                playt.save();
            }
        }
        if (helpLists != null && !helpLists.isEmpty()) {
            for (CFPLearnHelpItemRespModel helpt : helpLists) {
                helpt.save();
            }
        }
        if (teacherLists != null && !teacherLists.isEmpty()) {
            for (CourseLecturerItemRespModel teachert : teacherLists) {
                teachert.save();
            }
        }
        if (commentLists != null && !commentLists.isEmpty()) {
            for (CourseCommentItemRespModel lecturert : commentLists) {
                lecturert.save();
            }
        }
        if (talentLists != null && !talentLists.isEmpty()) {
            for (CFPTalentItemRespModel talentt : talentLists) {
                talentt.save();
            }
        }
        // Four request fields are copied onto the root before the save, though findCachedModel
        // filters only on itemId.
        model.itemId = reqModel.getItemId();
        model.parents = reqModel.getParents();
        model.region = reqModel.getRegion();
        model.itemType = reqModel.getItemType();
        model.save();
        // Returns the passed-in model with code 1.
        return new DBAccessResult(1, model);
    }

}
