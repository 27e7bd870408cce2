/*
 * Describes one pay type: a type code, a title, and two image URLs, one for the selected state and
 * one for the unselected state, each behind trivial accessors.
 */
package com.solsato.licaieduplatform.models.personcenter.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

public class PayTypeRespModel extends ResponseModel {
    private String type;
    private String title;
    /**
     * The two URLs are independent, and nothing here chooses between them, so the caller must pick
     * one from its own selection state.
     */
    private String selImgUrl;
    private String unSelImgUrl;

    public String getSelImgUrl() {
        return selImgUrl;
    }

    public void setSelImgUrl(String selImgUrl) {
        this.selImgUrl = selImgUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUnSelImgUrl() {
        return unSelImgUrl;
    }

    public void setUnSelImgUrl(String unSelImgUrl) {
        this.unSelImgUrl = unSelImgUrl;
    }
}
