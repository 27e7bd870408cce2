/*
 * Caches topic detail pages keyed by topicId and pageNum, and lets callers patch the cached rows
 * in place. updateCachedModel stores one TopicDetailRespModel per key, and saves both of its item
 * lists in the TopicDetailItemRespModel table with a type tag of "all" or "hot". findCachedModel
 * splits those items back into the two lists by that tag. localModifyNotImplemented reads an
 * operation number and a semicolon-separated payload from the bundle, and writes like, report or
 * comment-like state into the cached rows without a network response.
 */
package com.solsato.licaieduplatform.topic.cache;

import android.content.ContentValues;
import android.content.Context;

import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.BaseFramework.libraries.database.LocalCacheDb;
import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.models.topic.network.reqmodel.TopicDetailReqModel;
import com.solsato.licaieduplatform.models.topic.network.respmodel.TopicDetailItemRespModel;
import com.solsato.licaieduplatform.models.topic.network.respmodel.TopicDetailRespModel;

import java.util.List;

import org.litepal.LitePal;

/**
 * 话题详情缓存数据库访问对象
 */

public class TopicDetailDbAccess extends LocalCacheDb {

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
        TopicDetailReqModel topicDetailReqModel=(TopicDetailReqModel) reqModel;
        // A null request or topicId returns code 104 before any query runs.
        if(topicDetailReqModel==null||topicDetailReqModel.getTopicId()==null){
            return new DBAccessResult<String>(104,"请求参数为null");
        }
        List<TopicDetailRespModel> topicDetailRespModels=LitePal.where(" topicId=? and pagenum=? ",topicDetailReqModel.getTopicId(),topicDetailReqModel.getPageNum()).find(TopicDetailRespModel.class);
        if(topicDetailRespModels!=null&&!topicDetailRespModels.isEmpty()){
            TopicDetailRespModel topicDetailRespModel=topicDetailRespModels.get(0);
            // Both lists share one item table, so the type column set in updateCachedModel is what
            // separates them; an item saved as "hot" ends up only in the host list.
            List<TopicDetailItemRespModel> all= LitePal.where("topicdetailrespmodel_id=? and type=? ",String.valueOf(topicDetailRespModel.getId()),"all").find(TopicDetailItemRespModel.class);
            List<TopicDetailItemRespModel> host=LitePal.where("topicdetailrespmodel_id=? and type=? ",String.valueOf(topicDetailRespModel.getId()),"hot").find(TopicDetailItemRespModel.class);
            topicDetailRespModel.setAllList(all);
            topicDetailRespModel.setHostList(host);
            return new DBAccessResult<TopicDetailRespModel>(1,topicDetailRespModel);
        }
        // Code 101 with the nullData text means this topic and page are not cached.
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
        TopicDetailReqModel topicDetailReqModel=(TopicDetailReqModel) reqModel;
        if(respModel==null){
            return new DBAccessResult<String>(0,context.getString(R.string.db_save_failed));
        }
        TopicDetailRespModel topicDetailRespModel=(TopicDetailRespModel)respModel;
        // SQLite column names ignore case, so this pageNum filter matches the same column as the
        // pagenum used in findCachedModel.
        LitePal.deleteAll(TopicDetailRespModel.class, "topicId=? and  pageNum=?",topicDetailReqModel.getTopicId(),topicDetailReqModel.getPageNum());
        topicDetailRespModel.setPageNum(topicDetailReqModel.getPageNum());
        topicDetailRespModel.setTopicId(topicDetailReqModel.getTopicId());
        topicDetailRespModel.save();
        List<TopicDetailItemRespModel> allitem=topicDetailRespModel.getAllList();
        if(allitem!=null) {
            for (TopicDetailItemRespModel detailItemRespModel : allitem) {
                // The tag must be set before save; findCachedModel cannot place an untagged item
                // in either list.
                detailItemRespModel.setType("all");
                detailItemRespModel.save();
            }
        }
        List<TopicDetailItemRespModel> hostitem=topicDetailRespModel.getHostList();
        if(hostitem!=null) {
            for (TopicDetailItemRespModel detailItemRespModel : hostitem) {
                detailItemRespModel.setType("hot");
                detailItemRespModel.save();
            }
        }
        return new DBAccessResult<TopicDetailRespModel>(1,topicDetailRespModel);
    }

    /**
     * 访问本地持久化数据库，对本地数据进行修改
     *
     * @param context 访问本地数据库的上下文
     * @return 访问数据库操作的结果
     */
    @Override
    protected DBAccessResult localModifyNotImplemented(Context context) {
        // A missing Type defaults to -1, which matches no case and falls through to the "illegal
        // operation type" result; every case returns, so none falls into the next.
        int type=getBundle().getInt("Type",-1);
        switch (type){
            case 1:
                //修改点赞数据
                String zan=getBundle().getString("key_zan_content");
                String topId=getBundle().getString("key_topicId");
                ContentValues values_zan=new ContentValues();
                // The payload must hold at least three parts, isLike;likeCount;likeCountReal. For
                // example "1;12;15" sets isLike=1, likeCount=12 and likeCountReal=15 on every
                // cached page of this topic.
                values_zan.put("isLike",zan.split(";")[0]);
                values_zan.put("likeCount",zan.split(";")[1]);
                values_zan.put("likeCountReal",zan.split(";")[2]);
                // updateAll returns the number of rows changed, so 0 (topic not cached) gives code
                // 104.
                if(LitePal.updateAll(TopicDetailRespModel.class,values_zan,"topicId=?", topId)>0){
                    return new DBAccessResult<String>(10,"更新成功！");
                }
                return new DBAccessResult<String>(104,"更新失败！");
            case 2:
                //修改举报数据
                String reportO=getBundle().getString("key_zan_content");
                String topId_l=getBundle().getString("key_topicId");
                ContentValues values_report=new ContentValues();
                // The report flag arrives under the same key_zan_content key and is stored whole,
                // without splitting.
                values_report.put("isReport",reportO);
                if(LitePal.updateAll(TopicDetailRespModel.class,values_report,"topicId=?", topId_l)>0){
                    return new DBAccessResult<String>(10,"更新成功！");
                }
                return new DBAccessResult<String>(104,"更新失败！");
            case 3:
                //话题详情评论点赞
                String zan_comment=getBundle().getString("key_zan_content");
                String topicId_comment=getBundle().getString("key_topicId");
                // This payload needs five parts: like;commentId;likeCount;likeCountReal;pageNum.
                // For example "1;c9;3;4;2" updates comment c9 in page 2 of the topic.
                String like=zan_comment.split(";")[0];
                String  commentId=zan_comment.split(";")[1];
                String likeCount=zan_comment.split(";")[2];
                String likeCountReal=zan_comment.split(";")[3];
                // The fifth part selects the page, so only the comment row under that page's
                // detail row is touched, not copies of it cached under other pages.
                List<TopicDetailRespModel> topicDetailRespModels=LitePal.where(" topicId=? and pagenum=? ",topicId_comment,zan_comment.split(";")[4]).find(TopicDetailRespModel.class);
                ContentValues values_comments=new ContentValues();
                if(topicDetailRespModels!=null&&!topicDetailRespModels.isEmpty()){
                    values_comments.put("isLike",like);
                    values_comments.put("likeCount",likeCount);
                    values_comments.put("likeCountReal",likeCountReal);
                }
                //详情页未缓存时没有可更新的评论
                if(topicDetailRespModels!=null&&!topicDetailRespModels.isEmpty()&&LitePal.updateAll(TopicDetailItemRespModel.class,values_comments,"commentId=? and topicdetailrespmodel_id=?",commentId,String.valueOf(topicDetailRespModels.get(0).getId()))>0){
                    return new DBAccessResult<String>(10,"更新成功！");
                }
                return new DBAccessResult<String>(104,"更新失败！");
        }
        return new DBAccessResult<String>(104,"非法操作类型！");
    }
}
