/*
 * Carries a single isBuy flag as a string; callers test it by string comparison, and it is null
 * until set.
 */
package com.solsato.licaieduplatform.models.choice.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

public class ProductIsBuyRespModel extends ResponseModel {

    /**
     * 是否购买
     **/
    private String isBuy;

    public String getIsBuy() {
        return isBuy;
    }

    public void setIsBuy(String isBuy) {
        this.isBuy = isBuy;
    }
}
