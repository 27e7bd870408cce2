/*
 * Holds an int id, a forCache string and a list of ProblemItemRespModel entries behind trivial
 * accessors. The list is null until set, and getList returns it without copying.
 */
package com.solsato.licaieduplatform.models.personcenter.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

public class ProblemBaseRespModel extends ResponseModel {
    private int id;
    private List<ProblemItemRespModel> list;
    private String forCache;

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

    public List<ProblemItemRespModel> getList() {
        return list;
    }

    public void setList(List<ProblemItemRespModel> list) {
        this.list = list;
    }
}
