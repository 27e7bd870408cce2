/*
 * Pairs a user id string with a list whose elements are ShoppingCartItemResponseModel objects.
 * Cart items of that type can therefore go into this request without any conversion.
 */
package com.solsato.licaieduplatform.models.personcenter.network.reqmodel;

import com.solsato.licaieduplatform.bases.network.reqmodel.BaseRequestModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.ShoppingCartItemResponseModel;

import java.util.List;

public class ExistGoodsQuickReqModel extends BaseRequestModel {

    private String uids;
    private List<ShoppingCartItemResponseModel> lists;


    public List<ShoppingCartItemResponseModel> getLists() {
        return lists;
    }

    public String getUids() {
        return uids;
    }

    /**
     * Stores the given list reference without copying it, so later edits to that list show up
     * here.
     */
    public void setLists(List<ShoppingCartItemResponseModel> lists) {
        this.lists = lists;
    }

    public void setUids(String uids) {
        this.uids = uids;
    }
}
