/*
 * Holds a practice course's detail page: title, details, study count, outline, registration button
 * text, price and image. It reuses the choice module's lecturer and comment models for its two
 * lists.
 */
package com.solsato.licaieduplatform.models.recommend.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.CourseCommentItemRespModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.CourseLecturerItemRespModel;

import java.util.List;

/**
 * 实务课程 详情
 */

public class PracticalDetailRespModel extends ResponseModel {
    public int id;
    public String itemId;//解密的itemId
    public String title;//标题
    public String courseDetails;
    public String studyNum;//学习人数
    public String outline;//大纲
    public String regButton;//下次现报
    /**
     * price is text, like the other numeric-looking fields here, so callers parse it themselves
     * and must allow for null.
     */
    public String price;
    public List<CourseLecturerItemRespModel> teacherList;
    public List<CourseCommentItemRespModel> commentlist;// 评论列表
    public String  imgUrl;
}
