/*
 * Follow-up question and answer attached to a CourseAnswerItemRespModel: question text and id, a
 * rich answer, two image link lists and a back-link to the parent item, each with a plain getter
 * and setter.
 */
package com.solsato.licaieduplatform.models.choice.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

public class CourseAnswerMoreItemRespModel extends ResponseModel {
    /**
     * Lists are stored by reference, so the caller's later changes show through the getters.
     */
    private List<String> answerImgUrls;
    private int id;
    private List<String> imgUrls;
    private String question;
    private String questionId;
    /**
     * Back-link to the parent item, whose moreAnswerList holds objects of this type; setting it
     * does not add this object to that list.
     */
    private CourseAnswerItemRespModel respModel;
    private String richAnswer;

    public List<String> getAnswerImgUrls() {
        return this.answerImgUrls;
    }

    public int getId() {
        return this.id;
    }

    public List<String> getImgUrls() {
        return this.imgUrls;
    }

    public String getQuestion() {
        return this.question;
    }

    public String getQuestionId() {
        return this.questionId;
    }

    public CourseAnswerItemRespModel getRespModel() {
        return this.respModel;
    }

    public String getRichAnswer() {
        return this.richAnswer;
    }

    public void setAnswerImgUrls(List<String> answerImgUrls) {
        this.answerImgUrls = answerImgUrls;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImgUrls(List<String> imgUrls) {
        this.imgUrls = imgUrls;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public void setRespModel(CourseAnswerItemRespModel respModel) {
        this.respModel = respModel;
    }

    public void setRichAnswer(String richAnswer) {
        this.richAnswer = richAnswer;
    }
}
