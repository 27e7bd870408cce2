/*
 * Extends BaseRequestModel with one itemId string, whose default of null is the state used when it
 * is left off.
 */
package com.solsato.licaieduplatform.models.choice.network.reqmodel;

import com.solsato.licaieduplatform.bases.network.reqmodel.BaseRequestModel;

/**
 * 题库请求；metadata请求不带itemId
 */
public class QuestionBankReqModel extends BaseRequestModel {

    private String itemId;

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }
}
