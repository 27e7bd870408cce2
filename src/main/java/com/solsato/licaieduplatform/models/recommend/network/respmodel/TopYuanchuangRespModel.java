/*
 * One category of the topic page's original section: an int id and three strings read through
 * getters. listType is kept as text, and nothing in the class sets any field.
 */
package com.solsato.licaieduplatform.models.recommend.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

/**
 * 专题页原创栏目的一个分类：图片、名称、列表类型
 */
public class TopYuanchuangRespModel extends ResponseModel {
    private int id;
    private String img;
    private String name;
    private String listType;

    public int getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public String getName() {
        return name;
    }

    public String getListType() {
        return listType;
    }
}
