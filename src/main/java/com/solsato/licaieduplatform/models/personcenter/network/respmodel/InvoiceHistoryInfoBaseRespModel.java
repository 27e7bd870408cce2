/*
 * Describes one invoice history detail. It holds the delivery address and email, the chosen
 * express, the invoice info block, the orders the invoice covers and the return info. These nest
 * the InvoiceInfoRespModel, InvoiceHistoryOrderRespModel and InvoiceReturnInfoRespModel types.
 * Every value passes through plain accessors, with no checks or derived fields.
 */
package com.solsato.licaieduplatform.models.personcenter.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

/**
 * ---------------- 发票历史详情 ------------
 */


public class InvoiceHistoryInfoBaseRespModel extends ResponseModel {

    private String address;
    private String addressID;
    /**
     * email, expressId and expressName are public and also have accessors, so callers may write
     * them directly. The setters add nothing beyond assignment.
     */
    public String email;
    public String expressId;
    public String expressName;
    private int id;
    /**
     * InvoiceInfoRespModel carries its own address, email and express fields, so the same values
     * can appear at both levels and are not synchronised here.
     */
    private InvoiceInfoRespModel info;
    private String invoiceId;
    private List<InvoiceHistoryOrderRespModel> list;
    /**
     * orderCount is stored as a string and is not derived from the size of list, so this class
     * does not keep the two in step.
     */
    private String orderCount;
    /**
     * Stays null until it is set. Readers must check it before calling its getters.
     */
    private InvoiceReturnInfoRespModel returnInfo;
    private String uids;

    public String getAddress() {
        return address;
    }

    public String getAddressID() {
        return addressID;
    }

    public String getEmail() {
        return email;
    }

    public String getExpressId() {
        return expressId;
    }

    public String getExpressName() {
        return expressName;
    }

    public int getId() {
        return id;
    }

    public InvoiceInfoRespModel getInfo() {
        return info;
    }

    public String getInvoiceId() {
        return invoiceId;
    }

    public List<InvoiceHistoryOrderRespModel> getList() {
        return list;
    }

    public String getOrderCount() {
        return orderCount;
    }

    public InvoiceReturnInfoRespModel getReturnInfo() {
        return returnInfo;
    }

    public String getUids() {
        return uids;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAddressID(String addressID) {
        this.addressID = addressID;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setExpressId(String expressId) {
        this.expressId = expressId;
    }

    public void setExpressName(String expressName) {
        this.expressName = expressName;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setInfo(InvoiceInfoRespModel info) {
        this.info = info;
    }

    public void setInvoiceId(String invoiceId) {
        this.invoiceId = invoiceId;
    }

    public void setList(List<InvoiceHistoryOrderRespModel> list) {
        this.list = list;
    }

    public void setOrderCount(String orderCount) {
        this.orderCount = orderCount;
    }

    public void setReturnInfo(InvoiceReturnInfoRespModel returnInfo) {
        this.returnInfo = returnInfo;
    }

    public void setUids(String uids) {
        this.uids = uids;
    }
}
