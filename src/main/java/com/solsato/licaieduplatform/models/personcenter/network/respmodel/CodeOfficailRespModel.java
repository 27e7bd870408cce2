/*
 * Response describing an official account's QR code, with public string fields for the action
 * name, image, name, title, wxNum and description.
 */
package com.solsato.licaieduplatform.models.personcenter.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

/**
 * Description:二维码官方号.
 */
public class CodeOfficailRespModel extends ResponseModel {

    public String actionName;
    public String imgUrl;
    public String name;
    public String title;
    public String wxNum;
    public String desc;
}
