/*
 * Wraps one page of the activities list with its page number and a cache marker; SiteActivitiesAty
 * caches it by page number and reads its item list.
 */
package com.solsato.licaieduplatform.models.recommend.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

/**
 * @description 网校活动
 */

public class SiteActivitiesRespModel extends ResponseModel {

    private String forCache;
    private int id;
    /**
     * May be null or empty; SiteActivitiesAty treats an empty later page as the end of the data
     * and a null first page as an empty one.
     */
    private List<SiteActivitiesItemRespModel> list;
    private String pageNum;

    public String getForCache() {
        return forCache;
    }

    public int getId() {
        return id;
    }

    public List<SiteActivitiesItemRespModel> getList() {
        return list;
    }

    public String getPageNum() {
        return pageNum;
    }

    public void setForCache(String forCache) {
        this.forCache = forCache;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setList(List<SiteActivitiesItemRespModel> list) {
        this.list = list;
    }

    public void setPageNum(String pageNum) {
        this.pageNum = pageNum;
    }

}
