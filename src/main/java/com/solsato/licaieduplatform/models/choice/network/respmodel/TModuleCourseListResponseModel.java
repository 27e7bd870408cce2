/*
 * Response model for one page of a module's course list. It pairs request-style identity fields
 * (id, item id and type, user id, parents, page number) with the list of
 * TModuleCourseListItemResqModel entries. Accessors read and write the fields directly, so the
 * list is returned as the same reference that was set, and changes to it show through.
 */
package com.solsato.licaieduplatform.models.choice.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

/**
 * 文字内容模块列表
 */
//获取资源集合（电子模块详情）

public class TModuleCourseListResponseModel extends ResponseModel {


    private int id;

    private String itemId;

    private String itemType;

    private String userId;

    private String parents;

    /**
     * The page number is a String, so page stepping needs parsing; null means it was never set.
     */
    private String pageNum;

    /**
     * Null until set, and possibly empty; callers iterating it should check both cases.
     */
    private List<TModuleCourseListItemResqModel> list;

    public int getId() {
        return id;
    }

    public String getItemId() {
        return itemId;
    }

    public String getItemType() {
        return itemType;
    }

    public String getUserId() {
        return userId;
    }

    public String getParents() {
        return parents;
    }

    public String getPageNum() {
        return pageNum;
    }

    public List<TModuleCourseListItemResqModel> getList() {
        return list;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setParents(String parents) {
        this.parents = parents;
    }

    public void setPageNum(String pageNum) {
        this.pageNum = pageNum;
    }

    public void setList(List<TModuleCourseListItemResqModel> list) {
        this.list = list;
    }
}
