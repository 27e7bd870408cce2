/*
 * Describes one continuing-education course entry with title, credit, declare and isRequired
 * strings, each stored and returned unchanged by plain accessors.
 */
package com.solsato.licaieduplatform.models.personcenter.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

/**
 * 描述 继续教育课程列表
 */
public class EducationGoodsItemRespModel extends ResponseModel {
    private String credit;
    private String declare;
    /**
     * A flag kept as a string rather than a boolean, so checks on it are string comparisons.
     */
    private String isRequired;
    private String title;


    public String getCredit() {
        return credit;
    }

    public String getDeclare() {
        return declare;
    }

    public String getIsRequired() {
        return isRequired;
    }

    public String getTitle() {
        return title;
    }

    public void setCredit(String credit) {
        this.credit = credit;
    }

    public void setDeclare(String declare) {
        this.declare = declare;
    }

    public void setIsRequired(String isRequired) {
        this.isRequired = isRequired;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
