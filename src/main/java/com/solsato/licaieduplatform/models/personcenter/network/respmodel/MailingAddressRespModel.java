/*
 * Wraps the list of mailing address items together with an int id and the strings uids and
 * forCache, each exposed through a plain getter and setter. The list is stored and returned by
 * reference and stays null until set.
 */
package com.solsato.licaieduplatform.models.personcenter.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

public class MailingAddressRespModel extends ResponseModel {

    private int id;
    private String uids;
    private String forCache;
    private List<MailingAddressListRespModel> list;

    public int getId() {
        return id;
    }

    public void setId(int id) {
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

    public List<MailingAddressListRespModel> getList() {
        return list;
    }

    public void setList(List<MailingAddressListRespModel> list) {
        this.list = list;
    }
}
