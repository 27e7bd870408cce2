/*
 * Holds one assistant entry as nine separate text fields. Each field has a plain getter and setter
 * with no validation, conversion or default, so any field that is never set reads back as null.
 */
package com.solsato.licaieduplatform.models.choice.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

public class AssistantItemRespModel extends ResponseModel {
    private String activityId;
    private String detailUrl;
    private String goodsIdOrUrl;
    private String goodsType;
    private String identityTypes;
    /**
     * This flag is stored as a string, not a boolean, so any test on it is a text comparison and
     * null has to be handled as a separate case.
     */
    private String isHaveAct;
    private String msg;
    /**
     * The count is kept as text, so code that needs a number must parse it first; Integer.parseInt
     * throws on a null or non-numeric value.
     */
    private String num;
    private String type;

    public String getActivityId() {
        return activityId;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public String getGoodsIdOrUrl() {
        return goodsIdOrUrl;
    }

    public String getGoodsType() {
        return goodsType;
    }

    public String getIdentityTypes() {
        return identityTypes;
    }

    public String getIsHaveAct() {
        return isHaveAct;
    }

    public String getMsg() {
        return msg;
    }

    public String getNum() {
        return num;
    }

    public String getType() {
        return type;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public void setGoodsIdOrUrl(String goodsIdOrUrl) {
        this.goodsIdOrUrl = goodsIdOrUrl;
    }

    public void setGoodsType(String goodsType) {
        this.goodsType = goodsType;
    }

    public void setIdentityTypes(String identityTypes) {
        this.identityTypes = identityTypes;
    }

    public void setIsHaveAct(String isHaveAct) {
        this.isHaveAct = isHaveAct;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public void setType(String type) {
        this.type = type;
    }
}
