/*
 * Request model that adds two string fields, isDebug and needPop, to the shared request base
 * model, each read and written only through its plain getter and setter, with no checks.
 */
package com.solsato.licaieduplatform.bases.util.update.entity;

import com.solsato.licaieduplatform.bases.network.reqmodel.BaseRequestModel;

public class UpdateReqModel extends BaseRequestModel {
    private String isDebug;
    private String needPop;

    public String getIsDebug() {
        return isDebug;
    }

    public String getNeedPop() {
        return needPop;
    }

    public void setIsDebug(String isDebug) {
        this.isDebug = isDebug;
    }

    public void setNeedPop(String needPop) {
        this.needPop = needPop;
    }
}
