/*
 * Detail of one question, pairing the ask and answer entries with the question id, user id,
 * question text and reply state, all as public fields.
 */
package com.solsato.licaieduplatform.models.personcenter.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

public class AnswerDetailRespModel extends ResponseModel {
    public int id;
    public AnswerDetailItemRespModel ask;
    public AnswerDetailItemRespModel answer;
    public String questionid;//问题ID
    public String uids;//用户ID
    public String askQuestion; //回答的问题
    public String replyState;//问题回答状态 0未回 1已回
    public String forCache;
}
