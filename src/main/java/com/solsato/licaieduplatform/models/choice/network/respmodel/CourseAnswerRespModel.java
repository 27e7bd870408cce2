/*
 * Page of course answers: a list of CourseAnswerItemRespModel entries, a list of
 * CourseAnswerTypeItemRespModel type options, a page number and identifying strings. Its toString
 * joins most of these fields into one text.
 */
package com.solsato.licaieduplatform.models.choice.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

public class CourseAnswerRespModel extends ResponseModel {
    private String deleteKey;
    private int id;
    private String itemId;
    private String itemType;
    private List<CourseAnswerItemRespModel> list;
    /**
     * Page number kept as a String; moving to the next page means parsing it (for example "2" to
     * 2), adding one and writing back "3".
     */
    private String pageNum;
    private String parents;
    /**
     * Type options whose respModel field can point back at this type, though nothing here sets
     * that link.
     */
    private List<CourseAnswerTypeItemRespModel> typeList;

    public String getDeleteKey() {
        return this.deleteKey;
    }

    public int getId() {
        return this.id;
    }

    public String getItemId() {
        return this.itemId;
    }

    public String getItemType() {
        return this.itemType;
    }

    public List<CourseAnswerItemRespModel> getList() {
        return this.list;
    }

    public String getPageNum() {
        return this.pageNum;
    }

    public String getParents() {
        return this.parents;
    }

    public List<CourseAnswerTypeItemRespModel> getTypeList() {
        return this.typeList;
    }

    public void setDeleteKey(String deleteKey) {
        this.deleteKey = deleteKey;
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

    public void setList(List<CourseAnswerItemRespModel> list) {
        this.list = list;
    }

    public void setPageNum(String pageNum) {
        this.pageNum = pageNum;
    }

    public void setParents(String parents) {
        this.parents = parents;
    }

    public void setTypeList(List<CourseAnswerTypeItemRespModel> typeList) {
        this.typeList = typeList;
    }

    @Override
    public String toString() {
        // Builds the text in the order id, itemId, itemType, parents, pageNum, deleteKey, list;
        // typeList is not included, and list is printed through each item's own toString.
        return "CourseAnswerRespModel{id=" + this.id + ", itemId='" + this.itemId + '\'' + ", itemType='" + this.itemType + '\'' + ", parents='" + this.parents + '\'' + ", pageNum='" + this.pageNum + '\'' + ", deleteKey='" + this.deleteKey + '\'' + ", list=" + this.list + '}';
    }
}
