/*
 * Response model for video playback statistics. It combines identity and call data (id, call URL,
 * type, user ids and name, video URL, item id, operation type, parents, timestamp, play date,
 * network result) with four long counters and a list of per-event VideoStatisticsItemRespModel
 * entries. The counters have field initialisers, so a new instance reports one play and zero
 * successes, failures and interruptions before any setter runs. Setters only replace values;
 * nothing in the class adds to a counter or keeps the counters consistent with each other or with
 * the list.
 */
package com.solsato.licaieduplatform.models.choice.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

/**
 * 视频日志统计
 */
public class VideoStatisticsRespModel extends ResponseModel {

    private int id;

    /**
     * A String here but an int in VideoStatisticsItemRespModel, so the two error codes cannot be
     * compared without conversion.
     */
    private String errorCode;

    private String callUrl;

    private String type;

    /**
     * Kept as a single String even though the name is plural; any splitting is up to the caller.
     */
    private String uids;

    private String videoUrl;

    private String itemId;

    private String operationType;

    private String uname;

    private String parents;

    private String timestamp;

    /**
     * Starts at 1, not 0: a freshly built instance already counts one play, for example
     * getPlayCount() returns 1 while getSuccessCount() returns 0.
     */
    private long playCount = 1;

    private String playDate;

    /**
     * Starts at 0; setSuccessCount replaces the value rather than adding to it, so code that
     * counts must read, add and write back itself.
     */
    private long successCount = 0;

    private String netResult;

    /**
     * Like successCount, this starts at 0 and is only overwritten by its setter. Nothing requires
     * successCount plus failedCount to equal playCount.
     */
    private long failedCount = 0;

    /**
     * Interruptions are counted apart from failures and start at 0.
     */
    private long playInterruptCount = 0;

    /**
     * Null until set; entries point back to this type through their respModel field.
     */
    private List<VideoStatisticsItemRespModel> list;

    public int getId() {
        return id;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getCallUrl() {
        return callUrl;
    }

    public String getType() {
        return type;
    }

    public String getUids() {
        return uids;
    }

    public String getUname() {
        return uname;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getItemId() {
        return itemId;
    }

    public String getOperationType() {
        return operationType;
    }

    public String getParents() {
        return parents;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public long getPlayCount() {
        return playCount;
    }

    public String getPlayDate() {
        return playDate;
    }

    public long getSuccessCount() {
        return successCount;
    }

    public String getNetResult() {
        return netResult;
    }

    public long getFailedCount() {
        return failedCount;
    }

    public long getPlayInterruptCount() {
        return playInterruptCount;
    }

    public List<VideoStatisticsItemRespModel> getList() {
        return list;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setCallUrl(String callUrl) {
        this.callUrl = callUrl;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUids(String uids) {
        this.uids = uids;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setOperationType(String operationType) {
        this.operationType = operationType;
    }

    public void setParents(String parents) {
        this.parents = parents;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setPlayCount(long playCount) {
        this.playCount = playCount;
    }

    public void setPlayDate(String playDate) {
        this.playDate = playDate;
    }

    public void setSuccessCount(long successCount) {
        this.successCount = successCount;
    }

    public void setNetResult(String netResult) {
        this.netResult = netResult;
    }

    public void setFailedCount(long failedCount) {
        this.failedCount = failedCount;
    }

    public void setPlayInterruptCount(long playInterruptCount) {
        this.playInterruptCount = playInterruptCount;
    }

    public void setList(List<VideoStatisticsItemRespModel> list) {
        this.list = list;
    }
}
