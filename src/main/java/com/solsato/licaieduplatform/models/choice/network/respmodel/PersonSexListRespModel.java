/*
 * Wraps a list of MultilevelRelationalDataRespModel entries and a forCache string, both returned
 * exactly as stored.
 */
package com.solsato.licaieduplatform.models.choice.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

/** 个人中心，性别框 数据 --»等科目数据 **/
public class PersonSexListRespModel extends ResponseModel {

    /** 是否缓存id **/
    private String forCache;
    /** 相关数据 **/
    private List<MultilevelRelationalDataRespModel> list;

    public String getForCache() {
        return forCache;
    }

    /**
     * Returns the stored list itself, so it is null until setList runs and edits through it change
     * this object.
     */
    public List<MultilevelRelationalDataRespModel> getList() {
        return list;
    }

    /**
     * forCache is text, so any cache decision based on it compares strings and must allow for
     * null.
     */
    public void setForCache(String forCache) {
        this.forCache = forCache;
    }

    public void setList(List<MultilevelRelationalDataRespModel> list) {
        this.list = list;
    }
}
