/*
 * Holds the same two string fields as AudioOtherInfoReqModel, a course id and a slash-joined
 * parents path, here for the audio tab request. Values are stored as given, and unset fields stay
 * null.
 */
package com.solsato.licaieduplatform.models.choice.network.reqmodel;

import com.solsato.licaieduplatform.bases.network.reqmodel.BaseRequestModel;

/** 音频tab层数据请求 */
public class AudioTabReqModel extends BaseRequestModel {
	private String itemId; //课程id
	private String parents; //班级id+/+老师id+/+顶级栏目id
	
	public String getItemId() {
		return itemId;
	}
	public String getParents() {
		return parents;
	}
	public void setItemId(String itemId) {
		this.itemId = itemId;
	}
	public void setParents(String parents) {
		this.parents = parents;
	}
	
	
	
}
