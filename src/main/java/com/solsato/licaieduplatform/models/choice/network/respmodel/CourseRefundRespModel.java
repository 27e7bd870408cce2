/*
 * Carries the refund, renewal and limit details for one course as mutable fields with plain
 * getters and setters. Flags, amounts and bounds are all held as Strings, so callers parse or
 * compare the text themselves. Two nested lists, mark info and remould tips, are stored and
 * returned by reference. A numeric validTime sits beside a text validTimeout, and the setters do
 * not keep the two in step.
 */
package com.solsato.licaieduplatform.models.choice.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

public class CourseRefundRespModel extends ResponseModel {

    /**
     * Message and label texts are shown as stored; none is composed from other fields here.
     */
    private String beginMsg;
    private String buttonName;
    private String campusCertificationUrl;
    /**
     * Like the other isX, hasX and canX fields below, this is text rather than a boolean, so a
     * null or unexpected value is passed through unchanged.
     */
    private String canRenew;
    private String certificateName;
    private String courseMsg;
    private String courseUrl;
    private String declareValidateMsg;
    private String hasMailAddress;
    private String isCourseGone;
    private String isFirstExpired;
    private String isOldBuy;
    private String isStartRefund;
    private String isView;
    private String isViewButton;
    private String limitMsg;
    private String limitType;
    private String liveType;
    /**
     * Null until set; the setter keeps the caller's list instance.
     */
    private List<RefundMarkRespModel> markInfo;
    /**
     * Bounds are text, so String.compareTo would rank "10" below "9"; parse both max and min
     * before comparing them as numbers.
     */
    private String max;
    private String min;
    private String moduleId;
    private String needMail;
    private String orderId;
    /**
     * Price is kept as text, so no rounding or currency handling happens in this class.
     */
    private String price;
    private String refundStatus;
    /**
     * Each element carries its own buttons and item ids; the list is shared by reference.
     */
    private List<CourseRemouldRespModel> remouldTip;
    private String renewalText;
    private String studyStatus;
    private String type;
    /**
     * Defaults to 0 until set, so 0 cannot be told apart from an unset value.
     */
    private long validTime;
    /**
     * Text counterpart to validTime; changing one never changes the other.
     */
    private String validTimeout;

    public String getBeginMsg() {
        return beginMsg;
    }

    public String getButtonName() {
        return buttonName;
    }

    public String getCampusCertificationUrl() {
        return campusCertificationUrl;
    }

    public String getCanRenew() {
        return canRenew;
    }

    public String getCertificateName() {
        return certificateName;
    }

    public String getCourseMsg() {
        return courseMsg;
    }

    public String getCourseUrl() {
        return courseUrl;
    }

    public String getDeclareValidateMsg() {
        return declareValidateMsg;
    }

    public String getHasMailAddress() {
        return hasMailAddress;
    }

    public String getIsCourseGone() {
        return isCourseGone;
    }

    public String getIsFirstExpired() {
        return isFirstExpired;
    }

    public String getIsOldBuy() {
        return isOldBuy;
    }

    public String getIsStartRefund() {
        return isStartRefund;
    }

    public String getIsView() {
        return isView;
    }

    public String getIsViewButton() {
        return isViewButton;
    }

    public String getLimitMsg() {
        return limitMsg;
    }

    public String getLimitType() {
        return limitType;
    }

    public String getLiveType() {
        return liveType;
    }

    public List<RefundMarkRespModel> getMarkInfo() {
        return markInfo;
    }

    public String getMax() {
        return max;
    }

    public String getMin() {
        return min;
    }

    public String getModuleId() {
        return moduleId;
    }

    public String getNeedMail() {
        return needMail;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPrice() {
        return price;
    }

    public String getRefundStatus() {
        return refundStatus;
    }

    public List<CourseRemouldRespModel> getRemouldTip() {
        return remouldTip;
    }

    public String getRenewalText() {
        return renewalText;
    }

    public String getStudyStatus() {
        return studyStatus;
    }

    public String getType() {
        return type;
    }

    /**
     * Returns the stored long as is, or 0 if setValidTime was never called.
     */
    public long getValidTime() {
        return validTime;
    }

    public String getValidTimeout() {
        return validTimeout;
    }

    public void setBeginMsg(String beginMsg) {
        this.beginMsg = beginMsg;
    }

    public void setButtonName(String buttonName) {
        this.buttonName = buttonName;
    }

    public void setCampusCertificationUrl(String campusCertificationUrl) {
        this.campusCertificationUrl = campusCertificationUrl;
    }

    public void setCanRenew(String canRenew) {
        this.canRenew = canRenew;
    }

    public void setCertificateName(String certificateName) {
        this.certificateName = certificateName;
    }

    public void setCourseMsg(String courseMsg) {
        this.courseMsg = courseMsg;
    }

    public void setCourseUrl(String courseUrl) {
        this.courseUrl = courseUrl;
    }

    public void setDeclareValidateMsg(String declareValidateMsg) {
        this.declareValidateMsg = declareValidateMsg;
    }

    public void setHasMailAddress(String hasMailAddress) {
        this.hasMailAddress = hasMailAddress;
    }

    public void setIsCourseGone(String isCourseGone) {
        this.isCourseGone = isCourseGone;
    }

    public void setIsFirstExpired(String isFirstExpired) {
        this.isFirstExpired = isFirstExpired;
    }

    public void setIsOldBuy(String isOldBuy) {
        this.isOldBuy = isOldBuy;
    }

    public void setIsStartRefund(String isStartRefund) {
        this.isStartRefund = isStartRefund;
    }

    public void setIsView(String isView) {
        this.isView = isView;
    }

    public void setIsViewButton(String isViewButton) {
        this.isViewButton = isViewButton;
    }

    public void setLimitMsg(String limitMsg) {
        this.limitMsg = limitMsg;
    }

    public void setLimitType(String limitType) {
        this.limitType = limitType;
    }

    public void setLiveType(String liveType) {
        this.liveType = liveType;
    }

    public void setMarkInfo(List<RefundMarkRespModel> markInfo) {
        this.markInfo = markInfo;
    }

    public void setMax(String max) {
        this.max = max;
    }

    public void setMin(String min) {
        this.min = min;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    public void setNeedMail(String needMail) {
        this.needMail = needMail;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setRefundStatus(String refundStatus) {
        this.refundStatus = refundStatus;
    }

    /**
     * Keeps the caller's list, so later edits to it are visible through getRemouldTip().
     */
    public void setRemouldTip(List<CourseRemouldRespModel> remouldTip) {
        this.remouldTip = remouldTip;
    }

    public void setRenewalText(String renewalText) {
        this.renewalText = renewalText;
    }

    public void setStudyStatus(String studyStatus) {
        this.studyStatus = studyStatus;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setValidTime(long validTime) {
        this.validTime = validTime;
    }

    /**
     * Overwrites only the text value; validTime stays as it was.
     */
    public void setValidTimeout(String validTimeout) {
        this.validTimeout = validTimeout;
    }
}
