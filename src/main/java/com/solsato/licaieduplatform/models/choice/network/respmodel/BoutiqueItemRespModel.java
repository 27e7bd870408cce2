/*
 * Describes one boutique entry: counters and flags as text, an int id, a nested
 * RecommendListRespModel, and a reference to a BoutiqueRespModel. BoutiqueRespModel in turn holds
 * a list of these items, so the two types can refer to each other.
 */
package com.solsato.licaieduplatform.models.choice.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.licaieduplatform.models.recommend.network.respmodel.RecommendListRespModel;

public class BoutiqueItemRespModel extends ResponseModel {
    private String browseNum;
    private int id;
    private String isNew;
    private String isNewProduct;
    private RecommendListRespModel item;
    private String itemId;
    private String like;
    /**
     * BoutiqueRespModel has its own pageNum field; the two values are separate and no code here
     * keeps them in step.
     */
    private String pageNum;
    private String remark;
    /**
     * This reference to a BoutiqueRespModel is not filled in when the item is put into that
     * model's list. It stays null until setRespModel is called, and a walk that follows both links
     * can cycle between parent and child.
     */
    private BoutiqueRespModel respModel;

    public String getBrowseNum() {
        return browseNum;
    }

    public int getId() {
        return id;
    }

    public String getIsNew() {
        return isNew;
    }

    public String getIsNewProduct() {
        return isNewProduct;
    }

    public RecommendListRespModel getItem() {
        return item;
    }

    public String getItemId() {
        return itemId;
    }

    public String getLike() {
        return like;
    }

    public String getPageNum() {
        return pageNum;
    }

    public String getRemark() {
        return remark;
    }

    public BoutiqueRespModel getRespModel() {
        return respModel;
    }

    public void setBrowseNum(String browseNum) {
        this.browseNum = browseNum;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsNew(String isNew) {
        this.isNew = isNew;
    }

    public void setIsNewProduct(String isNewProduct) {
        this.isNewProduct = isNewProduct;
    }

    public void setItem(RecommendListRespModel item) {
        this.item = item;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setLike(String like) {
        this.like = like;
    }

    public void setPageNum(String pageNum) {
        this.pageNum = pageNum;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setRespModel(BoutiqueRespModel respModel) {
        this.respModel = respModel;
    }
}
