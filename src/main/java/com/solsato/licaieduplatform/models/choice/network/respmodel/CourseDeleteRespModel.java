/*
 * Wraps the response for deleting course comments: an id, a forCache string and a list of
 * CourseDeleteItemRespModel entries, each carrying one deleted item's keys. getList returns the
 * stored list reference itself, so edits made through it change this object.
 */
package com.solsato.licaieduplatform.models.choice.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

/**
 * 描述：删除课程评论的响应实体类
 */
public class CourseDeleteRespModel extends ResponseModel {
    private String forCache;
    private int id;
    private List<CourseDeleteItemRespModel> list;

    public String getForCache() {
        return forCache;
    }

    public int getId() {
        return id;
    }

    public List<CourseDeleteItemRespModel> getList() {
        return list;
    }

    public void setForCache(String forCache) {
        this.forCache = forCache;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setList(List<CourseDeleteItemRespModel> list) {
        this.list = list;
    }
}
