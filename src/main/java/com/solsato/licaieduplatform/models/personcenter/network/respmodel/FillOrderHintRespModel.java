/*
 * Describes one hint row as public strings: background colour, text, jump URL, image URL and a
 * flag for showing the line.
 */
package com.solsato.licaieduplatform.models.personcenter.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

public class FillOrderHintRespModel extends ResponseModel {

    public String bgColor;  //背景色
    public String content;  //内容
    public String gotoUrl;  //跳转url
    public String imgUrl;  //图片url
    public String lineShow;//是否显示横线(0:不显示,1:显示)
}
