/*
 * Holds the item id, reason and uids as public strings for a face-to-face course request.
 */
package com.solsato.licaieduplatform.models.recommend.network.reqmodel;

import com.solsato.licaieduplatform.bases.network.reqmodel.BaseRequestModel;

public class FaceShiftsReqModel extends BaseRequestModel {
    public String itemId;
    public String reason;
    public String uids;
}
