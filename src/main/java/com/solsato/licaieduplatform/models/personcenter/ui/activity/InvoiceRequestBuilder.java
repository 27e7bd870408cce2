/*
 * Collects invoice form values in public fields and turns them into one
 * ApplyAndReturnInvoiceReqModel. A caller assigns the fields and then calls buildRequest.
 * buildRequest reads the kind code in invoiceType together with isPersonal to pick the type code,
 * decides whether tax details go out, and chooses postal or e-mail delivery.
 */
package com.solsato.licaieduplatform.models.personcenter.ui.activity;

import android.text.TextUtils;

import com.solsato.licaieduplatform.util2.CommonUtils;
import com.solsato.licaieduplatform.models.personcenter.network.reqmodel.ApplicationInvoicerOtherReqModel;
import com.solsato.licaieduplatform.models.personcenter.network.reqmodel.ApplyAndReturnInvoiceReqModel;

import java.util.ArrayList;
import java.util.List;

class InvoiceRequestBuilder {
    public String header;
    public String invoiceType;
    public String invoiceRemark;
    public double amount;
    public String invoiceTitle;
    public String taxpayerId;
    public String registAddress;
    public String phone;
    public String bank;
    public String account;
    public String expressId;
    public String address;
    public String email;
    public String zipCode;
    public String consignee;
    public String applyReason;
    public boolean[] checkedFlags;
    /**
     * Defaults to true, so a builder whose flag is never set counts as personal when the type code
     * is picked and also sends tax details.
     */
    public boolean isPersonal = true;
    public List<ApplicationInvoicerOtherReqModel> otherDetails = new ArrayList<>();
    public String[] extraFields = new String[8];

    /**
     * Requires invoiceRemark to be non-null, since its length is read; an empty remark just leaves
     * the remark unset. A null or unknown invoiceType matches no branch, so no type is set and
     * delivery falls to e-mail.
     */
    public ApplyAndReturnInvoiceReqModel buildRequest() {
        ApplyAndReturnInvoiceReqModel request = new ApplyAndReturnInvoiceReqModel();
        request.setMoney(amount);
        request.setHeader(header);
        if (invoiceRemark.length() != 0) {
            request.setInvoiceRemark(invoiceRemark);
        }
        // Maps the invoice kind and the personal flag to the request's type code
        if (TextUtils.equals(invoiceType, "1")) {
            request.setType(1);
        } else if (TextUtils.equals(invoiceType, "0")) {
            request.setType(isPersonal ? 0 : 2);
        } else if (TextUtils.equals(invoiceType, "2")) {
            // Example: kind "2" with isPersonal false gives type 4, and kind "0" with it false
            // gives type 2.
            request.setType(isPersonal ? 3 : 4);
        } else if (TextUtils.equals(invoiceType, "3")) {
            request.setType(5);
        }
        // Tax details are sent, with emoji stripped, for kinds "1" and "3" or when isPersonal is
        // set, which the form's company button does. A "0" or "2" for a person sends none of them.
        if (TextUtils.equals(invoiceType, "1")
                || TextUtils.equals(invoiceType, "3")
                || isPersonal) {
            request.setTaxpayerID(CommonUtils.removeEmoji(taxpayerId));
            request.setRegistAddress(CommonUtils.removeEmoji(registAddress));
            request.setPhone(CommonUtils.removeEmoji(phone));
            request.setBank(CommonUtils.removeEmoji(bank));
            request.setAcount(CommonUtils.removeEmoji(account));
            request.setPaperData("");
        }
        // Kinds "1" and "0" are delivered by post, the others by e-mail
        if (TextUtils.equals(invoiceType, "1")
                || TextUtils.equals(invoiceType, "0")) {
            request.setExpressId(expressId);
            request.setAdress(address);
        } else {
            request.setEmail(email);
        }
        // A null or empty list leaves the request's details unset rather than sending an empty
        // list.
        if (otherDetails != null && !otherDetails.isEmpty()) {
            request.setOtherDetails(otherDetails);
        }
        return request;
    }
}
