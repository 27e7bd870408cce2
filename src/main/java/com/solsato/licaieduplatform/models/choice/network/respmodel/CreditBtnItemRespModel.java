package com.solsato.licaieduplatform.models.choice.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

/**
 * 加入购物车弹出框的按钮项
 */
public class CreditBtnItemRespModel extends ResponseModel {

}
