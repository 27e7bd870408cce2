/*
 * Holds home-page activity and sign-in data as public strings: the gift image, the detail and
 * sign-in URLs, and the canReceiveGift, isRegActDoing and signBtn values.
 */
package com.solsato.licaieduplatform.models.recommend.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

/**
 * 首页，取活动和签到
 */

public class HomePageActivityRespModel extends ResponseModel {
    public String giftImgUrl;
    public String detailUrl;
    public String canReceiveGift;
    public String isRegActDoing;
    public String signDetailUrl;
    public String signBtn;

}
