/*
 * Holds one entry of a cart reply. ShoppingCartResponseModel carries a list of these. Identifiers,
 * display texts, a price, a credit string, a teaching type and a selection flag sit in private
 * fields behind getters and setters that store and return values unchanged, with no checks or
 * conversions. teachUrl and releaseDuration are public and have no accessors, so code reads and
 * writes them directly. The primitive fields read as 0.0 and false until set, while every String
 * field stays null until set.
 */
package com.solsato.licaieduplatform.models.personcenter.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

public class ShoppingCartItemResponseModel extends ResponseModel {
    private String itemId;
    private String goodsId;
    private String parents;
    private String region;
    private String title;
    private String subTitle;
    private String imgUrl;
    /**
     * Primitive double, so an item built without a price reads 0.0; no rounding or currency
     * handling is applied here.
     */
    private double price;
    /**
     * Kept as text rather than a number, so any arithmetic on it needs the caller to parse it
     * first.
     */
    private String credit;
    private String teachingtype;
    /**
     * Primitive boolean, so a new item starts unchecked (false) until setCheck(true) is called.
     */
    private boolean check;
    public String teachUrl;
    public String releaseDuration;

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getParents() {
        return parents;
    }

    public void setParents(String parents) {
        this.parents = parents;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getCredit() {
        return credit;
    }

    public void setCredit(String credit) {
        this.credit = credit;
    }

    public String getTeachingtype() {
        return teachingtype;
    }

    public void setTeachingtype(String teachingtype) {
        this.teachingtype = teachingtype;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
