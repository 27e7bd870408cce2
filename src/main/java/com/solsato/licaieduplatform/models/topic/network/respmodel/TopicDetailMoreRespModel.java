/*
 * Holds a further list of TopicDetailItemRespModel comment entries and an int id, which defaults
 * to 0 when never set.
 */
package com.solsato.licaieduplatform.models.topic.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

public class TopicDetailMoreRespModel extends ResponseModel {
    private List<TopicDetailItemRespModel> allList;
    private int id;

    /**
     * Returns the stored list itself rather than a copy, or null if it was never assigned.
     */
    public List<TopicDetailItemRespModel> getAllList() {
        return this.allList;
    }

    public int getId() {
        return this.id;
    }

    public void setAllList(List<TopicDetailItemRespModel> allList) {
        this.allList = allList;
    }

    public void setId(int id) {
        this.id = id;
    }
}
