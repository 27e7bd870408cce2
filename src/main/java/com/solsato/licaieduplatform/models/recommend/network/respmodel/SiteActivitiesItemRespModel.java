/*
 * Carries one activity entry as six string fields exposed through getters only; nothing in the
 * class writes them. activityState is kept as text, so a check for the ended state compares
 * strings such as "4" rather than numbers.
 */
package com.solsato.licaieduplatform.models.recommend.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

/**
 * 网校活动列表的一项：活动 id、标题、图片、时间、地点、状态（"4" 为已结束）
 */
public class SiteActivitiesItemRespModel extends ResponseModel {
    private String itemId;
    private String title;
    private String imgUrl;
    private String time;
    private String address;
    private String activityState;

    public String getItemId() {
        return itemId;
    }

    public String getTitle() {
        return title;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getTime() {
        return time;
    }

    public String getAddress() {
        return address;
    }

    public String getActivityState() {
        return activityState;
    }
}
