/*
 * Reports a user's behaviour on the online course detail screen, filled only through setters with
 * no getters. The behaviour and page entry are int codes, so an unset one reads 0. The browse and
 * operation times are strings that stay null until set, and the class checks none of these values.
 */
package com.solsato.licaieduplatform.models.recommend.network.reqmodel;

import com.solsato.licaieduplatform.bases.network.reqmodel.BaseRequestModel;

/**
 * 网课详情界面，上传用户行为 网络请求参数模型
 */
public class ReportGoodsInfoReqModel extends BaseRequestModel {
    private String browseTime;
    private String goodsId;
    private int operationBehavior;
    private String operationTime;
    private int pageEntry;

    public void setBrowseTime(String browseTime) {
        this.browseTime = browseTime;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public void setOperationBehavior(int operationBehavior) {
        this.operationBehavior = operationBehavior;
    }

    public void setOperationTime(String operationTime) {
        this.operationTime = operationTime;
    }

    public void setPageEntry(int pageEntry) {
        this.pageEntry = pageEntry;
    }
}
