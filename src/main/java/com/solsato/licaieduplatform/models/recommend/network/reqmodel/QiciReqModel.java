/*
 * Parameters for the face-to-face class start notice: batchId, itemId and reconfirm are public
 * strings, and id is a private int.
 */
package com.solsato.licaieduplatform.models.recommend.network.reqmodel;

import com.solsato.licaieduplatform.bases.network.reqmodel.BaseRequestModel;

/**
 * 面授课开课通知
 */
public class QiciReqModel extends BaseRequestModel {
    public String batchId;
    private int id;
    public String itemId;
    public String reconfirm;
}
