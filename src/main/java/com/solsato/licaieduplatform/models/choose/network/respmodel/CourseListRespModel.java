/*
 * Shared course-list response: current page, cache flag, numeric ID, list type, and the
 * choiceResult list of RecommendListRespModel items. getData and setData are a second pair of
 * accessors for the forCache field.
 */
package com.solsato.licaieduplatform.models.choose.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.RecommendListRespModel;

import java.util.List;

/**
 * <p/>
 * 课程列表 - 公共
 */
public class CourseListRespModel extends ResponseModel {


    private String currentPage;
    private String forCache;// 缓存信息
    private int id; // id
    private String listType;//请求类别
    /**
     * Null until setChoiceResult runs. Callers should null-check it before iterating.
     */
    private List<RecommendListRespModel> choiceResult; // 添加对碰接口集合

    public String getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(String currentPage) {
        this.currentPage = currentPage;
    }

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

    public String getListType() {
        return listType;
    }

    public void setListType(String listType) {
        this.listType = listType;
    }

    public List<RecommendListRespModel> getChoiceResult() {
        return choiceResult;
    }

    public void setChoiceResult(List<RecommendListRespModel> choiceResult) {
        this.choiceResult = choiceResult;
    }

    // 与 forCache 共用同一字段
    public String getData() {
        return forCache;
    }
    /**
     * Writes the same field as setForCache, so each overwrites the other. For example,
     * setForCache("1") followed by setData("0") leaves getForCache returning "0".
     */
    public void setData(String forCache) {
        this.forCache = forCache;
    }
}
