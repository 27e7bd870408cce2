/*
 * One title-and-content explanation line shown under an exam paper entry in the certification
 * list.
 */
package com.solsato.licaieduplatform.models.recommend.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

/**
 * 考试认证页面列表item解释项实体
 */
public class CertificationExamItemExplainRespModel  extends ResponseModel {
    public int  id;
    public String title;
    public String content;
}
