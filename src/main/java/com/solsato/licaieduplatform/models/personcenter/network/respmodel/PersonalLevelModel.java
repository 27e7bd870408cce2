/*
 * Holds a forCache string, a hint string and a list of PersonalLevelItemModel entries. Each sits
 * behind a trivial get and set pair and is null until set.
 */
package com.solsato.licaieduplatform.models.personcenter.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

public class PersonalLevelModel extends ResponseModel {

    private String forCache;
    private String hintStr;
    private List<PersonalLevelItemModel> list;

    public String getForCache() {
        return forCache;
    }

    public void setForCache(String forCache) {
        this.forCache = forCache;
    }

    public String getHintStr() {
        return hintStr;
    }

    public void setHintStr(String hintStr) {
        this.hintStr = hintStr;
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public List<PersonalLevelItemModel> getList() {
        return list;
    }

    public void setList(List<PersonalLevelItemModel> list) {
        this.list = list;
    }

}
