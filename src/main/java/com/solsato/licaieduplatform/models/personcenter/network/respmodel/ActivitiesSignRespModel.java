/*
 * Response to an activity sign-in, laid out like the registration response: an int id, the user
 * id, and a sign-in status with its display text, all through plain accessors.
 */
package com.solsato.licaieduplatform.models.personcenter.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

/**
 * Description:活动签到返回model
 */
public class ActivitiesSignRespModel extends ResponseModel {
    private int id;
    /**
     * signStatus and signStatusText are set separately, so nothing here keeps the text in line
     * with the status.
     */
    private String signStatus;
    private String signStatusText;
    private String uids;

    public int getId() {
        return id;
    }

    public String getSignStatus() {
        return signStatus;
    }

    public String getSignStatusText() {
        return signStatusText;
    }

    public String getUids() {
        return uids;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setSignStatus(String signStatus) {
        this.signStatus = signStatus;
    }

    public void setSignStatusText(String signStatusText) {
        this.signStatusText = signStatusText;
    }

    public void setUids(String uids) {
        this.uids = uids;
    }
}
