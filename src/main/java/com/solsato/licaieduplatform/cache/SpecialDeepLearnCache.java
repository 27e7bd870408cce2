/*
 * Caches the single special deep-learning screen, which does not depend on the request.
 * updateCachedModel replaces the whole cache only when the response has news. It deletes every
 * parent row and the tagged child rows, saves the parent, then saves the big-image, series and
 * news lists with fixed listType tags. findCachedModel takes the first parent row and reattaches
 * the three lists by tag alone.
 */
package com.solsato.licaieduplatform.cache;

import android.content.Context;

import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.BaseFramework.libraries.database.LocalCacheDb;
import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.RecommendListRespModel;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.SpecialDeepLearnRespModel;

import java.util.List;

import org.litepal.LitePal;

public class SpecialDeepLearnCache extends LocalCacheDb {
    @Override
    protected DBAccessResult findCachedModel(Context context, RequestModel requestModel, Class<? extends ResponseModel> clz) {
        // The request is ignored, so every call gets the first stored row.
        List<SpecialDeepLearnRespModel> daylist= LitePal.findAll(SpecialDeepLearnRespModel.class);
        if(daylist!=null&&!daylist.isEmpty()){
            SpecialDeepLearnRespModel boutiqueRespModel = daylist.get(0);
            // Lists are matched only by the listType tags that updateCachedModel writes, not by
            // parent id.
            boutiqueRespModel.setNews(LitePal.where("listType=?", "news_deep").find(RecommendListRespModel.class));
            boutiqueRespModel.setBigImg(LitePal.where("listType=?", "bigImg1").find(RecommendListRespModel.class));
            boutiqueRespModel.setSeriesRecommend(LitePal.where("listType=?", "series").find(RecommendListRespModel.class));
            return new DBAccessResult(1,boutiqueRespModel);
        }
        return new DBAccessResult(101, context.getString(R.string.req_failed0));
    }

    @Override
    protected DBAccessResult updateCachedModel(Context context, RequestModel requestModel, ResponseModel responseModel) {
        if (responseModel != null) {
            SpecialDeepLearnRespModel boutiqueRespModel = (SpecialDeepLearnRespModel) responseModel;
            // forCache is set on every non-null response, whether or not the response is written.
            boutiqueRespModel.setForCache("forCache");
            //写入数据库
            if (boutiqueRespModel.getNews() != null && !boutiqueRespModel.getNews().isEmpty()) {
                LitePal.deleteAll(SpecialDeepLearnRespModel.class);
                // GoodDetailAllCache also tags its rows "series"; those are linked to their goods row.
                LitePal.deleteAll(RecommendListRespModel.class, "listType=? or listType=? or (listType=? and gooddetailallrespmodel_id is null)", "bigImg1", "news_deep", "series");
                // Unlike most of the other caches, this one saves the parent before its lists, and
                // the lookup finds the lists by tag rather than by parent id.
                boutiqueRespModel.save();

                List<RecommendListRespModel> bigImgList=boutiqueRespModel.getBigImg();
                for (RecommendListRespModel big : bigImgList) {
                    big.setListType("bigImg1");
                    big.save();
                }
                List<RecommendListRespModel> series=boutiqueRespModel.getSeriesRecommend();
                for (RecommendListRespModel serie : series) {
                    serie.setListType("series");
                    serie.save();
                }
                List<RecommendListRespModel> news=boutiqueRespModel.getNews();
                for (RecommendListRespModel newa : news) {
                    newa.setListType("news_deep");
                    newa.save();
                }
            }
            return new DBAccessResult(1, boutiqueRespModel);
        } else {
            return new DBAccessResult(0, context.getString(R.string.do_failed));
        }
    }
}
