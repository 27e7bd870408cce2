/*
 * Holds a list of series groups plus an int id and two text flags, each behind a plain getter and
 * setter with no checks or conversion.
 */
package com.solsato.licaieduplatform.models.choice.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

/**
 * 大系列课接口返回类
 */

public class BigSeriesRespModel extends ResponseModel {

    private String forCache;
    private int id;
    private String isView;
    /**
     * This field is null until setList runs. getList returns this same reference, so callers
     * should check for null before iterating.
     */
    private List<SeriesGroupModel> list;

    public String getForCache() {
        return forCache;
    }

    public void setForCache(String forCache) {
        this.forCache = forCache;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getIsView() {
        return isView;
    }

    public void setIsView(String isView) {
        this.isView = isView;
    }

    public List<SeriesGroupModel> getList() {
        return list;
    }

    public void setList(List<SeriesGroupModel> list) {
        this.list = list;
    }
}
