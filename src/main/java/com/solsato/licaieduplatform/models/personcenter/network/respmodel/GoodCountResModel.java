/*
 * Holds public strings for credit, unread mail, messages, unread topic replies and order id.
 * orderCount, despite its name, is documented as a 0/1 display state rather than a count.
 */
package com.solsato.licaieduplatform.models.personcenter.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

public class GoodCountResModel extends ResponseModel {

    /**
     * 描述:学币
     */
    public String declareCredit;

    /**
     * 描述:未读信件数量
     */
    public String mailCount;

    /**
     * 描述:消息数量
     */
    public String msgCount;
    /**
     * 描述:订单状态 0 取消订单显示，1 正常订单显示
     */
    public String orderCount;

    /**
     * 描述:订单ID
     */
    public String orderId;

    /**
     * 描述:未读话题回复数量
     */
    public String topicCount;

}
