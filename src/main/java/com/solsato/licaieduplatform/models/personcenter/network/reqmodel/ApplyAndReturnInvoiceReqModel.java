/*
 * Gathers an invoice request into one mutable object. It holds the amount, business and uids
 * identifiers, invoice header and taxpayer details, and delivery contacts. It also holds a list of
 * ApplicationInvoicerOtherReqModel details, the type and re-application ints, old and new invoice
 * ids, goods and order id lists, and refund shipping details. Every member is reached through a
 * getter and setter that store and return values unchanged, and expressId is also a public field.
 * Nothing here validates or links fields, so unset strings and lists remain null and the numeric
 * fields remain 0.
 */
package com.solsato.licaieduplatform.models.personcenter.network.reqmodel;

import com.solsato.licaieduplatform.bases.network.reqmodel.BaseRequestModel;

import java.util.ArrayList;
import java.util.List;

public class ApplyAndReturnInvoiceReqModel extends BaseRequestModel{

	/**
	 * money is a double, so amounts are binary approximations: for example, 0.1 + 0.2 stored here
	 * reads back as 0.30000000000000004 rather than 0.3.
	 */
	private double money;
	private String businessID;
	private String businessName;
	private String uids;
	private String invoiceRemark;
	private String header;
	private String taxpayerID;
	private String registAddress;
	private String phone;
	private String bank;
	private String acount;
	private String paperData;
	private String adress;
	private String email;
	private List<ApplicationInvoicerOtherReqModel> otherDetails;
	/**
	 * type and reApplyInvoice are ints that default to 0, so a request built without calling their
	 * setters still carries 0 for both.
	 */
	private int type;
	private int reApplyInvoice;
	private String oldInvoiceId;
	private String invoiceId;
	/**
	 * goodIds and orderID are declared as ArrayList, so their setters accept only ArrayList
	 * instances. The stored list is the caller's own object, not a copy.
	 */
	private ArrayList<String> goodIds;
	private ArrayList<String> orderID;
	/**
	 * expressId is public and also has accessors, so writing the field directly and calling
	 * setExpressId change the same value.
	 */
	public String expressId;
	private String refundExpressNum;
	private String refundExpressName;
	private String refundCause;

	public String getAcount() {
		return acount;
	}

	public String getAdress() {
		return adress;
	}

	public String getBank() {
		return bank;
	}

	public String getBusinessID() {
		return businessID;
	}

	public String getBusinessName() {
		return businessName;
	}

	public String getEmail() {
		return email;
	}

	public String getHeader() {
		return header;
	}

	public String getInvoiceRemark() {
		return invoiceRemark;
	}

	public double getMoney() {
		return money;
	}

	public List<ApplicationInvoicerOtherReqModel> getOtherDetails() {
		return otherDetails;
	}

	public String getPaperData() {
		return paperData;
	}

	public String getPhone() {
		return phone;
	}

	public String getRegistAddress() {
		return registAddress;
	}

	public String getTaxpayerID() {
		return taxpayerID;
	}

	public int getType() {
		return type;
	}

	public String getUids() {
		return uids;
	}

	public void setAcount(String acount) {
		this.acount = acount;
	}

	public void setAdress(String adress) {
		this.adress = adress;
	}

	public void setBank(String bank) {
		this.bank = bank;
	}

	public void setBusinessID(String businessID) {
		this.businessID = businessID;
	}

	public void setBusinessName(String businessName) {
		this.businessName = businessName;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setHeader(String header) {
		this.header = header;
	}

	public void setInvoiceRemark(String invoiceRemark) {
		this.invoiceRemark = invoiceRemark;
	}

	public void setMoney(double money) {
		this.money = money;
	}

	public void setOtherDetails(List<ApplicationInvoicerOtherReqModel> otherDetails) {
		this.otherDetails = otherDetails;
	}

	public void setPaperData(String paperData) {
		this.paperData = paperData;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setRegistAddress(String registAddress) {
		this.registAddress = registAddress;
	}

	public void setTaxpayerID(String taxpayerID) {
		this.taxpayerID = taxpayerID;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setUids(String uids) {
		this.uids = uids;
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

	public String getExpressId() {
		return expressId;
	}

	public void setExpressId(String expressId) {
		this.expressId = expressId;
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
