/*
 * Response data pairing an id with a message count string.
 */
package com.solsato.licaieduplatform.models.navigation.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

public class MsgCenterRespModel extends ResponseModel {
    private int id;
    /**
     * Defaults to the text 0, so getMsgCount returns 0 rather than null unless a setter call
     * replaces it.
     */
    private String msgCount = "0";

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public String getMsgCount() {
        return msgCount;
    }

    public void setMsgCount(String msgCount) {
        this.msgCount = msgCount;
    }
}
