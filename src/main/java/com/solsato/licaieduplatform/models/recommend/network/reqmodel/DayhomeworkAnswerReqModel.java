/*
 * Carries one daily-practice answer and the item it answers, both as public strings set directly
 * by the caller.
 */
package com.solsato.licaieduplatform.models.recommend.network.reqmodel;

import com.solsato.licaieduplatform.bases.network.reqmodel.BaseRequestModel;

/**
 * 每日一练界面，回答问题
 */
public class DayhomeworkAnswerReqModel extends BaseRequestModel {
    public String answer;
    public String itemId;
}
