/*
 * Caches topic list pages keyed by typeValue and pageNum. For the publish and reply types the key
 * also includes the current account's MainApplication.uids. updateCachedModel replaces the page's
 * TopicListRespModel and saves its items tagged with the type. findCachedModel reads the row and
 * its items back by parent id and type. localModifyNotImplemented edits or deletes cached items by
 * topicId, using values taken from the bundle.
 */
package com.solsato.licaieduplatform.topic.cache;

import android.content.ContentValues;
import android.content.Context;

import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.BaseFramework.libraries.database.LocalCacheDb;
import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.bases.MainApplication;
import com.solsato.licaieduplatform.models.choose.network.reqmodel.CourseListReqModel;
import com.solsato.licaieduplatform.models.topic.network.respmodel.TopicItemRespModel;
import com.solsato.licaieduplatform.models.topic.network.respmodel.TopicListRespModel;
import com.solsato.licaieduplatform.models.topic.ui.fragment.TopicItemFragment;

import java.util.List;

import org.litepal.LitePal;

/**
 * 话题列表缓存数据库访问对象
 */

public class TopicListDbAccess extends LocalCacheDb {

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
        List<TopicListRespModel> topicListRespModels;
        CourseListReqModel topicListReqModel=(CourseListReqModel) reqModel;
        String typeValue=topicListReqModel.getTypeValue();
        //我的发布和我的回复判断帐号
        if(typeValue.equals(TopicItemFragment.publishType)||typeValue.equals(TopicItemFragment.replyType)){
            topicListRespModels =LitePal.where("typevalue=? and pagenum=? and uids=?",typeValue,topicListReqModel.getPageNum(),MainApplication.uids).find(TopicListRespModel.class);
        }else{
            topicListRespModels =LitePal.where("typevalue=? and pagenum=?",typeValue,topicListReqModel.getPageNum()).find(TopicListRespModel.class);
        }

        if(topicListRespModels!=null&&!topicListRespModels.isEmpty()){
            TopicListRespModel topicListRespModel = topicListRespModels.get(0);
            // Items are matched by both parent id and typevalue, the tag set on each item in
            // updateCachedModel.
            topicListRespModel.setList(LitePal.where("topiclistrespmodel_id=? and typevalue=? ",String.valueOf(topicListRespModel.getId()),typeValue).find(TopicItemRespModel.class));
            return new DBAccessResult<TopicListRespModel>(1,topicListRespModel);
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
    protected DBAccessResult updateCachedModel(Context context, RequestModel reqModel, ResponseModel respModel) {
        CourseListReqModel topicListReqModel=(CourseListReqModel) reqModel;
        if(respModel==null){
            return new DBAccessResult<String>(0,context.getString(R.string.db_save_failed));
        }
        TopicListRespModel topicListRespModel=(TopicListRespModel)respModel;
        List<TopicItemRespModel> list=topicListRespModel.getList();
        // The old row is removed by page and type only, without uids, before the emptiness check.
        // A null or empty list therefore clears the cached page, saves nothing and still returns
        // code 1.
        LitePal.deleteAll(TopicListRespModel.class,"pagenum=?  and typevalue=?",String.valueOf(topicListReqModel.getPageNum()),topicListReqModel.getTypeValue());
        if(list!=null&&!list.isEmpty()){
                for(TopicItemRespModel topicItemRespModel:list){
                    // Each item gets the request's type first, because findCachedModel filters
                    // items by typevalue.
                    topicItemRespModel.setTypeValue(topicListReqModel.getTypeValue());
                    topicItemRespModel.save();
                }

            //我的发布和我的回复判断帐号
            if(topicListReqModel.getTypeValue().equals(TopicItemFragment.publishType)||topicListReqModel.getTypeValue().equals(TopicItemFragment.replyType)){
                topicListRespModel.setUids(MainApplication.uids);
            }
            topicListRespModel.setTypeValue(topicListReqModel.getTypeValue());
            // The page number is stored as a String, matching the pagenum argument the lookups
            // pass.
            topicListRespModel.setPageNum(String.valueOf(topicListReqModel.getPageNum()));
            topicListRespModel.save();
        }
        return new DBAccessResult<TopicListRespModel>(1,topicListRespModel);
    }

    /**
     * 访问本地持久化数据库，对本地数据进行修改
     *
     * @param context 访问本地数据库的上下文
     * @return 访问数据库操作的结果
     */
    @Override
    protected DBAccessResult localModifyNotImplemented(Context context) {
        // A null id is replaced by an empty string in every query below, so each where clause
        // still has a value for its placeholder.
        String id=getBundle().getString("key_item_id");
        int type=getBundle().getInt("Type",-1);
        switch (type){
            case 1:
                //修改评论数据
                String commentCount=getBundle().getString("key_commentcount","1");
                ContentValues values_comment=new ContentValues();
                values_comment.put("commentNum",commentCount);
                if(LitePal.updateAll(TopicItemRespModel.class,values_comment,"topicId=? ", id!=null?id:"")>0){
                    return new DBAccessResult<String>(10,"更新成功！");
                }
                return new DBAccessResult<String>(104,"更新失败！");
            case 2:
                //修改查看次数数据
                String browse=getBundle().getString("key_browsenum","1");
                ContentValues values_browse=new ContentValues();
                values_browse.put("browseNum",browse);
                if(LitePal.updateAll(TopicItemRespModel.class,values_browse,"topicId=? ", id!=null?id:"")>0){
                    return new DBAccessResult<String>(10,"更新成功！");
                }
                return new DBAccessResult<String>(104,"更新失败！");
            case 3:
                //删除话题数据
                if(LitePal.deleteAll(TopicItemRespModel.class,"topicId=? ", id!=null?id:"")>0){
                    return new DBAccessResult<String>(10,"删除成功！");
                }
                return new DBAccessResult<String>(104,"删除失败！");
        }
        return new DBAccessResult<String>(104,"非法操作类型！");
    }
}
