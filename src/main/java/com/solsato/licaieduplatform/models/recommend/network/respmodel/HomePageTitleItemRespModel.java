/*
 * Holds one entry of the home-page title area as public fields: title, image, type, numeric id,
 * itemId and detail URL.
 */
package com.solsato.licaieduplatform.models.recommend.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

/**
 * 首页，title部分
 */

public class HomePageTitleItemRespModel extends ResponseModel {

    public String title;
    public String imgUrl;
    public String type;
    public int id;
    public String itemId;
    public String detailUrl;

}
