/*
 * Holds password recovery input over two steps. nextStep and email are public and set directly,
 * and nextStep, as an int, reads 0 until assigned. mobile, findType, type and typeNumber go
 * through accessors that store values unchanged.
 */
package com.solsato.licaieduplatform.models.personcenter.network.reqmodel;

import com.solsato.licaieduplatform.bases.network.reqmodel.BaseRequestModel;

/**
 *		忘记密码请求参数
 */
public class ForgetPassWordReqModel extends BaseRequestModel {
//	更改密码第一步
	public int nextStep;
	private String mobile;
	public String email;
//	第二步
	/**
	 * 找回密码应用类型
1、手机
2、邮箱
	 */
    private String findType;
	/**
	 * 通过手机找回则是手机号，通过邮箱找回则是邮箱
	 */
    private String type;
	/**
	 * 找回密码的双因子
	 */
    private String typeNumber;

	public String getFindType() {
		return findType;
	}

	public String getMobile() {
		return mobile;
	}

	public String getType() {
		return type;
	}

	public String getTypeNumber() {
		return typeNumber;
	}

	public void setFindType(String findType) {
		this.findType = findType;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setTypeNumber(String typeNumber) {
		this.typeNumber = typeNumber;
	}
}
