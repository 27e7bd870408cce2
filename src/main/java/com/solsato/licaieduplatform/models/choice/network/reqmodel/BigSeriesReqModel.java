/*
 * Carries the parameters of a series comment request: a category tag, a round number, a series id,
 * an action record, a user id and a parents path. Every field is a plain String with a getter and
 * a setter that do no checking. The class only stores what callers set and hands it back, so each
 * field stays null until its setter runs.
 */
package com.solsato.licaieduplatform.models.choice.network.reqmodel;

import com.solsato.licaieduplatform.bases.network.reqmodel.BaseRequestModel;

/** 大系列评论请求 */
public class BigSeriesReqModel extends BaseRequestModel{
	private String seriesTag; //评论类别: comment_info
	/**
	 * The round number is kept as text, so a caller sets round 3 as "3" rather than as an int.
	 */
	private String roundCount; //第几期
	private String itemId;     //系列id
	private String actionState;//JSON格式的String操作记录，示例：{ [{"tab_audio_comment":"audioFavoriteDao.operateRecord"},{"id":"操作序号","program":"exam","action":"0点赞,1取消点赞"}, ]}
	private String uids; //用户id
	private String parents; //网络班ID+'/'+网络老师档案ID+'/'+大类
	
	public String getSeriesTag() {
		return seriesTag;
	}
	public String getRoundCount() {
		return roundCount;
	}
	public String getItemId() {
		return itemId;
	}
	public String getActionState() {
		return actionState;
	}
	public String getUids() {
		return uids;
	}
	public String getParents() {
		return parents;
	}
	public void setSeriesTag(String seriesTag) {
		this.seriesTag = seriesTag;
	}
	public void setRoundCount(String roundCount) {
		this.roundCount = roundCount;
	}
	public void setItemId(String itemId) {
		this.itemId = itemId;
	}
	/**
	 * The action record must already be a serialized JSON string when it is set, because nothing
	 * here builds, validates or parses it.
	 */
	public void setActionState(String actionState) {
		this.actionState = actionState;
	}
	public void setUids(String uids) {
		this.uids = uids;
	}
	public void setParents(String parents) {
		this.parents = parents;
	}

}
