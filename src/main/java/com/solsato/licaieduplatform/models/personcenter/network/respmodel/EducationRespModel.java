/*
 * Carries the continuing-education data: several tip strings, URLs, a certificate state, a goods
 * list of plain strings, and two nested models for certificate info and process info. Getters and
 * setters only store and return references. The fields are declared at the bottom of the class,
 * after the accessors. Java permits this because no field has an initializer that depends on
 * order.
 */
package com.solsato.licaieduplatform.models.personcenter.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.CertificateInfoRespModel;

/**
 * 描述 继续教育响应
 */
public class EducationRespModel extends ResponseModel {
    private String blackTip;
    private String certTestUrl;

    public String getBlackTip() {
        return blackTip;
    }

    public String getCertTestUrl() {
        return certTestUrl;
    }

    /**
     * Returns the nested certificate model, or null when none was set.
     */
    public CertificateInfoRespModel getCertificateInfo() {
        return certificateInfo;
    }

    public String getCertificateState() {
        return certificateState;
    }

    /**
     * Returns the array itself, not a copy, so changes to its elements are visible through this
     * model.
     */
    public String[] getGoodsList() {
        return goodsList;
    }

    public String getJxjyExplainUrl() {
        return jxjyExplainUrl;
    }

    public JxjyProcessInfoRespModel getJxjyProcessInfo() {
        return jxjyProcessInfo;
    }

    public String getOrdinaryTip() {
        return ordinaryTip;
    }

    public String getProcessTip() {
        return processTip;
    }

    public String getSpecialTip() {
        return specialTip;
    }

    public String getUrl() {
        return url;
    }

    public void setBlackTip(String blackTip) {
        this.blackTip = blackTip;
    }

    public void setCertTestUrl(String certTestUrl) {
        this.certTestUrl = certTestUrl;
    }

    public void setCertificateInfo(CertificateInfoRespModel certificateInfo) {
        this.certificateInfo = certificateInfo;
    }

    public void setCertificateState(String certificateState) {
        this.certificateState = certificateState;
    }

    /**
     * Keeps the caller's array reference, so later changes to that array show up here.
     */
    public void setGoodsList(String[] goodsList) {
        this.goodsList = goodsList;
    }

    public void setJxjyExplainUrl(String jxjyExplainUrl) {
        this.jxjyExplainUrl = jxjyExplainUrl;
    }

    public void setJxjyProcessInfo(JxjyProcessInfoRespModel jxjyProcessInfo) {
        this.jxjyProcessInfo = jxjyProcessInfo;
    }

    public void setOrdinaryTip(String ordinaryTip) {
        this.ordinaryTip = ordinaryTip;
    }

    public void setProcessTip(String processTip) {
        this.processTip = processTip;
    }

    public void setSpecialTip(String specialTip) {
        this.specialTip = specialTip;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    private CertificateInfoRespModel certificateInfo;//证照信息
    private String certificateState;//证照状态，1：已认证，0：未认证
    /**
     * A plain string array, unlike the course entries described by EducationGoodsItemRespModel.
     */
    private String[] goodsList;
    private String jxjyExplainUrl;
    /**
     * Nested process model, null until it is set.
     */
    private JxjyProcessInfoRespModel jxjyProcessInfo;
    private String ordinaryTip;
    private String processTip;
    private String specialTip;
    private String url;

}
