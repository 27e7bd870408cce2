/*
 * Carries a list of agreement ids and a list of goods ids, along with three device-related
 * strings. Every field is private and reachable only through the accessors below. Those accessors
 * do no validation and store the same list objects they receive.
 */
package com.solsato.licaieduplatform.models.personcenter.network.reqmodel;

import com.solsato.licaieduplatform.bases.network.reqmodel.BaseRequestModel;

import java.util.List;

/**
 * 填写订单协议
 */
public class FillOrderAgreementReqModel extends BaseRequestModel {

    /**
     * Nothing here ties this list to goodsIds by index or size, so any pairing between them is
     * left to the caller.
     */
    private List<String> agreementIds;
    private List<String> goodsIds;
    private String deviceDns;
    private String deviceType;
    private String dnsSourceType;

    public List<String> getAgreementIds() {
        return agreementIds;
    }

    public String getDeviceDns() {
        return deviceDns;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getDnsSourceType() {
        return dnsSourceType;
    }

    public List<String> getGoodsIds() {
        return goodsIds;
    }

    public void setAgreementIds(List<String> agreementIds) {
        this.agreementIds = agreementIds;
    }

    public void setDeviceDns(String deviceDns) {
        this.deviceDns = deviceDns;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setDnsSourceType(String dnsSourceType) {
        this.dnsSourceType = dnsSourceType;
    }

    public void setGoodsIds(List<String> goodsIds) {
        this.goodsIds = goodsIds;
    }
}
