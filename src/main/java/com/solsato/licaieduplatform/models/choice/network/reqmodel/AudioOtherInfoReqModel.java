/*
 * Holds the two string parameters of the audio related-info request: a course id and a
 * slash-joined parents path. Each setter stores its value as given, with no checks, and any field
 * left unset stays null.
 */
package com.solsato.licaieduplatform.models.choice.network.reqmodel;

import com.solsato.licaieduplatform.bases.network.reqmodel.BaseRequestModel;

/** 音频相关资料数据请求 */
public class AudioOtherInfoReqModel extends BaseRequestModel {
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
