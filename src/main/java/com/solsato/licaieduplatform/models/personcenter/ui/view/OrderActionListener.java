package com.solsato.licaieduplatform.models.personcenter.ui.view;

import com.solsato.licaieduplatform.models.personcenter.network.respmodel.OrderDetailsGoodsResponseModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.ShoppingListItemResponseModel;

import java.util.List;

/**
 * 订单动作事件监听器
 */
public abstract class OrderActionListener {

    /**
     * 选中/取消购物车中的某个商品
     */
    public abstract void onShoppingItemSelected(ShoppingListItemResponseModel item);

    /**
     * 确认订单提交商品
     */
    public abstract void onOrderGoodsSubmitted(List<OrderDetailsGoodsResponseModel> commodities, String orderId, String addressId, String couponId, Double originalPrice, String payType, String orderRemark, String source);

    /**
     * 订单成功提交 {@link OrderActionListener#onOrderGoodsSubmitted(List, String, String, String, Double, String, String, String)}
     */
    public abstract void onOrderGoodsCommitted(List<OrderDetailsGoodsResponseModel> commodities, String source, String orderId, String msg);

    /**
     * 订单选择地址
     */
    public abstract void onAddressChanged(String oldAddressId, String addressId, String addressInfo);

    /**
     * 提交退款退货
     */
    public abstract void onRefundRequested(String orderId, String refundBankRemark);

    /**
     * 规格选择器点击确定
     */
    public abstract void onGoodsSpecSelected(List<OrderDetailsGoodsResponseModel> commodity, String source, String[] specNames, String orderId, String skuId);

    /**
     * 购物车点击加减号
     */
    public abstract void onCartUpdated(List<OrderDetailsGoodsResponseModel> commodity, String source, String skuId, String orderId, String skuNumber, String goodsId);

    /**
     * 使用指定Id的优惠券成功
     */
    public abstract void onCouponChecked(String couponId, String orderId, String promotionDescription);

    /**
     * 支付结果
     */
    public abstract void onPaymentResult(String result, String orderId, String payType, String orderPrice);


}
