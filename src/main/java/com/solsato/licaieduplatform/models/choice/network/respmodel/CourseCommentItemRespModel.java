/*
 * Holds one course comment as plain fields with getters and setters: its text, score, author
 * details and a nested reply block. The respModel field points to a CourseCommentRespModel, whose
 * list is again made of these items, so a comment and its replies form a tree that callers walk by
 * alternating between the two classes. No method derives or checks a value. Each getter returns
 * exactly what the matching setter last stored, or the field default (null, or 0 for id) if the
 * setter was never called.
 */
package com.solsato.licaieduplatform.models.choice.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

/**
 * 描述：对课程评论单项的响应实体类
 */
public class CourseCommentItemRespModel extends ResponseModel{
    private String answer;
    private String answerUserName;
    /**
     * The array is stored and returned by reference, so changes a caller makes to the returned
     * array are seen by every other holder of this object.
     */
    private String[] certificationTag;
    private String comment;
    private String deleteKey;
    private String headImgUrl;
    private int id;
    /**
     * Flags and numbers such as isReport, levelNumber and score are kept as strings, so any
     * comparison or arithmetic needs parsing by the caller and must allow for null.
     */
    private String isReport;
    private String issueTime;
    private String levelNumber;
    private String remarkId;
    // 回复当前评论的回复respModel
    private CourseCommentRespModel respModel;
    private String score;
    private String username;

    public String getAnswer() {
        return answer;
    }

    public String getAnswerUserName() {
        return answerUserName;
    }

    public String[] getCertificationTag() {
        return certificationTag;
    }

    public String getComment() {
        return comment;
    }

    public String getDeleteKey() {
        return deleteKey;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public int getId() {
        return id;
    }

    public String getIsReport() {
        return isReport;
    }

    public String getIssueTime() {
        return issueTime;
    }

    public String getLevelNumber() {
        return levelNumber;
    }

    public String getRemarkId() {
        return remarkId;
    }

    public CourseCommentRespModel getRespModel() {
        return respModel;
    }

    public String getScore() {
        return score;
    }

    public String getUsername() {
        return username;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setAnswerUserName(String answerUserName) {
        this.answerUserName = answerUserName;
    }

    public void setCertificationTag(String[] certificationTag) {
        this.certificationTag = certificationTag;
    }

    public void setComment(String comment) {
        this.comment = comment;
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

    public void setIsReport(String isReport) {
        this.isReport = isReport;
    }

    public void setIssueTime(String issueTime) {
        this.issueTime = issueTime;
    }

    public void setLevelNumber(String levelNumber) {
        this.levelNumber = levelNumber;
    }

    public void setRemarkId(String remarkId) {
        this.remarkId = remarkId;
    }

    public void setRespModel(CourseCommentRespModel respModel) {
        this.respModel = respModel;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
