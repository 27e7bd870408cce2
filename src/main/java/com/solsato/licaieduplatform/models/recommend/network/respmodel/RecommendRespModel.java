/*
 * Top-level result of a recommendation request. lists holds the sections, each a
 * RecommendSpecialListRespModel with its own entries, next to an id, listCount and an activity
 * block.
 */
package com.solsato.licaieduplatform.models.recommend.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

public class RecommendRespModel extends ResponseModel {
    public int id;
    /**
     * listCount is a separate int that is not derived from lists.size(), so the two can differ.
     */
    public int listCount;
    public List<RecommendSpecialListRespModel> lists;
    public RecommendActivityRespModel activityModel;
    private String forCache;//用户判断下面的缓存

    public int getId() {
        return id;
    }

    public List<RecommendSpecialListRespModel> getLists() {
        return lists;
    }

    public void setForCache(String forCache) {
        this.forCache = forCache;
    }

    public void setLists(List<RecommendSpecialListRespModel> lists) {
        this.lists = lists;
    }
}
