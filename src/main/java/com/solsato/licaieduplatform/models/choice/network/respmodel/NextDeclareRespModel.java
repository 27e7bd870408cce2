/*
 * Holds a goodsId and a nextMsg as plain strings, read and written only through unchecked getters
 * and setters.
 */
package com.solsato.licaieduplatform.models.choice.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

public class NextDeclareRespModel extends ResponseModel {
    /**
     * Both fields are null until their setters run.
     */
    private String goodsId,nextMsg;

    public String getGoodsId() {
        return goodsId;
    }

    public String getNextMsg() {
        return nextMsg;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public void setNextMsg(String nextMsg) {
        this.nextMsg = nextMsg;
    }
}
