/*
 * Read-only coupon entry: price, time, title and usage limit. All are Strings exposed by getters
 * with no setters, so their values are assigned outside these methods.
 */
package com.solsato.licaieduplatform.models.recommend.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

public class CouponItemRespModel  extends ResponseModel {
    private  String price;
    private    String time;
    private   String title;
    private  String useLimit;

    public String getPrice() {
        return price;
    }

    public String getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }

    public String getUseLimit() {
        return useLimit;
    }
}
