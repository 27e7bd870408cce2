/*
 * Describes one mail entry tied to an order: an int id plus string goods type, order id, title,
 * mail state, mail id and mail state id. Each field has a plain getter and setter. It is the
 * element type of the list in MailManagerPropertyRespModel.
 */
package com.solsato.licaieduplatform.models.personcenter.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

public class MailManagerItemRespModel extends ResponseModel {

    /**
     * id is an int, so it reads 0 until set.
     */
    private int id;
    private String goodsType;
    private String orderId;
    private String title;
    /**
     * mailState and mailStateId are stored separately, and nothing here keeps them in step.
     */
    private String mailState;
    private String mailId;
    private String mailStateId;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getGoodsType() {
        return goodsType;
    }

    public void setGoodsType(String goodsType) {
        this.goodsType = goodsType;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMailState() {
        return mailState;
    }

    public void setMailState(String mailState) {
        this.mailState = mailState;
    }

    public String getMailId() {
        return mailId;
    }

    public void setMailId(String mailId) {
        this.mailId = mailId;
    }

    public String getMailStateId() {
        return mailStateId;
    }

    public void setMailStateId(String mailStateId) {
        this.mailStateId = mailStateId;
    }
}
