/*
 * Describes one video playback failure with a timestamp, error code, network status, description,
 * device type and system version, all as strings. It extends the framework's RequestModel rather
 * than BaseRequestModel. Instances are gathered in the error list of VideoStatisticsItemReqModel.
 */
package com.solsato.licaieduplatform.models.choice.network.reqmodel;

import com.solsato.BaseFramework.libraries.common.model.RequestModel;

/**
 * function:视频回放错误实体类
 */

public class VideoStatisticsErrorReqModel extends RequestModel {
	/**
	 * The timestamp is kept as text in whatever format the caller supplies. Nothing here parses it
	 * or checks its order against other records.
	 */
	private String timestamp;
	private String errorCode;   //错误代码
	private String netStatus;   //网络状况
	private String errorDesc;   //错误描述
	private String deviceType;  //设备类型
	/**
	 * Stored exactly as passed in, with nothing filled in automatically from the device.
	 */
	private String systemVersion;   //系统版本

	public String getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	public String getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	public String getNetStatus() {
		return netStatus;
	}

	public void setNetStatus(String netStatus) {
		this.netStatus = netStatus;
	}

	public String getErrorDesc() {
		return errorDesc;
	}

	public void setErrorDesc(String errorDesc) {
		this.errorDesc = errorDesc;
	}

	public String getDeviceType() {
		return deviceType;
	}

	public void setDeviceType(String deviceType) {
		this.deviceType = deviceType;
	}

	public String getSystemVersion() {
		return systemVersion;
	}

	public void setSystemVersion(String systemVersion) {
		this.systemVersion = systemVersion;
	}
}
