/*
 * Describes one credit task with text fields (title, content, image URL, type), two credit figures
 * (finishCredit and totalCredit) and two string flags (finishStatus and isShowProgress). Every
 * field is a string with a direct getter and setter, so no conversion happens here. The elements
 * of both lists in CreditTaskBaseResponseModel are of this type.
 */
package com.solsato.licaieduplatform.models.personcenter.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

/**
 * 描述 学币任务列表
 */
public class CreditTaskResponseModel extends ResponseModel {
    private String content;
    /**
     * Both credit figures are strings, so a progress ratio must parse both first: for example "3"
     * and "10" become 3 and 10 before dividing, giving 0.3.
     */
    private String finishCredit;
    private String finishStatus;
    private String imgUrl;
    /**
     * A flag held as a string, not a boolean, so any test on it is a string comparison.
     */
    private String isShowProgress;
    private String title;
    private String totalCredit;
    private String type;

    public String getContent() {
        return content;
    }

    public String getFinishCredit() {
        return finishCredit;
    }

    public String getFinishStatus() {
        return finishStatus;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getIsShowProgress() {
        return isShowProgress;
    }

    public String getTitle() {
        return title;
    }

    public String getTotalCredit() {
        return totalCredit;
    }

    public String getType() {
        return type;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setFinishCredit(String finishCredit) {
        this.finishCredit = finishCredit;
    }

    public void setFinishStatus(String finishStatus) {
        this.finishStatus = finishStatus;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setIsShowProgress(String isShowProgress) {
        this.isShowProgress = isShowProgress;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTotalCredit(String totalCredit) {
        this.totalCredit = totalCredit;
    }

    public void setType(String type) {
        this.type = type;
    }
}
