/*
 * Carries eight String fields for one teacher entry, each with a plain getter and setter, on top
 * of ResponseModel. Every field starts as null, and no setter checks, trims or converts what it is
 * given.
 */
package com.solsato.licaieduplatform.models.choice.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

public class SectionTeacherRespModel extends ResponseModel {
    private String education;
    /**
     * isExist and isRemark are Strings rather than booleans, so callers compare their text, and a
     * null value means the field was never set.
     */
    private String isExist;
    private String isRemark;
    /**
     * itemId, projectId and resourceId are all Strings, so identifiers are compared with equals,
     * not ==.
     */
    private String itemId;
    private String photoUrl;
    private String projectId;
    private String resourceId;
    private String teacherName;

    public String getEducation() {
        return education;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public String getIsExist() {
        return isExist;
    }

    public void setIsExist(String isExist) {
        this.isExist = isExist;
    }

    public String getIsRemark() {
        return isRemark;
    }

    public void setIsRemark(String isRemark) {
        this.isRemark = isRemark;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }
}
