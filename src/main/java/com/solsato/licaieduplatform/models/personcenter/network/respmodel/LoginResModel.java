/*
 * Holds the user profile returned at login. Most values are strings, and several are
 * PersonalDataBaseModel items whose code and name carry parts joined by "_". The helper methods
 * take a LoginResModel argument, read its location, organization, school or positions, and split
 * on "_". They either join the pieces with two spaces for display or pick the piece at a given
 * depth. The public fields isBanking, address, alert and tempOrgName are set directly. When
 * non-empty, tempOrgName, read from the receiving instance, replaces the organization text.
 */
package com.solsato.licaieduplatform.models.personcenter.network.respmodel;

import android.text.TextUtils;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.licaieduplatform.models.choose.network.respmodel.CheckAlertsRespModel;

import java.util.List;

public class LoginResModel extends ResponseModel {

    public String isBanking;
    /**
     * address is public and also has getAddress() and setAddress. It is separate from the text
     * built by getAddress(LoginResModel), which reads location and street instead.
     */
    public String address;
    public CheckAlertsRespModel alert;
    /**
     * id is an int, so it reads 0 until set.
     */
    private int id;
    private String certUrl;
    private String userName;
    private String photoUrl;
    private String nickName;
    private String realName;
    private String email;
    private String mobile;
    private String code;
    private String major;
    /**
     * getSubBranch splits this string on "_"; it does not read the position array below.
     */
    private String positions;
    /**
     * These models are read only through getCode() and getName(). The Code and String helpers
     * index each split array separately with the same depth, so code and name parts correspond
     * only when both strings have the same number of "_" pieces.
     */
    private PersonalDataBaseModel country;
    private PersonalDataBaseModel nation;
    private PersonalDataBaseModel degree1;
    private PersonalDataBaseModel degree2;
    private PersonalDataBaseModel school;
    private PersonalDataBaseModel organization;
    private PersonalDataBaseModel certificate;
    private String street;
    private PersonalDataBaseModel sex;
    /**
     * birthday and workBeginningTime are kept as text; nothing in this class parses them.
     */
    private String birthday;
    private PersonalDataBaseModel location;
    private String workBeginningTime;
    private String regNumber;
    private String studyPoint;
    private String jinkuCoin;
    /**
     * Counts such as orderCount and shoppingCarCount are strings, so any arithmetic needs parsing
     * by the caller.
     */
    private String orderCount;
    private String shoppingCarCount;
    private String isCanEditing;
    private String writePwdType;
    private String[] position;
    private String namePinYin;
    private String tipContent;
    /**
     * needPop and needSafeVertify are string flags; their accepted values are not checked here.
     */
    private String needPop;
    private String needSafeVertify;
    private String uids;
    private List<Coupon> coupon;
    private List<StatusInfo> statusInfo;

    //临时机构
    public String tempOrgName;

    /*
     * 获取用户地址信息
     */
    public String getAddress(LoginResModel data) {
        // Without a location, the street is returned as is. Otherwise each "_" part of the
        // location name is followed by two spaces and the street is appended last, so name "a_b"
        // with street "s" gives "a  b  s".
        PersonalDataBaseModel mBaseModel = data.getLocation();
        if (mBaseModel == null) return data.getStreet();
        String[] stringList = getLocationList(mBaseModel);
        StringBuilder builder = new StringBuilder();
        for (String item : stringList) {
            builder.append(item);
            builder.append("  ");
        }
        return builder.append(data.getStreet()).toString();
    }

    /*
     * 获取用户地域ID
     */
    public String getLocationCode(LoginResModel data, int depth) {
        String[] codeList;
        PersonalDataBaseModel mBaseModel = data.getLocation();
        if (mBaseModel == null) return "";
        // Splits the code, not the name, on "_" and returns the part at depth, or "" when depth is
        // past the end. For example, code "a_b_c" gives "b" for depth 1 and "" for depth 3. A
        // negative depth passes the length test and throws ArrayIndexOutOfBoundsException, so
        // depth must be zero or more.
        codeList = mBaseModel.getCode().split("_");
        return (codeList.length > depth) ? codeList[depth] : "";
    }

    /*
     * 获取用户地域描述
     */
    public String getLocationString(LoginResModel data, int depth) {
        PersonalDataBaseModel mBaseModel = data.getLocation();
        // This check is needed because getLocationList returns null for a null model, and reading
        // length on that would throw.
        if (mBaseModel == null) return "";
        String[] stringList = getLocationList(mBaseModel);
        // Same depth rule as getLocationCode, but over the name parts.
        return (stringList.length > depth) ? stringList[depth] : "";
    }

    /**
     * Shared by the location, organization and school helpers. It only splits the given model's
     * name on "_", so it is not tied to location. String.split drops trailing empty parts, so
     * "a_b_" yields two items.
     */
    public String[] getLocationList(PersonalDataBaseModel mBaseModel) {
        if (mBaseModel == null) return null;
        return mBaseModel.getName().split("_");
    }

    /*
     * 获取用户职位信息
     */

    public String getSubBranch(LoginResModel data) {

        // A null positions string gives "". Otherwise each "_" part gets two trailing spaces, so
        // "x_y" becomes "x  y  " with spaces left at the end.
        if (data.getPositions() == null) return "";
        String[] stringList = data.getPositions().split("_");

        StringBuilder builder = new StringBuilder();
        for (String s : stringList) {
            builder.append(s);
            builder.append("  ");
        }
        return builder.toString();

    }

    /*
     * 获取用户组织信息
     */
    public String getOrganization(LoginResModel data) {

        // tempOrgName comes from this object while the organization model comes from data, so the
        // override applies even when data is another instance. TextUtils.isEmpty treats null and
        // empty alike, so both fall through to the model.
        if (!TextUtils.isEmpty(tempOrgName)) {
            return tempOrgName;
        } else {
            PersonalDataBaseModel mBaseModel = data.getOrganization();
            if (mBaseModel == null) return "";
            // Organization name parts are joined the same way as in getSubBranch, each followed by
            // two spaces.
            String[] stringList = getLocationList(mBaseModel);
            StringBuilder builder = new StringBuilder();
            for (String item : stringList) {
                builder.append(item);
                builder.append("  ");
            }
            return builder.toString();
        }

    }

    /*
     * 获取用户机构ID
     */
    public String getOrganizationCode(LoginResModel data, int depth) {
        String[] codeList;
        PersonalDataBaseModel mBaseModel = data.getOrganization();
        if (mBaseModel == null) return "";
        // Same depth rule as getLocationCode, applied to the organization code. Unlike
        // getOrganization, this ignores tempOrgName.
        codeList = mBaseModel.getCode().split("_");
        return (codeList.length > depth) ? codeList[depth] : "";
    }

    /**
     * 获取用户机构描述
     */
    public String getOrganizationString(LoginResModel data, int depth) {
        PersonalDataBaseModel mBaseModel = data.getOrganization();
        if (mBaseModel == null) return "";
        String[] stringList = getLocationList(mBaseModel);
        // This also ignores tempOrgName, so its text can differ from getOrganization while an
        // override is set.
        return (stringList.length > depth) ? stringList[depth] : "";
    }

    /**
     * 获取学校ID
     */
    public String getSchoolCode(LoginResModel data, int depth) {
        String[] codeList;
        PersonalDataBaseModel mBaseModel = data.getSchool();
        if (mBaseModel == null) return "";
        // School code parts are indexed by depth, giving "" past the end, as for location.
        codeList = mBaseModel.getCode().split("_");
        return (codeList.length > depth) ? codeList[depth] : "";
    }


    /**
     * 获取学校描述
     */
    public String getSchoolString(LoginResModel data, int depth) {
        PersonalDataBaseModel mBaseModel = data.getSchool();
        if (mBaseModel == null) return "";
        // School name parts come from getLocationList, which splits any model's name on "_".
        String[] stringList = getLocationList(mBaseModel);
        return (stringList.length > depth) ? stringList[depth] : "";
    }


    public String getRegNumber() {
        return regNumber;
    }

    public void setRegNumber(String regNumber) {
        this.regNumber = regNumber;
    }

    public String getCertUrl() {
        return certUrl;
    }

    public void setCertUrl(String certUrl) {
        this.certUrl = certUrl;
    }

    public String getJinkuCoin() {
        return jinkuCoin;
    }

    public void setJinkuCoin(String jinkuCoin) {
        this.jinkuCoin = jinkuCoin;
    }

    public PersonalDataBaseModel getCertificate() {
        return certificate;
    }

    public void setCertificate(PersonalDataBaseModel certificate) {
        this.certificate = certificate;
    }

    public String getStudyPoint() {
        return studyPoint;
    }

    public void setStudyPoint(String studyPoint) {
        this.studyPoint = studyPoint;
    }

    public String getOrderCount() {
        return orderCount;
    }

    public void setOrderCount(String orderCount) {
        this.orderCount = orderCount;
    }

    public String getShoppingCarCount() {
        return shoppingCarCount;
    }

    public void setShoppingCarCount(String shoppingCarCount) {
        this.shoppingCarCount = shoppingCarCount;
    }

    public String getIsCanEditing() {
        return isCanEditing;
    }

    public void setIsCanEditing(String isCanEditing) {
        this.isCanEditing = isCanEditing;
    }

    public String getNamePinYin() {
        return namePinYin;
    }

    public void setNamePinYin(String namePinYin) {
        this.namePinYin = namePinYin;
    }

    public List<StatusInfo> getStatusInfo() {
        return statusInfo;
    }

    public void setStatusInfo(List<StatusInfo> statusInfo) {
        this.statusInfo = statusInfo;
    }

    public List<Coupon> getCoupon() {
        return coupon;
    }

    public void setCoupon(List<Coupon> coupon) {
        this.coupon = coupon;
    }

    public String getTipContent() {
        return tipContent;
    }

    public void setTipContent(String tipContent) {
        this.tipContent = tipContent;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMajor() {
        return major;
    }

    public void setMajor(String major) {
        this.major = major;
    }

    public String getPositions() {
        return positions;
    }

    public void setPositions(String positions) {
        this.positions = positions;
    }

    public PersonalDataBaseModel getCountry() {
        return country;
    }

    public void setCountry(PersonalDataBaseModel country) {
        this.country = country;
    }

    public PersonalDataBaseModel getNation() {
        return nation;
    }

    public void setNation(PersonalDataBaseModel nation) {
        this.nation = nation;
    }

    public PersonalDataBaseModel getDegree1() {
        return degree1;
    }

    public void setDegree1(PersonalDataBaseModel degree1) {
        this.degree1 = degree1;
    }

    public PersonalDataBaseModel getDegree2() {
        return degree2;
    }

    public void setDegree2(PersonalDataBaseModel degree2) {
        this.degree2 = degree2;
    }

    public PersonalDataBaseModel getSchool() {
        return school;
    }

    public void setSchool(PersonalDataBaseModel school) {
        this.school = school;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public PersonalDataBaseModel getSex() {
        return sex;
    }

    public void setSex(PersonalDataBaseModel sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public PersonalDataBaseModel getLocation() {
        return location;
    }

    public void setLocation(PersonalDataBaseModel location) {
        this.location = location;
    }

    public String getWorkBeginningTime() {
        return workBeginningTime;
    }

    public void setWorkBeginningTime(String workBeginningTime) {
        this.workBeginningTime = workBeginningTime;
    }

    public String getWritePwdType() {
        return writePwdType;
    }

    public void setWritePwdType(String writePwdType) {
        this.writePwdType = writePwdType;
    }

    public String[] getPosition() {
        return position;
    }

    public void setPosition(String[] position) {
        this.position = position;
    }

    public PersonalDataBaseModel getOrganization() {
        return organization;
    }

    public void setOrganization(PersonalDataBaseModel organization) {
        this.organization = organization;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getUids() {
        return uids;
    }

    public void setUids(String uids) {
        this.uids = uids;
    }

    public String getNeedPop() {
        return needPop;
    }

    public void setNeedPop(String needPop) {
        this.needPop = needPop;
    }

    public String getNeedSafeVertify() {
        return needSafeVertify;
    }

    public void setNeedSafeVertify(String needSafeVertify) {
        this.needSafeVertify = needSafeVertify;
    }

    /**
     * This no-argument overload returns the stored address field, not the text assembled from
     * location and street.
     */
    public String getAddress() {
        return address;
    }

}
