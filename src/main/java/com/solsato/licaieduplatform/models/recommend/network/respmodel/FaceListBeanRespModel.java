/*
 * One entry in the face-to-face list: title, address, image, region, status, time, registration
 * deadline, study count and several ids. Most fields have getters only. uids can only be set, and
 * detailAddress, detailUrl and id have no accessor, so callers cannot read the detail page URL
 * through this class.
 */
package com.solsato.licaieduplatform.models.recommend.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

public class FaceListBeanRespModel extends ResponseModel {
    private String address;
    private String detailAddress;
    private String detailUrl;//详情页面地址
    private int id;
    private String imgUrl;
    /**
     * isBuy is a String flag, not a boolean, so callers compare its text.
     */
    private String isBuy;
    private String itemId;
    private String itemType;
    private String parents;
    private String region;
    private String serviceId;
    private String signTime;//报名截止时间
    private String status;
    private String studyNum;
    private String subTitle;
    private String time;
    private String title;
    private String uids;

    public String getAddress() {
        return address;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getIsBuy() {
        return isBuy;
    }

    public String getItemId() {
        return itemId;
    }

    public String getItemType() {
        return itemType;
    }

    public String getParents() {
        return parents;
    }

    public String getRegion() {
        return region;
    }

    public String getServiceId() {
        return serviceId;
    }

    public String getSignTime() {
        return signTime;
    }

    public String getStatus() {
        return status;
    }

    public String getStudyNum() {
        return studyNum;
    }

    public String getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }

    public void setUids(String uids) {
        this.uids = uids;
    }
}
