/*
 * Holds one playback statistics entry: who played what and where, play, success, failure and
 * interruption counts as strings, a network result flag, an error code, and a list of detailed
 * failures. It extends the framework's RequestModel. Instances are collected in
 * VideoStatisticsReqModel's list, and each can carry VideoStatisticsErrorReqModel records, which
 * gives a three-level nesting: batch, then entry, then error. Every setter stores its argument
 * unchanged, so the counts and the failure list are never derived from each other here.
 */
package com.solsato.licaieduplatform.models.choice.network.reqmodel;

import com.solsato.BaseFramework.libraries.common.model.RequestModel;

import java.util.List;

/**
 * function:视频回放统计实体类
 */

public class VideoStatisticsItemReqModel extends RequestModel {
    private String uids;        //用户ID
    private String parents;     //协议号
    private String playDate;    //播放日期
    /**
     * The counts are strings, so a tally such as 3 is passed as "3", and no arithmetic or range
     * check happens here.
     */
    private String playCount;   //播放次数
    private String itemId;      //操作ID
    private String type;        //类型
    private String videoUrl;    //视频地址
    private String callUrl;     //调用地址(包名)
    /**
     * Holds "0" or "1" by convention only; any string is accepted.
     */
    private String netResult;   //网络结果 0表示成功，1表示失败
    /**
     * failedCount and successCount are set independently and are not compared with playCount or
     * with the size of the failure list.
     */
    private String failedCount; //失败次数
    private String successCount;    //成功次数
    private String errorCode;   //错误代码
    private String playInterruptCount;  //回放中断次数
    private String uname;       //用户名称
    private String operationType;   //操作类型
    private String timestamp;   //时间
    /**
     * The setter stores the caller's list reference as given, so later changes to that list by the
     * caller show through the getter. It stays null until set.
     */
    private List<VideoStatisticsErrorReqModel> list; //失败列表

    /**
     * The accessors are declared in an order different from the fields, but each one still reads
     * or writes only its own field.
     */
    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public String getOperationType() {
        return operationType;
    }

    public void setOperationType(String operationType) {
        this.operationType = operationType;
    }

    public String getUids() {
        return uids;
    }

    public void setUids(String uids) {
        this.uids = uids;
    }

    public String getParents() {
        return parents;
    }

    public void setParents(String parents) {
        this.parents = parents;
    }

    public String getPlayDate() {
        return playDate;
    }

    public void setPlayDate(String playDate) {
        this.playDate = playDate;
    }

    public String getPlayCount() {
        return playCount;
    }

    public void setPlayCount(String playCount) {
        this.playCount = playCount;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getCallUrl() {
        return callUrl;
    }

    public void setCallUrl(String callUrl) {
        this.callUrl = callUrl;
    }

    public String getNetResult() {
        return netResult;
    }

    public void setNetResult(String netResult) {
        this.netResult = netResult;
    }

    public String getFailedCount() {
        return failedCount;
    }

    public void setFailedCount(String failedCount) {
        this.failedCount = failedCount;
    }

    public String getSuccessCount() {
        return successCount;
    }

    public void setSuccessCount(String successCount) {
        this.successCount = successCount;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getPlayInterruptCount() {
        return playInterruptCount;
    }

    public void setPlayInterruptCount(String playInterruptCount) {
        this.playInterruptCount = playInterruptCount;
    }

    public List<VideoStatisticsErrorReqModel> getList() {
        return list;
    }

    public void setList(List<VideoStatisticsErrorReqModel> list) {
        this.list = list;
    }
}
