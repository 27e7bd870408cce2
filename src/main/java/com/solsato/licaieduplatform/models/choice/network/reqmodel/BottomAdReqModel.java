package com.solsato.licaieduplatform.models.choice.network.reqmodel;

import com.solsato.licaieduplatform.bases.network.reqmodel.BaseRequestModel;

/** 底部广告模块数据请求 */
public class BottomAdReqModel extends BaseRequestModel{
}
