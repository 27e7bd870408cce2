/*
 * Response model for an article series list. It holds a list of SeriesItemModel entries together
 * with the series id, a total count, a group name, a cache marker and a numeric id. Accessors
 * store and return each field unchanged.
 */
package com.solsato.licaieduplatform.models.choice.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

/**
 * 资讯系列列表
 */
//查询某个系列的文章列表
public class ZxSeriesRespModel extends ResponseModel {

    private int id;
    /**
     * Null until set; it can hold fewer items than totalCount if the result is one page.
     */
    private List<SeriesItemModel> list;
    private String zxId;
    /**
     * Text and independent of list, so list.size() and this value may differ.
     */
    private String totalCount;
    private String groupName;
    /**
     * A plain String marker; the class attaches no caching behaviour to it.
     */
    private String forCache;

    public int getId() {
        return id;
    }

    public List<SeriesItemModel> getList() {
        return list;
    }

    public String getZxId() {
        return zxId;
    }

    public String getTotalCount() {
        return totalCount;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getForCache() {
        return forCache;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setList(List<SeriesItemModel> list) {
        this.list = list;
    }

    public void setZxId(String zxId) {
        this.zxId = zxId;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setForCache(String forCache) {
        this.forCache = forCache;
    }
}
