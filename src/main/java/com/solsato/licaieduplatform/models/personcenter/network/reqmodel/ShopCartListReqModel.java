/*
 * Request model holding a list type, uids and a page number, all strings stored unchanged.
 */
package com.solsato.licaieduplatform.models.personcenter.network.reqmodel;

import com.solsato.licaieduplatform.bases.network.reqmodel.BaseRequestModel;

public class ShopCartListReqModel extends BaseRequestModel {

    /**
     * A text code such as "2". The setter accepts any string, and the field is null until set.
     */
    private String type; // 1,购物车 2，待支付列表 3，全部 4，已完成 5，交易关闭
    private String uids;
    private String pageNum;

    public String getType() {
        return type;
    }

    public String getUids() {
        return uids;
    }

    public String getPageNum() {
        return pageNum;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUids(String uids) {
        this.uids = uids;
    }

    public void setPageNum(String pageNum) {
        this.pageNum = pageNum;
    }
}
