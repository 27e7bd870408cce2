/*
 * Response data with an id and a needPop flag kept as a String. Nothing here fixes which texts
 * mean yes or no, so callers decide how to read it.
 */
package com.solsato.licaieduplatform.models.navigation.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

public class PopRespModel extends ResponseModel {
    private int id;
    private String needPop;

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public String getNeedPop() {
        return needPop;
    }

    public void setNeedPop(String needPop) {
        this.needPop = needPop;
    }
}
