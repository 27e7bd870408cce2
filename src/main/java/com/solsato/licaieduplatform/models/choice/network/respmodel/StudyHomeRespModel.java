/*
 * Wraps a list of StudyProjectItemRespModel entries with an id and a uids String, extending
 * ResponseModel. Each item can point back to a StudyHomeRespModel through its respModel field, so
 * the two types form a cycle when both links are set.
 */
package com.solsato.licaieduplatform.models.choice.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

/**
 * 描述：学习首页list
 */

public class StudyHomeRespModel extends ResponseModel {
    private int id;
    /**
     * Null until setList is called; setList keeps the caller's list reference, so later changes to
     * that list show through getList.
     */
    private List<StudyProjectItemRespModel> list;
    private String uids;

    public int getId() {
        return id;
    }

    public List<StudyProjectItemRespModel> getList() {
        return list;
    }

    public String getUids() {
        return uids;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setList(List<StudyProjectItemRespModel> list) {
        this.list = list;
    }

    public void setUids(String uids) {
        this.uids = uids;
    }
}
