/*
 * Groups certificate items with an id, a type and message text, all in public fields set and read
 * directly.
 */
package com.solsato.licaieduplatform.models.personcenter.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

public class MyCertificateRespModel extends ResponseModel {

    public int id;

    public String type;

    public String msg1;

    public String msg2;

    public String msg_special;

    /**
     * Null until assigned, so readers should guard before iterating.
     */
    public List<MyCertificateItemRespModel> list;


    public MyCertificateRespModel() {
    }

}
