/*
 * Describes a refund detail as three Strings for schedule, cause and apply date, one
 * OrderDetailsGoodsResponseModel for the goods and a list of RefundStepResponseModel steps. All
 * fields are private behind plain accessors that store and return references without copying.
 */
package com.solsato.licaieduplatform.models.personcenter.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

public class RefundDetailResponseModel extends ResponseModel {
    private String refundSchedule;
    private String refundCause;
    /**
     * refundApplyDate is text and is not parsed here, so date comparison or formatting is left to
     * the caller.
     */
    private String refundApplyDate;
    private OrderDetailsGoodsResponseModel goods;
    /**
     * Null until set, so callers should check it before iterating the steps.
     */
    private List<RefundStepResponseModel> list;

    public String getRefundSchedule() {
        return refundSchedule;
    }

    public void setRefundSchedule(String refundSchedule) {
        this.refundSchedule = refundSchedule;
    }

    public String getRefundCause() {
        return refundCause;
    }

    public void setRefundCause(String refundCause) {
        this.refundCause = refundCause;
    }

    public String getRefundApplyDate() {
        return refundApplyDate;
    }

    public void setRefundApplyDate(String refundApplyDate) {
        this.refundApplyDate = refundApplyDate;
    }

    public OrderDetailsGoodsResponseModel getGoods() {
        return goods;
    }

    public void setGoods(OrderDetailsGoodsResponseModel goods) {
        this.goods = goods;
    }

    public List<RefundStepResponseModel> getList() {
        return list;
    }

    public void setList(List<RefundStepResponseModel> list) {
        this.list = list;
    }
}
