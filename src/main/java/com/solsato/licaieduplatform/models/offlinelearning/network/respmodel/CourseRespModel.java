/*
 * Response body for a course or product node that carries the list of downloadable items beneath
 * it; only the item list has accessors.
 */
package com.solsato.licaieduplatform.models.offlinelearning.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

/**
 * 类描述：视频学习列表响应
 */
public class CourseRespModel extends ResponseModel {
    private int itemId;// ID
    private String itemType;// "product":商品节点,"course":课程节点
    private String title;// 课程/商品标题
    private String parents;// 父节点id
    private List<DownloadVideoModel> listItems;// 课程列表

    public List<DownloadVideoModel> getListItems() {
        return listItems;
    }

    public void setListItems(List<DownloadVideoModel> listItems) {
        this.listItems = listItems;
    }

    @Override
    public String toString() {
        // Prints itemId under the label id, and prints each list element through
        // DownloadVideoModel's own toString.
        return "CourseRespModel [id=" + itemId + ", itemType=" + itemType + ", title=" + title + ", parents=" + parents + ", listItems=" + listItems + "]";
    }
}
