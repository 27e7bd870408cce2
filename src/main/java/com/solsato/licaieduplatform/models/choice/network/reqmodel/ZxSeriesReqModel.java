/*
 * Holds a news-item id and an action string for liking or disliking that item. Both are stored
 * unchanged.
 */
package com.solsato.licaieduplatform.models.choice.network.reqmodel;

import com.solsato.licaieduplatform.bases.network.reqmodel.BaseRequestModel;

/**
 * function:获取资讯点赞、踩的参数实体类
 */

public class ZxSeriesReqModel extends BaseRequestModel {
    private String zxId;
    /**
     * Any string is accepted here, not just the two listed values.
     */
    private String actionState;  //likeUp:顶 ; likeDown:踩

    public String getZxId() {
        return zxId;
    }

    public void setZxId(String zxId) {
        this.zxId = zxId;
    }

    public String getActionState() {
        return actionState;
    }

    public void setActionState(String actionState) {
        this.actionState = actionState;
    }
}
