/*
 * Response model for one tutor group taken from the recommend package's list and filter types. Its
 * three fields are stored and returned unchanged through their accessors.
 */
package com.solsato.licaieduplatform.models.choice.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.RecommendListRespModel;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.FilterRespModel;

import java.util.List;

/**
 * One tagged group. tagName labels it, list holds RecommendListRespModel entries from the
 * recommend package, and filter holds FilterRespModel entries.
 */
public class TestTutorItemRespModel extends ResponseModel {

    /**
     * Plain text label; nothing checks for null or duplicates across groups.
     */
    private String tagName;
    private List<RecommendListRespModel> list;
    private List<FilterRespModel> filter;

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public List<RecommendListRespModel> getList() {
        return list;
    }

    public void setList(List<RecommendListRespModel> list) {
        this.list = list;
    }

    public List<FilterRespModel> getFilter() {
        return filter;
    }

    public void setFilter(List<FilterRespModel> filter) {
        this.filter = filter;
    }
}
