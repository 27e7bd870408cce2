/*
 * Describes one course record with six String fields and a double courseTime, all private behind
 * plain getters and setters that store and return values unchanged. Flag values such as
 * isRequired, isCurrentReporting and hasRegisterGrade are text, so callers compare them as strings
 * and must allow for null.
 */
package com.solsato.licaieduplatform.models.personcenter.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

public class ReportingRecordItemRespModel extends ResponseModel {
    private String courseName;
    /**
     * courseTime is a double, so fractional values such as 1.5 are kept and an unset value reads
     * as 0.0; courseCredit, by contrast, is a String.
     */
    private double courseTime;
    private String courseCredit;
    private String declareDate;
    private String isRequired;
    private String isCurrentReporting;
    private String hasRegisterGrade;

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public double getCourseTime() {
        return courseTime;
    }

    public void setCourseTime(double courseTime) {
        this.courseTime = courseTime;
    }

    public String getCourseCredit() {
        return courseCredit;
    }

    public void setCourseCredit(String courseCredit) {
        this.courseCredit = courseCredit;
    }

    public String getDeclareDate() {
        return declareDate;
    }

    public void setDeclareDate(String declareDate) {
        this.declareDate = declareDate;
    }

    public String getIsRequired() {
        return isRequired;
    }

    public void setIsRequired(String isRequired) {
        this.isRequired = isRequired;
    }

    public String getIsCurrentReporting() {
        return isCurrentReporting;
    }

    public void setIsCurrentReporting(String isCurrentReporting) {
        this.isCurrentReporting = isCurrentReporting;
    }

    public String getHasRegisterGrade() {
        return hasRegisterGrade;
    }

    public void setHasRegisterGrade(String hasRegisterGrade) {
        this.hasRegisterGrade = hasRegisterGrade;
    }
}
