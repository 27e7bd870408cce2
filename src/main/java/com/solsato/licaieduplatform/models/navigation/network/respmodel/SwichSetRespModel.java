/*
 * Response data returning an id and a randomNum string, the same field name that SwichSetReqModel
 * carries. Both values are stored and returned without change.
 */
package com.solsato.licaieduplatform.models.navigation.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

public class SwichSetRespModel extends ResponseModel {
    private int id;
    private String randomNum;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getRandomNum() {
        return randomNum;
    }

    public void setRandomNum(String randomNum) {
        this.randomNum = randomNum;
    }
}
