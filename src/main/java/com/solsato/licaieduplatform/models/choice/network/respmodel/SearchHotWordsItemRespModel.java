/*
 * Holds one search record as plain fields with a getter and setter each, extending ResponseModel.
 * No method checks or converts input, and each setter stores its argument as given, including
 * null.
 */
package com.solsato.licaieduplatform.models.choice.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

public class SearchHotWordsItemRespModel extends ResponseModel {
    /**
     * Kept as a String, so no date parsing happens here; a caller that needs a time value must
     * parse it.
     */
    private String createTimeStr;
    private int id;
    /**
     * A nested SearchHotWordsRespModel that stays null until setModel is called, so getModel can
     * return null.
     */
    private SearchHotWordsRespModel model;
    private String searchResults;
    private String searchText;
    private String status;
    private String userId;

    public String getCreateTimeStr() {
        return createTimeStr;
    }

    public void setCreateTimeStr(String createTimeStr) {
        this.createTimeStr = createTimeStr;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public SearchHotWordsRespModel getModel() {
        return model;
    }

    public void setModel(SearchHotWordsRespModel model) {
        this.model = model;
    }

    public String getSearchResults() {
        return searchResults;
    }

    public void setSearchResults(String searchResults) {
        this.searchResults = searchResults;
    }

    public String getSearchText() {
        return searchText;
    }

    public void setSearchText(String searchText) {
        this.searchText = searchText;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
