/*
 * Wraps a list of QandAItemRespModel entries together with a long id and two Strings, uids and
 * forCache.
 */
package com.solsato.licaieduplatform.models.personcenter.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

public class QandAManageRespModel extends ResponseModel {
    private long id;
    private String uids;
    private String forCache;
    /**
     * The setter keeps the list reference it receives, so changes made to that list elsewhere
     * appear through getList; the field is null until set.
     */
    private List<QandAItemRespModel> list;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getUids() {
        return uids;
    }

    public void setUids(String uids) {
        this.uids = uids;
    }

    public String getForCache() {
        return forCache;
    }

    public void setForCache(String forCache) {
        this.forCache = forCache;
    }

    public List<QandAItemRespModel> getList() {
        return list;
    }

    public void setList(List<QandAItemRespModel> list) {
        this.list = list;
    }
}
