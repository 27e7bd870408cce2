/*
 * One learning-help card: a title, an image, button text and a target URL. type selects image or
 * text display.
 */
package com.solsato.licaieduplatform.models.recommend.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

/**
 * 通用的顶部tab 学习帮助体
 */
public class CFPLearnHelpItemRespModel extends ResponseModel {
    public String title;
    public String imgUrl;
    public String btnStr;
    public String goUrl;
    public String type;//1，图；2：字
}
