/*
 * Carries one page of course comments: the items in list plus paging and ownership values such as
 * pageNum, totalSize, itemId and itemType. Each entry in list is a CourseCommentItemRespModel,
 * which can itself nest another CourseCommentRespModel for replies. The same class therefore
 * serves both the top level and reply pages.
 */
package com.solsato.licaieduplatform.models.choice.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

/**
 * 描述：对课程评论的响应实体类
 */
public class CourseCommentRespModel extends ResponseModel {
    private String deleteKey;
    private String grade;
    private int id;
    private String itemId;
    private String itemType;
    /**
     * Stays null until setList is called, so readers should not assume an empty list.
     */
    private List<CourseCommentItemRespModel> list;
    /**
     * Paging counts are strings, so a caller working out whether more pages exist must parse both
     * values and handle null or non-numeric text.
     */
    private String pageNum;
    private String parents;
    private String totalSize;


    public String getDeleteKey() {
        return deleteKey;
    }

    public String getGrade() {
        return grade;
    }

    public int getId() {
        return id;
    }

    public String getItemId() {
        return itemId;
    }

    public String getItemType() {
        return itemType;
    }

    public List<CourseCommentItemRespModel> getList() {
        return list;
    }

    public String getPageNum() {
        return pageNum;
    }

    public String getParents() {
        return parents;
    }

    public String getTotalSize() {
        return totalSize;
    }

    public void setDeleteKey(String deleteKey) {
        this.deleteKey = deleteKey;
    }

    public void setGrade(String grade) {
        this.grade = grade;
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

    public void setList(List<CourseCommentItemRespModel> list) {
        this.list = list;
    }

    public void setPageNum(String pageNum) {
        this.pageNum = pageNum;
    }

    public void setParents(String parents) {
        this.parents = parents;
    }

    public void setTotalSize(String totalSize) {
        this.totalSize = totalSize;
    }
}
