/*
 * Holds the scanned code text for check-in as a public string, next to a private int id.
 */
package com.solsato.licaieduplatform.models.recommend.network.reqmodel;

import com.solsato.licaieduplatform.bases.network.reqmodel.BaseRequestModel;

/**
 * 签到扫码
 */
public class ScanReqModel extends BaseRequestModel {
    private int id;
    public String scanResults;
}
