/*
 * Request body carrying a single randomNum string, stored and returned unchanged;
 * SwichSetRespModel carries a field of the same name.
 */
package com.solsato.licaieduplatform.models.navigation.network.reqmodel;

import com.solsato.licaieduplatform.bases.network.reqmodel.BaseRequestModel;

public class SwichSetReqModel extends BaseRequestModel {
    private String randomNum;

    public String getRandomNum() {
        return randomNum;
    }

    public void setRandomNum(String randomNum) {
        this.randomNum = randomNum;
    }
}
