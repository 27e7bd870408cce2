/*
 * type selects the sign-up path for a face-to-face session; organId, the study count and a message
 * come with it.
 */
package com.solsato.licaieduplatform.models.recommend.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

/**
 * 面授判断用户跳转考试或散户面授报名
 */
public class FaceSignUpRespModel  extends ResponseModel{
    private int id;
    public String organId;
    public String studyNum;
    public String type;//1：散户，2：考试
    public String msg;
}
