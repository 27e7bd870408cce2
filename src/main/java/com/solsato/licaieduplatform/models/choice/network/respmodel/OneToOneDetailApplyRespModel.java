/*
 * Wraps a single enterTicketUrl string; the setter stores it as given and the getter returns it,
 * null if never set.
 */
package com.solsato.licaieduplatform.models.choice.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

public class OneToOneDetailApplyRespModel extends ResponseModel {
    private String enterTicketUrl;

    public String getEnterTicketUrl() {
        return enterTicketUrl;
    }

    public void setEnterTicketUrl(String enterTicketUrl) {
        this.enterTicketUrl = enterTicketUrl;
    }
}
