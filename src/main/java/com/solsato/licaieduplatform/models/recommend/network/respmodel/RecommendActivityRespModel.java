/*
 * Holds home-page activity display settings as text in two parallel groups, a small banner and a
 * pop-up. Each group has an image URL, a show flag, a detail URL and a share type.
 */
package com.solsato.licaieduplatform.models.recommend.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

/**
 * 首页，活动
 */

public class RecommendActivityRespModel extends ResponseModel {
    public int id;
    public String smallImgUrl;
    public String smallIsShow;
    public String smallDetailUrl;
    public String smallShareType;
    public String popImgUrl;
    public String popIsShow;
    public String popDetailUrl;
    public String popShareType;
}
