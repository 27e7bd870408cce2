/*
 * Holds a location for a mailing address: an int id, a code, a name that
 * MailingAddressListRespModel.getAddress splits on "_", and uids, each with plain accessors. It
 * also keeps a field of MailingAddressListRespModel type, which itself holds a location of this
 * type, so the two can point at each other.
 */
package com.solsato.licaieduplatform.models.personcenter.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

public class MailingAddressLocationResModel extends ResponseModel {

    private int id;
    private MailingAddressListRespModel mailingAddressListRespModel;
    private String code;
    private String name;
    private String uids;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUids() {
        return uids;
    }

    public void setUids(String uids) {
        this.uids = uids;
    }

    public MailingAddressListRespModel getMailingAddressListRespModel() {
        return mailingAddressListRespModel;
    }

    public void setMailingAddressListRespModel(MailingAddressListRespModel mailingAddressListRespModel) {
        this.mailingAddressListRespModel = mailingAddressListRespModel;
    }
}
