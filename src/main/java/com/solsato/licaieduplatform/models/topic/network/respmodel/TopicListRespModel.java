/*
 * Holds one list of topic entries with list-level data: activityImgUrl, activityUrl, typeValue,
 * uids, forCache and pageNum as Strings. Every field is private behind a plain getter and setter
 * pair with no checks, and the int id defaults to 0 when never set.
 */
package com.solsato.licaieduplatform.models.topic.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

public class TopicListRespModel extends ResponseModel {
    private String activityImgUrl;
    private String activityUrl;
    private String forCache;
    private int id;
    /**
     * The elements are TopicItemRespModel entries. getList returns this same list rather than a
     * copy, or null if it was never assigned, so callers must check before iterating.
     */
    private List<TopicItemRespModel> list;
    private String pageNum;
    private String typeValue;
    private String uids;

    public String getActivityImgUrl() {
        return this.activityImgUrl;
    }

    public String getActivityUrl() {
        return this.activityUrl;
    }

    public String getForCache() {
        return this.forCache;
    }

    public int getId() {
        return this.id;
    }

    public List<TopicItemRespModel> getList() {
        return this.list;
    }

    public String getPageNum() {
        return this.pageNum;
    }

    public String getTypeValue() {
        return this.typeValue;
    }

    public String getUids() {
        return this.uids;
    }

    public void setActivityImgUrl(String activityImgUrl) {
        this.activityImgUrl = activityImgUrl;
    }

    public void setActivityUrl(String activityUrl) {
        this.activityUrl = activityUrl;
    }

    public void setForCache(String forCache) {
        this.forCache = forCache;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setList(List<TopicItemRespModel> list) {
        this.list = list;
    }

    public void setPageNum(String pageNum) {
        this.pageNum = pageNum;
    }

    public void setTypeValue(String typeValue) {
        this.typeValue = typeValue;
    }

    public void setUids(String uids) {
        this.uids = uids;
    }
}
