/*
 * Request parameters for the online course detail screen. classId is a public field, and the rest
 * are private with setters. Every private field except uids also has a getter, so the screen can
 * read back the item, list type, page, parents and region values between requests.
 */
package com.solsato.licaieduplatform.models.recommend.network.reqmodel;

import com.solsato.licaieduplatform.bases.network.reqmodel.BaseRequestModel;

/**
 * 网课详情界面 网络请求参数模型
 */
public class GoodsInfoReqModel extends BaseRequestModel {
    /**
     * Assigned directly rather than through a setter, and has no getter.
     */
    public String classId;
    private String itemId;
    private String itemType;
    private String listType;
    /**
     * The page number is a string, so callers convert it themselves when paging.
     */
    private String pageNum;
    private String parents;
    private String region;
    /**
     * Write-only: set through setUids but never returned by this class.
     */
    private String uids;

    public String getItemId() {
        return itemId;
    }

    public String getItemType() {
        return itemType;
    }

    public String getListType() {
        return listType;
    }

    public String getPageNum() {
        return pageNum;
    }

    public String getParents() {
        return parents;
    }

    public String getRegion() {
        return region;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public void setListType(String listType) {
        this.listType = listType;
    }

    public void setPageNum(String pageNum) {
        this.pageNum = pageNum;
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
