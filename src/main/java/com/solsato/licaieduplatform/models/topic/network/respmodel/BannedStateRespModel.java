/*
 * Response model with one field, userStatus, kept as a String with a plain getter and setter.
 */
package com.solsato.licaieduplatform.models.topic.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

/**
 * 禁言状态：userStatus 0正常，1禁言
 */
public class BannedStateRespModel extends ResponseModel {
    private String userStatus;

    public String getUserStatus() {
        return userStatus;
    }

    public void setUserStatus(String userStatus) {
        this.userStatus = userStatus;
    }
}
