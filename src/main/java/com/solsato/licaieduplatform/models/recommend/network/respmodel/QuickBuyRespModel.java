/*
 * Holds the quick-buy menu data: a list of RecommendListRespModel entries with credit, price and
 * creditDesc as text. All fields are private and are read only through getters, and id has no
 * getter.
 */
package com.solsato.licaieduplatform.models.recommend.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

/**
 * 菜单-首页，快速购买
 */

public class QuickBuyRespModel extends ResponseModel {

    private int id;
    private List<RecommendListRespModel> lists;
    private String credit;
    private String price;
    private String creditDesc;

    public String getCredit() {
        return credit;
    }

    public String getCreditDesc() {
        return creditDesc;
    }

    public List<RecommendListRespModel> getLists() {
        return lists;
    }

    public String getPrice() {
        return price;
    }
}
