/*
 * One page of teacher comments in public fields; currentPage, itemId and teacherId are kept as
 * strings beside the list and record which page, course and teacher it belongs to.
 */
package com.solsato.licaieduplatform.models.recommend.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

/**
 * 讲师评价的一页（按讲师、课程、页码缓存）
 */
public class TeacherCommentRespModel extends ResponseModel {
    public int id;
    public List<TeacherCommentItemRespModel> list;
    public String currentPage;
    public String itemId;
    public String teacherId;
}
