/*
 * Carries the fields of an address change request as plain mutable state: every field is private,
 * set through its setter and read back through its getter, with nothing validated or converted on
 * the way. String and object fields left unset read back as null and the int fields as 0, so a
 * caller that skips a setter sends those defaults.
 */
package com.solsato.licaieduplatform.models.personcenter.network.reqmodel;

import com.solsato.licaieduplatform.bases.network.reqmodel.BaseRequestModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.MailingAddressLocationResModel;

public class ModifyAddressReqModel extends BaseRequestModel {
    private int id;
    private int type;
    private String uids;
    private String addressID;
    private String countryCode;
    private String name;
    private String phone;
    /**
     * The setter keeps the MailingAddressLocationResModel reference it is given rather than a
     * copy, so later changes to that object show through getLocation.
     */
    private MailingAddressLocationResModel location;
    private String adressDetail;
    /**
     * Kept as a String rather than a boolean, so whatever text the caller sets is passed through
     * unchanged and has to be compared as text.
     */
    private String isDefaultAddress;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUids() {
        return uids;
    }

    public void setUids(String uids) {
        this.uids = uids;
    }

    public String getAddressID() {
        return addressID;
    }

    public void setAddressID(String addressID) {
        this.addressID = addressID;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public MailingAddressLocationResModel getLocation() {
        return location;
    }

    public void setLocation(MailingAddressLocationResModel location) {
        this.location = location;
    }

    public String getAdressDetail() {
        return adressDetail;
    }

    public void setAdressDetail(String adressDetail) {
        this.adressDetail = adressDetail;
    }

    public String getIsDefaultAddress() {
        return isDefaultAddress;
    }

    public void setIsDefaultAddress(String isDefaultAddress) {
        this.isDefaultAddress = isDefaultAddress;
    }
}
