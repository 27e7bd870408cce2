/*
 * Holds an int id, a message, a return id, an address id, and two public text fields, explain and
 * topicStatus, with no logic.
 */
package com.solsato.licaieduplatform.models.personcenter.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

public class PersonCenterBaseResponseModel extends ResponseModel {
    /**
     * An int, so an unset id reads 0 rather than null, and 0 cannot be told apart from a real
     * zero.
     */
    private int id;
    private String msg;
    /**
     * Public, yet also behind getReturnId and setReturnId. Both routes touch the same field.
     */
    public String returnId;
    private String addressID;
    public String explain;
    public String topicStatus;

    public String getReturnId() {
        return returnId;
    }

    public void setReturnId(String returnId) {
        this.returnId = returnId;
    }

    public String getAddressID() {
        return addressID;
    }

    public void setAddressID(String addressID) {
        this.addressID = addressID;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
