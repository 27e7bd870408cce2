/*
 * The whole certification exam page: an id and the category blocks in lists. forCache is private
 * with no accessor.
 */
package com.solsato.licaieduplatform.models.recommend.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

/**
 * 考试认证页面数据
 */
public class CertificationExamRespModel  extends ResponseModel{
    public int id;
    public List<CertificationExamItemRespModel> lists;
    private String forCache;
}
