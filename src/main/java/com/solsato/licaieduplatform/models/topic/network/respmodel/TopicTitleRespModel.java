/*
 * Holds a list of type entries, reusing CourseAnswerTypeItemRespModel from the choice package,
 * with a forCache String and an int id that defaults to 0 when never set.
 */
package com.solsato.licaieduplatform.models.topic.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.CourseAnswerTypeItemRespModel;

import java.util.List;

public class TopicTitleRespModel extends ResponseModel {
    private String forCache;
    private int id;
    private List<CourseAnswerTypeItemRespModel> typeList;

    public String getForCache() {
        return forCache;
    }

    public int getId() {
        return id;
    }

    /**
     * Returns the stored list itself, so a caller's changes to it show here; it is null if never
     * assigned.
     */
    public List<CourseAnswerTypeItemRespModel> getTypeList() {
        return typeList;
    }

    public void setForCache(String forCache) {
        this.forCache = forCache;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTypeList(List<CourseAnswerTypeItemRespModel> typeList) {
        this.typeList = typeList;
    }
}
