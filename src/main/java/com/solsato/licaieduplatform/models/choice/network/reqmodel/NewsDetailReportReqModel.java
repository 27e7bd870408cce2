/*
 * Report request for a comment: identifiers of the comment and its author, the author's nickname,
 * a report type, optional report text and a zxId. All are plain text fields.
 */
package com.solsato.licaieduplatform.models.choice.network.reqmodel;

import com.solsato.licaieduplatform.bases.network.reqmodel.BaseRequestModel;

/**
 * 知心便利贴： 举报
 */
public class NewsDetailReportReqModel extends BaseRequestModel {
    /**
     * Fields that the notes mark as required are not enforced here; any of them stays null if its
     * setter is never called.
     */
    private String commentId;//	String	是	评论ID
    private String originalUserId;//评论人ID
    private String originalUserName;//	String	是	评论人昵称
    /**
     * The one field noted as optional. An empty string and null are both accepted and stored
     * as-is.
     */
    private String reportContent;//	String	否	举报内容
    private String reportType;//	String	是	举报类型
    private String zxId;//	String	是	主评论或子评论id

    public String getCommentId() {
        return commentId;
    }

    public String getOriginalUserId() {
        return originalUserId;
    }

    public String getOriginalUserName() {
        return originalUserName;
    }

    public String getReportContent() {
        return reportContent;
    }

    public String getReportType() {
        return reportType;
    }

    public String getZxId() {
        return zxId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public void setOriginalUserId(String originalUserId) {
        this.originalUserId = originalUserId;
    }

    public void setOriginalUserName(String originalUserName) {
        this.originalUserName = originalUserName;
    }

    public void setReportContent(String reportContent) {
        this.reportContent = reportContent;
    }

    public void setReportType(String reportType) {
        this.reportType = reportType;
    }

    public void setZxId(String zxId) {
        this.zxId = zxId;
    }
}
