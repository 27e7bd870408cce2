/*
 * Describes a home carousel item whose click leads to a link: its title, subtitle, type, item id,
 * position and uids. Title, type and position can be read back, so click handling can act on them.
 * The other values are write-only here.
 */
package com.solsato.licaieduplatform.models.recommend.network.reqmodel;

import com.solsato.licaieduplatform.bases.network.reqmodel.BaseRequestModel;

/**
 * 首页轮播图，点击之后的跳转链接
 */
public class SubscribeReqModel extends BaseRequestModel {
    /**
     * A string, not a boolean, so any value passed is kept as given.
     */
    private String isCheckByMyself;
    private String itemId;
    /**
     * An int, so an unset position reads 0 rather than null.
     */
    private int positon;
    private String subTitle;
    private String title;
    private String type;
    private String uids;

    public int getPositon() {
        return this.positon;
    }

    public String getTitle() {
        return this.title;
    }

    public String getType() {
        return this.type;
    }

    public void setIsCheckByMyself(String isCheckByMyself) {
        this.isCheckByMyself = isCheckByMyself;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setPositon(int positon) {
        this.positon = positon;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUids(String uids) {
        this.uids = uids;
    }
}
