/*
 * Describes a course's table of contents: the chapters in list as CourseChapterRespModel entries,
 * an H5 link in detailUrl, and progress values for series courses. Every field is a plain value
 * set and read through accessors, with no derived data. Counts such as finishCount and videoCount
 * are strings, so a progress figure like 3 of 10 needs both values parsed first. The caller must
 * also handle null when the setters were never called.
 */
package com.solsato.licaieduplatform.models.choice.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

/**
 * 描述：对课程目录的响应实体类
 */
public class CourseDetailsRespModel extends ResponseModel {
    private String deleteKey;
    private String detailUrl;    //课程目录H5链接
    private int id;
    private String itemId;
    private String itemType;
    private List<CourseChapterRespModel> list;
    private String parents;
    private String uids;

    private String isSerialTalk;//是否是系列直播 0-否 1-是
    private String finishCount;//视频完成数
    private String videoCount;//视频总集数
    /**
     * Unlike the other strings, this starts as an empty string, so getCurCourseIndex returns ""
     * rather than null for a non-series course unless a setter stores null.
     */
    private String curCourseIndex = "";//当前课程的集数 用于系列课程


    public String getCurCourseIndex() {
        return curCourseIndex;
    }

    public String getDeleteKey() {
        return deleteKey;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public String getFinishCount() {
        return finishCount;
    }

    public int getId() {
        return id;
    }

    public String getIsSerialTalk() {
        return isSerialTalk;
    }

    public String getItemId() {
        return itemId;
    }

    public String getItemType() {
        return itemType;
    }

    /**
     * Returns the stored list itself, not a copy, and returns null when setList was never called.
     */
    public List<CourseChapterRespModel> getList() {
        return list;
    }

    public String getParents() {
        return parents;
    }

    public String getUids() {
        return uids;
    }

    public String getVideoCount() {
        return videoCount;
    }

    public void setCurCourseIndex(String curCourseIndex) {
        this.curCourseIndex = curCourseIndex;
    }

    public void setDeleteKey(String deleteKey) {
        this.deleteKey = deleteKey;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public void setFinishCount(String finishCount) {
        this.finishCount = finishCount;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsSerialTalk(String isSerialTalk) {
        this.isSerialTalk = isSerialTalk;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public void setList(List<CourseChapterRespModel> list) {
        this.list = list;
    }

    public void setParents(String parents) {
        this.parents = parents;
    }

    public void setUids(String uids) {
        this.uids = uids;
    }

    public void setVideoCount(String videoCount) {
        this.videoCount = videoCount;
    }
}
