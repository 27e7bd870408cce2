/*
 * Holds the query parameters for the broadcast list screen as public string fields that callers
 * assign directly before sending a request.
 */
package com.solsato.licaieduplatform.models.recommend.network.reqmodel;

import com.solsato.licaieduplatform.bases.network.reqmodel.BaseRequestModel;

/**
 * 广播列表界面 网络请求参数
 */
public class BroadcastListReqModel extends BaseRequestModel {
    public String endTime;
    public String itemId;
    public String pageNum;
    public String priceOrderBy;
    public String projectCode;
    public String startTime;
    public String timeOrderBy;
}
