/*
 * Holds paging and filter values for an invoice list grouped by course: a user id string, an order
 * id, a type code and an int page number.
 */
package com.solsato.licaieduplatform.models.personcenter.network.reqmodel;

import com.solsato.licaieduplatform.bases.network.reqmodel.BaseRequestModel;

/**
 *	个人中心-发票管理：按课程分组
 */
public class InvoiceByCourseReqModel extends BaseRequestModel {
	private String uids;
	// 分页
	private int pageNum;
	private String orderID;
	private String typeCode;
	public String getOrderID() {
		return orderID;
	}
	/**
	 * pageNum is a primitive int, so this returns 0 if setPageNum was never called.
	 */
	public int getPageNum() {
		return pageNum;
	}
	public String getTypeCode() {
		return typeCode;
	}
	public String getUids() {
		return uids;
	}
	public void setOrderID(String orderID) {
		this.orderID = orderID;
	}
	public void setPageNum(int pageNum) {
		this.pageNum = pageNum;
	}
	public void setTypeCode(String typeCode) {
		this.typeCode = typeCode;
	}
	public void setUids(String uids) {
		this.uids = uids;
	}
}
