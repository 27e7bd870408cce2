/*
 * Carries a course comment query: a course id, item type, region, parents, a page number, a class
 * id and a fixed-count flag. Most fields are private with accessors. The page number and class id
 * are public fields, so they can also be written directly.
 */
package com.solsato.licaieduplatform.models.choice.network.reqmodel;

import com.solsato.licaieduplatform.bases.network.reqmodel.BaseRequestModel;

/** 课程评论请求 */
public class CourseCommentReqModel extends BaseRequestModel {
	private String itemId; //课程id
	private String itemType; //item_type
	private String region; //区域
	private String parents;//id + '/' + project + '/' + tag
	/**
	 * Because pageNum is public and also has accessors, writing it directly and calling setPageNum
	 * change the same value.
	 */
	public String pageNum;
	/**
	 * Class id has no getter or setter, so it can only be read or written through the public
	 * field.
	 */
	public String classId;
	/**
	 * The flag is text, so a fixed count is set as "1" and a non-fixed one as "0".
	 */
	private String isQueryFixedNum;//是否固定条数  0为非固定条数   1为固定条数

	public String getItemId() {
		return itemId;
	}
	public String getItemType() {
		return itemType;
	}
	public String getRegion() {
		return region;
	}
	public String getParents() {
		return parents;
	}
	public void setItemId(String itemId) {
		this.itemId = itemId;
	}
	public void setItemType(String itemType) {
		this.itemType = itemType;
	}
	public void setRegion(String region) {
		this.region = region;
	}
	public void setParents(String parents) {
		this.parents = parents;
	}
	public String getPageNum() {
		return pageNum;
	}
	public void setPageNum(String pageNum) {
		this.pageNum = pageNum;
	}
	public String getIsQueryFixedNum() {
		return isQueryFixedNum;
	}
	public void setIsQueryFixedNum(String isQueryFixedNum) {
		this.isQueryFixedNum = isQueryFixedNum;
	}
}
