/*
 * Wraps a list of ApplyAndReturnInvoiceReqModel entries together with request-wide fields:
 * business id and name, a re-application int, old and new invoice ids, goods and order id lists,
 * and refund shipping details. Each member has a plain getter and setter. Several of these fields
 * share names with fields inside each listed entry, but nothing here copies values in either
 * direction, so the outer values and the per-entry values must be set separately.
 */
package com.solsato.licaieduplatform.models.personcenter.network.reqmodel;

import com.solsato.licaieduplatform.bases.network.reqmodel.BaseRequestModel;

import java.util.ArrayList;
import java.util.List;

public class ApplyAndSpliteInvoiceReqModel extends BaseRequestModel{

	/**
	 * The list is held by reference, so entries added to the caller's list after setList become
	 * part of this request.
	 */
	private List<ApplyAndReturnInvoiceReqModel> list;
	private String businessID;
	private String businessName;
	/**
	 * reApplyInvoice reads 0 if its setter is never called.
	 */
	private int reApplyInvoice;
	private String oldInvoiceId;
	private String invoiceId;
	private ArrayList<String> goodIds;
	private ArrayList<String> orderID;
	private String refundExpressNum;
	private String refundExpressName;
	private String refundCause;

	public String getBusinessID() {
		return businessID;
	}

	public String getBusinessName() {
		return businessName;
	}

	public List<ApplyAndReturnInvoiceReqModel> getList() {
		return list;
	}

	public void setBusinessID(String businessID) {
		this.businessID = businessID;
	}

	public void setBusinessName(String businessName) {
		this.businessName = businessName;
	}

	public void setList(List<ApplyAndReturnInvoiceReqModel> list) {
		this.list = list;
	}

	public int getReApplyInvoice() {
		return reApplyInvoice;
	}

	public void setReApplyInvoice(int reApplyInvoice) {
		this.reApplyInvoice = reApplyInvoice;
	}

	public String getOldInvoiceId() {
		return oldInvoiceId;
	}

	public void setOldInvoiceId(String oldInvoiceId) {
		this.oldInvoiceId = oldInvoiceId;
	}

	public String getInvoiceId() {
		return invoiceId;
	}

	public void setInvoiceId(String invoiceId) {
		this.invoiceId = invoiceId;
	}

	public ArrayList<String> getGoodIds() {
		return goodIds;
	}

	public void setGoodIds(ArrayList<String> goodIds) {
		this.goodIds = goodIds;
	}

	public ArrayList<String> getOrderID() {
		return orderID;
	}

	public void setOrderID(ArrayList<String> orderID) {
		this.orderID = orderID;
	}

	public String getRefundExpressNum() {
		return refundExpressNum;
	}

	public void setRefundExpressNum(String refundExpressNum) {
		this.refundExpressNum = refundExpressNum;
	}

	public String getRefundExpressName() {
		return refundExpressName;
	}

	public void setRefundExpressName(String refundExpressName) {
		this.refundExpressName = refundExpressName;
	}

	public String getRefundCause() {
		return refundCause;
	}

	public void setRefundCause(String refundCause) {
		this.refundCause = refundCause;
	}
}
