/*
 * One page of recommend items held in public fields; listType and pageNum are kept as strings, not
 * numbers.
 */
package com.solsato.licaieduplatform.models.recommend.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

/**
 * 专题“更多”列表的一页（按 listType、pageNum 缓存）
 */
public class SpecialMoreListRespModel extends ResponseModel {
    public int id;
    public List<RecommendListRespModel> list;
    public String listType;
    public String pageNum;
}
