/*
 * Wraps the list of VersionListItemRespModel entries. The setter stores the given reference and
 * the getter returns it, so it reads as null until set.
 */
package com.solsato.licaieduplatform.models.personcenter.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

public class VersionListRespModel extends ResponseModel {
    private List<VersionListItemRespModel> list;

    public List<VersionListItemRespModel> getList() {
        return list;
    }

    public void setList(List<VersionListItemRespModel> list) {
        this.list = list;
    }
}
