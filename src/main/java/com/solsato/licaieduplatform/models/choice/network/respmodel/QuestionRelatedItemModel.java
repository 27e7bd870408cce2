/*
 * Pairs a questionId with its highContent text; both are strings passed through unchanged and null
 * until set.
 */
package com.solsato.licaieduplatform.models.choice.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

public class QuestionRelatedItemModel extends ResponseModel {
    /** 题目内容 **/
    private String highContent;
    /**
     * The question id is kept as text, not as a number.
     */
    private String questionId;

    public String getHighContent() {
        return highContent;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setHighContent(String highContent) {
        this.highContent = highContent;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }
}
