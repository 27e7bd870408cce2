/*
 * Carries the user, product, parent and region IDs used to ask for the current status of a course
 * product. It has the same four identifiers as AddShopcarReqModel but no isOnlyAdd flag. Every
 * field is a String that stays null until set, and nothing here validates them.
 */
package com.solsato.licaieduplatform.models.choose.network.reqmodel;

import com.solsato.licaieduplatform.bases.network.reqmodel.BaseRequestModel;

/**
 * <p>
 * 获取当前课程(商品)状态信息 服务请求Model
 */
public class CourseStatusReqModel extends BaseRequestModel {

    private String uids;// 用户ID
    private String itemId; // 商品ID
    private String parents;// 商品父级ID
    private String region;// 地区ID

    public String getUids() {
        return uids;
    }

    public void setUids(String uids) {
        this.uids = uids;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getParents() {
        return parents;
    }

    public void setParents(String parents) {
        this.parents = parents;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

}
