/*
 * One comment held in four public string fields; score is text, so it must be parsed before any
 * numeric use.
 */
package com.solsato.licaieduplatform.models.recommend.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

/**
 * 学员对讲师的一条评价
 */
public class TeacherCommentItemRespModel extends ResponseModel {
    public String headImgUrl;
    public String username;
    public String score;
    public String comment;
}
