/*
 * Account verification response with public string fields for the agreement address, a dialog tip,
 * and the course exam title, options and tip. They are read directly, with no accessors.
 */
package com.solsato.licaieduplatform.models.personcenter.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

/**
 * des: 账号验证
 */
public class AccountVerificationResModel extends ResponseModel {
    public String agreementUrl;//协议地址
    public String alertTip;//对话框提示语信息
    public String courseTitle;//课程化考试题目
    public String courseContent;//课程化考试选项
    public String courseTip;
}
