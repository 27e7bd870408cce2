/*
 * Holds one page of course products as CourseProductItemRespModel entries. It also keeps an
 * explanation URL, a page number, a prompt for the not-enrolled case and an int id, all as
 * received.
 */
package com.solsato.licaieduplatform.models.choice.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

/**
 * 注释：课程商品列表接口返回
 */
public class MyContinueRespModel extends ResponseModel {

    private String explainUrl;
    private int id;
    /**
     * Null until it is set. An empty list and a null list are different states, and a caller has
     * to check for each separately.
     */
    private List<CourseProductItemRespModel> list;
    /**
     * The page number is kept as text, the same as in the other list wrappers, so it must be
     * parsed before use as a number.
     */
    private String pageNum;
    /**
     * 未报名提示语
     */
    private String undeclaredDesc;

    public String getExplainUrl() {
        return explainUrl;
    }

    public int getId() {
        return id;
    }

    public List<CourseProductItemRespModel> getList() {
        return list;
    }

    public String getPageNum() {
        return pageNum;
    }

    public String getUndeclaredDesc() {
        return undeclaredDesc;
    }

    public void setExplainUrl(String explainUrl) {
        this.explainUrl = explainUrl;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setList(List<CourseProductItemRespModel> list) {
        this.list = list;
    }

    public void setPageNum(String pageNum) {
        this.pageNum = pageNum;
    }

    public void setUndeclaredDesc(String undeclaredDesc) {
        this.undeclaredDesc = undeclaredDesc;
    }
}
