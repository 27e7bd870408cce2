/*
 * Request model with the uids string and a list of ShopCartDeleteGoodReqModel entries, each naming
 * an item, parents and region. The setter stores the caller's list reference, not a copy.
 */
package com.solsato.licaieduplatform.models.personcenter.network.reqmodel;

import com.solsato.licaieduplatform.bases.network.reqmodel.BaseRequestModel;

import java.util.List;

public class ShopCarDeleteReqModel extends BaseRequestModel {

    private String uids;
    private List<ShopCartDeleteGoodReqModel> goods;

    public String getUids() {
        return uids;
    }

    public List<ShopCartDeleteGoodReqModel> getGoods() {
        return goods;
    }

    public void setUids(String uids) {
        this.uids = uids;
    }

    public void setGoods(List<ShopCartDeleteGoodReqModel> goods) {
        this.goods = goods;
    }
}
