/*
 * Pairs an int id, which defaults to 0, with a list of image link strings.
 */
package com.solsato.licaieduplatform.models.personcenter.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

public class ImageUrlsListRespModel extends ResponseModel {
    public int id;

    /**
     * 描述:图片链接列表
     */
    public List<String> list;
}
