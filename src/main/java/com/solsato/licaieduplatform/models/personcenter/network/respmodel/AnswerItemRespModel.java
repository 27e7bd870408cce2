/*
 * One entry in the user's own question list, with the time, question text and id, reply state,
 * asker name and avatar, course name, an AI analysis flag and images. Images come in two forms,
 * picures as a single string and pictures as a list. The two are set independently, and nothing
 * here keeps them in step.
 */
package com.solsato.licaieduplatform.models.personcenter.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

/**
 * Description:我问我答列表项
 */
public class AnswerItemRespModel extends ResponseModel {
    /**
     * goUrl and type are public and have no accessors; the remaining fields go through getters and
     * setters.
     */
    public String goUrl;
    public String type;
    private String time;//时间(时间显示)
    private String question;//问题回复或问题内容
    private String questionId;//问题ID
    /**
     * replyState is a string, so comparisons must use the text values rather than numbers.
     */
    private String replyState;//问题回复状态(未回:0,已回:1)
    private String nickName;//用户昵称
    private String imgUrl;//用户头像
    private String picures;//图片地址
    private List<String> pictures;
    private String courseName;//课程名字
    /**
     * id reads 0 when it is not set.
     */
    private int id;
    /**
     * hasAiRecord can be reached both as a public field and through getHasAiRecord/setHasAiRecord.
     * The field has no initializer, so it is null until assigned.
     */
    public String hasAiRecord;//是否有AI分析  1:有ai答案，0：无   默认0
    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String getReplyState() {
        return replyState;
    }

    public void setReplyState(String replyState) {
        this.replyState = replyState;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getPicures() {
        return picures;
    }

    public void setPicures(String picures) {
        this.picures = picures;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public List<String> getPictures() {
        return pictures;
    }

    public void setPictures(List<String> pictures) {
        this.pictures = pictures;
    }

    public String getHasAiRecord() {
        return hasAiRecord;
    }

    public void setHasAiRecord(String hasAiRecord) {
        this.hasAiRecord = hasAiRecord;
    }
}
