/*
 * Caches the study home page for each user info ids and page number pair as a three-level tree.
 * The tree is a study module, its course product items, and each product's service items, with
 * optional training option info at both module and product level. updateCachedModel replaces the
 * module stored under that key and saves the tree deepest level first. findCachedModel rebuilds
 * the tree by following each level's association column from parent id to children. A cache miss
 * gives code 101, and a null user key gives code 104.
 */
package com.solsato.licaieduplatform.network.parser;

import android.content.Context;

import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.BaseFramework.libraries.database.LocalCacheDb;
import com.solsato.licaieduplatform.models.choice.network.reqmodel.StudyHomeReqModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.CourseProductItemRespModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.ServiceModuleItemRespModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.StudyModuleRespModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.TrainingOptInfos;

import java.util.List;

import org.litepal.LitePal;

/**
 * 类描述：学习首页本地缓存
 */
public class StudyHomeAccess extends LocalCacheDb {
    @Override
    protected DBAccessResult findCachedModel(Context context, RequestModel request, Class<? extends ResponseModel> cls) {
        StudyHomeReqModel requestModel = (StudyHomeReqModel) request;
        if (requestModel.getUserInfoIds() == null) {
            return new DBAccessResult(104, "请求参数为null");
        }
        // The page number is part of the key, so each page is cached and read separately; the
        // first matching module is used.
        List<StudyModuleRespModel> list = LitePal.where("userInfoIds=? and pagenum=? ", requestModel.getUserInfoIds(), requestModel.getPageNum()).find(StudyModuleRespModel.class);
        if (list != null && !list.isEmpty()) {
            StudyModuleRespModel dbModel = list.get(0);
            // Products link to the module through the StudyModuleRespModel_id column, which holds
            // the module's row id.
            List<CourseProductItemRespModel> products = LitePal.where("StudyModuleRespModel_id=? ", String.valueOf(dbModel.getId())).find(CourseProductItemRespModel.class);
            if (products != null) {
                for (CourseProductItemRespModel courseProductItemRespModel : products) {
                    // Each product needs two more queries keyed by its own id, so after the module
                    // lookup a page makes 2n + 2 queries; for example, 10 products give 22.
                    List<ServiceModuleItemRespModel> services = LitePal.where("CourseProductItemRespModel_id=? ", String.valueOf(courseProductItemRespModel.getId())).find(ServiceModuleItemRespModel.class);
                    courseProductItemRespModel.setServerList(services);
                    // findFirst returns null when no info is stored, and in that case the product
                    // keeps whatever value it already had.
                    TrainingOptInfos trainingOptInfos = LitePal.where("CourseProductItemRespModel_id=? ", String.valueOf(courseProductItemRespModel.getId())).findFirst(TrainingOptInfos.class);
                    if (trainingOptInfos != null) {
                        courseProductItemRespModel.setTrainingOptInfos(trainingOptInfos);
                    }
                }
                dbModel.setList(products);
            }
            // Training info can also be linked to the module directly, and is looked up by the
            // module's own id.
            TrainingOptInfos trainingOptInfos = LitePal.where("StudyModuleRespModel_id=? ", String.valueOf(dbModel.getId())).findFirst(TrainingOptInfos.class);
            if (trainingOptInfos != null) {
                dbModel.setTrainingOptInfos(trainingOptInfos);
            }
            return new DBAccessResult(1, dbModel);
        } else {
            return new DBAccessResult(101,
                    "StudyModuleRespModel无本地数据");
        }
    }

    @Override
    protected DBAccessResult updateCachedModel(Context context, RequestModel request, ResponseModel dataModel) {
        StudyHomeReqModel requestModel = (StudyHomeReqModel) request;
        if (dataModel != null) {
            StudyModuleRespModel dbModel = (StudyModuleRespModel) dataModel;
            // Removes the earlier module for this user and page so that the next find returns the
            // new one.
            LitePal.deleteAll(StudyModuleRespModel.class, "userInfoIds=? and pagenum=?", requestModel.getUserInfoIds(), requestModel.getPageNum());

            List<CourseProductItemRespModel> products = dbModel.getList();
            if (products != null && !products.isEmpty()) {
                for (CourseProductItemRespModel model : products) {
                    // Service items and training info are saved before their product, and products
                    // before the module, so saving goes deepest level first.
                    for (ServiceModuleItemRespModel itemRespModel : model.getServerList()) {
                        itemRespModel.save();
                    }
                    if (model.getTrainingOptInfos() != null)
                        model.getTrainingOptInfos().save();
                    model.save();
                }
            }
            if (dbModel.getTrainingOptInfos() != null)
                dbModel.getTrainingOptInfos().save();
            dbModel.save();
            // Code 1 returns the same model instance that was passed in.
            return new DBAccessResult(1, dbModel);
        } else {
            return new DBAccessResult(0,
                    "StudyHomeRespModel返回数据为空.");
        }
    }
}
