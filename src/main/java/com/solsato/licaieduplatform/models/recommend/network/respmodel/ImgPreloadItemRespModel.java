/*
 * Describes one image to fetch before it is needed: its URL, a numeric id and a type string.
 */
package com.solsato.licaieduplatform.models.recommend.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

/**
 * 图片预下载
 */

public class ImgPreloadItemRespModel extends ResponseModel {
    public String imgUrl;
    public int id;
    public String type;
}
