/*
 * Response to an activity registration: an int id, the user id, and the registration status as
 * both a status value and its display text, each behind plain accessors.
 */
package com.solsato.licaieduplatform.models.personcenter.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

/**
 * Description:活动报名返回 model.
 */
public class ActivitiesRegRespModel extends ResponseModel {
    private int id;
    private String regStatus;
    /**
     * Both status fields are strings that stay null until set; id is an int that reads 0.
     */
    private String regStatusText;
    private String uids;

    public int getId() {
        return id;
    }

    public String getRegStatus() {
        return regStatus;
    }

    public String getRegStatusText() {
        return regStatusText;
    }

    public String getUids() {
        return uids;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setRegStatus(String regStatus) {
        this.regStatus = regStatus;
    }

    public void setRegStatusText(String regStatusText) {
        this.regStatusText = regStatusText;
    }

    public void setUids(String uids) {
        this.uids = uids;
    }
}
