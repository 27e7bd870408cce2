/*
 * Caches topic-author pages in the LitePal database, keyed by originalUserId and pageNum.
 * updateCachedModel replaces the stored TopicAuthorRespModel row for a key and saves its items.
 * findCachedModel reads that row back and reattaches the items through the topicauthorrespmodel_id
 * column, so a lookup only hits after an update with the same key.
 */
package com.solsato.licaieduplatform.topic.cache;

import android.content.Context;

import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.BaseFramework.libraries.database.LocalCacheDb;
import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.models.topic.network.reqmodel.TopicAuthorReqModel;
import com.solsato.licaieduplatform.models.topic.network.respmodel.TopicAuthorItemRespModel;
import com.solsato.licaieduplatform.models.topic.network.respmodel.TopicAuthorRespModel;

import java.util.List;

import org.litepal.LitePal;

/**
 * 话题作者缓存数据库访问对象
 */

public class TopicAuthorDbAccess extends LocalCacheDb {

    /**
     * 访问本地持久化数据库，查询持久化数据
     *
     * @param context      访问本地数据库的上下文
     * @param reqModel     对应联网接口的请求对象
     * @param respModel    对应联网接口的返回对象的Class
     * @return 访问数据库操作的结果
     */
    @Override
    protected DBAccessResult findCachedModel(Context context,RequestModel reqModel, Class<? extends ResponseModel> respModel) {
        TopicAuthorReqModel topicAuthorReqModel=(TopicAuthorReqModel) reqModel;
        // The check comes after the cast because casting null succeeds; a missing request or
        // originalUserId returns code 104 instead of running a query with a null argument.
        if(topicAuthorReqModel==null||topicAuthorReqModel.getOriginalUserId()==null){
            return new DBAccessResult<String>(104,"请求参数为null");
        }
        List<TopicAuthorRespModel> topicAuthorRespModels= LitePal.where("originalUserId=? and  pageNum=?",topicAuthorReqModel.getOriginalUserId(),topicAuthorReqModel.getPageNum()).find(TopicAuthorRespModel.class);
        if(topicAuthorRespModels!=null&&!topicAuthorRespModels.isEmpty()){
            // Only the first match is used, and updateCachedModel keeps one row per key; the items
            // are not loaded with the row, so they are queried by its id and set on the model.
            TopicAuthorRespModel topicAuthorRespModel=topicAuthorRespModels.get(0);
            topicAuthorRespModel.setTopicList(LitePal.where("topicauthorrespmodel_id=?",String.valueOf(topicAuthorRespModel.getId())).find(TopicAuthorItemRespModel.class));
            return new DBAccessResult<TopicAuthorRespModel>(1,topicAuthorRespModel);
        }
        return new DBAccessResult<String>(101,context.getString(R.string.nullData));
    }

    /**
     * 访问本地持久化数据库，更新缓存数据
     *
     * @param context  访问本地数据库的上下文
     * @param reqModel     对应联网接口的请求对象
     * @param respModel 联网请求成功返回的内容
     * @return 访问数据库操作的结果
     */
    @Override
    protected DBAccessResult updateCachedModel(Context context,RequestModel reqModel, ResponseModel respModel) {
        TopicAuthorReqModel topicAuthorReqModel=(TopicAuthorReqModel) reqModel;
        if(respModel==null){
            return new DBAccessResult<String>(0,context.getString(R.string.db_save_failed));
        }
        TopicAuthorRespModel topicAuthorRespModel=(TopicAuthorRespModel)respModel;
        // Removes the earlier row for this key, so findCachedModel's get(0) returns the freshly
        // saved one.
        LitePal.deleteAll(TopicAuthorRespModel.class, "originalUserId=? and  pageNum=?",topicAuthorReqModel.getOriginalUserId(),topicAuthorReqModel.getPageNum());
        // Both key fields are copied from the request because findCachedModel matches on them: a
        // request for user u1, page 2 stores a row that a later u1, page 2 request finds.
        topicAuthorRespModel.setPageNum(topicAuthorReqModel.getPageNum());
        topicAuthorRespModel.setOriginalUserId(topicAuthorReqModel.getOriginalUserId());
        // The parent is saved before its items so it already has the id that findCachedModel
        // filters them by; a null topic list saves only the parent.
        topicAuthorRespModel.save();
        if(topicAuthorRespModel.getTopicList()!=null){
            for(TopicAuthorItemRespModel authorItemRespModel:topicAuthorRespModel.getTopicList()){
                authorItemRespModel.save();
            }
        }
        return new DBAccessResult<TopicAuthorRespModel>(1,topicAuthorRespModel);
    }
}
