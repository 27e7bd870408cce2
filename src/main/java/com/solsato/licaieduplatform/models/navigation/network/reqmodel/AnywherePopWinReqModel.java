/*
 * Request body that wraps a list of pop-up entries together with a uids string. setList stores the
 * list reference as given, so a caller that later changes its list also changes this request.
 */
package com.solsato.licaieduplatform.models.navigation.network.reqmodel;

import com.solsato.licaieduplatform.bases.network.reqmodel.BaseRequestModel;

import java.util.List;

public class AnywherePopWinReqModel extends BaseRequestModel {
    private List<AnywherePopWinItemReqModel> list;

    private String uids;

    public void setList(List<AnywherePopWinItemReqModel> list) {
        this.list = list;
    }

    public void setUids(String uids) {
        this.uids = uids;
    }

    public List<AnywherePopWinItemReqModel> getList() {
        return list;
    }

    public String getUids() {
        return uids;
    }
}
