/*
 * Response data for an assistant entry: an icon URL, a tip text, a detail URL and a list of goods
 * ids. Each value passes through its getter and setter unchanged.
 */
package com.solsato.licaieduplatform.models.navigation.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

/**
 * ai助教
 */
public class AiAssistantRespModel extends ResponseModel {

    private String iconUrl;
    private String tips;
    private String detailUrl;
    /**
     * Null when never set; the getter returns the stored list itself, so a caller's edits show up
     * in this object.
     */
    private List<String> goodsIds;

    public String getDetailUrl() {
        return detailUrl;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public List<String> getGoodsIds() {
        return goodsIds;
    }

    public void setGoodsIds(List<String> goodsIds) {
        this.goodsIds = goodsIds;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }
}
