/*
 * One question-and-answer entry: question text, a rich answer, two image link lists, author name
 * and avatar, counts, flags, a time string and a list of follow-up CourseAnswerMoreItemRespModel
 * entries. Accessors store and return each value unchanged, and flags and counts are kept as
 * Strings. A back-link to CourseAnswerRespModel, plus the follow-ups' own back-links to this type,
 * let these objects reference each other.
 */
package com.solsato.licaieduplatform.models.choice.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

public class CourseAnswerItemRespModel extends ResponseModel {
    /**
     * answerImgUrls and imgUrls are separate lists kept by reference; either may be null, which
     * callers must treat apart from an empty list.
     */
    private List<String> answerImgUrls;
    /**
     * browseCount and commentCount are counts stored as text, so adding one means parsing,
     * incrementing and writing back a String; for example, "4" becomes "5".
     */
    private String browseCount;
    private String commentCount;
    private String deleteKey;
    private String headImgUrl;
    private int id;
    private List<String> imgUrls;
    /**
     * isMine, isTop and isValuable are String flags; no fixed true or false values are enforced
     * here.
     */
    private String isMine;
    private String isTop;
    private String isValuable;
    /**
     * Follow-up entries whose respModel field has type CourseAnswerItemRespModel, so they can
     * point back to this object.
     */
    private List<CourseAnswerMoreItemRespModel> moreAnswerList;
    private String question;
    private String questionId;
    /**
     * Link to the enclosing CourseAnswerRespModel, whose list holds items of this type; walking
     * both directions without a visited check can loop forever.
     */
    private CourseAnswerRespModel respModel;
    private String richAnswer;
    /**
     * Time kept as an unparsed String, so ordering entries by it works only if the text format
     * sorts that way.
     */
    private String time;
    private String username;

    public List<String> getAnswerImgUrls() {
        return this.answerImgUrls;
    }

    public String getBrowseCount() {
        return this.browseCount;
    }

    public String getCommentCount() {
        return this.commentCount;
    }

    public String getDeleteKey() {
        return this.deleteKey;
    }

    public String getHeadImgUrl() {
        return this.headImgUrl;
    }

    public int getId() {
        return this.id;
    }

    public List<String> getImgUrls() {
        return this.imgUrls;
    }

    public String getIsMine() {
        return this.isMine;
    }

    public String getIsTop() {
        return this.isTop;
    }

    public String getIsValuable() {
        return this.isValuable;
    }

    public List<CourseAnswerMoreItemRespModel> getMoreAnswerList() {
        return this.moreAnswerList;
    }

    public String getQuestion() {
        return this.question;
    }

    public String getQuestionId() {
        return this.questionId;
    }

    public CourseAnswerRespModel getRespModel() {
        return this.respModel;
    }

    public String getRichAnswer() {
        return this.richAnswer;
    }

    public String getTime() {
        return this.time;
    }

    public String getUsername() {
        return this.username;
    }

    public void setAnswerImgUrls(List<String> answerImgUrls) {
        this.answerImgUrls = answerImgUrls;
    }

    public void setBrowseCount(String browseCount) {
        this.browseCount = browseCount;
    }

    public void setCommentCount(String commentCount) {
        this.commentCount = commentCount;
    }

    public void setDeleteKey(String deleteKey) {
        this.deleteKey = deleteKey;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImgUrls(List<String> imgUrls) {
        this.imgUrls = imgUrls;
    }

    public void setIsMine(String isMine) {
        this.isMine = isMine;
    }

    public void setIsTop(String isTop) {
        this.isTop = isTop;
    }

    public void setIsValuable(String isValuable) {
        this.isValuable = isValuable;
    }

    public void setMoreAnswerList(List<CourseAnswerMoreItemRespModel> moreAnswerList) {
        this.moreAnswerList = moreAnswerList;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public void setRespModel(CourseAnswerRespModel respModel) {
        this.respModel = respModel;
    }

    public void setRichAnswer(String richAnswer) {
        this.richAnswer = richAnswer;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
