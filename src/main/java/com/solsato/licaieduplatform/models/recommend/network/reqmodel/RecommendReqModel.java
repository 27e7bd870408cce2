/*
 * Parameters for the recommend list: listType is public, index and uids are set through setters,
 * and query is a private boolean that stays false.
 */
package com.solsato.licaieduplatform.models.recommend.network.reqmodel;

import com.solsato.licaieduplatform.bases.network.reqmodel.BaseRequestModel;

public class RecommendReqModel extends BaseRequestModel {
    private int index;
    public String listType;
    private boolean query;
    private String uids;

    public void setIndex(int index) {
        this.index = index;
    }

    public void setUids(String uids) {
        this.uids = uids;
    }
}
