/*
 * Holds one file as a name, a type and a body string, on top of the common BaseRequestModel
 * fields. CrashReportReqModel carries a list of these.
 */
package com.solsato.licaieduplatform.bases.network.reqmodel;

/**
 * 上传日志的数组代码
 */
public class CrashReportFileParams extends BaseRequestModel{
	private String fileBody;
	private String fileName;
	private String fileType;
	
    public String getFileBody() {
		return fileBody;
	}

	public String getFileName() {
		return fileName;
	}

	public String getFileType() {
		return fileType;
	}

	public void setFileBody(String fileBody) {
		this.fileBody = fileBody;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public void setFileType(String fileType) {
		this.fileType = fileType;
	}
}
