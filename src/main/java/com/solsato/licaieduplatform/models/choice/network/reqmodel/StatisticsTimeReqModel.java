/*
 * Holds one viewing-time statistics record: user, agreement number, purchased item, course and
 * goods names, video details, start and end actions, playback speed and end position. Every field
 * is a string. Every setter stores its argument unchanged except the one for video position, which
 * converts milliseconds to seconds when it stores the value. A caller must therefore pass that
 * position in milliseconds, while the getter returns seconds.
 */
package com.solsato.licaieduplatform.models.choice.network.reqmodel;

import com.solsato.licaieduplatform.bases.network.reqmodel.BaseRequestModel;

public class StatisticsTimeReqModel extends BaseRequestModel {
	private String uuid;        //用户id
	private String parents;     //协议号
	private String itemId;      //购买id (讲义、专辑等)
	private String courseName;  //课程名
	private String goodsName;   //商品名
	private String videoUrl;    //视频地址
	private String videoName;   //视频名称
	/**
	 * Kept exactly as passed in, with no unit conversion, unlike videoPosition below.
	 */
	private String videoLen;    //视频时长
	private String triggerStartAction;  //开始动作(点击事件)
	private String triggerEndAction;    //结束动作(点击事件)
	private String actionType;  //真实播放、上课
	/**
	 * Stored as text, for example "1.5", and never parsed here.
	 */
	private String playSpeed;   //播放速度
	/**
	 * Always holds whole seconds once its setter has run, because the setter converts from
	 * milliseconds.
	 */
	private String videoPosition;   //结束时播放位置

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public String getParents() {
		return parents;
	}

	public void setParents(String parents) {
		this.parents = parents;
	}

	public String getItemId() {
		return itemId;
	}

	public void setItemId(String itemId) {
		this.itemId = itemId;
	}

	public String getCourseName() {
		return courseName;
	}

	public void setCourseName(String courseName) {
		this.courseName = courseName;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public String getVideoUrl() {
		return videoUrl;
	}

	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}

	public String getVideoName() {
		return videoName;
	}

	public void setVideoName(String videoName) {
		this.videoName = videoName;
	}

	public String getVideoLen() {
		return videoLen;
	}

	public void setVideoLen(String videoLen) {
		this.videoLen = videoLen;
	}

	public String getTriggerStartAction() {
		return triggerStartAction;
	}

	public void setTriggerStartAction(String triggerStartAction) {
		this.triggerStartAction = triggerStartAction;
	}

	public String getTriggerEndAction() {
		return triggerEndAction;
	}

	public void setTriggerEndAction(String triggerEndAction) {
		this.triggerEndAction = triggerEndAction;
	}

	public String getActionType() {
		return actionType;
	}

	public void setActionType(String actionType) {
		this.actionType = actionType;
	}

	public String getPlaySpeed() {
		return playSpeed;
	}

	public void setPlaySpeed(String playSpeed) {
		this.playSpeed = playSpeed;
	}

	/**
	 * Returns the seconds value produced by the setter, not the milliseconds originally passed in.
	 */
	public String getVideoPosition() {
		return videoPosition;
	}

	//传入毫秒，保存为秒
	public void setVideoPosition(String videoPosition) {
		// Integer division truncates before rounding. Tracing "12345" gives 12345 / 1000 = 12,
		// stored as "12"; "999" becomes "0" and "-1500" becomes "-1". Input that is null,
		// non-numeric or beyond int range makes Integer.parseInt throw NumberFormatException, and
		// the field keeps its previous value.
		this.videoPosition = Math.round(Integer.parseInt(videoPosition) / 1000) + "";
	}
}
