/*
 * Holds one ad entry from an ad request. It stores ids for the ad, the item and the parent, image,
 * detail and share links, item and media type, price, region, related product type, structure,
 * tabs, title and type, plus a link to a NewsDetailRespModel. Every value except the int id is an
 * unparsed String. The accessors store and return references without copying, so the object is
 * mutable and is shared by everything that holds it.
 */
package com.solsato.licaieduplatform.models.choice.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

/**
 * 类描述：广告请求接口返回的列表信息
 */
public class NewsDetailAdItemModel extends ResponseModel {

    /**
     * 广告id
     */
    private String advId;
    /**
     * 大图地址
     */
    private String bigImgUrl;
    /**
     * The detail link is a separate string, and it is not derived from imgUrl or from shareUrl.
     */
    private String detailUrl;
    /**
     * An absent id leaves this at 0, and the ad is identified separately by the advId string.
     */
    private int id;
    /**
     * Kept apart from bigImgUrl. Each getter returns only its own field, with no fallback from one
     * to the other.
     */
    private String imgUrl;
    /**
     * 商品id
     */
    private String itemId;
    /**
     * 商品类型
     */
    private String itemType;
    /**
     * 媒体类型
     */
    private String mediaType;
    /**
     * 父项id
     */
    private String parents;
    /**
     * 商品价格
     */
    private String price;
    /**
     * The region is plain text, and no set of allowed values is enforced.
     */
    private String region;
    /**
     * 关联商品类型
     */
    private String relateProductType;
    /**
     * Holds the reference itself, so later changes to that NewsDetailRespModel are seen through
     * getRespModel. It is null until setRespModel runs.
     */
    private NewsDetailRespModel respModel;
    /**
     * The share link is stored independently of detailUrl, with no check or rewriting.
     */
    private String shareUrl;
    /**
     * 结构类别
     */
    private String structure;
    /**
     * Stored as one String, with no splitting or parsing here.
     */
    private String tabs;
    /**
     * 广告名称
     */
    private String title;
    /**
     * Stored separately from itemType, mediaType and relateProductType, and setting one of them
     * never changes the others.
     */
    private String type;

    public String getAdvId() {
        return advId;
    }

    public String getBigImgUrl() {
        return bigImgUrl;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public int getId() {
        return id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getItemId() {
        return itemId;
    }

    public String getItemType() {
        return itemType;
    }

    public String getMediaType() {
        return mediaType;
    }

    public String getParents() {
        return parents;
    }

    public String getPrice() {
        return price;
    }

    public String getRegion() {
        return region;
    }

    public String getRelateProductType() {
        return relateProductType;
    }

    public NewsDetailRespModel getRespModel() {
        return respModel;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getStructure() {
        return structure;
    }

    public String getTabs() {
        return tabs;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public void setAdvId(String advId) {
        this.advId = advId;
    }

    public void setBigImgUrl(String bigImgUrl) {
        this.bigImgUrl = bigImgUrl;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    public void setParents(String parents) {
        this.parents = parents;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setRelateProductType(String relateProductType) {
        this.relateProductType = relateProductType;
    }

    public void setRespModel(NewsDetailRespModel respModel) {
        this.respModel = respModel;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setStructure(String structure) {
        this.structure = structure;
    }

    public void setTabs(String tabs) {
        this.tabs = tabs;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }
}
