/*
 * Carries a single msg string, which is null when no value has been set.
 */
package com.solsato.licaieduplatform.models.choice.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

/**
 * 提交类请求（评论、点赞、举报、预约等）的通用响应
 */
public class CommitInfoRespModel extends ResponseModel {

    private String msg;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
