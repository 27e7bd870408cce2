/*
 * Carries two text identifiers for a live request. Both start as null and are set independently,
 * in any order.
 */
package com.solsato.licaieduplatform.models.choice.network.reqmodel;

import com.solsato.licaieduplatform.bases.network.reqmodel.BaseRequestModel;

/**
 * 0.公开课 直播详情
 */
public class CourseLiveReqModel extends BaseRequestModel {

    /**
     * Nothing ties itemId to liveServerId, so a caller may set one and leave the other null.
     */
    private String itemId;
    private String liveServerId;

    public String getItemId() {
        return itemId;
    }

    public String getLiveServerId() {
        return liveServerId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setLiveServerId(String liveServerId) {
        this.liveServerId = liveServerId;
    }
}
