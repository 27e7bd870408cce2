/*
 * Response holding two lists of CountryCodeItemRespModel: the full list, and stickList kept
 * alongside it. Each getter returns the stored list itself.
 */
package com.solsato.licaieduplatform.models.personcenter.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

public class CountryCodeRespModel extends ResponseModel {
    private List<CountryCodeItemRespModel> list;
    /**
     * stickList is held apart from list, and nothing here removes duplicates between the two.
     */
    private List<CountryCodeItemRespModel> stickList;

    public List<CountryCodeItemRespModel> getList() {
        return list;
    }

    public List<CountryCodeItemRespModel> getStickList() {
        return stickList;
    }

    public void setList(List<CountryCodeItemRespModel> list) {
        this.list = list;
    }

    public void setStickList(List<CountryCodeItemRespModel> stickList) {
        this.stickList = stickList;
    }
}
