/*
 * Holds the item id, name and phone number as public strings for a practical-topic sign-in.
 */
package com.solsato.licaieduplatform.models.recommend.network.reqmodel;

import com.solsato.licaieduplatform.bases.network.reqmodel.BaseRequestModel;

/**
 * 实务专题签到
 */
public class PracticalSignInReqModel extends BaseRequestModel {
    public String itemId;
    public String name;
    public String telNum;
}
