/*
 * One group in the public course-selection center: a title, a numeric ID, and the list of
 * CourseRespModel entries in that group.
 */
package com.solsato.licaieduplatform.models.choose.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

/**
 * 公共选课中心首页集合
 */
public class CourseChooseListRespModel extends ResponseModel {

    /**
     * Has no initializer, so it is null until setChoiceList runs.
     */
    private List<CourseRespModel> choiceList;
    private int id;
    private String choiceTitle;

    public List<CourseRespModel> getChoiceList() {
        return choiceList;
    }

    public void setChoiceList(List<CourseRespModel> choiceList) {
        this.choiceList = choiceList;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getChoiceTitle() {
        return choiceTitle;
    }

    public void setChoiceTitle(String choiceTitle) {
        this.choiceTitle = choiceTitle;
    }
}
