/*
 * Holds one personal data entry as five Strings: name, code, num, type and listType. All are
 * private with plain accessors, and num is text, so any numeric use needs parsing first.
 */
package com.solsato.licaieduplatform.models.personcenter.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

public class PersonalDataBaseModel extends ResponseModel {
    private String name;
    private String code;
    private String num;
    /**
     * type and listType are kept apart; setting one leaves the other unchanged, so each must be
     * set on its own.
     */
    private String type;
    private String listType;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getListType() {
        return listType;
    }

    public void setListType(String listType) {
        this.listType = listType;
    }
}
