package com.solsato.licaieduplatform.models.personcenter.network.reqmodel;

import com.solsato.licaieduplatform.bases.network.reqmodel.BaseRequestModel;

/**
 * Description: 版本更新网络请求类。.
 */
public class VersionListReqModel extends BaseRequestModel {
}
