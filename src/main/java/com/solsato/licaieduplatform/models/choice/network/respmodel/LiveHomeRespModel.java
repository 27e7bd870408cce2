/*
 * Wraps one page of the live list: a list of entries plus an id and a forCache string, all stored
 * as plain values.
 */
package com.solsato.licaieduplatform.models.choice.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

/**
 * 类描述：直播列表接口返回
 */
public class LiveHomeRespModel extends ResponseModel {

    private String forCache;
    private int id;
    /**
     * May be null when it has not been set. The getter returns this same list instance, so changes
     * made through it show up here.
     */
    private List<LiveHomeItemRespModel> list;

    public String getForCache() {
        return forCache;
    }

    public int getId() {
        return id;
    }

    public List<LiveHomeItemRespModel> getList() {
        return list;
    }

    public void setForCache(String forCache) {
        this.forCache = forCache;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setList(List<LiveHomeItemRespModel> list) {
        this.list = list;
    }
}
