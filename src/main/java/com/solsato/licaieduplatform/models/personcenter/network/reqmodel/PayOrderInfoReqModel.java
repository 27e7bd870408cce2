/*
 * Request model that mixes private fields behind accessors (uids, quick-buy flag, order id,
 * combination price parameter and goods list) with public fields set directly (position, source,
 * coupon, coupon flag, class id and inviter code). The goods list uses the response type
 * OrderDetailsGoodsResponseModel, so goods read from a response can be placed here as they are.
 */
package com.solsato.licaieduplatform.models.personcenter.network.reqmodel;

import com.solsato.licaieduplatform.bases.network.reqmodel.BaseRequestModel;
import com.solsato.licaieduplatform.models.personcenter.network.respmodel.OrderDetailsGoodsResponseModel;

import java.util.List;

public class PayOrderInfoReqModel extends BaseRequestModel {

        private String uids;
        /**
         * Stored as text such as "1". The setter does not validate it.
         */
        private String isQuickBuy;//1 直播
        private String orderID;
        private String combinationPriceParam;
        /**
         * Held by reference: the setter keeps the caller's list, so later edits to that list
         * affect this request.
         */
        private List<OrderDetailsGoodsResponseModel> goods;
        public String position_id;
        public String fromWhere;//profile
        public String couponId;
        /** 是否使用优惠券，0否1是 */
        public String isUseCoupon;
        /**班级id, 直播时传*/
        public String classId;
        public String inviterCode;

        public String getUids() {
                return uids;
        }

        public String getIsQuickBuy() {
                return isQuickBuy;
        }

        public String getOrderID() {
                return orderID;
        }

        public String getCombinationPriceParam() {
                return combinationPriceParam;
        }

        public List<OrderDetailsGoodsResponseModel> getGoods() {
                return goods;
        }

        public void setUids(String uids) {
                this.uids = uids;
        }

        public void setIsQuickBuy(String isQuickBuy) {
                this.isQuickBuy = isQuickBuy;
        }

        public void setOrderID(String orderID) {
                this.orderID = orderID;
        }

        public void setCombinationPriceParam(String combinationPriceParam) {
                this.combinationPriceParam = combinationPriceParam;
        }

        public void setGoods(List<OrderDetailsGoodsResponseModel> goods) {
                this.goods = goods;
        }
}
