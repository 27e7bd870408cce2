/*
 * Holds one level item with private name, code, item_en and an int item_type behind accessors,
 * plus a public String isBanking that has no accessor and is read or written directly.
 */
package com.solsato.licaieduplatform.models.personcenter.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

public class PersonalLevelItemModel extends ResponseModel {
    private String name;
    private String code;
    private String item_en;
    /**
     * An unset item_type reads as 0, since it is a primitive int.
     */
    private int item_type;
    public String isBanking;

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

    public String getItem_en() {
        return item_en;
    }

    public void setItem_en(String item_en) {
        this.item_en = item_en;
    }

    public int getItem_type() {
        return item_type;
    }

    public void setItem_type(int item_type) {
        this.item_type = item_type;
    }
}
