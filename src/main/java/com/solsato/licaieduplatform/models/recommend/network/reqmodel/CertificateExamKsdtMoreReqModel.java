/*
 * Carries only the page number, as a string, for loading more exam-news entries; it stays null
 * until assigned.
 */
package com.solsato.licaieduplatform.models.recommend.network.reqmodel;

import com.solsato.licaieduplatform.bases.network.reqmodel.BaseRequestModel;

/**
 * 资格考试界面，考试动态的"更多"按钮查看更多考试动态时，网络请求参数模型
 */
public class CertificateExamKsdtMoreReqModel extends BaseRequestModel {
    public String pageNum;
}
