/*
 * Carries feedback for a course detail page or a news item: the item id, browse time, and like and
 * play flags. All four are strings set only through setters, so a flag left unset stays null
 * rather than false.
 */
package com.solsato.licaieduplatform.models.recommend.network.reqmodel;

import com.solsato.licaieduplatform.bases.network.reqmodel.BaseRequestModel;

/**
 * 课程详情页、新闻点赞反馈 网络请求参数模型
 */
public class ReportNewsReqModel extends BaseRequestModel {
    private String browseTime;
    private String isLike;
    private String isPlay;
    private String zxId;

    public void setBrowseTime(String browseTime) {
        this.browseTime = browseTime;
    }

    public void setIsLike(String isLike) {
        this.isLike = isLike;
    }

    public void setIsPlay(String isPlay) {
        this.isPlay = isPlay;
    }

    public void setZxId(String zxId) {
        this.zxId = zxId;
    }
}
