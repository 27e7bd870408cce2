/*
 * Carries activity detail data together with a nested LoginResModel, mixing String, int and
 * int-array fields; every member is a plain getter or setter that stores or returns the value
 * unchanged.
 */
package com.solsato.licaieduplatform.models.recommend.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.LoginResModel;

public class SiteAcitivitiesDetailInfoRespModel extends ResponseModel {

    /**
     * Nested object of another response type, kept by reference, so changes made through getInfo
     * show up in this model.
     */
    private LoginResModel info;
    private String city;
    private String credit;
    /**
     * The int fields stay 0 until their setters run, so here 0 cannot be told apart from a value
     * that was never set.
     */
    private int id;
    private String imgUrl;
    private int isCompleting;
    /**
     * The setter keeps the caller's array and the getter returns that same array, so edits on
     * either side are shared; it is null until set.
     */
    private int[] mustfill;
    private String price;
    private String time;
    private String title;

    public String getCity() {
        return city;
    }

    public String getCredit() {
        return credit;
    }

    public int getId() {
        return id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public LoginResModel getInfo() {
        return info;
    }

    public int getIsCompleting() {
        return isCompleting;
    }

    public int[] getMustfill() {
        return mustfill;
    }

    public String getPrice() {
        return price;
    }

    public String getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCredit(String credit) {
        this.credit = credit;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setInfo(LoginResModel info) {
        this.info = info;
    }

    public void setIsCompleting(int isCompleting) {
        this.isCompleting = isCompleting;
    }

    public void setMustfill(int[] mustfill) {
        this.mustfill = mustfill;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
