package com.solsato.licaieduplatform.models.choose.network.reqmodel;

import com.solsato.licaieduplatform.bases.network.reqmodel.BaseRequestModel;

/**
 * <p>
 * 商品购买  服务请求Model
 */
public class GoodsBuyReqModel extends BaseRequestModel {

    public String uids;// 当前登录账号ID［必填］
    public String itemId;// 选修类ID［必填］
    public String classId;// 商品ID［必填］
    public String parents;// 地区父级ID
    public String region;// 地区ID
    /**
     * Fields are public with no setters, so nothing here enforces the fields marked required.
     */
    public String isOnlyAdd;// 是否仅仅加入购物车（0是加入购物车并立即购买，1是仅加入购物车）［必填］
    public String orderId;// 订单号
    public String btnPayStatus;//按钮状态，可购买的状态值

}
