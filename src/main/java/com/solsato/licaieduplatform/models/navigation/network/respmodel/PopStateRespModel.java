/*
 * Groups several response parts into one object, plus an id: a broadcast, a required course,
 * service info, an unpaid order, a message-center count and a pop flag. Each part is another
 * response model from this package, held by reference and null until set.
 */
package com.solsato.licaieduplatform.models.navigation.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

public class PopStateRespModel extends ResponseModel {
    private int id;
    private BroadcastRespModel broadcast;
    private RequireCourseRespModel requiredCourse;
    /**
     * Unlike the other parts, this field is public and has no getter or setter, so code reads and
     * writes it directly.
     */
    public ServiceInfoRespModel serviceInfo;//客服信息
    private UnPaidOrderRespModel unpaidOrder;
    private MsgCenterRespModel msgCenter;
    private PopRespModel pop;

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public BroadcastRespModel getBroadcast() {
        return broadcast;
    }

    public void setBroadcast(BroadcastRespModel broadcast) {
        this.broadcast = broadcast;
    }

    public RequireCourseRespModel getRequiredCourse() {
        return requiredCourse;
    }

    public void setRequiredCourse(RequireCourseRespModel requiredCourse) {
        this.requiredCourse = requiredCourse;
    }

    public UnPaidOrderRespModel getUnpaidOrder() {
        return unpaidOrder;
    }

    public void setUnpaidOrder(UnPaidOrderRespModel unpaidOrder) {
        this.unpaidOrder = unpaidOrder;
    }

    public MsgCenterRespModel getMsgCenter() {
        return msgCenter;
    }

    public void setMsgCenter(MsgCenterRespModel msgCenter) {
        this.msgCenter = msgCenter;
    }

    public PopRespModel getPop() {
        return pop;
    }

    public void setPop(PopRespModel pop) {
        this.pop = pop;
    }
}
