/*
 * Holds only a public resultCode string whose values are listed in its field comment.
 */
package com.solsato.licaieduplatform.models.personcenter.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

public class GetLoginPswRespModel extends ResponseModel {
    /**
     * 描述:结果码 2 绑定的手机号或邮箱无效 3 手机或邮箱验证码错误 4 token无效 200 成功
     */
    public String resultCode;
}
