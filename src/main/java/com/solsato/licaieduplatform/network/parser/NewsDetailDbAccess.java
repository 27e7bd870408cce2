/*
 * Caches a news detail per zxId, together with three child lists: ad items, common items and
 * recommended news. updateCachedModel replaces the parent row for the request's zxId and saves
 * each non-empty child list. The child lists are skipped when the news status is "0".
 * findCachedModel loads the first parent row for the zxId and queries each child table by that
 * row's id to rebuild the three lists.
 */
package com.solsato.licaieduplatform.network.parser;

import android.content.Context;
import android.text.TextUtils;

import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.BaseFramework.libraries.database.LocalCacheDb;
import com.solsato.licaieduplatform.models.choice.network.reqmodel.NewsInfoReqModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.NewsDetailAdItemModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.NewsDetailRecommItemModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.NewsDetailRespModel;
import com.solsato.licaieduplatform.models.topic.network.respmodel.TopicDetailItemRespModel;

import java.util.List;

import org.litepal.LitePal;
import com.solsato.licaieduplatform.R;

/**
 * 描述:资讯详情本地数据库解析
 */
public class NewsDetailDbAccess extends LocalCacheDb {

    /**
     * 在本地缓存中查找资讯详情
     */
    @Override
    protected DBAccessResult findCachedModel(Context mContext, RequestModel model,
                                             Class<? extends ResponseModel> clz) {
        DBAccessResult mResult = null;
        NewsInfoReqModel req = (NewsInfoReqModel) model;
        // zxId is the only cache key, so a null request or zxId gives code 104.
        if (req==null ||req.getZxId() == null ) {
            return new DBAccessResult<>(104, "请求参数为null");
        }
        List<NewsDetailRespModel> list = LitePal
                .where(" zxId=?", req.getZxId())
                .find(NewsDetailRespModel.class);

        if (null == list||list.isEmpty()) {
            return new DBAccessResult<>(101, mContext.getString(R.string.db_no_local_cache));
        }
        // Only the first stored row for the zxId is used.
        NewsDetailRespModel respModel = list.get(0);
        // All three child tables are linked by a NewsDetailRespModel_id column. Each is queried
        // with the same parent id and set onto its own list.
        List<NewsDetailAdItemModel> zxAdvList = LitePal.where("NewsDetailRespModel_id=?",String.valueOf(respModel.getId())).find(NewsDetailAdItemModel.class);
        respModel.setZxAdvList(zxAdvList);
        List<TopicDetailItemRespModel> commAdvList = LitePal.where("NewsDetailRespModel_id=?",String.valueOf(respModel.getId())).find(TopicDetailItemRespModel.class);
        respModel.setCommAdvList(commAdvList);
        List<NewsDetailRecommItemModel> zxList = LitePal.where("NewsDetailRespModel_id=?",String.valueOf(respModel.getId())).find(NewsDetailRecommItemModel.class);
        respModel.setZxList(zxList);
        mResult = new DBAccessResult<>(1, respModel);
        return mResult;
    }

    /**
     * 更新资讯详情缓存数据
     */
    @Override
    protected DBAccessResult updateCachedModel(Context mContext, RequestModel model, ResponseModel respModel) {
        NewsInfoReqModel req = (NewsInfoReqModel) model;
        DBAccessResult mResult = null;
        if (respModel!=null) {
            NewsDetailRespModel newsRespModel = (NewsDetailRespModel) respModel;
            // The old row is deleted by the request's zxId. The new row keeps the zxId carried by
            // the response.
            LitePal.deleteAll(NewsDetailRespModel.class, "zxId=?", req.getZxId());
            newsRespModel.save();
            // At this point the parent has already been deleted and saved again, so this branch
            // only skips the child lists. A later lookup returns the parent without these items,
            // even though code 0 is returned here.
            if(TextUtils.equals(newsRespModel.getZxStatus(),"0")){//资讯状态为0时不保存子列表
                return new DBAccessResult<>(0, mContext.getString(R.string.db_save_failed));
            }
            // Each child list is saved only when it is non-null and non-empty, in the order ads,
            // common items, then recommended news.
            if(newsRespModel.getZxAdvList()!=null&&!newsRespModel.getZxAdvList().isEmpty()) {
                List<NewsDetailAdItemModel> zxAdvList = newsRespModel.getZxAdvList();
                for (NewsDetailAdItemModel item : zxAdvList) {
                    item.save();
                }
            }
            if(newsRespModel.getCommAdvList()!=null&&!newsRespModel.getCommAdvList().isEmpty()) {
                List<TopicDetailItemRespModel> commAdvList = newsRespModel.getCommAdvList();
                for (TopicDetailItemRespModel item : commAdvList) {
                    item.save();
                }
            }
            if(newsRespModel.getZxList()!=null&&!newsRespModel.getZxList().isEmpty()) {
                List<NewsDetailRecommItemModel> zxList = newsRespModel.getZxList();
                for (NewsDetailRecommItemModel item : zxList) {
                    item.save();
                }
            }
            mResult = new DBAccessResult<>(1, newsRespModel);
        } else {
            mResult = new DBAccessResult<>(0,
                    mContext.getString(R.string.db_save_failed));
        }
        return mResult;
    }
}
