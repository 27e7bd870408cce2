/*
 * Holds the server's reply to an add-to-cart request. It carries the resulting order ID, a
 * payStatus code, the user's credit value and full-credit flag, a refusal message, a CTP flag, and
 * an optional popup made of a title and a button list. Every value except the list is a String, so
 * status codes and flags are compared as text. The accessors are plain and nothing is derived or
 * checked.
 */
package com.solsato.licaieduplatform.models.choose.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.CreditBtnItemRespModel;

import java.util.List;

/**
 * 申请加入购物车 服务响应Model
 */
public class AddShopcarRespModel extends ResponseModel {

    private String orderId;// 订单ID
    /**
     * Compared as a String, so a check for the success code must use "100" and not the number 100.
     */
    private String payStatus;//按钮状态描述（添加成功：100，商品不可用国：4001，不可加入购物车：4002，不可使用学分对碰，学分不足：4003，不可退费：4004，系统缺省错误：4099，）
    private String studyPoint;// 学分值
    /**
     * Only "1" is documented as meaning full credit; any other text, or null, falls outside that
     * case.
     */
    private String isFullCredit;// 是否满学分 1:满学分
    private String noBuyMsg;// 不可以购买时的文案提示
    private String isCTPCurse;// 是否为CTP商品

    /**
     * Has no initializer, so it stays null until setAlertBtnList runs. Callers should null-check
     * it before iterating.
     */
    private List<CreditBtnItemRespModel> alertBtnList;// 弹出框按钮数组，可为空
    private String alertTitle;// 弹出框标题，可为空
    public String getIsCTPCurse() {
        return isCTPCurse;
    }

    public void setIsCTPCurse(String isCTPCurse) {
        this.isCTPCurse = isCTPCurse;
    }


    public List<CreditBtnItemRespModel> getAlertBtnList() {
        return alertBtnList;
    }

    public void setAlertBtnList(List<CreditBtnItemRespModel> alertBtnList) {
        this.alertBtnList = alertBtnList;
    }

    public String getAlertTitle() {
        return alertTitle;
    }

    public void setAlertTitle(String alertTitle) {
        this.alertTitle = alertTitle;
    }

    public String getNoBuyMsg() {
        return noBuyMsg;
    }

    public void setNoBuyMsg(String noBuyMsg) {
        this.noBuyMsg = noBuyMsg;
    }

    public String getIsFullCredit() {
        return isFullCredit;
    }

    public void setIsFullCredit(String isFullCredit) {
        this.isFullCredit = isFullCredit;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(String payStatus) {
        this.payStatus = payStatus;
    }

    public String getStudyPoint() {
        return studyPoint;
    }

    public void setStudyPoint(String studyPoint) {
        this.studyPoint = studyPoint;
    }
}
