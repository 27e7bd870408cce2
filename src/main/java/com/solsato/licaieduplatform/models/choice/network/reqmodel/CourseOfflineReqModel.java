/*
 * Groups a list of CourseOfflineItemReqModel entries with a uids string for an offline-course
 * request. The list is kept by reference and may be null or empty, because nothing here checks it.
 */
package com.solsato.licaieduplatform.models.choice.network.reqmodel;

import com.solsato.licaieduplatform.bases.network.reqmodel.BaseRequestModel;

import java.util.List;

/**
 * ** 下载中心下线课程
 */
public class CourseOfflineReqModel extends BaseRequestModel {
     private List<CourseOfflineItemReqModel> list;
    private String uids;

    public List<CourseOfflineItemReqModel> getList() {
        return list;
    }

    public String getUids() {
        return uids;
    }

    public void setList(List<CourseOfflineItemReqModel> list) {
        this.list = list;
    }

    public void setUids(String uids) {
        this.uids = uids;
    }
}
