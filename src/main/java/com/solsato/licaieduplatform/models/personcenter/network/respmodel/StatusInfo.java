/*
 * One entry of a certification sync reply: an item id, a title and a certificate image URL.
 * SyncCertificationBaseRespModel holds a list of these, and the accessors store and return the
 * strings unchanged.
 */
package com.solsato.licaieduplatform.models.personcenter.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

public class StatusInfo extends ResponseModel {
    private String itemId;
    private String title;
    private String certImgUrl;

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCertImgUrl() {
        return certImgUrl;
    }

    public void setCertImgUrl(String certImgUrl) {
        this.certImgUrl = certImgUrl;
    }
}
