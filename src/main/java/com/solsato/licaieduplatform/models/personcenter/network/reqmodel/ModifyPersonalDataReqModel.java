/*
 * Collects editable profile fields for a personal data update: identity, education, contact, work
 * and location values, mostly code strings behind getters and setters that store input unchanged.
 * A second group of public fields holds display names beside those codes, together with parents
 * and itemId. That group has no accessors, so callers assign it directly. Only position is an
 * array; every other field is a String.
 */
package com.solsato.licaieduplatform.models.personcenter.network.reqmodel;

import com.solsato.licaieduplatform.bases.network.reqmodel.BaseRequestModel;

/**
 * 修改个人资料
 */
public class ModifyPersonalDataReqModel extends BaseRequestModel {

    private String uids;
    // 真实姓名
    private String realName;
    //姓名拼音
    private String namePinYin;
    // 出生日期
    private String birthday;
    // 性别
    private String sex;
    // 国籍
    private String nationCode;
    //毕业院校
    private String schoolCode;
    //最高学历
    private String degree1;
    //最高学位
    private String degree2;
    //所学专业
    private String major;
    //证件种类
    private String certificateType;
    //证件号码
    private String certificateNum;
    //绑定手机号
    private String mobile;
    //邮箱
    private String email;
    //绑定用户名
    private String userName;
    //昵称
    private String nickName;
    //工作开始时间
    private String workBeginningTime;
    //所在地编码
    private String locationCode;
    //街道
    private String street;
    private String organizationCode;
    //国家编码
    private String countryCode;
    //职位
    private String[] position;
    /**
     * Public and outside the accessor set, so it is written and read directly.
     */
    public String tempOrgName;

    /*******************以下字段为中文名称***********************************************/

    public String countryName;
    /**
     * These public name fields are independent of the code fields. Setting a code never updates
     * its name, so both must be assigned for them to match.
     */
    public String locationName;
    public String organizationName;
    public String sexName;
    public String certificateName;
    public String parents;
    // productID
    public String itemId;


    public String getBirthday() {
        return birthday;
    }

    public String getCertificateNum() {
        return certificateNum;
    }

    public String getCertificateType() {
        return certificateType;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getDegree1() {
        return degree1;
    }

    public String getDegree2() {
        return degree2;
    }

    public String getEmail() {
        return email;
    }

    public String getLocationCode() {
        return locationCode;
    }

    public String getMajor() {
        return major;
    }

    public String getMobile() {
        return mobile;
    }

    public String getNamePinYin() {
        return namePinYin;
    }

    public String getNationCode() {
        return nationCode;
    }

    public String getNickName() {
        return nickName;
    }

    public String getOrganizationCode() {
        return organizationCode;
    }

    /**
     * Returns the internal array itself, so changing an element through the result changes this
     * model.
     */
    public String[] getPosition() {
        return position;
    }

    public String getRealName() {
        return realName;
    }

    public String getSchoolCode() {
        return schoolCode;
    }

    public String getSex() {
        return sex;
    }

    public String getStreet() {
        return street;
    }

    public String getUids() {
        return uids;
    }

    public String getUserName() {
        return userName;
    }

    public String getWorkBeginningTime() {
        return workBeginningTime;
    }

    /**
     * The birthday is a plain String; no date format is checked or converted here.
     */
    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    /**
     * The certificate number is stored unchanged and is not checked against certificateType.
     */
    public void setCertificateNum(String certificateNum) {
        this.certificateNum = certificateNum;
    }

    public void setCertificateType(String certificateType) {
        this.certificateType = certificateType;
    }

    /**
     * Only countryCode changes here; countryName must be assigned separately.
     */
    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setDegree1(String degree1) {
        this.degree1 = degree1;
    }

    public void setDegree2(String degree2) {
        this.degree2 = degree2;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * Touches only locationCode; locationName is a separate field left as it was.
     */
    public void setLocationCode(String locationCode) {
        this.locationCode = locationCode;
    }

    public void setMajor(String major) {
        this.major = major;
    }

    /**
     * Stored as given, with no number format check here.
     */
    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setNamePinYin(String namePinYin) {
        this.namePinYin = namePinYin;
    }

    public void setNationCode(String nationCode) {
        this.nationCode = nationCode;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    /**
     * Sets only the code; organizationName is a separate public field and is left unchanged.
     */
    public void setOrganizationCode(String organizationCode) {
        this.organizationCode = organizationCode;
    }

    /**
     * Stores the caller's array without copying it; an empty array and null are both accepted as
     * is.
     */
    public void setPosition(String[] position) {
        this.position = position;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setSchoolCode(String schoolCode) {
        this.schoolCode = schoolCode;
    }

    /**
     * Only the sex code is set; sexName is left as it was.
     */
    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public void setUids(String uids) {
        this.uids = uids;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * The work start time is likewise stored as given, with no parsing.
     */
    public void setWorkBeginningTime(String workBeginningTime) {
        this.workBeginningTime = workBeginningTime;
    }
}
