/*
 * Response for the user's activity list. It holds one page of ActivitiesListItemRespModel items
 * plus the page number, user id, an int id and a forCache string. All sit behind plain getters and
 * setters with no logic.
 */
package com.solsato.licaieduplatform.models.personcenter.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

/**
 * Description:我的活动项目model.
 */
public class ActivitiesListRespModel extends ResponseModel {
    private String forCache;
    private int id;
    /**
     * getList returns the stored list itself rather than a copy, so changes made through it show
     * up in this model.
     */
    private List<ActivitiesListItemRespModel> list;
    private String pageNum;
    private String uids;

    public String getForCache() {
        return forCache;
    }

    public int getId() {
        return id;
    }

    public List<ActivitiesListItemRespModel> getList() {
        return list;
    }

    public String getPageNum() {
        return pageNum;
    }

    public String getUids() {
        return uids;
    }

    public void setForCache(String forCache) {
        this.forCache = forCache;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setList(List<ActivitiesListItemRespModel> list) {
        this.list = list;
    }

    public void setPageNum(String pageNum) {
        this.pageNum = pageNum;
    }

    public void setUids(String uids) {
        this.uids = uids;
    }
}
