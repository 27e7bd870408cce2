/*
 * Parameters for checking in to a face-to-face course; every value is set only through its setter,
 * and none can be read back here.
 */
package com.solsato.licaieduplatform.models.recommend.network.reqmodel;

import com.solsato.licaieduplatform.bases.network.reqmodel.BaseRequestModel;

/**
 * 面授课程签到网络请求参数模型
 */
public class SignReqModel extends BaseRequestModel {
    private String activityId;
    /**
     * Latitude and longitude are primitive doubles, so if no position is set both stay 0.0, not
     * null; needPosition is a separate string stored next to them.
     */
    private double latitude;
    private double longitude;
    private String needPosition;
    private String signWay;

    public void setActivityId(String activityId) {
        this.activityId = activityId;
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

    public void setSignWay(String signWay) {
        this.signWay = signWay;
    }
}
