/*
 * Carries a goods id and a knowId for a video player request. Both are independent, nullable
 * Strings set through plain setters.
 */
package com.solsato.licaieduplatform.models.choice.network.reqmodel;

import com.solsato.licaieduplatform.bases.network.reqmodel.BaseRequestModel;

public class FromH5ToVideoPlayerReqModel extends BaseRequestModel {

    private String goodsId;
    private String knowId;

    public String getGoodsId() {
        return goodsId;
    }

    public String getKnowId() {
        return knowId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public void setKnowId(String knowId) {
        this.knowId = knowId;
    }
}
