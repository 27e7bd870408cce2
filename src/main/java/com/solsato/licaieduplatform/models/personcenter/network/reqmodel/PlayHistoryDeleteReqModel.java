/*
 * Request model combining paging values (pageNum, leftNum), a clear-all flag, a list of entries to
 * clear, a needList flag, a group type, and item and parents ids. The entries reuse
 * ShopCartDeleteGoodReqModel, the same element type as the goods list in ShopCarDeleteReqModel.
 */
package com.solsato.licaieduplatform.models.personcenter.network.reqmodel;

import com.solsato.licaieduplatform.bases.network.reqmodel.BaseRequestModel;

import java.util.List;

public class PlayHistoryDeleteReqModel extends BaseRequestModel {
    private String uids;
    private String pageNum;
    /**
     * A string flag that this model does not link to clearList, so both can be set at once.
     */
    private String isClearAll;
    /**
     * Stored by reference, so changes made to the caller's list after setClearList are visible
     * through getClearList.
     */
    private List<ShopCartDeleteGoodReqModel> clearList;
    private String needList;
    private String leftNum;
    //1直播,2回放,3习题
    private String groupType;
    private String itemId;
    private String parents;

    public String getIsClearAll() {
        return isClearAll;
    }

    public List<ShopCartDeleteGoodReqModel> getClearList() {
        return clearList;
    }

    public String getNeedList() {
        return needList;
    }

    public String getLeftNum() {
        return leftNum;
    }

    public String getGroupType() {
        return groupType;
    }

    public String getUids() {
        return uids;
    }

    public String getPageNum() {
        return pageNum;
    }

    public String getItemId() {
        return itemId;
    }

    public String getParents() {
        return parents;
    }

    public void setPageNum(String pageNum) {
        this.pageNum = pageNum;
    }

    public void setUids(String uids) {
        this.uids = uids;
    }

    public void setParents(String parents) {
        this.parents = parents;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setIsClearAll(String isClearAll) {
        this.isClearAll = isClearAll;
    }

    public void setClearList(List<ShopCartDeleteGoodReqModel> clearList) {
        this.clearList = clearList;
    }

    public void setNeedList(String needList) {
        this.needList = needList;
    }

    public void setLeftNum(String leftNum) {
        this.leftNum = leftNum;
    }

    public void setGroupType(String groupType) {
        this.groupType = groupType;
    }
}
