/*
 * Carries a goods settlement result. It holds payment amounts (actualPay, totalPay, frontMoney),
 * balances (coupon, studyCard, studyPoint, frostStudyPoint), order identifiers and state, and
 * three lists. Amounts and balances are strings, while orderState alone is an int. frontMoney and
 * couponId are public fields with no accessors, unlike the rest.
 */
package com.solsato.licaieduplatform.models.personcenter.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

public class ExistGoodsBaseRespModel extends ResponseModel {
    /**
     * Like the other money fields this is a string, so a sum or a comparison with totalPay means
     * parsing both values first.
     */
    private String actualPay;

    /**
     * 描述:优惠券余额
     */
    private String coupon;

    /**
     * 描述:结算缓存
     */
    private String forCache;

    /**
     * 描述:临时积分
     */
    private String frostStudyPoint;


    /**
     * Uses CheckPriceRespModel as its element type, which differs from the two
     * ExistGoodsInfoRespModel lists.
     */
    private List<CheckPriceRespModel> goods;
    /**
     * 描述:商品id
     */
    private String goodsId;

    /**
     * 描述:课程
     */
    private List<ExistGoodsInfoRespModel> lists;

    /**
     * 描述:没有支付的订单
     */
    private List<ExistGoodsInfoRespModel> noPaymentList;

    /**
     * 描述:订单号
     */
    private String orderId;

    /**
     * 描述:订单状态
     */
    private int orderState;

    /**
     * 描述:学习卡余额
     */
    private String studyCard;

    /**
     * 描述:积分
     */
    private String studyPoint;

    /**
     * 描述:总支付金额
     */
    private String totalPay;
    /**
     * Public and without accessors, so it is read and written directly; it stays null until
     * assigned.
     */
    public String frontMoney;
    public String couponId;

    public String getActualPay() {
        return actualPay;
    }

    public String getCoupon() {
        return coupon;
    }

    public String getForCache() {
        return forCache;
    }

    public String getFrostStudyPoint() {
        return frostStudyPoint;
    }

    public List<CheckPriceRespModel> getGoods() {
        return goods;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public List<ExistGoodsInfoRespModel> getLists() {
        return lists;
    }

    public List<ExistGoodsInfoRespModel> getNoPaymentList() {
        return noPaymentList;
    }

    public String getOrderId() {
        return orderId;
    }

    /**
     * Returns 0 when orderState was never set, because int fields default to 0, so callers cannot
     * tell that case from an explicit 0.
     */
    public int getOrderState() {
        return orderState;
    }

    public String getStudyCard() {
        return studyCard;
    }

    public String getStudyPoint() {
        return studyPoint;
    }

    public String getTotalPay() {
        return totalPay;
    }

    public void setActualPay(String actualPay) {
        this.actualPay = actualPay;
    }

    public void setCoupon(String coupon) {
        this.coupon = coupon;
    }

    public void setForCache(String forCache) {
        this.forCache = forCache;
    }

    public void setFrostStudyPoint(String frostStudyPoint) {
        this.frostStudyPoint = frostStudyPoint;
    }

    public void setGoods(List<CheckPriceRespModel> goods) {
        this.goods = goods;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public void setLists(List<ExistGoodsInfoRespModel> lists) {
        this.lists = lists;
    }

    public void setNoPaymentList(List<ExistGoodsInfoRespModel> noPaymentList) {
        this.noPaymentList = noPaymentList;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOrderState(int orderState) {
        this.orderState = orderState;
    }

    public void setStudyCard(String studyCard) {
        this.studyCard = studyCard;
    }

    public void setStudyPoint(String studyPoint) {
        this.studyPoint = studyPoint;
    }

    public void setTotalPay(String totalPay) {
        this.totalPay = totalPay;
    }
}
