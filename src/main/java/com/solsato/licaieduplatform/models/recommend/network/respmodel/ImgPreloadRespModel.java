/*
 * Wraps the list of ImgPreloadItemRespModel entries that name the images to fetch before they are
 * needed.
 */
package com.solsato.licaieduplatform.models.recommend.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

/**
 * 图片预下载
 */

public class ImgPreloadRespModel extends ResponseModel {

    public List<ImgPreloadItemRespModel>list;
}
