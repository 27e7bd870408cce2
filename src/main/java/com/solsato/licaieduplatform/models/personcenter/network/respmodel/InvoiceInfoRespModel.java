/*
 * Holds the full detail of one invoice. It covers the delivery address, billing and tax fields,
 * business and buyer data, status, times, express choice and price. The order ids exist in two
 * forms: the list orderID and the joined string orderIDs. The no-argument setOrderIDs() rebuilds
 * the string from the list. Setting the list alone never refreshes the string, so callers must
 * call setOrderID first and then setOrderIDs() to keep the two consistent. All other members are
 * plain accessors.
 */
package com.solsato.licaieduplatform.models.personcenter.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.ArrayList;

/**
 * ---------------- 发票信息 ------------
 */


public class InvoiceInfoRespModel extends ResponseModel {
    private String address;
    private String addressID;
    /**
     * The address, addressID, address_phone and address_uname fields together describe the
     * delivery address. The underscore names are matched by accessors with the same underscores.
     */
    private String address_phone;
    private String address_uname;
    private String applyTime;
    private String applyUserName;
    private String applyname;
    private String billBank;
    private String billBankAccount;
    private String billPhoneNumber;
    private String billSendAddress;
    private String billTaxUnicode;
    private String billTitle;
    /**
     * billType and billTypeName are separate strings, and nothing here maps one to the other.
     */
    private String billType;
    private String billTypeName;
    private String businessCode;
    private String businessName;
    private String buyer;
    private String cause;
    private String email;
    /**
     * expressId, expressName and showCommitBtn are public and also have accessors, so they can be
     * written without the setters.
     */
    public String expressId;
    public String expressName;
    private String invoiceDetail;
    private String invoiceMailDetailUrl;
    private String invoiceNumber;
    private String invoiceRemark;
    /**
     * invoiceStatus and invoiceStatusDesc are independent strings. This class does not derive the
     * description from the status.
     */
    private String invoiceStatus;
    private String invoiceStatusDesc;
    private String invoiceTime;
    private String isElectronicInvoice;
    /**
     * The list form of the order ids. It is the only input the no-argument setOrderIDs() reads.
     */
    private ArrayList<String> orderID;
    /**
     * The joined form of the order ids. It is filled either directly by setOrderIDs(String) or by
     * rebuilding it from orderID.
     */
    private String orderIDs;
    /**
     * The price is kept as a string, not a number.
     */
    private String price;
    private String redConfirmAlert;
    public String showCommitBtn;

    public String getAddress() {
        return address;
    }

    public String getAddressID() {
        return addressID;
    }

    public String getAddress_phone() {
        return address_phone;
    }

    public String getAddress_uname() {
        return address_uname;
    }

    public String getApplyTime() {
        return applyTime;
    }

    public String getApplyUserName() {
        return applyUserName;
    }

    public String getApplyname() {
        return applyname;
    }

    public String getBillBank() {
        return billBank;
    }

    public String getBillBankAccount() {
        return billBankAccount;
    }

    public String getBillPhoneNumber() {
        return billPhoneNumber;
    }

    public String getBillSendAddress() {
        return billSendAddress;
    }

    public String getBillTaxUnicode() {
        return billTaxUnicode;
    }

    public String getBillTitle() {
        return billTitle;
    }

    public String getBillType() {
        return billType;
    }

    public String getBillTypeName() {
        return billTypeName;
    }

    public String getBusinessCode() {
        return businessCode;
    }

    public String getBusinessName() {
        return businessName;
    }

    public String getBuyer() {
        return buyer;
    }

    public String getCause() {
        return cause;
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

    public String getInvoiceDetail() {
        return invoiceDetail;
    }

    public String getInvoiceMailDetailUrl() {
        return invoiceMailDetailUrl;
    }

    public String getInvoiceNumber() {
        return invoiceNumber;
    }

    public String getInvoiceRemark() {
        return invoiceRemark;
    }

    public String getInvoiceStatus() {
        return invoiceStatus;
    }

    public String getInvoiceStatusDesc() {
        return invoiceStatusDesc;
    }

    public String getInvoiceTime() {
        return invoiceTime;
    }

    public String getIsElectronicInvoice() {
        return isElectronicInvoice;
    }

    /**
     * Returns the stored list itself. Changing it does not update orderIDs until setOrderIDs()
     * runs again.
     */
    public ArrayList<String> getOrderID() {
        return orderID;
    }

    public String getOrderIDs() {
        return orderIDs;
    }

    public String getPrice() {
        return price;
    }

    public String getRedConfirmAlert() {
        return redConfirmAlert;
    }

    public String getShowCommitBtn() {
        return showCommitBtn;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAddressID(String addressID) {
        this.addressID = addressID;
    }

    public void setAddress_phone(String address_phone) {
        this.address_phone = address_phone;
    }

    public void setAddress_uname(String address_uname) {
        this.address_uname = address_uname;
    }

    public void setApplyTime(String applyTime) {
        this.applyTime = applyTime;
    }

    public void setApplyUserName(String applyUserName) {
        this.applyUserName = applyUserName;
    }

    public void setApplyname(String applyname) {
        this.applyname = applyname;
    }

    public void setBillBank(String billBank) {
        this.billBank = billBank;
    }

    public void setBillBankAccount(String billBankAccount) {
        this.billBankAccount = billBankAccount;
    }

    public void setBillPhoneNumber(String billPhoneNumber) {
        this.billPhoneNumber = billPhoneNumber;
    }

    public void setBillSendAddress(String billSendAddress) {
        this.billSendAddress = billSendAddress;
    }

    public void setBillTaxUnicode(String billTaxUnicode) {
        this.billTaxUnicode = billTaxUnicode;
    }

    public void setBillTitle(String billTitle) {
        this.billTitle = billTitle;
    }

    public void setBillType(String billType) {
        this.billType = billType;
    }

    public void setBillTypeName(String billTypeName) {
        this.billTypeName = billTypeName;
    }

    public void setBusinessCode(String businessCode) {
        this.businessCode = businessCode;
    }

    public void setBusinessName(String businessName) {
        this.businessName = businessName;
    }

    public void setBuyer(String buyer) {
        this.buyer = buyer;
    }

    public void setCause(String cause) {
        this.cause = cause;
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

    public void setInvoiceDetail(String invoiceDetail) {
        this.invoiceDetail = invoiceDetail;
    }

    public void setInvoiceMailDetailUrl(String invoiceMailDetailUrl) {
        this.invoiceMailDetailUrl = invoiceMailDetailUrl;
    }

    public void setInvoiceNumber(String invoiceNumber) {
        this.invoiceNumber = invoiceNumber;
    }

    public void setInvoiceRemark(String invoiceRemark) {
        this.invoiceRemark = invoiceRemark;
    }

    public void setInvoiceStatus(String invoiceStatus) {
        this.invoiceStatus = invoiceStatus;
    }

    public void setInvoiceStatusDesc(String invoiceStatusDesc) {
        this.invoiceStatusDesc = invoiceStatusDesc;
    }

    public void setInvoiceTime(String invoiceTime) {
        this.invoiceTime = invoiceTime;
    }

    public void setIsElectronicInvoice(String isElectronicInvoice) {
        this.isElectronicInvoice = isElectronicInvoice;
    }

    /**
     * Only replaces the list. orderIDs keeps its old value until setOrderIDs() is called.
     */
    public void setOrderID(ArrayList<String> orderID) {
        this.orderID = orderID;
    }

    /**
     * Rebuilds orderIDs from orderID. Each id is followed by "_", including the last one:
     * ["A","B"] becomes "A_B_" and ["A"] becomes "A_".
     */
    public void setOrderIDs() {
        StringBuilder sb = new StringBuilder();
        // A null list is skipped instead of throwing, so both a null and an empty orderID yield
        // "".
        if (orderID != null) {
            for (String s : orderID) {
                sb.append(s);
                // The separator is appended after every element, not between elements, which
                // leaves a trailing "_" whenever the list is non-empty.
                sb.append("_");
            }
        }
        // Delegates to the String overload, so both paths store the value the same way.
        setOrderIDs(sb.toString());
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setRedConfirmAlert(String redConfirmAlert) {
        this.redConfirmAlert = redConfirmAlert;
    }

    public void setShowCommitBtn(String showCommitBtn) {
        this.showCommitBtn = showCommitBtn;
    }

    /**
     * Sets the joined string directly, without reading or checking orderID, so the two forms can
     * disagree after this call.
     */
    public void setOrderIDs(String orderIDs) {
        this.orderIDs = orderIDs;
    }
}
