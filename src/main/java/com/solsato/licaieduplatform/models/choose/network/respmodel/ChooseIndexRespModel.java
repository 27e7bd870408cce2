/*
 * Response for the home recommendation list. It carries a cache flag, the current page, a numeric
 * ID and a list of RecommendListRespModel items, all behind plain accessors.
 */
package com.solsato.licaieduplatform.models.choose.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.RecommendListRespModel;

import java.util.List;

/**
 * 首页推荐列表接口
 */
public class ChooseIndexRespModel extends ResponseModel {
    private String forCache;// 缓存信息
    private String currentPage;
    private int id;// id
    /**
     * Stays null until setList runs. An empty result and a missing result therefore look different
     * to callers: an empty list versus null.
     */
    private List<RecommendListRespModel> list;// 推荐列表

    public void setForCache(String forCache) {
        this.forCache = forCache;
    }

    public void setCurrentPage(String currentPage) {
        this.currentPage = currentPage;
    }

    public void setId(int id) {
        this.id = id;
    }

    public List<RecommendListRespModel> getList() {
        return list;
    }

    public void setList(List<RecommendListRespModel> list) {
        this.list = list;
    }


    public String getCurrentPage() {
        return currentPage;
    }

    public String getForCache() {
        return forCache;
    }

    public int getId() {
        return id;
    }
}
