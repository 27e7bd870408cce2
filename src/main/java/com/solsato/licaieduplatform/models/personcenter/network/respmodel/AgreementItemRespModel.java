/*
 * One agreement entry with its id, address, linked course id and name, held in public string
 * fields.
 */
package com.solsato.licaieduplatform.models.personcenter.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

public class AgreementItemRespModel extends ResponseModel {
    public String agreementId;//协议ID
    public String agreementUrl;//协议地址
    public String goodsId;//协议对应的课程ID
    public String agreementName;//协议名
}
