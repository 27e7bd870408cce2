/*
 * Shared description of one course or material entry. It holds the small and large image URLs,
 * detail and share URLs, numeric ID, product ID and type fields, media type, login and purchase
 * flags, parent and region IDs, price, study count, titles, tags and a top marker. Every field
 * except id is a String, so numbers and flags are kept exactly as received and compared as text.
 * The class only stores values: each field has a plain getter and setter, and nothing is converted
 * or derived.
 */
package com.solsato.licaieduplatform.models.choose.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

/**
 * 职业勖章，学历升级，推荐教材 - 公共
 */
public class CourseRespModel extends ResponseModel {

    private String bigImgUrl;
    private String detailUrl;
    /**
     * The only int field, so it reads as 0 when the response omits it; the other fields read as
     * null.
     */
    private int id; // id
    private String imgUrl;
    /**
     * Compared as the text "true" or "false". A null value matches neither case.
     */
    private String isBuy; //true:直接进入，false:跳立即续费
    private String itemId;//商品ID
    private String itemType;
    private String listType;
    /**
     * Held as text, so a check for the video-and-reading case compares against "4".
     */
    private String mediaType;// 媒体类型 1-暂无阅读和视频，2-有阅读，3-有视频，4-有视频和阅读
    /**
     * A text flag like isBuy. Code that needs a boolean has to compare against "true" itself.
     */
    private String needLogin; // 未登录 true：需要， false：不需要
    /**
     * Paired with region, matching the parents and region fields the request models send for the
     * same product.
     */
    private String parents;//地区父级ID
    /**
     * Kept as a String. Any arithmetic or formatting needs explicit parsing by the caller, and
     * parsing can fail on non-numeric text.
     */
    private String price;
    private String region;//地区ID
    private String relateProductType;
    private String serialTag; // 标签
    private String shareUrl;
    private String structure;
    /**
     * Also a String, so sorting or summing study counts needs parsing first.
     */
    private String studyNum;// 学习人数
    private String subTitle; // 子标题名称
    private String tabs; //标签
    private String time; //链接
    private String title;//标题名称
    private String top; // 置顶


    public String getBigImgUrl() {
        return bigImgUrl;
    }

    public void setBigImgUrl(String bigImgUrl) {
        this.bigImgUrl = bigImgUrl;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getIsBuy() {
        return isBuy;
    }

    public void setIsBuy(String isBuy) {
        this.isBuy = isBuy;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getItemType() {
        return itemType;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public String getListType() {
        return listType;
    }

    public void setListType(String listType) {
        this.listType = listType;
    }

    public String getMediaType() {
        return mediaType;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    public String getNeedLogin() {
        return needLogin;
    }

    public void setNeedLogin(String needLogin) {
        this.needLogin = needLogin;
    }

    public String getParents() {
        return parents;
    }

    public void setParents(String parents) {
        this.parents = parents;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getRelateProductType() {
        return relateProductType;
    }

    public void setRelateProductType(String relateProductType) {
        this.relateProductType = relateProductType;
    }

    public String getSerialTag() {
        return serialTag;
    }

    public void setSerialTag(String serialTag) {
        this.serialTag = serialTag;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getStructure() {
        return structure;
    }

    public void setStructure(String structure) {
        this.structure = structure;
    }

    public String getStudyNum() {
        return studyNum;
    }

    public void setStudyNum(String studyNum) {
        this.studyNum = studyNum;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getTabs() {
        return tabs;
    }

    public void setTabs(String tabs) {
        this.tabs = tabs;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTop() {
        return top;
    }

    public void setTop(String top) {
        this.top = top;
    }
}
