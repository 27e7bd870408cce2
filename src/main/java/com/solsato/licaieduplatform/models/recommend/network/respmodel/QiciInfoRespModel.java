/*
 * Holds one batch's order data: type, order id and number, batch id and name, a message, and a
 * numeric id.
 */
package com.solsato.licaieduplatform.models.recommend.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

/**
 * 期次信息
 */

public class QiciInfoRespModel extends ResponseModel {

    public String type;
    public String orderId;
    public int id;
    public String batchId;
    public String orderNum;
    public String message;
    public String batchName;
}
