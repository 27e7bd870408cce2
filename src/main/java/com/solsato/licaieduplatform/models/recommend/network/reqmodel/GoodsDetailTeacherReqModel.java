/*
 * Parameters for paging through more lecturers of an online course; currentPage is an int, so it
 * reads 0 until set.
 */
package com.solsato.licaieduplatform.models.recommend.network.reqmodel;

import com.solsato.licaieduplatform.bases.network.reqmodel.BaseRequestModel;

/**
 * 网络课程详情界面，讲师的“更多”按钮查看更多讲师信息时，使用的网络请求参数模型
 */
public class GoodsDetailTeacherReqModel extends BaseRequestModel {
    public int currentPage;
    public String itemId;
    public String teacherId;
}
