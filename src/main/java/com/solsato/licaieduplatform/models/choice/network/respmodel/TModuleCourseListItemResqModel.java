/*
 * Response model for one entry in a module's course list. It carries display data (icon, title,
 * subtitle), media data (URL, length) and identity data (id, item id and type, parents,
 * structure). Each getter returns its field as stored and each setter replaces it, with no checks
 * or conversion. Object fields stay null and id stays 0 until something sets them. The entry can
 * hold a TModuleCourseListResponseModel, and that class holds a list of these entries, so the two
 * types can nest inside each other.
 */
package com.solsato.licaieduplatform.models.choice.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

/**
 * 文字内容模块列表
 */
//获取资源集合（电子模块详情）
public class TModuleCourseListItemResqModel extends ResponseModel {

    private String iconUrl;

    /**
     * The only primitive field, so an unset id reads as 0 rather than null; 0 cannot be told apart
     * from a real id of 0.
     */
    private int id;

    private String itemId;

    private String itemType;

    /**
     * Held as text, not a number, so any arithmetic on the media length has to parse it first and
     * handle null or malformed values.
     */
    private String mediaLength;

    private String subtitle;

    private String mediaUrl;

    /**
     * Points to the enclosing list type, which holds entries of this class, so code that walks
     * both directions must guard against revisiting the same objects.
     */
    private TModuleCourseListResponseModel listResponseModel;

    private String title;

    private String parents;

    private String structure;

    public String getIconUrl() {
        return iconUrl;
    }

    public int getId() {
        return id;
    }

    public String getItemId() {
        return itemId;
    }

    public String getItemType() {
        return itemType;
    }

    public String getMediaLength() {
        return mediaLength;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public TModuleCourseListResponseModel getListResponseModel() {
        return listResponseModel;
    }

    public String getTitle() {
        return title;
    }

    public String getParents() {
        return parents;
    }

    public String getStructure() {
        return structure;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public void setMediaLength(String mediaLength) {
        this.mediaLength = mediaLength;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setMediaUrl(String mediaUrl) {
        this.mediaUrl = mediaUrl;
    }

    public void setListResponseModel(TModuleCourseListResponseModel listResponseModel) {
        this.listResponseModel = listResponseModel;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setParents(String parents) {
        this.parents = parents;
    }

    public void setStructure(String structure) {
        this.structure = structure;
    }
}
