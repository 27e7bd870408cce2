/*
 * Pairs a quick-payment text with a list of goods entries and a status string. The status uses the
 * 0/1 values from its comment but is held as text. A check is therefore written as
 * "1".equals(getStatus()) rather than as a numeric test.
 */
package com.solsato.licaieduplatform.models.personcenter.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

public class ExistGoodsQuickRespModel extends ResponseModel{

    /**
     * 描述:快速支付返回文本
     */
    private String content;

    /**
     * Has the same element type as the lists in ExistGoodsBaseRespModel.
     */
    private List<ExistGoodsInfoRespModel> paymentList;

    /**
     * 描述:状态   0关闭,1打开
     */
    private String status;

    public String getContent() {
        return content;
    }

    public List<ExistGoodsInfoRespModel> getPaymentList() {
        return paymentList;
    }

    public String getStatus() {
        return status;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setPaymentList(List<ExistGoodsInfoRespModel> paymentList) {
        this.paymentList = paymentList;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
