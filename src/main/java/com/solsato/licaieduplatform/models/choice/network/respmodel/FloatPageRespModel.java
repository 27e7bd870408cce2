/*
 * Holds the floating popup response: a blacklist of page items, a list of floating ads, an order
 * id, an unpaid-order count and default positions for a floating button. The accessors store and
 * return the given reference as is, with no copying, checks or defaults, so an unset field reads
 * as null.
 */
package com.solsato.licaieduplatform.models.choice.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

/**
 * 类描述：浮层弹窗接口返回
 */
public class FloatPageRespModel extends ResponseModel {

    /**
     * Starts as null and stays null until setBlackList runs, so callers that iterate over it must
     * check for null first.
     */
    private List<FloatPageItemRespModel> blackList;
    /**
     * 浮层广告模块
     */
    private List<FloatAdItemRespModel> advList;
    /**
     * 订单编号
     */
    private String orderId;
    /**
     * 待支付订单数量
     */
    private String unpaidOrderCount;
    /**
     * 悬浮按钮默认位置
     */
    private List<Integer> levitationDefaultValue;

    public List<FloatAdItemRespModel> getAdvList() {
        return advList;
    }

    public List<FloatPageItemRespModel> getBlackList() {
        return blackList;
    }

    /**
     * The elements are boxed Integers, so unboxing a null element throws NullPointerException.
     */
    public List<Integer> getLevitationDefaultValue() {
        return levitationDefaultValue;
    }

    public String getOrderId() {
        return orderId;
    }

    /**
     * The count is kept as text, so a caller that needs a number must parse it. For example, "3"
     * parses to 3, while null or non-numeric text fails Integer.parseInt.
     */
    public String getUnpaidOrderCount() {
        return unpaidOrderCount;
    }

    public void setAdvList(List<FloatAdItemRespModel> advList) {
        this.advList = advList;
    }

    public void setBlackList(List<FloatPageItemRespModel> blackList) {
        this.blackList = blackList;
    }

    public void setLevitationDefaultValue(List<Integer> levitationDefaultValue) {
        this.levitationDefaultValue = levitationDefaultValue;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setUnpaidOrderCount(String unpaidOrderCount) {
        this.unpaidOrderCount = unpaidOrderCount;
    }
}
