/*
 * Request body with a project identifier, a list of edit items and a uids string. Each value is
 * filled through its own setter and then carried as a BaseRequestModel.
 */
package com.solsato.licaieduplatform.models.choice.network.reqmodel;

import com.solsato.licaieduplatform.bases.network.reqmodel.BaseRequestModel;

import java.util.List;

public class CourseEditReqModel extends BaseRequestModel {

    private String projectId;//项目号
    /**
     * Kept by reference, because setList stores the caller's list without copying it; later
     * changes to that list show through getList.
     */
    private List<CourseEditItemReqModel> list;
    private String uids;

    public List<CourseEditItemReqModel> getList() {
        return list;
    }

    public String getProjectId() {
        return projectId;
    }

    public String getUids() {
        return uids;
    }

    public void setList(List<CourseEditItemReqModel> list) {
        this.list = list;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public void setUids(String uids) {
        this.uids = uids;
    }
}
