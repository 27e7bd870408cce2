/*
 * Plain holder for an order reply built on ResponseModel: five String values and one boolean, each
 * written and read through accessors with no checks or conversion. Strings that are never set read
 * as null, and the boolean reads as false.
 */
package com.solsato.licaieduplatform.models.personcenter.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

public class UPPayOrderInfoResponseModel extends ResponseModel {

    private String tn;
    private String orderID;
    private String needMail;
    private String msg;
    private String cancelOrderId;
    private boolean isPayByPoint;

    public String getCancelOrderId() {
        return cancelOrderId;
    }

    public void setCancelOrderId(String cancelOrderId) {
        this.cancelOrderId = cancelOrderId;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getTn() {
        return tn;
    }

    public void setTn(String tn) {
        this.tn = tn;
    }

    public String getOrderID() {
        return orderID;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public String getNeedMail() {
        return needMail;
    }

    public void setNeedMail(String needMail) {
        this.needMail = needMail;
    }

   /**
    * The accessors are named payByPoint while the field keeps the is prefix, so the field name and
    * the property name differ.
    */
   public boolean isPayByPoint() {
      return isPayByPoint;
   }

   public void setPayByPoint(boolean payByPoint) {
      isPayByPoint = payByPoint;
   }
}
