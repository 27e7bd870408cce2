/*
 * Holds one page of the mind-map list: its entries, an id, a forCache string and a total count,
 * all stored as given.
 */
package com.solsato.licaieduplatform.models.choice.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

/**
 * 类描述：导图列表接口返回
 */
public class MapTableRespModel extends ResponseModel {

    private String forCache;
    private int id;
    private List<MapTableItemRespModel> list;
    /**
     * The total is text and is not checked against list. To compare the two, parse it first, for
     * example "25" parsed to 25 against a list of 10 entries.
     */
    private String totalCount;

    public String getForCache() {
        return forCache;
    }

    public int getId() {
        return id;
    }

    public List<MapTableItemRespModel> getList() {
        return list;
    }

    public String getTotalCount() {
        return totalCount;
    }

    public void setForCache(String forCache) {
        this.forCache = forCache;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setList(List<MapTableItemRespModel> list) {
        this.list = list;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }
}
