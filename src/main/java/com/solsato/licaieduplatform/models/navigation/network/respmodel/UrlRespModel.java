/*
 * Response data bundling app-wide settings: agreement and help URLs, image sizing and quality
 * values, theme strings, keys and identifiers. Several private fields have only a getter, so they
 * cannot be set through this class. The public fields are read or written directly without
 * accessors.
 */
package com.solsato.licaieduplatform.models.navigation.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

public class UrlRespModel extends ResponseModel {
    private int id;
    private String aboutUs;
    private String registerProtocol;
    private String isForRelease;
    private String imgDefaultAddress;
    private String imgCacheVersion;
    /**
     * These public ints default to 0 when never assigned, so a reader cannot tell an unset size or
     * quality from an explicit zero.
     */
    public int targetWidth;
    public int targetHeight;
    public int unoriginalQuality;
    public int originalQuality;
    private String privacyAgreement;
    private String curYear;
    private String continueExplainUrl;

    public String aiQuestionUrl;


    public int offlineDay;//离线天数

    public String mobileKey;

    public String qiyuKey;


    public String themeName;
    public String themeTime;
    public String themeUrl;

    public String openApi;//服务商编号
    public String filingNumber;//备案号
    /**
     * A String flag rather than a boolean; the note lists 0 and 1, but nothing here rejects other
     * text or null.
     */
    public String hasPwdLogin;//是否允许支付密码登录 0 否 1是
    public String groupId;//商圈id

    public String creditName;//认证名称

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public String getAboutUs() {
        return aboutUs;
    }

    public String getRegisterProtocol() {
        return registerProtocol;
    }

    public String getIsForRelease() {
        return isForRelease;
    }

    public String getImgDefaultAddress() {
        return imgDefaultAddress;
    }

    public String getImgCacheVersion() {
        return imgCacheVersion;
    }

    public int getTargetWidth() {
        return targetWidth;
    }

    public int getTargetHeight() {
        return targetHeight;
    }

    public int getUnoriginalQuality() {
        return unoriginalQuality;
    }

    public int getOriginalQuality() {
        return originalQuality;
    }

    public String getPrivacyAgreement() {
        return privacyAgreement;
    }

    public String getCurYear() {
        return curYear;
    }

    public String getContinueExplainUrl() {
        return continueExplainUrl;
    }
}
