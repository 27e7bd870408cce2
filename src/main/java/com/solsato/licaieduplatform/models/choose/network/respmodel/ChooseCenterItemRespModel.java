/*
 * One button entry in the choose-center list, holding its title, numeric ID and product ID.
 */
package com.solsato.licaieduplatform.models.choose.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

/**
 * <p/>
 * 选贷-选贷中心-冲刺中心和冲刺班列表按钮 响应Model
 */
public class ChooseCenterItemRespModel extends ResponseModel {


    private String choiceTitle; // 标示
    /**
     * An int, so it reads as 0 when never set, while the String fields read as null.
     */
    private int id;// 选贷中心ID
    private String itemId;// 商品ID

    public String getChoiceTitle() {
        return choiceTitle;
    }

    public void setChoiceTitle(String choiceTitle) {
        this.choiceTitle = choiceTitle;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }
}
