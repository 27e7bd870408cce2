/*
 * Request for live detail with item id, type, parents, region, chamberId and uids. The accessors
 * are not in field order: chamberId's getter and setter sit apart from the rest but behave the
 * same way.
 */
package com.solsato.licaieduplatform.models.choice.network.reqmodel;

import com.solsato.licaieduplatform.bases.network.reqmodel.BaseRequestModel;

/**
 * 0.自学 直播详情
 */
public class LiveDetailReqModel extends BaseRequestModel {

    private String itemId;
    private String itemType;
    private String parents;
    private String region;
    /**
     * The one field here that CourseSeriesReqModel lacks, where that class has serialTag instead.
     * It may be left null, because nothing here requires it.
     */
    private String chamberId;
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

    public String getUids() {
        return uids;
    }

    public String getChamberId() {
        return chamberId;
    }

    public void setChamberId(String chamberId) {
        this.chamberId = chamberId;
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

    public void setUids(String uids) {
        this.uids = uids;
    }
}
