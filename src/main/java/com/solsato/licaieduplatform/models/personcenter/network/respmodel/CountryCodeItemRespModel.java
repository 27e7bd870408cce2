/*
 * One country or region entry with its name, code, English initial and item type. The constructor
 * sets the name, code and type, and the initial is set separately.
 */
package com.solsato.licaieduplatform.models.personcenter.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

/**
 * 类描述：国家地区返回信息
 */
public class CountryCodeItemRespModel extends ResponseModel {
    private String city;//城市
    private String code;//代码
    private String item_en;//英文首字母
    private int item_type;//All = 0; Hot = 1; Normal = 2;

    /**
     * Declaring this constructor removes Java's implicit no-argument one, so every instance is
     * built with these three values. item_en is left null, so setItem_en must be called wherever
     * the initial is needed.
     */
    public CountryCodeItemRespModel(String city, String code, int item_type) {
        this.city = city;
        this.code = code;
        this.item_type = item_type;
    }

    public String getCity() {
        return city;
    }

    public String getCode() {
        return code;
    }

    public String getItem_en() {
        return item_en;
    }

    public int getItem_type() {
        return item_type;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setItem_en(String item_en) {
        this.item_en = item_en;
    }

    public void setItem_type(int item_type) {
        this.item_type = item_type;
    }
}
