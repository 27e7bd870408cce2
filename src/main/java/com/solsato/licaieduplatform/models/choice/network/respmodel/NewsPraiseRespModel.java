/*
 * Carries the result of a like action: two like counts and a message, all as strings. The getters
 * and setters read and write the fields directly with no checks.
 */
package com.solsato.licaieduplatform.models.choice.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

public class NewsPraiseRespModel extends ResponseModel {

    /**
     * One declaration holds three String fields; each stays null until its setter runs.
     */
    private String likeCount,likeCountReal,msg;

    public String getLikeCount() {
        return likeCount;
    }

    public String getLikeCountReal() {
        return likeCountReal;
    }

    public String getMsg() {
        return msg;
    }

    public void setLikeCount(String likeCount) {
        this.likeCount = likeCount;
    }

    public void setLikeCountReal(String likeCountReal) {
        this.likeCountReal = likeCountReal;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
