/*
 * Input for starting face recognition: an event id and type, a goods id and environment metadata.
 * Each value is set through a plain setter with no checks.
 */
package com.solsato.licaieduplatform.models.choice.network.reqmodel;

import com.solsato.licaieduplatform.bases.network.reqmodel.BaseRequestModel;

/**
 * 人脸识别初始化接口
 */
public class FaceRecognitionInitReqModel extends BaseRequestModel{
    private String eventId;//请求事件ID
    private String eventType;//请求接口业务类型
    private String goodsId;//商品Id
    /**
     * A single String, so any structured environment data must be serialized to text by the caller
     * before setMetaInfo is called.
     */
    private String metaInfo;//请求环境参数

    public String getEventId() {
        return eventId;
    }

    public String getEventType() {
        return eventType;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public String getMetaInfo() {
        return metaInfo;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public void setMetaInfo(String metaInfo) {
        this.metaInfo = metaInfo;
    }
}
