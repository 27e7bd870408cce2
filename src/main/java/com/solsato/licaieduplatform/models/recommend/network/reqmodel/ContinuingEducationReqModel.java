/*
 * Request parameters shared by the continuing-education endpoints and the teacher endpoint, built
 * on the common base request model. Callers fill it through its setters. Only the page number can
 * be read back, so paging code can read it and update it between requests.
 */
package com.solsato.licaieduplatform.models.recommend.network.reqmodel;

import com.solsato.licaieduplatform.bases.network.reqmodel.BaseRequestModel;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.FilterRespModel;

import java.util.List;

/**
 * 自定义界面网络请求参数模型（继续教育两个接口统一 区域：老师接口使用）
 */
public class ContinuingEducationReqModel extends BaseRequestModel {
    private String characterId;
    private String courseTimeId;
    /**
     * The setter stores the caller's list by reference, so later changes to that list also show up
     * in this model.
     */
    private List<FilterRespModel> filterList;
    private int id;
    /**
     * The page number is kept as a string, not a number.
     */
    private String pageNum;
    private String priceId;
    private String specialId;
    private String typeId;
    private String uids;

    public String getPageNum() {
        return pageNum;
    }

    public void setFilterList(List<FilterRespModel> filterList) {
        this.filterList = filterList;
    }

    public void setPageNum(String pageNum) {
        this.pageNum = pageNum;
    }

    public void setSpecialId(String specialId) {
        this.specialId = specialId;
    }

    public void setUids(String uids) {
        this.uids = uids;
    }
}
