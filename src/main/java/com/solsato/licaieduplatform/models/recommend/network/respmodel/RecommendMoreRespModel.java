/*
 * Holds a further page of entries, with special_list carrying RecommendListRespModel items plus an
 * int id, and listType and pageNum kept as text.
 */
package com.solsato.licaieduplatform.models.recommend.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

public class RecommendMoreRespModel extends ResponseModel {
    /**
     * Uses the same item class as the main list, and stays null until setSpecial_list runs.
     */
    private List<RecommendListRespModel> special_list;
    private int id;

    private String listType;
    private String pageNum;

    public List<RecommendListRespModel> getSpecial_list() {
        return special_list;
    }

    public int getId() {
        return id;
    }

    public void setListType(String listType) {
        this.listType = listType;
    }

    public void setPageNum(String pageNum) {
        this.pageNum = pageNum;
    }

    public void setSpecial_list(List<RecommendListRespModel> special_list) {
        this.special_list = special_list;
    }

}
