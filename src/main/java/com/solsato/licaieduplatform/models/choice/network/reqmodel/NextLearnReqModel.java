package com.solsato.licaieduplatform.models.choice.network.reqmodel;

import com.solsato.licaieduplatform.bases.network.reqmodel.BaseRequestModel;

/**
 * 下次学习记录
 */
public class NextLearnReqModel extends BaseRequestModel {
}
