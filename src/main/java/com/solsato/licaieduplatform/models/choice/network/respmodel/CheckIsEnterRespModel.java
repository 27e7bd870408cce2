/*
 * Single-value holder whose only field, isToLive, is a String flag read and written through one
 * getter and setter.
 */
package com.solsato.licaieduplatform.models.choice.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

/***
 * 判断用户是否进入直播间
 *	
 */
public class CheckIsEnterRespModel extends ResponseModel{
	
	private String isToLive;

	public String getIsToLive() {
		return isToLive;
	}

	public void setIsToLive(String isToLive) {
		this.isToLive = isToLive;
	}

}
