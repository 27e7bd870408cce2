/*
 * Holds the goods id, parents and region as public strings for the add-to-study request.
 */
package com.solsato.licaieduplatform.models.recommend.network.reqmodel;

import com.solsato.licaieduplatform.bases.network.reqmodel.BaseRequestModel;

public class GoodsAddStudyReqModel extends BaseRequestModel {
    public String goodsId;
    public String parents;
    public String region;
}
