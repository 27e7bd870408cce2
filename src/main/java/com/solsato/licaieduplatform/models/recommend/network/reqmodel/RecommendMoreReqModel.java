/*
 * Parameters for the recommend screen's more button; pageNum here is an int that defaults to 0,
 * unlike the string pageNum fields in the other models.
 */
package com.solsato.licaieduplatform.models.recommend.network.reqmodel;

import com.solsato.licaieduplatform.bases.network.reqmodel.BaseRequestModel;

/**
 * 更多按钮
 */
public class RecommendMoreReqModel extends BaseRequestModel {
    public String itemId;
    public String listType;
    public int pageNum;
}
