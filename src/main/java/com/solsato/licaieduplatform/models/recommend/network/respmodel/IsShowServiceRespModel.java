/*
 * Holds the customer-service entry settings: target class name, detail URL, type and image URL. id
 * is private and has no accessor.
 */
package com.solsato.licaieduplatform.models.recommend.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

/**
 * 是否显示客服入口
 */

public class IsShowServiceRespModel extends ResponseModel {

    private int id;
    public String turnClassName;
    public String detailUrl;
    public String type;
    public String imgUrl;
}
