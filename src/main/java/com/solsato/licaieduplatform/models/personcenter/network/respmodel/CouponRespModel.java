/*
 * One page of coupons as CouponListItemRespModel entries, with counts of valid and invalid coupons
 * and a tip.
 */
package com.solsato.licaieduplatform.models.personcenter.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

/**
 * Description:优惠券 Model.
 */
public class CouponRespModel extends ResponseModel {
    private String forCache;
    private int id;
    private List<CouponListItemRespModel> list;
    private String pageNum;
    /**
     * The two counts and tip are public with no accessors, while the paging fields go through
     * getters and setters. The counts are strings, so any totals need parsing.
     */
    public String unValidCount;//不可用优惠券数量
    public String validCount;//可用优惠券数量
    public String tip;

    public String getForCache() {
        return forCache;
    }

    public void setForCache(String forCache) {
        this.forCache = forCache;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public List<CouponListItemRespModel> getList() {
        return list;
    }

    public void setList(List<CouponListItemRespModel> list) {
        this.list = list;
    }

    public String getPageNum() {
        return pageNum;
    }

    public void setPageNum(String pageNum) {
        this.pageNum = pageNum;
    }
}
