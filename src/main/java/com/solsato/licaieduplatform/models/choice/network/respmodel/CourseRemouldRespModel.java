/*
 * Holds one remould tip: a title, messages, a text flag, a list of item ids and a list of button
 * models. Each value has a plain getter and setter, and both lists are kept by reference.
 */
package com.solsato.licaieduplatform.models.choice.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

public class CourseRemouldRespModel extends ResponseModel {

    private String bottomTip;
    /**
     * Null until set; button order is whatever order the list was given in.
     */
    private List<RemouldBtnItemRespModel> btnList;
    private String courseMsg;
    /**
     * A text flag rather than a boolean, so callers compare it as a string.
     */
    private String isShowNever;
    /**
     * Ids are strings and duplicates are kept, since a List does no de-duplication.
     */
    private List<String> itemIds;
    private String title;

    public String getBottomTip() {
        return bottomTip;
    }

    public List<RemouldBtnItemRespModel> getBtnList() {
        return btnList;
    }

    public String getCourseMsg() {
        return courseMsg;
    }

    public String getIsShowNever() {
        return isShowNever;
    }

    public List<String> getItemIds() {
        return itemIds;
    }

    public String getTitle() {
        return title;
    }

    public void setBottomTip(String bottomTip) {
        this.bottomTip = bottomTip;
    }

    public void setBtnList(List<RemouldBtnItemRespModel> btnList) {
        this.btnList = btnList;
    }

    public void setCourseMsg(String courseMsg) {
        this.courseMsg = courseMsg;
    }

    public void setIsShowNever(String isShowNever) {
        this.isShowNever = isShowNever;
    }

    public void setItemIds(List<String> itemIds) {
        this.itemIds = itemIds;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
