/*
 * Holds the parameters for an add-to-cart request: user, product, parent and region IDs, plus a
 * flag choosing between adding to the cart only or adding and buying at once. It is a plain
 * carrier with getters and setters and does no validation. Each field stays null until its setter
 * runs.
 */
package com.solsato.licaieduplatform.models.choose.network.reqmodel;

import com.solsato.licaieduplatform.bases.network.reqmodel.BaseRequestModel;

/**
 * 申请加入购物车 服务请求Model
 */
public class AddShopcarReqModel extends BaseRequestModel {

    private String uids;// 用户ID
    private String itemId; // 商品ID
    private String parents;// 商品父级ID
    private String region;// 地区ID
    /**
     * Kept as a String, so the flag is set to the text "0" or "1"; this class does not check for
     * other values.
     */
    private String isOnlyAdd;// 是否仅仅加入购物车（0是加入购物车并立即购买，1是仅加入购物车）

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

    public String getIsOnlyAdd() {
        return isOnlyAdd;
    }

    public void setIsOnlyAdd(String isOnlyAdd) {
        this.isOnlyAdd = isOnlyAdd;
    }
}
