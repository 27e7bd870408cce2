/*
 * Request model with private itemId and uids behind accessors, and public type and sortType fields
 * set by direct assignment. Any of the four may stay null.
 */
package com.solsato.licaieduplatform.models.personcenter.network.reqmodel;

import com.solsato.licaieduplatform.bases.network.reqmodel.BaseRequestModel;

public class ReportingPeriodReqModel extends BaseRequestModel {

    /**
     * The setter stores whatever string is passed.
     */
    private String itemId; //商品类型，1.视频，2.信用商品，3.直播  5.党议通
    private String uids; //用户id
    public String type;//申报类型(从其他地方进来需要传，从我的入口进来，不用传)
    public String sortType;//区别学时申报在订单详情还是我的模块里面的请求

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getUids() {
        return uids;
    }

    public void setUids(String uids) {
        this.uids = uids;
    }
}
