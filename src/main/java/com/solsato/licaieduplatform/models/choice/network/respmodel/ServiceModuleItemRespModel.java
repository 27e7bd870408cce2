/*
 * Holds one service entry as twenty plain fields, each with a getter and setter, on top of
 * ResponseModel. Most values are Strings, including flags and codes. isFaceClass is the only
 * boolean, and respModel nests a CourseProductItemRespModel. No method reads one field to compute
 * another, and no setter validates its input.
 */
package com.solsato.licaieduplatform.models.choice.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

public class ServiceModuleItemRespModel extends ResponseModel {
    /**
     * canSignUp and isSignUp are separate String flags; nothing here ties one to the other, so a
     * caller must read each one on its own.
     */
    private String canSignUp;//是否可报名
    private String classTeacher;//班主任
    private String classTeacherEmail;
    private String classTeacherTelephone;
    private String coachingH5Url;
    private String detailsUrl;
    private String iconUrl;
    /**
     * Defaults to 0 when never set.
     */
    private int id;
    private String isGraduation;
    private String isSignUp;//是否已报名
    private String itemId;
    private String mailStatus;//审核状态
    private String mailTips;//审核状态提示
    private String mailUrl;
    private String qrCodeImageUrl;//二维码图片链接
    /**
     * Stays null until setRespModel is called, so getRespModel can return null.
     */
    private CourseProductItemRespModel respModel;
    private String studyMsg;
    private String title;
    /**
     * Compared as text, so "1" and "01" are different values and null matches none of the listed
     * codes.
     */
    private String type;//1:购买的商品; 2:我的系统消息; 3:非实体商品;  4:我的信息;
    /**
     * The only field with an explicit default, false. Its accessors are isFaceClass() and
     * setFaceClass(), so by bean rules the property is named faceClass while the field is named
     * isFaceClass. A mapper that binds by field name and one that binds by accessor name would
     * therefore look for different keys.
     */
    private boolean isFaceClass = false;//是否是线下课程

    public String getCanSignUp() {
        return canSignUp;
    }

    public String getClassTeacher() {
        return classTeacher;
    }

    public String getClassTeacherEmail() {
        return classTeacherEmail;
    }

    public String getClassTeacherTelephone() {
        return classTeacherTelephone;
    }

    public String getCoachingH5Url() {
        return coachingH5Url;
    }

    public String getDetailsUrl() {
        return detailsUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public int getId() {
        return id;
    }

    public String getIsGraduation() {
        return isGraduation;
    }

    public String getIsSignUp() {
        return isSignUp;
    }

    public String getItemId() {
        return itemId;
    }

    public String getMailStatus() {
        return mailStatus;
    }

    public String getMailTips() {
        return mailTips;
    }

    public String getMailUrl() {
        return mailUrl;
    }

    public String getQrCodeImageUrl() {
        return qrCodeImageUrl;
    }

    public CourseProductItemRespModel getRespModel() {
        return respModel;
    }

    public String getStudyMsg() {
        return studyMsg;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public boolean isFaceClass() {
        return isFaceClass;
    }

    public void setCanSignUp(String canSignUp) {
        this.canSignUp = canSignUp;
    }

    public void setClassTeacher(String classTeacher) {
        this.classTeacher = classTeacher;
    }

    public void setClassTeacherEmail(String classTeacherEmail) {
        this.classTeacherEmail = classTeacherEmail;
    }

    public void setClassTeacherTelephone(String classTeacherTelephone) {
        this.classTeacherTelephone = classTeacherTelephone;
    }

    public void setCoachingH5Url(String coachingH5Url) {
        this.coachingH5Url = coachingH5Url;
    }

    public void setDetailsUrl(String detailsUrl) {
        this.detailsUrl = detailsUrl;
    }

    public void setFaceClass(boolean faceClass) {
        isFaceClass = faceClass;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsGraduation(String isGraduation) {
        this.isGraduation = isGraduation;
    }

    public void setIsSignUp(String isSignUp) {
        this.isSignUp = isSignUp;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setMailStatus(String mailStatus) {
        this.mailStatus = mailStatus;
    }

    public void setMailTips(String mailTips) {
        this.mailTips = mailTips;
    }

    public void setMailUrl(String mailUrl) {
        this.mailUrl = mailUrl;
    }

    public void setQrCodeImageUrl(String qrCodeImageUrl) {
        this.qrCodeImageUrl = qrCodeImageUrl;
    }

    public void setRespModel(CourseProductItemRespModel respModel) {
        this.respModel = respModel;
    }

    public void setStudyMsg(String studyMsg) {
        this.studyMsg = studyMsg;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }
}
