/*
 * Holds a single String registration status on top of ResponseModel; it stays null until
 * setRegStatus is called.
 */
package com.solsato.licaieduplatform.models.recommend.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

/**
 * Description: 判断活动是否报名
 */
public class SiteAcitivitiesDetailBottomRespModel extends ResponseModel {
    private String regStatus;


    public String getRegStatus() {
        return regStatus;
    }

    public void setRegStatus(String regStatus) {
        this.regStatus = regStatus;
    }
}
