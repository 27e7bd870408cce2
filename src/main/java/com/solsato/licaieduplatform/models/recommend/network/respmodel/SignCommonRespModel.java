/*
 * Styling for a sign-up button, made of a type, colours as text, an image URL and a title.
 * RecommendListRespModel uses it twice.
 */
package com.solsato.licaieduplatform.models.recommend.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

public class SignCommonRespModel extends ResponseModel {
    public String type;
    public String bgColor;
    public String fontColor;
    public String bgUrl;//报名按钮的图片
    public String title;//报名按钮文字
}
