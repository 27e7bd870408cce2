/*
 * Carries picture-in-picture values from a web page through getters only. isAllowShow is a string
 * flag, and endTime is a long, so it reads 0 until it is set.
 */
package com.solsato.licaieduplatform.models.recommend.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

/**
 * 网页传来的画中画参数
 */
public class WebPipParamRespModel extends ResponseModel {
    private String isAllowShow;
    private String videoUrl;
    private String liveUrl;
    private long endTime;

    public String getIsAllowShow() {
        return isAllowShow;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getLiveUrl() {
        return liveUrl;
    }

    public long getEndTime() {
        return endTime;
    }
}
