/*
 * One page of recommendation items for the broadcast list, together with an item id and a page
 * number.
 */
package com.solsato.licaieduplatform.models.recommend.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

public class BroadcastListRespModel  extends ResponseModel {
    /**
     * forCache is private and reachable only through its getter and setter. itemId is public and
     * also has accessors. list and pageNum have no accessors and are read directly.
     */
    private String forCache;
    private int id;
    public String itemId;
    /**
     * Starts null, so callers must check it before iterating.
     */
    public List<RecommendListRespModel> list;
    public String pageNum;

    public String getForCache() {
        return forCache;
    }

    public int getId() {
        return id;
    }

    public String getItemId() {
        return itemId;
    }

    public void setForCache(String forCache) {
        this.forCache = forCache;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }
}
