/*
 * Describes one button entry with a title, a link, a type and a code.
 */
package com.solsato.licaieduplatform.models.personcenter.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

public class PaySuccessItemRespModel extends ResponseModel {
    public String title;
    public String turnUrl;
    public String type;
    public String code;

    /**
     * Declaring this constructor removes the implicit no-argument one, so new
     * PaySuccessItemRespModel() does not compile, and turnUrl and code stay null until assigned.
     */
    public PaySuccessItemRespModel(String title, String type) {
        this.title = title;
        this.type = type;
    }
}
