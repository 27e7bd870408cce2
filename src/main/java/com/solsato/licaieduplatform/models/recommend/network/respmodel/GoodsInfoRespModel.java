/*
 * Holds product detail data: title, credit, study count, validity and course time, image and video
 * URLs, introduction, teacher, details and related courses. Only id, itemId, parents and
 * relatedCourse have getters. forCache, itemId, parents and relatedCourse have setters, so the
 * other private fields cannot be read from outside the class.
 */
package com.solsato.licaieduplatform.models.recommend.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

/**
 * 智能硬件 详情
 */

public class GoodsInfoRespModel extends ResponseModel {

    private String forCache;


    private int id;
    private String itemId;
    private String parents;

    private String title;
    private String credit;
    private String studyNum;
    private String validTime;
    private String courseTime;
    private String imgUrl;
    private String videoUrl;

    private String courseIntroduction;
    private String teacher;
    private String courseDetails;

    /**
     * getRelatedCourse returns this stored list itself, not a copy, and setRelatedCourse replaces
     * it.
     */
    private List<RecommendListRespModel> relatedCourse;
    private String isAudio;

    public int getId() {
        return id;
    }

    public List<RecommendListRespModel> getRelatedCourse() {
        return relatedCourse;
    }

    public String getItemId() {
        return itemId;
    }

    public String getParents() {
        return parents;
    }

    public void setForCache(String forCache) {
        this.forCache = forCache;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setParents(String parents) {
        this.parents = parents;
    }

    public void setRelatedCourse(List<RecommendListRespModel> relatedCourse) {
        this.relatedCourse = relatedCourse;
    }
}
