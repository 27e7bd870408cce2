/*
 * Holds one page of list entries. list carries RecommendListRespModel items, listType and pageNum
 * identify the page, and shareUrl travels with it. Each of the five private fields has a getter
 * and a setter.
 */
package com.solsato.licaieduplatform.models.recommend.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

public class RecommendTopRespModel extends ResponseModel {
    private int id;
    private String listType;
    /**
     * pageNum is text, so working out the next page means parsing it, and parsing null or
     * non-numeric text throws NumberFormatException.
     */
    private String pageNum;
    private List<RecommendListRespModel> list;
    private String shareUrl;
    public int getId() {
        return id;
    }

    public List<RecommendListRespModel> getList() {
        return list;
    }

    public String getShareUrl() {
        return shareUrl;
    }
    public void setId(int id) {
        this.id = id;
    }

    public void setList(List<RecommendListRespModel> list) {
        this.list = list;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }
    public void setListType(String listType) {
        this.listType = listType;
    }

    public void setPageNum(String pageNum) {
        this.pageNum = pageNum;
    }

    public String getListType() {
        return listType;
    }
    public String getPageNum() {
        return pageNum;
    }
}
