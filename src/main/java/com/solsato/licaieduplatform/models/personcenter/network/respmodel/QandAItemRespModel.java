/*
 * Describes one question-and-answer list item through four Strings, uids, itemId, title and
 * imgUrl, each stored and returned unchanged by its accessors. None has a default, so an unset
 * field reads as null and callers should check it before use.
 */
package com.solsato.licaieduplatform.models.personcenter.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

public class QandAItemRespModel extends ResponseModel {
    private String uids;
    private String itemId;
    private String title;
    private String imgUrl;

    public String getUids() {
        return uids;
    }

    public void setUids(String uids) {
        this.uids = uids;
    }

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

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
