/*
 * Wraps a list that reuses the FloatAdItemRespModel item type; getList returns the stored
 * reference, or null if setList was never called.
 */
package com.solsato.licaieduplatform.models.choice.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

public class BottomAdRespModel extends ResponseModel {
    private List<FloatAdItemRespModel> list;

    public List<FloatAdItemRespModel> getList() {
        return list;
    }

    public void setList(List<FloatAdItemRespModel> list) {
        this.list = list;
    }
}
