/*
 * Request model holding uids, a page number, an item id and parents. All are strings that stay
 * null until set, and the setters store them unchanged. pageNum is text, so page 2 is passed as
 * "2".
 */
package com.solsato.licaieduplatform.models.personcenter.network.reqmodel;

import com.solsato.licaieduplatform.bases.network.reqmodel.BaseRequestModel;

public class PlayHistoryReqModel extends BaseRequestModel {

    private String uids;
    private String pageNum;
    private String itemId;
    private String parents;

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

    public void setUids(String uids) {
        this.uids = uids;
    }

    public void setPageNum(String pageNum) {
        this.pageNum = pageNum;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setParents(String parents) {
        this.parents = parents;
    }
}
