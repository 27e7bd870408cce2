/*
 * One parameter for opening a native page. value is typed Object, so readers must cast it
 * according to type.
 */
package com.solsato.licaieduplatform.models.recommend.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

/**
 * 打开原生页面时的一个参数：name、value，type 为 0 int / 1 String / 2 boolean / 3 序列化对象（类名 moduleName）
 */
public class WebToClassItemRespModel extends ResponseModel {
    public String name;
    public Object value;
    public String type;
    public String moduleName;
}
