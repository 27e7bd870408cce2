package com.solsato.licaieduplatform.models.recommend.network.reqmodel;

import com.solsato.licaieduplatform.bases.network.reqmodel.BaseRequestModel;

/**
 * 首页title
 */
public class HomePageTitleRequestModel extends BaseRequestModel {
}
