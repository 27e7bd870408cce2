/*
 * Parameters for checking whether a face-to-face course can be signed up for; four public string
 * fields, each null until set.
 */
package com.solsato.licaieduplatform.models.recommend.network.reqmodel;

import com.solsato.licaieduplatform.bases.network.reqmodel.BaseRequestModel;

/**
 * 面授服务，校验面授的前置条件，是否可以报名，网络请求参数
 */
public class CheckFaceReqModel extends BaseRequestModel {
    public String classId;
    public String goodsSource;
    public String itemId;
    public String referenceId;
}
