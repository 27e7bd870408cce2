/*
 * Wraps one page of course products: a list of product entries plus paging and filter values held
 * as text. Each field has a plain getter and setter, and the list is shared by reference.
 */
package com.solsato.licaieduplatform.models.choice.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

public class CourseProductRespModel extends ResponseModel {

    private int id;
    private String itemId;
    private String learnStatus;
    /**
     * Null until set, and an empty list is stored as given; callers iterating it must handle both
     * cases.
     */
    private List<CourseProductItemRespModel> list;

    private String orderType;
    /**
     * The page number is text, so paging arithmetic needs Integer.parseInt or similar first.
     */
    private String pageNum;
    private String userInfoIds;

    public int getId() {
        return id;
    }

    public String getItemId() {
        return itemId;
    }

    public String getLearnStatus() {
        return learnStatus;
    }

    public List<CourseProductItemRespModel> getList() {
        return list;
    }

    public String getOrderType() {
        return orderType;
    }

    public String getPageNum() {
        return pageNum;
    }

    public String getUserInfoIds() {
        return userInfoIds;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setLearnStatus(String learnStatus) {
        this.learnStatus = learnStatus;
    }

    /**
     * Keeps the caller's list instance rather than copying it.
     */
    public void setList(List<CourseProductItemRespModel> list) {
        this.list = list;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public void setPageNum(String pageNum) {
        this.pageNum = pageNum;
    }

    public void setUserInfoIds(String userInfoIds) {
        this.userInfoIds = userInfoIds;
    }
}
