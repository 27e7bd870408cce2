/*
 * One page of comments on a question: a list of AnswerDetailItemRespModel entries with the page
 * number, question id, type and user id, all public.
 */
package com.solsato.licaieduplatform.models.personcenter.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

public class AnswerDetailCommentRespModel extends ResponseModel {
    public int id;
    public List<AnswerDetailItemRespModel> list;
    public String pageNum;//页面数
    public String questionId;//问题ID
    public String type;
    public String uids; //用户ID
}
