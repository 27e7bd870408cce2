/*
 * Groups an extra message, a list of original buttons and two extra PaySuccessItemRespModel
 * buttons as public fields with no methods. Any of them may be null.
 */
package com.solsato.licaieduplatform.models.personcenter.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

public class PaySuccessRespModel extends ResponseModel {

    // 额外的消息提示
    public String extralMsg;

    // 原有的按钮列表
    public List<PaySuccessItemRespModel> origButtons;

    // 额外的按钮
    public PaySuccessItemRespModel extralButton;

    // 额外的完成按钮
    public PaySuccessItemRespModel extralFinishButton;
}
