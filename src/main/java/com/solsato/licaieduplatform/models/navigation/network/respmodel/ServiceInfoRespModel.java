/*
 * Service contact data held only in public fields with no accessors: two groups of time, contact
 * and special-contact strings, the second group suffixed LiCai.
 */
package com.solsato.licaieduplatform.models.navigation.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

/**
 * 客服信息
 */

public class ServiceInfoRespModel extends ResponseModel {

    public int id;
    public String serviceTime;
    public String contactService;
    public String contactSpService;
    public String serviceTimeLiCai;
    public String contactServiceLiCai;
    public String contactSpServiceLiCai;

}
