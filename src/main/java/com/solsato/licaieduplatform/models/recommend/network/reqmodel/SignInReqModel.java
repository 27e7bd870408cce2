/*
 * Carries the activity id, position and needPosition flag for a sign-in request.
 */
package com.solsato.licaieduplatform.models.recommend.network.reqmodel;

import com.solsato.licaieduplatform.bases.network.reqmodel.BaseRequestModel;

/**
 * 活动签到信息请求参数
 */
public class SignInReqModel extends BaseRequestModel {
    private String itemId;
    /**
     * Stays 0.0 unless set, as does longitude.
     */
    private double latitude;
    private double longitude;
    private String needPosition;

    /**
     * itemId is the only field with a getter.
     */
    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setNeedPosition(String needPosition) {
        this.needPosition = needPosition;
    }
}
