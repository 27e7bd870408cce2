/*
 * Response for the user's question list. It holds one page of AnswerItemRespModel entries and a
 * list of CourseAnswerTypeItemRespModel answer-type options with the chosen type and its value. It
 * also carries the unread count plus paging and user fields. All are private behind plain getters
 * and setters that store and return values unchanged.
 */
package com.solsato.licaieduplatform.models.personcenter.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.licaieduplatform.models.choice.network.respmodel.CourseAnswerTypeItemRespModel;

import java.util.List;

/**
 * Description:我问我答 返回model
 */
public class AnswerRespModel extends ResponseModel {
    private String forCache;
    /**
     * id is an int and reads 0 when unset, unlike the string fields, which read null.
     */
    private int id;
    private String itemId;
    private List<AnswerItemRespModel> list;
    private String pageNum;
    private String type;
    /**
     * typeList and list are returned as the stored lists themselves, so changes made through a
     * getter reach this model.
     */
    private List<CourseAnswerTypeItemRespModel> typeList;
    private String typeValue;
    private String uids;
    /**
     * unreadNum and pageNum are strings, so any count or page arithmetic has to parse them first.
     */
    private String unreadNum;

    public String getForCache() {
        return forCache;
    }

    public void setForCache(String forCache) {
        this.forCache = forCache;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public List<AnswerItemRespModel> getList() {
        return list;
    }

    public void setList(List<AnswerItemRespModel> list) {
        this.list = list;
    }

    public String getPageNum() {
        return pageNum;
    }

    public void setPageNum(String pageNum) {
        this.pageNum = pageNum;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<CourseAnswerTypeItemRespModel> getTypeList() {
        return typeList;
    }

    public void setTypeList(List<CourseAnswerTypeItemRespModel> typeList) {
        this.typeList = typeList;
    }

    public String getTypeValue() {
        return typeValue;
    }

    public void setTypeValue(String typeValue) {
        this.typeValue = typeValue;
    }

    public String getUids() {
        return uids;
    }

    public void setUids(String uids) {
        this.uids = uids;
    }

    public String getUnreadNum() {
        return unreadNum;
    }

    public void setUnreadNum(String unreadNum) {
        this.unreadNum = unreadNum;
    }
}
