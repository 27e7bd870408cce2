/*
 * Agreement response holding display fields for one agreement plus a list of
 * AgreementItemRespModel entries, all public.
 */
package com.solsato.licaieduplatform.models.personcenter.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

public class AgreementRespModel extends ResponseModel {
    public String agreementName;//协议名
    public String agreementPreName;//协议前缀
    public String agreementUrl;//协议地址
    /**
     * This is a string, so a check must compare it against "1" or "0" as text.
     */
    public String defaultCheck;//默认是否选中  1：选中 0 否
    public String agreementContent;//协议内容
    public String needAgreement;//协议数
    public List<AgreementItemRespModel> list;
}
