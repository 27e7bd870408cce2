/*
 * Describes a native page that a web page asks to open: its class name, a parameter list, a type,
 * a bundle key and a module. All fields can only be read through getters, and each entry in the
 * list carries its own value type.
 */
package com.solsato.licaieduplatform.models.recommend.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

/**
 * 网页要求打开的原生页面：类名、参数列表（type "0" 放入 Intent，"1" 放入以 bundleKey 为名的 Bundle）；module 指定要切换到的首页模块
 */
public class WebToClassRespModel extends ResponseModel {
    private String module;
    private String className;
    private String type;
    private String bundleKey;
    private List<WebToClassItemRespModel> list;

    public String getModule() {
        return module;
    }

    public String getClassName() {
        return className;
    }

    public String getType() {
        return type;
    }

    public String getBundleKey() {
        return bundleKey;
    }

    public List<WebToClassItemRespModel> getList() {
        return list;
    }
}
