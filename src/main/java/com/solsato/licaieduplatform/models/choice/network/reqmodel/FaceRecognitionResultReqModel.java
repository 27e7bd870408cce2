/*
 * Query for a face recognition result, keyed by certifyId and eventType, with a token, a uuid, a
 * video position and a debug flag.
 */
package com.solsato.licaieduplatform.models.choice.network.reqmodel;

import com.solsato.licaieduplatform.bases.network.reqmodel.BaseRequestModel;

/**
 * 人脸识别结果查询接口
 */
public class FaceRecognitionResultReqModel extends BaseRequestModel{
    private String certifyId;//认证的唯一key
    /**
     * The only field that is not a String, so it defaults to false rather than null. Its accessors
     * isDebug and setDebug follow the boolean bean pattern, which makes the property name debug
     * while the field itself is named isDebug.
     */
    private boolean isDebug;//是否以调试模式请求接口
    private String eventType;//请求接口业务类型
    private String token;
    private String uuid;
    private String videoPosition;

    public String getCertifyId() {
        return certifyId;
    }

    public String getEventType() {
        return eventType;
    }

    public String getToken() {
        return token;
    }

    public String getUuid() {
        return uuid;
    }

    public String getVideoPosition() {
        return videoPosition;
    }

    public boolean isDebug() {
        return isDebug;
    }

    public void setCertifyId(String certifyId) {
        this.certifyId = certifyId;
    }

    public void setDebug(boolean debug) {
        isDebug = debug;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setVideoPosition(String videoPosition) {
        this.videoPosition = videoPosition;
    }
}
