/*
 * Parameters for the app startup page request, holding one private item id.
 */
package com.solsato.licaieduplatform.models.recommend.network.reqmodel;

import com.solsato.licaieduplatform.bases.network.reqmodel.BaseRequestModel;

/**
 * 系统启动页
 */
public class StartImgReqModel extends BaseRequestModel {
    private String itemId;
}
