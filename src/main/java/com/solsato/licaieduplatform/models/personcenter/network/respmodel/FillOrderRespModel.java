/*
 * Carries fill-order data as public fields with no accessors: amounts, balances, inviter details,
 * order identifiers and flags, button settings, and lists of goods, hints and payment ways. Every
 * amount and flag is a string, including the coded values listed in the field comments, so any
 * test of a code is a string comparison. agreementInfo and the three lists are the only nested
 * models, and each is null until assigned.
 */
package com.solsato.licaieduplatform.models.personcenter.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

public class FillOrderRespModel extends ResponseModel {

    /**
     * 描述:实际付金额
     */
    public String actualPay;
    /**
     * A nested agreement model with no field comment, null until it is assigned.
     */
    public AgreementRespModel agreementInfo;

    /**
     * 描述:类型 0:弹框提示 1-----已购买弹框提升，去续报样式（样式和正常的不一样） 2----已购买，去个人中心学习样式（样式和正常的不一样）
     */
    public String alertType;

    /**
     * 描述:底部显示会员信息（字符串）
     */
    public String bottomVipContent;

    /**
     * 描述:取消Id，有值时，联系客服取消时需要
     */
    public String cancelOrderId;

    /**
     * 描述:优惠券余额
     */
    public String coupon;

    /**
     * 描述:优惠券说明
     */
    public String couponExplain;
    /**
     * Has no field comment and is kept separate from the coupon balance string.
     */
    public String couponId;

    /**
     * 描述:创建时间
     */
    public String createTime;

    /**
     * 描述:临时金额
     */
    public String frontMoney;

    /**
     * 描述:临时积分
     */
    public String frostStudyPoint;

    /**
     * 描述:商品列表
     */
    public List<OrderDetailsGoodsResponseModel> goodList;

    /**
     * 描述:是否存在邀请人：0-不存在，1-存在
     */
    public String hasInviter;

    /**
     * 描述:提示信息
     */
    public List<FillOrderHintRespModel> hintInfo;

    /**
     * 描述:邀请码
     */
    public String inviterCode;

    /**
     * 描述:邀请人一级提示(“输入邀请码，一级学员N学币”)
     */
    public String inviterTip;

    /**
     * 描述:邀请人二级提示(“输入邀请码，二级学员N学币”)
     */
    public String inviterTitle;

    /**
     * 描述:是否可以取消（1可以取消 0不能取消）
     */
    public String isCanCancle;


    /**
     * 描述:是否隐藏继续学习
     */
    public String isHideLearn;

    /**
     * 描述:订单属性
     */
    public String orderAttr;

    /**
     * 描述:订单号
     */
    public String orderNum;

    /**
     * 描述:订单类型 0:假购买状态,1:真购买状态
     */
    public String orderType;

    /**
     * 描述:支付按钮文字
     */
    public String payBtnTitle;

    /**
     * 描述:支付无按钮01（1不显示按钮，2显示按钮，默认显示）
     */
    public String payBtnType;

    /**
     * 描述:支付方式列表
     */
    public List<PayTypeRespModel> payWay;
    /**
     * 描述:当用户金额不足需要充值时，展示的提示
     */
    public String priceShowMsg;
    /**
     * 描述:价格展示类型，1：跳转到充值界面，2：去分期支付
     */
    public String priceShowType;

    /**
     * 描述:学习卡余额
     */
    public String studyCard;

    /**
     * 描述:学习积分
     */
    public String studyPoint;


    /**
     * 描述:总共金额
     */
    public String totalPay;

}
