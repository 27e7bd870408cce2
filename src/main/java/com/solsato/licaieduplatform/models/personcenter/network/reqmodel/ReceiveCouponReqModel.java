/*
 * Request model with public type and couponList fields, set directly. The list starts null.
 */
package com.solsato.licaieduplatform.models.personcenter.network.reqmodel;

import com.solsato.licaieduplatform.bases.network.reqmodel.BaseRequestModel;

import java.util.ArrayList;

public class ReceiveCouponReqModel extends BaseRequestModel {
    public String type;
    public ArrayList<String> couponList;
}
