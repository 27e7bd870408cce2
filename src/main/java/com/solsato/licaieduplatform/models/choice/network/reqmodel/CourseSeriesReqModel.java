/*
 * Request for series detail, identified by item id and type, its parent and its region, plus
 * serialTag and uids. All fields are plain text with no validation.
 */
package com.solsato.licaieduplatform.models.choice.network.reqmodel;

import com.solsato.licaieduplatform.bases.network.reqmodel.BaseRequestModel;

/**
 * 0.直播系列课 详情
 */
public class CourseSeriesReqModel extends BaseRequestModel {

    private String itemId;//项目id
    private String itemType;//项目类型
    private String parents;//顶级父项目
    /**
     * Held as text, so a numeric region code must be converted to a string before it is set.
     */
    private String region;//区域编号
    /**
     * Has no note; it is stored and returned unchanged, like every other field here.
     */
    private String serialTag;
    private String uids;

    public String getItemId() {
        return itemId;
    }

    public String getItemType() {
        return itemType;
    }

    public String getParents() {
        return parents;
    }

    public String getRegion() {
        return region;
    }

    public String getSerialTag() {
        return serialTag;
    }

    public String getUids() {
        return uids;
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

    public void setSerialTag(String serialTag) {
        this.serialTag = serialTag;
    }

    public void setUids(String uids) {
        this.uids = uids;
    }
}
