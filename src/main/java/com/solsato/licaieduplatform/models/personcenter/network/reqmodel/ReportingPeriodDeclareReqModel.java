/*
 * Request model with a project id, a project type, the greditId and uids. All are strings stored
 * unchanged.
 */
package com.solsato.licaieduplatform.models.personcenter.network.reqmodel;

import com.solsato.licaieduplatform.bases.network.reqmodel.BaseRequestModel;

/**
 * 批量学时申报
 */
public class ReportingPeriodDeclareReqModel extends BaseRequestModel {

    private String projectId; //1   项目id
    /**
     * The type is text such as "3", and the setter accepts anything, including values outside the
     * listed codes.
     */
    private String projectType; //item_content_type     商品类型 1.视频 2.信用商品 3.直播 5.党议通 6学分
    private String greditId; //   string  1   学时id
    /**
     * Like the other fields, it is null until set, and the getters never supply defaults.
     */
    private String uids; //   string  1

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getProjectType() {
        return projectType;
    }

    public void setProjectType(String projectType) {
        this.projectType = projectType;
    }

    public String getGreditId() {
        return greditId;
    }

    public void setGreditId(String greditId) {
        this.greditId = greditId;
    }

    public String getUids() {
        return uids;
    }

    public void setUids(String uids) {
        this.uids = uids;
    }
}
