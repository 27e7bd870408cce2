/*
 * Request model carrying the uids string and an intentFrom marker. Both are stored as given and
 * are null when unset.
 */
package com.solsato.licaieduplatform.models.personcenter.network.reqmodel;

import com.solsato.licaieduplatform.bases.network.reqmodel.BaseRequestModel;

/**
 * 获取个人中心资料
 */
public class PersonCenterGetDataReqModel extends BaseRequestModel {

    private String uids;
    /**
     * Free text, with no fixed set of values enforced here.
     */
    private String intentFrom;

    public String getUids() {
        return uids;
    }

    public void setUids(String uids) {
        this.uids = uids;
    }

    public String getIntentFrom() {
        return intentFrom;
    }

    public void setIntentFrom(String intentFrom) {
        this.intentFrom = intentFrom;
    }
}
