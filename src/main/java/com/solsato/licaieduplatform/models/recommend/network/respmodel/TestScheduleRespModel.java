/*
 * Holds one page of schedule rows together with an id and a course name. The list can be read and
 * replaced, while pageNum and uids are write-only here: callers set them to record which page and
 * which user the stored list belongs to.
 */
package com.solsato.licaieduplatform.models.recommend.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

/**
 * 考试辅导直播日程（按页、按用户缓存）
 */
public class TestScheduleRespModel extends ResponseModel {
    private int id;
    private String courseName;
    private List<TestScheduleItemRespModel> list;
    private String pageNum;
    private String uids;

    public int getId() {
        return id;
    }

    public String getCourseName() {
        return courseName;
    }

    public List<TestScheduleItemRespModel> getList() {
        return list;
    }

    public void setList(List<TestScheduleItemRespModel> list) {
        this.list = list;
    }

    public void setPageNum(String pageNum) {
        this.pageNum = pageNum;
    }

    public void setUids(String uids) {
        this.uids = uids;
    }
}
