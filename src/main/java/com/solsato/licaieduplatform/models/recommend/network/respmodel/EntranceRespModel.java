/*
 * Read-only admission data: applicant, admission text, ID photo URL, registration status, sign-up
 * time, title, a credit flag and a coupon list. Every field is private with only a getter, so
 * status values are compared as Strings and couponList may be null.
 */
package com.solsato.licaieduplatform.models.recommend.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

public class EntranceRespModel extends ResponseModel {
    private String admission;
    private String applyPerson;
    private List<CouponItemRespModel> couponList;
    private String idPhotoUrl;
    private String isGetCredit;
    private String regStatus;
    private String signTime;
    private String title;

    public String getAdmission() {
        return admission;
    }

    public String getApplyPerson() {
        return applyPerson;
    }

    public List<CouponItemRespModel> getCouponList() {
        return couponList;
    }

    public String getIdPhotoUrl() {
        return idPhotoUrl;
    }

    public String getIsGetCredit() {
        return isGetCredit;
    }

    public String getRegStatus() {
        return regStatus;
    }

    public String getSignTime() {
        return signTime;
    }

    public String getTitle() {
        return title;
    }
}
