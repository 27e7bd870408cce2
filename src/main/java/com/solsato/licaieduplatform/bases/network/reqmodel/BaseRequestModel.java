/*
 * Common fields sent with every request model in this package. The field initializers read
 * MainApplication statics, the clock, two feature flags and the current network type when an
 * instance is constructed, so each instance is a snapshot. Later changes to those sources reach an
 * existing instance only through its setters.
 */
package com.solsato.licaieduplatform.bases.network.reqmodel;

import app.core.net.NetworkUtils;

import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.licaieduplatform.bases.MainApplication;
import com.solsato.licaieduplatform.util2.SharedSettings;

import org.litepal.LitePalApplication;

public class BaseRequestModel extends RequestModel{

	/**
	 * Stays null unless setProtocol is called, because it has no initializer.
	 */
	private String protocol;                // 协议版本
	private int version = 2;                // 版本类型
	private int appSource = 2;              // 应用标识
	private int fromCI = 1;
	private String clientVersion = MainApplication.versionName;      // 软件版本号
	private String userInfoIds = MainApplication.uids;               // 用户id
	private String userDeviceToken = MainApplication.userDeviceToken;  // 用户推送
	private String umDeviceToken = MainApplication.deviceToken;      // 用户友盟推送
	private String scrPixel = MainApplication.deviceModel;
	private String showErrlog = MainApplication.showErrLog;          // 是否记录日志
	private String channel = MainApplication.channelId;              // 渠道号
	/**
	 * Time of construction in milliseconds, not the time the request is sent.
	 */
	private long specialSystemTime = System.currentTimeMillis();
	/**
	 * 1 when the "test_online" feature is enabled in SharedSettings, otherwise 0.
	 */
	private int specialMark = SharedSettings.isFeatureEnabled(LitePalApplication.getContext(), "test_online") ? 1 : 0;
	/**
	 * Calls an instance method from a field initializer. This works because getNetWorkType reads
	 * only the application context and no fields of this object.
	 */
	private String netWorkType = getNetWorkType();                  // 网络类型
	/**
	 * String flag, "1" when the "imitate_login" feature is enabled and "0" otherwise, unlike
	 * specialMark, which is an int.
	 */
	private String isImitateLogin = (SharedSettings.isFeatureEnabled(LitePalApplication.getContext(), "imitate_login")? "1" : "0");
	
	
	/**
	 * Stays null unless setFromClass is called.
	 */
	private String fromClass ;
	
	
	/**
	 * 网络状态
	 * 1：Wifi网络
	 * 0：其他网络
	 * 网络无法访问时返回null
	 */
	public String getNetWorkType() {
		// Asks NetworkUtils for the network type once for this check and again for the wifi check.
		// "wifi" maps to "1", any other known type to "0", and "unknown" to null.
		if (!NetworkUtils.getNetworkType(LitePalApplication.getContext()).equals("unknown")) {
			if (NetworkUtils.getNetworkType(LitePalApplication.getContext()).equals("wifi")) {
				return "1";
			} else {
				return "0";
			}
		} else {
			return null;
		}
	}
	
	public int getAppSource() {
		return appSource;
	}

	public String getChannel() {
		return channel;
	}

	public String getClientVersion() {
		return clientVersion;
	}

	public int getFromCI() {
		return fromCI;
	}

	public String getFromClass() {
		return fromClass;
	}

	public String getIsImitateLogin() {
		return isImitateLogin;
	}

	public String getProtocol() {
		return protocol;
	}

	public String getScrPixel() {
		return scrPixel;
	}

	public String getShowErrlog() {
		return showErrlog;
	}

	public int getSpecialMark() {
		return specialMark;
	}

	public long getSpecialSystemTime() {
		return specialSystemTime;
	}

	public String getUmDeviceToken() {
		return umDeviceToken;
	}

	public String getUserDeviceToken() {
		return userDeviceToken;
	}

	public String getUserInfoIds() {
		return userInfoIds;
	}

	public int getVersion() {
		return version;
	}

	public void setAppSource(int appSource) {
		this.appSource = appSource;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public void setClientVersion(String clientVersion) {
		this.clientVersion = clientVersion;
	}

	public void setFromCI(int fromCI) {
		this.fromCI = fromCI;
	}

	public void setFromClass(String fromClass) {
		this.fromClass = fromClass;
	}

	public void setIsImitateLogin(String isImitateLogin) {
		this.isImitateLogin = isImitateLogin;
	}

	public void setProtocol(String protocol) {
		this.protocol = protocol;
	}

	public void setScrPixel(String scrPixel) {
		this.scrPixel = scrPixel;
	}

	public void setShowErrlog(String showErrlog) {
		this.showErrlog = showErrlog;
	}

	public void setSpecialMark(int specialMark) {
		this.specialMark = specialMark;
	}

	public void setSpecialSystemTime(long specialSystemTime) {
		this.specialSystemTime = specialSystemTime;
	}

	public void setUmDeviceToken(String umDeviceToken) {
		this.umDeviceToken = umDeviceToken;
	}

	public void setUserDeviceToken(String userDeviceToken) {
		this.userDeviceToken = userDeviceToken;
	}

	public void setUserInfoIds(String userInfoIds) {
		this.userInfoIds = userInfoIds;
	}

	public void setVersion(int version) {
		this.version = version;
	}
}
