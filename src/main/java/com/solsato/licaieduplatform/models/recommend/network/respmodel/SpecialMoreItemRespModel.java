/*
 * Describes one selectable category in public fields; isCheck is a plain boolean, so it stays
 * false until set.
 */
package com.solsato.licaieduplatform.models.recommend.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

/**
 * 全部课程页顶部的一个分类（专题）；isCheck 为本地选中状态
 */
public class SpecialMoreItemRespModel extends ResponseModel {
    public String itemId;
    public String choiceTitle;
    public boolean isCheck;
}
