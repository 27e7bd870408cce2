/*
 * Holds request parameters as four private fields behind getter and setter pairs, plus two public
 * String fields, inputText and pageNum, that have no accessors and are read and written directly.
 */
package com.solsato.licaieduplatform.models.personcenter.network.reqmodel;

import com.solsato.licaieduplatform.bases.network.reqmodel.BaseRequestModel;

public class PersonalInfoBaseReqModel extends BaseRequestModel {
    private int type;
    private int level;
    private String code;
    private int type_level;
    /**
     * Both public fields start as null, unlike the int fields, which start at 0.
     */
    public String inputText;
    public String pageNum;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getType_level() {
        return type_level;
    }

    public void setType_level(int type_level) {
        this.type_level = type_level;
    }
}
