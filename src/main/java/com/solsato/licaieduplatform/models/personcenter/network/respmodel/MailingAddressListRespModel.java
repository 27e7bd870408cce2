/*
 * Describes one mailing address. It holds recipient name, mobile, detail line and country code,
 * plus checked and default flags as strings. Its location object has a name holding region parts
 * joined by "_", and getAddress turns such a location into display text. It also has a field of
 * MailingAddressRespModel type, whose list holds items of this type, and
 * MailingAddressLocationResModel holds a field of this type, so these objects can reference one
 * another.
 */
package com.solsato.licaieduplatform.models.personcenter.network.respmodel;

import android.text.TextUtils;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

public class MailingAddressListRespModel extends ResponseModel {

    private String addressID;
    /**
     * This stays null until setMailingAddressRespModel is called.
     */
    private MailingAddressRespModel mailingAddressRespModel;
    private MailingAddressLocationResModel location;
    private String uids;
    private String mobile;
    private String name;
    /**
     * The field's spelling carries into getAdressDetail and setAdressDetail, so callers must use
     * it as is.
     */
    private String adressDetail;
    private String countryCode;
    /**
     * isChecked and isDefaultAddress are strings, so callers compare text rather than booleans.
     */
    private String isChecked;
    private String isDefaultAddress;
    private int id;


    /**
     * Uses the passed locationBean rather than this object's location. A null bean or a null or
     * empty name gives "". The "_" parts are concatenated with no separator, so "a_b" becomes
     * "ab", unlike the two-space join in LoginResModel.
     */
    public String getAddress(MailingAddressLocationResModel locationBean) {
        if (locationBean != null && !TextUtils.isEmpty(locationBean.getName())) {
            String[] stringList = locationBean.getName().split("_");
            StringBuilder builder = new StringBuilder();
            for (String item : stringList) {
                builder.append(item);
            }
            return builder.toString();
        }
        return "";
    }

    public String getAdressDetail() {
        return adressDetail;
    }

    public void setAdressDetail(String adressDetail) {
        this.adressDetail = adressDetail;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getIsChecked() {
        return isChecked;
    }

    public void setIsChecked(String isChecked) {
        this.isChecked = isChecked;
    }

    public String getIsDefaultAddress() {
        return isDefaultAddress;
    }

    public void setIsDefaultAddress(String isDefaultAddress) {
        this.isDefaultAddress = isDefaultAddress;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUids() {
        return uids;
    }

    public void setUids(String uids) {
        this.uids = uids;
    }

    public MailingAddressLocationResModel getLocation() {
        return location;
    }

    public void setLocation(MailingAddressLocationResModel locationBean) {
        this.location = locationBean;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public MailingAddressRespModel getMailingAddressRespModel() {
        return mailingAddressRespModel;
    }

    public void setMailingAddressRespModel(MailingAddressRespModel mailingAddressRespModel) {
        this.mailingAddressRespModel = mailingAddressRespModel;
    }

    public String getAddressID() {
        return addressID;
    }

    public void setAddressID(String addressID) {
        this.addressID = addressID;
    }
}
