/*
 * Holds one live playback entry: course and item ids, title, video URL, goods time, a link to a
 * CourseLiveItemRespModel, and int values for download and playback progress. The int fields are
 * plain numbers with no range checks, so any value passed to a setter is stored as given.
 */
package com.solsato.licaieduplatform.models.choice.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

/**
 * 类描述：直播回放条目
 */
public class LivePlaybackItemRespModel extends ResponseModel {

    /**
     * 课程id
     */
    private String courseId;
    /**
     * Neither download progress nor download status is bounded here. A setter stores negative or
     * very large values unchanged, and both values start at 0.
     */
    private int downloadProgress;
    private int downloadStatus;
    private String goodsTime;
    private int id;
    private String itemId;
    /**
     * 播放进度百分比
     */
    private int playPercent = 0;
    /**
     * Link to a related CourseLiveItemRespModel, which is null unless setRespModel stores one.
     */
    private CourseLiveItemRespModel respModel;
    /**
     * 播放开始位置
     */
    private int startPosition = 0;
    private String title;
    private String videoUrl;

    public String getCourseId() {
        return courseId;
    }

    public int getDownloadProgress() {
        return downloadProgress;
    }

    public int getDownloadStatus() {
        return downloadStatus;
    }

    public String getGoodsTime() {
        return goodsTime;
    }

    public int getId() {
        return id;
    }

    public String getItemId() {
        return itemId;
    }

    /**
     * Returns 0 until setPlayPercent runs, because the field is initialised to 0. Nothing here
     * keeps the value between 0 and 100.
     */
    public int getPlayPercent() {
        return playPercent;
    }

    public CourseLiveItemRespModel getRespModel() {
        return respModel;
    }

    /**
     * Reads 0 until setStartPosition stores another value, and this class does not fix its unit.
     */
    public int getStartPosition() {
        return startPosition;
    }

    public String getTitle() {
        return title;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public void setDownloadProgress(int downloadProgress) {
        this.downloadProgress = downloadProgress;
    }

    public void setDownloadStatus(int downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    public void setGoodsTime(String goodsTime) {
        this.goodsTime = goodsTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setPlayPercent(int playPercent) {
        this.playPercent = playPercent;
    }

    public void setRespModel(CourseLiveItemRespModel respModel) {
        this.respModel = respModel;
    }

    public void setStartPosition(int startPosition) {
        this.startPosition = startPosition;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
}
