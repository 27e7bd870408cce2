/*
 * Response model for one video log entry: device type and system version, a timestamp, an error
 * code and description, a network status, and a reference back to a VideoStatisticsRespModel.
 * Accessors read and write fields directly; id and errorCode default to 0, the rest to null.
 */
package com.solsato.licaieduplatform.models.choice.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

/**
 * 视频日志统计item
 */
public class VideoStatisticsItemRespModel extends ResponseModel {

    private int id;

    private String deviceType;

    private String systemVersion;

    /**
     * The timestamp is text; its format is not set by this class.
     */
    private String timestamp;

    /**
     * An int here, while VideoStatisticsRespModel keeps errorCode as a String, so values moved
     * between the two need converting.
     */
    private int errorCode;
    private String errorDesc;

    /**
     * Points to the parent statistics type, whose list holds entries of this class, so the two can
     * form a loop of references.
     */
    private VideoStatisticsRespModel respModel;
    private String netStatus;

    public int getId() {
        return id;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getSystemVersion() {
        return systemVersion;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorDesc() {
        return errorDesc;
    }

    public VideoStatisticsRespModel getRespModel() {
        return respModel;
    }

    public String getNetStatus() {
        return netStatus;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setSystemVersion(String systemVersion) {
        this.systemVersion = systemVersion;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorDesc(String errorDesc) {
        this.errorDesc = errorDesc;
    }

    public void setRespModel(VideoStatisticsRespModel respModel) {
        this.respModel = respModel;
    }

    public void setNetStatus(String netStatus) {
        this.netStatus = netStatus;
    }
}
