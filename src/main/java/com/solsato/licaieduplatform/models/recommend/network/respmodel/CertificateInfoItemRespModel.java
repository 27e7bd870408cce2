/*
 * Read-only view of one certificate: its name, validity, the study hours still to buy and to
 * declare, and the last declaration date. All values are Strings exposed through getters only, so
 * callers must parse numbers and dates themselves.
 */
package com.solsato.licaieduplatform.models.recommend.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

/**
 * 我的证书信息
 */
public class CertificateInfoItemRespModel extends ResponseModel {
    private String isValid;//是否有效
    private String name;//证书名称
    private String needBuyScore;//需补购学时
    private String needDeclareScore;//需申报学时
    private String reportDate;//上次申报学时日期

    public String getIsValid() {
        return isValid;
    }

    public String getName() {
        return name;
    }

    public String getNeedBuyScore() {
        return needBuyScore;
    }

    public String getNeedDeclareScore() {
        return needDeclareScore;
    }

    public String getReportDate() {
        return reportDate;
    }
}
