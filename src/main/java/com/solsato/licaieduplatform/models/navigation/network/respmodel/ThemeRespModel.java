/*
 * Theme data whose name, time, URL and gray-theme flag are public strings read directly, while
 * only id goes through a getter and setter.
 */
package com.solsato.licaieduplatform.models.navigation.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

/**
 * 皮肤信息
 */

public class ThemeRespModel extends ResponseModel {

    public String themeName;
    public String themeTime;
    public String themeUrl;
    public String isGrayTheme;
    private int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

}
