/*
 * Parameters for loading the preferred-service list on the exam sign-up screen. The page number
 * and uids can be read back, while project is write-only. The page number is a string and stays
 * null until setPageNum is called.
 */
package com.solsato.licaieduplatform.models.recommend.network.reqmodel;

import com.solsato.licaieduplatform.bases.network.reqmodel.BaseRequestModel;

/**
 * 资格考试报名界面，获取优选服务列表数据 网络请求参数
 */
public class TestScheduleReqModel extends BaseRequestModel {
    private String pageNum;
    private String project;
    private String uids;

    public String getPageNum() {
        return this.pageNum;
    }

    public String getUids() {
        return this.uids;
    }

    public void setPageNum(String pageNum) {
        this.pageNum = pageNum;
    }

    public void setProject(String project) {
        this.project = project;
    }

    public void setUids(String uids) {
        this.uids = uids;
    }
}
