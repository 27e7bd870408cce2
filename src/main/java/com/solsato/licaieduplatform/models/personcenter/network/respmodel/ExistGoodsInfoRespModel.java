/*
 * Describes one goods entry with id, name, parents and region strings. It is the element type of
 * the lists in ExistGoodsBaseRespModel and ExistGoodsQuickRespModel.
 */
package com.solsato.licaieduplatform.models.personcenter.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

/**
 * 描述:存在的商品信息
 */
public class ExistGoodsInfoRespModel extends ResponseModel {
    private String goodsId;
    private String goodsName;
    /**
     * Stored as one string; any structure inside it is not parsed here.
     */
    private String parents;
    private String region;

    public String getGoodsId() {
        return goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getParents() {
        return parents;
    }

    public String getRegion() {
        return region;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setParents(String parents) {
        this.parents = parents;
    }

    public void setRegion(String region) {
        this.region = region;
    }
}
