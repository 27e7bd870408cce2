/*
 * Wraps the category list in one public field, which stays null until something assigns it.
 */
package com.solsato.licaieduplatform.models.recommend.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

/**
 * 全部课程页的分类列表
 */
public class SpecialMoreRespModel extends ResponseModel {
    public List<SpecialMoreItemRespModel> lists;
}
