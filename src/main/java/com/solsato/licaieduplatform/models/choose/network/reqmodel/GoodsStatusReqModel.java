package com.solsato.licaieduplatform.models.choose.network.reqmodel;

import com.solsato.licaieduplatform.bases.network.reqmodel.BaseRequestModel;

/**
 * <p>
 * 商品状态  服务请求Model
 */
public class GoodsStatusReqModel extends BaseRequestModel {
    /**
     * Unlike GoodsBuyReqModel, this carries no uids field.
     */
    public String itemId;// 选修类ID
    public String classId;// 商品ID
    public String parents;// 地区父级ID
    public String region;// 地区ID
}
