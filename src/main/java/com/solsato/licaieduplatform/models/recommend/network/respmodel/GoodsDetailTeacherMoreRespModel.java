/*
 * Holds one page of a lecturer's further items on a product detail: teacher and item identifiers,
 * currentPage as text, and that page's entries in list.
 */
package com.solsato.licaieduplatform.models.recommend.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

/**
 * 智能硬件 课程详情 查看更多 老师数据(分页) 数据
 */

public class GoodsDetailTeacherMoreRespModel extends ResponseModel {
    public int id;
    public String teacherId;
    public String itemId;
    public String currentPage;
    public List<RecommendListRespModel> list;
}
