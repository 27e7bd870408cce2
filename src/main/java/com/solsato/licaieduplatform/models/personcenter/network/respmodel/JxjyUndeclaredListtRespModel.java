/*
 * Holds one course entry of a response. It stores credit, id, name, declared state, credit type,
 * required flag and a link, all as strings with plain getters and setters that neither convert nor
 * check values. It is the element type of the undeclaredList held by
 * JxjystepDetailedListRespModel.
 */
package com.solsato.licaieduplatform.models.personcenter.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

//未申报课程
public class JxjyUndeclaredListtRespModel extends ResponseModel {
    private String courseCredit;
    private String courseId;
    private String courseName;
    private String declaredState;
    private String getCreditType;
    /**
     * isRequired is text rather than a boolean, so callers compare its string value themselves.
     */
    private String isRequired;
    private String url;

    public String getCourseCredit() {
        return courseCredit;
    }

    public String getCourseId() {
        return courseId;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getDeclaredState() {
        return declaredState;
    }

    /**
     * The accessor pair keeps the field name getCreditType as it stands, so callers must use the
     * doubled names getGetCreditType and setGetCreditType.
     */
    public String getGetCreditType() {
        return getCreditType;
    }

    public String getIsRequired() {
        return isRequired;
    }

    public String getUrl() {
        return url;
    }

    public void setCourseCredit(String courseCredit) {
        this.courseCredit = courseCredit;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public void setDeclaredState(String declaredState) {
        this.declaredState = declaredState;
    }

    public void setGetCreditType(String getCreditType) {
        this.getCreditType = getCreditType;
    }

    public void setIsRequired(String isRequired) {
        this.isRequired = isRequired;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
