/*
 * Wraps a list of FundTestItemRespModel; the getter returns the same list reference, and it is
 * null until set.
 */
package com.solsato.licaieduplatform.models.choice.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import java.util.List;

/**
 * 基金从业模拟测试列表
 */
public class FundTestRespModel extends ResponseModel {

    private List<FundTestItemRespModel> list;

    public List<FundTestItemRespModel> getList() {
        return list;
    }

    public void setList(List<FundTestItemRespModel> list) {
        this.list = list;
    }
}
