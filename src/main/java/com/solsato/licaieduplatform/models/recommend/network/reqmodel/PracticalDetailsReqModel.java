/*
 * Request parameters for the practical-topic detail screen. All seven fields are private strings,
 * each with a matching getter and setter, so any value a caller sets can be read back unchanged. A
 * field that is never set stays null.
 */
package com.solsato.licaieduplatform.models.recommend.network.reqmodel;

import com.solsato.licaieduplatform.bases.network.reqmodel.BaseRequestModel;

/**
 * 网络请求参数模型(实务专题接口统一 区域：实务专题详情界面使用)
 */
public class PracticalDetailsReqModel extends BaseRequestModel {
    /**
     * A string flag, not a boolean, so it holds whatever string the caller passes.
     */
    private String isSerialTalk;
    private String itemId;
    private String itemType;
    private String parents;
    private String region;
    /**
     * Also a plain string: the class checks no values, so any string, including an empty one or
     * null, is kept as given.
     */
    private String sourceType;
    private String uids;

    public String getIsSerialTalk() {
        return this.isSerialTalk;
    }

    public String getItemId() {
        return this.itemId;
    }

    public String getItemType() {
        return this.itemType;
    }

    public String getParents() {
        return this.parents;
    }

    public String getRegion() {
        return this.region;
    }

    public String getSourceType() {
        return this.sourceType;
    }

    public String getUids() {
        return this.uids;
    }

    public void setIsSerialTalk(String isSerialTalk) {
        this.isSerialTalk = isSerialTalk;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public void setParents(String parents) {
        this.parents = parents;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public void setUids(String uids) {
        this.uids = uids;
    }
}
