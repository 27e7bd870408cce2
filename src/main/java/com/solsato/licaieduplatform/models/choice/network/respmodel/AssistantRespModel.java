/*
 * Wraps a list of assistant entries; getList returns the stored list itself, not a copy, and
 * returns null until setList is called.
 */
package com.solsato.licaieduplatform.models.choice.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

public class AssistantRespModel extends ResponseModel {
    private List<AssistantItemRespModel> list;

    public List<AssistantItemRespModel> getList() {
        return list;
    }

    public void setList(List<AssistantItemRespModel> list) {
        this.list = list;
    }
}
