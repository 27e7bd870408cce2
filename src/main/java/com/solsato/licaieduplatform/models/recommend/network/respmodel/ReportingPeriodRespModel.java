/*
 * Wraps the batches offered for sign-up. list holds ReportingPeriodListRespModel entries, tip and
 * noBuyTip carry messages, and showQuickBuy and isQuickBuy carry quick-purchase flags as text.
 * Each of the six private fields has a getter and a setter.
 */
package com.solsato.licaieduplatform.models.recommend.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

/**
 * 报名批次信息返回
 */
public class ReportingPeriodRespModel extends ResponseModel {
    private int id;
    private List<ReportingPeriodListRespModel> list;
    /**
     * showQuickBuy and isQuickBuy are independent fields that are set and read separately, and
     * nothing here ties one to the other.
     */
    private String showQuickBuy;
    private String tip;
    private String noBuyTip;
    private String isQuickBuy;

    public int getId() {
        return id;
    }

    public String getIsQuickBuy() {
        return isQuickBuy;
    }

    public List<ReportingPeriodListRespModel> getList() {
        return list;
    }

    public String getNoBuyTip() {
        return noBuyTip;
    }

    public String getShowQuickBuy() {
        return showQuickBuy;
    }

    public String getTip() {
        return tip;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsQuickBuy(String isQuickBuy) {
        this.isQuickBuy = isQuickBuy;
    }

    public void setList(List<ReportingPeriodListRespModel> list) {
        this.list = list;
    }

    public void setNoBuyTip(String noBuyTip) {
        this.noBuyTip = noBuyTip;
    }

    public void setShowQuickBuy(String showQuickBuy) {
        this.showQuickBuy = showQuickBuy;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }
}
