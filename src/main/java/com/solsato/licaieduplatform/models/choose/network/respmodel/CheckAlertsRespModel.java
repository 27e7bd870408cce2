/*
 * One popup entry returned by a purchase check: a show flag, title, body, button text and target,
 * an identifier and an icon, all public Strings.
 */
package com.solsato.licaieduplatform.models.choose.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

/**
 * <p>
 * 弹出框列表
 */
public class CheckAlertsRespModel extends ResponseModel {

    public String showAlertX;
    public String alertTitle;	// 弹出框标题
    public String alertContent;	// 弹出框文案
    public String alertBtn;	// 按钮显示文案
    public String toDeatailUrl;	//按钮转向链接
    public String alertIdentify;	//订单号
    public String tipImg;	//图标

}
