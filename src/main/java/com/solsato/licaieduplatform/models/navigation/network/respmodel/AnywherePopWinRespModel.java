/*
 * Response holding an id, a list of pop-up item models and a uids string. The list is stored and
 * returned as the same reference and stays null when the response carries none.
 */
package com.solsato.licaieduplatform.models.navigation.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

public class AnywherePopWinRespModel extends ResponseModel {
    private int id;
    private List<AnywherePopWinItemRespModel> list;
    private String uids;

    public void setId(int id) {
        this.id = id;
    }

    public void setList(List<AnywherePopWinItemRespModel> list) {
        this.list = list;
    }

    public void setUids(String uids) {
        this.uids = uids;
    }

    public int getId() {
        return id;
    }

    public List<AnywherePopWinItemRespModel> getList() {
        return list;
    }

    public String getUids() {
        return uids;
    }
}
