/*
 * Response model for the whole tutor listing: one list of TestTutorItemRespModel groups with a
 * getter and setter.
 */
package com.solsato.licaieduplatform.models.choice.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

public class TestTutorRespModel extends ResponseModel {
    
    /**
     * Declared public, so code can read or replace it directly without going through setList.
     */
    public List<TestTutorItemRespModel> list;

    public List<TestTutorItemRespModel> getList() {
        return list;
    }

    public void setList(List<TestTutorItemRespModel> list) {
        this.list = list;
    }
}
