/*
 * Result of the face-to-face check before entering a session or exam: purchase and study-finished
 * flags, an error message and a detail URL.
 */
package com.solsato.licaieduplatform.models.recommend.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

/**
 * 面授详情-点击【进入面授】 或 【考试】
 */
public class CheckFaceRespModel  extends ResponseModel{
    private int id;
    public String itemId;//商品ID
    public String title;
    public String isBuy;
    public String isFinishStudy;
    public String errorMessage;
    public String detailUrl;
}
